/*
 * Groups two single ItemInfo entries, a FreeTipsInfo, a ButtonInfo list, an ItemInfo list, two
 * title strings and a version string into one Jce struct. writeTo and readFrom share one tag map.
 * Tags 0, 1 and 4 are always written and are read as required. Tags 100, 101, 150, 151 and 200 are
 * written only when non-null and are read as optional. Static templates tell the input stream
 * which types to decode. update merges another instance field by field through the setters, so
 * only real changes reach notifyPropertyChanged.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.qqlivetv.arch.observable.ObservableJceStruct;

import java.util.ArrayList;

public final class TRFMovieInfo extends ObservableJceStruct implements Cloneable{

    public ItemInfo currentFreeMovie = null;

    public FreeTipsInfo freeTipsInfo = null;

    /**
     * May stay null after the no-argument constructor. writeTo still writes it at tag 4 without a
     * null check, unlike the tags from 100 up.
     */
    public ArrayList<ButtonInfo> buttons = null;

    public String nextTitle = "";

    public ItemInfo nextFreeMovie = null;

    public String historyTitle = "";

    public ArrayList<ItemInfo> historyFreeMovies = null;

    /**
     * Defaults to the empty string, so a default instance writes tag 200; only an explicit null
     * omits it.
     */
    public String version = "";

    public ItemInfo getCurrentFreeMovie() {
        return currentFreeMovie;
    }

    /**
     * Every setter assigns and then calls notifyPropertyChanged with its own fixed number, whether
     * or not the value changed.
     */
    public void setCurrentFreeMovie(ItemInfo currentFreeMovie) {
        this.currentFreeMovie = currentFreeMovie;
        notifyPropertyChanged(9);
    }

    public FreeTipsInfo getFreeTipsInfo() {
        return freeTipsInfo;
    }

    public void setFreeTipsInfo(FreeTipsInfo freeTipsInfo) {
        this.freeTipsInfo = freeTipsInfo;
        notifyPropertyChanged(20);
    }

    public ArrayList<ButtonInfo> getButtons() {
        return buttons;
    }

    /**
     * Stores the given list reference as is. Later edits to that list go through no setter and so
     * trigger no notifyPropertyChanged.
     */
    public void setButtons(ArrayList<ButtonInfo> buttons) {
        this.buttons = buttons;
        notifyPropertyChanged(4);
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public void setNextTitle(String nextTitle) {
        this.nextTitle = nextTitle;
        notifyPropertyChanged(48);
    }

    public ItemInfo getNextFreeMovie() {
        return nextFreeMovie;
    }

    public void setNextFreeMovie(ItemInfo nextFreeMovie) {
        this.nextFreeMovie = nextFreeMovie;
        notifyPropertyChanged(47);
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
        notifyPropertyChanged(26);
    }

    public ArrayList<ItemInfo> getHistoryFreeMovies() {
        return historyFreeMovies;
    }

    public void setHistoryFreeMovies(ArrayList<ItemInfo> historyFreeMovies) {
        this.historyFreeMovies = historyFreeMovies;
        notifyPropertyChanged(25);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        notifyPropertyChanged(67);
    }

    public TRFMovieInfo() {
	}

	/**
	 * Assigns all eight fields directly, so notifyPropertyChanged is not called for any of them.
	 */
	public TRFMovieInfo(ItemInfo currentFreeMovie, FreeTipsInfo freeTipsInfo, ArrayList<ButtonInfo> buttons, String nextTitle, ItemInfo nextFreeMovie, String historyTitle, ArrayList<ItemInfo> historyFreeMovies, String version) {
		this.currentFreeMovie = currentFreeMovie;
		this.freeTipsInfo = freeTipsInfo;
		this.buttons = buttons;
		this.nextTitle = nextTitle;
		this.nextFreeMovie = nextFreeMovie;
		this.historyTitle = historyTitle;
		this.historyFreeMovies = historyFreeMovies;
		this.version = version;
	}

    /**
     * Compares all eight fields in declaration order with JceUtil.equals and stops at the first
     * difference; the two list fields are compared through JceUtil as well.
     */
    public boolean equals(Object o) {
        if(o == null)
            return false;

		TRFMovieInfo trfmovieinfo = (TRFMovieInfo) o;
        return (
                JceUtil.equals(this.currentFreeMovie, trfmovieinfo.currentFreeMovie) && 
                JceUtil.equals(this.freeTipsInfo, trfmovieinfo.freeTipsInfo) && 
                JceUtil.equals(this.buttons, trfmovieinfo.buttons) && 
                JceUtil.equals(this.nextTitle, trfmovieinfo.nextTitle) && 
                JceUtil.equals(this.nextFreeMovie, trfmovieinfo.nextFreeMovie) && 
                JceUtil.equals(this.historyTitle, trfmovieinfo.historyTitle) && 
                JceUtil.equals(this.historyFreeMovies, trfmovieinfo.historyFreeMovies) && 
                JceUtil.equals(this.version, trfmovieinfo.version) ); 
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


    /**
     * Writes the required fields first, then each optional field under its own null check. These
     * tag numbers must match readFrom, or a round trip loses data.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.currentFreeMovie, 0);
        _os.write(this.freeTipsInfo, 1);
        _os.write(this.buttons, 4);
        // Example: with nextTitle null and historyTitle empty, the stream gets no tag 100 but does
        // get tag 150 holding an empty string.
        if (null != this.nextTitle) {
            _os.write(this.nextTitle, 100);
        }
        if (null != this.nextFreeMovie) {
            _os.write(this.nextFreeMovie, 101);
        }
        if (null != this.historyTitle) {
            _os.write(this.historyTitle, 150);
        }
        if (null != this.historyFreeMovies) {
            _os.write(this.historyFreeMovies, 151);
        }
        if (null != this.version) {
            _os.write(this.version, 200);
        }
    }

    static ItemInfo currentFreeMoviePrototype = new ItemInfo();
    static FreeTipsInfo freeTipsPrototype = new FreeTipsInfo();
    /**
     * Holds one empty ButtonInfo, so the stream has an element template when it decodes the list
     * at tag 4.
     */
    static ArrayList<ButtonInfo> buttonsPrototype;

    static {
        buttonsPrototype = new ArrayList<ButtonInfo>();
        ButtonInfo tmp_buttonInfo = new ButtonInfo();
        buttonsPrototype.add(tmp_buttonInfo);
    }
    static ItemInfo nextFreeMoviePrototype = new ItemInfo();
    /**
     * Same pattern for tag 151: one empty ItemInfo serves as the element template.
     */
    static ArrayList<ItemInfo> historyFreeMoviesPrototype;

    static {
        historyFreeMoviesPrototype = new ArrayList<ItemInfo>();
        ItemInfo tmp_itemInfo = new ItemInfo();
        historyFreeMoviesPrototype.add(tmp_itemInfo);
    }

    /**
     * Mirrors writeTo. Tags 0, 1 and 4 pass true for required and the rest pass false, so input
     * without the optional tags is still accepted. Each field is replaced with the decoded object.
     * The static templates are shared by all instances and are only passed in, never assigned.
     */
    public void readFrom(JceInputStream _is) {
            this.currentFreeMovie = (ItemInfo) _is.read(currentFreeMoviePrototype,  0, true);
            this.freeTipsInfo = (FreeTipsInfo) _is.read(freeTipsPrototype,  1, true);
            this.buttons = (ArrayList<ButtonInfo>) _is.read(buttonsPrototype,  4, true);
            this.nextTitle = _is.readString(100, false);
            this.nextFreeMovie = (ItemInfo) _is.read(nextFreeMoviePrototype,  101, false);
            this.historyTitle = _is.readString(150, false);
            this.historyFreeMovies = (ArrayList<ItemInfo>) _is.read(historyFreeMoviesPrototype,  151, false);
            this.version = _is.readString(200, false);
    }

    /**
     * Writes each field with its name at the given indent level through JceDisplayer, in the same
     * order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.currentFreeMovie, "currentFreeMovie");
        _ds.display(this.freeTipsInfo, "freeTipsInfo");
        _ds.display(this.buttons, "buttons");
        _ds.display(this.nextTitle, "nextTitle");
        _ds.display(this.nextFreeMovie, "nextFreeMovie");
        _ds.display(this.historyTitle, "historyTitle");
        _ds.display(this.historyFreeMovies, "historyFreeMovies");
        _ds.display(this.version, "version");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.currentFreeMovie, true);
        _ds.displaySimple(this.freeTipsInfo, true);
        _ds.displaySimple(this.buttons, true);
        _ds.displaySimple(this.nextTitle, true);
        _ds.displaySimple(this.nextFreeMovie, true);
        _ds.displaySimple(this.historyTitle, true);
        _ds.displaySimple(this.historyFreeMovies, true);
        _ds.displaySimple(this.version, false);
    }


	/**
	 * Replaces references, not contents: after merging, this instance shares the source's
	 * ItemInfo, FreeTipsInfo and list objects. Example: if only version differs, setVersion alone
	 * runs and one notification fires. A null argument returns at once.
	 */
	public void update(TRFMovieInfo trfmovieinfo) {
        if (trfmovieinfo == null){
            return;
        }
		if (!JceUtil.equals(trfmovieinfo.currentFreeMovie, this.currentFreeMovie)) {
			setCurrentFreeMovie(trfmovieinfo.currentFreeMovie);
		}
		if (!JceUtil.equals(trfmovieinfo.freeTipsInfo, this.freeTipsInfo)) {
			setFreeTipsInfo(trfmovieinfo.freeTipsInfo);
		}
		if (!JceUtil.equals(trfmovieinfo.buttons, this.buttons)) {
			setButtons(trfmovieinfo.buttons);
		}
		if (!JceUtil.equals(trfmovieinfo.nextTitle, this.nextTitle)) {
			setNextTitle(trfmovieinfo.nextTitle);
		}
		if (!JceUtil.equals(trfmovieinfo.nextFreeMovie, this.nextFreeMovie)) {
			setNextFreeMovie(trfmovieinfo.nextFreeMovie);
		}
		if (!JceUtil.equals(trfmovieinfo.historyTitle, this.historyTitle)) {
			setHistoryTitle(trfmovieinfo.historyTitle);
		}
		if (!JceUtil.equals(trfmovieinfo.historyFreeMovies, this.historyFreeMovies)) {
			setHistoryFreeMovies(trfmovieinfo.historyFreeMovies);
		}
		if (!JceUtil.equals(trfmovieinfo.version, this.version)) {
			setVersion(trfmovieinfo.version);
		}
    }

     public String className() {
        return "TimeRestrictedFreeMovie.TRFMovieInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.TRFMovieInfo";
    }

}
