/*
 * Request body for renaming a device, with the device id at JCE tag 0 and the new name at tag 1.
 * Both start empty; writeTo omits whichever is null, and readFrom reads both tags as optional, so
 * either may be absent.
 */
package com.tencent.qqlive.projection.videoprojection.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 执行操作MODIFY_DEVICE_NAME，请求包
 */
public final class ModifyDeviceNameRequest extends JceStruct{

    /**
     * 设备id
     */
    public String deviceId = "";
    /**
     * 设备名称
     */
    public String deviceName = "";

    public ModifyDeviceNameRequest(){
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.deviceId) {
            _os.write(this.deviceId, 0);
        }
        if (null != this.deviceName) {
            _os.write(this.deviceName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.deviceId = _is.readString(0, false);
        this.deviceName = _is.readString(1, false);
    }

    @Override
    public Object getTag() {
        return "ModifyDeviceNameRequest";
    }

}
