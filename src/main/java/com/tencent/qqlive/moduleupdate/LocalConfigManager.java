/*
 * Keeps the module-update state for one client: a serialized descriptor of installed modules, a
 * map of per-module records, and a description of the device and app. initClientInfo fills the
 * client description, loadConfigFile reads the descriptor from disk, and validateConfig compares
 * it with the current device. updateConfigFileInfo stamps a new module version into the records
 * and the descriptor, then writes them back through saveConfigFile. Only load and save are
 * synchronized on the instance, so the other methods share configDesc and records without locking.
 * Results are integer codes, where 0 means success.
 */
package com.tencent.qqlive.moduleupdate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.AppInfo;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LocalConfigManager
{
  /**
   * Replaced by the object read in loadConfigFile and set to null on any load failure, so later
   * calls must handle a null descriptor.
   */
  public TVKLocalConfigDesc configDesc;
  private Context context;
  /**
   * Set only at the end of a complete initClientInfo run, so a run that throws is tried again on
   * the next call.
   */
  private boolean initialized;
  public ClientInfo clientInfo;
  /**
   * Looked up by module name in updateConfigFileInfo; a module must be present here to be updated,
   * even if the descriptor's own module records hold it.
   */
  public Map<String, TVKLocalInfoRecord> records;
  
  public LocalConfigManager()
  {
    this.initialized = false;
    this.configDesc = null;
    this.clientInfo = null;
    this.records = null;
    this.clientInfo = new ClientInfo();
    this.configDesc = new TVKLocalConfigDesc();
    this.records = new HashMap();
  }
  
  /**
   * Needed before initClientInfo and updateConfigFileInfo; with a null context the device id, app
   * version, network and operator fields stay unset.
   */
  public void setContext(Context context)
  {
    this.context = context;
  }
  
  /**
   * Returns 0 on success, 263 for an empty path, 265 for a missing file, 264 for a corrupt stream
   * header, 267 for an unknown class and 262 for other failures; every failure leaves configDesc
   * null.
   */
  public synchronized int loadConfigFile(String path)
  {
    if (TextUtils.isEmpty(path))
    {
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "config file path is null");
      return 263;
    }
    ObjectInputStream stream = null;
    int result = 0;
    boolean streamClosed = false;
    try
    {
      // StreamCorruptedException and FileNotFoundException are caught ahead of IOException because
      // they are its subclasses, and the general handler would otherwise take them.
      stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(path)));
      this.configDesc = (TVKLocalConfigDesc)stream.readObject();
    }
    catch (StreamCorruptedException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.configDesc = null;
      result = 264;
    }
    catch (FileNotFoundException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.configDesc = null;
      result = 265;
    }
    catch (ClassNotFoundException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.configDesc = null;
      result = 267;
    }
    catch (IOException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.configDesc = null;
      result = 262;
    }
    catch (Throwable e)
    {
      this.configDesc = null;
      result = 262;
    }
    finally
    {
      try
      {
        if (stream != null) {
          stream.close();
        }
        ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "ReadConfigFile():read config file success path:" + path);
        // Also set when the stream was never opened, so a failed open keeps its own code instead
        // of 266.
        streamClosed = true;
      }
      catch (IOException e)
      {
        ThrowableExtension.printStackTrace(e);
        // A failed close discards the descriptor even if it was read completely.
        this.configDesc = null;
      }
      catch (Throwable e)
      {
        this.configDesc = null;
      }
    }
    // a read that succeeded but whose stream could not be closed reports 266
    if (result == 0 && !streamClosed) {
      result = 266;
    }
    return result;
  }
  
  /**
   * Serializes the current configDesc, which may be null, to the path after removing any existing
   * regular file there. Returns 0 on success, 263 for an empty or unopenable path, 271 if the
   * delete throws, and 284 for any other failure.
   */
  public synchronized int saveConfigFile(String configFilePath)
  {
    if (TextUtils.isEmpty(configFilePath))
    {
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "config file path is null");
      return 263;
    }
    File file = new File(configFilePath);
    if (file.exists() && file.isFile()) {
      try
      {
        file.delete();
      }
      catch (Exception e)
      {
        return 271;
      }
    }
    ObjectOutputStream objectOutputStream = null;
    FileOutputStream fileOutputStream = null;
    try
    {
      fileOutputStream = new FileOutputStream(configFilePath);
      objectOutputStream = new ObjectOutputStream(fileOutputStream);
      objectOutputStream.writeObject(this.configDesc);
      objectOutputStream.flush();
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "WriteConfigFile():write config file success");
      return 0;
    }
    catch (FileNotFoundException e)
    {
      ThrowableExtension.printStackTrace(e);
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "WriteConfigFile():config file path Invalid, path:" + configFilePath);
      return 263;
    }
    catch (Exception e)
    {
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "WriteConfigFile():write config file failed, path:" + configFilePath);
      ThrowableExtension.printStackTrace(e);
      return 284;
    }
    finally
    {
      // The object stream is closed before the underlying file stream; a close failure is only
      // printed and does not change the returned code.
      if (objectOutputStream != null) {
        try
        {
          objectOutputStream.close();
        }
        catch (IOException e)
        {
          ThrowableExtension.printStackTrace(e);
        }
      }
      if (fileOutputStream != null) {
        try
        {
          fileOutputStream.close();
        }
        catch (IOException e)
        {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
  }
  
  /**
   * Returns 2 when any string is empty or no descriptor is loaded, 283 when the module is not in
   * records, 281 when it has no file infos, and otherwise the save result.
   */
  public int updateConfigFileInfo(String name, int configVersionCode, String newVersionCode, String newBuild)
  {
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(newVersionCode) && !TextUtils.isEmpty(newBuild) && this.configDesc != null)
    {
      // Copies the current client values into the descriptor so that a later validateConfig on the
      // same device passes; initClientInfo should have run first.
      this.configDesc.setPlatform(this.clientInfo.getPlatform());
      this.configDesc.setOsVersion(this.clientInfo.getOsVersion());
      this.configDesc.setDeviceModel(this.clientInfo.getDeviceModel());
      this.configDesc.setConfigDir(this.clientInfo.getConfigDir());
      this.configDesc.setConfigVersion("1.0.0.19");
      TVKLocalInfoRecord record = getRecords().get(name);
      if (record == null)
      {
        ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "UpdateConfigFileInfo():module not exist, erro:283");
        return 283;
      }
      // These fields change in place before the file-info check, so a 281 return still leaves the
      // record updated in memory.
      record.setVersionCode(configVersionCode);
      record.setVersion(newVersionCode);
      record.setBuild(newBuild);
      // For example, name "player" and version "2.1" give "player_2.1".
      record.setFullName(name + "_" + newVersionCode);
      record.setUpdated(true);
      Map<String, TVKLocalFileInfo> fileInfos = record.getFileInfos();
      if (fileInfos != null && fileInfos.size() > 0)
      {
        for (String key : fileInfos.keySet())
        {
          TVKLocalFileInfo info = fileInfos.get(key);
          // Every file of the module takes the new version string.
          info.setVersion(newVersionCode);
          fileInfos.put(key, info);
        }
        record.setFileInfos(fileInfos);
        getRecords().put(name, record);
        // The same record goes into both maps so that the saved descriptor carries the update.
        this.configDesc.getModuleRecords().put(name, record);
        String prefix = ModuleUpdateUtils.getConfigFilePrefix(this.context);
        String configFileName;
        // A prefix "abc" gives "abc_fileDesc.dat"; the name is appended to the config directory
        // with no separator, so that directory string must end with one.
        if (TextUtils.isEmpty(prefix)) {
          configFileName = "fileDesc.dat";
        } else {
          configFileName = prefix + "_fileDesc.dat";
        }
        ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "UpdateConfigFileInfo configFileName：" + configFileName);
        int result = saveConfigFile(this.clientInfo.getConfigDir() + configFileName);
        // a failed write is retried once
        return result != 0 ? saveConfigFile(this.clientInfo.getConfigDir() + configFileName) : result;
      }
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "UpdateConfigFileInfo():file not exist, erro:281");
      return 281;
    }
    ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "config file path is null");
    return 2;
  }
  
  /**
   * Checks, in this order, the descriptor format version (291), platform (288), OS version (289)
   * and device model (290), and returns the first mismatch. Returns 287 when no descriptor is
   * loaded, and 304 if a check throws, for example on a null field in a loaded descriptor.
   */
  public int validateConfig()
  {
    try
    {
      if (this.configDesc != null)
      {
        if (!this.configDesc.getConfigVersion().equals("1.0.0.19")) {
          return 291;
        }
        if (!this.configDesc.getPlatform().equals(this.clientInfo.getPlatform())) {
          return 288;
        }
        if (!this.configDesc.getOsVersion().equals(this.clientInfo.getOsVersion())) {
          return 289;
        }
        if (!this.configDesc.getDeviceModel().equals(this.clientInfo.getDeviceModel())) {
          return 290;
        }
      }
      else
      {
        return 287;
      }
    }
    catch (Exception e)
    {
      return 304;
    }
    return 0;
  }
  
  /**
   * Removes the module only from the descriptor's module records, not from records, and does not
   * save; an unknown name is ignored.
   */
  public void removeModule(String moduleName)
  {
    if (this.configDesc != null)
    {
      Map<String, TVKLocalInfoRecord> moduleRecords = this.configDesc.getModuleRecords();
      if (!moduleRecords.isEmpty())
      {
        ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "删除模块：" + moduleName);
        moduleRecords.remove(moduleName);
      }
    }
  }
  
  public TVKLocalConfigDesc getConfigDesc()
  {
    return this.configDesc;
  }
  
  public ClientInfo getClientInfo()
  {
    return this.clientInfo;
  }
  
  public Map<String, TVKLocalInfoRecord> getRecords()
  {
    return this.records;
  }
  
  /**
   * Collects device, app and network details into clientInfo once per instance; any throw is
   * logged and leaves initialized false.
   */
  public void initClientInfo()
  {
    try
    {
      if (this.initialized) {
        return;
      }
      if (this.context != null)
      {
        getClientInfo().setDeviceId(DeviceUtils.getDeviceId(this.context));
        getClientInfo().setAppVersionCode(String.valueOf(DeviceUtils.getAppVersionCode(this.context)));
      }
      String model = Build.MODEL;
      String deviceModel;
      try
      {
        // URL encoding turns spaces into '+', so a model "Pixel 5" is stored as "Pixel+5", the
        // same form that updateConfigFileInfo saves and validateConfig compares.
        deviceModel = URLEncoder.encode(model.toString(), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ThrowableExtension.printStackTrace(e);
        deviceModel = "encodeErr";
      }
      catch (Throwable e)
      {
        ThrowableExtension.printStackTrace(e);
        deviceModel = "unKnownException";
      }
      getClientInfo().setPlatform("2");
      getClientInfo().setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
      getClientInfo().setClientType("12");
      getClientInfo().setSdkVersion(AppInfo.getSdkVersion());
      getClientInfo().setDeviceModel(deviceModel);
      getClientInfo().setRequestType("1");
      getClientInfo().setAppId(AppInfo.getAppId());
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "APPID：" + AppInfo.getAppId());
      getClientInfo().setGuid(TVKCommParams.getStaGuid());
      if (this.context != null)
      {
        getClientInfo().setNetworkType(DeviceUtils.getNetworkType(this.context));
        getClientInfo().setOperator(DeviceUtils.getOperator(this.context));
      }
      getClientInfo().setCpuCount(String.valueOf(DeviceUtils.getCpuCount()));
      // Divides the reported value by 1000, so 1800000 becomes 1800.
      getClientInfo().setCpuFrequency(String.valueOf(DeviceUtils.getCpuFrequency() / 1000L));
      getClientInfo().setCpuArch(String.valueOf(DeviceUtils.getCpuArch()));
      getClientInfo().setRandomValue(String.valueOf(Math.random()));
      try
      {
        // If encoding fails here, the model field is left unset.
        getClientInfo().setModel(URLEncoder.encode(Build.MODEL, "UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      catch (Throwable e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      getClientInfo().setOsRelease(Build.VERSION.RELEASE);
      getClientInfo().setQq(TVKCommParams.getQQ());
      getClientInfo().setChannelId(AppInfo.getChannelId());
      getClientInfo().setAppVersionName(AppInfo.getAppVersionName());
      this.initialized = true;
    }
    catch (Throwable e)
    {
      ModuleLogger.log("LoadConfig.java", 0, 4, "ModuleUpdate", "初始化本地信息失败：" + e.toString());
    }
  }
  
  /**
   * Releases the descriptor's resources; clientInfo and records are left as they are.
   */
  public void release()
  {
    if (this.configDesc != null) {
      this.configDesc.release();
    }
  }
}
