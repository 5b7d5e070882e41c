/*
 * Shows a player overlay with two guide panels, one for the DOLBY definition or audio track and
 * one for HDR10, and keeps at most one of them visible through showGuide and hideGuide. The caller
 * first stores options with setDolbyGuideType, setIsCanDolbyAudioTry and the audio button text
 * setters. It then calls showGuide or showDolbyGuide, which read those options to pick texts,
 * images and the button layout to show. The needPay flag stored by a show call is shared state
 * that clicks, statistics and the promo request read later. Clicks and keys become
 * DefinitionGuideListener callbacks or event-bus names, and remote images and a promo tag come
 * through global request queues whose listeners hold the view only weakly.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.tencent.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.JsonObjectRequest;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.BaseImageRequestC;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Child views are bound in onFinishInflate, so every show and focus method depends on that having
 * run with a non-null context. Until a show call, the whole view stays GONE.
 */
public class DefinitionGuideView extends RelativeLayout implements ModuleView<DefinitionGuideView.DefinitionGuideListener> {
    private static final String TAG = "DolbyGuideView";
    /**
     * Request tags. Each image or promo request carries one of these so it can be cancelled by
     * tag. The image listeners compare against them, ignoring case, to decide which ImageView to
     * fill.
     */
    private static String titleTag = "dolbyTitle";
    private static String contentTag = "dolbyContent";
    private static String actionTag = "dolbyAction";
    private Context context;
    private ModulePresenter presenter;
    private TextView contentText;
    private ImageView titlePic;
    private ImageView contentPic;
    private FrameLayout actTagLayout;
    private ImageView actTagBg;
    private TextView actTagText;
    private DefinitionGuideListener moduleListener;
    /**
     * Holds the pay requirement from the last showDolbyGuide or showHdrGuide call. Later clicks,
     * notifyDolbyHide and reportUseStat read it, so a show call must set it before the user can
     * click.
     */
    private boolean needPay = false;
    private FrameLayout visionSingleButtonLayout;
    private FrameLayout audioTwoButtonLayout;
    private FrameLayout audioSingleButtonLayout;
    private Button tryWatchButton;
    private Button vipButton;
    private Button confirmButton;

    private Button audioTryButton;
    private Button audioConfButton;
    private Button audioSingleConfButton;

    /**
     * Labels for the audio buttons, supplied through the setters. They are read only when an audio
     * button layout is shown, so set them before showDolbyGuide.
     */
    private String audioTryBtnText;
    private String audioConfBtnText;

    private RelativeLayout dolbyGuideLayout;
    private RelativeLayout hdrGuideLayout;

    private static String visionDescText = "1. 杜比致力于推进视觉和听觉科学的进步，腾讯视频为您创造更佳的视听体验。\n2. 杜比视界（Dolby Vision）通过创新的高动态范围（HDR）和广色域影像技术，实现令人惊艳的亮度、无以伦比的对比度和引人入胜的色彩 。腾讯视频将带您走进栩栩如生的视听体验。";
    private static String audioDescText = "1. 杜比致力于推进视觉和听觉科学的进步，腾讯视频为您创造更佳的视听体验。\n2. 杜比音效（Dolby Audio）能够提升对白的清晰度，让声音丰富细腻，震撼的环绕声让你在欣赏影视内容时获得更具震撼力的体验。";
    private static String atmosDescText = "1. 杜比致力于推进视觉和听觉科学的进步，腾讯视频为您创造更佳的视听体验。\n2. 杜比全景声(Dolby Atmos)是杜比在声音领域的最新创新，能够让声音准确定位在你周围甚至头顶上方，提供栩栩如生、身临其境般的动人音效体验。";
    private static String hdrVipText = "启用HDR会员特权";
    private static String hdrOpenVipText = "开通VIP尊享HDR";
    /**
     * Filled by applyGuideResources. A value of 0 or the empty string means nothing is applied,
     * and a guide type that matches no branch leaves the values from the previous call in place.
     */
    private int guidePicRes = 0;
    private int guideTitleRes = 0;
    private String guideText = "";

    /**
     * Built once, when the class loads, from the current scheme and video domain. refreshView
     * appends the scene, a flag and the common URL parameters to it.
     */
    private static String payActUrl = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + "/i-tvbin/pay/get_act?format=json";

    private TextView descriptionText1;
    private TextView description2Text;

    public static String guideTryLabel = "立即试听(限一次)";
    public static String guideDolbyVipLabel = "启用VIP杜比音效";
    public static String guideOpenVipLabel = "开通VIP尊享杜比";
    public static String guideBuyLabel = "购买单片看完整版";
    public static String guideCouponLabel = "会员用券看完整版";

    public static String tryingOpenVipLabel = "试听中，开通VIP尊享杜比";
    public static String tryingBuyLabel = "试听中，购买单片看完整版";
    public static String tryingCouponLabel = "试听中，会员用券看完整版";

