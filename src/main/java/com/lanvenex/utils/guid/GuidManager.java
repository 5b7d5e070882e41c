/*
 * Finds, refreshes and reports the device GUID. checkGuid tests a fixed ladder in turn:
 * force-update flags, a valid private record, a valid fetched shared record, a legacy record and
 * finally a fresh request. Most steps end by calling processGuidResult or fetchGuid. fetchGuid's
 * network callback saves the answer to every storage layer before processGuidResult runs.
 * processGuidResult hands a good GUID to TvGuidUtils.notifyGuidResult and otherwise reposts
 * checkGuid with a growing delay. The guid fields are read and written under the instance lock.
 */
package com.lanvenex.utils.guid;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;
import java.util.List;

/**
 * GUID管理器 - GUID生命周期管理的核心类
 */
public class GuidManager {

    private static volatile GuidManager instance;

    /**
     * Blocks a second request while one is pending; every callback path clears it.
     */
    private boolean isFetching = false;
    private long guidRefreshInterval = 2 * 60 * 60 * 1000;
    private long guidCheckInterval = 10 * 60 * 1000;
    private String extGuidCache = "";
    private int retryTimes = 0;
    private int failCount = 0;

    /**
     * Set by checkGuid from local records and by processGuidResult on success; the fetch callback
     * compares the server GUID with it to set isNewGuid.
     */
    private String guid = "";           // GUID
    private String guidSecret = "";         // GUID密钥
    /**
     * Filled from a shared or legacy record; the fetch callback falls back to commonGuidSecret
     * when both the response and guidSecret lack a secret.
     */
    private String commonGuid = "";         // 通用GUID
    private String commonGuidSecret = "";   // 通用GUID密钥

    private List<GuidLayer> guidProviders = new ArrayList<GuidLayer>();
    private List<BasicGuidLayer> commonInfoProviders = new ArrayList<BasicGuidLayer>();

    /**
     * Layer order is lookup priority: PrivateSpLayer first. Next comes the media store layer on
     * Android Q and above, or the sdcard layer before Q when a partner is available. The settings
     * layer is last.
     */
    private GuidManager() {
        boolean isPartner = TvGuidUtils.isPartnerAvailable();

        guidProviders.add(new PrivateSpLayer());

        if (TvGuidUtils.isAndroidQOrAbove()) {
            guidProviders.add(new PrivateMediaStoreLayer());
        } else if (isPartner) {
            guidProviders.add(new PrivateSdcardLayer());
        }

        guidProviders.add(new PrivateSettingsLayer());

        if (TvGuidUtils.isAndroidQOrAbove()) {
            commonInfoProviders.add(new CommonMediaStoreLayer());
        } else if (isPartner) {
            commonInfoProviders.add(new CommonSdcardLayer());
        }

        commonInfoProviders.add(new CommonSettingsLayer());

        guidCheckInterval = TvGuidUtils.getGuidLong(
                "guid_start_check_interval", 10 * 60 * 1000);
    }

