/*
 * Adapts a list of strings into menu rows that are built in code and bound through MenuItemHolder.
 * Each row shows a check icon and a color list when it is at selectedPosition. Otherwise it shows
 * a Dolby icon when its text matches selectedItem without regard to case. A VIP badge shows when
 * the text is in vipItems. The row root is a TempFrameLayout that reports real changes of its
 * selected state to the holder through SelectStateWatcher, and the holder then runs the scale and
 * light animations. Hover enter and exit set that same selected state, so pointer hover animates a
 * row like selection does.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

import java.util.ArrayList;

public class RotatePlayerMenuBaseAdapter extends BaseAdapter {
	/**
	 * A null list counts as empty: getCount returns 0 and getItemAt returns null.
	 */
	private ArrayList<String> items;
	/**
	 * Membership uses indexOf, so a VIP match is an exact, case-sensitive equals.
	 */
	private ArrayList<String> vipItems;
	private int selectedPosition;
	/**
	 * Matched case-insensitively; on a row that is not selected, a match shows the Dolby icon.
	 */
	private String selectedItem;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		View view;
		// A new holder is stored as the view's tag and a recycled view's tag is cast back, so
		// convertView must be a view this adapter created.
		if (convertView == null) {
			holder = new MenuItemHolder(parent.getContext());
			view = holder.root;
			view.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
			view = convertView;
		}
		String item = getItemAt(position);
		// For a position with no item, a recycled row keeps whatever it showed before.
		if (item != null) {
			// Arguments are isSelected, isVip and isDolby; e.g. selectedItem "1080P" against item
			// "1080p" at an unselected position gives isDolby true.
			holder.bind(item, position == this.selectedPosition, this.vipItems != null && this.vipItems.indexOf(item) != -1, !TextUtils.isEmpty(this.selectedItem) && this.selectedItem.equalsIgnoreCase(item));
		}
		return view;
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	public String getItemAt(int position) {
		// The bounds check makes getItem return null rather than throw for bad positions.
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		}

		return null;
	}

	public static class MenuItemHolder implements View.OnHoverListener, SelectStateWatcher {
		final ImageView icon;
		final TextView titleView;
		final ImageView vipIcon;
		public final TempFrameLayout root;
		public final FocusScaleAnimation focusAnimation = new FocusScaleAnimation(false);
		private final LightAnimView lightAnim;
		final LinearLayout container;

		/**
		 * Example for a 1080-pixel screen height: row 320x101 (320.98 and 101.95 truncated), icon
		 * 34, title padding 7, VIP badge 50x29.
		 */
		private MenuItemHolder(Context context) {
			float screenHeight = AppUtils.getScreenHeight(context);

			final int itemHeight = (int) (0.0944f * screenHeight);
			final int itemWidth = (int) (0.2972f * screenHeight);

			root = new TempFrameLayout(context);
			// AbsHListView.LayoutParams, since these rows are placed in that list view.
			root.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			root.setNinePatch(ResourceHelper.getDrawableResId(context, "common_selector_view_bg"));

			FrameLayout content = new FrameLayout(context);
			// The content has a fixed size, and the wrap-content root draws its nine-patch
			// background around it.
			root.addView(content, itemWidth, itemHeight);

			// The holder serves as both the hover listener and the selection watcher for its own
			// root.
			root.setOnHoverListener(this);
			root.setOnSelectStateWatcher(this);

			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setGravity(Gravity.CENTER);
			content.addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewGroup.LayoutParams lp = container.getLayoutParams();
			// addView with a width and height builds the FrameLayout's own params; the instanceof
			// check only guards the cast before setting the gravity.
			if (lp instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
			}
			// Setting the params again makes the changed gravity take effect in layout.
			container.setLayoutParams(lp);

			icon = new ImageView(context);
			icon.setImageResource(ResourceHelper.getDrawableResId(context, "sel_player_definition_select"));
			final int iconSize = (int) (0.0315f * screenHeight);
			container.addView(icon, iconSize, iconSize);

			titleView = new TextView(context);
			titleView.setPadding((int) (.0065f * screenHeight), 0, 0, 0);
			titleView.setTextSize(18);
			container.addView(titleView);

			vipIcon = new ImageView(context);
			vipIcon.setMaxWidth(itemWidth);
			vipIcon.setMaxHeight(itemHeight);
			vipIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			content.addView(vipIcon, (int) (0.0463f * screenHeight), (int) (0.027f * screenHeight));
			lp = vipIcon.getLayoutParams();
			if (lp instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams)lp).gravity = Gravity.TOP | Gravity.END;
			}
			vipIcon.setLayoutParams(lp);

			// The light view sits inside the content and is started or stopped by
			// onSelectStateChanged.
			lightAnim = LightAnimView.attachTo(content);
		}

		void bind(String item, boolean isSelected, boolean isVip, boolean isDolby) {
			final Context context = root.getContext();
			if (context == null) {
				return;
			}
			titleView.setText(item);
			
			// Selection wins over Dolby: a selected row shows the check icon and the color list
			// even when it also matches selectedItem.
			if (isSelected) {
				icon.setImageResource(ResourceHelper.getDrawableResId(context, "sel_player_definition_select"));
				icon.setVisibility(View.VISIBLE);
				ColorStateList csl = context.getResources().getColorStateList(ResourceHelper.getDrawableResId(context, "rotate_player_text_color"));
				titleView.setTextColor(csl);
			} else {
				if (isDolby) {
					icon.setImageResource(ResourceHelper.getDrawableResId(context, "icon_dolby_def"));
					icon.setVisibility(View.VISIBLE);
				} else {
					icon.setVisibility(View.GONE);
				}
				titleView.setTextColor(context.getResources().getColor((ResourceHelper.getColorResId(context, "white"))));
			}
			
			// The VIP badge is set whatever the selection state is.
			if (isVip) {
				vipIcon.setImageResource(ResourceHelper.getDrawableResId(context, "player_def_vip"));
				vipIcon.setVisibility(View.VISIBLE);
			} else {
				vipIcon.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean onHover(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_HOVER_ENTER:
				// Selecting the root goes through TempFrameLayout.setSelected, which fires
				// onSelectStateChanged and its animations.
				v.setSelected(true);
				break;

			case MotionEvent.ACTION_HOVER_EXIT:
				v.setSelected(false);
				break;

			case MotionEvent.ACTION_HOVER_MOVE:
			default:
				break;
			}
			// Returning false leaves hover events unconsumed for other handling.
			return false;
		}

		@Override
		public void onSelectStateChanged(boolean selected) {
			// Scales the whole root, then starts or stops the light sweep inside the content.
			focusAnimation.onItemFocused(root, selected);
			if (selected) {
				lightAnim.startLight();
			} else {
				lightAnim.stopLight();
			}
		}
	}

	public interface SelectStateWatcher {
		void onSelectStateChanged(boolean selected);
	}

	public static class TempFrameLayout extends NinePatchFrameLayout {

		/**
		 * One watcher at a time; setOnSelectStateWatcher replaces the old one.
		 */
		SelectStateWatcher watcher = null;

		public TempFrameLayout(Context context) {
			super(context);
		}

		public TempFrameLayout(Context context, @Nullable AttributeSet attrs) {
			super(context, attrs);
		}

		public TempFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}

		public void setOnSelectStateWatcher(SelectStateWatcher selectStateWatcher) {
			watcher = selectStateWatcher;
		}

		@Override
		public void setSelected(boolean selected) {
			// Skipping unchanged states means each watcher call stands for a real change, so
			// animations start and stop once per transition.
			if (isSelected() == selected) {
				return;
			}
			super.setSelected(selected);
			if (watcher != null) {
				watcher.onSelectStateChanged(selected);
			}
		}
	}
}