    public static String triedOpenVipLabel = "该片已试听，开通VIP尊享杜比";
    public static String triedBuyLabel = "该片已试听，购买单片看完整版";
    public static String triedCouponLabel = "该片已试听，会员用券看完整版";

    /**
     * Starts at DolbyAudioTrackUtils.audioTrackSettingCount, which this class treats as the
     * picture guide with one confirm button. Any other value selects one of the two audio layouts.
     */
    private int dolbyGuideType = DolbyAudioTrackUtils.audioTrackSettingCount;
    private boolean canDolbyAudioTry = false;

    /**
     * Callbacks for the host. Besides these three methods, the inherited notifyEventBus and
     * dispatchKeyEvent carry hide events and every key event the view receives.
     */
    public interface DefinitionGuideListener extends KeyEventNotifier {
        void onPayClick(String definition);

        void onSwitchHdrClick(String definition);

        void onPreViewClick(String definition);
    }

    public enum DefGuideViewType {
        DOLBY,
        HDR10
    }

    /**
     * The context is kept for the resource lookups by name in onFinishInflate and in the show
     * methods.
     */
    public DefinitionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setDolbyGuideType(int dolbyType) {
        dolbyGuideType = dolbyType;
    }

    /**
     * Maps the guide type to a description text and two drawable ids looked up by name. For
     * example, a type equal to dolbyTrackTypeA selects audioDescText and the audio title and
     * content drawables.
     */
    private void applyGuideResources(Context context, int dolbyType) {
        if (DolbyAudioTrackUtils.audioTrackSettingCount == dolbyType) {
            guideText = visionDescText;
            guidePicRes = ResourceHelper.getDrawableResId(context, "dolby_guide_content_pic_item");
            guideTitleRes = ResourceHelper.getDrawableResId(context, "dolby_guide_title_item");
        } else if (DolbyAudioTrackUtils.dolbyTrackTypeA == dolbyType) {
            guideText = audioDescText;
            guidePicRes = ResourceHelper.getDrawableResId(context, "dolby_audio_guide_content_pic_item");
            guideTitleRes = ResourceHelper.getDrawableResId(context, "dolby_audio_guide_title_item");
        } else if (DolbyAudioTrackUtils.dolbyTrackTypeB == dolbyType) {
            guideText = atmosDescText;
            guidePicRes = ResourceHelper.getDrawableResId(context, "dolby_atmos_guide_content_pic_item");
            guideTitleRes = ResourceHelper.getDrawableResId(context, "dolby_atmos_guide_title_item");
        }
    }

    /**
     * Read by showDolbyGuide, to choose between the one-button and two-button audio layout, and by
     * keyListener, to decide whether LEFT and RIGHT may move focus. Set it before showing the
     * guide.
     */
    public void setIsCanDolbyAudioTry(boolean dolbyAudioTry) {
        canDolbyAudioTry = dolbyAudioTry;
    }

    public boolean isCanDolbyAudioTry() {
        return canDolbyAudioTry;
    }

    /**
     * Shows only the picture layout and gives focus to its confirm button, whose label comes from
     * a string resource chosen by needPay. If the resolved label is empty, the button keeps its
     * previous text. A use or open-VIP show statistic is sent only when the button exists.
     * refreshView then may replace the local images and text with configured remote ones.
     */
    private void showDolbySingleGuide(Context context) {
        if (null != audioTwoButtonLayout)
            audioTwoButtonLayout.setVisibility(View.INVISIBLE);
        if (null != audioSingleButtonLayout)
            audioSingleButtonLayout.setVisibility(View.INVISIBLE);
        if (null != visionSingleButtonLayout)
            visionSingleButtonLayout.setVisibility(View.VISIBLE);
        String confirmButtonText = "";
        if (needPay) {
            confirmButtonText = context.getString(ResourceHelper.getStringResId(context, "dolby_guide_need_vip_botton"));
        } else {
            confirmButtonText = context.getString(ResourceHelper.getStringResId(context, "dolby_guide_no_need_vip_botton"));
        }
        if (null != confirmButton) {
            if (!TextUtils.isEmpty(confirmButtonText)) {
                confirmButton.setText(confirmButtonText);
            }
            confirmButton.requestFocus();
            reportUseStat(true, "dolby");
        }
        refreshView();
    }

    /**
     * Used when the audio guide cannot offer a trial. Only the single confirm button is shown and
     * focused, with the label set through setAudioConfBtnText.
     */
    private void showAudioSingleGuide() {
        if (null != audioTwoButtonLayout)
            audioTwoButtonLayout.setVisibility(View.INVISIBLE);
        if (null != visionSingleButtonLayout)
            visionSingleButtonLayout.setVisibility(View.INVISIBLE);
        if (null != audioSingleButtonLayout)
            audioSingleButtonLayout.setVisibility(View.VISIBLE);

        audioSingleConfButton.setText(getAudioConfBtnText());
        audioSingleConfButton.requestFocus();
    }