    public static GuidManager getInstance() {
        if (instance == null) {
            synchronized (GuidManager.class) {
                if (instance == null) {
                    instance = new GuidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first record with a valid GUID, else the last record loaded, which may be
     * invalid or null, so callers test it again.
     */
    private GuidInfo findGuidInfo() {
        GuidInfo tvGuidInfo = null;
        for (GuidLayer provider : guidProviders) {
            if (provider != null) {
                tvGuidInfo = provider.load();
            }
            if (TvGuidUtils.hasValidGuid(tvGuidInfo)) {
                break;
            }
        }
        return tvGuidInfo;
    }

    /**
     * With allowFetching, a record in fetching state also counts as a match; the fallback is the
     * last record loaded, as in findGuidInfo.
     */
    private GuidInfoCommon findCommonInfo(boolean allowFetching) {
        GuidInfoCommon tvGuidInfoCommon = null;
        for (BasicGuidLayer provider : commonInfoProviders) {
            if (provider != null) {
                tvGuidInfoCommon = provider.load();
            }
            boolean valid = allowFetching
                    ? TvGuidUtils.isFetchingOrValid(tvGuidInfoCommon)
                    : TvGuidUtils.isFetchedStateValid(tvGuidInfoCommon);
            if (valid) {
                break;
            }
        }
        return tvGuidInfoCommon;
    }

    private GuidInfoCompatible findGuidInCompatible() {
        GuidInfoCompatible tvGuidInfoCompatible = null;
        try {
            tvGuidInfoCompatible = LegacyGuidReader.loadGuid();
        } catch (Exception ex) {
            TvLog2.error("TvGuidManager", "### findGuidInCompatibleHandle ex:" + ex.toString());
        }
        return tvGuidInfoCompatible;
    }

    /**
     * Writes to every layer, not only the one the record came from, so all stores hold the same
     * record afterwards.
     */
    private void saveGuidInfo(GuidInfo tvGuidInfo) {
        for (GuidLayer provider : guidProviders) {
            if (provider != null) {
                provider.save(tvGuidInfo);
            }
        }
    }

    /**
     * Callers pass mode 2 for a fetching marker, 0 after a network answer and 1 when re-saving a
     * valid local record.
     */
    private void saveGuidInfoToCommonCacheLayer(GuidInfoCommon info, int mode) {
        TvLog2.debug("TvGuidManager", "### saveGuidInfoToCommonCacheLayer saveType:" + mode);
        for (BasicGuidLayer provider : commonInfoProviders) {
            if (provider != null) {
                provider.saveWithMode(mode, info);
            }
        }
    }

    /**
     * Returns true when the shared record is FETCHED, or is FETCHING with a timestamp still
     * accepted; the caller then skips its own request. The empty result reported here counts as a
     * failure and reposts checkGuid.
     */
    private boolean checkFetchingCommonInfo() {
        GuidInfoCommon tvGuidInfoCommon = findCommonInfo(true);
        if (tvGuidInfoCommon != null) {
            TvLog2.info("TvGuidManager",
                    "### isGuidSyncFetchingCheckReturn status:" + tvGuidInfoCommon.mState);
            if ("FETCHED".equalsIgnoreCase(tvGuidInfoCommon.mState)) {
                processGuidResult("", "", false);
                return true;
            } else if ("FETCHING".equalsIgnoreCase(tvGuidInfoCommon.mState)) {
                if (TvGuidUtils.isFetchingTimeStampValid(tvGuidInfoCommon.mTimestamp)) {
                    processGuidResult("", "", false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * flagType goes into the request URL; checkGuid passes 1 for a first request, 3 or 4 for a
     * forced change, 5 for force update, 7 with a shared or legacy GUID and 101 for a missing
     * secret.
     */
    private void fetchGuid(int flagType) {
        TvLog2.info("TvGuidManager",
                "### isFetchGuiding: " + isFetching + ", flagType: " + flagType);
        if (isFetching) {
            return;
        }

        // Only a first request before Android Q uses the shared record as a guard. It stops if a
        // fetch is already recorded; otherwise it writes a FETCHING marker that later checks of
        // that record will see.
        if (1 == flagType) {
            if (!TvGuidUtils.isAndroidQOrAbove()) {
                if (checkFetchingCommonInfo()) {
                    return;
                }
                GuidInfoCommon fetching = TvGuidUtils.createFetchingState();
                saveGuidInfoToCommonCacheLayer(fetching, 2);
            }
        }

        if (!TvGuidUtils.isExternalStorageReady()) {
            processGuidResult("", "", false);
        }

        String requestUrl = TvGuidUtils.makeRequestUrl(flagType);
        String extGuid = TvGuidUtils.getExtGuidParam();
        isFetching = true;
        TvLog2.info("TvGuidManager", "requestUrl: " + requestUrl);
        TvLog2.info("TvGuidManager", "extGuid: " + extGuid);

        TvGuidUtils.fetchGuid(requestUrl, extGuid, new TvGuidUtils.GuidFetchCallback() {
            @Override
            public void onSuccess(GuidResponse response) {
                if (response == null) {
                    processGuidResult("", "", false);
                    isFetching = false;
                    return;
                }

                TvLog2.info("TvGuidManager", "guidResponse: guid=" + response.guid
                        + "generaTime=" + response.generateTime);
                boolean isNewGuid = false;
                // Takes the same lock that checkGuid and processGuidResult hold while writing
                // these fields. Example: an empty response secret, an empty guidSecret and a
                // commonGuidSecret of "s1" give "s1".
                synchronized (GuidManager.this) {
                    isNewGuid = !TextUtils.equals(guid, response.guid);
                    if (TextUtils.isEmpty(response.guidSecret)) {
                        response.guidSecret = (!TextUtils.isEmpty(guidSecret)) ?
                                guidSecret : commonGuidSecret;
                    }
                }

                GuidInfo guidInfo = TvGuidUtils.createGuidInfo(
                        response.guid, response.guidSecret, response.generateTime);
                GuidInfoCommon commonInfo = TvGuidUtils.createFetchedState(guidInfo);

                // The stores are written before processGuidResult notifies, so the new GUID is
                // already saved when it is reported; the shared record gets a fetched state with
                // mode 0.
                saveGuidInfo(guidInfo);
                saveGuidInfoToCommonCacheLayer(commonInfo, 0);
                processGuidResult(response.guid, response.guidSecret, isNewGuid);
                isFetching = false;
            }

            @Override
            public void onFailure() {
                processGuidResult("", "", false);
                isFetching = false;
            }
        });
    }

    /**
     * An empty or all-zero GUID counts as failure: failCount rises and checkGuid is reposted after
     * 1 minute for failures 1 to 5, 10 minutes for 6 to 10 and 30 minutes after that; the 7th
     * failure waits 600000 ms.
     */
    private void processGuidResult(String guid, String guidSecret, boolean isNewGuid) {
        TvLog2.info("TvGuidManager",
                "### processGuidResult, guid: " + guid +
                        ", hasGuidSecret: " + !TextUtils.isEmpty(guidSecret) +
                        ", isNewGuid: " + isNewGuid);

        if (!TextUtils.isEmpty(guid) && !"00000000000000000000000000000000".equals(guid)) {
            synchronized (this) {
                this.guid = guid;
            }
            TvGuidUtils.notifyGuidResult(guid, guidSecret, isNewGuid);
        } else {
            failCount++;
            long delayMs;
            if (failCount <= 5) {
                delayMs = 60 * 1000;
            } else if (failCount <= 10) {
                delayMs = 10 * 60 * 1000;
            } else {
                delayMs = 30 * 60 * 1000;
            }
            TvGuidUtils.getHandler().postDelayed(this::checkGuid, delayMs);
        }
    }

    synchronized String getCommonGuid() {
        return commonGuid;
    }

    synchronized String getGuid() {

        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }

        return TvGuidUtils.getGuid();
    }

    /**
     * The force checks come first, so a record they match is refetched rather than reused; calls
     * reposted from the handler also take the instance lock.
     */
    public synchronized void checkGuid() {
        GuidInfo tvGuidInfo = findGuidInfo();

        if (TvGuidUtils.isForceUpdateNeeded(tvGuidInfo)) {
            TvLog2.info("TvGuidManager", "### checkGuid the guid force to update is: " + tvGuidInfo.guid);
            guid = tvGuidInfo.guid;
            guidSecret = tvGuidInfo.secret;
            fetchGuid(5);
            return;
        }

        if (TvGuidUtils.isForceUpdateFlagSet(tvGuidInfo)) {
            TvLog2.info("TvGuidManager", "### checkGuid the guid change pt: " + tvGuidInfo.guid);
            guid = tvGuidInfo.guid;
            guidSecret = tvGuidInfo.secret;

            if (TvGuidUtils.isLicenseChanged() || TvGuidUtils.checkPartnerGuid()) {
                fetchGuid(4);
            } else {
                fetchGuid(3);
            }
            return;
        }

        // A valid GUID with a valid secret needs no request. The record is written back to every
        // layer and to the shared record, then reported with isNewGuid false.
        if (TvGuidUtils.hasValidGuid(tvGuidInfo)) {
            guid = tvGuidInfo.guid;
            if (TvGuidUtils.hasValidSecret(tvGuidInfo)) {
                guidSecret = tvGuidInfo.secret;
                saveGuidInfo(tvGuidInfo);

                GuidInfoCommon commonInfo = TvGuidUtils.createFetchedState(tvGuidInfo);
                saveGuidInfoToCommonCacheLayer(commonInfo, 1);
                processGuidResult(tvGuidInfo.guid, tvGuidInfo.secret, false);
            } else {
                fetchGuid(101);
            }
            return;
        }

        // The shared GUID is kept as the common pair, and the flag-7 request can reuse its secret
        // through the callback fallback.
        GuidInfoCommon commonInfo = findCommonInfo(false);
        if (TvGuidUtils.isFetchedStateValid(commonInfo)) {
            commonGuid = commonInfo.mGuid;
            commonGuidSecret = commonInfo.mSecret;
            fetchGuid(7);
            return;
        }

        GuidInfoCompatible compatibleInfo = findGuidInCompatible();
        if (TvGuidUtils.isValidGuidRecord(compatibleInfo)) {
            commonGuid = compatibleInfo.mGuid;
            commonGuidSecret = compatibleInfo.mSecret;

            // The legacy GUID becomes guid, with flag 4, only when self requests are off and the
            // license changed; otherwise it stays the common pair and flag 7 is used.
            if (TvGuidUtils.isRequestGuidBySelf() || !TvGuidUtils.isLicenseChanged()) {
                fetchGuid(7);
            } else {
                guid = compatibleInfo.mGuid;
                guidSecret = compatibleInfo.mSecret;
                fetchGuid(4);
            }
            return;
        }

        // With no usable record and self requests off, nothing is fetched and no retry is
        // scheduled.
        if (!TvGuidUtils.isRequestGuidBySelf()) {
            return;
        }

        fetchGuid(1);
    }
}
