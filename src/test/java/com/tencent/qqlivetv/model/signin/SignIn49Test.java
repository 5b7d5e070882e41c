package com.tencent.qqlivetv.model.signin;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.data.jce.growth_system.VCoinSignData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Auto sign-in: once Home is ready, a successful sign-in (no lottery pushed) shows its animation
 * on Home.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignIn49Test {
    @Before
    public void pointAppAtContentServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void aSuccessfulAutoSignInShowsItsAnimationOnHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The splash hands over to Home's content, and home-ready hands Home to the manager.
        Field instance = SignInManager.class.getDeclaredField("instance");
        Field recorded = SignInManager.class.getDeclaredField("homeActivity");
        instance.setAccessible(true);
        recorded.setAccessible(true);
        Await.clockUntil("home ready", () -> {
            try {
                Object manager = instance.get(null);
                return manager != null && recorded.get(manager) == home;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        VCoinSignData data = new VCoinSignData();
        data.result_type = 2;
        data.sign_succ = 1;
        data.push_lottery = 0;
        // As the auto sign-in's answer arrives (the content server stand-in does not sign in).
        Method responded = SignInManager.class.getDeclaredMethod("onAutoSignInResponded", VCoinSignData.class);
        responded.setAccessible(true);
        responded.invoke(SignInManager.getInstance(), data);
        // The dialog shows and starts its 2 s animation.
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull("no sign-in animation on Home", home.getSupportFragmentManager().findFragmentByTag("SignInManager"));
    }
}
