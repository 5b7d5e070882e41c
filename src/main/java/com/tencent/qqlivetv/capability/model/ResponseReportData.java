/*
 * Parcelable record of one request's report values: timings, operation type, referrer, server
 * address, rate, retry state, module id and extra text. writeToParcel and CREATOR must keep the
 * same field order, and strings are never written as null.
 */
package com.tencent.qqlivetv.capability.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseReportData implements Parcelable {

    public int connectCastTime = -1;
    public int transferCastTime = -1;
    public int opType = 0;
    public String refer = "";
    public String svrIp = "";
    public int ptRate = -1;
    public int retryFlag = 0;
    public int retryStep = 0;
    public int moduleId = -1;
    public String extraInfo = "";
    /** Request send and response receive times that NativeHttpProxy hands to native code; -1 when unknown. */
    public int sendTime = -1;
    public int receiveTime = -1;

    /**
     * Reads in the exact order writeToParcel writes, where svrIp comes after extraInfo rather than
     * in declaration order. Changing one side without the other shifts every later field.
     */
    public static final Parcelable.Creator<ResponseReportData> CREATOR = new Creator<ResponseReportData>() {

        @Override
        public ResponseReportData createFromParcel(Parcel source) {
            ResponseReportData respnse = new ResponseReportData();
            respnse.connectCastTime = source.readInt();
            respnse.transferCastTime = source.readInt();
            respnse.opType = source.readInt();
            // Comes back as an empty string, not null, because writeToParcel writes null as empty.
            respnse.refer = source.readString();
            respnse.ptRate = source.readInt();
            respnse.retryFlag = source.readInt();
            respnse.retryStep = source.readInt();
            respnse.moduleId = source.readInt();
            respnse.extraInfo = source.readString();
            respnse.svrIp = source.readString();
            respnse.sendTime = source.readInt();
            respnse.receiveTime = source.readInt();
            return respnse;
        }

        @Override
        public ResponseReportData[] newArray(int size) {
            return new ResponseReportData[size];
        }

    };

    public ResponseReportData() {
    }

    /**
     * Parameter names differ from the fields: dataRate sets ptRate, stat sets moduleId and extra
     * sets extraInfo. sendTime and receiveTime keep -1.
     */
    public ResponseReportData(int connectCastTime, int transferCastTime, int opType, String refer,
            String svrIp, int dataRate, int retryFlag, int retryStep, int stat, String extra) {
        super();
        this.connectCastTime = connectCastTime;
        this.transferCastTime = transferCastTime;
        this.opType = opType;
        this.refer = refer;
        this.ptRate = dataRate;
        this.retryFlag = retryFlag;
        this.retryStep = retryStep;
        this.moduleId = stat;
        this.extraInfo = extra;
        this.svrIp = svrIp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(connectCastTime);
        dest.writeInt(transferCastTime);
        dest.writeInt(opType);
        // Null strings are written as empty ones, so an object read back has no null strings.
        dest.writeString(refer == null ? "" : refer);
        dest.writeInt(ptRate);
        dest.writeInt(retryFlag);
        dest.writeInt(retryStep);
        dest.writeInt(moduleId);
        dest.writeString(extraInfo == null ? "" : extraInfo);
        dest.writeString(svrIp == null ? "" : svrIp);
        dest.writeInt(sendTime);
        dest.writeInt(receiveTime);
    }

    @Override
    public String toString() {
        return "ResponseReportData [connectCastTime=" + connectCastTime
                + ", transferCastTime=" + transferCastTime + ", opType=" + opType
                + ", refer=" + refer + ", ptRate=" + ptRate
                + ", retryFlag=" + retryFlag + ", retryStep=" + retryStep + ", moduleId=" + moduleId + ",svrip=" + svrIp + "]";
    }

}
