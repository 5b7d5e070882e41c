/*
 * Holds one camera of a match and moves it between components as a Parcelable. Its data is a
 * stream id, position, name, picture, pay and main-camera flags, a playability value and a list of
 * BottomTag items. The Parcel constructor and writeToParcel share one fixed field order. equals
 * and hashCode compare only the scalar and string fields.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Match camera.
 */
public class MatchCamera implements Parcelable {

	public static final Parcelable.Creator<MatchCamera> CREATOR = new Parcelable.Creator<MatchCamera>() {
		@Override
		public MatchCamera createFromParcel(Parcel source) {
			return new MatchCamera(source);
		}

		@Override
		public MatchCamera[] newArray(int size) {
			return new MatchCamera[size];
		}
	};
	/**
	 * After unparcelling this can be null if a null list was written, because createTypedArrayList
	 * returns null for that case.
	 */
	public List<BottomTag> squeare_imgtag = new ArrayList<BottomTag>();
	public int can_play = 0;
	public String stream_id;
	public String position;
	public String name;
	public String pic;
	/**
	 * 1:付费摄像头，0：免费摄像头，默认0
	 */
	public int is_pay = 0;
	public int main_camera = 0;

	public MatchCamera() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A new field has to be added at the same
	 * position in both methods.
	 */
	protected MatchCamera(Parcel in) {
		this.position = in.readString();
		this.name = in.readString();
		this.pic = in.readString();
		this.is_pay = in.readInt();
		this.main_camera = in.readInt();
		this.squeare_imgtag = in.createTypedArrayList(BottomTag.CREATOR);
		this.can_play = in.readInt();
		this.stream_id = in.readString();
	}

	/**
	 * squeare_imgtag is left out, so two cameras that differ only in their tags are equal.
	 * hashCode leaves it out as well, which keeps the two methods consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MatchCamera that = (MatchCamera) o;

		if (is_pay != that.is_pay) return false;
		if (main_camera != that.main_camera) return false;
		if (can_play != that.can_play) return false;
		if (position != null ? !position.equals(that.position) : that.position != null) return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		if (pic != null ? !pic.equals(that.pic) : that.pic != null) return false;
		return stream_id != null ? stream_id.equals(that.stream_id) : that.stream_id == null;

	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier hash over the same seven fields that equals compares, with null
		// strings counting as 0.
		int result = position != null ? position.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (pic != null ? pic.hashCode() : 0);
		result = 31 * result + is_pay;
		result = 31 * result + main_camera;
		result = 31 * result + can_play;
		result = 31 * result + (stream_id != null ? stream_id.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.position);
		dest.writeString(this.name);
		dest.writeString(this.pic);
		dest.writeInt(this.is_pay);
		dest.writeInt(this.main_camera);
		dest.writeTypedList(this.squeare_imgtag);
		dest.writeInt(this.can_play);
		dest.writeString(this.stream_id);
	}
}
