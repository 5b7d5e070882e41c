/*
 * Wraps a PicMenuObservable handed to the constructor and returns that same reference from
 * getObservable, without copying or checking it.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

import com.tencent.qqlivetv.arch.observable.PicMenuObservable;

public class ObservableHolder {

    private PicMenuObservable observable = null;

    public ObservableHolder(PicMenuObservable observable){
        this.observable = observable;
    }

    public PicMenuObservable getObservable(){
        return this.observable;
    }
}
