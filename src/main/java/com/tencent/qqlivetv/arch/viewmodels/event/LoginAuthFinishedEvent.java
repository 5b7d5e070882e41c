package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the login authorisation has finished.
 */
public class LoginAuthFinishedEvent {
}
