/*
 * Caches team and player detail holders keyed by ActionValueMap, creating each on first request. A
 * new holder starts its info request at once through the app engine. When that request answers,
 * the holder stores the info, drops its converted video list and passes the result to each
 * registered callback still alive. getVideos converts the info to a Video list on demand, and
 * setCurrentVideo finds a video's position in that list by vid. The two holder kinds differ only
 * in the request they build and the videos they convert.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.sports.bean.PlayerDetailInfo;
import com.tencent.qqlivetv.model.sports.bean.TeamDetailInfo;
import com.tencent.qqlivetv.model.sports.request.MatchPlayerDetailRequest;
import com.tencent.qqlivetv.model.sports.request.MatchTeamDetailRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体育信息获取与通知
 */
@MainThread
public class SportInfoManager {
    private static final String TAG = "SportInfoManager";

    private volatile Map<ActionValueMap, TeamDetailHolder> teamCache = null;
    private volatile Map<ActionValueMap, PlayerDetailHolder> playerCache = null;

    private static volatile SportInfoManager instance;

    public static SportInfoManager getInstance() {
        while (instance == null) {
            synchronized (SportInfoManager.class) {
                if (instance == null) {
                    instance = new SportInfoManager();
                }
            }
        }
        return instance;
    }

    private SportInfoManager() {
    }

    @NonNull
    public TeamDetailHolder getTeamHolder(@NonNull ActionValueMap map) {
        final Map<ActionValueMap, TeamDetailHolder> teamCache = getTeamCache();
        // A map not yet cached gets a new holder with no info, which starts loading in its
        // constructor. Later calls with an equal map return that same holder whether or not it has
        // loaded.
        TeamDetailHolder holder = teamCache.get(map);
        if (holder == null) {
            holder = new TeamDetailHolder(map, null);
            teamCache.put(map, holder);
        }
        return holder;
    }

    @NonNull
    public PlayerDetailHolder getPlayerHolder(@NonNull ActionValueMap map) {
        final Map<ActionValueMap, PlayerDetailHolder> playerCache = getPlayerCache();
        // Same caching as for team holders, kept in a separate map.
        PlayerDetailHolder holder = playerCache.get(map);
        if (holder == null) {
            holder = new PlayerDetailHolder(map, null);
            playerCache.put(map, holder);
        }
        return holder;
    }

    @NonNull
    private Map<ActionValueMap, TeamDetailHolder> getTeamCache() {
        // Created once, on first use, under the manager's lock.
        if (teamCache == null) {
            synchronized (this) {
                if (teamCache == null) {
                    teamCache = new HashMap<>();
                }
            }
        }
        return teamCache;
    }

    @NonNull
    private Map<ActionValueMap, PlayerDetailHolder> getPlayerCache() {
        if (playerCache == null) {
            synchronized (this) {
                if (playerCache == null) {
                    playerCache = new HashMap<>();
                }
            }
        }
        return playerCache;
    }

    @MainThread
    public abstract static class DetailInfoHolder<T> {
        @NonNull
        private ActionValueMap map;

        @Nullable
        private T info;

        /**
         * True from sending the request until a non-cached result or a failure.
         */
        private boolean requesting;

        /**
         * Cached output of toVideos, reset whenever new info arrives so that getVideos converts
         * again.
         */
        @Nullable
        private ArrayList<Video> videos = null;

        private List<WeakReference<ResponseCallback<T>>> callbacks = new ArrayList<>();

        // 当前视频在列表中的位置
        private int currentIndex = -1;

        public DetailInfoHolder(@NonNull ActionValueMap map, @Nullable T value) {
            this.map = map;
            this.info = value;
            this.requesting = false;
            // Only a holder built without info loads; one given a value never requests.
            if (info == null) {
                loadInfo();
            }
        }

