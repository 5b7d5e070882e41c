/*
 * Describes one storage volume by its path, removable flag, kind label and total size, and reports
 * how much space is free on it. The total size is measured once through StatFs in setStorageSize
 * and then cached. The available size is measured again through StatFs on every call.
 * hasAvailableSpace picks its free-space threshold from the removable flag, so that flag must be
 * set before the check means anything.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class TVKStorageDevice
{
    /**
     * Chooses which threshold hasAvailableSpace applies: LOW_SPACE_THRESHOLD_FOR_EXTERNAL when
     * true, LOW_SPACE_THRESHOLD when false.
     */
    private boolean mIsRemovable;
    private String  mStorageDevicePath;
    private String  mKind;
    /**
     * Size in bytes, written only by setStorageSize. It stays 0 until that method runs, and it is
     * reset to 0 if StatFs fails.
     */
    private long    mTotalSize;
    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes. This product fits in int arithmetic before it is
     * widened to long.
     */
    public static final long LOW_SPACE_THRESHOLD = 256 * 1024 * 1024;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the lower bar used for removable volumes.
     */
    public static final long LOW_SPACE_THRESHOLD_FOR_EXTERNAL = 50 * 1024 * 1024;
    
    public String getKind()
    {
        return mKind;
    }
    
    public void setKind(String aKind)
    {
        mKind = aKind;
    }
    
    public boolean getRemovable()
    {
        return mIsRemovable;
    }
    
    public void setRemovable(boolean aIsRemovable)
    {
        mIsRemovable = aIsRemovable;
    }
    
    public String getStorageDevicePath()
    {
        return mStorageDevicePath;
    }
    
    public void setStorageDevicePath(String aPath)
    {
        mStorageDevicePath = aPath;
    }
    
    public long getTotalSize()
    {
        return mTotalSize;
    }
    
    @SuppressLint("NewApi")
    public long getAvailableStorageSize()
    {
        // An empty or null path yields 0, which makes hasAvailableSpace return false.
        if (TextUtils.isEmpty(mStorageDevicePath))
        {
            return 0;
        }
        long availableStorage = 0;
        try
        {
            StatFs stat = new StatFs(mStorageDevicePath);
            // From API 18 the long getters are used. Below that, each int result is cast to long
            // before multiplying; for example 4096-byte blocks * 1,000,000 blocks = 4,096,000,000,
            // which would overflow int.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                availableStorage = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            }
            else
            {
                availableStorage = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            }
        }
        catch (Exception e)
        {
            availableStorage = 0;
        }
        return availableStorage;
        
    }
    
    public boolean hasAvailableSpace()
    {
        // The comparison is strictly greater-than. For example, 60 MiB free passes on a removable
        // volume but fails on a non-removable one, which needs more than 256 MiB. A failed StatFs
        // reports 0, so it always fails.
        return getAvailableStorageSize() > (getRemovable() ? LOW_SPACE_THRESHOLD_FOR_EXTERNAL
                : LOW_SPACE_THRESHOLD);
    }
    
    @Override
    public String toString()
    {
        String ret = "";
        ret += " & removable = " + mIsRemovable;
        ret += " & kind = " + mKind;
        ret += " & path = " + mStorageDevicePath;
        ret += " & totalSize = " + mTotalSize;
        // This line performs a fresh StatFs query, so every toString call touches the filesystem.
        ret += " & availableStorageSize = " + getAvailableStorageSize();
        return ret;
    }
    
    /**
     * Measures the path passed in, not mStorageDevicePath, so callers can size a volume before its
     * path is stored. A null path returns early and leaves the old total untouched.
     */
    public void setStorageSize(String aPath)
    {
        long totalSize = 0;
        long totalBlocks;
        
        if (aPath == null)
        {
            return;
        }
        
        try
        {
            StatFs stat = new StatFs(aPath);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                totalBlocks = stat.getBlockCountLong();
                totalSize = stat.getBlockSizeLong() * totalBlocks;
            }
            else
            {
                // The block size is held as a long so that the multiplication below is done in
                // long arithmetic.
                long blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
                totalSize = blockSize * totalBlocks;
                
            }
        }
        catch (Exception e)
        {
            totalSize = 0;
            
        }
        mTotalSize = totalSize;
    }
    
}
