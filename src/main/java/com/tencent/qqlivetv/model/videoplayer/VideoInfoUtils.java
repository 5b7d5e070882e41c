/*
 * Null-tolerant readers that pull the vid, the source and the current definition's stream details
 * out of a TVMediaPlayerVideoInfo. Each one returns null, or 0 for the int getters, as soon as any
 * object along its chain is missing. The format getters turn the definition's numeric codec codes
 * into the names of the nested VideoFormat and AudioFormat enums. The bitrate getter derives a
 * kbps string from file size and total duration.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.Definition;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

/**
 * 视频信息工具<br/>
 */
public class VideoInfoUtils {

    /**
     * 获取vid
     * @param mediaPlayerVideoInfo 视频信息
     * @return vid
     */
    @Nullable
    public static String getVid(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        if (mediaPlayerVideoInfo != null) {
            return mediaPlayerVideoInfo.getVid();
        }
        return null;
    }

    /**
     * 获取播放源
     * @param mediaPlayerVideoInfo 视频信息
     * @return 播放源
     */
    @Nullable
    public static String getPlayerSource(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        // The source comes from the current collection, so a video info without one yields null,
        // just like a null argument.
        if (mediaPlayerVideoInfo != null && mediaPlayerVideoInfo.getCurrentCollection() != null) {
            return mediaPlayerVideoInfo.getCurrentCollection().source;
        }
        return null;
    }

    /**
     * 获取清晰度文案
     * @param mediaPlayerVideoInfo 视频信息
     * @return 清晰度文案
     */
    @Nullable
    public static String getDefinitionName(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        if (mediaPlayerVideoInfo != null) {
            Definition definition = mediaPlayerVideoInfo.getDefinition();
            if (definition != null && definition.currentDefinition != null) {
                // Returns the definition name carried by the current definition. A missing
                // Definition or current definition yields null.
                return definition.currentDefinition.getDefn();
            }
        }
        return null;
    }

    /**
     * 获取清晰度ID
     * @param mediaPlayerVideoInfo 视频信息
     * @return 清晰度ID
     */
    public static int getDefinitionId(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        // 0 is returned when the info, its Definition, the current definition or its DefnInfo is
        // missing. Callers cannot tell that case apart from a real id of 0.
        if (mediaPlayerVideoInfo != null) {
            Definition definition = mediaPlayerVideoInfo.getDefinition();
            if (definition != null && definition.currentDefinition != null) {
                TVKNetVideoInfo.DefnInfo defnInfo = definition.currentDefinition.getDefnInfo();
                if (defnInfo != null) {
                    return defnInfo.getDefnId();
                }
            }
        }
        return 0;
    }

    /**
     * 获取宽
     * @param mediaPlayerVideoInfo 视频信息
     * @return 宽
     */
    public static int getWidth(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        if (mediaPlayerVideoInfo != null) {
            return mediaPlayerVideoInfo.getDisplayMode();
        }
        return 0;
    }

    /**
     * 获取高
     * @param mediaPlayerVideoInfo 视频信息
     * @return 高
     */
    public static int getHeight(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        if (mediaPlayerVideoInfo != null) {
            return mediaPlayerVideoInfo.getSubtitleIndex();
        }
        return 0;
    }

    /**
     * 获取视频格式
     * @param mediaPlayerVideoInfo 视频信息
     * @return 视频格式
     */
    @Nullable
    public static String getVideoFormat(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        if (mediaPlayerVideoInfo != null) {
            Definition definition = mediaPlayerVideoInfo.getDefinition();
            if (definition != null && definition.currentDefinition != null) {
                TVKNetVideoInfo.DefnInfo defnInfo = definition.currentDefinition.getDefnInfo();
                if (defnInfo != null) {
                    // Returns null for a codec code that no VideoFormat constant carries.
                    return VideoFormat.findNameByCode(defnInfo.getVideoCodec());
                }
            }
        }
        return null;
    }

    /**
     * 获取音频格式
     * @param mediaPlayerVideoInfo 视频信息
     * @return 音频格式
     */
    @Nullable
    public static String getAudioFormat(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        if (mediaPlayerVideoInfo != null) {
            Definition definition = mediaPlayerVideoInfo.getDefinition();
            if (definition != null && definition.currentDefinition != null) {
                TVKNetVideoInfo.DefnInfo defnInfo = definition.currentDefinition.getDefnInfo();
                if (defnInfo != null) {
                    return AudioFormat.findNameByCode(defnInfo.getAudioCodec());
                }
            }
        }
        return null;
    }

    /**
     * 获取比特率
     * @param mediaPlayerVideoInfo 视频信息
     * @return 比特率
     */
    @Nullable
    public static String getBitrateKbps(TVMediaPlayerVideoInfo mediaPlayerVideoInfo) {
        // Returns null when the info or current definition is missing, when the duration is 0 or
        // negative, or when there is no DefnInfo.
        if (mediaPlayerVideoInfo != null) {
            Definition definition = mediaPlayerVideoInfo.getDefinition();
            if (definition == null || definition.currentDefinition == null) {
                return null;
            }
            long duration = mediaPlayerVideoInfo.getTotalDurationMs();
            Definition.DeformatInfo deformatInfo = definition.currentDefinition;
            if (duration > 0 && deformatInfo.getDefnInfo() != null) {
                // 比特率 = 视频大小 * 8 / 时长
                String bitrate = String.valueOf(deformatInfo.getDefnInfo().getFileSize() * 8 / duration);
                if (!TextUtils.isEmpty(bitrate)) {
                    return bitrate + "kbps";
                }
                return bitrate;
            }
        }
        return null;
    }

    /**
     * Each constant carries the numeric codec code reported by DefnInfo.getVideoCodec. Code 5 has
     * no constant, so it maps to null.
     */
    enum VideoFormat {
        H264(1), H265(2), HDR10(3), DOLBY_VISION(4), SDRPLUS(6), SDR(7);

        private int code;

        VideoFormat(int code) {
            this.code = code;
        }

        // 根据数字返回枚举名称
        static String findNameByCode(int code) {
            // Linear scan over all constants. The first constant with an equal code supplies its
            // constant name, for example 2 gives "H265".
            for (VideoFormat format : VideoFormat.values()) {
                if (format.code == code) {
                    return format.name();
                }
            }
            return null;
        }
    }

    /**
     * Each constant carries the numeric code reported by DefnInfo.getAudioCodec. Any code outside
     * 1 to 3 maps to null.
     */
    enum AudioFormat {
        AAC(1), DOLBY_SURROUND(2), DOLBY_ATOMS(3);

        private int code;

        AudioFormat(int code) {
            this.code = code;
        }

        // 根据数字返回枚举名称
        static String findNameByCode(int code) {
            // Same lookup as VideoFormat: for example, code 2 returns "DOLBY_SURROUND", and an
            // unlisted code returns null.
            for (AudioFormat format : AudioFormat.values()) {
                if (format.code == code) {
                    return format.name();
                }
            }
            return null;
        }
    }
}
