/*
 * Shows a bundled agreement page in a transparent WebView with agree and disagree buttons and
 * records the choice. The back key is swallowed, so only a button leaves: agree stores
 * "user_agreement_agree" as true and sets RESULT_OK, disagree sets RESULT_CANCELED, and both
 * finish. D-pad up and down scroll the page in 500-pixel steps.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;

public class UserAgreementActivity extends TvBaseBackActivity implements View.OnClickListener {

    private WebView webView = null;
    private Button agreeButton = null;
    private Button disagreeButton = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "activity_user_agreement"));
        TvLog2.info("UserAgreementActivity", "onCreate");

        agreeButton = (Button)findViewById(ResourceHelper.getIdResId(this, "btn_agree"));
        agreeButton.setOnClickListener(this);

        disagreeButton = (Button)findViewById(ResourceHelper.getIdResId(this, "btn_disagree"));
        disagreeButton.setOnClickListener(this);

        // Initial focus is on agree, so the first confirm press accepts.
        agreeButton.requestFocus();

        webView = (WebView)findViewById(ResourceHelper.getIdResId(this, "webview"));

        // Android 4.4 以下移除系统注入的 JS 接口
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // 透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.loadUrl("file:///android_asset/agreements.html");
    }



    @Override
    public void onBackPressed() {
        //不响应返回键，只能通过按钮离开
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TvLog2.info("UserAgreementActivity", "onKeyDown, keycode=" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down always return true, consuming the key even when no scrolling is
                // possible.
                if (webView.getScrollY() > 0)
                {
                    webView.scrollTo(webView.getScrollX(), webView.getScrollY() - 500);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // contentHeight is in CSS pixels and getScale converts it to view pixels; for a
                // 600-pixel view, contentHeight 1000 and scale 1.5, scrollY goes 0, 500, 1000 and
                // then stops because 600 + 1000 is not below 1500.
                if ((webView.getHeight() + webView.getScrollY()) < (webView.getContentHeight() * webView.getScale()))
                {
                    webView.scrollTo(webView.getScrollX(), webView.getScrollY() + 500);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Ids are resolved by name on each click and compared with the clicked view; a view
        // matching neither still finishes, with the activity's default RESULT_CANCELED.
        if (v.getId() == ResourceHelper.getIdResId(this, "btn_agree")) {
            TvLog2.info("UserAgreementActivity", "onClick, btn_agree");
            TvBaseHelper.setBoolForKey("user_agreement_agree", true);
            setResult(RESULT_OK);
            intent.putExtra("agree", true);
        } else if (v.getId() == ResourceHelper.getIdResId(this, "btn_disagree")) {
            TvLog2.info("UserAgreementActivity", "onClick, btn_disagree");
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        removeSelf(true);
    }

}
