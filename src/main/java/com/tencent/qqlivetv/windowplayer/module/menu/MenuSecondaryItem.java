/*
 * Holds one menu entry with value equality over all five fields, where two null strings count as
 * equal. hashCode mixes the same fields in the same order with factor 31, so equal entries hash
 * alike, which the adapter's stable ids depend on.
 */
package com.tencent.qqlivetv.windowplayer.module.menu;

import android.text.TextUtils;

public class MenuSecondaryItem {
	public String kind;
	public String tag;
	public String  label;
	public boolean vip = false;
	public String guideText;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o instanceof MenuSecondaryItem) {
			MenuSecondaryItem other = (MenuSecondaryItem) o;
			return (TextUtils.equals(this.kind, other.kind)
					&& TextUtils.equals(this.tag, other.tag)
					&& TextUtils.equals(this.label, other.label)
					&& TextUtils.equals(this.guideText, other.guideText)
					&& this.vip == other.vip);
		}

		return false;
	}

	@Override
	public int hashCode() {
		int result = 0;
		result = result * 31 + (kind == null ? 0 : kind.hashCode());
		result = result * 31 + (tag == null ? 0 : tag.hashCode());
		result = result * 31 + (label == null ? 0 : label.hashCode());
		result = result * 31 + (guideText == null ? 0 : guideText.hashCode());
		// E.g. with all strings null the result is 0 before this step, then 1 if vip.
		result = result * 31 + (vip ? 1 : 0);
		return result;
	}
}
