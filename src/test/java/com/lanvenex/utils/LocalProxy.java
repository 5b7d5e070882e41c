package com.lanvenex.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * While open, the JVM's HTTP and HTTPS proxy settings point at this machine: a proxy on 127.0.0.1
 * that notes each request line ("CONNECT host:443 HTTP/1.1") and refuses it, as a network with no
 * way out would. So no test reaches an outside server.
 */
public final class LocalProxy implements Closeable {
    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final ServerSocket server;
    private final String[] saved = new String[KEYS.length];
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public LocalProxy() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "local-proxy");
        thread.setDaemon(true);
        thread.start();
        String port = String.valueOf(server.getLocalPort());
        String[] values = {"127.0.0.1", port, "127.0.0.1", port};
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = System.getProperty(KEYS[i]);
            System.setProperty(KEYS[i], values[i]);
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line = in.readLine();
                if (line != null) {
                    requests.add(line);
                }
                while (line != null && !line.isEmpty()) {
                    line = in.readLine();
                }
                socket.getOutputStream().write(
                        "HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            } catch (IOException e) {
                // closed, or the client gave up
            }
        }
    }

    /** Whether a request for this host went out. */
    public boolean asked(String host) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void close() throws IOException {
        for (int i = 0; i < KEYS.length; i++) {
            if (saved[i] == null) {
                System.clearProperty(KEYS[i]);
            } else {
                System.setProperty(KEYS[i], saved[i]);
            }
        }
        server.close();
    }
}
