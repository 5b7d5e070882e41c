/*
 * Adapts the download-manager interface onto one download facade. The constructor obtains the
 * facade only when the P2P library is present and its native init check passes; otherwise the
 * facade stays null and most methods return false, null, 0 or an empty list without doing
 * anything. Video downloads are keyed by a record ID built from vid and format, and file downloads
 * by the MD5 of their URL. Before a video download starts or resumes, its extra request parameters
 * are registered in the CGI config under that same record ID. Most facade calls are wrapped in
 * catch-Throwable blocks that only print the error and fall through to a default result.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadRecord;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKFileDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKDownloadParam;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKFileDownloadParam;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.middleproxy.TVKDownloadTask;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKDownloadRecord;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKFileDownloadRecord;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIManager;
import com.tencent.qqlive.downloadproxy.tvkp2pproxy.TVKDownloadFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVKDownloadManagerImpl implements  ITVKDownloadManager
{
	private static final String	FILE_NAME	= "TVKDownloadManagerImpl.java";
	private final static String TAG = "downloadProxy";
	/**
	 * Null whenever the library is missing or native init fails; each public method except
	 * getCkeyVer, restartDownloads and the two switch methods tests it first.
	 */
	private ITVKDownloadFacade downloadFacade = null;

	public TVKDownloadManagerImpl()
	{
		if(TVKDownloadProxy.isP2PExist())
		{
			downloadFacade = TVKDownloadFacade.instance();
			// Proxy initialisation runs before isNativeInitSuccess is asked, so the check sees the
			// outcome of initDownload.
			if (!TVKDownloadProxy.isInit()) {
				TVKDownloadProxy.initDownload();
			}
			if(!downloadFacade.isNativeInitSuccess())
			{
				TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "downloadfacade init native failed!!!");
				// Dropping the reference here is what disables the manager, because every later
				// guard tests only this field.
				downloadFacade = null;
			}
		}
		else
		{
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "so load failed");
		}
	}

	public void setDownloadListener(ITVKDownloadListener listener)
	{
		if(downloadFacade != null)
		{
			// The listener is stored only while the facade exists; after it is stored,
			// TVKDownloadTask is told to pick it up.
			TVKDownloadProxy.setDownloadListener(listener);
			TVKDownloadTask.setDownloadLister();
		}

	}

	public boolean startDownload(TVKDownloadParam param)
	{
		if(downloadFacade == null)
			return false;

		if(param == null)
			return false;

		try
		{
			// The download type defaults to 2 and becomes 1 for DRM content; it is passed to the
			// facade together with the isDrm flag.
			int dlType = 2;
			if(param.isDrm())
			{
				dlType = 1;
			}

			// any non-zero spwm value is normalized to "1"
			Map<String, String> requestExtParamMap = param.getRequestExtParamMap();
			if (requestExtParamMap != null && requestExtParamMap.containsKey("spwm")) {
				String spwm = requestExtParamMap.get("spwm");
				// The map is changed in place, so the caller's map sees the rewrite. For example
				// "2" becomes "1" and "0" stays "0"; a key present with a null value also becomes
				// "1", because "0".equals(null) is false.
				if (!"0".equals(spwm)) {
					requestExtParamMap.put("spwm", "1");
				}
			}
			// The parameters are stored under the same record ID passed to the facade below, and
			// before that call is made.
			TVKCGIConfig.getInstance().setRequestExtParam(TVKUtils.makeRecordID(param.getVid(),param.getFormat()), requestExtParamMap);

			return downloadFacade.startDownload(param.getGlobalId(), param.getVid(), param.getFormat(), param.isCharge(), param.isDrm(),
					dlType, TVKUtils.makeRecordID(param.getVid(), param.getFormat()), param.getRecordType());
		}
		catch(Throwable e)
		{
			// Any Throwable, including errors from native calls, is swallowed here, so the caller
			// only sees false.
			e.printStackTrace();
		}

		return false;
	}

	public boolean stopDownload(String vid, String format)
	{
		if(downloadFacade == null)
			return false;

		try
		{
			// The pending CGI request for the record is stopped first, then the facade download
			// itself.
			TVKCGIManager.getInstance().stopCgiRequest(TVKUtils.makeRecordID(vid, format));
			return downloadFacade.stopDownload(TVKUtils.makeRecordID(vid, format));
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public boolean removeDownload(String vid, String format)
	{
		if(downloadFacade == null)
			return false;

		String recordId = TVKUtils.makeRecordID(vid, format);

		// An empty record ID is rejected before the CGI manager or the facade is touched.
		if(TextUtils.isEmpty(recordId))
			return false;
		try
		{
			TVKCGIManager.getInstance().stopCgiRequest(TVKUtils.makeRecordID(vid, format));
			return downloadFacade.removeDownloadRecord(recordId);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public boolean restartDownloads()
	{
		// Always returns false and never reaches the facade.
		return false;
	}

	public boolean resumeDownload(TVKDownloadParam param)
	{
		if(downloadFacade == null)
			return false;

		// Precondition: param must not be null, since it is dereferenced here outside the try
		// block.
		String recordId = TVKUtils.makeRecordID(param.getVid(), param.getFormat());

		if(TextUtils.isEmpty(recordId))
			return false;

		try
		{
			// any non-zero spwm value is normalized to "1"
			Map<String, String> requestExtParamMap = param.getRequestExtParamMap();
			if (requestExtParamMap != null && requestExtParamMap.containsKey("spwm")) {
				String spwm = requestExtParamMap.get("spwm");
				if (!"0".equals(spwm)) {
					requestExtParamMap.put("spwm", "1");
				}
			}
			TVKCGIConfig.getInstance().setRequestExtParam(TVKUtils.makeRecordID(param.getVid(), param.getFormat()), requestExtParamMap);

			// Resuming passes only the record ID and the global ID; the DRM, charge and
			// record-type values are not sent again.
			return downloadFacade.resumeDownload(recordId,  param.getGlobalId());
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public List<ITVKDownloadRecord> getUnFinishedRecords()
	{
		List<ITVKDownloadRecord> tmpList = new ArrayList<ITVKDownloadRecord>();

		if(downloadFacade == null)
			return tmpList;

		// Deduplicates by record ID across pages and keeps the first occurrence, while the list
		// preserves fetch order.
		Map<String, ITVKDownloadRecord> recordMap = new HashMap<String, ITVKDownloadRecord>();
		int offset = 0;
		int limit = 50;
		int getNum = 0;

		try
		{
			// fetch page by page until a short page ends the list
			do
			{
				// With limit 50, pages of 50, 50 and 12 are read at offsets 0, 50 and 100, and the
				// loop stops after the 12-record page because 12 < 50. With exactly 100 records, a
				// third call returns an empty page and the break ends the loop.
				TVKDownloadRecord[] records = downloadFacade.getAllUnFinishRecordsEx(offset, limit);

				if(records == null || records.length == 0)
					break;

				for( int i = 0; i < records.length ; i++)
				{
					if(records[i] == null)
						continue;
					if(recordMap.get(records[i].getRecordId()) == null)
					{
						recordMap.put(records[i].getRecordId(), records[i]);
						tmpList.add(records[i]);
					}
				}
				// The raw page length is used, counting nulls and duplicates, so the offset
				// advances past every row the facade returned.
				getNum = records.length;
				offset += getNum;
			}
			while(getNum >= limit );
		}
		catch (Throwable e)
		{
			// If a page throws, the records gathered from earlier pages are still returned.
			e.printStackTrace();
		}

		return tmpList;
	}

	public void setVideoStorage(String storageName, String lpath)
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.setVideoStorage(storageName, lpath);
			// Right after the path is registered, the storage is given state 1.
			downloadFacade.setVideoStorageState(storageName, 1);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "setVideoStorage error" + e.toString());
		}
	}

	public void switchVideoStorage(String sd)
	{
		if(downloadFacade == null)
			return;

		try
		{
			String version = downloadFacade.getVersion();
			// TVKDownloadTask.loadSuccess is called only when the facade reports the version
			// exactly as "<default>", and it runs before the storage switch.
			if(!TextUtils.isEmpty(version) && "<default>".equals(version)) {
				TVKDownloadTask.loadSuccess();
			}

			downloadFacade.switchVideoStorage(sd);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "switchVideoStorage error" + e.toString());
		}
	}

	public void removeVideoStorage(String sd)
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.removeVideoStorage(sd);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "switchVideoStorage error" + e.toString());
		}
	}

	/**
	 * Empty body: calling it has no effect.
	 */
	public void switchOnAllDownload()
	{
	}

	/**
	 * Empty body: calling it has no effect.
	 */
	public void switchOffAllDownload()
	{
	}

	public ITVKDownloadRecord queryDownload(String vid, String format)
	{
		if(downloadFacade == null)
			return null;

		String recordId = TVKUtils.makeRecordID(vid, format);

		if(TextUtils.isEmpty(recordId))
			return null;

		try
		{
			return downloadFacade.getRecord(recordId);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public boolean isLocalRecord(String vid, String format)
	{
		if(downloadFacade == null)
			return false;

		try
		{
			ITVKDownloadRecord record = queryDownload(vid, format);

			// Returns true only when the record's state equals 3; a missing record or any other
			// state yields false.
			if(record != null && record.getState() == 3)
			{
				return true;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public void startUpdateRecordByIndex(int index)
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.startUpdateRecordByIndex(index);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}		
	}

	public void setTryAccelerate(boolean tryAccelerate)
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.setTryAccelerate(tryAccelerate);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}		
	}

	public void clearCache()
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.clearCache();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public long getCacheSize()
	{
		if(downloadFacade == null)
			return 0;

		try
		{
			return  downloadFacade.getCacheSize();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	public void deinit()
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.deinit();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void setUserData(Map<String, Object> userDataMap)
	{
		if(downloadFacade == null)
			return;
		try
		{
			downloadFacade.setUserData(userDataMap);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void setCookie(String cookie)
	{
		if(downloadFacade == null)
			return;
		try
		{
			downloadFacade.setCookie(cookie);
			// The cookie goes to the facade first and is then stored in TVKProxyConfig; if the
			// facade call throws, the config is left unchanged.
			TVKProxyConfig.getInstance().setCookie(cookie);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void setIsVip(boolean isVip)
	{
		if(downloadFacade == null)
			return;

		try
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// The flag is sent as integer 1 or 0 under the single key "qq_is_vip" through the
			// generic user-data map.
			if(isVip)
				map.put("qq_is_vip", 1);
			else
				map.put("qq_is_vip", 0);

			downloadFacade.setUserData(map);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "setQQIsVip setUserData native method not found");
		}
	}

	@Override
	public void setServerConfig(String serverConfig)
	{
		if(downloadFacade == null)
			return;

		try
		{
			// The facade only gates this call; the config itself is saved through
			// TVKDownloadProxy.
			TVKDownloadProxy.saveServerConfig(serverConfig);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public int getCkeyVer()
	{
		// Not gated on the facade, so it answers even when the manager is disabled.
		return TVKDownloadProxy.getCkeyVer();
	}

	public String getCurrentVersion()
	{
		if(downloadFacade == null)
			return null;

		try
		{
			return downloadFacade.getVersion();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "getCurrentVersion native method not found");
		}

		return null;
	}

	public void pushEvent(int eventCode)
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.pushEvent(eventCode);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "pushEvent native method not found");
		}
	}

	public void appToBack()
	{
		if(downloadFacade == null)
			return;

		try
		{
			// Backgrounding is reported as event code 13 and foregrounding as 14, through the same
			// path as pushEvent.
			downloadFacade.pushEvent(13);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "appToBack pushEvent native method not found");
		}
	}

	public void appToFront()
	{
		if(downloadFacade == null)
			return;

		try
		{
			downloadFacade.pushEvent(14);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "appToFront pushEvent native method not found");
		}
	}

	public boolean isExistP2P()
	{
		if(downloadFacade == null)
			return false;

		// Returns false when the facade is null even if the library exists, for example after
		// native init failed.
		return TVKDownloadProxy.isP2PExist();
	}

	public boolean updateDownloadPosition(String vid, String format, int second)
	{
		if(downloadFacade == null)
			return false;

		try
		{
			String recordId = TVKUtils.makeRecordID(vid, format);

			if(TextUtils.isEmpty(recordId))
			{
				TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "recordId is empty");
				return false;
			}

			// The position in seconds is forwarded unchanged under the record ID.
			return  downloadFacade.updateDownloadPosition(recordId, second);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "appToFront pushEvent native method not found");
		}

		return false;
	}

	@Override
	public void setUpc(String upc) {
		if(downloadFacade == null)
			return;
		// Not wrapped in try, so a facade exception reaches the caller; a null or empty upc is
		// sent as "".
		Map<String, Object> map = new HashMap<String, Object>();

		if(TextUtils.isEmpty(upc)){
			map.put("carrier_pesudo_code", "");
		}else {
			map.put("carrier_pesudo_code", upc);
		}

		downloadFacade.setUserData(map);

	}

	@Override
	public void setOfflineDownloadMultCount(int downloadMultCount) {
		if(downloadFacade == null)
			return;
		Map<String, Object> map = new HashMap<String, Object>();

		// The count is forwarded unchecked as an Integer under "offlineDownloadmultCount", and no
		// exception handling wraps the call.
		map.put("offlineDownloadmultCount", downloadMultCount);

		downloadFacade.setUserData(map);

	}

	@Override
	public void setCanDownloadAndPlay(boolean canDownloadAndPlay)
	{
		if(downloadFacade == null)
			return;

		try
		{
			Map<String, Object> map = new HashMap<String, Object>();
			if(canDownloadAndPlay)
				map.put("download_and_play", 1);
			else
				map.put("download_and_play", 0);

			downloadFacade.setUserData(map);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			TVKUtils.printTag(FILE_NAME, 0, Log.ERROR,TAG, "setQQIsVip setUserData native method not found");
		}
	}

	@Override
	public void setFileDownloadListener(ITVKFileDownloadListener listener) {
		if(downloadFacade != null)
		{
			downloadFacade.setFileDownloadListener(listener);
		}
	}

	@Override
	public boolean startFileDownload(TVKFileDownloadParam param) {
		if(downloadFacade == null)
			return false;
		try
		{
			if(param != null && !TextUtils.isEmpty(param.getUrl()))
			{
				// The record ID is the MD5 of the URL; stop, remove and query recompute the same
				// hash, so callers must pass the identical URL string.
				String fileName = TVKUtils.getMd5(param.getUrl());
				TVKUtils.printTag("TVKDownloadFacade.java", 692, Log.INFO, TAG,
						String.format("Dispatch callback: file download state changed, url:%s, recordID:%s dltype:%d",
								param.getUrl(), fileName, param.getdltype()));
				// The last argument is always an empty string.
				return downloadFacade.startFileDownload(param.getUrl(), fileName, param.getdltype(),"");
			}
			else
				return false;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean stopFileDownload(String url) {
		if(downloadFacade != null){
			String recordID = TVKUtils.getMd5(url);
			// File downloads are stopped through the same facade stopDownload used for videos,
			// keyed by the URL hash; no CGI request is stopped here.
			return downloadFacade.stopDownload(recordID);
		}
		return false;
	}

	@Override
	public boolean removeFileRecord(String url) {
		if(downloadFacade != null) {
			String recordID = TVKUtils.getMd5(url);
			return downloadFacade.removeDownloadRecord(recordID);
		}
		return false;
	}

	@Override
	public TVKFileDownloadRecord queryFileRecord(String url) {
		TVKFileDownloadRecord record = null;
		if(downloadFacade == null){
			return record;
		}

		// Only this query waits for the facade's database before looking up the record.
		downloadFacade.waitForDatabase();

		String recordID = TVKUtils.getMd5(url);

		ITVKDownloadRecord tempRecord = downloadFacade.getRecord(recordID);
		if(tempRecord != null) {
			// Copies six fields of the facade record into a file record; when no record exists,
			// null is returned.
			record = new TVKFileDownloadRecord(tempRecord.getRecordId(),
					tempRecord.getFormat(),
					tempRecord.getState(),
					tempRecord.getFileSize(),
					tempRecord.getErrorCode(),
					tempRecord.getCurrentSize());
		}
		return record;
	}
}
