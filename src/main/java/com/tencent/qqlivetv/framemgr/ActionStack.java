/*
 * Package-private holder whose fields the frame manager package reads and writes directly; mUkey
 * starts as an empty string, not null.
 */
package com.tencent.qqlivetv.framemgr;

import android.app.Activity;

/**
 * 应用栈中的一项：界面实例（外部界面时为 null）和它的标识。
 */
class ActionStack {
    Activity mActivity;
    String mUkey = "";
}
