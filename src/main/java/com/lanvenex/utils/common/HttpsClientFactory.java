package com.lanvenex.utils.common;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HTTP clients for https addresses, trusting the system's certificates (the default scheme
 * registry's SSL socket factory: Android's own org.apache.http classes stand before HttpClients').
 */
class HttpsClientFactory {
    static HttpClient createHttpsClient() {
        return new DefaultHttpClient();
    }
}
