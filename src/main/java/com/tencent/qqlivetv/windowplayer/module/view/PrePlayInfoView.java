/*
 * Overlay shown before playback, with up to three lines of tip text over a network background
 * image. It is set to GONE after inflation, and its visibility is then controlled by setVisible
 * and clearBackground. setTips splits one newline-separated string across the lines: the first
 * piece goes to the top line, the next two to the center line and the rest to the bottom line. A
 * bundled asset image is the default and error image until clearBackground removes it.
 * setBackgroundPicUrl loads a remote image through the global image loader.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放信息tips视图
 */
public class PrePlayInfoView extends FrameLayout implements ModuleView {

    /**
     * The context kept from the constructor, used in onFinishInflate to resolve view ids and open
     * the background asset.
     */
    private Context context;

    private ModulePresenter presenter;

    private TextView topLine;

    private TextView centerLine;

    public static final Integer DEFAULT_MODE = 0;

    public static final Integer ALT_MODE = 1;

    private TextView bottomLine;

    private NetworkImageView backgroundPic;

    public PrePlayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setModuleListener(EventNotifier eventNotifier) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topLine = (TextView) findViewById(ResourceHelper.getIdResId(context, "preplay_tips_line_top"));
        centerLine = (TextView) findViewById(ResourceHelper.getIdResId(context, "preplay_tips_line_center"));
        bottomLine = (TextView) findViewById(ResourceHelper.getIdResId(context, "preplay_tips_line_bottom"));
        backgroundPic = (NetworkImageView) findViewById(ResourceHelper.getIdResId(context, "preplay_background_pic"));
        InputStream is = null;
        Drawable dawb = null;
        try {
            is = context.getAssets().open("detailframe/tiny_player_background.png");
            if (is != null) {
                // createFromStream can return null for data it cannot decode, which is why the
                // drawable is checked before use.
                dawb = Drawable.createFromStream(is, "");
            }
            if (dawb != null) {
                backgroundPic.setDefaultImageDrawable(dawb);
                backgroundPic.setErrorImageDrawable(dawb);
            }
        } catch (IOException ie) {
            TvLog2.error("PrePlayInfoView", "PrePlayInfoView create bg from assets failed");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    TvLog2.error("PrePlayInfoView", "PrePlayInfoView create bg from assets close failed");
                }
            }
        }
        // The view starts hidden; a caller must use setVisible(true) to show it.
        setVisibility(View.GONE);

    }

    /**
     * 设置播放信息提示信息
     *
     * @param info 提示信息
     */
    public void setTips(String info) {
        TvLog2.info("PrePlayInfoView", "setTips : " + info);
        // Null or empty info leaves all three lines with their earlier text.
        if (!TextUtils.isEmpty(info)) {
            // For example, "A\nB\nC\nD\nE" gives top "A", center "B\nC" and bottom "D\nE". With
            // only two pieces just the top line changes, and the other lines keep their old text.
            // split drops trailing empty pieces, so "A\n\n" counts as one piece.
            String[] infos = info.split("\n");
            if (infos != null) {
                int length = infos.length;
                if (topLine != null) {
                    if (length >= 1) {
                        topLine.setText(infos[0]);
                    }
                }
                if (centerLine != null) {
                    if (length >= 3) {
                        centerLine.setText(infos[1] + "\n" + infos[2]);
                    }
                }
                if (bottomLine != null) {
                    if (length >= 4) {
                        StringBuilder builder = new StringBuilder("");
                        // Pieces 3 to length-2 are each followed by a newline and the last piece
                        // is added without one; with exactly 4 pieces the loop is skipped and the
                        // bottom line is infos[3].
                        for (int i = 3; i < length - 1; i++) {
                            builder.append(infos[i]).append("\n");
                        }
                        builder.append(infos[length - 1]);
                        bottomLine.setText(builder.toString());
                    }
                }

            }
        }
    }

    /**
     * 清除背景
     */
    public void clearBackground() {
        // Removes the asset fallback image, so a failed load no longer shows it, and also hides
        // the view.
        if (backgroundPic != null) {
            backgroundPic.setDefaultImageDrawable(null);
            backgroundPic.setErrorImageDrawable(null);
        }
        setVisibility(View.GONE);
    }

    public void setBackgroundPicUrl(String url) {
        TvLog2.info("PrePlayInfoView", "setBackgroundPicUrl : " + url);
        // A null or empty url is ignored, and the image already shown stays in place.
        if (backgroundPic != null && !TextUtils.isEmpty(url)) {
            backgroundPic.setImageUrl(url, GlobalManager.getInstance().getImageLoader());
        }
    }

    /**
     * 更新提示文字大小，可见时发出hide_for_preplayview通知
     */
    public void updateTextSizes(boolean isLimited, MediaPlayerEventBus eventbus) {

        // The notification is sent before the text sizes change, and only when the view is
        // currently visible.
        if (getVisibility() == View.VISIBLE) {
            PlayerUtils.notifyStateChange(eventbus,"hide_for_preplayview", Boolean.valueOf(true));
        }
        // Limited mode uses 48, 48 and 40 dp; otherwise 40, 40 and 32 dp. Converted to pixels and
        // set in px, so the user's font scale setting does not resize them.
        if (isLimited) {
            if (topLine != null) {
                topLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(48.0F));
            }
            if (centerLine != null) {
                centerLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(48.0F));
            }
            if (bottomLine != null) {
                bottomLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(40.0F));
            }
        } else {
            if (topLine != null) {
                topLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(40.0F));
            }
            if (centerLine != null) {
                centerLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(40.0F));
            }
            if (bottomLine != null) {
                bottomLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(32.0F));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setPresenter(final ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ModulePresenter getPresenter() {
        return presenter;
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
     */
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