    /**
     * Shows the layout that offers a trial, giving focus to the try button first. Each call
     * reports one look-show statistic and a separate player show event.
     */
    private void showAudioTwoGuide() {
        if (null != visionSingleButtonLayout)
            visionSingleButtonLayout.setVisibility(View.INVISIBLE);
        if (null != audioSingleButtonLayout)
            audioSingleButtonLayout.setVisibility(View.INVISIBLE);
        if (null != audioTwoButtonLayout)
            audioTwoButtonLayout.setVisibility(View.VISIBLE);

        audioTryButton.setText(getAudioTryBtnText());
        audioTryButton.requestFocus();
        // 上报试听
        reportLookStat(true, "dolby");

        audioConfButton.setText(getAudioConfBtnText());

        Map<String, String> extendMap = new LinkedHashMap<>();
        extendMap.put("action", "show");
        PlayerStatReporter.reportEvent("PlayerActivity", "dolbysoundhelp_show", extendMap, "show", null);
    }

    public void setAudioTryBtnText(String audioBtnText) {
        audioTryBtnText = audioBtnText;
    }

    public String getAudioTryBtnText() {
        return audioTryBtnText;
    }

    public void setAudioConfBtnText(String audioBtnText) {
        audioConfBtnText = audioBtnText;
    }

    public String getAudioConfBtnText() {
        return audioConfBtnText;
    }

