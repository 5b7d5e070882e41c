/*
 * Carries the home-page user-info skin: the inherited ItemData settings plus four image strings
 * read from a style map, with value equality over all of them.
 */
package com.tencent.qqlivetv.model.item;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.base_struct.Value;

import java.util.Map;

public class UserInfoStyle extends ItemData {

    public String privilegePic = "";

    public String headImg = "";

    public String vipButtonNormal = "";

    public String vipButtonFocus = "";

    public void parse(@Nullable Map<String, Value> skin) {
        // Each string is replaced by getStringValue's result, which is null for a missing path, so
        // the "" defaults can become null after parse.
        parseStyle(skin, "");
        headImg = StyleUtils.getStringValue(skin, "head_img");
        privilegePic = StyleUtils.getStringValue(skin, "privilege_pic", "408x108");
        // Walks vip_button -> foreground -> 32x32 -> focus; the normal line reads the sibling
        // entry.
        vipButtonFocus = StyleUtils.getStringValue(skin, "vip_button", "foreground", "32x32", "focus");
        vipButtonNormal = StyleUtils.getStringValue(skin, "vip_button", "foreground", "32x32", "normal");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Requires the same class and equal superclass fields before comparing the four strings,
        // with nulls compared null-safely.
        if (!super.equals(o)) return false;

        UserInfoStyle that = (UserInfoStyle) o;

        if (privilegePic != null ? !privilegePic.equals(that.privilegePic) : that.privilegePic != null)
            return false;
        if (headImg != null ? !headImg.equals(that.headImg) : that.headImg != null) return false;
        if (vipButtonNormal != null ? !vipButtonNormal.equals(that.vipButtonNormal) : that.vipButtonNormal != null)
            return false;
        return vipButtonFocus != null ? vipButtonFocus.equals(that.vipButtonFocus) : that.vipButtonFocus == null;

    }

    @Override
    public int hashCode() {
        // Folds the superclass hash and the four strings with multiplier 31, null counting as 0,
        // matching equals.
        int result = super.hashCode();
        result = 31 * result + (privilegePic != null ? privilegePic.hashCode() : 0);
        result = 31 * result + (headImg != null ? headImg.hashCode() : 0);
        result = 31 * result + (vipButtonNormal != null ? vipButtonNormal.hashCode() : 0);
        result = 31 * result + (vipButtonFocus != null ? vipButtonFocus.hashCode() : 0);
        return result;
    }
}
