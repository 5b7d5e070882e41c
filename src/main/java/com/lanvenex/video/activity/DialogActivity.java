/*
 * Shows a full-screen prompt whose title, message, button labels, button count, auto-close delay
 * and close behaviour all come from intent extras. onCreate reads the dialog type first. It then
 * picks a blurred or plain layout, finds the views, fills them and attaches listeners. The
 * account-expiry type is handled apart throughout: it keeps its cancel button, ignores button
 * count and auto-close, finishes when stopped, and its positive button starts a login action.
 * Other types send every click and the auto-close timer through dismiss(), and Back calls
 * FrameManager's terminateApp.
 */
package com.lanvenex.video.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.autosize.base.AutoSizeMarker;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.utils.ScreenShootUtils;

/*
 * 提示框页
 */
public class DialogActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
		AutoSizeMarker {
	public static final String TAG = "DialogActivity";
	/**
	 * Values of the DIALOG_TYPE extra; only ACCOUNT_EXPIRE_DIALOG gets special handling, and any
	 * other value takes the default path.
	 */
	public static final int DIALOG_TYPE_DEFAULT = 0;
	public static final int ACCOUNT_EXPIRE_DIALOG = 1;
	/**
	 * Intent extra keys read in onCreate and initValues; callers must pass exactly these strings.
	 */
	public static final String IS_TERMINATE_APP_AFTER_DIALOG_DISMISS = "is_terminate_app_after_dialog_dismiss";
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String POSITVE_BUTTON_TEXT = "positive_button_text";
	public static final String NEGATIVE_BUTTON_TEXT = "negative_button_text";
	public static final String DIALOG_TYPE = "dialog_type";
	public static final String BUTTON_COUNT = "button_count";
	public static final String DISMISS_DURATION_MILLISECOND = "dismiss_duration_millisecond";

	private LinearLayout messageArea;// 消息部分

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	/**
	 * Set once in onCreate before any view is built; initViews, onStop, onKeyDown and onClick all
	 * branch on it.
	 */
	protected int dialogType;
	/**
	 * Only non-account-expiry dialogs ever set this, because initValues returns for that type
	 * before reading the extra.
	 */
	private boolean terminateAppAfterDismiss = false;// 窗口消失后是否退出app

	private LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Falls back to DIALOG_TYPE_DEFAULT when the extra is absent, and must be read before
			// initViews, which hides the cancel button based on it.
			dialogType = getIntent().getIntExtra(DIALOG_TYPE, DIALOG_TYPE_DEFAULT);
		} catch (Exception e) {
			TvLog2.error(TAG, "onCreate: ", e);
		}
		TvLog2.info(TAG, "mDialogType = " + dialogType);
		// onDestroy checks the same flag to hide the screenshot blur, so the blurred layout and
		// that cleanup stay paired.
		if (TvBaseHelper.getDialogBlurBg()) {
			setContentView(ResourceHelper.getLayoutResId(this, "dialog_blur_activity"));
		} else {
			setContentView(ResourceHelper.getLayoutResId(this, "dialog_activity"));
		}

		// Order matters: initValues and setListeners use the views that initViews looks up.
		initViews();
		initValues();
		setListeners();
		// The result is OK whichever way the dialog closes.
		setResult(RESULT_OK);
	}


	private void initViews() {
		messageArea = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "dialog_msg_area"));
		titleView = (TextView) findViewById(ResourceHelper.getIdResId(this, "title"));
		messageView = (TextView) findViewById(ResourceHelper.getIdResId(this, "message"));
		positiveButton = (Button) findViewById(ResourceHelper.getIdResId(this, "positiveButton"));
		negativeButton = (Button) findViewById(ResourceHelper.getIdResId(this, "negativeButton"));

		// Other types keep the cancel button hidden even with BUTTON_COUNT 2, since initValues
		// only ever hides buttons.
		if (dialogType != ACCOUNT_EXPIRE_DIALOG) {
			negativeButton.setVisibility(View.GONE);
		}
		rootLayout = (LinearLayout) findViewById(ResourceHelper.getIdResId(this, "dialog_root"));


	}

	private void initValues() {
		// An exception here is logged and skips the remaining steps, so for example the terminate
		// flag stays false.
		try {
			String title = getIntent().getStringExtra(TITLE);
			if (TextUtils.isEmpty(title)) {
				titleView.setText(ResourceHelper.getStringResId(this,"alertdialog_title"));// 标题为空时显示默认标题
			} else {
				titleView.setText(title);
			}

			String message = getIntent().getStringExtra(MESSAGE);
			if (TextUtils.isEmpty(message)) {// 如果message为空,隐藏消息区域
				messageView.setText("");
				messageArea.setVisibility(View.GONE);
			} else {
				messageView.setText(message);
				messageArea.setVisibility(View.VISIBLE);
			}

			String positiveText = getIntent().getStringExtra(POSITVE_BUTTON_TEXT);
			if (TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(ResourceHelper.getStringResId(this, "alertdialog_ok"));// 如果positiveText为空,按钮显示默认文本
			} else {
				positiveButton.setText(positiveText);
			}

			String negativeText = getIntent().getStringExtra(NEGATIVE_BUTTON_TEXT);
			if (TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(ResourceHelper.getStringResId(this, "alertdialog_cancel"));// 如果negativeText为空,按钮显示默认文本
			} else {
				negativeButton.setText(negativeText);
			}

			// Same grey that onFocusChange gives an unfocused button, so the cancel button starts
			// in its unfocused look.
			negativeButton.setTextColor(Color.rgb(153, 153, 153));
			int type = getIntent().getIntExtra(DIALOG_TYPE, DIALOG_TYPE_DEFAULT);
			// Defaults to true, so the grey root background applies only when a caller explicitly
			// passes false.
			boolean isLaunch = getIntent().getBooleanExtra("isInLauncher", true);

			if (!isLaunch)
			{
				rootLayout.setBackgroundColor(QQLiveApplication.getAppContext().getResources()
						.getColor(ResourceHelper.getColorResId(QQLiveApplication.getAppContext(), "color_gray_4")));

			}
			// Account-expiry dialogs stop here, so BUTTON_COUNT, the auto-close delay and the
			// terminate flag are ignored for them.
			if (type == ACCOUNT_EXPIRE_DIALOG) {// 不需要全局的dialog特别处理
				return;
			}

			// The default of 2 keeps the positive button; 0 hides both, 1 hides cancel, and any
			// other value changes nothing.
			int buttonCount = getIntent().getIntExtra(BUTTON_COUNT, 2);
			switch (buttonCount) {
			case 0:
				positiveButton.setVisibility(View.GONE);
				negativeButton.setVisibility(View.GONE);
				break;
			case 1:
				negativeButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// 自动关闭的逻辑
			int duration = getIntent().getIntExtra(DISMISS_DURATION_MILLISECOND, -1);
			// Only the -1 default disables auto-close; for example 3000 posts dismiss() to run
			// three seconds later on the current thread's looper.
			if (duration != -1) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						dismiss();
					}
				}, duration);
			}
			terminateAppAfterDismiss = getIntent().getBooleanExtra(IS_TERMINATE_APP_AFTER_DIALOG_DISMISS,
					false);
		} catch (Exception e) {
			TvLog2.error(TAG, "initValues: ", e);
		}
	}



	/**
	 * Ends the whole app only when the terminate flag is set; otherwise the dialog just finishes.
	 */
	protected void dismiss() {
		// Reached from the auto-close timer and from any button click on a non-account-expiry
		// dialog.
		if (terminateAppAfterDismiss) {
			FrameManager.getInstance().terminateApp();
		} else {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		TvLog2.debug(TAG, "onStop");
		// An account-expiry dialog closes as soon as it stops being visible, so it is not there
		// when the user comes back.
		if (dialogType == ACCOUNT_EXPIRE_DIALOG) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (TvBaseHelper.getDialogBlurBg()) {
			ScreenShootUtils.hideScreenShootBlur();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TvLog2.debug(TAG, "onPause");
	}


	private void setListeners() {
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnFocusChangeListener(this);
		negativeButton.setOnFocusChangeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For other types Back calls terminateApp regardless of the terminate flag, and the key
		// still goes on to the default handling.
		if (dialogType != ACCOUNT_EXPIRE_DIALOG) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				FrameManager.getInstance().terminateApp();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (dialogType == ACCOUNT_EXPIRE_DIALOG) {// 过期登录信息
			// Ids are resolved by name at runtime and must match the names looked up in initViews.
			if (v.getId() == ResourceHelper.getIdResId(this, "positiveButton")) {
				TvLog2.info(TAG, "onClick 点击登录");
				// The dialog finishes first, then frame action 53 is started with an empty value
				// map and this activity as the context.
				finish();
				ActionValueMap map = new ActionValueMap();
				FrameManager.getInstance().startAction(DialogActivity.this, 53, map);
			} else if (v.getId() == ResourceHelper.getIdResId(this, "negativeButton")) {
				TvLog2.info(TAG, "onClick 取消登录");
				finish();
			}
		} else {
			// Here both buttons act alike: dismiss() either finishes the dialog or calls
			// terminateApp.
			dismiss();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Button bt = (Button) v;
		// Reads the button's current focus instead of hasFocus; focused text turns white,
		// unfocused text the grey also set in initValues.
		if (bt.isFocused() == true) {
			bt.setTextColor(Color.WHITE);
		} else {
			bt.setTextColor(Color.rgb(153, 153, 153));
		}
	}

	@Override
	public boolean onSearchRequested() {
		try {
			// Any Throwable from the default search handling is swallowed and reported as not
			// handled.
			return super.onSearchRequested();
		} catch (Throwable e) {
			return false;
		}
	}

	@Override
	protected void addBackground() {
		// Overrides the base class step by removing the window background drawable instead of
		// setting one.
		Window win = getWindow();
		if (win != null) {
			win.setBackgroundDrawable(null);
		}
	}
	/**
	 * This activity reports no extras and uses TAG as its path name.
	 */
	@Override
	protected String getExtras() {
		return null;
	}

	@Override
	protected String getPathName() {
		return TAG;
	}
}
