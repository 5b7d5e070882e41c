package com.lanvenex.utils.common;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * HTTP clients for https addresses, trusting the system's certificates.
 */
class HttpsClientFactory {
    static HttpClient createHttpsClient() {
        return HttpClients.createSystem();
    }
}
