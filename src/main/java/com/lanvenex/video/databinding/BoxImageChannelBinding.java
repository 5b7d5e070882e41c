/*
 * Gives callers typed handles to the six id-mapped views of a box image channel layout and to its
 * root, all looked up once in the constructor. The constructor fills the fields from the
 * mapBindings array, tags the root with this binding and schedules a first pass through
 * invalidateAll(). That pass only clears the dirty bits, so no view is set from the stored
 * BoxImageChannel.
 */
package com.lanvenex.video.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.CircleTVImageView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class BoxImageChannelBinding extends ViewDataBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	@Nullable
	private BoxImageChannel boxImageChannel;

	private long mDirtyFlags = -1;

	@NonNull
	private final AutoConstraintLayout rootLayout;

	@NonNull
	public final TVImageView posterImage;

	@NonNull
	public final ImageView focusShadowImage;

	@NonNull
	public final ImageView defaultImage;

	@NonNull
	public final CircleTVImageView posterImageView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final LightAnimView lightAnimView;

	static {
		sViewsWithIds.put(R.id.focus_shadow_image_view, 1);
		sViewsWithIds.put(R.id.background_image_view, 2);
		sViewsWithIds.put(R.id.id_default_image_view, 3);
		sViewsWithIds.put(R.id.id_poster_image_view, 4);
		sViewsWithIds.put(R.id.id_tv_title, 5);
		sViewsWithIds.put(R.id.light_anim_view, 6);
	}

	public BoxImageChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Seven slots: slot 0 is the root, reached without an id, and slots 1 to 6 follow
		// sViewsWithIds. A view whose type differs from its cast throws ClassCastException here.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.posterImage = (TVImageView)bindings[2];
		this.focusShadowImage = (ImageView)bindings[1];
		this.defaultImage = (ImageView)bindings[3];
		this.posterImageView = (CircleTVImageView)bindings[4];
		this.titleText = (TextView)bindings[5];
		this.lightAnimView = (LightAnimView)bindings[6];
		this.rootLayout = (AutoConstraintLayout)bindings[0];
		// Clears the root's binding tag now that the root has been found; setRootTag() then lets
		// the root view be mapped back to this binding.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only variable id 40 is accepted; any other id returns false and leaves the stored value
		// as it is.
		if (40 == variableId) {
			setBoxImageChannel((BoxImageChannel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Only stores the value. No dirty bit is set, no pass is requested, and executeBindings() does not read it.
	 */
	public void setBoxImageChannel(@Nullable BoxImageChannel BoxImageChannel) {
		this.boxImageChannel = BoxImageChannel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
