/*
 * Stand-in for the video domain's content server: the CGI host that the app asks for its pages
 * (GlobalCompileConfig.getVideoDomain(), the VIDEO_DOMAIN entry of the config store), which can't
 * be had here. It listens on a free port of the loopback address and answers only the CGI paths
 * registered below, each reply computed from the request's parameters and the data file
 * (content.json beside this class, read by ContentData) and encoded with the app's own JCE data
 * classes. The app speaks https to that host, so the server does too, with a certificate made at
 * start for 127.0.0.1 (certificate()), which whoever points the app at it must trust.
 *
 * Run by itself: java contentserver.ContentServer [data.json] [port]
 */
package contentserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

public class ContentServer {
    /** Answers the requests of one CGI path. */
    public interface Handler {
        /**
         * The reply's bytes, computed from the request's query and form parameters (and its
         * headers, e.g. the cookie of a signed-in account).
         */
        byte[] answer(Map<String, String> params, Headers headers) throws IOException;
    }

    public final ContentData data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpsServer server;
    private final X509Certificate certificate;

    /** Starts serving the data on the port (0: a free one) of the loopback address. */
    public ContentServer(ContentData data, int port) throws IOException, GeneralSecurityException {
        this.data = data;
        // The registry: each page family's handler (a class of its own), by the path that its
        // requests ask for.
        handlers.put("/i-tvbin/qtv_video/home_page/oversea_hp", new HomePages(data));
        handlers.put("/i-tvbin/qtv_video/search/search_international_rank", new SearchPages(data)::rank);
        handlers.put("/i-tvbin/qtv_video/search/get_search_smart_box", new SearchPages(data)::smartBox);
        handlers.put("/i-tvbin/qtv_video/search/search_international_result", new SearchPages(data)::results);
        handlers.put("/i-tvbin/qtv_video/video_recommend/search_empty_result", new SearchPages(data)::emptyResult);
        handlers.put("/i-tvbin/qtv_video/search/get_search_all_type", new SearchPages(data)::allTypes);
        handlers.put("/i-tvbin/qtv_video/cover_details/cover_detail_oversea", new CoverDetailPages(data)::detail);
        handlers.put(CoverDetailPages.EPISODES, new CoverDetailPages(data)::episodes);
        handlers.put("/i-tvbin/qtv_video/live/live_detail_waterfall_os", new LivePages(data)::detail);
        handlers.put("/i-tvbin/qtv_video/live/live_polling_os", new LivePages(data)::polling);
        handlers.put("/i-tvbin/qtv_video/video_recommend/exit_recommend", new ExitRecommendations(data));
        handlers.put("/i-tvbin/qtv_video/special_channel/get_special_channel", new SpecialChannel(data));
        handlers.put("/openqq/tvmsg/list", new MessageList(data));
        handlers.put(ChannelPages.PATH, new ChannelPages(data));
        handlers.put("/i-tvbin/qtv_video/list/os_list_page", new OsListPages(data));
        handlers.put("/i-tvbin/qtv_video/cover_infos/get_cover_infos", new CoverInfos(data));
        Follows follows = new Follows(data);
        handlers.put("/pivos-tvbin/follow/followvideo", follows::signedOut);
        handlers.put("/v3/video/follow_video", follows::signedIn);

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=127.0.0.1");
        cert.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        cert.setIssuerDN(name);
        cert.setSubjectDN(name);
        cert.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
        cert.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
        cert.setPublicKey(keys.getPublic());
        cert.setSignatureAlgorithm("SHA256withRSA");
        cert.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        certificate = cert.generate(keys.getPrivate());
        char[] password = "contentserver".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("server", keys.getPrivate(), password, new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
    }

    /** The host as the app's VIDEO_DOMAIN entry names it: "127.0.0.1:port". */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public X509Certificate certificate() {
        return certificate;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Handler handler = handlers.get(exchange.getRequestURI().getPath());
            byte[] reply = null;
            if (handler != null) {
                Map<String, String> params = new HashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                reply = handler.answer(params, exchange.getRequestHeaders());
            }
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Adds the pairs of a query or form body ("a=1&b=x%20y") to params. */
    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        ContentData data;
        if (args.length > 0) {
            try (InputStream in = new FileInputStream(args[0])) {
                data = ContentData.read(in);
            }
        } else {
            data = ContentData.bundled();
        }
        ContentServer server = new ContentServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("content server: https://" + server.host());
    }
}
