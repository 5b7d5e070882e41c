/*
 * Lets the user type a proxy host with an optional port, switch the proxy on or off, or open an H5
 * page to set it. onCreate reads the stored values through DeviceHelper into fields, then
 * updateStatus fills the input and the open/closed indicator from them; onActivityResult repeats
 * that reload. Open and close both parse and check the input and, if it passes, write the flags,
 * host and port through TvBaseHelper's async setters.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.utils.HttpProxyUtils;

/**
 * TV开启代理功能界面.
 *
 */
public class ProxySettingActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ProxySettingActivity";

	/**
	 * Storage keys; IS_LEGAL and IS_SCAN_H5 are only read in this class.
	 */
	public static final String PREFS_NAME = "proxy_host";
    public static final String SWITCH = "switch";
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String IS_LEGAL = "is_legal";
    public static final String IS_SCAN_H5 = "is_scan_h5";

    private EditText mHostInput = null;
    private Button mBtnOpen = null;
    private Button mBtnClose = null;
    private Button mBtnInput = null;
    private ImageView mIvOpen = null;
    private ImageView mIvClose = null;

    private boolean mButtonStatus = false;
    private String mHost = "";
    /**
     * 8888 is the default port, and showAddress leaves it out of the shown text.
     */
    private int mPort = 8888;
    /**
     * True once an open or close with a legal host has been saved; until then neither indicator is
     * shown.
     */
    private boolean mIsSeted = false;
    private boolean mIsLegal = false;
    private boolean mIsScanH5 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "activity_proxy_setting"));
        findViews();

        getAddressAndButtonStatus();

        bindListeners();
        
        updateStatus();
    }

    private void getAddressAndButtonStatus(){
    	mButtonStatus = DeviceHelper.getBoolean(SWITCH, false);
        mHost = DeviceHelper.getString4(HOST, "");
        mPort = DeviceHelper.getInt(PORT, 8888);
        mIsLegal = DeviceHelper.getBoolean(IS_LEGAL, false);
        mIsScanH5 = DeviceHelper.getBoolean(IS_SCAN_H5, false);
        mIsSeted = DeviceHelper.getBoolean("is_seted", false);
    }

    private void updateStatus() {
    	TvLog2.info(TAG, "updateStatus mButtonStatus = " + mButtonStatus +", mHost = " + mHost);
    	updateButtonStatus(mIsSeted);
    	String address = mHost + ":" + mPort;
        
    	// When IS_SCAN_H5 is set, the legal flag chooses between showing the address with a
    	// success toast and an illegal-address toast; otherwise an empty host only prompts for
    	// input.
    	if(mIsScanH5){
	    	if (mIsLegal) {
	        	showAddress(address);
	            Toast.makeText(this, R.string.toast_ip_set_successfully, Toast.LENGTH_SHORT).show();
	        } else {
	            Toast.makeText(this, R.string.toast_ip_illegal, Toast.LENGTH_SHORT).show();
	        }
    	}else{
    		if (TextUtils.isEmpty(mHost)) {
    			Toast.makeText(this, R.string.toast_input_ip, Toast.LENGTH_SHORT).show();
            }else{
            	showAddress(address);
            }
    	}
    	
    }

    private void showAddress(String address){
    	if(mPort != 8888){
			mHostInput.setText(address);
			mHostInput.setSelection(mHostInput.getText().length());
    	}else{
			mHostInput.setText(mHost);
			mHostInput.setSelection(mHostInput.getText().length());
		}
    }

    private void updateButtonStatus(boolean press) {
    	// With press false both indicators are hidden; otherwise exactly one shows, chosen by
    	// mButtonStatus.
    	if(press){
    		if(mButtonStatus){
				mIvOpen.setVisibility(View.VISIBLE);
				mIvClose.setVisibility(View.GONE);
    		}else{
    			mIvOpen.setVisibility(View.GONE);
				mIvClose.setVisibility(View.VISIBLE);
    		}
    	}else{
    		mIvOpen.setVisibility(View.GONE);
			mIvClose.setVisibility(View.GONE);
    	}
    }

    private void bindListeners() {
        mBtnOpen.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnInput.setOnClickListener(this);
    }

    private void findViews() {
        mHostInput = findViewById(R.id.rl_et_host);
        mBtnOpen = findViewById(R.id.rl_btn_open);
        mBtnClose = findViewById(R.id.rl_btn_close);
        mBtnInput = findViewById(R.id.rl_btn_input);
        mIvOpen = findViewById(R.id.iv_open);
        mIvClose = findViewById(R.id.iv_close);

        mBtnInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Ids are matched through ResourceHelper lookups by name.
        if (v.getId() == ResourceHelper.getIdResId(this, "rl_btn_open")) {
        	saveAddressAndButtonStatus(true);
        } else if (v.getId() == ResourceHelper.getIdResId(this, "rl_btn_close")) {
        	saveAddressAndButtonStatus(false);
        } else if (v.getId() == ResourceHelper.getIdResId(this, "rl_btn_input")) {
            openH5Page("http://tv.example/tvweb/pay/setip/tvpage");
        }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Left from the input button moves focus to the host field; the key is still passed to
	    // super.
	    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            if(mBtnInput.isFocused()){
                mHostInput.requestFocus();
            }
        }

        return super.onKeyDown(keyCode, event);
	}

    private void openH5Page(String url) {
        H5Helper.startH5Page(this, url,true,false);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	TvLog2.info(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its code, re-reads storage and refreshes the screen.
        getAddressAndButtonStatus();
        updateStatus();
    }
    
    private void saveAddressAndButtonStatus(boolean buttonStatus) {
    	mButtonStatus = buttonStatus;
    	mPort = 8888;
    	String strAddress = mHostInput.getText().toString();
		if(!TextUtils.isEmpty(strAddress)){
			String[] portSplit = strAddress.split(":");
			mHost = portSplit.length > 0 ? portSplit[0] : "";
			if(portSplit.length > 1){
				try{
					mPort = Integer.parseInt(portSplit[1]);
				}catch(NumberFormatException e){
					TvLog2.error(TAG, "saveAddressAndButtonStatus Exception mPort: "+mPort);
				}
			}
		}
		if(TextUtils.isEmpty(mHost)){
            Toast.makeText(this, R.string.toast_input_ip, Toast.LENGTH_SHORT).show();
            return;
        }
		// A failed check returns before mIsSeted or storage change, but mButtonStatus, mHost and
		// mPort have already been updated in memory.
		mIsLegal = HttpProxyUtils.isLegalIpHost(mHost);
		if(!mIsLegal){
            Toast.makeText(this, R.string.toast_ip_illegal, Toast.LENGTH_SHORT).show();
            return;
        }
		
		if (mButtonStatus) {
            Toast.makeText(this, R.string.toast_proxy_opened, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.toast_proxy_closeed, Toast.LENGTH_SHORT).show();
        }
		
    	mIsSeted = true;
    	updateButtonStatus(mIsSeted);
    	
    	TvBaseHelper.setBoolForKeyAsync("is_seted", true);
    	TvBaseHelper.setBoolForKeyAsync(SWITCH, mButtonStatus);
    	TvBaseHelper.setStringForKeyAsync(HOST, mHost);
    	TvBaseHelper.setIntegerForKeyAsync(PORT, mPort);
    }

    @Override
    protected String getExtras() {
        return null;
    }

    @Override
    protected String getPathName() {
        return "ProxySettingActivity";
    }
}
