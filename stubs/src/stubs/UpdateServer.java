package stubs;

import com.pelsanex.mpay.secmgr.DesProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the update server https://api.payment.example:8084 (the certificate is the sign-in stand-in's,
 * SignInServer.https): POST /dyproxy (command 1025) answers the
 * newest <app>_<version>_<type>.zip of a folder for the request's appid and type (fields encrypted and
 * Body-Sign made with secmgr.DesProxy under key index seq+1), or "no update"; GET /<file>.zip honours Range.
 */
public final class UpdateServer {
    /** Range headers of the downloads served, in order */
    public static final List<String> ranges = new CopyOnWriteArrayList<>();
    /** when > 0, the next download ends after this many bytes (a cut connection) */
    public static volatile int cut;
    private static HttpsServer server;

    public static void start(File dir) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8084), 0);
        server.setHttpsConfigurator(SignInServer.https());
        server.createContext("/dyproxy", ex -> check(ex, dir));
        server.createContext("/", ex -> download(ex, dir));
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static void check(HttpExchange ex, File dir) throws IOException {
        String req = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        int key = Integer.parseInt(field(req, "seq")) + 1;
        if (!DesProxy.md5(req).equals(DesProxy.decryptParam(ex.getRequestHeaders().getFirst("Body-Sign"), key))) {
            send(ex, 403, new byte[0]);
            return;
        }
        File best = null;
        String version = field(req, "version");
        for (File f : dir.listFiles()) {
            String[] p = f.getName().split("_");
            if (p.length == 3 && p[0].equals(field(req, "appid")) && p[2].equals(field(req, "type") + ".zip")
                    && newer(p[1], version)) {
                best = f;
                version = p[1];
            }
        }
        StringBuilder body = new StringBuilder("{\"seq\":" + (key - 1));
        if (best != null) {
            byte[] zip = Files.readAllBytes(best.toPath());
            String url = "https://api.payment.example:8084/" + best.getName();
            String md5 = String.format("%032x", new BigInteger(1, digest(zip)));
            String[] kv = {"version", version, "Md5", md5, "gprsurl", url, "wifiurl", url, "filesize", "" + zip.length};
            for (int i = 0; i < kv.length; i += 2) {
                body.append(",\"").append(kv[i]).append("\":\"").append(DesProxy.encryptParam(kv[i + 1], key)).append('"');
            }
        }
        String resp = "{\"CommandID\":33793,\"MsgID\":" + field(req, "MsgID") + ",\"RetCode\":0,\"Body\":" + body + "}}";
        ex.getResponseHeaders().add("Body-Sign", DesProxy.encryptParam(DesProxy.md5(resp), key));
        send(ex, 200, resp.getBytes("UTF-8"));
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void download(HttpExchange ex, File dir) throws IOException {
        File f = new File(dir, ex.getRequestURI().getPath());
        if (!f.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        byte[] zip = Files.readAllBytes(f.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        ranges.add(String.valueOf(range));
        int from = 0, to = zip.length - 1;
        if (range != null) {
            // Only the bytes=FROM- and bytes=FROM-TO forms are read. A suffix range such as
            // bytes=-500, which HTTP takes as the final 500 bytes, and a list of several ranges
            // are not handled.
            String[] r = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(r[0]);
            to = r[1].isEmpty() ? to : Math.min(to, Integer.parseInt(r[1]));
        }
        if (cut > 0) {
            to = Math.min(to, from + cut - 1);
            cut = 0;
        }
        if (range != null) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
        }
        send(ex, range == null ? 200 : 206, Arrays.copyOfRange(zip, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    /** by hand: java -cp target/classes:target/test-classes stubs.UpdateServer [folder, default stubs/update] */
    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/update"));
    }
}
