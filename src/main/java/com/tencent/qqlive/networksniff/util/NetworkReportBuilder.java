/*
 * Builds the plain-text sections of a diagnosis report. Each section is a fixed title line, its
 * content, and then a closing rule. buildNetworkInfo writes every DiagnosisNetworkInfo getter as a
 * "name = value" pair on one line, separated by "; ", or a failure note when the info is null.
 * Each header method pairs its own fixed title with the caller's taskInfo through buildSection.
 * finishSection appends the same separator to every section so they line up when joined.
 * stoppedText and finishedText return bare closing lines with no separator.
 */
package com.tencent.qqlive.networksniff.util;

import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;

public class NetworkReportBuilder {

    public static String buildNetworkInfo(DiagnosisNetworkInfo netInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("网络基本信息……").append("\n");
        if (netInfo == null) {
            builder.append("网络信息获取失败");
        } else {
            // StringBuilder.append writes a null value as "null", so missing fields still appear
            // by name.
            builder.append("isConnected = ").append(netInfo.isConnected())
                    .append("; internetType = ").append(netInfo.getInternetType())
                    .append("; ip = ").append(netInfo.getIp())
                    .append("; dnsServers = ").append(netInfo.getDnsServers())
                    .append("; netmask = ").append(netInfo.getNetmask())
                    .append("; gateway = ").append(netInfo.getGateway())
                    .append("; isIpv6 = ").append(netInfo.isIpv6())
                    .append("; isUsedVPN = ").append(netInfo.isUsedVpn())
                    .append("; proxy = ").append(netInfo.getProxy())
                    .append("; mtu = ").append(netInfo.getMtu())
                    .append("; wifiName = ").append(netInfo.getWifiName())
                    .append("; wifiIp = ").append(netInfo.getWifiIp())
                    .append("; wifiIpv6 = ").append(netInfo.getWifiIpv6())
                    .append("; cellIp = ").append(netInfo.getCellIp())
                    .append("; cellIpv6 = ").append(netInfo.getCellIpv6())
                    .append("; isAirModeOn = ").append(netInfo.isAirModeOn())
                    .append("; hasSimCard = ").append(netInfo.hasSimCard())
                    .append("; isGPRSEnabled = ").append(netInfo.isGprsEnabled())
                    .append("; isWifiEnabled = ").append(netInfo.isWifiEnabled());

        }
        // The null and non-null branches end with the same separator.
        return finishSection(builder);
    }

    public static String localInfoHeader(String taskInfo) {
        // Example: localInfoHeader("x") returns the title, "\n", "x", "\n", then the separator. A
        // null taskInfo prints as "null".
        return buildSection("开始获取本地信息……", taskInfo);
    }

    public static String localPingHeader(String taskInfo) {
        return buildSection("开始本地Ping测试……", taskInfo);
    }

    public static String gatewayPingHeader(String taskInfo) {
        return buildSection("开始网关Ping测试……", taskInfo);
    }

    public static String gatewayRoutePingHeader(String taskInfo) {
        return buildSection("开始网关Route Ping测试……", taskInfo);
    }

    public static String internetPingHeader(String taskInfo) {
        return buildSection("开始互联网Ping测试……", taskInfo);
    }

    public static String serverPingHeader(String taskInfo) {
        return buildSection("开始服务器Ping测试……", taskInfo);
    }

    public static String cdnPingHeader(String taskInfo) {
        return buildSection("开始CDN的Ping测试……", taskInfo);
    }

    public static String outboundDnsHeader(String taskInfo) {
        return buildSection("开始出口DNS查询……", taskInfo);
    }

    public static String ipLookupHeader(String taskInfo) {
        return buildSection("开始IP和归属地查询……", taskInfo);
    }

    public static String signalStrengthHeader(String taskInfo) {
        return buildSection("整个诊断过程信号强度变化情况……", taskInfo);
    }

    private static String buildSection(String title, String content) {
        StringBuilder builder = new StringBuilder();
        // The title and the content each end with "\n", so the separator added next starts on its
        // own line.
        builder.append(title).append("\n").append(content).append("\n");
        return finishSection(builder);
    }

    private static String finishSection(StringBuilder builder) {
        // Content lines end with "\n", while the dashed rule is wrapped in "\r\n" on both sides.
        builder.append("\r\n").append("---------------------------------------------------------------------------------------------------").append("\r\n");
        return builder.toString();
    }

    public static String stoppedText() {
        // Returns a single line, with no separator unlike the section builders.
        return "网络诊断中止……";
    }

    public static String finishedText() {
        return "网络诊断结束……";
    }
}
