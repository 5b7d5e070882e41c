/*
 * Fixed design measurements used by views. A button enum gives icon size, text size and padding
 * for three button heights, a few static spacing values follow, and a check reports whether an
 * item's action is one this code handles.
 */
package com.tencent.qqlivetv.arch.yjviewutils;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.base_struct.Value;

public class DesignUIUtils {
	static public enum BUTTON {
        /**
         * Each constant stores its size and label and overrides the two abstract size getters;
         * every button uses a 32 icon, with text sizes 28, 32 and 36.
         */
        BUTTON_56(56, "button_56") {

            @Override
            public int getIconSize() {
                return 32;
            }

            @Override
            public int getTextSize() {
                return 28;
            }
        },

        BUTTON_72(72, "button_72") {

            @Override
            public int getIconSize() {
                return 32;
            }

            @Override
            public int getTextSize() {
                return 32;
            }
        },


		BUTTON_96(96, "button_96") {
			
			@Override
			public int getIconSize() {
                return 32;
			}
			
			@Override
			public int getTextSize() {
                return 36;
			}
		};
		
		int size;
		String label;
		
		BUTTON(int size, String label) {
			this.size = size;
			this.label = label;
		}
		
		public abstract int getIconSize();

		/** The space between the button's edge and its content, on each side. */
		public int getPadding() {
			// Padding steps by size: 56 or less gives 24, up to 72 gives 32, and anything larger,
			// such as 96, gives 40.
			return size <= 56 ? 24 : size <= 72 ? 32 : 40;
		}
		
		public abstract int getTextSize();
	}
	
	/** The space above and below the text of a label. */
	public static int getLabelVerticalPadding() {
		return 4;
	}

	public static int getSpacing16() {
		return 16;
	}

	public static int getSpacing8() {
	    return 8;
    }

	public static int getSpacing52() {
	    return 52;
    }

	public static int getSpacing20() {
	    return 20;
    }
	public static int getSpacing4() {
	    return 4;
    }

    /**
     * Returns false for a null item or a null action. Ids in the fixed case list are always
     * accepted. Id 93 is accepted only when its arguments hold a non-empty string under "cid" or
     * "vid". Any other id is rejected.
     */
    public static boolean isSupportedAction(final ItemInfo itemInfo) {
		boolean isSupport = false;
		if (itemInfo != null && itemInfo.action != null) {
			final Action action = itemInfo.action;
			switch (action.actionId) {
			case 1:
			case 2:
			case 7:
			case 8:
			case 15:
			case 16:
			case 18:
			case 32:
			case 33:
			case 88:
			case 99:
				isSupport = true;
				break;
			case 93:
				if(action.actionArgs != null) {
					final Value cidVal = action.actionArgs.get("cid");
					final Value vidVal = action.actionArgs.get("vid");
					final String cid = cidVal == null ? null : cidVal.strVal;
					final String vid = vidVal == null ? null : vidVal.strVal;
					// Either key alone is enough, and a missing key counts as empty.
					if(!TextUtils.isEmpty(cid) || !TextUtils.isEmpty(vid)) {
						isSupport = true;
					}
				}
				break;
			default:
				break;
			}
		}

		return isSupport;
	}
}
