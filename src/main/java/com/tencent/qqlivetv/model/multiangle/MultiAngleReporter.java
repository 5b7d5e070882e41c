/*
 * Sends multi-angle menu statistics. Each method builds a Properties map and initialises a
 * UniformStatData with the same LivePlayerActivity menu element. It fills that data with the
 * properties, the current path from PathRecorder, and an action plus jump target. It then reports
 * the data as a UA stream and as a named custom event.
 */
package com.tencent.qqlivetv.model.multiangle;

import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.Properties;

public class MultiAngleReporter
{
  public static void reportMenuClick(String channelId, String pid, String viewId, String jumpTo)
  {
    // Values are built with "" + so that a null argument becomes the text "null"; Properties,
    // being a Hashtable, would reject a null value.
    Properties localProperties = new Properties();
    localProperties.put("channelid", "" + channelId);
    localProperties.put("pid", "" + pid);
    localProperties.put("viewid", "" + viewId);
    localProperties.put("action", "click");
    localProperties.put("jumpto", "" + jumpTo);
    UniformStatData localUniformStatData = StatUtil.getInitedStatData();
    localUniformStatData.setElementInfo("LivePlayerActivity", "module_menu", "menuView", "", null, null);
    StatUtil.setUniformStatData(localUniformStatData, localProperties, PathRecorder.getInstance().getPathInfo(), "click", jumpTo);
    StatUtil.reportUAStream(localUniformStatData);
    StatUtil.reportCustomEvent("player_menu_layer_click", localProperties);
  }
  
  /**
   * Same as reportMenuClick, but with jumpto fixed to LivePlayerActivity and a separate finished
   * event name.
   */
  public static void reportMenuClickFinished(String channelId, String pid, String viewId)
  {
    Properties localProperties = new Properties();
    localProperties.put("channelid", "" + channelId);
    localProperties.put("pid", "" + pid);
    localProperties.put("viewid", "" + viewId);
    localProperties.put("action", "click");
    localProperties.put("jumpto", "LivePlayerActivity");
    UniformStatData localUniformStatData = StatUtil.getInitedStatData();
    localUniformStatData.setElementInfo("LivePlayerActivity", "module_menu", "menuView", "", null, null);
    StatUtil.setUniformStatData(localUniformStatData, localProperties, PathRecorder.getInstance().getPathInfo(), "click", "LivePlayerActivity");
    StatUtil.reportUAStream(localUniformStatData);
    StatUtil.reportCustomEvent("player_menu_layer_click_finished", localProperties);
  }
  
  public static void reportMenuShow(String channelId, String pid, MenuShowType showType)
  {
    Properties localProperties = new Properties();
    localProperties.put("channelid", "" + channelId);
    localProperties.put("pid", "" + pid);
    // Reports the enum ordinal, so AUTO_SHOW is 0 and USER_CLICK is 1. Reordering the constants
    // changes the reported values, and showType must be non-null.
    localProperties.put("showtype", "" + showType.ordinal());
    localProperties.put("action", "show");
    UniformStatData localUniformStatData = StatUtil.getInitedStatData();
    localUniformStatData.setElementInfo("LivePlayerActivity", "module_menu", "menuView", "", null, null);
    StatUtil.setUniformStatData(localUniformStatData, localProperties, PathRecorder.getInstance().getPathInfo(), "show", "LivePlayerActivity");
    StatUtil.reportUAStream(localUniformStatData);
    StatUtil.reportCustomEvent("event_player_menu_layer_show", localProperties);
  }
  
  public static enum MenuShowType
  {
    AUTO_SHOW,  USER_CLICK;
    
    private MenuShowType() {}
  }
}
