package com.lanvenex.video.data.jce.BaseCommObj;

import java.io.Serializable;

/**
 * Enum-like type for TargetInfo.nextType. Each constant holds a slot index in __values, a wire
 * code returned by value(), and a label returned by toString().
 */
public final class TargetNextType implements Serializable {

    // Must be initialized before the constants below, whose constructors fill it
    private static TargetNextType [] __values = new TargetNextType[51];

    public static final int _UNKNOWNPAGE = -1;

    public static final int _HOMEPAGE = 0;

    public static final int _CHANNELPAGE = 1;

    public static final int _DETAILPAGE = 2;

    public static final int _DETAILPAGE_RECOMMEND = 3;

    public static final int _PERSONLAPAGE = 4;

    public static final int _SEARCHPAGE = 5;

    public static final int _TOPICPAGE = 6;

    public static final int _TOPIC_LIST_PAGE = 7;

    public static final int _MV_LIST_PAGE = 8;

    public static final int _CELEBRITY_DETAIL_PAGE = 9;

    public static final int _HOT_LIST_PAGE = 10;

    public static final int _PLAY_BILL_LIST_PAGE = 11;

    public static final int _COLUMND_DETAIL_PAGE = 12;

    public static final int _LIVE_DETAIL_PAGE = 13;

    public static final int _MACTH_LIST_PAGE = 14;

    public static final int _HOTMATCH_LIST_PAGE = 15;

    public static final int _MATCH_DETAIL_PAGE = 16;

    public static final int _ENTRY_LIST = 17;

    public static final int _TEAMMATCH_LIST_PAGE = 18;

    public static final int _H5PAGE = 19;

    public static final int _MULTI_LISTPAGE = 20;

    public static final int _ALL_PLAYER_LIST = 21;

    public static final int _ALL_TEAM_LIST = 22;

    public static final int _SELECTIONPAGE = 23;

    public static final int _MYCINEMAPAGE = 24;

    public static final int _NOCOPYRIGHTPAGE = 25;

    public static final int _ERRORPAGE = 26;

    public static final int _MULTISCREENDATALISTPAGE = 27;

    public static final int _THIRDPARTYPAYPAGE = 28;

    public static final int _SOFTWARE_INFO_PAGE = 29;

    public static final int _CHILDREN_CHANNEL_PAGE = 30;

    public static final int _STAR_PAGE = 31;

    public static final int _STAR_SECTION_PAGE = 32;

    public static final int _TIMELINE_DETAIL = 33;

    public static final int _CHILDREN_HISTORY = 34;

    public static final int _STILL_PAGE = 35;

    public static final int _PLAYLISTPAGE = 36;

    public static final int _SEARCHCATEGORY_PAGE = 37;

    public static final int _RECOMMENDLIST_PAGE = 38;

    public static final int _RECOMMEND_PAGE = 39;

    public static final int _FANFRAME_PAGE = 40;

    public static final int _CHILDPARENT_SETTING_PAGE = 41;

    public static final int _CHILDCLOCK_SETTING_PAGE = 42;

    public static final int _CHILDMODE_SETTING_PAGE = 43;

    public static final int _CHILD_BLACKLIST_PAGE = 44;

    public static final int _ALL_HERO_PAGE = 45;

    public static final int _HERO_DETAIL_PAGE = 46;

    public static final int _RANK_LIST_PAGE = 47;

    public static final int _MUSIC_STAR_LIST_FRAME = 48;

    /**
     * SHORT_VIDEO_PAGE jumps to code 88. Codes 49 to 87 have no constant, so convert(int) finds
     * nothing for them.
     */
    public static final int _SHORT_VIDEO_PAGE = 88;

    /**
     * Codes are not slot indexes. UNKNOWNPAGE has code -1 in slot 0, so for codes 0 to 48 the slot
     * is code + 1. For example, DETAILPAGE has code 2 and sits in slot 3.
     */
    public static final TargetNextType UNKNOWNPAGE = new TargetNextType(0, _UNKNOWNPAGE, "UNKNOWNPAGE");

    public static final TargetNextType HOMEPAGE = new TargetNextType(1, _HOMEPAGE, "HOMEPAGE");

    public static final TargetNextType CHANNELPAGE = new TargetNextType(2, _CHANNELPAGE, "CHANNELPAGE");

    public static final TargetNextType DETAILPAGE = new TargetNextType(3, _DETAILPAGE, "DETAILPAGE");

    public static final TargetNextType DETAILPAGE_RECOMMEND = new TargetNextType(4, _DETAILPAGE_RECOMMEND, "DETAILPAGE_RECOMMEND");

