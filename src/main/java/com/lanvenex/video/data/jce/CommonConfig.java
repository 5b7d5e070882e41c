/*
 * Holds app-wide settings from configuration and moves them through a Parcel: play and startup
 * disable flags with a tip text, the main UI refresh interval, a list of RulesToken entries and a
 * video definition JSON string. The Parcel constructor and writeToParcel use the same order: two
 * flag bytes, the interval, the tip, the token list, then the definition string. RulesToken is an
 * immutable id, name and rule triple that parcels itself as an item of the typed list.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommonConfig implements Parcelable {

    private boolean disablePlay = false;
    private boolean disableStartup = false;
    /**
     * The default of 900 stays until setMainUIUpdateInterval receives a value above 180.
     */
    private int mainUiUpdateInterval = 900;
    private String disableTips = "";
    /**
     * Public and reassignable; addItemToken checks it for null before adding.
     */
    public ArrayList<RulesToken> mTokenList = new ArrayList<>();
    private String definitionJson = "";

    public static class RulesToken implements Parcelable {
        //添加配置页数据
        public static final String CONFIGU_PAGE_ID = "c_id";
        public static final String CONFIGU_PAGE_NAME = "c_name";
        public static final String CONFIGU_PAGE_RULE = "c_rule";

        public final int mID;
        public final String mName;
        public final String mRule;

        /**
         * All three fields are final, so a token cannot change after construction.
         */
        public RulesToken(int id, final String name, String rule) {
            mID = id;
            mName = name;
            mRule = rule;
        }

        public static final Creator<RulesToken> CREATOR = new Creator<RulesToken>() {
            /**
             * Create a new model object from In parcel
             * @param in In parcel
             * @return New configure
             */
            public RulesToken readRulesToken(Parcel in) {
                return new RulesToken(in);
            }

            public RulesToken[] newRulesTokenArray(int size) {
                return new RulesToken[size];
            }

            @Override
            public RulesToken createFromParcel(Parcel source) {
                return readRulesToken(source);
            }

            @Override
            public RulesToken[] newArray(int size) {
                return newRulesTokenArray(size);
            }
        };

        public RulesToken(Parcel in) {
            mID = in.readInt();
            mName = in.readString();
            mRule = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mID);
            // A null name or rule is written as "", so it reads back as an empty string.
            dest.writeString(mName != null ? mName : "");
            dest.writeString(mRule != null ? mRule : "");
        }
    }

    public boolean isDisablePlay() {
        return disablePlay;
    }

    public void setDisablePlay(boolean disablePlay) {
        this.disablePlay = disablePlay;
    }

    public int getMainUIUpdateInterval() {
        return mainUiUpdateInterval;
    }

    /***
     * 设置更新频率
     * @param interval
     */
    public void setMainUIUpdateInterval(int interval) {
        // Any value of 180 or less is ignored, so 120 leaves the interval at its prior value while
        // 600 replaces it; the zero test is already covered by the <= 180 test.
        if (interval == 0 || interval <= 180) {
            return;
        }
        mainUiUpdateInterval = interval;
    }

    public String getDisableTips() {
        return disableTips;
    }

    public void setDisableTips(String disableTips) {
        this.disableTips = disableTips;
    }

    public boolean isDisableStartup() {
        return disableStartup;
    }

    public void setDisableStartup(boolean disableStartup) {
        this.disableStartup = disableStartup;
    }

    /**
     * Always returns true, including when mTokenList is null and the token is not stored.
     */
    public boolean addItemToken(RulesToken item) {
        if (null != mTokenList) {
            mTokenList.add(item);
        }
        return true;
    }

    public void setVideoDefinition(String value) {
        definitionJson = value;
    }

    public String getDefinitionJson() {
        return definitionJson;
    }

    public static final Creator<CommonConfig> CREATOR = new Creator<CommonConfig>() {
        /**
         * Create a new model object from In parcel
         * @param in In parcel
         * @return New configure
         */
        public CommonConfig readCommonConfig(Parcel in) {
            return new CommonConfig(in);
        }

        public CommonConfig[] newCommonConfigArray(int size) {
            return new CommonConfig[size];
        }

        @Override
        public CommonConfig createFromParcel(Parcel source) {
            return readCommonConfig(source);
        }

        @Override
        public CommonConfig[] newArray(int size) {
            return newCommonConfigArray(size);
        }
    };

    public CommonConfig() {

    }

    //构造方法
    public CommonConfig(boolean isDisablePlay, boolean isDisableStartup, int mainUiInterval, String disableTips, String videoDefinition) {
        this.disablePlay = isDisablePlay;
        this.disableStartup = isDisableStartup;
        // The interval is stored as given here, without the 180 floor that setMainUIUpdateInterval
        // applies.
        this.mainUiUpdateInterval = mainUiInterval;
        this.disableTips = disableTips;
        mTokenList = new ArrayList<>();
        this.definitionJson = videoDefinition;
    }

    public CommonConfig(Parcel in) {
        this.disablePlay = (in.readByte() != 0);
        this.disableStartup = (in.readByte() != 0);
        this.mainUiUpdateInterval = in.readInt();
        this.disableTips = in.readString();
        // Fills the list created by the field initializer, which has already run before this
        // constructor body; it reads the count and items that writeTypedList wrote.
        in.readTypedList(mTokenList, RulesToken.CREATOR);
        this.definitionJson = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (disablePlay ? 1 : 0));
        dest.writeByte((byte) (disableStartup ? 1 : 0));
        dest.writeInt(mainUiUpdateInterval);
        // disableTips and definitionJson are written as they are, so null survives the round trip,
        // unlike the strings of RulesToken.
        dest.writeString(disableTips);
        dest.writeTypedList(mTokenList);
        dest.writeString(definitionJson);
    }
}
