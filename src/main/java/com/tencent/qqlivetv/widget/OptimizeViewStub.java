/*
 * A placeholder View that inflates a layout in its own place when made visible, like ViewStub, but
 * can swap its content again afterwards. It starts GONE and draws nothing; setVisibility with
 * VISIBLE or INVISIBLE calls inflate, which removes the stub from its parent and inserts the
 * inflated view at the stub's index with the stub's layout params. The parent and index are
 * remembered in fields, because the stub is detached after the first swap, and the content is kept
 * as a weak reference. Later setVisibility calls go to the content; inflate and replaceContent
 * replace the content at the remembered index, and removeContent detaches it. The listener is
 * notified after each inflate or replacement.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;

import java.lang.ref.WeakReference;

public class OptimizeViewStub extends View {
    /**
     * Weak reference to the view that currently replaces this stub, if any.
     */
    private WeakReference<View> inflatedView;
    /**
     * Id given to the inflated View, unless it is {@link View#NO_ID}.
     */
    private int inflatedId;
    /**
     * Optional layout to inflate
     */
    private int layoutResource;
    private OnInflateListener inflateListener;
    /**
     * Cached on the first inflate or replaceContent, since getParent() returns null once the stub
     * has removed itself.
     */
    private ViewParent parentView;
    /**
     * Stub's index in the parent when it was removed; later swaps reuse it, and it is clamped to
     * the parent's child range before use.
     */
    private int insertIndex;

    public OptimizeViewStub(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public OptimizeViewStub(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public OptimizeViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OptimizeViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Attribute index 0 gives the id for the inflated view and index 1 the layout; a missing
     * layout stays 0, which makes inflate throw. The setVisibility(GONE) call goes through the
     * override but cannot inflate, because GONE never triggers it.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OptimizeViewStub, defStyleAttr, defStyleRes);
        // index 0: inflated id, index 1: layout
        inflatedId = attributes.getResourceId(0, View.NO_ID);
        layoutResource = attributes.getResourceId(1, 0);
        attributes.recycle();
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    public void setVisibility(int visibility) {
        // After content exists, visibility is applied to the content only, and the stub itself is
        // left unchanged; if the content has been collected, the call is only logged. Before that,
        // VISIBLE or INVISIBLE inflates, so calling it before the stub has a ViewGroup parent
        // throws IllegalStateException.
        if (inflatedView != null) {
            View v = inflatedView.get();
            if (v != null) {
                v.setVisibility(visibility);
            } else {
                TvLog2.error("OptimizeViewStub", "setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate();
            }
        }
    }


    /**
     * Sets the layout resource to inflate when this OptimizeViewStub becomes visible.
     *
     * @param layoutResource The new layout resource ID.
     */
    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public void setLayoutName(String name) {
        // Resolves the layout id by resource name at runtime through ResourceHelper.
        layoutResource = ResourceHelper.getLayoutResId(getContext(), name);
    }

    /**
     * Inflates the layout resource and puts it in the place of this stub.
     * A previously inflated view is removed from the parent first.
     */
    public View inflate() {
        // Parent check comes before the layout check, so with both missing the
        // IllegalStateException is thrown.
        if (parentView == null) {
            parentView = getParent();
        }
        if (parentView != null && parentView instanceof ViewGroup) {
            if (layoutResource != 0) {
                final ViewGroup viewParent = (ViewGroup) parentView;
                final LayoutInflater factory = LayoutInflater.from(getContext());
                // Any previous content is removed and its reference cleared before the new layout
                // is inflated.
                if (inflatedView != null) {
                    final View view = inflatedView.get();
                    if (view != null) {
                        ((ViewGroup) parentView).removeView(view);
                    }
                    inflatedView.clear();
                }

                // The parent is passed so layout params are generated for it, but attachToRoot is
                // false because the view is inserted at a chosen index below.
                final View view = factory.inflate(layoutResource, viewParent, false);
                if (inflatedId != NO_ID) {
                    view.setId(inflatedId);
                }
                // Only while the stub is still attached is its index recorded; removeViewInLayout
                // removes it without requesting a layout, and the addView below triggers the
                // layout.
                if (getParent() != null) {
                    this.insertIndex = viewParent.indexOfChild(this);
                    viewParent.removeViewInLayout(this);
                }
                // Clamps a stale index: with insertIndex 5 and 3 children left, the view is
                // appended at 3; a negative index becomes 0.
                if (this.insertIndex > viewParent.getChildCount()) {
                    TvLog2.error("OptimizeViewStub", "inflate mIndex >>> child count mIndex = " + this.insertIndex + "childCount = " + viewParent.getChildCount());
                    this.insertIndex = viewParent.getChildCount();
                } else if (this.insertIndex < 0) {
                    this.insertIndex = 0;
                }
                // The stub's own layout params, from XML or from setContentLayoutParams, are given
                // to the content; without them addView uses the parent's defaults.
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    viewParent.addView(view, this.insertIndex, layoutParams);
                } else {
                    viewParent.addView(view, this.insertIndex);
                }
                inflatedView = new WeakReference<View>(view);
                if (inflateListener != null) {
                    inflateListener.onInflate(this, view);
                }
                return view;
            } else {
                throw new IllegalArgumentException("OptimizeViewStub must have a valid layoutResource");
            }
        } else {
            throw new IllegalStateException("OptimizeViewStub must have a non-null ViewGroup viewParent");
        }
    }

    /**
     * Same placement as inflate but with a ready-made view; null is ignored. newContent is first
     * detached from whatever parent it has, and the old content is removed unless it is newContent
     * itself.
     */
    public void replaceContent(View newContent) {
        if (newContent == null) {
            return;
        }

        if (parentView == null) {
            parentView = getParent();
        }
        if (parentView != null && parentView instanceof ViewGroup) {
            final ViewGroup viewParent = (ViewGroup) parentView;
            if (newContent.getParent() != null) {
                ((ViewGroup) newContent.getParent()).removeView(newContent);
            }

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (inflatedView != null) {
                final View view = inflatedView.get();
                if (view != null) {
                    if (view != newContent) {
                        ((ViewGroup) parentView).removeView(view);
                    }
                }
                inflatedView.clear();
            }

            if (getParent() != null) {
                this.insertIndex = viewParent.indexOfChild(this);
                viewParent.removeViewInLayout(this);
            }
            if (this.insertIndex > viewParent.getChildCount()) {
                TvLog2.error("OptimizeViewStub", "inflate mIndex >>> child count mIndex = " + this.insertIndex + "childCount = " + viewParent.getChildCount());
                this.insertIndex = viewParent.getChildCount();
            } else if (this.insertIndex < 0) {
                this.insertIndex = 0;
            }
            if (layoutParams != null) {
                viewParent.addView(newContent, this.insertIndex, layoutParams);
            } else {
                viewParent.addView(newContent, this.insertIndex);
            }

            inflatedView = new WeakReference<View>(newContent);
            if (inflateListener != null) {
                inflateListener.onInflate(this, newContent);
            }

        } else {
            throw new IllegalStateException("OptimizeViewStub must have a non-null ViewGroup viewParent");
        }
    }

    /**
     * Returns the current content, or null; it is detached only when the parent is known. The stub
     * is not put back, so a later inflate or replaceContent reuses the stored index.
     */
    public View removeContent() {
        View view = null;
        if (inflatedView != null) {
            view = inflatedView.get();
        }

        if (parentView != null && view != null) {
            ((ViewGroup) parentView).removeView(view);
            inflatedView.clear();
        }

        return view;
    }

    /**
     * Null is ignored. Params go to the content when it exists; otherwise they are stored on the
     * stub, if a parent is known, and used at the next inflate or replaceContent.
     */
    public void setContentLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            return;
        }
        View view = null;
        if (inflatedView != null) {
            view = inflatedView.get();
        }

        if (view != null) {
            view.setLayoutParams(params);
        } else if (parentView != null && parentView instanceof ViewGroup) {
            setLayoutParams(params);
        }
    }

    /**
     * Listener used to receive a notification after a successful inflate operation.
     */
    public interface OnInflateListener {
        /**
         * Invoked after a successful inflation.
         *
         * @param stub     The OptimizeViewStub that initiated the inflation.
         * @param inflated The inflated View.
         */
        void onInflate(OptimizeViewStub stub, View inflated);
    }

    /**
     * Specify the listener to notify after a successful inflate operation.
     *
     * @param inflateListener The OnInflateListener to notify of successful
     *                        inflation.
     * @see OnInflateListener
     */
    public void setOnInflateListener(OnInflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }
}
