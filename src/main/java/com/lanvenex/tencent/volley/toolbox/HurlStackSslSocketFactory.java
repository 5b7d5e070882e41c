/*
 * Wraps one SSLSocketFactory, built lazily and shared process-wide, and passes each socket it
 * creates through enableProtocols before returning it. The delegate comes from a
 * default-initialized TLS context, or is the platform default when that context cannot be made.
 * Cipher suite queries go straight to the delegate. Callers reach the factory only through
 * getSslSocketFactory.
 */
package com.lanvenex.tencent.volley.toolbox;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS socket factory of the network layer: the platform's default, with every protocol that
 * the platform supports, except SSLv3, switched on (older devices leave TLS 1.1 and 1.2 off by default).
 */
public class HurlStackSslSocketFactory extends SSLSocketFactory {
    private static SSLSocketFactory instance;

    private final SSLSocketFactory delegate;

    private HurlStackSslSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Synchronized so that concurrent first calls build just one instance.
     */
    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (instance == null) {
            SSLSocketFactory platform;
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source select the platform
                // defaults, so certificates are checked against the system's trust store.
                context.init(null, null, null);
                platform = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // Used when the TLS context cannot be obtained or initialized.
                platform = (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
            instance = new HurlStackSslSocketFactory(platform);
        }
        return instance;
    }

    private Socket enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            // Starts from the supported list, not the enabled one, which is what turns on
            // protocols the platform has but leaves off. For example, supported {SSLv3, TLSv1,
            // TLSv1.1, TLSv1.2} becomes enabled {TLSv1, TLSv1.1, TLSv1.2}.
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (!"SSLv3".equals(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        // A socket that is not an SSLSocket comes back unchanged.
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket s. With autoClose, closing the TLS
        // socket also closes s.
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
