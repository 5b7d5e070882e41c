/*
 * Pairs a clarity name with its URL and passes it across processes as a Parcelable, so
 * ProjectionPlayControl can carry a list of them and a current choice.
 */
package com.tencent.qqlive.projection;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectionPlayControlClarity implements Parcelable {
    private String name;
    private String url;

    /**
     * Reads name then url, the same order writeToParcel writes them; reversing either side would
     * swap the two values.
     */
    public ProjectionPlayControlClarity(Parcel in)
    {
        this.setName( in.readString() );
        this.setUrl(in.readString());
    }

    public ProjectionPlayControlClarity(){

    }

    /**
     * Parcel uses this to rebuild clarities, including the ones nested in ProjectionPlayControl's
     * list and its currentClarity.
     */
    public static final Creator<ProjectionPlayControlClarity> CREATOR = new Creator<ProjectionPlayControlClarity>()
    {

        @Override
        public ProjectionPlayControlClarity createFromParcel( Parcel in )
        {
            return new ProjectionPlayControlClarity( in );
        }

        @Override
        public ProjectionPlayControlClarity[] newArray( int size )
        {
            return new ProjectionPlayControlClarity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
