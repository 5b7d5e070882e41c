/*
 * Shows a one-line SVIP tip whose text may mark one span with <hl>...</hl> tags, colouring that
 * part after removing the tags. show makes the view visible and posts its own hide after five
 * seconds through a Handler that also exists when the view is not attached. bind keeps only the
 * event bus.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class SvipHighLevelTipsView  extends RelativeLayout implements ModuleView {

    private TextView tipsText;
    private ModulePresenter presenter;
    protected Handler handler;
    private MediaPlayerEventBus eventBus;

    public SvipHighLevelTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View rootView = this;
        // The text view id is resolved by name through ResourceHelper rather than through the R
        // class.
        tipsText = (TextView) rootView.findViewById(ResourceHelper.getIdResId(getContext(), "svip_high_level_tips"));
        handler = getHandler();

    }

    /**
     * When the view has no Handler of its own, each call builds a new main-looper Handler, so
     * callbacks posted through different calls cannot be removed through each other.
     */
    @Override
    public Handler getHandler() {
        if (super.getHandler() != null) {
            return super.getHandler();
        } else {
            return new Handler(getContext().getMainLooper());
        }
    }

    public void setTipsText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        StringBuffer sb = new StringBuffer("");
        // Only the first tag pair is used. For example, "ab<hl>cd</hl>e" gives start 2 and end 8,
        // and the text becomes "abcde" with "cd" coloured. Missing or reversed tags show the raw
        // text, tags included.
        int start = text.indexOf("<hl>");
        int end = text.indexOf("</hl>");
        if (start == -1 || end == -1 || start >= end) {
            tipsText.setText(text);
            return;
        }
        if (start > 0) {
            sb.append(text.substring(0, start));
        }
        sb.append(text.substring(start + 4, end));
        if (end + 5 < text.length()) {
            sb.append(text.substring(end + 5, text.length()));
        }
        Spannable spannable = new SpannableString(sb);
        // The span starts at start because the text before the tag is unchanged. It ends at end -
        // 4 because removing "<hl>" shifts everything after it left by four characters.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_svip_degree)), start, end - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(spannable);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Each call posts its own 5000 ms hide and none are cancelled, so a hide from an earlier
        // show can still fire sooner than five seconds after a later one.
        getHandler().postDelayed(() -> setVisibility(View.GONE), 5000);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ModulePresenter modulePresenter) {
        this.presenter = modulePresenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void setModuleListener(EventNotifier moduleListener) {

    }

    public void bind(MediaPlayerManager playerManager, MediaPlayerEventBus eventBus) {
        this.eventBus = eventBus;
    }
}
