/*
 * Holds 74 int constants, one per bindable name, numbered 0 to 73 without gaps. The names run in
 * ascending code-point order rather than dictionary order.
 */
package com.lanvenex.video;

/**
 * Ids of the bindable properties, as data binding generates them: each id is the position of the
 * name in DataBinderMapperImpl's key table (convertBrIdToString), and the binding classes' setVariable
 * and the observables' notifyPropertyChanged use the same numbers.
 */
public class BR {
    /**
     * Id 0 is the data binding id for all properties: a change notified with it tells listeners
     * that any property may have changed.
     */
    public static final int _all = 0;
    public static final int bgUrl = 1;
    /**
     * buttonItem (2) and buttonType (3) come before buttons (4) because uppercase letters sort
     * before lowercase ones.
     */
    public static final int buttonItem = 2;
    public static final int buttonType = 3;
    public static final int buttons = 4;
    public static final int channelInfo = 5;
    public static final int countDown = 6;
    public static final int countDownText = 7;
    public static final int css = 8;
    public static final int currentFreeMovie = 9;
    public static final int data = 10;
    public static final int dokiMenu = 11;
    public static final int doubanText = 12;
    public static final int errorExtraText = 13;
    public static final int errorText = 14;
    public static final int feedbackText = 15;
    public static final int focusImage = 16;
    public static final int focused = 17;
    public static final int fontSize = 18;
    public static final int freeStatus = 19;
    public static final int freeTipsInfo = 20;
    public static final int groupLogo = 21;
    public static final int hasColorfulPic = 22;
    public static final int height = 23;
    public static final int highlightImage = 24;
    public static final int historyFreeMovies = 25;
    public static final int historyTitle = 26;
    public static final int imageMenu = 27;
    public static final int isActivityOnlineDialog = 28;
    public static final int isDoki = 29;
    public static final int isEmpty = 30;
    public static final int isFirstLine = 31;
    public static final int isFocused = 32;
    public static final int isLogin = 33;
    public static final int isShowMenuMask = 34;
    /**
     * 'S' sorts before '_', and '_' before lowercase letters, so isShowMenuMask (34) precedes
     * is_history_empty (35), and is_vip (39) precedes item (40).
     */
    public static final int is_history_empty = 35;
    public static final int is_history_null = 36;
    public static final int is_player_playing = 37;
    public static final int is_sub_list_loading = 38;
    public static final int is_vip = 39;
    public static final int item = 40;
    public static final int logoPic = 41;
    /**
     * mHasUpdateInfo (42) sorts before mainPosterViewInfo (43) because 'H' comes before 'a'.
     */
    public static final int mHasUpdateInfo = 42;
    public static final int mainPosterViewInfo = 43;
    public static final int needLimitCount = 44;
    public static final int needShowMore = 45;
    public static final int networkOk = 46;
    public static final int nextFreeMovie = 47;
    public static final int nextTitle = 48;
    public static final int normalImage = 49;
    public static final int picHeight = 50;
    public static final int picWidth = 51;
    /**
     * pic_332x187 (52) follows picWidth (51) because 'W' sorts before '_'.
     */
    public static final int pic_332x187 = 52;
    public static final int positive_trailer = 53;
    public static final int privilegeDrawable = 54;
    public static final int redDotVisible = 55;
    public static final int result = 56;
    public static final int retryText = 57;
    public static final int showFansLevel = 58;
    public static final int states = 59;
    public static final int subTitle = 60;
    public static final int text = 61;
    public static final int timelongSec = 62;
    public static final int tips = 63;
    public static final int title = 64;
    public static final int trfMovieInfo = 65;
    public static final int type = 66;
    public static final int version = 67;
    public static final int vid = 68;
    public static final int viewHeight = 69;
    public static final int viewModel = 70;
    public static final int vip = 71;
    public static final int width = 72;
    /**
     * Adding or removing a name shifts the id of every name after it, so the binding classes and
     * the mapper's table must end up with the same numbers as this class.
     */
    public static final int wifiError = 73;
}
