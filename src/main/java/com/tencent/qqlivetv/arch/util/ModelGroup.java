/*
 * Fans lifecycle calls out to a set of children: a child that implements ModelLifecycle, such as
 * another group, gets the same call, and a BaseViewModel gets its matching method (start to
 * registerListeners, stop to unregisterListeners, bind to attachLifecycle, unbind to
 * detachLifecycle, setStyle to onConfigChanged). The group remembers whether it is started and
 * bound, its owner and the last style, so addModel and addModelGroup bring a late child up to the
 * current state. Children live in a HashSet, so they are called in no set order and each appears
 * at most once.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

import java.util.HashSet;
import java.util.Set;

public class ModelGroup implements ModelLifecycle {
    private static final String TAG = "ModelGroupImp";

    private LifecycleOwner owner = null;
    private String styleName = null, styleValue = null, styleExtra = null;
    private UiType uiType = null;
    /**
     * Only used to log nested dispatches; it never blocks one, and an inner dispatch resets it to
     * false before the outer loop ends.
     */
    private boolean dispatching = false;
    private boolean bound = false;
    private boolean started = false;

    private final Set<Object> children = new HashSet<>();

    @Override
    public void start() {
        dispatchStart();
        // The flag flips only after every child has been started; addModel and addModelGroup read
        // it to decide whether a new child needs starting.
        started = true;
    }

    @Override
    public void stop() {
        dispatchStop();
        started = false;
    }

    @Override
    public void bind(@NonNull LifecycleOwner owner) {
        // Binding again while bound only logs; the new owner replaces the old one and children are
        // bound to it without first being unbound.
        if (this.owner != null) {
            TvLog2.warn(TAG, "onBind: mOwner != null");
        }

        this.owner = owner;
        dispatchBind(this.owner);
        bound = true;
    }

    @Override
    public void unbind(@NonNull LifecycleOwner owner) {
        // Children are unbound from the stored owner, not the argument, even when the two differ;
        // the mismatch is only logged.
        if (this.owner != owner) {
            TvLog2.warn(TAG, "onUnbind: mOwner != source");
        }

        dispatchUnbind(this.owner);
        this.owner = null;
        bound = false;
    }

    @Override
    public void setStyle(@Nullable String styleName, @Nullable UiType uiType,
            @Nullable String styleValue, @Nullable String styleExtra) {
        // Stored for late children; bind itself does not resend the style, so children present
        // before bind get it only from the next setStyle.
        this.styleName = styleName;
        this.uiType = uiType;
        this.styleValue = styleValue;
        this.styleExtra = styleExtra;
        dispatchStyle(styleName, uiType, styleValue, styleExtra);
    }

    private void dispatchStart() {
        if (dispatching) {
            TvLog2.warn(TAG, "dispatchBindAync: we are dispatching");
        }
        dispatching = true;
        // An element of neither type is only logged; addModel and addModelGroup accept only these
        // two types, so such an element cannot get in through them.
        for (Object element : children) {
            if (element instanceof ModelLifecycle) {
                ((ModelLifecycle) element).start();
            } else if (element instanceof BaseViewModel) {
                ((BaseViewModel) element).registerListeners();
            } else {
                TvLog2.warn(TAG, "dispatchBindAync: invalid element: " + element);
            }
        }
        dispatching = false;
    }

    private void dispatchStop() {
        if (dispatching) {
            TvLog2.warn(TAG, "dispatchUnbindAync: we are dispatching");
        }
        dispatching = true;
        for (Object element : children) {
            if (element instanceof ModelLifecycle) {
                ((ModelLifecycle) element).stop();
            } else if (element instanceof BaseViewModel) {
                ((BaseViewModel) element).unregisterListeners();
            } else {
                TvLog2.warn(TAG, "dispatchUnbindAync: invalid element: " + element);
            }
        }
        dispatching = false;
    }

    private void dispatchBind(@NonNull LifecycleOwner owner) {
        if (dispatching) {
            TvLog2.warn(TAG, "dispatchBind: we are dispatching");
        }

        dispatching = true;
        for (Object element : children) {
            if (element instanceof ModelLifecycle) {
                ((ModelLifecycle) element).bind(owner);
            } else if (element instanceof BaseViewModel) {
                ((BaseViewModel) element).attachLifecycle(owner);
            } else {
                TvLog2.warn(TAG, "dispatchBind: invalid element: " + element);
            }
        }
        dispatching = false;
    }

    private void dispatchUnbind(@NonNull LifecycleOwner owner) {
        if (dispatching) {
            TvLog2.warn(TAG, "dispatchUnbind: we are dispatching");
        }

        dispatching = true;
        for (Object element : children) {
            if (element instanceof ModelLifecycle) {
                ((ModelLifecycle) element).unbind(owner);
            } else if (element instanceof BaseViewModel) {
                ((BaseViewModel) element).detachLifecycle(owner);
            } else {
                TvLog2.warn(TAG, "dispatchUnbind: invalid element: " + element);
            }
        }
        dispatching = false;
    }

    private void dispatchStyle(@Nullable String styleName, @Nullable UiType uiType,
            String styleValue, String styleExtra) {
        if (dispatching) {
            TvLog2.warn(TAG, "dispatchStyle: we are dispatching");
        }

        dispatching = true;
        for (Object element : children) {
            if (element instanceof ModelLifecycle) {
                ((ModelLifecycle) element).setStyle(styleName, uiType, styleValue, styleExtra);
            } else if (element instanceof BaseViewModel) {
                ((BaseViewModel) element).onConfigChanged(styleName, uiType, styleValue, styleExtra);
            } else {
                TvLog2.warn(TAG, "dispatchStyle: invalid element: " + element);
            }
        }
        dispatching = false;
    }

    /**
     * Only add model not group
     *
     * @return true if model was successfully added.
     */
    public boolean addModel(@NonNull BaseViewModel<?> model) {
        boolean added = children.add(model);
        // Brings the model up to the group's current state: listeners if started, then the owner
        // and the cached style if bound.
        if (started) {
            model.registerListeners();
        }
        if (bound && owner != null) {
            model.attachLifecycle(owner);
            model.onConfigChanged(styleName, uiType, styleValue, styleExtra);
        }
        return added;
    }

    /**
     * Only add group not model
     *
     * @return true if group was successfully added.
     */
    public boolean addModelGroup(@NonNull ModelLifecycle modelGroup) {
        boolean added = children.add(modelGroup);
        if (started) {
            modelGroup.start();
        }
        if (bound && owner != null) {
            modelGroup.bind(owner);
            modelGroup.setStyle(styleName, uiType, styleValue, styleExtra);
        }
        return added;
    }

    /**
     * @return true if model was successfully removed.
     */
    public boolean removeModel(@NonNull BaseViewModel<?> model) {
        boolean removed = children.remove(model);
        // Teardown runs in the reverse order of addModel and runs even when the model was not a
        // child, so the return value reports membership only.
        if (bound && owner != null) {
            model.detachLifecycle(owner);
        }
        if (started) {
            model.unregisterListeners();
        }
        return removed;
    }


}
