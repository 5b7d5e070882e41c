/*
 * Gathers network facts for the app from ConnectivityManager, WifiManager and
 * java.net.NetworkInterface: availability, connection type, IP address, MAC addresses, SSID, BSSID
 * and Wi-Fi signal level. Several values are computed on first request and kept in static fields.
 * Each of these fields has its own sentinel for "not yet known": null for strings, -2 for the
 * signal level and -1 for the connection flag. reset clears every cache, eagerly recomputes the
 * Ethernet MAC and then calls the registered NetworkChangeListeners. Any failure inside a query is
 * swallowed and treated as no network, an empty string or null, so callers never see an exception.
 */
package com.lanvenex.video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.AppContextHolder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class NetworkUtils {
    private static boolean enabled = true;

    private static String ethernetMac;
    private static String wlanMac;
    private static String scanBssid;
    private static String currentBssid;
    /**
     * -2 means not yet queried; a query that fails with -1 is cached as -1 until reset.
     */
    private static int signalLevel = -2;
    private static String ssid;
    /**
     * -1 means not yet queried, 1 connected and 0 not connected; these codes are separate from the
     * ones getNetworkType returns.
     */
    private static int networkType = -1;

    /**
     * The listeners are weak keys with null values, so registering a listener does not keep it
     * alive; once it is collected it drops out of the map.
     */
    private final static WeakHashMap<NetworkChangeListener, Object> listeners = new WeakHashMap<NetworkChangeListener, Object>();
    private final static WeakHashMap<NetworkChangeListener, Object> pendingListeners = new WeakHashMap<NetworkChangeListener, Object>();

    public static boolean isEthernetPreferred(Context context) {
        if (context == null) {
            return false;
        }

        // A missing setting reads as -1, so it gives false.
        int networkPreference = Settings.Secure.getInt(context.getContentResolver(), "network_preference", -1);
        return networkPreference == 9;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        // If getActiveNetworkInfo throws, info stays null and the network counts as unavailable.
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // The first answer is cached until reset, so a later change in connectivity is not seen
        // until reset runs; isNetworkAvailable, by contrast, queries every time.
        if (networkType == -1) {
            networkType = queryNetworkConnected(context) ? 1 : 0;
        }
        return networkType == 1;
    }

    @SuppressLint("MissingPermission")
    private static boolean queryNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (info != null && info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    // Returns 1 for ethernet, 0 for wifi, 4 for mobile, 3 for none
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 3;
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return 3;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        // The types are checked in order, so Ethernet wins over Wi-Fi and Wi-Fi over mobile when
        // several report connected. The overall result is 3 unless the active network is
        // available.
        if (info != null && info.isAvailable()) {
            NetworkInfo ethernetNode = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            NetworkInfo wifiNode = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNode = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ethernetNode != null && ethernetNode.isConnected()) {
                return 1;
            } else if (wifiNode != null && wifiNode.isConnected()) {
                return 0;
            } else if (mobileNode != null && mobileNode.isConnected()) {
                return 4;
            } else {
                return 3;
            }
        } else {
            return 3;
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isEthernetAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (info != null && info.isAvailable()) {
            NetworkInfo ethernetNode = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            // Only availability is checked here, not connection; isWifiConnected uses isConnected
            // instead.
            if (ethernetNode != null && ethernetNode.isAvailable()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isWifiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (info != null && info.isAvailable()) {
            NetworkInfo wifiNode = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNode != null && wifiNode.isAvailable()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = null;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (info != null && info.isAvailable()) {
            NetworkInfo wifiNode = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNode != null && wifiNode.isConnected()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String getIpAddress(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ipAddress = null;
        if (wm != null && wm.isWifiEnabled()) {
            if (wm != null) {
                int ipAdress = 0;
                WifiInfo info = wm.getConnectionInfo();
                if (info != null) {
                    ipAdress = info.getIpAddress();
                }
                ipAddress = formatIpAddress(ipAdress);
            }
        } else {
            // Without Wi-Fi, the first non-loopback address on any interface is returned; it may
            // be an IPv6 address. Any exception leaves the result null.
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                if (en != null) {
                    while (en.hasMoreElements()) {
                        NetworkInterface networkInterface = en.nextElement();
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return ipAddress;
    }

    private static String formatIpAddress(int ipAddress) {
        // WifiInfo packs the address with its first octet in the lowest byte. For example,
        // 0x0100A8C0 becomes 192.168.0.1.
        return (ipAddress & 0xff) + "."
                + (ipAddress >> 8 & 0xff) + "."
                + (ipAddress >> 16 & 0xff) + "."
                + (ipAddress >> 24 & 0xff);
    }

    public static int getWifiSignalLevel(Context context) {
        if (signalLevel == -2) {
            signalLevel = queryWifiSignalLevel(context);
        }
        return signalLevel;
    }

    private static int queryWifiSignalLevel(Context context) {
        if (context == null) {
            return -1;
        }

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            int rssi = 0;
            if (wm.getConnectionInfo() != null) {
                rssi = wm.getConnectionInfo().getRssi();
            }
            // With three levels the result is 0, 1 or 2. A missing connection info leaves rssi at
            // 0 before it is mapped.
            return WifiManager.calculateSignalLevel(rssi, 3);
        }
        return -1;
    }

    public static String getBssid(Context context) {
        // A null result is not cached, so the query is repeated on later calls until a BSSID is
        // found.
        if (currentBssid == null) {
            currentBssid = queryBssid(context);
        }

        return currentBssid;
    }

    private static String queryBssid(Context context) {
        if (context == null) {
            return null;
        }

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled()) {
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                return info.getBSSID();
            }
        }
        return null;
    }

    public static String getSsid(Context context) {
        if (ssid == null) {
            ssid = querySsid(context);
        }

        return ssid;
    }

    private static String querySsid(Context context) {
        String value = null;
        WifiManager wm;
        if (context == null || (wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)) == null || !wm.isWifiEnabled()) {
            value = null;
        } else {
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                value = info.getSSID();
            }
        }
        // WifiInfo can return the SSID wrapped in double quotes, so "\"Home\"" becomes Home. The
        // length check keeps a lone quote character from reaching substring(1, 0).
        if (!TextUtils.isEmpty(value) && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public static String getMacAddress(Context context) {
        // The MAC depends on whether Wi-Fi is currently available, while each MAC value is itself
        // cached.
        return isWifiAvailable(context) ? getWlanMac(context) : getEthernetMac();
    }

    public static String getCompactMacAddress(Context context) {
        String macAddress = getWlanMac(context);
        if (!TextUtils.isEmpty(macAddress)) {
            // Separators are removed, so "0A:1B:2C" becomes "0A1B2C". An empty MAC is returned as
            // it is.
            macAddress = macAddress.replaceAll("[:.]", "");
        }
        return macAddress;
    }

    public static String getWlanMac(Context context) {
        // queryWlanMac never returns null, so the first answer, even an empty one, stays cached
        // until reset.
        if (wlanMac == null) {
            wlanMac = queryWlanMac(context);
        }

        return wlanMac;
    }

    @NonNull
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String queryWlanMac(Context context) {
        if (context == null) {
            return "";
        }
        // Before Android M the MAC comes from WifiInfo. From M on it is read from the hardware
        // address of the interface named wlan0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wi = null;
                try {
                    wi = wifiManager.getConnectionInfo();
                } catch (Exception e) {
                }
                if (wi != null) {
                    String mac = wi.getMacAddress();
                    if (mac == null) {
                        mac = "";
                    }
                    return mac;
                } else {
                    return "";
                }
            }
        } else {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces == null) {
                    return "";
                }
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface iF = networkInterfaces.nextElement();
                    if (iF.getName().equalsIgnoreCase("wlan0")) {
                        byte[] addr = iF.getHardwareAddress();
                        if (addr == null || addr.length == 0) {
                            return "";
                        }
                        StringBuilder buf = new StringBuilder();
                        for (byte b : addr) {
                            // Each byte is written as two uppercase hex digits plus a colon, and
                            // the trailing colon is then removed, so bytes 0x0A and 0x1B give
                            // "0A:1B".
                            buf.append(String.format("%02X:", b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        return buf.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    @NonNull
    public static String getEthernetMac() {
        if (ethernetMac == null) {
            ethernetMac = queryEthernetMac();
        }

        return ethernetMac;
    }

    @NonNull
    private static String queryEthernetMac() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return "";
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface iF = networkInterfaces.nextElement();
                // The first interface whose name starts with "eth" decides the result; if it has
                // no hardware address, "" is returned without trying later interfaces.
                if (iF.getName().startsWith("eth")) {
                    byte[] addr = iF.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getScanBssid(Context context) {
        if (scanBssid == null) {
            scanBssid = queryScanBssid(context);
        }

        return scanBssid;
    }

    private static String queryScanBssid(Context context) {
        String bssid = null;
        if (context == null || context.getApplicationContext() == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                WifiInfo wi = wifiManager.getConnectionInfo();
                if (scanResultList != null && wi != null) {
                    // The loop keeps the BSSID of the connected network only if that BSSID also
                    // appears in the scan results, and returns null otherwise; a null result is
                    // not cached.
                    for (int i = 0; i < scanResultList.size(); i++) {
                        ScanResult scanResult = scanResultList.get(i);
                        if (TextUtils.equals(wi.getBSSID(), scanResult.BSSID)) {
                            bssid = scanResult.BSSID;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bssid;
    }

    public static void reset() {
        ethernetMac = null;
        wlanMac = null;
        scanBssid = null;
        currentBssid = null;
        signalLevel = -2;
        ssid = null;
        networkType = -1;
        // The Ethernet MAC is refilled at once because it needs no Context. The caches are cleared
        // before listeners run, so any value a listener asks for is queried afresh.
        getEthernetMac();

        notifyListeners();
    }

    public static void addListener(NetworkChangeListener listener) {
        synchronized (listeners) {
            listeners.put(listener, null);
        }
    }

    public static void removeListener(NetworkChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static void notifyListeners() {
        synchronized (listeners) {
            // The listener set is copied under the lock and the callbacks run outside it, so a
            // callback that adds or removes a listener only changes listeners and not the copy
            // being iterated.
            pendingListeners.putAll(listeners);
        }
        Set<NetworkChangeListener> keys = pendingListeners.keySet();
        for (NetworkChangeListener listener : keys) {
            // WeakHashMap allows a null key, so addListener(null) would otherwise cause a
            // NullPointerException here.
            if (null == listener) {
                continue;
            }
            listener.onNetworkChanged();
        }
        // The copy is emptied after each round, so a listener is not kept reachable through it
        // between notifications.
        pendingListeners.clear();
    }

    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

    @Nullable
    public static ConnectivityManager getConnectivityManager(Context context) {
        // A null Context falls back to the application context.
        if (context == null) {
            context = AppContextHolder.getContext();
        }

        ConnectivityManager connectivity = null;
        if (context != null) {
            try {
                connectivity = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                TvLog2.error("NetworkUtil", "getConnectivity " + e.getMessage());
            }
        }
        return connectivity;
    }
}
