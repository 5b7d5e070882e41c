/*
 * Hosts the secondary menu: a vertical layout inflated with a horizontal grid, whose adapter is
 * created lazily by the first setDataList or setList call. Keys from rows reach the listener given
 * to setMyOnKeyListener, read at key time, so it can be set at any point. The item listener, by
 * contrast, is handed to the adapter only if the adapter already exists, so setOnMenuItemListener
 * must follow a list call.
 */
package com.tencent.qqlivetv.windowplayer.module.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.percent.PercentLinearLayout;

import java.util.ArrayList;

public class MenuSecondaryView extends PercentLinearLayout {
	private HorizontalGridView gridView = null;
	private MenuSecondaryAdapter adapter = null;
	public final FocusScaleAnimation focusAnimation = new FocusScaleAnimation(false);
	private Context context;

	public MenuSecondaryView(Context context) {
		this(context,null);
	}

	public MenuSecondaryView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuSecondaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.layout_rotate_player_menu_base, this, true);
		gridView = (HorizontalGridView)findViewById(R.id.base_hlistview);
		// With no item animator, list updates apply without animation.
		gridView.setItemAnimator(null);
		gridView.setClipChildren(false);
		gridView.setClipChildren(false);
	}

	/**
	 * Replaces the rows only when the new list differs from the current one by value.
	 */
	public void setDataList(ArrayList<MenuSecondaryItem> list) {
		if( adapter == null ) {
			adapter = new MenuSecondaryAdapter();
			adapter.setKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
					if( (keyListener != null) ) {
						return keyListener.onKey(view, keyCode, keyEvent);
					}
					return false;
				}
			});
			gridView.setAdapter(adapter);
		}
		adapter.setItems(list);
	}

	public void setList(ArrayList<String> list) {
		if( adapter == null ) {
			adapter = new MenuSecondaryAdapter();
			adapter.setKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
					if( (keyListener != null) ) {
						return keyListener.onKey(view, keyCode, keyEvent);
					}
					return false;
				}
			});
			gridView.setAdapter(adapter);
		}
		adapter.setTitles(list);
	}

	/**
	 * Null until a list has been set.
	 */
	public ArrayList<String> getTitleList() {
		if( adapter == null ) {
			return null;
		}
		return adapter.getTitles();
	}

	/**
	 * Moves the grid's selection and marks the row selected, then rebinds every row to redraw the
	 * check icon.
	 */
	public void setSelectionInt(int pos) {
		gridView.setSelectedPosition(pos);
		if( adapter != null ) {
			adapter.setSelectedPosition(pos);
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnMenuItemListener(MenuItemListener listener) {
		if( adapter != null ) {
			adapter.setItemListener(listener);
		}
	}

	/**
	 * May be null, in which case row keys go unconsumed.
	 */
	private OnKeyListener keyListener;

	public void setMyOnKeyListener(OnKeyListener listener) {
		this.keyListener = listener;
	}
}
