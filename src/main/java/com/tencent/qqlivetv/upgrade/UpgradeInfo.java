/*
 * Holds one upgrade offer as public fields, checks whether it is usable, and copies it into the
 * shared upgrade preferences.
 */
package com.tencent.qqlivetv.upgrade;

import android.text.TextUtils;

public class UpgradeInfo {
	/**
	 * Starts at -1 so a fresh object fails isValid until a status of 0 is set.
	 */
	public int status = -1;
	public int versionCode;
	public String versionName;
	public String versionBuild;
	public String versionDesc;
	public String versionNote;
	public int versionForce;
	public String versionUrl;
	public String versionPackageName;
	public String versionMd5;
	public int versionSize;
	public String versionGpUrl;
	public int retryTimes = 0;

	/**
	 * Valid only when non-null, with status exactly 0 and a non-empty versionName; all other
	 * fields go unchecked.
	 */
	static boolean isValid(UpgradeInfo upgradeInfo) {
		if (upgradeInfo == null) {
			return false;
		}
		if (upgradeInfo.status == 0 && !TextUtils.isEmpty(upgradeInfo.versionName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes eleven keys, each with its own apply, and sets HAS_NEW_UPGRADE_INFO to true. status,
	 * versionNote and retryTimes are not saved.
	 */
	public void saveToPreferences() {
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_NAME,versionName);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_CODE,versionCode);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_BUILD,versionBuild);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_DESC,versionDesc);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_FORCE,versionForce);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_URL,versionUrl);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_MD5,versionMd5);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_SIZE,versionSize);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_GP_URL,versionGpUrl);
		UpgradePreference.getInstance().setValue(UpgradePreference.HAS_NEW_UPGRADE_INFO,true);
		UpgradePreference.getInstance().setValue(UpgradePreference.NEW_PACKAGE_NAME,versionPackageName);
	}
}
