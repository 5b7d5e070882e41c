/*
 * Finds the device's storage volumes and reports them as a JSON string, with sizes given in MiB.
 * getStorageDevicesJson calls createDeviceList. On API 15 and above, createDeviceList first reads
 * the volumes through the hidden StorageManager.getVolumeList by reflection. If that yields
 * nothing, it falls back to the primary external storage from Environment. Every kept device gets
 * a kind label, "system_storage" or "extend_storage", with a counter suffix after the first in
 * each group. listTojsonString then builds the output. Any failure along the way ends as an empty
 * string.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TVKStorageDeviceManager
{
    private static String TAG       = "P2PProxy";
    private static String FILE_NAME = "StorageDeviceManager";
    private final String  REMOVABLE_EXTERNAL_STORAGE   = "extend_storage";
    private final String  UNREMOVABLE_EXTERNAL_STORAGE = "system_storage";
    
    /**
     * 获得存储设备Json
     * 
     * @param aContext
     */
    public String getStorageDevicesJson(Context aContext)
    {
        try
        {
            List<TVKStorageDevice> deviceList = createDeviceList(aContext);
            if (deviceList.isEmpty())
                return "";
            return listTojsonString(deviceList);
        }
        catch (Throwable e)
        {
            return "";
        }
    }
    
    /**
     * Builds the JSON by hand. is_removable is written as 1 or 0, and kind and path are written
     * inside quotes. A null or empty list gives {"storage_devices":[]}.
     */
    public String listTojsonString(List<TVKStorageDevice> aDeviceList)
    {
        StringBuilder listString = new StringBuilder();
        
        listString.append("{\"storage_devices\":");
        listString.append("[");
        if (aDeviceList != null && aDeviceList.size() > 0)
        {
            for (int i = 0; i < aDeviceList.size(); i++)
            {
                listString.append("{");
                listString.append("\"is_removable\":");
                listString.append(aDeviceList.get(i).getRemovable() ? 1 : 0);
                listString.append(",");
                listString.append("\"kind\":\"");
                listString.append(aDeviceList.get(i).getKind());
                listString.append("\",");
                listString.append("\"storage_device_path\":\"");
                listString.append(aDeviceList.get(i).getStorageDevicePath());
                listString.append("\",");
                listString.append("\"total_size\":");
                // Integer division truncates to whole MiB; for example 1,610,612,736 bytes becomes
                // 1536. total_size uses the cached value, while available_storage_size triggers a
                // new StatFs query for each device.
                listString.append(aDeviceList.get(i).getTotalSize() / 1024 / 1024);
                listString.append(",");
                listString.append("\"available_storage_size\":");
                listString.append(aDeviceList.get(i).getAvailableStorageSize() / 1024 / 1024);
                listString.append("}");
                // Adds a comma only between entries, so there is none after the last one.
                if (i != (aDeviceList.size() - 1))
                {
                    listString.append(",");
                }
            }
        }
        listString.append("]");
        listString.append("}");
        return listString.toString();
    }
    
    private List<TVKStorageDevice> createDeviceList(Context aContext)
    {
        List<TVKStorageDevice> deviceList = null;
        // ICE_CREAM_SANDWICH is API 14, so the reflective path runs only on API 15 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            deviceList = getListByHiddenApiAbove14(aContext);
        }
        // The fallback covers both a null result, meaning the reflective call threw, and a list in
        // which no volume qualified.
        if (isEmpty(deviceList))
        {
            deviceList = getListByDefaultApi();
        }
        if (!isEmpty(deviceList))
        {
            for (TVKStorageDevice aTVKStorageDevice : deviceList)
            {
                // Each toString call here queries StatFs again, once per device.
                TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG, "createDeviceList-->TVKStorageDevice = "
                        + aTVKStorageDevice.toString());
            }
        }
        return deviceList;
    }
    
    /**
     * Turns any Throwable from reflection or from the filtering into null, which makes
     * createDeviceList fall back to the Environment API.
     */
    private List<TVKStorageDevice> getListByHiddenApiAbove14(Context aContext)
    {
        List<TVKStorageDevice> list;
        try
        {
            list = getListByHiddenApi(aContext);
        }
        catch (Throwable e)
        {
            list = null;
        }
        return list;
    }
    
    /**
     * Keeps only volumes whose path is an existing directory with a measured size above zero.
     * Counters advance only for kept volumes. For example, kept volumes [internal, sd1, sd2] are
     * labelled system_storage, extend_storage and extend_storage2.
     */
    private List<TVKStorageDevice> getListByHiddenApi(Context aContext) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException
    {
        List<TVKStorageDevice> validVolumeList = new ArrayList<TVKStorageDevice>();
        int unremovableCount = 0;
        int removableCount = 0;
        List<TVKStorageDevice> volumeList = getVolumeList(aContext);
        
        for (int i = 0, size = volumeList.size(); i < size; i++)
        {
            TVKStorageDevice device = volumeList.get(i);
            String path = device.getStorageDevicePath();
            // A null path makes this constructor throw a NullPointerException. That exception is
            // caught in getListByHiddenApiAbove14, so the whole reflective result is dropped.
            File pathFile = new File(path);
            if (pathFile.exists() && pathFile.isDirectory())
            {
                device.setStorageSize(path);
                if (device.getTotalSize() > 0)
                {
                    boolean isRemoveable = device.getRemovable();
                    if (isRemoveable)
                    {
                        ++removableCount;
                        if (removableCount == 1)
                        {
                            device.setKind(REMOVABLE_EXTERNAL_STORAGE);
                        }
                        else
                        {
                            device.setKind(REMOVABLE_EXTERNAL_STORAGE + removableCount);
                        }
                    }
                    else
                    {
                        ++unremovableCount;
                        if (unremovableCount == 1)
                        {
                            device.setKind(UNREMOVABLE_EXTERNAL_STORAGE);
                        }
                        else
                        {
                            device.setKind(UNREMOVABLE_EXTERNAL_STORAGE + unremovableCount);
                        }
                    }
                    validVolumeList.add(device);
                }
            }
        }
        return validVolumeList;
    }
    
    /**
     * Calls StorageManager.getVolumeList reflectively and wraps each returned element. isRemovable
     * and getPath are looked up on each element's own class and invoked with no arguments. Paths
     * are not checked here; getListByHiddenApi filters them.
     */
    private List<TVKStorageDevice> getVolumeList(Context aContext) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException
    {
        /**
         * getVolumeList = android.os.storage.StorageManager.getVolumeList();
         * return type value android.os.storage.StorageVolume[]. then get path
         * 
         * android.os.storage.StorageManager.getVolumeList(); get the path of
         * storage by method android.os.storage.StorageVolume.getPath();
         * 
         * return list<StorageDevice>
         */
        
        List<TVKStorageDevice> deviceList = new ArrayList<TVKStorageDevice>();
        
        StorageManager storageManager = (StorageManager) aContext.getSystemService(Context.STORAGE_SERVICE);
        // A null parameter-type array makes getMethod look up the no-argument overload.
        Class<?>[] classes = null;
        Method mGetVolumeList = storageManager.getClass().getMethod("getVolumeList", classes);
        Object result = mGetVolumeList.invoke(storageManager);
        // A null result yields an empty list, which createDeviceList treats like a failure and
        // answers with the fallback.
        if (result == null)
            return deviceList;
        // If the result is not an object array, this cast throws. The exception is caught upstream
        // as a Throwable.
        Object[] volumeList = (Object[]) result;
        Method mGetPath, mIsRemovable;
        boolean isRemovalbe = false;
        String _path = "";
        for (Object object : volumeList)
        {
            // get android.os.storage.StorageVolume
            TVKStorageDevice device = new TVKStorageDevice();
            
            mIsRemovable = object.getClass().getMethod("isRemovable", classes);
            mGetPath = object.getClass().getMethod("getPath", classes);
            
            isRemovalbe = (Boolean) mIsRemovable.invoke(object);
            _path = (String) mGetPath.invoke(object);
            
            device.setRemovable(isRemovalbe);
            device.setStorageDevicePath(_path);
            deviceList.add(device);
        }
        return deviceList;
    }
    
    /**
     * Reports at most one device, the primary external storage directory. The list is empty when
     * that storage is not mounted or its size measures as 0.
     */
    private List<TVKStorageDevice> getListByDefaultApi()
    {
        List<TVKStorageDevice> deviceList = new ArrayList<TVKStorageDevice>();
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return deviceList;
        
        TVKStorageDevice device = new TVKStorageDevice();
        
        String path = Environment.getExternalStorageDirectory().toString();
        // The path is passed in directly because the device has no path stored yet. The path is
        // stored only after the size check succeeds.
        device.setStorageSize(path);
        
        if (device.getTotalSize() > 0)
        {
            // The kind and removable flag follow what the platform reports for primary external
            // storage.
            if (hasUnRemovableExternalStorage())
            {
                device.setRemovable(false);
                device.setKind(UNREMOVABLE_EXTERNAL_STORAGE);
            }
            else
            {
                device.setRemovable(true);
                device.setKind(REMOVABLE_EXTERNAL_STORAGE);
            }
            
            device.setStorageDevicePath(path);
            deviceList.add(device);
        }
        
        return deviceList;
    }
    
    private static boolean hasUnRemovableExternalStorage()
    {
        // Before API 9, Environment.isExternalStorageRemovable is not available, so the volume is
        // treated as removable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            return false;
        }
        return !Environment.isExternalStorageRemovable();
    }
    
    private static boolean isEmpty(Collection<?> aCollection)
    {
        // null and empty collections are treated the same.
        if (aCollection == null || aCollection.size() <= 0)
            return true;
        return false;
    }
}
