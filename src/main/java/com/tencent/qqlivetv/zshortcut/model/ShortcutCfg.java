package com.tencent.qqlivetv.zshortcut.model;

import com.tencent.qqlivetv.framemgr.ActionValueMap;

import java.util.HashMap;
import java.util.List;

/**
 * 快捷菜单配置 ("zshortcut_cfg") as parsed by ConfigProvider, before ConfigUtils turns it into a
 * {@link ShortcutConfig}.
 */
public class ShortcutCfg {
    /** 1 enables the shortcut dialog; 0 or absent disables it. */
    public int support;
    public List<String> titles;
    public List<ShortcutButton> buttons;
    public List<PageEntry> pages;
    public List<DialogData> styles;

    /**
     * One button of the dialog. type: 1 常规item, 2 账号, 4 儿童锁.
     */
    public static class ShortcutButton {
        public int id;
        public String nick;
        public int type;
        public String title;
        public String pic;
        public Action2 action;
    }

    /**
     * What a button does. type 1 opens the page actionId through FrameManager, type 2 runs the
     * custom action actionId (see CustomDispatcher).
     */
    public static class Action2 {
        public int type;
        public int actionId;
        public int actionFlag;
        /** The raw "args" of the config. */
        public HashMap<String, String> args;
        /** args as the values handed to the page. */
        public ActionValueMap actionValues;

        @Override
        public String toString() {
            return "Action2{type=" + type + ", actionId=" + actionId + ", actionFlag=" + actionFlag + ", args=" + args + "}";
        }
    }

    /**
     * A page name and the type, which is the key of the dialog style shown on it.
     */
    public static class PageEntry {
        public String name;
        public int type;
    }

    /**
     * The dialog of one page type: its buttons and the button selected first.
     */
    public static class DialogData {
        public int type;
        public int titleIdx;
        public String title;
        public int defaultSelectId;
        public List<Integer> cBtnIds;
        public List<Integer> bBtnIds;
        /** The buttons of cBtnIds, shown in the dialog. */
        public List<ShortcutButton> buttons;
        /** The buttons of bBtnIds. */
        public List<ShortcutButton> bButtons;
    }
}
