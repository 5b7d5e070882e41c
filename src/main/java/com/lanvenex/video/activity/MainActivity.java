/*
 * Acts as a launcher entry that starts HomeActivity in a new task only when FrameManager reports
 * no HomeActivity already present, forwarding any non-empty "boot_type" extra. Startup timing
 * begins just before that launch. In every case the activity finishes itself at once.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.utils.AppStartReporter;
import com.tencent.qqlivetv.framemgr.AnimationUtil;
import com.tencent.qqlivetv.framemgr.FrameManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity homeActivity = FrameManager.getInstance().getActivityByClass(HomeActivity.CLASS);
        // 首页 activity 已存在时不再重复启动
        if (null == homeActivity) {
            AppStartReporter.getInstance().startTiming();

            final Intent intent = new Intent(this, HomeActivity.CLASS);
            // FLAG_ACTIVITY_NEW_TASK makes the launch start HomeActivity in a new task rather than
            // the one this activity belongs to.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Intent parameterIntent = getIntent();
            try {
                final String bootMode = parameterIntent.getStringExtra("boot_type");
                if (!TextUtils.isEmpty(bootMode)) {
                    intent.putExtra("boot_type", bootMode);
                }
            } catch (RuntimeException ex) {
                TvLog2.error("MainActivity", "parse intent: " + ex.toString());
            }
            startActivity(intent);
            AnimationUtil.exitAnimation(this);
        }

        // Reached on both paths, so this activity never stays on screen.
        finish();
    }
}
