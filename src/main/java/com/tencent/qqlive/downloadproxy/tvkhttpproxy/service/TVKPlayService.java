/*
 * Runs a bound Android service that hands out one binder, the inner PlayManager, through which
 * clients in other processes drive the in-process playback proxy. Binder calls lazily obtain the
 * play manager from TVKFactoryManager and then forward their arguments unchanged. Client listener
 * interfaces are wrapped in adapters that relay events back over binder and swallow any failure.
 * The service also tracks the app's main process by pid: bind and rebind refresh that pid, and an
 * unbind seen after the main process has gone or changed pid stops all playback. The mPlayListener
 * field is shared by the play-start and listener-setting calls, and each adapter copies the value
 * it held when the adapter was built.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKAdvDownloadListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPrepareListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKTimecostReportAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKTimeCostReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.moduleupdate.ModuleUpdateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TVKPlayService extends Service
{
	//如果想保留全局的Binder对象
	private ITVKPlayManagerAIDL.Stub playManager = null;
	
	/**
	 * Last client play listener handed in by startOnlineOrOfflinePlay, startPlayByVinfo or
	 * setPlayListener. Each new call overwrites it, but adapters already built keep the listener
	 * they copied at construction.
	 */
	private ITVKPlayListenerAIDL mPlayListener = null; 
	
	/**
	 * Pid of the process named after the package, as last seen by isExistMainProcess; -1 until the
	 * first successful lookup. A change between two lookups is how a main process with a new pid
	 * is detected.
	 */
	private int pid = -1;
	/**
	 * Returns the same binder on every bind and creates it on first use. The result of
	 * isExistMainProcess is ignored here, but the call still records the main-process pid that
	 * onUnbind later compares against.
	 */
	@Override
	public IBinder onBind(Intent intent) 
	{
		if (null == playManager)
		{
			//返回一个代理对象
			playManager = new PlayManager();
		}
	
		isExistMainProcess();
		return playManager;
	}
	
	/**
	 * Stops every play when clients have unbound and the main process is either absent or now has
	 * a different pid. The context check means nothing is stopped if the proxy was never given an
	 * application context, which initPlayManager supplies on first binder use.
	 */
	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.d("p2pproxy", "onUnbind");
		if (null != TVKTencentDownloadProxy.getApplicationContext() && !isExistMainProcess())
		{
			//断开Service，回收所有资源		
			TVKFactoryManager.getPlayManagerService().stopAllPlay();
		}
		super.onUnbind(intent);
		// Returning true asks the system to call onRebind, not onBind, when a client binds again
		// later.
		return true;
	}
	/**
	 * Runs on later binds after onUnbind returned true. It refreshes the stored main-process pid
	 * and republishes the proxy's current version to ModuleUpdateManager under the key "p2p". Any
	 * failure in the version lookup is printed and ignored, so the rebind still completes.
	 */
	@Override
	public void onRebind(Intent intent)
	{
		Log.d("p2pproxy", "onrebind");
		isExistMainProcess();
		if (null != playManager)
		{
			try
			{
				// getCurrentVersion runs initPlayManager first, so this also creates the
				// in-process play manager if no binder call has done so yet.
				ModuleUpdateManager.getInstance().setModuleVersion("p2p", playManager.getCurrentVersion());
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		
		super.onRebind(intent);
	}
	
	/**
	 * The service does no work on start commands; all behaviour comes through the binder.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		super.onStartCommand(intent, flags, startId);
		// With START_NOT_STICKY the system does not recreate the service after its process is
		// killed unless it is started or bound again.
		return START_NOT_STICKY;
	}
		
	//全局的Binder对象
	public class PlayManager extends ITVKPlayManagerAIDL.Stub 
	{
		/**
		 * The in-process play manager that every binder method delegates to; it stays null until
		 * initPlayManager first runs.
		 */
		private ITVKPlayManager mPlayManager = null;
		
		/**
		 * Fetches the play manager once and, if the proxy has no application context yet, gives it
		 * this service's one. Each delegating method calls this first, so clients need no separate
		 * setup call before using the binder.
		 */
		private void initPlayManager()
		{
			if (null == mPlayManager)
			{
				mPlayManager = TVKFactoryManager.getPlayManagerService();
				// This service's context is only a fallback; a context the proxy already holds is
				// kept as it is.
				if (null == TVKTencentDownloadProxy.getApplicationContext())
				{
					TVKTencentDownloadProxy.setApplicationContext(TVKPlayService.this.getApplicationContext());
				}
			
			}
		}
		
		public void setPlayCapacity(int nMaxBufferCapacityMs) 
		{
			initPlayManager();
			mPlayManager.setPlayCapacity(nMaxBufferCapacityMs);
		}
		
		/**
		 * Starts an online or offline play for the given player instance and returns the play
		 * manager's result. A non-null client listener is wrapped in an adapter that forwards each
		 * ITVKPlayListener event to it, and a null one is passed on as null. Any Throwable from
		 * the start is printed and then reported to the caller as a RemoteException instead of a
		 * return value. The method is synchronized on this binder, so two concurrent calls to it
		 * cannot interleave their write and read of mPlayListener.
		 */
		public synchronized int startOnlineOrOfflinePlay(int mPlayerInstanceId, 
					String strVid, String strCKey,  
					String vWeb_type, boolean bOnline, boolean isLocalPlay, int defn, 
					ITVKPlayListenerAIDL listener, Map mapParameter, Map mapExtraInfo)  throws RemoteException
		{
			initPlayManager();
			try
			{
				// This is stored before the adapter is built because the adapter's field
				// initializer reads mPlayListener, not the parameter.
				mPlayListener = listener ;
				return mPlayManager.startOnlineOrOfflinePlay(null, mPlayerInstanceId, strVid, strCKey, vWeb_type, bOnline, isLocalPlay, defn, (listener != null)? new ITVKPlayListener(){
					// Snapshot of the listener at construction time; later writes to mPlayListener
					// do not redirect this adapter.
					private ITVKPlayListenerAIDL listenerAIDL = mPlayListener;
					
					// Each forwarding method catches every Throwable, including a RemoteException
					// from a client that has died. A failing client therefore never passes an
					// error back into the play manager.
					@Override
					public void onPlayProgress(long currentPosition, long totalDuration)
					{
						try 
						{
							listenerAIDL.onPlayProgress(currentPosition, totalDuration);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayInfoData(int dataType, Object data, TVKPlayDataInfo mTVKPlayDataInfo)
					{
						try
						{
							// data must be a String and mTVKPlayDataInfo must be non-null.
							// Otherwise the cast or the getJson call throws, and the catch below
							// drops the event.
							listenerAIDL.onPlayInfoData(dataType, (String) data, mTVKPlayDataInfo.getJson());
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayInfoSuccess(int dataType, TVKCGIVideoInfo mTVKCGIVideoInfo)
					{
						try 
						{
							listenerAIDL.onPlayInfoSuccess(dataType, mTVKCGIVideoInfo);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						
					}
		
					@Override
					public void onPlayInfoError(int dataType, String strStatuInfo, Object data)
					{
						try
						{
							listenerAIDL.onPlayInfoError(dataType, strStatuInfo, (String) data);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					// Query callbacks fall back to 0 when the client cannot answer, so the play
					// manager sees a zero value rather than an exception.
					@Override
					public long getPlayerBufferLength()
					{
						try 
						{
							return listenerAIDL.getPlayerBufferLength();
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
					@Override
					public long getCurrentPosition()
					{
						try
						{
							return listenerAIDL.getCurrentPosition();
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
				
					@Override
					public int getCurrentPlayClipNo()
					{
						try
						{
							return listenerAIDL.getCurrentPlayClipNo() ;
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
					@Override
					public long getAdvRemainTime()
					{
						try
						{
							return listenerAIDL.getAdvRemainTime();
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
					@Override
					public void onCurrentPlayClipDownLoadFinish(int nClipNo, int nFormatId)
					{
						try
						{
							listenerAIDL.onCurrentPlayClipDownLoadFinish(nClipNo, nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onCurrentPlayClipConnectFailed(int nFormatId)
					{
						try 
						{
							listenerAIDL.onCurrentPlayClipConnectFailed(nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onCurrentPlayClipConnectSuccess(int nFormatId)
					{
						try
						{
							listenerAIDL.onCurrentPlayClipConnectSuccess(nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayError(int downloadErrorCode, int errorCode, String strDetailInfo)
					{
						try
						{
							listenerAIDL.onPlayError(downloadErrorCode, errorCode, strDetailInfo);
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onCurrentVideoAllDownloadFinish(int nFormatId)
					{
						try 
						{
							listenerAIDL.onCurrentVideoAllDownloadFinish(nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onLoopVideoStartPlay(String strVid)
					{
						try
						{
							listenerAIDL.onLoopVideoStartPlay(strVid);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onLoopAdvStartPlay(String strVid)
					{
						try
						{
							listenerAIDL.onLoopAdvStartPlay(strVid);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayByUrlError(String strUrl, String strPlayType)
					{
						try
						{
							listenerAIDL.onPlayByUrlError(strUrl, strPlayType);
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayRequestError(String strPlayID, int httpErrCode)
					{
						try 
						{
							listenerAIDL.onPlayRequestError(strPlayID, httpErrCode);
						} 
						catch (Throwable e) 
						{
							e.printStackTrace();
						}
					}
		
					
					

					@Override
					public Object onPlayCallback(int nKey, Object userData,
							Object param1, Object param2)
					{
						try
						{
							// The AIDL call takes a single list, so the three arguments are packed
							// in the order userData, param1, param2, and the client must read them
							// by position. An element the parcel cannot write makes the call
							// throw, and the event is dropped.
							List l = new ArrayList();
							
							l.add(userData );
							l.add(param1 );
							l.add(param2 );
							
							listenerAIDL.onPlayCallback(nKey, l);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						// This always returns null, so no reply from the client reaches the play
						// manager.
						return null;
					}

					@Override
					public void onCurrentPlayCDNURLCallBack(int nCurrentPlayClipNo , String strCurrentPlayCDNURL)
					{
						// A null CDN URL is dropped here and never crosses to the client.
						if(strCurrentPlayCDNURL == null)
							return;
						
						try
						{
							listenerAIDL.onCurrentPlayCDNURLCallBack(nCurrentPlayClipNo , strCurrentPlayCDNURL);
						}
						catch (Throwable e) 
						{
							e.printStackTrace();
						}
					}

					@Override
					public String getPlayInfo(int info)
					{
						try
						{
							return listenerAIDL.getPlayInfo(info);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						// A query the client cannot answer yields an empty string, not null.
						return "";
					};
					
					
				} : null, mapParameter, mapExtraInfo);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			// This is reached only after the catch above, because a successful start returns from
			// inside the try.
			throw new RemoteException();
		}
		
		/**
		 * Follows the same flow as startOnlineOrOfflinePlay, but it passes the caller's vinfo
		 * string to the play manager instead of the online, local-play and extra-info arguments. A
		 * null listener again becomes a null adapter, and any failure becomes a RemoteException.
		 */
		@Override
		public int startPlayByVinfo(int mPlayerInstanceId, int defn, String strVid, String strCKey, String vWeb_type,
				ITVKPlayListenerAIDL listener, Map mapParameter, String vinfo)
						throws RemoteException
		{
			initPlayManager();
			try
			{
				mPlayListener = listener ;
				// The adapter below matches the one in startOnlineOrOfflinePlay method for method,
				// including the 0 and empty-string fallbacks and the null CDN URL check.
				return mPlayManager.startPlayByVinfo(null, mPlayerInstanceId, defn, strVid, strCKey, vWeb_type, (listener != null)? new ITVKPlayListener(){
					private ITVKPlayListenerAIDL listenerAIDL = mPlayListener;
					
					@Override
					public void onPlayProgress(long currentPosition, long totalDuration)
					{
						try 
						{
							listenerAIDL.onPlayProgress(currentPosition, totalDuration);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayInfoData(int dataType, Object data, TVKPlayDataInfo mTVKPlayDataInfo)
					{
						try
						{
							// The same cast and null requirements as in the other adapters apply:
							// a non-String data value or a null info object drops the event.
							listenerAIDL.onPlayInfoData(dataType, (String) data, mTVKPlayDataInfo.getJson());
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayInfoSuccess(int dataType, TVKCGIVideoInfo mTVKCGIVideoInfo)
					{
						try 
						{
							listenerAIDL.onPlayInfoSuccess(dataType, mTVKCGIVideoInfo);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						
					}
		
					@Override
					public void onPlayInfoError(int dataType, String strStatuInfo, Object data)
					{
						try
						{
							listenerAIDL.onPlayInfoError(dataType, strStatuInfo, (String) data);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public long getPlayerBufferLength()
					{
						try 
						{
							return listenerAIDL.getPlayerBufferLength();
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
					@Override
					public long getCurrentPosition()
					{
						try
						{
							return listenerAIDL.getCurrentPosition();
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
				
					@Override
					public int getCurrentPlayClipNo()
					{
						try
						{
							return listenerAIDL.getCurrentPlayClipNo() ;
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
					@Override
					public long getAdvRemainTime()
					{
						try
						{
							return listenerAIDL.getAdvRemainTime();
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return 0;
					}
		
					@Override
					public void onCurrentPlayClipDownLoadFinish(int nClipNo, int nFormatId)
					{
						try
						{
							listenerAIDL.onCurrentPlayClipDownLoadFinish(nClipNo, nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onCurrentPlayClipConnectFailed(int nFormatId)
					{
						try 
						{
							listenerAIDL.onCurrentPlayClipConnectFailed(nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onCurrentPlayClipConnectSuccess(int nFormatId)
					{
						try
						{
							listenerAIDL.onCurrentPlayClipConnectSuccess(nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayError(int downloadErrorCode, int errorCode, String strDetailInfo)
					{
						try
						{
							listenerAIDL.onPlayError(downloadErrorCode, errorCode, strDetailInfo);
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onCurrentVideoAllDownloadFinish(int nFormatId)
					{
						try 
						{
							listenerAIDL.onCurrentVideoAllDownloadFinish(nFormatId);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onLoopVideoStartPlay(String strVid)
					{
						try
						{
							listenerAIDL.onLoopVideoStartPlay(strVid);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onLoopAdvStartPlay(String strVid)
					{
						try
						{
							listenerAIDL.onLoopAdvStartPlay(strVid);
						} 
						catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayByUrlError(String strUrl, String strPlayType)
					{
						try
						{
							listenerAIDL.onPlayByUrlError(strUrl, strPlayType);
						} catch (Throwable e)
						{
							e.printStackTrace();
						}
					}
		
					@Override
					public void onPlayRequestError(String strPlayID, int httpErrCode)
					{
						try 
						{
							listenerAIDL.onPlayRequestError(strPlayID, httpErrCode);
						} 
						catch (Throwable e) 
						{
							e.printStackTrace();
						}
					}
		
					
					

					@Override
					public Object onPlayCallback(int nKey, Object userData,
							Object param1, Object param2)
					{
						try
						{
							// The list is packed in the same positional order as in the other
							// adapters.
							List l = new ArrayList();
							
							l.add(userData );
							l.add(param1 );
							l.add(param2 );
							
							listenerAIDL.onPlayCallback(nKey, l);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return null;
					}

					@Override
					public void onCurrentPlayCDNURLCallBack(int nCurrentPlayClipNo , String strCurrentPlayCDNURL)
					{
						if(strCurrentPlayCDNURL == null)
							return;
						
						try
						{
							listenerAIDL.onCurrentPlayCDNURLCallBack(nCurrentPlayClipNo , strCurrentPlayCDNURL);
						}
						catch (Throwable e) 
						{
							e.printStackTrace();
						}
					}

					@Override
					public String getPlayInfo(int info)
					{
						try
						{
							return listenerAIDL.getPlayInfo(info);
						}
						catch (Throwable e)
						{
							e.printStackTrace();
						}
						return "";
					};
					
					
				} : null, mapParameter, vinfo);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			// Any start failure reaches the client as a RemoteException, never as an error code.
			throw new RemoteException();
		}
		
		/**
		 * Unlike the play-start paths, this call and the next-vid calls pass the proxy's stored
		 * application context. The first initPlayManager call set that context if it was missing.
		 */
		public int getDlnaUrl(int mPlayerInstanceId, String strVid, String strCKey,  
				String vWeb_type, boolean flowid, boolean isLocalPlay, String strDefn, Map mapParameter) 
		{
			initPlayManager();
			Context context = TVKTencentDownloadProxy.getApplicationContext();
			return mPlayManager.getDlnaUrl(context, null, mPlayerInstanceId, strVid, strCKey, vWeb_type, flowid, isLocalPlay, strDefn, mapParameter);
		}
		
		/**
		 * Returns the play manager's result, or prints the failure and throws RemoteException.
		 */
		public String startAdvPlay(final String strVid)  throws RemoteException
		{
			initPlayManager();
			try
			{
				return mPlayManager.startAdvPlay(strVid);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			throw new RemoteException();
		}
		
		public void stopPlay(int mPlayerInstanceId) 
		{
			initPlayManager();
			mPlayManager.stopPlay(mPlayerInstanceId);
		}
		
		public void prepareMP4(int parmPlayerInstanceId) 
		{
			initPlayManager();
			mPlayManager.prepareMP4(parmPlayerInstanceId);
		}
		
		public String buildPlayURLMP4(int parmPlayerInstanceId, boolean parmIsConsiderDownloadRule) 
		{
			initPlayManager();
			return mPlayManager.buildPlayURLMP4(parmPlayerInstanceId, parmIsConsiderDownloadRule);
		}
		
		public String[] buildPlayURLMP4Back(int parmPlayerInstanceId) 
		{
			initPlayManager();
			return mPlayManager.buildPlayURLMP4Back(parmPlayerInstanceId);
		}
		
		public String buildCaptureImageURLMP4(int mPlayerInstanceId, boolean parmIsConsiderDownloadRule) 
		{
			initPlayManager();
			return mPlayManager.buildCaptureImageURLMP4(mPlayerInstanceId, parmIsConsiderDownloadRule);
		}
		
		/**
		 * Returns -1 without touching the play manager when the factory reports that the service
		 * is not in use. This is the only delegating method with a guard before initPlayManager.
		 */
		public int getErrorCode(int mPlayerInstanceId) 
		{
			if (!TVKFactoryManager.getIsUseService())
			{
				return -1;
			}
			initPlayManager();
			return mPlayManager.getErrorCode(mPlayerInstanceId);
		}
		
		public boolean isLocalVideo(int mPlayerInstanceId) 
		{
			initPlayManager();
			return mPlayManager.isLocalVideo(mPlayerInstanceId);
		}
		
		public long getCurrentOffset(int mPlayerInstanceId) 
		{
			initPlayManager();
			return mPlayManager.getCurrentOffset(mPlayerInstanceId);
		}
		
		public long getTotalOffset(int mPlayerInstanceId) 
		{
			initPlayManager();
			return mPlayManager.getTotalOffset(mPlayerInstanceId);
		}

		/**
		 * Wraps the client's ad-download listener so its single finish event crosses back over
		 * binder. The adapter holds the parameter directly rather than mPlayListener, and a
		 * failing or null listener only prints a stack trace.
		 */
		public void setAdvDownloadListener(final ITVKAdvDownloadListenerAIDL listener)
		{
			initPlayManager();
			ITVKAdvDownloadListener l = new ITVKAdvDownloadListener(){

				@Override
				public void onAllAdvDownloadFinish()
				{
					try
					{
						listener.onAllAdvDownloadFinish();
					} catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
				
			};
			mPlayManager.setAdvDownloadListener(l);
		}
		
		/**
		 * Sets a play listener outside a play start. It overwrites mPlayListener and then builds
		 * the same forwarding adapter. Unlike the start methods, a null listener is still wrapped.
		 * Every event then fails inside its try and is dropped, and queries return 0 or an empty
		 * string.
		 */
		public void setPlayListener(final ITVKPlayListenerAIDL listener) 
		{
			initPlayManager();
			mPlayListener = listener ;
			ITVKPlayListener l = new ITVKPlayListener(){
				// This copies mPlayListener, which was just set from the parameter, so the adapter
				// targets this call's listener.
				private ITVKPlayListenerAIDL listenerAIDL = mPlayListener;
				
				@Override
				public void onPlayProgress(long currentPosition, long totalDuration)
				{
					try 
					{
						listenerAIDL.onPlayProgress(currentPosition, totalDuration);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoData(int dataType, Object data, TVKPlayDataInfo mTVKPlayDataInfo)
				{
					try
					{
						// The same rule holds as in the start adapters: non-String data or null
						// info is dropped by the catch.
						listenerAIDL.onPlayInfoData(dataType, (String) data, mTVKPlayDataInfo.getJson());
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoSuccess(int dataType, TVKCGIVideoInfo mTVKCGIVideoInfo)
				{
					try 
					{
						listenerAIDL.onPlayInfoSuccess(dataType, mTVKCGIVideoInfo);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					
				}

				@Override
				public void onPlayInfoError(int dataType, String strStatuInfo, Object data)
				{
					try
					{
						listenerAIDL.onPlayInfoError(dataType, strStatuInfo, (String) data);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public long getPlayerBufferLength()
				{
					try 
					{
						return listenerAIDL.getPlayerBufferLength();
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public long getCurrentPosition()
				{
					try
					{
						return listenerAIDL.getCurrentPosition();
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					return 0;
				}

			
				@Override
				public int getCurrentPlayClipNo()
				{
					try
					{
						return listenerAIDL.getCurrentPlayClipNo() ;
					} catch (Throwable e)
					{
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public long getAdvRemainTime()
				{
					try
					{
						return listenerAIDL.getAdvRemainTime();
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public void onCurrentPlayClipDownLoadFinish(int nClipNo, int nFormatId)
				{
					try
					{
						listenerAIDL.onCurrentPlayClipDownLoadFinish(nClipNo, nFormatId);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectFailed(int nFormatId)
				{
					try 
					{
						listenerAIDL.onCurrentPlayClipConnectFailed(nFormatId);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectSuccess(int nFormatId)
				{
					try
					{
						listenerAIDL.onCurrentPlayClipConnectSuccess(nFormatId);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayError(int downloadErrorCode, int errorCode, String strDetailInfo)
				{
					try
					{
						listenerAIDL.onPlayError(downloadErrorCode, errorCode, strDetailInfo);
					} catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onCurrentVideoAllDownloadFinish(int nFormatId)
				{
					try 
					{
						listenerAIDL.onCurrentVideoAllDownloadFinish(nFormatId);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onLoopVideoStartPlay(String strVid)
				{
					try
					{
						listenerAIDL.onLoopVideoStartPlay(strVid);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onLoopAdvStartPlay(String strVid)
				{
					try
					{
						listenerAIDL.onLoopAdvStartPlay(strVid);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayByUrlError(String strUrl, String strPlayType)
				{
					try
					{
						listenerAIDL.onPlayByUrlError(strUrl, strPlayType);
					} catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayRequestError(String strPlayID, int httpErrCode)
				{
					try 
					{
						listenerAIDL.onPlayRequestError(strPlayID, httpErrCode);
					} 
					catch (Throwable e) 
					{
						e.printStackTrace();
					}
				}

				

				@Override
				public Object onPlayCallback(int nKey, Object userData,
						Object param1, Object param2)
				{
					try
					{
						// Positional packing is the same as in the start adapters, and the method
						// again returns null.
						List l = new ArrayList();
						
						l.add(userData );
						l.add(param1 );
						l.add(param2 );
						
						listenerAIDL.onPlayCallback(nKey, l);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					return null;
				}

				

				@Override
				public void onCurrentPlayCDNURLCallBack(int nCurrentPlayClipNo , String strCurrentPlayCDNURL) 
				{
					if(strCurrentPlayCDNURL == null)
						return;
					
					try
					{
						listenerAIDL.onCurrentPlayCDNURLCallBack(nCurrentPlayClipNo , strCurrentPlayCDNURL);
					}
					catch (Throwable e) 
					{
						e.printStackTrace();
					}
					
				}

				@Override
				public String getPlayInfo(int info)
				{
					try
					{
						return listenerAIDL.getPlayInfo(info);
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					// An empty string is the fallback for any failure, including a null listener.
					return "";
				};
			};
			mPlayManager.setPlayListener(l);
		}
		

		/**
		 * Forwards prepare success and prepare error to the client listener. As with the other
		 * adapters, client failures are printed and swallowed.
		 */
		public void setPrepareListener(final ITVKPrepareListenerAIDL listener) 
		{
			initPlayManager();
			ITVKPrepareListener l = new ITVKPrepareListener(){

				@Override
				public void onPrepareOK(int nFormatId)
				{
					try 
					{
						listener.onPrepareOK(nFormatId);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onPrepareError(int downloadErrorCode)
				{
					try
					{
						listener.onPrepareError(downloadErrorCode);
					} 
					catch (Throwable e)
					{
						e.printStackTrace();
					}
				}
				
			};
			mPlayManager.setPrepareListener(l);
		}
		
		/**
		 * Returns null when the play manager has no report for this player instance, so clients
		 * must check the result before use. Otherwise it returns a new stub, and each of its calls
		 * queries the captured report object at call time; nothing is copied here. Unlike the
		 * listener adapters, the stub catches nothing, so a failure in the report propagates to
		 * the binder call.
		 */
		public ITVKTimecostReportAIDL getTimecostReport(int parmPlayerInstanceId) 
		{
			initPlayManager();
			final ITVKTimeCostReport timecostReport = mPlayManager.getTimeCostReport(parmPlayerInstanceId);
			if (null == timecostReport)
			{
				return null;
			}
			else
			{
				return new ITVKTimecostReportAIDL.Stub()
				{
					
					@Override
					public int syncTime() throws RemoteException
					{
						return  timecostReport.syncTime();
					}
					
					@Override
					public int getvinfo() throws RemoteException
					{
						return timecostReport.getvinfo();
					}
					
					@Override
					public int getM3U8() throws RemoteException
					{
						return timecostReport.getM3U8();
					}
					
					@Override
					public int getkey() throws RemoteException
					{
						return timecostReport.getkey();
					}
					
					@Override
					public int getTS(int requestCount) throws RemoteException
					{
						return timecostReport.getTS(requestCount);
					}
					
					@Override
					public int getErrorCode(int nCurrentBackUpUrlid) throws RemoteException
					{
						return timecostReport.getErrorCode(nCurrentBackUpUrlid);
					}
					
					@Override
					public int getDNSTime(int percentValue) throws RemoteException
					{
						return timecostReport.getDNSTime(percentValue);
					}
					
					@Override
					public int getConnectTime(int percentValue) throws RemoteException
					{
						return timecostReport.getConnectTime(percentValue);
					}
					
					@Override
					public int getDataRecvTime(int savePlayItem) throws RemoteException
					{
						return timecostReport.getDataRecvTime(savePlayItem);
					}
					
					@Override
					public String getPlayURL() throws RemoteException
					{
						return timecostReport.getPlayURL();
					}
					
					@Override
					public String getCDNID() throws RemoteException
					{
						return timecostReport.getCDNID();
					}
				};
			}
		}
		
		public void setCookie(String parmNewCookie)
		{
			initPlayManager();
			mPlayManager.setCookie(parmNewCookie);
		}
		
		public void setOpenApi(String parmNewAppId, String parmNewOpenId, String parmNewAccessToken, String parmNewPf)
		{
			initPlayManager();
			mPlayManager.setOpenApi(parmNewAppId, parmNewOpenId, parmNewAccessToken, parmNewPf);
		}
		
		public int getDWType()
		{
			initPlayManager();
			return mPlayManager.getDWType();
		}
		
		/**
		 * Passes the stored application context ahead of the caller's arguments and returns the
		 * play manager's result unchanged.
		 */
		public int setNextVid(String strVid, String strCKey, boolean bSaveplay, boolean bColse, boolean isVertical, long currTime, long mCacheTime, Map mapParameter) 
		{
			initPlayManager();
			Context context = TVKTencentDownloadProxy.getApplicationContext();
			return mPlayManager.setNextVid(context, strVid, strCKey, bSaveplay, bColse, isVertical, currTime, mCacheTime, mapParameter);
		}
		
		/**
		 * This is the vinfo variant of setNextVid; it takes the same context handling and adds the
		 * player instance id and the vinfo string.
		 */
		public int setNextVidByVinfo(int parmPlayerInstanceId, String strVid, String strCKey, boolean bSaveplay, boolean bColse, boolean isVertical, long currTime, long mCacheTime, Map mapParameter, String csVinfo)
		{
			initPlayManager();
			Context context = TVKTencentDownloadProxy.getApplicationContext();
			return mPlayManager.setNextVidByVinfo(context, parmPlayerInstanceId, strVid, strCKey, bSaveplay, bColse, isVertical, currTime, mCacheTime, mapParameter, csVinfo);
		}
		public int setErrorCode(int mPlayerInstanceId,int mNewErrorCode)
		{
			initPlayManager();
			return mPlayManager.setErrorCode(mPlayerInstanceId, mNewErrorCode);
			
		}
		
		public int startLivePlay(String strLiveUrl, String strKey, String strGuid,int mLiveType, String strLiveChannelName)
		{
			initPlayManager();
			return mPlayManager.startLivePlay(strLiveUrl, strKey, strGuid, mLiveType, strLiveChannelName);
		}
		
		public void stopLivePlay(int parmPlayerInstanceId)
		{
			initPlayManager();
			mPlayManager.stopLivePlay(parmPlayerInstanceId);
		}
		
		public int setLiveLibraryPath(String mLivelibraryPath)
		{
			initPlayManager();
			return mPlayManager.setLiveLibraryPath(mLivelibraryPath);
		}
		
		public void setMaxUseMemory(int maxUseMemory) 
		{
			initPlayManager();
			mPlayManager.setMaxUseMemory(maxUseMemory);
		}
		
		public String getCurrentPlayURL()
		{
			initPlayManager();
			return mPlayManager.getCurrentPlayURL();
		}
		
		public String getCurrentPlayCDNURL(int mPlayerInstanceId)
		{
			initPlayManager();
			return mPlayManager.getCurrentPlayCDNURL(mPlayerInstanceId);
		}
		 
		public void pauseDownloadOn3G()
		{
			initPlayManager();
			mPlayManager.pauseDownloadOn3G();
		}
		
		public void resumeDownloadOn3G()
		{
			initPlayManager();
			mPlayManager.resumeDownloadOn3G();
		}

		/**
		 * mPlayerInstanceId and nPlayerInstanceId are each forwarded in their own positions; this
		 * method does not reconcile them.
		 */
		public int StartPlayByUrl(int mPlayerInstanceId, int dwCurDefn, int userLiveType,  String csVideoURL, String csVidName,
				int nPlayerInstanceId, boolean isLocalPlay, String csPageUrl, int videoWidth, int videoHeight, String videoToken) 
		{
			initPlayManager();
			return mPlayManager.StartPlayByUrl(mPlayerInstanceId, dwCurDefn,userLiveType, csVideoURL, csVidName, nPlayerInstanceId, isLocalPlay, csPageUrl, videoWidth, videoHeight, videoToken);
		}
		
		public int setNextVidByUrl(int uiHttpsOrQlv, int uiPlayId, String csNextVideoUrl, String csVidName, int Flag, boolean bIsOnline, String csVideoID, String csCKey)
		{
			initPlayManager();
			return mPlayManager.setNextVidByUrl(uiHttpsOrQlv, uiPlayId, csNextVideoUrl, csVidName, Flag, bIsOnline, csVideoID, csCKey);
			
		}
		
		public int GetDownloadSpeed(int uiPlayerID, int uiTime)
		{
			initPlayManager();
			return mPlayManager.GetDownloadSpeed(uiPlayerID, uiTime);
		}
		
		public void setUserData(Map parmMapUserData) 
		{
			initPlayManager();
			mPlayManager.setUserData(parmMapUserData);
		}
		
		/**
		 * mPlayManager is left in place, so binder calls after deinit keep using the same play
		 * manager object.
		 */
		public void deinit()
		{
			initPlayManager();
			mPlayManager.deinit();
		}
		
		public void setIsVip(boolean parmIsVip)
		{
			initPlayManager();
			mPlayManager.setIsVip(parmIsVip);
		}
		
		public void setServerConfig(String parmServerConfig)
		{
			initPlayManager();
			mPlayManager.setServerConfig(parmServerConfig);
		}
		
		public int getCkeyVer()
		{
			initPlayManager();
			return mPlayManager.getCkeyVer();
		}
		
		/**
		 * onRebind also reads this to publish the version to ModuleUpdateManager.
		 */
		public String getCurrentVersion()
		{
			initPlayManager();
			return mPlayManager.getCurrentVersion();
		}
		
		public void pushEvent(int nEventID)
		{
			initPlayManager();
			mPlayManager.pushEvent(nEventID);
		}
		
		public void appToBack() 
		{
			initPlayManager();
			mPlayManager.appToBack();
		}
		
		public void appToFront()
		{
			initPlayManager();
			mPlayManager.appToFront();
		}
		
		public boolean isExistP2P()
		{
			initPlayManager();
			return mPlayManager.isExistP2P();
		}
		
		public boolean isOfflineRecord(String strVid, String strFormatId)
		{
			initPlayManager();
			return mPlayManager.isOfflineRecord(strVid, strFormatId);
		}

		public int getRecordDuration(String strVid, String strFormatId)
		{
			initPlayManager();
			return mPlayManager.getRecordDuration(strVid, strFormatId);
		}
		public long getCurrentDuration(int mPlayerInstanceId)
		{
			initPlayManager();
			return mPlayManager.getCurrentDuration(mPlayerInstanceId);
		}
		public boolean isPermitForceOnline(int nPlayType)
		{
			initPlayManager();
			return mPlayManager.isPermitForceOnline(nPlayType);
		}
		public void setUpc(String upc)
		{
			initPlayManager();
			mPlayManager.setUpc(upc);
		}
		
		public void setModuleUpdateP2PVersion(String ver)
		{			
			initPlayManager();
			mPlayManager.setModuleUpdateP2PVersion(ver);
		};
		
		public void setPlayingState(int ntype, int value)
		{
			initPlayManager();
			mPlayManager.setPlayingState(ntype, value);
		};
		
		public void setUpdateModleServerConfig(String config)
		{
			initPlayManager();
			mPlayManager.setUpdateModuleServerConfig(config);
		};
		
		public String getPlayInfo(int property,String strVid)
		{
			initPlayManager();
			return mPlayManager.getPlayInfo(property , strVid);
		}
		
		public String getPlayErrorCodeStr(int errorCode)
		{
			initPlayManager();
			return mPlayManager.getPlayErrorCodeStr(errorCode);
		}
		
		public int getPlayPropertyInfo(int type, int key)
		{
			initPlayManager();
			return mPlayManager.getPlayPropertyInfo(type, key);
		}

		@Override
		public int getAppCurrentSpeed() throws RemoteException
		{
			initPlayManager();
			return mPlayManager.getAppCurrentSpeed();
		}

		@Override
		public void setPlayInfo(final int info, String strVid,
				final String value)
		{
			initPlayManager();
			mPlayManager.setPlayInfo(info, strVid, value);
		};
		
		@Override
		public boolean isCanDownloadAndPlay(String strVid, String strFormatId)
		{
			initPlayManager();
			return mPlayManager.isCanDownloadAndPlay(strVid, strFormatId);
		}
		
		@Override
		public String getSubTitlePath(int type ,String formatId)
		{
			initPlayManager();
			return mPlayManager. getSubTitlePath(type,formatId);
		}

		/**
		 * onUnbind calls stopAllPlay on TVKFactoryManager.getPlayManagerService() directly, so
		 * that path works even if no binder call has set mPlayManager.
		 */
		public void stopAllPlay()
		{
			initPlayManager();
			mPlayManager.stopAllPlay();
		}

	}

	/**
	 * Reports whether the process named exactly after the package is running with the same pid as
	 * last time. It walks the running-process list, skips entries with empty names and stops at
	 * the first match. Example: with pid -1 and the main process at 1234, pid becomes 1234 and the
	 * call returns true, and a later call that finds 1234 also returns true. If the main process
	 * then shows up as 5678, pid becomes 5678 and that call returns false, and the next call
	 * returns true again.
	 */
	private boolean isExistMainProcess()
	{
		boolean isExist = false;
	    try
	    {
		    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		    // If getRunningAppProcesses returns null, the iterator call throws and is caught
		    // below, giving false.
		    List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
		    Iterator<ActivityManager.RunningAppProcessInfo> it = info.iterator();
		    
		    while (it.hasNext())
		    {
		    	ActivityManager.RunningAppProcessInfo ri = it.next();
		    	
		    	String processName = ri.processName;
		    	// Entries with no process name cannot match the package and are skipped.
		    	if (TextUtils.isEmpty(processName))
		    	{
		    		continue;
		    	}
		    	else
		    	{
		    		if(processName.equals(getPackageName()))
		    		{
		    			// A pid that differs from the stored one counts as the main process not
		    			// existing, but only for this call, since the new pid is stored before
		    			// returning.
		    			if(pid != -1 && pid != ri.pid)
		    			{		    				
		    				pid = ri.pid ;
		    				return false;
		    			}
		    			// On the first sighting or a matching pid, the pid is stored and the main
		    			// process counts as present.
		    			pid = ri.pid ;		    			
		    			Log.d("p2pproxy", "app main exist");
		    		    return true;
		    		}
		    	}
		    }
	    }
	    catch (Throwable e) 
	    {
	    	e.printStackTrace();
		}
		// This is reached only when no process matched or the lookup threw. The pid keeps its old
		// value and the result is always false, because isExist is never set to true.
		return isExist;
	}

}
