/*
 * Holds a list of splash covers and exposes it through a single getter.
 */
package com.tencent.qqlivetv.model.splash;

import com.lanvenex.video.data.jce.SplashCover;

import java.util.ArrayList;

public class CoverHolder {
    private ArrayList<SplashCover> covers;

    public ArrayList<SplashCover> getCovers() {
        return this.covers;
    }
}
