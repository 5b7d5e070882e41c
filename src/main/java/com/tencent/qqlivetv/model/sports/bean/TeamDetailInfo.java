/*
 * Holds a team page as a parser fills it through setters. Only the video list can be read back,
 * through getVideos, and the lists are kept as the caller's own objects, not copies.
 */
package com.tencent.qqlivetv.model.sports.bean;

import java.util.ArrayList;

/**
 * A team's page: the team, its league standing and venue, its videos and its jump buttons.
 */
public class TeamDetailInfo {
    private String teamId;
    private String teamName;
    private String teamLogo;
    private String scoreWording;
    private String serial;
    private String division;
    private String venue;
    /**
     * An int set on its own; nothing here ties it to the size of videos.
     */
    private int total;
    private ArrayList<MatchVideo> videos;
    private ArrayList<Button> buttons;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setScoreWording(String scoreWording) {
        this.scoreWording = scoreWording;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, or null when setVideos was never called, so callers must
     * check before iterating.
     */
    public ArrayList<MatchVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<MatchVideo> videos) {
        this.videos = videos;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }
}
