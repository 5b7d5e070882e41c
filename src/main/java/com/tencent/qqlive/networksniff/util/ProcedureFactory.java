/*
 * Reads the device's network state through Android system services and NetworkInterface for a
 * diagnosis run. It uses a context stored by init, or AppContextHolder's when init was not called.
 * collectNetworkInfo fills one DiagnosisNetworkInfo from connectivity, interfaces, Wi-Fi, DHCP,
 * proxy properties, airplane mode and SIM state; getIpAddresses and readWifiSignal are lighter
 * reads of parts of that. Every method is static.
 */
package com.tencent.qqlive.networksniff.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvenex.video.logic.AppContextHolder;
import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

/**
 * Reads the device's network state for a diagnosis run.
 */
public class ProcedureFactory {
    /**
     * Shared by all methods; null until init runs, in which case getContext falls back.
     */
    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context rather than ctx itself; a null ctx throws here.
        context = ctx.getApplicationContext();
    }

    private static Context getContext() {
        // May still return null; callers that check for null then return empty results.
        return context != null ? context : AppContextHolder.getContext();
    }

    /**
     * The first IPv4 and IPv6 addresses of the interfaces that are up, under "ipv4" and "ipv6".
     */
    public static HashMap<String, String> getIpAddresses() {
        HashMap<String, String> result = new HashMap<>();
        try {
            // Interfaces are taken in the order the system lists them, so "first" address means
            // first in that order.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    String key = address instanceof Inet4Address ? "ipv4" : "ipv6";
                    if (!result.containsKey(key)) {
                        // Only the first address of each family is kept: a later IPv4 on another
                        // interface never replaces the first.
                        result.put(key, stripScope(address.getHostAddress()));
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces can be read: nothing to report
        }
        return result;
    }

    /**
     * {RSSI in dBm, level 0 to 4}; {0, 0} when not on Wi-Fi.
     */
    @SuppressLint("WifiManagerLeak")
    public static int[] readWifiSignal() {
        Context ctx = getContext();
        if (ctx == null) {
            return new int[]{0, 0};
        }
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A network id of -1 means Wi-Fi is not connected to a network, so no signal is reported.
        if (info == null || info.getNetworkId() == -1) {
            return new int[]{0, 0};
        }
        // With 5 levels the result ranges from 0 to 4; an RSSI of -50 dBm typically maps to the
        // top level.
        return new int[]{info.getRssi(), WifiManager.calculateSignalLevel(info.getRssi(), 5)};
    }

    @SuppressLint({"WifiManagerLeak", "MissingPermission", "HardwareIds"})
    public static DiagnosisNetworkInfo collectNetworkInfo(DiagnosisLogger logger) {
        DiagnosisNetworkInfo result = new DiagnosisNetworkInfo();
        Context ctx = getContext();
        if (ctx == null) {
            log(logger, "no context, network info unknown");
            return result;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        // everRecognized only means some active network exists; connected and available are
        // checked separately.
        result.setEverRecognized(active != null);
        result.setConnected(active != null && active.isConnected());
        result.setAvailable(active != null && active.isAvailable());
        if (active != null) {
            switch (active.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    result.setInternetType("wifi");
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    result.setInternetType("ethernet");
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    result.setInternetType("mobile");
                    break;
                case ConnectivityManager.TYPE_VPN:
                    result.setInternetType("vpn");
                    // A VPN active network marks usedVpn here; readInterfaces can also set it from
                    // tun or ppp interfaces.
                    result.setUsedVpn(true);
                    break;
                default:
                    result.setInternetType(active.getTypeName());
                    break;
            }
        }
        // Read apart from the active network, so mobile data can report connected even while Wi-Fi
        // is active.
        NetworkInfo mobile = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        result.setGprsEnabled(mobile != null && mobile.isConnected());

        // Interfaces are read before Wi-Fi; each helper fills only its own fields.
        readInterfaces(result);
        readWifi(ctx, result);

        String proxyHost = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(proxyHost)) {
            // With no port property the result is "host:" with an empty port.
            result.setProxy(proxyHost + ":" + System.getProperty("http.proxyPort", ""));
        }
        // Airplane mode reads 0 when the setting is missing, so it counts as off.
        result.setAirModeOn(Settings.Global.getInt(ctx.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        result.setSimCard(tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY);
        log(logger, "network info collected: type=" + result.getInternetType() + ", connected=" + result.isConnected());
        return result;
    }

    private static void readInterfaces(DiagnosisNetworkInfo result) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                String name = nif.getName();
                // Any up interface named tun… or ppp… counts as VPN use even if it carries no
                // address.
                if (name.startsWith("tun") || name.startsWith("ppp")) {
                    result.setUsedVpn(true);
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    String ip = stripScope(address.getHostAddress());
                    boolean v6 = address instanceof Inet6Address;
                    boolean wlan = name.startsWith("wlan");
                    boolean cell = name.startsWith("rmnet") || name.startsWith("ccmni");
                    // Any non-loopback, non-link-local IPv6 address sets ipv6 true, whichever
                    // interface it is on.
                    if (v6) {
                        result.setIpv6(true);
                        // wlan is checked before cell; an interface matches at most one of them,
                        // and each slot keeps its first address.
                        if (wlan && result.getWifiIpv6().isEmpty()) {
                            result.setWifiIpv6(ip);
                        } else if (cell && result.getCellIpv6().isEmpty()) {
                            result.setCellIpv6(ip);
                        }
                    } else {
                        // ip and mtu come from the same interface, the first one that has an IPv4
                        // address, whatever its kind.
                        if (result.getIp().isEmpty()) {
                            result.setIp(ip);
                            result.setMtu(nif.getMTU());
                        }
                        if (wlan && result.getWifiIp().isEmpty()) {
                            result.setWifiIp(ip);
                        } else if (cell && result.getCellIp().isEmpty()) {
                            result.setCellIp(ip);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // interfaces cannot be read: the addresses stay empty
        }
    }

    @SuppressLint({"WifiManagerLeak", "MissingPermission", "HardwareIds"})
    private static void readWifi(Context ctx, DiagnosisNetworkInfo result) {
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return;
        }
        result.setWifiEnabled(wifi.isWifiEnabled());
        WifiInfo info = wifi.getConnectionInfo();
        // Connection details are filled only when joined to a network; wifiEnabled above is set
        // either way.
        if (info != null && info.getNetworkId() != -1) {
            String ssid = info.getSSID();
            // SSIDs come wrapped in quotes, so "\"Home\"" becomes "Home".
            result.setWifiName(ssid == null ? "" : ssid.replace("\"", ""));
            result.setBssid(info.getBSSID() == null ? "" : info.getBSSID());
            result.setMacAddress(info.getMacAddress() == null ? "" : info.getMacAddress());
            result.setLinkSpeed(info.getLinkSpeed());
            result.setSignalStrength(info.getRssi());
            result.setSignalLevel(WifiManager.calculateSignalLevel(info.getRssi(), 5));
        }
        DhcpInfo dhcp = wifi.getDhcpInfo();
        // DHCP fields are filled whether or not Wi-Fi is connected; unset ones stay "" through
        // intToIp.
        if (dhcp != null) {
            result.setGateway(intToIp(dhcp.gateway));
            result.setNetmask(intToIp(dhcp.netmask));
            result.setServerAddress(intToIp(dhcp.serverAddress));
            // dnsServers ends up as "", "a" or "a,b"; PingTask splits this same text on commas.
            String dns = joinIps(intToIp(dhcp.dns1), intToIp(dhcp.dns2));
            result.setDnsServers(dns);
        }
    }

    private static String joinIps(String first, String second) {
        if (first.isEmpty()) {
            return second;
        }
        return second.isEmpty() ? first : first + "," + second;
    }

    /**
     * DhcpInfo keeps addresses little-endian; 0 means none.
     */
    private static String intToIp(int address) {
        if (address == 0) {
            return "";
        }
        // Lowest byte first: 0x0101A8C0 gives 192.168.1.1. The & 0xff keeps each byte in 0 to 255
        // even when the int is negative and >> fills with sign bits.
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "."
                + ((address >> 24) & 0xff);
    }

    private static String stripScope(String ip) {
        // Drops an IPv6 zone suffix: "2001:db8::1%wlan0" becomes "2001:db8::1"; text with no '%'
        // is returned as it is.
        int index = ip.indexOf('%');
        return index < 0 ? ip : ip.substring(0, index);
    }

    private static void log(DiagnosisLogger logger, String message) {
        // A null logger makes logging a no-op, as PingTask's call with null relies on.
        if (logger != null) {
            logger.info(message);
        }
    }
}
