/*
 * Holds a player's info, a menu, a list payload and a background URL, and converts them to and
 * from the JCE tagged binary format. writeTo emits each non-null field under tags 0 to 3, and
 * readFrom reads the same tags back as optional fields. Nested structs are decoded through the
 * static template instances built in the static block. display and displaySimple render the same
 * four fields in the same order as the tags.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ListData;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayerDetailInfo extends JceStruct implements Cloneable {
    /**
     * Static prototype instances passed to JceInputStream.read so it knows which struct type to
     * decode each tag into; created once in the static block and shared by all instances.
     */
    static PlayerInfo playerInfoTemplate;
    static MenuInfo menuInfoTemplate;
    static ListData listDataTemplate;
    /**
     * Constant true, so clone returns null instead of throwing if super.clone fails.
     */
    private static final boolean assertionsOff = true;
    public PlayerInfo player = null;
    public MenuInfo menu = null;
    public ListData list_data = null;
    public String bgUrl = "";

    public PlayerDetailInfo() {
    }

    public PlayerDetailInfo(PlayerInfo player, MenuInfo menu, ListData list_data, String bgUrl) {
        this.player = player;
        this.menu = menu;
        this.list_data = list_data;
        this.bgUrl = bgUrl;
    }

    public PlayerInfo getPlayer() {
        return this.player;
    }

    public void setPlayer(PlayerInfo player) {
        this.player = player;
    }

    public MenuInfo getMenu() {
        return this.menu;
    }

    public void setMenu(MenuInfo menu) {
        this.menu = menu;
    }

    public ListData getList_data() {
        return this.list_data;
    }

    public void setList_data(ListData list_data) {
        this.list_data = list_data;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Compares field by field through JceUtil.equals; all four fields must match for a true
        // result.
        PlayerDetailInfo t = (PlayerDetailInfo) o;
        if (JceUtil.equals(this.player, t.player) && JceUtil.equals(this.menu, t.menu) && JceUtil.equals(this.list_data, t.list_data) && JceUtil.equals(this.bgUrl, t.bgUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so all instances hash to the same
     * value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy: player, menu and list_data are shared with the original,
     * not duplicated.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
        }
        return o;
    }

    /**
     * Tag numbers here must stay in step with readFrom; a null field is skipped, so the stream
     * simply has no entry for its tag.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.player != null) {
            _os.write(this.player, 0);
        }
        if (this.menu != null) {
            _os.write(this.menu, 1);
        }
        if (this.list_data != null) {
            _os.write(this.list_data, 2);
        }
        if (this.bgUrl != null) {
            _os.write(this.bgUrl, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // All four tags are read with the required flag false, so a stream lacking any of them
        // still decodes.
        this.player = (PlayerInfo) _is.read(playerInfoTemplate, 0, false);
        this.menu = (MenuInfo) _is.read(menuInfoTemplate, 1, false);
        this.list_data = (ListData) _is.read(listDataTemplate, 2, false);
        this.bgUrl = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.player, "player");
        _ds.display(this.menu, "menu");
        _ds.display(this.list_data, "list_data");
        _ds.display(this.bgUrl, "bgUrl");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A true flag puts a separator after the value; the last field passes false so the output
        // has no trailing separator.
        _ds.displaySimple(this.player, true);
        _ds.displaySimple(this.menu, true);
        _ds.displaySimple(this.list_data, true);
        _ds.displaySimple(this.bgUrl, false);
    }

    public String className() {
        return "Match.PlayerDetailInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.PlayerDetailInfo";
    }

    static {
        playerInfoTemplate = new PlayerInfo();
        menuInfoTemplate = new MenuInfo();
        listDataTemplate = new ListData();
    }
}
