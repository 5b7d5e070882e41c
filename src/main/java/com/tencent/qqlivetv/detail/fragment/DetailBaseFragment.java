/*
 * Base for detail-page fragments that walk up the fragment tree toward a DetailFragment.
 * View-model lookup, page-selection and scroll-state notifications, and the shown check all
 * recurse through parents that are also DetailBaseFragment instances. A DetailFragment acts as the
 * anchor: it scopes view models to itself, hands notifications to its page-scroll listener and
 * answers the shown check from its own lifecycle.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lanvenex.video.widget.BaseFragment;
import com.lanvenex.video.widget.OnPageScrollListener;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.detail.utils.BoolHelper;

/**
 * the child-most fragment should look into activity variable, or search for parent
 * fragments recursively
 */
public abstract class DetailBaseFragment extends BaseFragment {
    /**
     * A DetailFragment takes the model from its own store. Any other fragment, when the
     * BoolHelper.verifyInverted check on its attached activity passes, asks a DetailBaseFragment
     * parent, or falls back to the activity's store when the parent is of another kind.
     */
    @Nullable
    <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (this instanceof DetailFragment) {
            return ViewModelProviders.of(this).get(modelClass);
        }

        FragmentActivity activity = getActivity();
        if (BoolHelper.verifyInverted(activity != null)) {
            Fragment parent = getParentFragment();
            if (parent instanceof DetailBaseFragment) {
                return ((DetailBaseFragment) parent).getViewModel(modelClass);
            } else {
                return ViewModelProviders.of(activity).get(modelClass);
            }
        }

        // unable to create one if activity is empty
        return null;
    }

    /**
     * The listener is called only on a DetailFragment, but forwarding still continues up through
     * every DetailBaseFragment ancestor, so each nested DetailFragment notifies its own listener.
     */
    void notifyPageSelected(int position, boolean smooth) {
        if (this instanceof DetailFragment) {
            OnPageScrollListener listener = getOnPageScrollListener();
            if (listener != null) {
                listener.onPageItemSelect(position, smooth);
            }
        }

        Fragment parent = getParentFragment();
        if (parent instanceof DetailBaseFragment) {
            ((DetailBaseFragment) parent).notifyPageSelected(position, smooth);
        }
    }

    /**
     * Same routing as notifyPageSelected, applied to scroll-state changes.
     */
    void notifyPageScrollStateChanged(int state) {
        if (this instanceof DetailFragment) {
            OnPageScrollListener listener = getOnPageScrollListener();
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }

        Fragment parent = getParentFragment();
        if (parent instanceof DetailBaseFragment) {
            ((DetailBaseFragment) parent).notifyPageScrollStateChanged(state);
        }
    }

    /**
     * Non-anchor fragments report the state of their nearest DetailBaseFragment ancestor. A
     * DetailFragment, or a fragment without such a parent, checks whether its own TV lifecycle has
     * reached SHOWED.
     */
    boolean isShown() {
        if (!(this instanceof DetailFragment)) {
            Fragment parent = getParentFragment();
            if (parent instanceof DetailBaseFragment) {
                return ((DetailBaseFragment) parent).isShown();
            }
        }
        return getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.SHOWED);
    }
}
