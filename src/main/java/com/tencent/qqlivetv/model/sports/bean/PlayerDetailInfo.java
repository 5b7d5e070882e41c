/*
 * Holds one player's profile text fields, a video list and a button list. equals and hashCode use
 * the same nine string fields: id, name, English name, logo, number, position, team, team logo and
 * weight. playerIntroduce, videos and buttons play no part, so two players that differ only there
 * are equal and hash alike.
 */
package com.tencent.qqlivetv.model.sports.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 球员信息
 */
public class PlayerDetailInfo {
    /**
     * All string fields start as empty strings rather than null, which hashCode depends on for the
     * nine fields it uses.
     */
    private String playerId = "";
    private String playerName = "";
    private String playerEnglishName = "";
    private String playerLogo = "";
    private String playerNumber = "";
    private String playerPosition = "";
    private String playerTeam = "";
    private String playerTeamLogo = "";
    private String playerWeight = "";
    private String playerIntroduce = "";
    /**
     * videos and buttons have no initializer and stay null until set.
     */
    private ArrayList<MatchVideo> videos;
    private ArrayList<Button> buttons;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerEnglishName() {
        return playerEnglishName;
    }

    public void setPlayerEnglishName(String playerEnglishName) {
        this.playerEnglishName = playerEnglishName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public String getPlayerTeam() {
        return playerTeam;
    }

    public void setPlayerTeam(String playerTeam) {
        this.playerTeam = playerTeam;
    }

    public String getPlayerTeamLogo() {
        return playerTeamLogo;
    }

    public void setPlayerTeamLogo(String playerTeamLogo) {
        this.playerTeamLogo = playerTeamLogo;
    }

    public String getPlayerWeight() {
        return playerWeight;
    }

    public void setPlayerWeight(String playerWeight) {
        this.playerWeight = playerWeight;
    }

    public String getPlayerIntroduce() {
        return playerIntroduce;
    }

    public void setPlayerIntroduce(String playerIntroduce) {
        this.playerIntroduce = playerIntroduce;
    }

    public ArrayList<MatchVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<MatchVideo> videos) {
        this.videos = videos;
    }

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        PlayerDetailInfo info = (PlayerDetailInfo) o;

        // Fields are checked in a fixed order, and the first mismatch returns false.
        // TextUtils.equals is true for two nulls or equal text and false when only one side is
        // null.
        if (!TextUtils.equals(playerId, info.playerId)) {
            return false;
        } else if (!TextUtils.equals(playerLogo, info.playerLogo)) {
            return false;
        } else if (!TextUtils.equals(playerName, info.playerName)) {
            return false;
        } else if (!TextUtils.equals(playerEnglishName, info.playerEnglishName)) {
            return false;
        } else if (!TextUtils.equals(playerNumber, info.playerNumber)) {
            return false;
        } else if (!TextUtils.equals(playerPosition, info.playerPosition)) {
            return false;
        } else if (!TextUtils.equals(playerTeam, info.playerTeam)) {
            return false;
        } else if (!TextUtils.equals(playerTeamLogo, info.playerTeamLogo)) {
            return false;
        } else if (!TextUtils.equals(playerWeight, info.playerWeight)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and folds in each field with a factor of 31. The fields are the same ones
        // equals checks, so equal objects hash alike.
        int result = 17;
        // Unlike equals, this calls String.hashCode directly, so each of these nine fields must be
        // non-null here.
        result = 31 * result + playerId.hashCode();
        result = 31 * result + playerName.hashCode();
        result = 31 * result + playerEnglishName.hashCode();
        result = 31 * result + playerLogo.hashCode();
        result = 31 * result + playerNumber.hashCode();
        result = 31 * result + playerPosition.hashCode();
        result = 31 * result + playerTeam.hashCode();
        result = 31 * result + playerTeamLogo.hashCode();
        result = 31 * result + playerWeight.hashCode();
        return result;
    }
}
