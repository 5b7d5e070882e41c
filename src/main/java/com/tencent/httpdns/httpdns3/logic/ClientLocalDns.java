/*
 * Maps host names to addresses from the device's hosts file, with no network lookup. The singleton
 * builds its table on the first getIps call: table() picks the first readable of the two paths,
 * and read parses that file into a host-to-addresses map. The map is then kept for the life of the
 * process, so later edits to the file are not seen.
 */
package com.tencent.httpdns.httpdns3.logic;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's own host table (the hosts file), read once. It answers without any DNS query.
 */
public class ClientLocalDns {
    private static final String[] HOSTS_FILES = {"/system/etc/hosts", "/etc/hosts"};
    private static final ClientLocalDns INSTANCE = new ClientLocalDns();

    private Map<String, List<String>> table;

    public static ClientLocalDns getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two first callers cannot both parse the file; if neither file is readable,
     * the table stays empty (not null) and is never read again.
     */
    private synchronized Map<String, List<String>> table() {
        if (table == null) {
            table = new HashMap<>();
            for (String path : HOSTS_FILES) {
                File file = new File(path);
                if (file.canRead()) {
                    read(file, table);
                    break;
                }
            }
        }
        return table;
    }

    private static void read(File file, Map<String, List<String>> table) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comment = line.indexOf('#');
                if (comment >= 0) {
                    line = line.substring(0, comment);
                }
                String[] parts = line.trim().split("\\s+");
                for (int i = 1; i < parts.length; i++) {
                    List<String> ips = table.get(parts[i]);
                    if (ips == null) {
                        ips = new ArrayList<>();
                        table.put(parts[i], ips);
                    }
                    // A host named on several lines collects their addresses in file order, so
                    // getIp returns the first one listed.
                    ips.add(parts[0]);
                }
            }
        } catch (IOException e) {
            // an unreadable table answers nothing
        }
    }

    /**
     * The addresses the table gives host, or null.
     */
    public List<String> getIps(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        List<String> ips = table().get(host);
        // Copied so callers cannot change the shared table.
        return ips == null ? null : new ArrayList<>(ips);
    }

    public String getIp(String host) {
        List<String> ips = getIps(host);
        return ips == null || ips.isEmpty() ? "" : ips.get(0);
    }
}
