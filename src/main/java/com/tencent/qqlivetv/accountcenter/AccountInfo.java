/*
 * Carries an account across processes as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so a field added to one must be added at the same
 * position in the other. Otherwise every later field is misread. The boolean travels as an int and
 * the timestamp as a long. All fields are public and mutable.
 */
package com.tencent.qqlivetv.accountcenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login of an app as the account center passes it across processes: the owner package, the
 * account and its token (encrypted with the package name, see AccountUtils), and when it was
 * taken.
 */
public class AccountInfo implements Parcelable {
    public String packageName;
    public boolean isExpired;
    public String openId;
    public String accessToken;
    public String nick;
    public String logo;
    public String hash;
    public String thirdAccountId;
    public String thirdAccountName;
    public long timestamp;

    public AccountInfo() {
    }

    /**
     * Read order must mirror writeToParcel one to one.
     */
    protected AccountInfo(Parcel in) {
        packageName = in.readString();
        // Any non-zero int reads as true; writeToParcel writes 1 or 0.
        isExpired = in.readInt() != 0;
        openId = in.readString();
        accessToken = in.readString();
        nick = in.readString();
        logo = in.readString();
        hash = in.readString();
        thirdAccountId = in.readString();
        thirdAccountName = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(isExpired ? 1 : 0);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeString(nick);
        dest.writeString(logo);
        dest.writeString(hash);
        dest.writeString(thirdAccountId);
        dest.writeString(thirdAccountName);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field to rebuild instances.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
