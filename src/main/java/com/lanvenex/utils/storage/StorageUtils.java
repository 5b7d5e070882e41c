/*
 * Lists the storage volumes known to StorageManager through reflection and reports whether any of
 * them is a writable, mounted, removable directory. listStorages builds a StorageInfo for each
 * volume with its path, state and removable flag. filterAvailableStorages keeps the usable ones,
 * and hasWritableRemovableStorage chains the two and returns true when at least one is left.
 */
package com.lanvenex.utils.storage;

import android.content.Context;
import android.os.storage.StorageManager;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
	static class StorageInfo {
		public String path = null;
		public String state = null;
		public boolean removable = false;

		public StorageInfo(String path) {
			this.path = path;
		}

		public boolean isMounted() {
			// Compares against the literal state string, so a null state counts as not mounted.
			return "mounted".equals(state);
		}

		@Override
		public String toString() {
			return "StorageInfo [path=" + path + ", state=" + state
					+ ", isRemoveable=" + removable + "]";
		}
	}

	/**
     * usb U盘是否已插入并且可以读取写入
     */
    public static boolean hasWritableRemovableStorage(Context context) {
        if (context == null) {
            return false;
        }
        List<StorageInfo> list = listStorages(context);
        if (list != null && list.size() > 0) {
            List<StorageInfo> availableList = filterAvailableStorages(list);
            if (availableList != null && availableList.size() > 0) {
                return true;
            }
        }
        return false;
    }

	public static List<StorageInfo> listStorages(Context context) {
		ArrayList<StorageInfo> list = new ArrayList<StorageInfo>();
		StorageManager storageManager = (StorageManager) context
				.getSystemService("storage");
		try {
			Method getVolumeList = StorageManager.class
					.getMethod("getVolumeList");

			Method getVolumeState = StorageManager.class.getMethod(
					"getVolumeState", String.class);

			// The volume objects' class is not visible at compile time, so getPath and isRemovable
			// are looked up on each element's runtime class.
			Object[] invokes = (Object[]) getVolumeList.invoke(storageManager);

			if (invokes != null) {
				for (int i = 0; i < invokes.length; i++) {
					Object object = invokes[i];
					Method getPath = object.getClass().getMethod("getPath");

					Method isRemovable = object.getClass().getMethod(
							"isRemovable");

					String path = (String) getPath.invoke(object);

					StorageInfo info = new StorageInfo(path);

					info.state = (String) getVolumeState.invoke(storageManager,
							info.path);

					info.removable = (Boolean) isRemovable.invoke(object);

					Log.d("USBDiskState", "listAllStorage " + info.toString());
					list.add(info);
				}
			}
		} catch (Exception e) {
			// Any reflective failure stops the loop. Volumes read before it stay in the returned
			// list, and the list is empty if the first lookups fail.
			ThrowableExtension.printStackTrace(e);
		}

		list.trimToSize();

		return list;
	}

	public static List<StorageInfo> filterAvailableStorages(
			List<StorageInfo> list) {
		List<StorageInfo> availablePaths = new ArrayList<StorageInfo>();

		for (StorageInfo info : list) {
			File f = new File(info.path);

			// All five checks must pass. A writable, mounted internal volume still fails on the
			// removable flag.
			if (f.exists() && f.isDirectory() && f.canWrite()
					&& info.isMounted() && info.removable) {
				Log.d("USBDiskState", "getAvaliableStorage " + info.toString());
				availablePaths.add(info);
			}
		}
		return availablePaths;
	}
}
