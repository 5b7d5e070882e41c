package com.tencent.qqlive.networksniff.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets of a NetDiagnosisController run. The server part is asked for once the internet is
 * reachable, and given back through DiagnosisConfigSetter.setConfig.
 */
public abstract class DiagnosisCallback {
    public String dnsKey = "";
    public List<String> serverHosts = new ArrayList<>();
    public List<String> speedTestUrls = new ArrayList<>();

    public abstract List<String> getInternetHosts();

    public abstract List<String> getTraceRouteHosts();

    public abstract void requestServerConfig(DiagnosisConfigSetter setter);

    public interface DiagnosisConfigSetter {
        void setConfig(String dnsKey, List<String> serverHosts, List<String> speedTestUrls);
    }
}
