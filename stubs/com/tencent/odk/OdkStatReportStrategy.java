/*
 * Stand-in for the ODK statistics SDK's report strategy (com.tencent.odk.OdkStatReportStrategy;
 * no registry serves the SDK). Only the value that the app names.
 */
package com.tencent.odk;

public enum OdkStatReportStrategy {
    INSTANT
}
