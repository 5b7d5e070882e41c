/*
 * Mutable holder of the device's network state and signal readings with no logic of its own: each
 * field is a getter and setter pair that stores what it is given. Defaults are "" for strings,
 * "none" for internetType, 0 for numbers and false for flags. Because of these defaults, a reading
 * that was never set cannot be told apart from a real 0, false or empty value.
 */
package com.tencent.qqlive.networksniff.model;

/**
 * The state of the device's network when a diagnosis starts, plus the signal readings taken
 * while it runs.
 */
public class DiagnosisNetworkInfo {
    /**
     * These flags all start false, so a new object describes no network until a caller fills it.
     */
    private boolean connected;
    private boolean available;
    private boolean everRecognized;
    /** "wifi", "ethernet", "mobile" or "none". */
    private String internetType = "none";
    private String ip = "";
    private String dnsServers = "";
    private String netmask = "";
    private String gateway = "";
    private String serverAddress = "";
    private boolean ipv6;
    private boolean usedVpn;
    private String proxy = "";
    /**
     * Stays 0 until setMtu is called; nothing here checks the value.
     */
    private int mtu;
    private String wifiName = "";
    private String bssid = "";
    private String macAddress = "";
    private int linkSpeed;
    private String wifiIp = "";
    private String wifiIpv6 = "";
    private String cellIp = "";
    private String cellIpv6 = "";
    private boolean airModeOn;
    private boolean simCard;
    private boolean gprsEnabled;
    private boolean wifiEnabled;
    /**
     * signalStrength and signalLevel are set separately; this class does not derive the level from
     * the RSSI, so callers must keep the two consistent.
     */
    private int signalStrength;
    private int signalLevel;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** Whether the system reported a network at all, connected or not. */
    public boolean isEverRecognized() {
        return everRecognized;
    }

    public void setEverRecognized(boolean everRecognized) {
        this.everRecognized = everRecognized;
    }

    public String getInternetType() {
        return internetType;
    }

    public void setInternetType(String internetType) {
        // Any string is accepted, null included; the four values named on the field are not
        // enforced here.
        this.internetType = internetType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /** The DHCP server of the Wi-Fi network. */
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public void setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
    }

    public boolean isUsedVpn() {
        return usedVpn;
    }

    public void setUsedVpn(boolean usedVpn) {
        this.usedVpn = usedVpn;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /** Wi-Fi link speed in Mbps. */
    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getWifiIp() {
        return wifiIp;
    }

    public void setWifiIp(String wifiIp) {
        this.wifiIp = wifiIp;
    }

    public String getWifiIpv6() {
        return wifiIpv6;
    }

    public void setWifiIpv6(String wifiIpv6) {
        this.wifiIpv6 = wifiIpv6;
    }

    public String getCellIp() {
        return cellIp;
    }

    public void setCellIp(String cellIp) {
        this.cellIp = cellIp;
    }

    public String getCellIpv6() {
        return cellIpv6;
    }

    public void setCellIpv6(String cellIpv6) {
        this.cellIpv6 = cellIpv6;
    }

    public boolean isAirModeOn() {
        return airModeOn;
    }

    public void setAirModeOn(boolean airModeOn) {
        this.airModeOn = airModeOn;
    }

    /**
     * Named hasSimCard rather than isSimCard, so JavaBeans introspection, which looks for is or
     * get on a boolean, does not see a simCard property.
     */
    public boolean hasSimCard() {
        return simCard;
    }

    public void setSimCard(boolean simCard) {
        this.simCard = simCard;
    }

    public boolean isGprsEnabled() {
        return gprsEnabled;
    }

    public void setGprsEnabled(boolean gprsEnabled) {
        this.gprsEnabled = gprsEnabled;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    /** Wi-Fi RSSI in dBm, 0 when not on Wi-Fi. */
    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    /** The RSSI as a level from 0 to 4. */
    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        // No range check: values outside 0 to 4 are stored as given.
        this.signalLevel = signalLevel;
    }
}