    /**
     * If context is null, the method returns before hiding or binding anything, so every view
     * field stays null. The null checks in the show, focus and hide methods cover that case.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (context == null)
            return;
        // The whole container starts hidden; showGuide or showDolbyGuide makes it visible again.
        setVisibility(View.GONE);
        dolbyGuideLayout = (RelativeLayout) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_view"));
        // The panel and the DOLBY buttons get the shared key listener, and the buttons also get
        // the click and focus listeners. The two HDR buttons below get only the click listener, so
        // their keys reach the host only through dispatchKeyEvent.
        dolbyGuideLayout.setOnKeyListener(keyListener);
        titlePic = (ImageView) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_title_pic"));
        contentPic = (ImageView) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_content_pic"));
        contentText = (TextView) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_content_text"));
        confirmButton = (Button) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_confirm_btn"));
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setOnFocusChangeListener(focusListener);
        confirmButton.setOnKeyListener(keyListener);

        actTagLayout = (FrameLayout) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_button_act_Tag"));
        actTagBg = (ImageView) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_button_act_Tag_bg"));
        actTagText = (TextView) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_button_act"));
        // The promo tag stays hidden until a promo response arrives with non-empty text.
        actTagLayout.setVisibility(View.INVISIBLE);

        visionSingleButtonLayout = (FrameLayout) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_vision_single_button_layout"));
        audioTwoButtonLayout = (FrameLayout) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_audio_tow_button_layout"));
        audioSingleButtonLayout = (FrameLayout) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_audio_single_button_layout"));

        audioTryButton = (Button) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_audio_try_btn"));
        audioTryButton.setOnClickListener(clickListener);
        audioTryButton.setOnFocusChangeListener(focusListener);
        audioTryButton.setOnKeyListener(keyListener);

        audioConfButton = (Button) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_audio_conf_btn"));
        audioConfButton.setOnClickListener(clickListener);
        audioConfButton.setOnFocusChangeListener(focusListener);
        audioConfButton.setOnKeyListener(keyListener);

        audioSingleConfButton = (Button) findViewById(ResourceHelper.getIdResId(context, "dolby_guide_audio_single_conf_btn"));
        audioSingleConfButton.setOnClickListener(clickListener);
        audioSingleConfButton.setOnFocusChangeListener(focusListener);
        audioSingleConfButton.setOnKeyListener(keyListener);

        hdrGuideLayout = (RelativeLayout) findViewById(ResourceHelper.getIdResId(context, "hdr_guide_view"));
        tryWatchButton = (Button) findViewById(ResourceHelper.getIdResId(context, "btn_try_watch"));
        vipButton = (Button) findViewById(ResourceHelper.getIdResId(context, "btn_vip"));
        descriptionText1 = (TextView) findViewById(ResourceHelper.getIdResId(context, "tv_description_1"));
        description2Text = (TextView) findViewById(ResourceHelper.getIdResId(context, "tv_description_2"));
        tryWatchButton.setOnClickListener(clickListener);
        vipButton.setOnClickListener(clickListener);

    }

    /**
     * Handles keys for the DOLBY panel and buttons. A released BACK asks the host to hide the
     * guide and is consumed. In the two-button audio layout, RIGHT from the try button and LEFT
     * from the confirm button return false so focus can move between the two. The remaining arrow
     * keys are consumed, so they cannot move focus out of the panel.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            TvLog2.info(TAG, "### onKey:" + keyCode + " action:" + keyEvent.getAction() + ", view: " + view);
            // A BACK press arrives as DOWN, then UP. Only the UP hides the guide; the DOWN falls
            // through to the pass-through check below.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (moduleListener != null)
                            moduleListener.notifyEventBus("def_guide_hide");
                        return true;
                }
            }

            // Both conditions must hold. For the picture guide, or an audio guide without a trial,
            // no arrow key is let through.
            if (dolbyGuideType != DolbyAudioTrackUtils.audioTrackSettingCount && isCanDolbyAudioTry()) {
                if (audioTryButton.isFocused() &&
                        (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode)) {
                    return false;
                }
                if (audioConfButton.isFocused() &&
                        (KeyEvent.KEYCODE_DPAD_LEFT == keyCode)) {
                    return false;
                }
            }
            // back, center and enter pass through; every other key is consumed
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent
                    .KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            return true;
        }
    };

    /**
     * Only logs focus changes; it does not change the layout.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            TvLog2.info(TAG, "### onFocusChange:" + b + ", view: " + view);
        }
    };

    /**
     * Reads three configured values: the title image URL, the content image URL and the
     * description. An empty value keeps the local resource already set by showDolbyGuide. Each
     * ImageView is hidden while its download runs, and the response or error listener shows it
     * again.
     */
    private void refreshView() {
        TvLog2.info(TAG, "### refreshView");

        String titleUrl = DeviceHelper.getString4("title_pic_url", "");
        if (!TextUtils.isEmpty(titleUrl) && null != titlePic) {
            titlePic.setVisibility(INVISIBLE);
            // The listeners keep the URL and tag so the callback knows which ImageView to update.
            // The request is tagged with titleTag, the same tag hideDolbyGuide passes to
            // cancelAll.
            ImageResponseListener pResponseListener = new ImageResponseListener(titleUrl,titleTag,this);
            ImageErrorListener pErrorListener = new ImageErrorListener(titleUrl,titleTag,this);
            BaseImageRequestC request = new BaseImageRequestC(titleUrl, pResponseListener,
                    pErrorListener, APPCacheType.IMAGES);
            request.setTag(titleTag);
            GlobalManager.getInstance().getAppEngine().addRequest(request);
        }

        String conentUrl = DeviceHelper.getString4("content_pic_url", "");
        if (!TextUtils.isEmpty(conentUrl) && null != contentPic) {
            contentPic.setVisibility(INVISIBLE);
            ImageResponseListener pResponseListener = new ImageResponseListener(conentUrl,contentTag,this);
            ImageErrorListener pErrorListener = new ImageErrorListener(conentUrl,contentTag,this);
            BaseImageRequestC request = new BaseImageRequestC(conentUrl, pResponseListener,
                    pErrorListener, APPCacheType.IMAGES);
            request.setTag(contentTag);
            GlobalManager.getInstance().getAppEngine().addRequest(request);
        }

        String dolbyText = DeviceHelper.getString4("dolby_description", "");
        if (!TextUtils.isEmpty(dolbyText) && null != contentText) {
            contentText.setText(dolbyText);
        }

        // Only a paid case asks the server for promo text. With needPay true, the URL becomes
        // payActUrl plus "&scene=dolby&hv=1&" plus the common parameters, and the JSON answer goes
        // to TextResponseListener.
        if (needPay) {
            StringBuilder actUrlBuilder = new StringBuilder(payActUrl);
            actUrlBuilder.append("&scene=dolby").append("&hv=1").append("&")
                    .append(CommonParams.getCommonUrlParams());

            TextResponseListener pResListener = new TextResponseListener(actionTag, this);

            // Errors for the promo request are only logged, so the tag stays hidden.
            ErrorTagListener pErrorListener = new ErrorTagListener(actionTag);
            JsonObjectRequest request = new JsonObjectRequest(actUrlBuilder.toString(), null,
                    pResListener, pErrorListener);
            request.setTag(actionTag);
            GlobalManager.getInstance().getRequestQueue().add(request);

        }
    }

    /**
     * Static and holding the view through a WeakReference, so a pending download does not keep the
     * view reachable. If the view has been collected, or the DOLBY panel is no longer visible, the
     * image is dropped.
     */
    private static class ImageResponseListener implements Response.Listener<byte[]> {

        private String mRequestUrl;
        private String mTag = "";
        private WeakReference<DefinitionGuideView> dolbyViewRef;

        public ImageResponseListener(String pUrl, String pTag, DefinitionGuideView pGuideView) {
            mRequestUrl = pUrl;
            mTag = pTag;
            if (null != pGuideView) {
                dolbyViewRef = new WeakReference<DefinitionGuideView>(pGuideView);
            }
        }

