/*
 * Turns a JSON block of up to four corner-tag slots into a list of ImageTag objects, each holding
 * a display text and a params value. It also chooses a display size from params and passes tags
 * between Android components as a Parcelable. The two static getImageTag overloads check each slot
 * key and hand the slot object to parseTag. parseTag fills the tag in place and reports whether
 * the slot was present. writeToParcel and the Parcel constructor share one field order: params,
 * then text.
 */
package com.lanvenex.video.data.jce;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageTag implements Parcelable {

	/**
	 * Keys of the slots read from a tag object, checked in this order. The resulting list follows
	 * slot order, not the order of keys in the JSON.
	 */
	public static final String TAG_1 = "tag_1";
	public static final String TAG_2 = "tag_2";
	public static final String TAG_3 = "tag_3";
	public static final String TAG_4 = "tag_4";

	public static final Parcelable.Creator<ImageTag> CREATOR = new Parcelable.Creator<ImageTag>() {
		@Override
		public ImageTag createFromParcel(Parcel source) {
			return new ImageTag(source);
		}

		@Override
		public ImageTag[] newArray(int size) {
			return new ImageTag[size];
		}
	};
	/**
	 * 角标类型
	 */
	private String params;
	/**
	 * 角标显示文字
	 */
	private String text;

	public ImageTag() {
	}

	/**
	 * 构造函数
	 * 
	 * @param text
	 *            角标显示文字
	 * @param params
	 *            角标类型
	 */
	public ImageTag(String text, String params) {
		this.params = params;
		this.text = text;
	}

	/**
	 * 获取角标类型
	 * 
	 * @return
	 */
	public String getParams() {
		return params;
	}

	/**
	 * 设置角标类型
	 * 
	 * @param params
	 */
	public void setParams(String params) {
		this.params = params;
	}

	/**
	 * 获取角标显示文字
	 * 
	 * @return
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置角标显示文字
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 解析SquareImgTag JSONObject
	 * 
	 * @param key
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<ImageTag> getImageTag(String key, JSONObject jsonObject) throws JSONException {
		// Stays null when key is absent. Callers must tell a missing tag block (null) apart from
		// one with no usable slots (empty list).
		ArrayList<ImageTag> imageTag = null;
		if (jsonObject.has(key)) {
			imageTag = new ArrayList<ImageTag>();
			// getJSONObject throws JSONException when the value under key is not an object. From
			// here on, slot lookups run inside that nested object.
			jsonObject = jsonObject.getJSONObject(key);
			if (jsonObject.has(TAG_1)) {
				ImageTag tag = new ImageTag();
				boolean isAdd = tag.parseTag(jsonObject, TAG_1);
				if (isAdd) {
					imageTag.add(tag);
				}

			}
			if (jsonObject.has(TAG_2)) {
				ImageTag tag = new ImageTag();
				boolean isAdd = tag.parseTag(jsonObject, TAG_2);
				if (isAdd) {
					imageTag.add(tag);
				}

			}
			if (jsonObject.has(TAG_3)) {
				ImageTag tag = new ImageTag();
				boolean isAdd = tag.parseTag(jsonObject, TAG_3);
				if (isAdd) {
					imageTag.add(tag);
				}

			}
			if (jsonObject.has(TAG_4)) {
				ImageTag tag = new ImageTag();
				boolean isAdd = tag.parseTag(jsonObject, TAG_4);
				if (isAdd) {
					imageTag.add(tag);
				}

			}
		}
		return imageTag;
	}

	/**
	 * Same slot scan as the keyed overload, but run on the given object directly. It always
	 * returns a list, which is empty when no slot key is present.
	 */
	public static ArrayList<ImageTag> getImageTag(JSONObject jsonObject) throws JSONException {

		ArrayList<ImageTag> imageTag = new ArrayList<ImageTag>();

		if (jsonObject.has(TAG_1)) {
			ImageTag tag = new ImageTag();
			boolean isAdd = tag.parseTag(jsonObject, TAG_1);
			if (isAdd) {
				imageTag.add(tag);
			}

		}
		if (jsonObject.has(TAG_2)) {
			ImageTag tag = new ImageTag();
			boolean isAdd = tag.parseTag(jsonObject, TAG_2);
			if (isAdd) {
				imageTag.add(tag);
			}

		}
		if (jsonObject.has(TAG_3)) {
			ImageTag tag = new ImageTag();
			boolean isAdd = tag.parseTag(jsonObject, TAG_3);
			if (isAdd) {
				imageTag.add(tag);
			}

		}
		if (jsonObject.has(TAG_4)) {
			ImageTag tag = new ImageTag();
			boolean isAdd = tag.parseTag(jsonObject, TAG_4);
			if (isAdd) {
				imageTag.add(tag);
			}

		}
		return imageTag;
	}

	/**
	 * Returns false and changes nothing when jsonObject is null or lacks key. A slot without
	 * "text" throws JSONException from getString, and that aborts the whole getImageTag call.
	 */
	private boolean parseTag(JSONObject jsonObject, String key) throws JSONException {

		if (jsonObject != null && jsonObject.has(key)) {
			JSONObject object = jsonObject.getJSONObject(key);
			// param2 is preferred, and param is read only when param2 is absent or empty. params
			// ends up null when both are missing.
			String str1 = object.optString("param2", null);
			String str2 = str1;
			if (TextUtils.isEmpty(str1)) {
				str2 = object.optString("param", null);
			}
			if (!TextUtils.isEmpty(str2) && str2.contains("http://")) {
				// entries separated by ';', optionally "scale=url"; the "2X" entry wins
				String[] array = str2.split(";");
				for (int i = 0; i < array.length; ++i) {
					String part = array[i];
					if (part.contains("=") && !part.substring(0, part.indexOf('=')).contains("http://")) {
						String[] keyValue = part.split("=", 2);
						// Each entry overwrites params, so the last entry wins unless a 2X entry
						// stops the loop. For example, with 1X=A;2X=B;3X=C, where A, B and C are
						// URLs, params ends as B.
						setParams(keyValue[1]);
						if (keyValue[0].equalsIgnoreCase("2X")) {
							break;
						}
					} else {
						setParams(part);
					}
				}
			} else {
				setParams(str2);
			}

			setText(object.getString("text"));
			return true;
		}
		return false;
	}

	public class ImgTagDimention {
		public int width = 0;
		public int height = 0;

		public ImgTagDimention() {

		}
	}

	public ImgTagDimention getImgTagDimetion(int id, Context context) {
		return new ImgTagDimention();
	}

	public ImgTagDimention getImgTagDimetion(int id, int id2, Context context) {
		return new ImgTagDimention();
	}

	public ImgTagDimention getImgTagDimetion() {
		ImgTagDimention tag = new ImgTagDimention();
		// A null params, or one matching neither substring, falls to the 95 by 95 default. The
		// dubo check runs first, so a value containing both substrings gets 70 by 35.
		if (params != null && params.contains("dubo")) {
			tag.width = 70;
			tag.height = 35;
		} else if (params != null && params.contains("tengxunchupin")) {
			tag.width = 110;
			tag.height = 35;
		} else {
			tag.width = 95;
			tag.height = 95;
		}
		return tag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads in this same order, so the two must change together.
		dest.writeString(params);
		dest.writeString(text);
	}

	protected ImageTag(Parcel in) {
		params = in.readString();
		text = in.readString();
	}

}
