/*
 * Holds one player's display data as nine string fields and converts it to and from the JCE tagged
 * binary format. writeTo and readFrom use the same tags, 0 through 8, in field order, so a record
 * written by one side reads back field for field on the other. Every field starts as an empty
 * string, so a freshly built instance writes all nine tags. A field is left out of the output only
 * when a setter, the full constructor or readFrom has stored null in it. display and displaySimple
 * render the same nine fields as text for logging.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayerInfo extends JceStruct implements Cloneable {
    /**
     * Each string defaults to "" rather than null, which is what makes writeTo emit the field;
     * only an explicit null assignment suppresses its tag.
     */
    public String player_id = "";
    public String player_logo = "";
    public String jersey_num = "";
    public String title = "";
    public String second_title = "";
    public String third_title = "";
    public String extra_title = "";
    public String extra_second_title = "";
    public String extra_third_title = "";

    public PlayerInfo() {
    }

    /**
     * Assigns the arguments as given, with no null check, so any null passed here turns into a tag
     * that writeTo skips.
     */
    public PlayerInfo(String player_id, String player_logo, String jersey_num, String title, String second_title, String third_title, String extra_title, String extra_second_title, String extra_third_title) {
        this.player_id = player_id;
        this.player_logo = player_logo;
        this.jersey_num = jersey_num;
        this.title = title;
        this.second_title = second_title;
        this.third_title = third_title;
        this.extra_title = extra_title;
        this.extra_second_title = extra_second_title;
        this.extra_third_title = extra_third_title;
    }

    public String getPlayer_id() {
        return this.player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_logo() {
        return this.player_logo;
    }

    public void setPlayer_logo(String player_logo) {
        this.player_logo = player_logo;
    }

    public String getJersey_num() {
        return this.jersey_num;
    }

    public void setJersey_num(String jersey_num) {
        this.jersey_num = jersey_num;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecond_title() {
        return this.second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getThird_title() {
        return this.third_title;
    }

    public void setThird_title(String third_title) {
        this.third_title = third_title;
    }

    public String getExtra_title() {
        return this.extra_title;
    }

    public void setExtra_title(String extra_title) {
        this.extra_title = extra_title;
    }

    public String getExtra_second_title() {
        return this.extra_second_title;
    }

    public void setExtra_second_title(String extra_second_title) {
        this.extra_second_title = extra_second_title;
    }

    public String getExtra_third_title() {
        return this.extra_third_title;
    }

    public void setExtra_third_title(String extra_third_title) {
        this.extra_third_title = extra_third_title;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The fields are compared in declaration order through JceUtil.equals, and the chain stops
        // at the first mismatch.
        PlayerInfo playerInfo = (PlayerInfo) obj;
        return JceUtil.equals(this.player_id, playerInfo.player_id) && JceUtil.equals(this.player_logo, playerInfo.player_logo) && JceUtil.equals(this.jersey_num, playerInfo.jersey_num) && JceUtil.equals(this.title, playerInfo.title) && JceUtil.equals(this.second_title, playerInfo.second_title) && JceUtil.equals(this.third_title, playerInfo.third_title) && JceUtil.equals(this.extra_title, playerInfo.extra_title) && JceUtil.equals(this.extra_second_title, playerInfo.extra_second_title) && JceUtil.equals(this.extra_third_title, playerInfo.extra_third_title);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone gives a shallow field-by-field copy; implementing Cloneable is what
            // lets super.clone succeed, and sharing the immutable String values between copies is
            // harmless.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags go out in ascending order, 0 to 8, matching readFrom below; renumbering a tag here
        // without changing readFrom, or the peer that reads this record, would put values into the
        // wrong fields.
        String playerId = this.player_id;
        if (playerId != null) {
            jceOutputStream.write(playerId, 0);
        }
        String playerLogo = this.player_logo;
        if (playerLogo != null) {
            jceOutputStream.write(playerLogo, 1);
        }
        String jerseyNum = this.jersey_num;
        if (jerseyNum != null) {
            jceOutputStream.write(jerseyNum, 2);
        }
        String titleText = this.title;
        if (titleText != null) {
            jceOutputStream.write(titleText, 3);
        }
        String secondTitle = this.second_title;
        if (secondTitle != null) {
            jceOutputStream.write(secondTitle, 4);
        }
        String thirdTitle = this.third_title;
        if (thirdTitle != null) {
            jceOutputStream.write(thirdTitle, 5);
        }
        String extraTitle = this.extra_title;
        if (extraTitle != null) {
            jceOutputStream.write(extraTitle, 6);
        }
        String extraSecondTitle = this.extra_second_title;
        if (extraSecondTitle != null) {
            jceOutputStream.write(extraSecondTitle, 7);
        }
        String extraThirdTitle = this.extra_third_title;
        if (extraThirdTitle != null) {
            jceOutputStream.write(extraThirdTitle, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each field is overwritten in turn from its tag, with the false flag marking every tag
        // optional; the tag numbers must stay identical to those in writeTo.
        this.player_id = jceInputStream.readString(0, false);
        this.player_logo = jceInputStream.readString(1, false);
        this.jersey_num = jceInputStream.readString(2, false);
        this.title = jceInputStream.readString(3, false);
        this.second_title = jceInputStream.readString(4, false);
        this.third_title = jceInputStream.readString(5, false);
        this.extra_title = jceInputStream.readString(6, false);
        this.extra_second_title = jceInputStream.readString(7, false);
        this.extra_third_title = jceInputStream.readString(8, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Writes each field with its own name as the label, in the same order used for
        // serialisation.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.player_id, "player_id");
        jceDisplayer.display(this.player_logo, "player_logo");
        jceDisplayer.display(this.jersey_num, "jersey_num");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.second_title, "second_title");
        jceDisplayer.display(this.third_title, "third_title");
        jceDisplayer.display(this.extra_title, "extra_title");
        jceDisplayer.display(this.extra_second_title, "extra_second_title");
        jceDisplayer.display(this.extra_third_title, "extra_third_title");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // All calls pass true except the final one for extra_third_title, which passes false, so
        // the compact form ends without a separator after the last value.
        jceDisplayer.displaySimple(this.player_id, true);
        jceDisplayer.displaySimple(this.player_logo, true);
        jceDisplayer.displaySimple(this.jersey_num, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.second_title, true);
        jceDisplayer.displaySimple(this.third_title, true);
        jceDisplayer.displaySimple(this.extra_title, true);
        jceDisplayer.displaySimple(this.extra_second_title, true);
        jceDisplayer.displaySimple(this.extra_third_title, false);
    }

    /**
     * Returns the struct name qualified by its Match namespace, not by the Java package.
     */
    public String className() {
        return "Match.PlayerInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.PlayerInfo";
    }
}