    public static final TargetNextType PERSONLAPAGE = new TargetNextType(5, _PERSONLAPAGE, "PERSONLAPAGE");

    public static final TargetNextType SEARCHPAGE = new TargetNextType(6, _SEARCHPAGE, "SEARCHPAGE");

    public static final TargetNextType TOPICPAGE = new TargetNextType(7, _TOPICPAGE, "TOPICPAGE");

    public static final TargetNextType TOPIC_LIST_PAGE = new TargetNextType(8, _TOPIC_LIST_PAGE, "TOPIC_LIST_PAGE");

    public static final TargetNextType MV_LIST_PAGE = new TargetNextType(9, _MV_LIST_PAGE, "MV_LIST_PAGE");

    public static final TargetNextType CELEBRITY_DETAIL_PAGE = new TargetNextType(10, _CELEBRITY_DETAIL_PAGE, "CELEBRITY_DETAIL_PAGE");

    public static final TargetNextType HOT_LIST_PAGE = new TargetNextType(11, _HOT_LIST_PAGE, "HOT_LIST_PAGE");

    public static final TargetNextType PLAY_BILL_LIST_PAGE = new TargetNextType(12, _PLAY_BILL_LIST_PAGE, "PLAY_BILL_LIST_PAGE");

    public static final TargetNextType COLUMND_DETAIL_PAGE = new TargetNextType(13, _COLUMND_DETAIL_PAGE, "COLUMND_DETAIL_PAGE");

    public static final TargetNextType LIVE_DETAIL_PAGE = new TargetNextType(14, _LIVE_DETAIL_PAGE, "LIVE_DETAIL_PAGE");

    public static final TargetNextType MACTH_LIST_PAGE = new TargetNextType(15, _MACTH_LIST_PAGE, "MACTH_LIST_PAGE");

    public static final TargetNextType HOTMATCH_LIST_PAGE = new TargetNextType(16, _HOTMATCH_LIST_PAGE, "HOTMATCH_LIST_PAGE");

    public static final TargetNextType MATCH_DETAIL_PAGE = new TargetNextType(17, _MATCH_DETAIL_PAGE, "MATCH_DETAIL_PAGE");

    public static final TargetNextType ENTRY_LIST = new TargetNextType(18, _ENTRY_LIST, "ENTRY_LIST");

    public static final TargetNextType TEAMMATCH_LIST_PAGE = new TargetNextType(19, _TEAMMATCH_LIST_PAGE, "TEAMMATCH_LIST_PAGE");

    public static final TargetNextType H5PAGE = new TargetNextType(20, _H5PAGE, "H5PAGE");

    public static final TargetNextType MULTI_LISTPAGE = new TargetNextType(21, _MULTI_LISTPAGE, "MULTI_LISTPAGE");

    public static final TargetNextType ALL_PLAYER_LIST = new TargetNextType(22, _ALL_PLAYER_LIST, "ALL_PLAYER_LIST");

    public static final TargetNextType ALL_TEAM_LIST = new TargetNextType(23, _ALL_TEAM_LIST, "ALL_TEAM_LIST");

    public static final TargetNextType SELECTIONPAGE = new TargetNextType(24, _SELECTIONPAGE, "SELECTIONPAGE");

    public static final TargetNextType MYCINEMAPAGE = new TargetNextType(25, _MYCINEMAPAGE, "MYCINEMAPAGE");

    public static final TargetNextType NOCOPYRIGHTPAGE = new TargetNextType(26, _NOCOPYRIGHTPAGE, "NOCOPYRIGHTPAGE");

    public static final TargetNextType ERRORPAGE = new TargetNextType(27, _ERRORPAGE, "ERRORPAGE");

    public static final TargetNextType MULTISCREENDATALISTPAGE = new TargetNextType(28, _MULTISCREENDATALISTPAGE, "MULTISCREENDATALISTPAGE");

    public static final TargetNextType THIRDPARTYPAYPAGE = new TargetNextType(29, _THIRDPARTYPAYPAGE, "THIRDPARTYPAYPAGE");

    public static final TargetNextType SOFTWARE_INFO_PAGE = new TargetNextType(30, _SOFTWARE_INFO_PAGE, "SOFTWARE_INFO_PAGE");

    public static final TargetNextType CHILDREN_CHANNEL_PAGE = new TargetNextType(31, _CHILDREN_CHANNEL_PAGE, "CHILDREN_CHANNEL_PAGE");