        private void loadInfo() {
            // Prevents a second request while one is pending or once info is present.
            if (info != null || requesting) return;
            requesting = true;
            GlobalManager.getInstance().getAppEngine().sendRequest(createRequest(map), new ResponseCallback<T>() {
                @Override
                public void onSuccess(T t, boolean fromCache) {
                    TvLog2.info(TAG,
                            "onSuccess: fromCache = [" + fromCache + "]");
                    // Each success, cached or not, replaces info and clears the converted videos,
                    // so a cached result followed by a fresh one notifies the callbacks twice.
                    info = t;
                    videos = null;
                    // Collected callbacks are only logged; their references stay in the list.
                    for (WeakReference<ResponseCallback<T>> ref : callbacks) {
                        final ResponseCallback<T> c = ref.get();
                        if (c != null) {
                            c.onSuccess(t, fromCache);
                        } else {
                            TvLog2.error(TAG, "onSuccess: fromCache = [" + fromCache + "] callback is null!");
                        }
                    }
                    // After a cached result requesting stays true, so loadInfo starts nothing new
                    // until a non-cached result or a failure arrives.
                    if (!fromCache) {
                        requesting = false;
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                    TvLog2.info(TAG, "onFailure: " + error);
                    for (WeakReference<ResponseCallback<T>> ref : callbacks) {
                        final ResponseCallback<T> c = ref.get();
                        if (c != null) {
                            c.onFailure(error);
                        } else {
                            TvLog2.error(TAG, "onFailure: callback is null!");
                        }
                    }
                    // A failure clears requesting but keeps any info from an earlier cached
                    // success.
                    requesting = false;
                }
            });
        }

        /**
         * The callback is held weakly and told of each later success or failure of the info request.
         */
        public void addCallback(@NonNull ResponseCallback<T> callback) {
            // Only responses arriving after this call reach the callback; info that has already
            // loaded is not replayed.
            callbacks.add(new WeakReference<>(callback));
        }

        @Nullable
        public ArrayList<Video> getVideos() {
            // Null until info arrives; after that the conversion runs once per info value.
            if (info == null) return null;
            if (videos == null) {
                videos = toVideos(info);
            }
            return videos;
        }

        public void setCurrentVideo(@Nullable Video video) {
            // A null video, or no info yet, resets the index to -1. A video whose vid matches no
            // entry leaves the previous index unchanged.
            if (video == null) {
                currentIndex = -1;
                return;
            }

            final ArrayList<Video> videos = getVideos();
            if (videos == null) {
                currentIndex = -1;
                return;
            }

            for (int i = 0, size = videos.size(); i < size; i++) {
                final Video v = videos.get(i);
                // Matched by vid only, and the first match wins.
                if (v != null && v.vid != null && v.vid.equals(video.vid)) {
                    currentIndex = i;
                    return;
                }
            }

        }

        @NonNull
        protected abstract BaseCgiRequest<T> createRequest(ActionValueMap map);

        protected abstract ArrayList<Video> toVideos(T t);
    }

    public static final class TeamDetailHolder extends DetailInfoHolder<TeamDetailInfo> {
        TeamDetailHolder(@NonNull ActionValueMap map, @Nullable TeamDetailInfo value) {
            super(map, value);
        }

        @NonNull
        @Override
        protected BaseCgiRequest<TeamDetailInfo> createRequest(ActionValueMap map) {
            return new MatchTeamDetailRequest(map);
        }

        @Override
        protected ArrayList<Video> toVideos(TeamDetailInfo teamDetailInfo) {
            // Converts the team's video entries with the shared helper; the player holder does the
            // same with its own entries.
            return MatchCollectionHelper.convertMathVideos2Videos(teamDetailInfo.getVideos(), false);
        }
    }

    public static final class PlayerDetailHolder extends DetailInfoHolder<PlayerDetailInfo> {
        public PlayerDetailHolder(@NonNull ActionValueMap map, @Nullable PlayerDetailInfo value) {
            super(map, value);
        }

        @NonNull
        @Override
        protected BaseCgiRequest<PlayerDetailInfo> createRequest(ActionValueMap map) {
            return new MatchPlayerDetailRequest(map);
        }

        @Override
        protected ArrayList<Video> toVideos(PlayerDetailInfo playerDetailInfo) {
            return MatchCollectionHelper.convertMathVideos2Videos(playerDetailInfo.getVideos(), false);
        }
    }
}
