/*
 * Holds the audio tracks available for a video, keyed by string in insertion order, plus the
 * current track. All three lookups walk tracks in that order, skip null values and return the
 * first match. getTrackType and getTrackName test the same types, 2 and 3, so they describe the
 * same track.
 */
package com.tencent.qqlivetv.tvplayer.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AudioTrackObject implements Serializable {
    public LinkedHashMap<String, AudioTrackInfo> tracks;
    public AudioTrackInfo currentTrack;

    /**
     * Returns the type of the first track typed 2 or 3, or else 1, which is also the result when
     * tracks is null or empty. Example: types 1, 3, 2 in insertion order give 3.
     */
    public int getTrackType() {
        if (tracks != null && tracks.size() > 0) {
            for (Map.Entry<String, AudioTrackInfo> entry : tracks.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    if (2 == entry.getValue().getType()
                            || 3 == entry.getValue().getType()) {
                        return entry.getValue().getType();
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Returns that same track's language, which can be null if it was never set, or an empty
     * string when no such track exists.
     */
    public String getTrackName() {
        String audio11TrackName = "";
        if (tracks != null && tracks.size() > 0) {
            for (Map.Entry<String, AudioTrackInfo> entry : tracks.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    if (2 == entry.getValue().getType()
                            || 3 == entry.getValue().getType()) {
                        audio11TrackName = entry.getValue().getLanguage();
                        break;
                    }
                }
            }
        }
        return audio11TrackName;
    }

    /**
     * Returns the first track whose type equals the argument, or null when none matches or tracks
     * is null or empty.
     */
    public AudioTrackInfo findTrackByType(int type) {
        if (tracks != null && tracks.size() > 0) {
            for (Map.Entry<String, AudioTrackInfo> entry : tracks.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    if (type == entry.getValue().getType()) {
                        return entry.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * A plain bean for one track; getType drives every lookup above.
     */
    public static class AudioTrackInfo implements Serializable {
        private int type;
        private String name;
        private String language;
        private int index;
        private long duration;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

    }
}
