package com.lanvenex.utils.common;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.HttpInetSocketAddress;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP clients for https addresses, trusting the system's certificates and checking the host
 * name that the address names. Android's own org.apache.http classes stand before HttpClient's, and
 * its SSL socket factories are not the types that HttpClient's scheme registry and SSL classes
 * take, so https goes through the platform's own SSL sockets.
 */
class HttpsClientFactory {
    static HttpClient createHttpsClient() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, new Tls()));
        return new DefaultHttpClient(new BasicClientConnectionManager(registry));
    }

    /** Connects, then puts TLS over the socket for the host that the address names, checked. */
    private static class Tls implements SchemeLayeredSocketFactory {
        @Override
        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
                throws IOException {
            Socket plain = socket != null ? socket : new Socket();
            if (local != null) {
                plain.bind(local);
            }
            plain.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
            String host = ((HttpInetSocketAddress) remote).getHttpHost().getHostName();
            return createLayeredSocket(plain, host, remote.getPort(), params);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters check = tls.getSSLParameters();
            check.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(check);
            tls.startHandshake();
            return tls;
        }

        @Override
        public boolean isSecure(Socket socket) {
            return true;
        }
    }
}
