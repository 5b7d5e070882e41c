/*
 * Base class for the intro cards on a detail page. It mirrors focus into an observable flag that
 * subclass layouts bind to, sets a 1.02 focus scale, and turns the bound data into intro text.
 * buildIntroText joins up to three cast names with the description. splitIntroLines measures that
 * text with a given paint against a pixel width and cuts it into a first line and an overflow
 * line. Subclasses inflate their layout in createView, then call one of the two text methods in
 * bindData.
 */
package com.tencent.qqlivetv.detail.episode;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.StarInfo;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.dialog.CoverProfileFragmentDataWrapper;

import java.util.Locale;

public abstract class DetailIntroViewModel extends StyledViewModel<CoverProfileFragmentDataWrapper> {

    private static final String TAG = "DetailIntroductionViewModel";

    @Override
    public float getFocusScale() {
        return 1.02f;
    }

    /**
     * Set on every focus change. Subclasses pass this same instance into their data-binding
     * layouts, so styling that depends on focus follows it without more code.
     */
    protected ObservableBoolean focused = new ObservableBoolean(false);

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        focused.set(hasFocus);
    }

    @Override
    public void bindData(@NonNull CoverProfileFragmentDataWrapper data) {
        super.bindData(data);
    }

    @NonNull
    protected String buildIntroText(@NonNull CoverProfileFragmentDataWrapper data) {
        StringBuilder playInfoSb = new StringBuilder();
        if (data.stars != null && data.stars.size() > 0) {
            int pos = 0;
            for (StarInfo starInfo : data.stars) {
                // pos counts only the names actually appended, so an empty name does not use up
                // one of the three slots.
                if (pos >= 3) {
                    break;
                }
                if (!TextUtils.isEmpty(starInfo.starName)) {
                    playInfoSb.append(pos == 0 ? "" : " / ");
                    playInfoSb.append(starInfo.starName);
                    ++pos;
                }
            }
        }

        if (!TextUtils.isEmpty(playInfoSb)) {
            playInfoSb.append("  |  ");
        }
        String introInfo = data.description != null ? data.description : "";
        introInfo = introInfo.replaceAll("\n", "");
        playInfoSb.append(introInfo);

        if (TextUtils.isEmpty(playInfoSb)) {
            playInfoSb.append(QQLiveApplication.getAppContext().getString(R.string.detailpage_intro_empty_typs));
        }
        return playInfoSb.toString();
    }

    /**
     * Start and end of the range the ellipsize callback reports for the latest split. They are
     * reset at the start of each split so that a range from an earlier bind cannot carry over.
     */
    private int ellipsizeStart = 0;
    private int ellipsizeEnd = 0;

    protected CharSequence[] splitIntroLines(@NonNull CoverProfileFragmentDataWrapper data, TextPaint textPaint, float targetWidth) {
        resetEllipsizeRange();

        final CharSequence introTotalText = buildIntroText(data);
        // The ellipsized string itself is only logged. What matters is the range the callback
        // writes into the fields above.
        final CharSequence introTotalTextWithEllipsize = TextUtils.ellipsize(introTotalText, textPaint, targetWidth,
                TextUtils.TruncateAt.END, false, (start, end) -> {
                    TvLog2.debug(TAG, String.format(Locale.CHINA, "getIntroductionDouble ellipsize range:[%d, %d]", start, end));
                    ellipsizeStart = start; ellipsizeEnd = end;
                });
        TvLog2.info(TAG, String.format(Locale.SIMPLIFIED_CHINESE, "getIntroductionDouble targetWidth=%1f, firstLineWithEllipsize=%2s, firstLine length=%3d",
                targetWidth, introTotalTextWithEllipsize, introTotalTextWithEllipsize.length()));

        CharSequence[] introParts = new CharSequence[2];
        // A zero at either end of the range means no usable cut point, so the whole text stays on
        // line one and line two is empty. Otherwise the text is cut where ellipsizing would begin,
        // and the unshortened remainder becomes line two.
        if (ellipsizeStart == 0 || ellipsizeEnd == 0) {
            introParts[0] = introTotalText;
            introParts[1] = "";
        } else {
            introParts[0] = introTotalText.subSequence(0, ellipsizeStart);
            introParts[1] = introTotalText.subSequence(ellipsizeStart, introTotalText.length());
        }
        TvLog2.info(TAG, "getIntroductionDouble line[0]=" + introParts[0] + ", line[1]=" + introParts[1]);
        return introParts;
    }

    private void resetEllipsizeRange() {
        ellipsizeStart = ellipsizeEnd = 0;
    }
}
