package com.tencent.qqlivetv.model.record.history;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The videos whose Dolby audio has been tried, in their table (dolby_audio_trial_history), one
 * row per vid. Calls run on the calling thread.
 */
public class DolbyTrialStore {
    private static final String TABLE = "dolby_audio_trial_history";

    /**
     * In the order they were stored.
     */
    public ArrayList<VideoInfo> getAll() {
        return DbRecordManager.query(TABLE, null, null);
    }

    public void add(VideoInfo videoInfo) {
        remove(videoInfo.v_vid);
        ArrayList<VideoInfo> records = new ArrayList<>();
        records.add(videoInfo);
        DbRecordManager.save(TABLE, records);
    }

    public void remove(String vid) {
        DbRecordManager.deleteIn(TABLE, "v_vid", Collections.singletonList(vid));
    }
}
