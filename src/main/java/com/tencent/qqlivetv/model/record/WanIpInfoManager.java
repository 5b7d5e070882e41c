/*
 * Keeps a text summary of the device's public IP details in a static field and under the key
 * wan_ip_info, and logs it. fetchIpDetailInfo builds the summary from a ServerTimeInfo and writes
 * it through TvBaseHelper. printWanIpInfo reloads it through DeviceHelper under the same key when
 * the field is empty, then logs it, adding lastPlayerVideoInfo when that is not empty.
 */
package com.tencent.qqlivetv.model.record;

import android.text.TextUtils;

import com.lanvenex.lib.timealign.ServerTimeInfo;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;

public class WanIpInfoManager {
	private static String lastPlayerVideoInfo = "";
	private static String wanIpInfo = "";
	private static String wanIpInfoKey="wan_ip_info";
	
    
    public static void printWanIpInfo() {
		if (TextUtils.isEmpty(wanIpInfo)) {
			wanIpInfo = DeviceHelper.getString4(wanIpInfoKey, "");
		}
		if (!TextUtils.isEmpty(lastPlayerVideoInfo)) {
			TvLog2.info("WanIpInfoManager", "printWanIpInfo, lastPlayerVideoInfo: " + lastPlayerVideoInfo + ",ipInfo:" + wanIpInfo);
		} else {
			TvLog2.info("WanIpInfoManager", "printWanIpInfo, ipInfo:" + wanIpInfo);
		}
	}
    
    public static void fetchIpDetailInfo(ServerTimeInfo timeInfo){
    	if(timeInfo==null||timeInfo.ipInfo==null||timeInfo.otherIpInfo==null){
    		return;
    	}
		// Nothing is stored when the primary ip is null or empty, and the log below then shows the
		// previous summary.
		if (!TextUtils.isEmpty(timeInfo.ipInfo.ip)) {
			// The location fields are joined with no separator. A second bracket is added only
			// when the two ips differ, compared without case, so two matching ips give a single
			// bracket.
			if(timeInfo.ipInfo.ip.equalsIgnoreCase(timeInfo.otherIpInfo.ip)){
				wanIpInfo="["+timeInfo.ipInfo.ip+"-"+ timeInfo.ipInfo.country+timeInfo.ipInfo.province+timeInfo.ipInfo.city+timeInfo.ipInfo.district+timeInfo.ipInfo.isp+ "]";
			}else{
			    wanIpInfo="["+timeInfo.ipInfo.ip+"-"+ timeInfo.ipInfo.country+timeInfo.ipInfo.province+timeInfo.ipInfo.city+timeInfo.ipInfo.district+timeInfo.ipInfo.isp+ "],"+
			    		   "["+timeInfo.otherIpInfo.ip+"-"+ timeInfo.otherIpInfo.country+timeInfo.otherIpInfo.province+timeInfo.otherIpInfo.city+timeInfo.otherIpInfo.district+timeInfo.otherIpInfo.isp+ "]";
			}
			TvBaseHelper.setStringForKey(wanIpInfoKey, wanIpInfo);
		}
		TvLog2.info("WanIpInfoManager", "fetchIpDetailInfo, wanIpInfo: " + wanIpInfo);
    }
    
}