        @Override
        public void onResponse(byte[] pBitmap, boolean isFromCache) {
            // A null or empty body is ignored, which leaves the ImageView INVISIBLE as refreshView
            // set it.
            if (null == pBitmap || pBitmap.length <= 0) {
                TvLog2.info(TAG, "### onResponse tag:" + mTag + ", pBitmap empty.");
                return;
            }
            DefinitionGuideView pGuideView = (null != dolbyViewRef) ? dolbyViewRef.get() : null;
            if (null != pGuideView && pGuideView.isGuideShowing(DefGuideViewType.DOLBY)) {
                TvLog2.info(TAG, "### DolbyImageResponse tag:" + mTag + ", mRequestUrl : " + mRequestUrl);

                Bitmap nBitmap = BitmapFactory.decodeByteArray(pBitmap, 0, pBitmap.length);
                // The tag picks the target: titleTag fills titlePic and contentTag fills
                // contentPic. With any other tag, the bytes are decoded but nothing is set.
                if (titleTag.equalsIgnoreCase(mTag)) {
                    if (null != pGuideView.titlePic) {
                        pGuideView.titlePic.setImageBitmap(nBitmap);
                        pGuideView.titlePic.setVisibility(VISIBLE);
                    }
                } else if (contentTag.equalsIgnoreCase(mTag)) {
                    if (null != pGuideView.contentPic) {
                        pGuideView.contentPic.setImageBitmap(nBitmap);
                        pGuideView.contentPic.setVisibility(VISIBLE);
                    }
                }
            } else {
                TvLog2.info(TAG, "### dolbyViewRef null or invisible, mTag:" + mTag);
            }
        }
    }

    /**
     * On a failed download, the ImageView is made visible again, so it shows the local drawable
     * that showDolbyGuide set before refreshView hid it.
     */
    private static class ImageErrorListener implements Response.ErrorListener {
        private String mRequestUrl;
        private String mTag;
        private WeakReference<DefinitionGuideView> dolbyViewRef;

        public ImageErrorListener(String pUrl, String pTag, DefinitionGuideView pGuideView) {
            mRequestUrl = pUrl;
            mTag = pTag;
            if (null != pGuideView) {
                dolbyViewRef = new WeakReference<DefinitionGuideView>(pGuideView);
            }
        }

        @Override
        public void onErrorResponse(VolleyError pVolleyError) {
            DefinitionGuideView pGuideView = (null != dolbyViewRef) ? dolbyViewRef.get() : null;
            if (null != pGuideView && pGuideView.isGuideShowing(DefGuideViewType.DOLBY)) {
                TvLog2.info(TAG, "### onErrorResponse tag:" + mTag +
                        ", mRequestUrl : " + mRequestUrl);
                if (titleTag.equalsIgnoreCase(mTag)) {
                    if (null != pGuideView.titlePic) {
                        pGuideView.titlePic.setVisibility(VISIBLE);
                    }
                } else if (contentTag.equalsIgnoreCase(mTag)) {
                    if (null != pGuideView.contentPic) {
                        pGuideView.contentPic.setVisibility(VISIBLE);
                    }
                }
            } else {
                TvLog2.info(TAG, "### onErrorResponse dolbyViewRef null or invisible, mTag:" + mTag);
            }
        }
    }

    /**
     * Handles the promo JSON by reading "dolby_tag_text". When the text is non-empty, it is shown
     * in the tag with a background sized to fit it. As with the image listeners, nothing changes
     * once the DOLBY panel is hidden or the view is gone.
     */
    private static class TextResponseListener implements Response.Listener {

        private String mTag;
        private WeakReference<DefinitionGuideView> dolbyViewRef;

        public TextResponseListener(String pTag, DefinitionGuideView pGuideView) {
            mTag = pTag;
            if (null != pGuideView) {
                dolbyViewRef = new WeakReference<DefinitionGuideView>(pGuideView);
            }
        }

        @Override
        public void onResponse(Object pResponse, boolean isFromCache) {
            JSONObject jsonObject = (JSONObject) pResponse;
            DefinitionGuideView pGuideView = (null != dolbyViewRef) ? dolbyViewRef.get() : null;
            if (null != pGuideView && pGuideView.isGuideShowing(DefGuideViewType.DOLBY)) {
                TvLog2.info(TAG, "### onResponse tag:" + mTag + ", fromCache:" + isFromCache + ", response : " + jsonObject);

                String tagText = jsonObject.optString("dolby_tag_text");
                if (!TextUtils.isEmpty(tagText) && null != pGuideView.actTagText
                        && null != pGuideView.actTagBg && null != pGuideView.actTagLayout) {
                    pGuideView.actTagText.setText(tagText);
                    // An UNSPECIFIED spec measures the text at its natural width. The background
                    // then gets that width plus the text's left and right margins. For example,
                    // 120 px of text with 8 px margins on each side gives a 136 px background.
                    int spec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    pGuideView.actTagText.measure(spec, spec);
                    int textWidth = pGuideView.actTagText.getMeasuredWidth();
                    int actTagTextBgWidth = textWidth;

                    // Margins are added only when the text has FrameLayout params. Otherwise the
                    // background width equals the bare text width.
                    FrameLayout.LayoutParams selTxtParams = (FrameLayout.LayoutParams) pGuideView.actTagText.getLayoutParams();
                    if (null != selTxtParams) {
                        actTagTextBgWidth += selTxtParams.leftMargin;
                        actTagTextBgWidth += selTxtParams.rightMargin;
                    }

                    TvLog2.info(TAG, "### textWidth: " +
                            textWidth + ", TextBgWidth: " + actTagTextBgWidth);

                    FrameLayout.LayoutParams selBgParams = (FrameLayout.LayoutParams) pGuideView.actTagBg.getLayoutParams();
                    if (null != selBgParams) {
                        selBgParams.width = actTagTextBgWidth;
                    }
                    pGuideView.actTagBg.setLayoutParams(selBgParams);

                    pGuideView.actTagLayout.setVisibility(VISIBLE);
                }
            } else {
                TvLog2.info(TAG, "### onResponse dolbyViewRef null or invisible, mTag:" + mTag);
            }
        }

    }

