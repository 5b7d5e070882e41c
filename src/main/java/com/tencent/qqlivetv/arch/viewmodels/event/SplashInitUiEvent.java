package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the splash has reached the point where the home UI may be initialised.
 */
public class SplashInitUiEvent {
}
