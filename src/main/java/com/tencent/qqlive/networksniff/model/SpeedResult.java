/*
 * Holds two speed figures for one url, the peak and the mean, each 0.0 until set; the class
 * computes nothing itself.
 */
package com.tencent.qqlive.networksniff.model;

/**
 * Download speeds measured against one url, in Mb/s.
 */
public class SpeedResult {
    private double maxSpeed;
    private double averageSpeed;

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
}
