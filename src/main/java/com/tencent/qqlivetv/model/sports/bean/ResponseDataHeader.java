package com.tencent.qqlivetv.model.sports.bean;

/**
 * The "result" header of a JSON response: code, ret, msg and the server's cost time. A non-zero
 * code or ret marks a failed request.
 */
public class ResponseDataHeader {
    private int code;
    private int ret;
    private String msg;
    private int costtime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCosttime() {
        return costtime;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
    }
}
