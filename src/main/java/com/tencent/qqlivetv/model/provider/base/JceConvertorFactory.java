/*
 * Maps table names to Jce convertors for one data mode. The constructor fills entityConvertors
 * once, with one single-entity mapper per table, and getDataConvertor is a plain lookup there.
 * getArrayConvertor wraps the same mapper in a BlobListCodec on first request and caches that
 * wrapper per table name. The keys are the same path segments the contract classes append to the
 * provider base Uri, so a table's Uri and its convertor share one name.
 */
package com.tencent.qqlivetv.model.provider.base;

import android.text.TextUtils;

import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.convertor.ABTestConvertor;
import com.tencent.qqlivetv.model.provider.convertor.AccountInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.BxbkInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.ChannelBgConvertor;
import com.tencent.qqlivetv.model.provider.convertor.ChannelBgElderConvertor;
import com.tencent.qqlivetv.model.provider.convertor.ChildViewHistoryConvertor;
import com.tencent.qqlivetv.model.provider.convertor.HomePageDBConvertor;
import com.tencent.qqlivetv.model.provider.convertor.ElderHomePageDBConvertor;
import com.tencent.qqlivetv.model.provider.convertor.LocalCacheConvertor;
import com.tencent.qqlivetv.model.provider.convertor.PgcInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.RotatePlayConvertor;
import com.tencent.qqlivetv.model.provider.convertor.SingleFollowInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.VideoInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.VideoInfoConvertor2;
import com.tencent.qqlivetv.model.provider.convertor.FollowInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.SingleViewHistoryConvertor;
import com.tencent.qqlivetv.model.provider.convertor.StarInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.SvipDegreeMsgConvertor;
import com.tencent.qqlivetv.model.provider.convertor.TeamInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.TopicInfoConvertor;
import com.tencent.qqlivetv.model.provider.convertor.TraceHistoryConvertor;
import com.tencent.qqlivetv.model.provider.convertor.ViewHistoryConvertor;
import com.tencent.qqlivetv.model.provider.convertor.VipInfoConvertor;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class JceConvertorFactory  extends ConvertorFactory{
	/**
	 * Filled only in the constructor. Each key maps to one convertor instance, and every caller of
	 * getDataConvertor for that table gets that same instance.
	 */
	private Map<String, AccountInfoMapper<?>> entityConvertors = new HashMap<String, AccountInfoMapper<?>>();
	/**
	 * Cache of list codecs built from entityConvertors. WeakHashMap holds its keys weakly, so an
	 * entry can vanish once no strong reference to the key string remains; the next request then
	 * builds a new codec.
	 */
	private WeakHashMap<String, ArrayConvertor<?>> arrayConvertors = new WeakHashMap<String, ArrayConvertor<?>>();
	
	/**
	 * Registration runs before any lookup, so both maps are ready as soon as the constructor
	 * returns.
	 */
	public JceConvertorFactory(){
		this.registerConvertors();
	}
	
	/**
	 * Each put uses a distinct key; a put with an existing key would replace the earlier
	 * convertor. A table not registered here gets null from both lookup methods.
	 */
	private void registerConvertors() {
		StarInfoConvertor starInfoConvertor = new StarInfoConvertor();
	    entityConvertors.put("follow_star_infos", starInfoConvertor);
	    
	    ABTestConvertor abTestConvertor = new ABTestConvertor();
	    entityConvertors.put("ab_test", abTestConvertor);
	    
	    ViewHistoryConvertor viewHistoryConvertor = new ViewHistoryConvertor();
	    entityConvertors.put("view_history", viewHistoryConvertor);
	    
	    TraceHistoryConvertor traceHistoryConvertor=new TraceHistoryConvertor();
	    entityConvertors.put("trace_history", traceHistoryConvertor);
	    
	    FollowInfoConvertor followInfoConvertor = new FollowInfoConvertor();
	    entityConvertors.put("follow_infos", followInfoConvertor);
	    
	    ChildViewHistoryConvertor childViewHistoryConvertor = new ChildViewHistoryConvertor();
	    entityConvertors.put("child_view_historys", childViewHistoryConvertor);

	    VideoInfoConvertor videoInfoConvertor = new VideoInfoConvertor();
	    entityConvertors.put("black_list", videoInfoConvertor);

		SingleViewHistoryConvertor singleViewHistoryConvertor = new SingleViewHistoryConvertor();
		entityConvertors.put("single_view_history", singleViewHistoryConvertor);
		SingleFollowInfoConvertor singleFollowInfoConvertor = new SingleFollowInfoConvertor();
		entityConvertors.put("single_follow_infos", singleFollowInfoConvertor);

		VideoInfoConvertor2 videoInfoConvertor2 = new VideoInfoConvertor2();
	    entityConvertors.put("dolby_audio_trial_history", videoInfoConvertor2);
	    
	    TeamInfoConvertor teamInfoConvertor = new TeamInfoConvertor();
	    entityConvertors.put("follow_team_infos", teamInfoConvertor);
	    
	    SvipDegreeMsgConvertor svipDegreeMsgConvertor = new SvipDegreeMsgConvertor();
	    entityConvertors.put("svip_degree_msg_list", svipDegreeMsgConvertor);
	    
	    TopicInfoConvertor topicInfoConvertor = new TopicInfoConvertor();
	    entityConvertors.put("follow_topic_infos", topicInfoConvertor);
	    
	    PgcInfoConvertor pgcInfoConvertor = new PgcInfoConvertor();
	    entityConvertors.put("follow_pgc_infos", pgcInfoConvertor);
	    
	    RotatePlayConvertor rotatePlayConvertor = new RotatePlayConvertor();
	    entityConvertors.put("rotate_play_list", rotatePlayConvertor);
	    
	    BxbkInfoConvertor bxbkInfoConvertor=new BxbkInfoConvertor();
	    entityConvertors.put("follow_bxbk_infos", bxbkInfoConvertor);
	    
	    VipInfoConvertor vipInfoConvertor = new VipInfoConvertor();
	    entityConvertors.put("vip_info", vipInfoConvertor);
	    
	    AccountInfoConvertor accountInfoConvertor = new AccountInfoConvertor();
	    entityConvertors.put("account_info", accountInfoConvertor);
	    
	    HomePageDBConvertor homePageDBConvertor = new HomePageDBConvertor();
	    entityConvertors.put("section_db", homePageDBConvertor);
	    
	    ElderHomePageDBConvertor elderHomePageDBConvertor = new ElderHomePageDBConvertor();
	    entityConvertors.put("elder_section_db", elderHomePageDBConvertor);
	    
	    ChannelBgConvertor channelBgConvertor = new ChannelBgConvertor();
	    entityConvertors.put("channel_bg", channelBgConvertor);
	    
		ChannelBgElderConvertor channelBgElderConvertor = new ChannelBgElderConvertor();
	    entityConvertors.put("elder_channel_bg", channelBgElderConvertor);
	    
		LocalCacheConvertor localCacheConvertor = new LocalCacheConvertor();
		// The generic key data matches the path segment of DataTable's content Uri.
		entityConvertors.put("data", localCacheConvertor);
	}

	@Override
	public AccountInfoMapper<?> getDataConvertor(String table) {
		return entityConvertors.get(table);
	}

	@Override
	public ArrayConvertor<?> getArrayConvertor(String table) {
		// TextUtils.isEmpty treats both null and the empty string as empty, so neither reaches the
		// cache.
		if (TextUtils.isEmpty(table)){
			AppLog.error("JceConvertorFactory", "Can't get jce convertor for null table name!");
			return null;
		}
		
		ArrayConvertor<?> arrayConvertor = arrayConvertors.get(table);
		
		// On a cache miss the codec is built from the registered mapper. An unregistered table is
		// never cached, so each later call logs and tries again.
		if (arrayConvertor == null){
			AppLog.info("JceConvertorFactory", "Don't find before jce ArrayConvertor for "+table+", create it!");
			// Every registered mapper must also be a Convertor for BlobListCodec; one that is not
			// would make this cast throw ClassCastException.
			Convertor convertor = (Convertor)entityConvertors.get(table);
			
			if (convertor != null){
				// The codec is built around the instance registered in entityConvertors for this
				// table.
				BlobListCodec blobListCodec = new BlobListCodec(convertor);
				arrayConvertors.put(table, blobListCodec);
				arrayConvertor = blobListCodec;
			}else
				AppLog.error("JceConvertorFactory", "Can't get jce convertor for table "+table+"!");
		}
		
		return arrayConvertor;
	}
	
	
}
