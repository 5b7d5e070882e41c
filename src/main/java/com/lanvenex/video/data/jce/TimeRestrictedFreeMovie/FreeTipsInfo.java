/*
 * Carries a free-status code, a tips string and a countdown number. writeTo serializes them with
 * Jce tags 0, 1 and 2, and readFrom reads them back, all three as required. The setters and update
 * report each change through notifyPropertyChanged with a per-field number, while the constructors
 * and readFrom assign silently. update copies only the fields that differ, so merging an equal
 * instance sends no notification.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.qqlivetv.arch.observable.ObservableJceStruct;

public final class FreeTipsInfo extends ObservableJceStruct implements Cloneable{

    /**
     * Holds a FreeStatus value (0 to 2 are declared). It is stored as a plain int and never
     * validated here.
     */
    public int freeStatus = 0;

    /**
     * Starts as the empty string rather than null; the three-argument constructor and setTips can
     * still store null.
     */
    public String tips = "";

    public int countDown = 0;

    public int getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
        notifyPropertyChanged(19);
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
        notifyPropertyChanged(63);
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
        notifyPropertyChanged(6);
    }

    public FreeTipsInfo() {
	}

	public FreeTipsInfo(int freeStatus, String tips, int countDown) {
		this.freeStatus = freeStatus;
		this.tips = tips;
		this.countDown = countDown;
	}

    /**
     * Compares all three fields in order with JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o) {
        if(o == null)
            return false;

		FreeTipsInfo freetipsinfo = (FreeTipsInfo) o;
        return (
                JceUtil.equals(this.freeStatus, freetipsinfo.freeStatus) && 
                JceUtil.equals(this.tips, freetipsinfo.tips) && 
                JceUtil.equals(this.countDown, freetipsinfo.countDown) ); 
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.freeStatus, 0);
        _os.write(this.tips, 1);
        _os.write(this.countDown, 2);
    }

    static int reservedInt = 0;
    
    /**
     * Reads in tag order 0, 1, 2. The current freeStatus and countDown values are passed as the
     * value argument of read, and tips uses readString instead.
     */
    public void readFrom(JceInputStream _is) {
            this.freeStatus = _is.read(this.freeStatus, 0, true);
            this.tips = _is.readString(1, true);
            this.countDown = _is.read(this.countDown, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.freeStatus, "freeStatus");
        _ds.display(this.tips, "tips");
        _ds.display(this.countDown, "countDown");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.freeStatus, true);
        _ds.displaySimple(this.tips, true);
        _ds.displaySimple(this.countDown, false);
    }


	/**
	 * Example: if only countDown differs, going from 10 to 9, just setCountDown runs and one
	 * notification is sent.
	 */
	public void update(FreeTipsInfo freetipsinfo) {
        if (freetipsinfo == null){
            return;
        }
		if (!JceUtil.equals(freetipsinfo.freeStatus, this.freeStatus)) {
			setFreeStatus(freetipsinfo.freeStatus);
		}
		if (!JceUtil.equals(freetipsinfo.tips, this.tips)) {
			setTips(freetipsinfo.tips);
		}
		if (!JceUtil.equals(freetipsinfo.countDown, this.countDown)) {
			setCountDown(freetipsinfo.countDown);
		}
    }

     public String className() {
        return "TimeRestrictedFreeMovie.FreeTipsInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.FreeTipsInfo";
    }

}
