package com.tencent.qqlive.networksniff.model;

/**
 * The outbound DNS check: the DNS servers the device uses, and why the check failed if it did.
 */
public class DiagnosisResult {
    private String dnsKey = "";
    private String netDns = "";
    private String errorMsg = "";

    public String getDnsKey() {
        return dnsKey;
    }

    public void setDnsKey(String dnsKey) {
        this.dnsKey = dnsKey;
    }

    public String getNetDns() {
        return netDns;
    }

    public void setNetDns(String netDns) {
        this.netDns = netDns;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
