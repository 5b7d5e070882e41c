/*
 * JceStruct base that lets data binding observe its property changes. The callback registry is
 * created on first registration, under a lock on this object. The remove and notify methods do
 * nothing while no registry exists, so a struct nobody observes allocates no registry.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

import com.qq.taf.jce.JceStruct;

public abstract class ObservableJceStruct extends JceStruct implements Observable {
    /**
     * Transient, so it is left out of Java serialization and rebuilt on the next registration.
     */
    private transient PropertyChangeRegistry propertyRegistry;

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (propertyRegistry == null) {
                propertyRegistry = new PropertyChangeRegistry();
            }
        }
        propertyRegistry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (propertyRegistry == null) {
                return;
            }
        }
        propertyRegistry.remove(callback);
    }

    public void notifyChange() {
        synchronized (this) {
            if (propertyRegistry == null) {
                return;
            }
        }
        // Field id 0 is the data binding id meaning every property changed.
        propertyRegistry.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (propertyRegistry == null) {
                return;
            }
        }
        propertyRegistry.notifyCallbacks(this, fieldId, null);
    }
}
