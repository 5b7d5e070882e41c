package com.tencent.qqlive.multimedia.tvkplayer.player;

/**
 * Stand-in for the player SDK's player-core type (Tencent video kit): the decoding core that the
 * SDK's media player holds. The app only casts to it (MediaPlayerHook); the stand-in player
 * decodes nothing and holds no core.
 */
public interface ITVKPlayerBase {
}
