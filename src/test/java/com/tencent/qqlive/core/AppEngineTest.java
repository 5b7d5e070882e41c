/*
 * Runs the app's request path end to end against an in-process HTTP server on the loopback
 * address. A request goes through AppEngine into a Volley queue, the server records each hit, and
 * the callback collects successes or the error. The handler counts hits overall and per path,
 * records the Cookie header, delays only the first hit on a /slow path, and marks every response
 * cacheable for 60 seconds. Each test sets the status and body before sending and waits with Await
 * for an answer.
 */
package com.tencent.qqlive.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.DefaultRetryPolicy;
import com.lanvenex.tencent.volley.Request;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.toolbox.Volley;
import com.lanvenex.utils.Await;
import com.lanvenex.video.AppTestRunner;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqlive.network.BaseRequest;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request stack as the app builds it (Volley.newRequestQueue under AppEngine) against a server
 * on 127.0.0.1: answers reach the callback, failures become RequestError codes, timeouts are
 * retried, and the request modes read the cache.
 */
@RunWith(AppTestRunner.class)
public class AppEngineTest {
    private HttpServer server;
    private RequestQueue queue;
    private AppEngine engine;
    /**
     * Server pool threads update these counters while the test thread reads them, hence the
     * atomic, concurrent and synchronized types.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final Map<String, AtomicInteger> pathHits = new ConcurrentHashMap<>();
    private final List<String> cookies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because the test thread changes status and body between requests while handler
     * threads read them.
     */
    private volatile int status = 200;
    private volatile String body = "{\"ret\":0,\"name\":\"tv\"}";

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets a new request be served while the first /slow answer is still
        // sleeping.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // n includes this hit, so n == 1 marks the first request to a path.
            int n = pathHits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // Only the first request to a /slow path waits 1.5 s, three times the 500 ms timeout
            // used below; a later request is answered at once.
            if (path.startsWith("/slow") && n == 1) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // On interrupt the handler returns without sending a response.
                    return;
                }
            }
            byte[] bytes = body.getBytes("UTF-8");
            // Every answer allows 60 s of caching, which the HTTP cache mode test relies on.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=60");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), null, false);
        engine = new AppEngine(queue);
    }

    @After
    public void stop() {
        // Stops the queue's threads and the server after each test so neither carries over into
        // the next one.
        queue.stop();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A JSON request as the app's requests are: business code in "ret", a common cookie. */
    static class NameRequest extends BaseRequest<String> {
        private final String address;

        NameRequest(String address, int mode) {
            this.address = address;
            setRequestMode(mode);
        }

        @Override
        protected String makeRequestUrl() {
            return address;
        }

        @Override
        public String getCommonCookie() {
            return "vuserid=7";
        }

        @Override
        public Object parse(String data) throws JSONException {
            JSONObject json = new JSONObject(data);
            // The business code goes into mReturnCode; the failure test expects a nonzero code to
            // arrive as an error carrying it in bizCode.
            mReturnCode = json.getInt("ret");
            return json.getString("name");
        }
    }

    static class Answers extends ResponseCallback<String> {
        /**
         * Callbacks may run on a thread other than the test's, so the list is synchronized and the
         * error is volatile.
         */
        final List<String> data = Collections.synchronizedList(new ArrayList<>());
        volatile RequestError error;

        @Override
        public void onSuccess(String value, boolean fromCache) {
            // The suffix records the source of each answer, so one list comparison checks both
            // value and origin.
            data.add(value + (fromCache ? "@cache" : "@net"));
        }

        @Override
        public void onFailure(RequestError error) {
            this.error = error;
        }
    }

    private Answers send(NameRequest request) throws InterruptedException {
        Answers answers = new Answers();
        engine.sendRequest(request, answers);
        // Returns on the first answer of either kind; in cache-then-network mode a second answer
        // can still arrive later.
        Await.until("an answer", () -> answers.error != null || !answers.data.isEmpty());
        return answers;
    }

    /**
     * Sends a network-only request that must fail with no data and returns the error code it
     * produced.
     */
    private int failureCode(String path) throws InterruptedException {
        Answers answers = send(new NameRequest(url(path), Request.REQUEST_MODE_NETWORK_ONLY));
        assertTrue(answers.data.isEmpty());
        return answers.error.errorCode;
    }

    @Test
    public void answerReachesTheCallbackWithTheCommonCookie() throws Exception {
        Answers answers = send(new NameRequest(url("/name"), Request.REQUEST_MODE_NETWORK_ONLY));
        assertEquals(Collections.singletonList("tv@net"), answers.data);
        assertEquals("vuserid=7", cookies.get(0));
    }

    @Test
    public void failuresBecomeRequestErrorCodes() throws Exception {
        body = "{\"ret\":1001,\"name\":\"x\"}";
        Answers refused = send(new NameRequest(url("/biz"), Request.REQUEST_MODE_NETWORK_ONLY));
        // A nonzero ret under HTTP 200 fails the request, with errorCode left as the HTTP status
        // and bizCode set to 1001.
        assertEquals(200, refused.error.errorCode);
        assertEquals(1001, refused.error.bizCode);

        status = 500;
        assertEquals(500, failureCode("/error"));

        status = 200;
        body = "<html>not json</html>";
        assertEquals(RequestError.ERROR_PARSE, failureCode("/garbage"));

        server.stop(0);
        // Takes a free port and closes the socket at once, so nothing listens there when the
        // request is sent.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Answers none = send(new NameRequest("http://127.0.0.1:" + closedPort + "/x", Request.REQUEST_MODE_NETWORK_ONLY));
        assertEquals(RequestError.ERROR_NO_CONNECTION, none.error.errorCode);
    }

    @Test
    public void aTimedOutRequestIsRetriedUnlessItsPolicySaysNo() throws Exception {
        engine.configure(1);
        Answers retried = send(new NameRequest(url("/slow1"), Request.REQUEST_MODE_NETWORK_ONLY));
        assertEquals(Collections.singletonList("tv@net"), retried.data);
        // Two hits on /slow1: the first timed out while the server slept, and the retry got the
        // answer.
        assertEquals(2, pathHits.get("/slow1").get());

        NameRequest once = new NameRequest(url("/slow2"), Request.REQUEST_MODE_NETWORK_ONLY);
        // A 500 ms timeout with zero retries, so the sleeping first answer ends the request as a
        // timeout.
        once.setRetryPolicy(new DefaultRetryPolicy(500, 0, 1));
        Answers timedOut = send(once);
        assertEquals(RequestError.ERROR_TIMEOUT, timedOut.error.errorCode);
    }

    @Test
    public void requestModesReadTheCache() throws Exception {
        Answers first = send(new NameRequest(url("/cached"), Request.REQUEST_MODE_CACHE_THEN_NETWORK));
        assertEquals(Collections.singletonList("tv@net"), first.data);

        // cache then network: the stored answer first, then the server's new one
        body = "{\"ret\":0,\"name\":\"new\"}";
        Answers both = send(new NameRequest(url("/cached"), Request.REQUEST_MODE_CACHE_THEN_NETWORK));
        // send returned after the first answer, so the test waits on for the network one.
        Await.until("the network answer", () -> both.data.size() == 2);
        // The cached answer must arrive before the network answer.
        assertEquals(java.util.Arrays.asList("tv@cache", "new@net"), both.data);

        // HTTP caching: a fresh entry (max-age=60) answers alone, the server is not asked
        int asked = hits.get();
        Answers fresh = send(new NameRequest(url("/cached"), Request.REQUEST_MODE_HTTP_CACHE));
        assertEquals(Collections.singletonList("new@cache"), fresh.data);
        assertEquals(asked, hits.get());
    }
}
