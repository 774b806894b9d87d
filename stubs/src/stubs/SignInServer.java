package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the sign-in service that the SDK's OAuth client (com.pelsanex.auth) and account.LoginManager dial:
 * https on 443 at the host of their URLs (stubs/hosts), certificate stubs/signin/server.p12; clients trust
 * stubs/signin/truststore.p12 (password "stubpass"). GET /oauth/2.0/authorize?...&redirect_uri=R&user=NAME (the
 * user field plays the sign-in form) redirects to R#access_token=T&expires_in=2592000, T a token issued for NAME
 * of stubs/signin/users.txt, or to R#error=access_denied for an unknown name.
 * GET /rest/2.0/passport/users/getLoggedInUser?access_token=T answers {"uid","uname"} of T's user, and 401 with
 * an error for any other token.
 */
public final class SignInServer {
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static HttpsServer server;

    /** The stand-ins' https: the certificate of stubs/signin/server.p12, made for every host name of stubs/hosts. */
    static HttpsConfigurator https() throws Exception {
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/signin/server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return new HttpsConfigurator(tls);
    }

    public static void start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(https());
        server.createContext("/oauth/2.0/authorize", SignInServer::authorize);
        server.createContext("/rest/2.0/passport/users/getLoggedInUser", SignInServer::loggedInUser);
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    /** Plays the browser on the authorize page the sign-in dialog loaded: signs in as user, returns the redirect. */
    public static String browse(String authorizeUrl, String user) throws IOException {
        URL url = new URL(authorizeUrl + "&user=" + URLEncoder.encode(user, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setInstanceFollowRedirects(false);
        return c.getHeaderField("Location");
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private static void authorize(HttpExchange ex) throws IOException {
        // Only redirect_uri and user are read from the query; response_type, client_id and state
        // are never looked at, where an OAuth 2.0 authorize endpoint checks the first two.
        Map<String, String> q = query(ex);
        String to = q.get("redirect_uri") + "#error=access_denied";
        for (String line : Files.readAllLines(Paths.get("stubs/signin/users.txt"))) {
            String[] user = line.split(" ");
            if (!line.startsWith("#") && user[1].equals(q.get("user"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, "{\"uid\":" + user[0] + ",\"uname\":\"" + user[1] + "\"}");
                // The fragment carries only access_token and expires_in. An OAuth 2.0
                // implicit-grant reply also has token_type and echoes any state sent with the
                // request.
                to = q.get("redirect_uri") + "#access_token=" + token + "&expires_in=2592000";
            }
        }
        ex.getResponseHeaders().add("Location", to);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private static void loggedInUser(HttpExchange ex) throws IOException {
        String user = tokens.get(query(ex).get("access_token"));
        byte[] body = (user != null ? user : "{\"error_code\":110,\"error_msg\":\"Access token invalid\"}").getBytes("UTF-8");
        ex.sendResponseHeaders(user != null ? 200 : 401, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** by hand (as root, from the project's root): java -cp target/test-classes stubs.SignInServer */
    public static void main(String[] args) throws Exception {
        start();
    }
}
