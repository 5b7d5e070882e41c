/*
 * Detects whether the device has a hardware HEVC decoder that can handle 4K. checkHevcSupport runs
 * its work in a Runnable handed to ThreadPoolManager.execute2. That work first calls
 * probeHevcCapability, which walks MediaCodecList through reflection. It skips encoders and codecs
 * whose lowercased name contains ".google." or ".sw.". For the first remaining decoder that lists
 * HEVC, it stores the largest pixel budget of its profile levels in the static hevcMaxPixels.
 * getHevcLevel then buckets that budget into a level number, and the listener is told true at 28
 * or above.
 */
package com.tencent.qqlivetv.utils;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class HardwareDecodeUtils {

    final static private String TAG = "HWDecUtils";

    /**
     * MIME types of the hardware decoders seen so far in the current probe. It is cleared at the
     * start of each probe, and the probe stops as soon as it contains HEVC.
     */
    private static final ArrayList<String> supportedTypes = new ArrayList<>();
    /**
     * Largest HEVC pixel budget found by any probe. It is never reset and only replaced by an
     * equal or larger value, so repeated probes keep the maximum. It stays 0 until a probe
     * succeeds, which makes getHevcLevel report 1.
     */
    private static int hevcMaxPixels = 0;

    public interface Support4KListener {
        /**
         *
         * @param support true：设备支持hevc 4K
         */
        void onResult(boolean support);
    }

    static void init() {
        probeHevcCapability();
    }

    public static void checkHevcSupport(Support4KListener listener) {
        // A null listener is logged and ignored, and no probe runs.
        if (listener == null) {
            TvLog2.error(TAG, "error HWSupport4KListener is null");
            return;
        }
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                //init
                init();
                //check
                int hevcLv = getHevcLevel();
                TvLog2.info(TAG, "hevclv: " + hevcLv);

                // Example: a decoder advertising Main Tier Level 4.1 maps to 2228224 pixels. That
                // is at least 2073600 and below 8294400, so the level is 28 and onResult(true)
                // fires. A decoder topping out at Level 3.1 maps to 983040, which gives level 21
                // and false.
                if (hevcLv >= 28) {
                    listener.onResult(true);
                } else {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Derives an HEVC level number from the maximum decodable pixel count.
     * @return 1, 11, 16, 21, 28 or 33
     */
    private static int getHevcLevel() {
        // Upper bounds are tested in ascending order, so the first bound not yet reached picks the
        // level. Anything at or above 8294400 falls through to 33.
        if (hevcMaxPixels < 129600) {
            return 1;
        } else if (hevcMaxPixels < 407040) {
            return 11;
        } else if (hevcMaxPixels < 921600) {
            return 16;
        } else if (hevcMaxPixels < 2073600) {
            return 21;
        } else if (hevcMaxPixels < 8294400) {
            return 28;
        } else {
            return 33;
        }
    }

    private static void probeHevcCapability() {
        try {
            // Every API class, method and field is looked up by name before the codec loop. If any
            // lookup fails, the catch below ends the probe before supportedTypes is touched.
            Class<?> codecObj = Class.forName("android.media.MediaCodecList");
            Method codecCount = codecObj.getDeclaredMethod("getCodecCount");
            Method codecInfo = codecObj.getDeclaredMethod("getCodecInfoAt", new Class[]{int.class});
            Class<?> codecCapObj = Class.forName("android.media.MediaCodecInfo");
            Method getTypes = codecCapObj.getDeclaredMethod("getSupportedTypes");
            Method getName = codecCapObj.getDeclaredMethod("getName");
            Method isEncoder = codecCapObj.getDeclaredMethod("isEncoder");
            Method capInfo = codecCapObj.getDeclaredMethod("getCapabilitiesForType", new Class[]{String.class});
            Class<?> capObj = Class.forName("android.media.MediaCodecInfo$CodecCapabilities");
            Field profileLevels = capObj.getDeclaredField("profileLevels");
            Class<?> codecLevelsObj = Class.forName("android.media.MediaCodecInfo$CodecProfileLevel");
            Field levelObj = codecLevelsObj.getDeclaredField("level");
            Field profileObj = codecLevelsObj.getDeclaredField("profile");
            supportedTypes.clear();
            int count = (int) codecCount.invoke(null);
            for (int ix = 0; ix < count; ix++) {
                Object codecObject = codecInfo.invoke(null, ix);
                // Only decoders are considered; encoders never contribute a type or a pixel
                // budget.
                if (!(boolean) isEncoder.invoke(codecObject)) {
                    String name = (String) getName.invoke(codecObject);
                    name = name.toLowerCase();
                    final String[] types = (String[] ) getTypes.invoke(codecObject);
                    for (String type : types) {
                        // The name filter is evaluated per type but depends only on the codec
                        // name, so a filtered codec contributes none of its types.
                        if (!name.contains(".google.") && !name.contains(".sw.")
                                && !name.contains(".GOOGLE.") && !name.contains(".SW.")) {
                            //所有类型
                            supportedTypes.add(type);

                            // Because the method returns right after handling HEVC, this holds
                            // only while processing the HEVC entry of the first unfiltered decoder
                            // that lists it.
                            if (supportedTypes.contains(MediaFormat.MIMETYPE_VIDEO_HEVC)) {

                                Object capabilities = capInfo.invoke(codecObject,
                                        new Object[]{MediaFormat.MIMETYPE_VIDEO_HEVC});
                                // Each CodecProfileLevel entry is read through the reflected level
                                // and profile fields and turned into a pixel budget.
                                Object[] profileLevObjs = (Object[]) profileLevels.get(capabilities);
                                for (Object obj : profileLevObjs) {
                                    int lev = levelObj.getInt(obj);
                                    int pro = profileObj.getInt(obj);
                                    int pixels = levelToMaxPixels(pro, lev);

                                    if (pixels >= hevcMaxPixels) {
                                        hevcMaxPixels = pixels;
                                    }

                                }
                                TvLog2.info(TAG, "mHWVideoMaxCap:" + hevcMaxPixels);

                                // Returning here means decoders later in the list are never
                                // examined, even if they support higher levels.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or invocation failure is only logged. hevcMaxPixels keeps whatever
            // value it had before the failure.
            TvLog2.error(TAG, e.getMessage());
        }
    }

    /**
     * Maps an HEVC level constant to a maximum picture size in pixels, treating Main and High tier
     * alike. Levels 4 and 4.1 share one value, as do 5 through 5.2. Any level not listed falls
     * back to 552960, the Level 3 value.
     */
    private static int levelToMaxPixels(int profile, int level) {

        int maxPixels = 552960;
        switch (level) {
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel1:
                maxPixels = 36864;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel2:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel2:
                maxPixels = 122880;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel21:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel21:
                maxPixels = 245760;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel3:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel3:
                maxPixels = 552960;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel31:
                maxPixels = 983040;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel4:
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel41:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel41:
                maxPixels = 2228224;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel5:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel5:
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel51:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel51:
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel52:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel52:
                maxPixels = 8912896;
                break;
            case MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel6:
            case MediaCodecInfo.CodecProfileLevel.HEVCHighTierLevel6:
                maxPixels = 35651584;
                break;
        }
        return maxPixels;
    }
}
