/*
 * Gives subclasses Parcelable support without hand-written field code. writeToParcel walks the
 * runtime class's declared fields by reflection and writes each one of a supported type.
 * CreatorImpl rebuilds an instance by walking its own class's declared fields and reading them
 * back in declaration order. The write and read sides stay in step only while both classes declare
 * the same supported fields in the same order. Fields of unsupported types are skipped on both
 * sides.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvenex.utils.log.TvLog2;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcels a subclass by reflection over the runtime class's own declared fields; reading walks
 * the declared fields of the creator's class in the same way.
 */
public abstract class ParcelableObject implements Parcelable {

	/**
	 * writeToParcel casts this to CreatorImpl. It must be assigned one before any object is
	 * written, or the write fails with a ClassCastException or NullPointerException.
	 */
	public static Creator CREATOR;

	/**
	 * Describes one reflected field. length holds the byte-array size, or -1 for a null array.
	 */
	private static class FieldInfo {
		public Field field;
		public Class type;
		public int length;
	}

	/**
	 * T needs a no-argument constructor that newInstance can call, since both unparcelling and
	 * newArray create instances that way.
	 */
	protected static class CreatorImpl<T> implements Parcelable.Creator<T> {

		private final Class<T> clazz;
		private List<FieldInfo> fields = new ArrayList<FieldInfo>();

		public CreatorImpl(Class<T> clazz) {
			this.clazz = clazz;
		}

		@Override
		public T createFromParcel(Parcel source) {
			try {
				// Any failure while creating or reading is logged and turns into a null result
				// instead of an exception.
				final T targetObj = clazz.newInstance();

				List<FieldInfo> fields = new ArrayList<FieldInfo>();
				// getDeclaredFields returns private and static fields but not inherited ones.
				// Fields declared in superclasses of T are neither written nor read.
				for (Field field : clazz.getDeclaredFields()) {
					field.setAccessible(true);
					FieldInfo info = new FieldInfo();
					info.field = field;
					info.type = field.getType();
					fields.add(info);
				}

				for (FieldInfo fieldInfo : fields) {
					if (fieldInfo.type == int.class) {
						fieldInfo.field.set(targetObj, source.readInt());
					} else if (fieldInfo.type == long.class) {
						fieldInfo.field.set(targetObj, source.readLong());
					} else if (fieldInfo.type == String.class) {
						fieldInfo.field.set(targetObj, source.readString());
					} else if (fieldInfo.type == byte[].class) {
						// The array length is read from the parcel along with the data.
						fieldInfo.field.set(targetObj, source.createByteArray());
					} else if (fieldInfo.type == short.class) {
						// A short travels as an int, matching the writeInt on the write side, and
						// is narrowed back here.
						fieldInfo.field.set(targetObj, (short)source.readInt());
					} else if (fieldInfo.type == byte.class) {
						fieldInfo.field.set(targetObj, source.readByte());
					} else if (fieldInfo.type == float.class) {
						fieldInfo.field.set(targetObj, source.readFloat());
					} else if (fieldInfo.type == double.class) {
						fieldInfo.field.set(targetObj, source.readDouble());
					} else if (fieldInfo.type == List.class) {
						source.readArrayList(clazz.getClassLoader());
						fieldInfo.field.set(targetObj, null);
					}
				}
				return targetObj;
			} catch (Exception e) {
				TvLog2.error("ParcelableObject", "Exception ", e);
			}
			return null;
		}

		@Override
		public T[] newArray(int size) {
			// Each slot is filled with a fresh instance instead of being left null, and a slot
			// whose construction fails stays null.
			T[] array = (T[])Array.newInstance(clazz, size);
			for (int i = 0; i < size; i++) {
				try {
					array[i] = clazz.newInstance();
				} catch (Exception e) {
					TvLog2.error("ParcelableObject", "Exception ", e);
				}
			}

			return array;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		CreatorImpl creator = (CreatorImpl)CREATOR;
		// The field list is rebuilt on every write; createFromParcel derives its layout from the
		// creator's class.
		creator.fields.clear();

		// This is the runtime class, so a further subclass writes only its own declared fields.
		// The creator, by contrast, reads the fields of the class it was built for.
		Class<?> clazz = this.getClass();
		if (clazz != null) {
			Field[] fields = clazz.getDeclaredFields();
			if (fields != null) {
				for (Field field : fields) {
					if (!field.isAccessible()) {
						field.setAccessible(true);
					}

					String fieldName = field.getName();
					Class type = field.getType();
					FieldInfo fieldInfo = new FieldInfo();
					fieldInfo.field = field;
					fieldInfo.type = type;
					try {
						// Field.get boxes the primitive and the cast unboxes it. An exception is
						// logged and skips only that field; later fields are still written, so the
						// reader sees one value fewer.
						if (type == int.class) {
							dest.writeInt((Integer)field.get(this));
							creator.fields.add(fieldInfo);
						} else if (type == long.class) {
							dest.writeLong((Long)field.get(this));
							creator.fields.add(fieldInfo);
						} else if (type == String.class) {
							dest.writeString((String)field.get(this));
							creator.fields.add(fieldInfo);
						} else if (type == byte[].class) {
							byte[] data = (byte[])field.get(this);
							// A null array is written as null and read back as null.
							fieldInfo.length = data != null ? data.length : -1;
							dest.writeByteArray(data);
							creator.fields.add(fieldInfo);
						} else if (type == short.class) {
							dest.writeInt(((Short)field.get(this)).shortValue());
							creator.fields.add(fieldInfo);
						} else if (type == byte.class) {
							dest.writeByte((Byte)field.get(this));
							creator.fields.add(fieldInfo);
						} else if (type == float.class) {
							dest.writeFloat((Float)field.get(this));
							creator.fields.add(fieldInfo);
						} else if (type == double.class) {
							dest.writeDouble((Double)field.get(this));
							creator.fields.add(fieldInfo);
						} else if (type == List.class) {
							dest.writeList((List)field.get(this));
							creator.fields.add(fieldInfo);
						}
					} catch (Exception e) {
						TvLog2.error("ParcelableObject", "Exception ", e);
					}
				}
			}
		}
	}
}
