/*
 * Immutable value for one tab of the player menu, holding a numeric id and the text shown for it.
 * Instances come only from two package-private factories: ofId derives the name from the id
 * through titleForId, and ofIdAndName takes the caller's name. Because the same id can carry
 * different names, equality and hashing use both fields. The static title constants are resolved
 * through QQLiveApplication.getAppContext() when the class initializes.
 */
package com.tencent.qqlivetv.tvplayer.carousel.menu;

import android.support.annotation.NonNull;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;

public class MenuTab {

    /**
     * Other code branches on this id. In MenuTabAdapter, id 1 carries the definition tags and id
     * 12 carries the play-speed tag.
     */
    public final int id;

    /**
     * Never null, but it is the empty string when titleForId has no case for the id.
     */
    @NonNull
    public final String name;

    @Deprecated
    public static final String TITLE_PLAYLIST = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_playlist);
    @Deprecated
    public static final String TITLE_DEFINITION = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_definition);
    public static final String TITLE_PLAY_SWITCH_ANGLE = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_play_switch_angle);
    @Deprecated
    public static final String TITLE_HIGHLIGHT = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_highlight);
    @Deprecated
    public static final String TITLE_SERIES = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_series);
    @Deprecated
    public static final String TITLE_MORE = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_more);
    @Deprecated
    public static final String TITLE_PLAY_SPEED = QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_play_speed);

    /**
     * Maps a tab id to its title. Some ids read a string resource on each call and others return a
     * fixed literal. Ids without a case, such as 2, 4, negatives or anything above 14, get the
     * empty string, so ofId never yields a null name.
     */
    @NonNull
    private static String titleForId(int id) {
        switch (id) {
            case 0:
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_playlist);
            case 1:
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_definition);
            case 3:
                return "单片循环";
            case 5: // 多视角切换
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_play_switch_angle);
            case 6:
                return "少儿闹钟";
            case 7:
                return "黑名单";
            case 8:
                return "弹幕";
            case 9:
                return "只看TA";
            case 10:
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_series);
            case 11:
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_more);
            case 12: // 多倍数播放
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_play_speed);
            case 13: // 杜比音效
                return "音效";
            case 14: // 字幕
                return QQLiveApplication.getAppContext().getString(R.string.player_menu_tab_title_subtitle);
            default:
                return "";
        }
    }

    @NonNull
    static MenuTab ofId(int id) {
        return new MenuTab(id, titleForId(id));
    }

    /**
     * Lets a caller replace the derived title. MenuTabManager uses it to give id 0 the highlight
     * title on variety content.
     */
    @NonNull
    static MenuTab ofIdAndName(int id, @NonNull String name) {
        return new MenuTab(id, name);
    }

    private MenuTab(int id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MenuTab) {
            MenuTab that = (MenuTab) o;
            // Two tabs with the same id but different names are not equal, for example id 0 titled
            // as playlist versus as highlight.
            return that.id == this.id && this.name.equals(that.name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the id and the name's hash keeps hashCode consistent with equals, which compares
        // both fields.
        return this.id ^ this.name.hashCode();
    }

    @Override
    public String toString() {
        return "MenuTab{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
