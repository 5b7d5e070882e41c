package com.tencent.qqlivetv.tvplayer.interaction;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The interaction manager's vote lookup at a playback position.
 */
@RunWith(AppTestRunner.class)
public class Interaction53Test {

    /**
     * Between two votes none is active; once the last vote has ended, that last vote is the one
     * returned (its results stay shown).
     */
    @Test
    public void activeVoteBetweenAndAfterTwoVotes() {
        StarsVoteInfo first = new StarsVoteInfo(100, 200, "first", "", null, "", null);
        StarsVoteInfo second = new StarsVoteInfo(300, 400, "second", "", null, "", null);
        TvStarsOrVoteConfig config = new TvStarsOrVoteConfig();
        config.starsVoteResVec = new ArrayList<>(Arrays.asList(first, second));
        InteractionManager manager = InteractionManager.getInstance();

        assertSame(first, manager.findActiveStarsVote(config, 150000L));
        assertNull(manager.findActiveStarsVote(config, 250000L));
        assertSame(second, manager.findActiveStarsVote(config, 500000L));
    }
}
