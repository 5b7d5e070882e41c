/*
 * Writes voiceKey and voiceTitle strings into the extraData of a view model's ItemInfo, creating
 * the ItemInfo, the map and each Value when absent, and optionally replaces the action before
 * setting the ItemInfo back. It also keeps a lazily created static listener set whose add and
 * remove are synchronized on the class.
 */
package com.tencent.qqlivetv.arch.util;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

import java.util.HashMap;

public class VoiceKeyHelper {

    /**
     * Null until the first addListener call.
     */
    private static WeakHashSet listeners;

    public interface Listener{
    }

    public synchronized static void addListener(Listener listener){
        if (listeners == null){
            listeners = new WeakHashSet();
        }
        listeners.add(listener);
    }

    public synchronized static void removeListener(Listener listener){
        // Removal does nothing while no listener set exists or it is empty.
        if (listeners == null || listeners.isEmpty()){
            return;
        }
        listeners.remove(listener);
    }

    public static void setVoiceKeyAndTitle(BaseViewModel viewModel, Action action, String voiceKey, String voiceTitle) {
        if (viewModel == null) {
            return;
        }
        ItemInfo itemInfo = viewModel.getItemInfo();
        if (itemInfo == null) {
            itemInfo = new ItemInfo();
        }
        // A null action keeps the ItemInfo's existing action.
        if (action != null) {
            itemInfo.action = action;
        }
        if (itemInfo.extraData == null) {
            itemInfo.extraData = new HashMap<>();
        }
        // Existing Value objects are reused and their strVal overwritten, so anything holding them
        // sees the new strings.
        Value voiceKeyValue = itemInfo.extraData.get("voiceKey");
        if (voiceKeyValue == null) {
            voiceKeyValue = new Value();
        }
        Value voiceTitleValue = itemInfo.extraData.get("voiceTitle");
        if (voiceTitleValue == null) {
            voiceTitleValue = new Value();
        }
        voiceKeyValue.strVal = voiceKey;
        voiceTitleValue.strVal = voiceTitle;
        itemInfo.extraData.put("voiceKey", voiceKeyValue);
        itemInfo.extraData.put("voiceTitle", voiceTitleValue);

        // Set back even when the ItemInfo was the view model's own, so the view model receives the
        // updated item.
        viewModel.setItemInfo(itemInfo);
    }

    public static void setVoiceKey(BaseViewModel viewModel, Action action, String voiceKey) {
        // Uses the voice key as the title too.
        setVoiceKeyAndTitle(viewModel, action, voiceKey, voiceKey);
    }
}
