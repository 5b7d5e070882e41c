/*
 * Base for playlists that holds a dirty flag and a list of weakly referenced observers, and
 * declares the navigation and loading operations that subclasses implement. Changing the dirty
 * flag, or a subclass calling notifyObservers, calls onChanged on each live observer and prunes
 * the collected ones.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class Playlist<T> {

    private boolean dirty = false;

    public final boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        // Only a real change notifies; setting the same value again is silent.
        if (this.dirty != dirty) {
            this.dirty = dirty;
            notifyObservers();
        }
    }

//
//     Observer Pattern Implements
//

    private final ArrayList<WeakReference<Observer>> observers = new ArrayList<>();

    /**
     * There is no duplicate check, so adding the same observer twice makes it hear each change
     * twice. The caller must also keep the observer reachable.
     */
    public void addObserver(@NonNull Observer observer) {
        final WeakReference<Observer> ref = new WeakReference<>(observer);
        observers.add(ref);
    }

    public void removeObserver(@NonNull Observer observer) {
        // Iterates over a snapshot so entries can be removed during the loop. Every reference to
        // this observer, compared by identity, is removed.
        for (WeakReference<Observer> ref : observers.toArray(new WeakReference[0])) {
            if (ref.get() == observer) {
                observers.remove(ref);
            }
        }
    }

    private void removeObserverRef(@NonNull WeakReference<Observer> ref) {
        observers.remove(ref);
    }

    protected void notifyObservers() {
        // The snapshot lets onChanged add or remove observers without disturbing this loop.
        for (WeakReference<Observer> ref: observers.toArray(new WeakReference[0])) {
            final Observer observer = ref.get();
            if (observer == null) {
                // 去除
                removeObserverRef(ref);
            } else {
                observer.onChanged();
            }
        }
    }

    @CheckResult
    public abstract boolean remove(@NonNull T item);

    @Nullable
    public abstract T moveToNext();

    /**
     *
     * @return Playlist的id
     */
    @NonNull
    public abstract String getId();

    @NonNull
    public abstract ArrayList<T> getItems();

    @Nullable
    public abstract T peekNext();

    /**
     * 请求某一位置所在页的数据
     */
    public abstract void requestNear(int position);

    /**
     * 从某一位置开始请求后续数据
     */
    public abstract void requestAt(int toCount);


    public abstract static class Observer {

        protected abstract void onChanged();
    }
}
