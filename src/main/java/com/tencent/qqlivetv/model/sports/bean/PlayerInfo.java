/*
 * Identifies a player by playerId, playerCNName, PlayerENName, logo, team id and competition id.
 * equals and hashCode both use all six fields and handle null. A null field equals only another
 * null, and it adds 0 to the hash.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class PlayerInfo {
    /**
     * Defaults are empty strings, but the setters also accept null, and equals and hashCode handle
     * that case.
     */
    private String playerId = "";
    private String playerCNName = "";
    private String PlayerENName = "";
    private String playerLogo = "";
    private String teamId = "";
    private String competitionId = "";

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerCNName() {
        return playerCNName;
    }

    public void setPlayerCNName(String playerCNName) {
        this.playerCNName = playerCNName;
    }

    public String getPlayerENName() {
        return PlayerENName;
    }

    public void setPlayerENName(String playerENName) {
        PlayerENName = playerENName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerInfo that = (PlayerInfo) o;

        // Fields are compared in declaration order, and the first unequal field returns false.
        if (playerId != null ? !playerId.equals(that.playerId) : that.playerId != null) return false;
        if (playerCNName != null ? !playerCNName.equals(that.playerCNName) : that.playerCNName != null) return false;
        if (PlayerENName != null ? !PlayerENName.equals(that.PlayerENName) : that.PlayerENName != null) return false;
        if (playerLogo != null ? !playerLogo.equals(that.playerLogo) : that.playerLogo != null) return false;
        if (teamId != null ? !teamId.equals(that.teamId) : that.teamId != null) return false;
        return competitionId != null ? competitionId.equals(that.competitionId) : that.competitionId == null;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, and each step multiplies by 31. For example, two fields with
        // hashes h1 and h2 give 31*h1+h2.
        int result = playerId != null ? playerId.hashCode() : 0;
        result = 31 * result + (playerCNName != null ? playerCNName.hashCode() : 0);
        result = 31 * result + (PlayerENName != null ? PlayerENName.hashCode() : 0);
        result = 31 * result + (playerLogo != null ? playerLogo.hashCode() : 0);
        result = 31 * result + (teamId != null ? teamId.hashCode() : 0);
        result = 31 * result + (competitionId != null ? competitionId.hashCode() : 0);
        return result;
    }
}