    public static final TargetNextType STAR_PAGE = new TargetNextType(32, _STAR_PAGE, "STAR_PAGE");

    public static final TargetNextType STAR_SECTION_PAGE = new TargetNextType(33, _STAR_SECTION_PAGE, "STAR_SECTION_PAGE");

    public static final TargetNextType TIMELINE_DETAIL = new TargetNextType(34, _TIMELINE_DETAIL, "TIMELINE_DETAIL");

    public static final TargetNextType CHILDREN_HISTORY = new TargetNextType(35, _CHILDREN_HISTORY, "CHILDREN_HISTORY");

    public static final TargetNextType STILL_PAGE = new TargetNextType(36, _STILL_PAGE, "STILL_PAGE");

    public static final TargetNextType PLAYLISTPAGE = new TargetNextType(37, _PLAYLISTPAGE, "PLAYLISTPAGE");

    public static final TargetNextType SEARCHCATEGORY_PAGE = new TargetNextType(38, _SEARCHCATEGORY_PAGE, "SEARCHCATEGORY_PAGE");

    public static final TargetNextType RECOMMENDLIST_PAGE = new TargetNextType(39, _RECOMMENDLIST_PAGE, "RECOMMENDLIST_PAGE");

    public static final TargetNextType RECOMMEND_PAGE = new TargetNextType(40, _RECOMMEND_PAGE, "RECOMMEND_PAGE");

    public static final TargetNextType FANFRAME_PAGE = new TargetNextType(41, _FANFRAME_PAGE, "FANFRAME_PAGE");

    public static final TargetNextType CHILDPARENT_SETTING_PAGE = new TargetNextType(42, _CHILDPARENT_SETTING_PAGE, "CHILDPARENT_SETTING_PAGE");

    public static final TargetNextType CHILDCLOCK_SETTING_PAGE = new TargetNextType(43, _CHILDCLOCK_SETTING_PAGE, "CHILDCLOCK_SETTING_PAGE");

    public static final TargetNextType CHILDMODE_SETTING_PAGE = new TargetNextType(44, _CHILDMODE_SETTING_PAGE, "CHILDMODE_SETTING_PAGE");

    public static final TargetNextType CHILD_BLACKLIST_PAGE = new TargetNextType(45, _CHILD_BLACKLIST_PAGE, "CHILD_BLACKLIST_PAGE");

    public static final TargetNextType ALL_HERO_PAGE = new TargetNextType(46, _ALL_HERO_PAGE, "ALL_HERO_PAGE");

    public static final TargetNextType HERO_DETAIL_PAGE = new TargetNextType(47, _HERO_DETAIL_PAGE, "HERO_DETAIL_PAGE");

    public static final TargetNextType RANK_LIST_PAGE = new TargetNextType(48, _RANK_LIST_PAGE, "RANK_LIST_PAGE");

    public static final TargetNextType MUSIC_STAR_LIST_FRAME = new TargetNextType(49, _MUSIC_STAR_LIST_FRAME, "MUSIC_STAR_LIST_FRAME");

    /**
     * Slot 50 is the last of the 51 slots. A new constant needs the next free slot and a larger
     * array. Any slot left unfilled would make convert throw NullPointerException when the scan
     * reaches it.
     */
    public static final TargetNextType SHORT_VIDEO_PAGE = new TargetNextType(50, _SHORT_VIDEO_PAGE, "SHORT_VIDEO_PAGE");

    /**
     * Linear scan over all 51 slots by wire code. An unknown code fails the assert when assertions
     * are enabled and otherwise returns null, so callers must handle null.
     */
    public static TargetNextType convert(int value) {
        for (int i = 0; i < TargetNextType.__values.length; ++i) {
            if (TargetNextType.__values[i].value() == value) {
                return TargetNextType.__values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the label exactly and case-sensitively, e.g. "HOMEPAGE" but not "homepage" or
     * "_HOMEPAGE". A null or unknown name ends the same way as an unknown code.
     */
    public static TargetNextType convert(String name) {
        for (int i = 0; i < TargetNextType.__values.length; ++i) {
            if (TargetNextType.__values[i].toString().equals(name)) {
                return TargetNextType.__values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Returns the wire code, not the slot index.
     */
    public int value() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Registers the new constant in its slot. If two constants use the same index, only the later
     * one stays. An index of 51 or more throws during class initialization.
     */
    private TargetNextType(int index, int value, String strLabel) {
        this.label = strLabel;
        this.code = value;
        TargetNextType.__values[index] = this;
    }

    private String label = new String();

    private int code;
}
