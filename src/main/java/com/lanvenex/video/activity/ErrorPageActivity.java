/*
 * Shows an error page whose text and second button depend on whether the network is reachable when
 * it opens, and returns the user's choice as the activity result. onCreate sets the layout and
 * background, finds the views, attaches click listeners and then fills the text. The network state
 * is stored so that onClick acts on the same state the user saw. Retry returns
 * ERRORPAGE_RESULT_RETRY; Back, or the second button while offline, returns
 * ERRORPAGE_RESULT_CANCEL; while online the second button opens feedback and leaves the page open.
 */
package com.lanvenex.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.utils.TVUtils;

public class ErrorPageActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "ErrorPageActivity";
	/**
	 * Result codes for the caller; using the feedback button sets neither and keeps the page open.
	 */
	public static final int ERRORPAGE_RESULT_RETRY = 101;
	public static final int ERRORPAGE_RESULT_CANCEL = 102;
	public static final String ERROR_CODE = "error_code";
	private TextView errorText;
	private TextView errorExtraText;

	private Button retryButton;
	private Button cancelButton;

	/**
	 * Set once in showErrorMessage; onClick relies on it so the second button's action matches the
	 * label shown.
	 */
	private boolean networkAvailable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutResId(this, "activity_errorpage"));
		TVUtils.setBackground(this, findViewById(ResourceHelper.getIdResId(this, "bg_layout")));
		initViews();
		setListeners();
		showErrorMessage();
	}

	private void initViews() {
		errorText = (TextView) findViewById(ResourceHelper.getIdResId(this, "error_text"));
		errorExtraText = (TextView) findViewById(ResourceHelper.getIdResId(this, "error_extra_text"));
		retryButton = (Button) findViewById(ResourceHelper.getIdResId(this, "error_retry_button"));
		cancelButton = (Button) findViewById(ResourceHelper.getIdResId(this, "error_cancel_button"));

	}

	private void setListeners() {
		retryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void showErrorMessage() {
		networkAvailable = isNetworkAvailable();
		if (networkAvailable) {
			// -1 when the caller passes no code, so the text ends in "(-1)"; a code of 500 would
			// end in "(500)".
			int errorCode = getIntent().getIntExtra(ERROR_CODE, -1);
			String errorhead = getResources().getString(
					ResourceHelper.getStringResId(this, "server_error_retry_once_more"));
			errorText.setText(errorhead + "(" + errorCode + ")");

			// Online, the second button is made visible and relabelled for feedback; offline its
			// visibility and label stay as the layout defines them, and only the extra text is
			// filled.
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(getResources().getString(
					ResourceHelper.getStringResId(this, "player_error_page_feedback_text")));
		} else {
			String errorHead = getResources().getString(
					ResourceHelper.getStringResId(this, "video_player_error_network_disconnected"));
			errorText.setText(errorHead);
			String errorExtra = getResources().getString(
					ResourceHelper.getStringResId(this, "video_player_error_network_disconnected_extra"));
			errorExtraText.setText(errorExtra);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceHelper.getIdResId(this, "error_retry_button")) {
			setResult(ERRORPAGE_RESULT_RETRY);
			finish();
		} else if (v.getId() == ResourceHelper.getIdResId(this, "error_cancel_button")) {
			// Uses the state stored when the page opened, not a fresh network check.
			if (networkAvailable) {
				FeedbackUtils.gotoFeedback(this);

			} else {
				setResult(ERRORPAGE_RESULT_CANCEL);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super, which finishes the activity, so the caller receives a cancel result.
		setResult(ERRORPAGE_RESULT_CANCEL);
		super.onBackPressed();
	}
	@Override
	protected String getExtras() {
		return null;
	}
	@Override
	protected String getPathName() {
		return TAG;
	}

}
