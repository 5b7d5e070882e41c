package com.tencent.qqlivetv.model.sports.bean;

/**
 * One side of a match. toString gives the team name, as reports join the two sides with it.
 */
public class TeamInfo {
    public enum TeamType {
        LEFT,
        RIGHT
    }

    private String teamName;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String toString() {
        return String.valueOf(teamName);
    }
}