    /**
     * Logs the failure with its tag. It holds no view reference and changes no UI.
     */
    private static class ErrorTagListener implements Response.ErrorListener {
        private String mTag;

        public ErrorTagListener(String pTag) {
            mTag = pTag;
        }

        @Override
        public void onErrorResponse(VolleyError pVolleyError) {
            TvLog2.info(TAG, "### onErrorResponse tag:" + mTag +
                    ", volleyError : " + pVolleyError.toString());
        }
    }

    /**
     * Stored for the module framework; this class does not call the presenter itself.
     */
    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(DefinitionGuideListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    /**
     * Routes clicks by view id. Some ids come from the generated R class and others are resolved
     * by name at click time, and both are compared with the clicked view's id. DOLBY buttons
     * mostly send event-bus names to the host, while HDR buttons call the listener methods with
     * "hdr10". Without a listener, only the statistics of the first three DOLBY branches are still
     * sent.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == com.lanvenex.video.R.id.dolby_guide_confirm_btn) {
                TvLog2.info(TAG, "### dolby_guide_confirm_btn onClick");
                notifyDolbyHide("dolby");
                // reportUseStat reads needPay, so this reports open_vip_click or use_click
                // depending on how the guide was shown.
                reportUseStat(false, "dolby");
            } else if (view.getId() == ResourceHelper.getIdResId(context, "dolby_guide_audio_try_btn")) {
                TvLog2.info(TAG, "### dolby guide audio try btn onClick");
                if (null != moduleListener) {
                    moduleListener.notifyEventBus("dolby_guide_hide_switchaudio_try");
                }
                // 上报试听
                reportLookStat(false, "dolby");
            } else if (view.getId() == ResourceHelper.getIdResId(context, "dolby_guide_audio_conf_btn")) {
                TvLog2.info(TAG, "### dolby guide audio conf btn onClick");
                if (null != moduleListener) {
                    moduleListener.notifyEventBus("dolby_guide_hide_audio_playpay");
                }
                Map<String, String> extendMap = new LinkedHashMap<>();
                extendMap.put("action", "click");
                PlayerStatReporter.reportEvent("PlayerActivity", "dolbysoundhelp_pay_click", extendMap, "click", null);
            } else if (view.getId() == com.lanvenex.video.R.id.dolby_guide_audio_single_conf_btn) {
                TvLog2.info(TAG, "### dolby guide audio single conf btn onClick");
                if (null != moduleListener) {
                    moduleListener.notifyEventBus("dolby_guide_hide_audio_playpay");
                }
            } else if (view.getId() == com.lanvenex.video.R.id.btn_try_watch) {
                if (null != moduleListener) {
                    moduleListener.onPreViewClick("hdr10");
                    reportLookStat(false, "hdr10");
                }
            } else if (view.getId() == com.lanvenex.video.R.id.btn_vip) {
                // needPay from the last showHdrGuide call selects the pay callback over switching
                // to HDR directly.
                if (null != moduleListener) {
                    if (needPay) {
                        moduleListener.onPayClick("hdr10");
                    } else {
                        moduleListener.onSwitchHdrClick("hdr10");
                    }
                    reportUseStat(false, "hdr10");
                }
            }
        }
    };

    /**
     * Sends the hide event with the definition string, picking the pay or switch variant from
     * needPay. For example, with needPay false and "dolby", it sends "dolby_guide_hide_switchdef"
     * with "dolby".
     */
    private void notifyDolbyHide(String pDefStr) {
        if (needPay) {
            if (null != moduleListener)
                moduleListener.notifyEventBus("dolby_guide_hide_defpay", pDefStr);
        } else {
            if (null != moduleListener)
                moduleListener.notifyEventBus("dolby_guide_hide_switchdef", pDefStr);
        }
    }

    /**
     * Gives focus to the first visible choice. For DOLBY, the order is the picture confirm button,
     * then the audio try button, then the single audio confirm button. For HDR10, the try button
     * comes before the VIP button. A null type does nothing.
     */
    public void requestViewFocus(DefGuideViewType pViewType) {
        TvLog2.info(TAG, "### requestViewFocus");
        if (null != pViewType) {
            if (pViewType == DefGuideViewType.DOLBY) {
                if (null != confirmButton && null != visionSingleButtonLayout && View.VISIBLE == visionSingleButtonLayout.getVisibility()) {
                    confirmButton.requestFocus();
                } else if (null != audioTryButton && null != audioTwoButtonLayout && View.VISIBLE == audioTwoButtonLayout.getVisibility()) {
                    audioTryButton.requestFocus();
                } else if (null != audioSingleConfButton && null != audioSingleButtonLayout && View.VISIBLE == audioSingleButtonLayout.getVisibility()) {
                    audioSingleConfButton.requestFocus();
                }
            } else if (pViewType == DefGuideViewType.HDR10) {
                if (null != tryWatchButton && View.VISIBLE == tryWatchButton.getVisibility()) {
                    tryWatchButton.requestFocus();
                } else if (null != vipButton && View.VISIBLE == vipButton.getVisibility()) {
                    vipButton.requestFocus();
                }
            }
        }
    }

    /**
     * Checks the inner panel, not this container, so it still gives an answer after hideGuide has
     * set the container GONE. A panel that was never bound counts as not showing.
     */
    public boolean isGuideShowing(DefGuideViewType pViewType) {
        if (pViewType == DefGuideViewType.DOLBY) {
            if (null != dolbyGuideLayout) {
                return View.VISIBLE == dolbyGuideLayout.getVisibility() ? true : false;
            }
        } else if (pViewType == DefGuideViewType.HDR10) {
            if (null != hdrGuideLayout) {
                return View.VISIBLE == hdrGuideLayout.getVisibility() ? true : false;
            }
        }
        return false;
    }

    /**
     * Shows the container and hides the other panel first, so only the requested panel is visible.
     * needTry is used only for HDR10.
     */
    public void showGuide(DefGuideViewType pViewType, boolean needPay, boolean needTry) {
        setVisibility(View.VISIBLE);
        if (pViewType == DefGuideViewType.DOLBY) {
            hideHdrGuide();
            showDolbyGuide(needPay);
        } else if (pViewType == DefGuideViewType.HDR10) {
            hideDolbyGuide();
            showHdrGuide(needPay, needTry);
        }
    }

    /**
     * needPay is stored first so that the VIP button click and the statistics see it. A logged-in
     * user with no pay requirement gets the try button hidden, the VIP button focused with
     * hdrVipText, and one use-show statistic. Everyone else gets the open-VIP label, the try
     * button only when needTry is true, and both the look-show and the open-VIP or use show
     * statistics.
     */
    public void showHdrGuide(boolean needPay, boolean needTry) {
        if (null == hdrGuideLayout)
            return;
        this.needPay = needPay;
        hdrGuideLayout.setVisibility(VISIBLE);

        String text1 = context.getString(ResourceHelper.getStringResId(context, "hdr_description_title"));
        String text2 = context.getString(ResourceHelper.getStringResId(context, "hdr_description_content"));
        descriptionText1.setText(text1);
        description2Text.setText(text2);

        // A logged-in user who still needs to pay also falls into the else branch.
        if (AccountProxy.isLoginNotExpired() && !needPay) {
            tryWatchButton.setVisibility(GONE);
            vipButton.setText(hdrVipText);
            vipButton.requestFocus();
            reportUseStat(true, "hdr10");
        } else {
            vipButton.setText(hdrOpenVipText);
            if (needTry) {
                tryWatchButton.setVisibility(VISIBLE);
                tryWatchButton.requestFocus();
            } else {
                tryWatchButton.setVisibility(GONE);
                vipButton.requestFocus();
            }
            reportLookStat(true, "hdr10");
            reportUseStat(true, "hdr10");
        }
    }

    /**
     * Builds one statistics record with "def" set to the given definition and the element
     * look_show or look_click, then sends it. The show or click action passed along always matches
     * the element name.
     */
    private void reportLookStat(boolean isShow, String def) {
        // 上报试听
        UniformStatData statData = StatUtil.getInitedStatData();
        Properties rdmProperties = new Properties();
        rdmProperties.put("def", def);
        if (isShow) {
            statData.setElementInfo("", "", "", "", "", "", "look_show");
            StatUtil.setUniformStatData(statData, rdmProperties, PathRecorder.getInstance().getPathInfo(), "show", null);
        } else {
            statData.setElementInfo("", "", "", "", "", "", "look_click");
            StatUtil.setUniformStatData(statData, rdmProperties, PathRecorder.getInstance().getPathInfo(), "click", null);
        }
        StatUtil.reportUAStream(statData);
    }

    /**
     * Uses the same record layout as reportLookStat, but the element name depends on needPay:
     * open_vip_show or open_vip_click when payment is needed, otherwise use_show or use_click.
     */
    private void reportUseStat(boolean isShow, String def) {
        UniformStatData statData = StatUtil.getInitedStatData();
        Properties rdmProperties = new Properties();
        rdmProperties.put("def", def);
        if (needPay) {
            if (isShow) {
                statData.setElementInfo("", "", "", "", "", "", "open_vip_show");
                StatUtil.setUniformStatData(statData, rdmProperties, PathRecorder.getInstance().getPathInfo(), "show", null);
            } else {
                statData.setElementInfo("", "", "", "", "", "", "open_vip_click");
                StatUtil.setUniformStatData(statData, rdmProperties, PathRecorder.getInstance().getPathInfo(), "click", null);
            }
        } else {
            if (isShow) {
                statData.setElementInfo("", "", "", "", "", "", "use_show");
                StatUtil.setUniformStatData(statData, rdmProperties, PathRecorder.getInstance().getPathInfo(), "show", null);
            } else {
                statData.setElementInfo("", "", "", "", "", "", "use_click");
                StatUtil.setUniformStatData(statData, rdmProperties, PathRecorder.getInstance().getPathInfo(), "click", null);
            }
        }
        StatUtil.reportUAStream(statData);
    }

    /**
     * needPay is updated even when the panel is missing. Resources are applied before the button
     * layout is chosen, because the picture branch calls refreshView, which hides the images and
     * may replace them with remote ones. A resource id of 0 or an empty text leaves what the views
     * already showed.
     */
    public void showDolbyGuide(boolean pNeedPay) {
        setVisibility(View.VISIBLE);
        TvLog2.info(TAG, "### showDolbyGuidView mIsNeedPay:" + pNeedPay);
        needPay = pNeedPay;

        if (null == dolbyGuideLayout)
            return;

        dolbyGuideLayout.setVisibility(View.VISIBLE);

        applyGuideResources(context, dolbyGuideType);

        if (0 != guideTitleRes && null != titlePic) {
            titlePic.setImageResource(guideTitleRes);
        }

        if (0 != guidePicRes && null != contentPic) {
            contentPic.setImageResource(guidePicRes);
        }

        if (!TextUtils.isEmpty(guideText) && null != contentText) {
            contentText.setText(guideText);
        }

        // Any type other than the picture marker is an audio guide. With a trial allowed, both
        // buttons are shown; otherwise only the confirm button is.
        if (DolbyAudioTrackUtils.audioTrackSettingCount != dolbyGuideType) {
            // 不能试听，只显示一个设置按钮
            if (!isCanDolbyAudioTry()) {
                showAudioSingleGuide();
            } else {
                showAudioTwoGuide();
            }
        } else {
            showDolbySingleGuide(context);
        }
    }

    /**
     * The container is hidden first. Because isGuideShowing reads the inner panels, the visible
     * panel is still found and hidden afterwards. Only one panel is hidden per call, and the DOLBY
     * panel is checked first.
     */
    public void hideGuide() {
        setVisibility(GONE);
        if (isGuideShowing(DefGuideViewType.DOLBY)) {
            hideDolbyGuide();
        } else if (isGuideShowing(DefGuideViewType.HDR10)) {
            hideHdrGuide();
        }
    }

    public void hideHdrGuide() {
        hdrGuideLayout.setVisibility(GONE);
    }

    /**
     * Clears focus from all four DOLBY buttons before hiding the panel. The cancels below run even
     * when the panel was never bound.
     */
    public void hideDolbyGuide() {
        TvLog2.info(TAG, "### hideDolbyGuidView");
        if (null != dolbyGuideLayout) {
            if (null != confirmButton)
                confirmButton.clearFocus();

            if (null != audioTryButton)
                audioTryButton.clearFocus();

            if (null != audioConfButton)
                audioConfButton.clearFocus();

            if (null != audioSingleConfButton)
                audioSingleConfButton.clearFocus();

            dolbyGuideLayout.setVisibility(GONE);
        }
        // Cancels every request on the global request queue that carries one of the three tags.
        GlobalManager.getInstance().getRequestQueue().cancelAll(titleTag);
        GlobalManager.getInstance().getRequestQueue().cancelAll(contentTag);
        GlobalManager.getInstance().getRequestQueue().cancelAll(actionTag);
    }

    /**
     * Every key event goes to the host first. CENTER and ENTER, in both actions, and LEFT or RIGHT
     * presses are then also dispatched to the children, so clicks and horizontal focus moves work.
     * For any other event the host's result is returned and the children never see it, for example
     * an UP arrow or a LEFT release. Without a listener, the method returns false and no key
     * reaches the buttons.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatched;
        if (null != moduleListener) {
            dispatched = moduleListener.dispatchKeyEvent(event);

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() ==
                    KeyEvent.KEYCODE_ENTER) {
                return super.dispatchKeyEvent(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() ==
                            KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return super.dispatchKeyEvent(event);
            }
            return dispatched;
        }
        TvLog2.warn(TAG, "dispatchKeyEvent: mModuleListener is NULL");
        return false;
    }

}
