package com.tencent.qqlive.networksniff.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets of a NetworkSniffer run: hosts whose ping proves the internet, the app's servers,
 * and the hosts whose addresses are looked up at the end (localHost and gatewayHost, either may
 * be empty).
 */
public class DiagnosisStepListener {
    public ArrayList<String> internetHosts = new ArrayList<>();
    public ArrayList<String> serverHosts = new ArrayList<>();
    public String localHost = "";
    public List<String> gatewayHost;
}
