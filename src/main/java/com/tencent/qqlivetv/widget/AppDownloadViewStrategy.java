/*
 * Builds the QR-code download panel shown inside the exit dialog, and swaps a small code for a
 * large one when asked. show() inflates the layout, draws the small code at once and makes the
 * small code's container the click and focus target. When that container gains focus, qrLoader
 * runs on an IO thread, renders the large bitmap and sends it to handler on the thread that
 * created this object. A click hides the small layout and shows the large one, with a spinner
 * until that bitmap arrives, and restoreSmallQr swaps back. bigQrShown and bigQrReady record which
 * code is showing and whether the large bitmap has been applied.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.QRCodeUtils;
import com.lanvenex.video.util.ThreadPoolUtils;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class AppDownloadViewStrategy implements View.OnClickListener, View.OnFocusChangeListener {
    private LayoutInflater inflater;

    private LinearLayout bigQrContainer;
    private ViewGroup qrContainer;
    private ImageView qrImageBig;
    private TextView tipsBig;
    private TextView tipsSmall;
    private ImageView qrImage;

    private View rootView;
    private Context context;

    /**
     * Static, so every instance shares one value. inflateSmallQr resets it to false, showBigQr
     * sets it to true, and restoreSmallQr clears it.
     */
    public static boolean bigQrShown = false;
    private String qrType = "";

    private String qrUrl;

    private AutoConstraintLayout firstQrLayout;

    /**
     * The small code's width, height and margin as passed to the QR generator. iconSize is in dp
     * and goes through DensityUtils before use.
     */
    private final int qrSize = 360;
    private final int qrMargin = 5;
    private final int iconSize = 28;

    /**
     * The matching sizes for the large code: the bitmap built in qrLoader and the 48 dp tip icon.
     */
    private final int qrSizeBig = 590;
    private final int qrMarginBig = 8;
    private final int iconSizeBig = 48;

    private ProgressBar loadingBar;

    /**
     * Only handler sets this, once the large bitmap is in place. setupBigTips shows the spinner
     * while it is false, and each inflateSmallQr resets it.
     */
    private boolean bigQrReady = false;

    public AppDownloadViewStrategy(Context context, LayoutInflater inflater, @NonNull String qrUrl) {
        this.context = context;
        this.inflater = inflater;
        this.qrUrl = qrUrl;
    }

    /**
     * Must run before getRootView or bindListeners are of use, since it creates rootView and the
     * container that bindListeners attaches to.
     */
    public void show() {
        inflateSmallQr();
        bindListeners();
    }

    private void inflateSmallQr() {
        // Without an inflater nothing is created and rootView stays null.
        if(inflater == null) {
            return;
        }

        bigQrShown = false;
        bigQrReady = false;
        TvLog2.info("AppDownloadViewStrategy", "show appDownload dialog，mQrScanUrl==" + qrUrl);
        rootView = inflater.inflate(R.layout.tv_exit_dialog_app_download, null);

        firstQrLayout = rootView.findViewById(R.id.ll_first_qr_code);
        qrContainer = rootView.findViewById(R.id.ll_qr_code);

        tipsSmall = rootView.findViewById(R.id.qc_code_tips);
        Drawable drawableSmall = context.getResources().getDrawable(R.drawable.tv_exit_dialog_icon_48x48);
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
        // first: here 28 dp on each side, converted to pixels.
        drawableSmall.setBounds(0, 0, DensityUtils.dpToPx(iconSize), DensityUtils.dpToPx(iconSize));
        // The gap between icon and text is given in pixels, not dp.
        tipsSmall.setCompoundDrawablePadding(5);
        tipsSmall.setCompoundDrawables(drawableSmall, null, null, null);
        tipsSmall.setText(Html.fromHtml(context.getResources().getString(R.string.exit_dialog_appdownload_qr_code_tips)));

        qrImage = rootView.findViewById(R.id.qc_code_pic);
        // The small code is rendered on the calling thread; the large one waits for qrLoader.
        Bitmap cbBitmap = QRCodeUtils.createQrBitmapWithMargin(qrSize, qrSize, qrMargin, qrUrl);
        qrImage.setImageBitmap(cbBitmap);
        qrType = "app_download";

        // The large-code views are only looked up here. They stay as the layout defines them until
        // showBigQr makes their container visible.
        qrImageBig = rootView.findViewById(R.id.qc_code_pic_big);
        bigQrContainer = rootView.findViewById(R.id.ll_second_qr_code);
        tipsBig = rootView.findViewById(R.id.qc_code_tips_big);
        loadingBar = rootView.findViewById(R.id.iv_qr_code_loading);
    }

    private void showBigQr() {
        if(rootView == null) {
            return;
        }

        bigQrShown = true;

        if (firstQrLayout != null) {
            firstQrLayout.setVisibility(View.INVISIBLE);
        }

        // Runs before the container is shown, so the spinner and tip text are already in place
        // when it appears.
        setupBigTips();

        if (bigQrContainer != null) {
            bigQrContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupBigTips() {
        if(context == null || rootView == null || tipsBig == null) {
            return;
        }

        // If the bitmap was already delivered, the spinner stays hidden.
        if (!bigQrReady) {
            showLoading();
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.tv_exit_dialog_icon_48x48);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(iconSizeBig), DensityUtils.dpToPx(iconSizeBig));
        tipsBig.setCompoundDrawablePadding(8);
        tipsBig.setCompoundDrawables(drawable, null, null, null);
        tipsBig.setText(Html.fromHtml(context.getResources().getString(R.string.exit_dialog_appdownload_qr_code_tips_big)));
    }

    private void showLoading() {
        if(loadingBar == null) {
            return;
        }

        loadingBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if(loadingBar == null) {
            return;
        }
        loadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on an IO thread. It builds the 590-sized bitmap and hands it to handler as message
     * 1000, so views are never touched off that handler's thread.
     */
    private Runnable qrLoader = new Runnable() {

        @Override
        public void run() {
            Bitmap bitmap = QRCodeUtils.createQrBitmapWithMargin(qrSizeBig, qrSizeBig, qrMarginBig, qrUrl);
            if(handler != null) {
                handler.sendMessage(handler.obtainMessage(1000, bitmap));
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if(msg.what == 1000) {
                Bitmap bitmap = (Bitmap)msg.obj;
                // A null bitmap leaves the spinner visible and bigQrReady false.
                if(bitmap != null && qrImage != null) {
                    hideLoading();
                    setQrImage(bitmap, qrImageBig);
                    bigQrReady = true;
                }
            }
        }
    };

    private void setQrImage(Bitmap bitmap, ImageView imageView) {
        if(imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Hides the large container, shows the small layout again and gives focus back to the small
     * container. If that container gains focus, onFocusChange runs and queues another large-code
     * render.
     */
    public void restoreSmallQr() {
        if(bigQrShown) {
            bigQrShown = false;
        }

        bigQrContainer.setVisibility(View.INVISIBLE);

        if (firstQrLayout != null) {
            firstQrLayout.setVisibility(View.VISIBLE);
            qrContainer.requestFocus();
        }
    }

    public String getQrType() {
        return qrType;
    }

    public View getRootView() {
        return rootView;
    }

    public void bindListeners() {
        qrContainer.setOnFocusChangeListener(this);
        qrContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showBigQr();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TVExitDialog.mFocusHighlight.onItemFocused(view, hasFocus);

        // Every focus gain submits a new render, so the large bitmap is rebuilt each time. onClick
        // does not wait for it.
        if(hasFocus) {
            ThreadPoolUtils.executeIoTask(qrLoader);
        }
    }
}
