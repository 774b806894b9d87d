package stubs;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the pay gateway (https://paygate.example:5988/{passport,account,charge}) and the app-check service
 * (https://service.example:5988/); both names resolve to this machine through stubs/hosts, the certificate is the
 * sign-in stand-in's (SignInServer.https). It reads each envelope,
 * checks its Body-Sign with the client's own DesProxy, keeps devices, sessions, users, balances and orders, prices
 * from the request's own params once the host's order sign checks with the app's key, and signs its replies. The
 * apps it knows (appid=appkey) and the config it hands out are in stubs/gateway/. Payments and top-ups stay unpaid
 * (pending) unless a test calls markPaid; a paid top-up credits its amount, a paid purchase nothing.
 * By hand: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.PayGateway
 */
public final class PayGateway {
    /** The DES key under which PayProxy.login_check reads the stored app key. */
    static final String APP_KEY_DES = "REPLACE_WITH_DES_KEY";
    static final int PORT = 5988;

    private final Properties apps = load("stubs/gateway/apps.properties");
    private final Properties config = load("stubs/gateway/config.properties");
    private final Map<String, String[]> devices = new HashMap<String, String[]>();
    private final Map<String, String[]> sessions = new HashMap<String, String[]>();
    private final Map<String, Integer> balances = new HashMap<String, Integer>();
    private final Map<String, Object[]> orders = new HashMap<String, Object[]>();
    private final Map<Integer, JSONObject> lastRequests = new HashMap<Integer, JSONObject>();
    /** Test hook: the next replies are changed after they are signed. */
    public boolean tamper;
    /** Test hooks: the update URL a session announces (status 0, optional), and the fees pricing answers. */
    public String updateUrl = "";
    public JSONArray fees;
    private HttpsServer server;
    private int next = 1;

    public static void main(String[] args) throws Exception {
        new PayGateway().start();
        System.out.println("pay gateway stand-in on port " + PORT);
    }

    public PayGateway start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(SignInServer.https());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Test hook: the user's balance in fen. */
    public synchronized void setBalance(String userId, int fen) {
        balances.put(userId, fen);
    }

    public synchronized int balance(String userId) {
        Integer b = balances.get(userId);
        return b == null ? 0 : b;
    }

    /** Test hook: the order is paid; a top-up credits its amount at the next status query. */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId)[2] = Boolean.TRUE;
    }

    /** Test hook: the Body of the last request with this command id. */
    public synchronized JSONObject lastRequest(int commandId) {
        return lastRequests.get(commandId);
    }

    /** Test hook: the id of the last order taken. */
    public synchronized String lastOrderId() {
        return "O" + (next - 1);
    }

    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        try {
            String json = read(ex.getRequestBody());
            String sign = ex.getRequestHeaders().getFirst("Body-Sign");
            JSONObject req = new JSONObject(json);
            int cmd = req.getInt("CommandID");
            JSONObject body = req.optJSONObject("Body");
            if (body == null) {
                body = new JSONObject();
            }
            lastRequests.put(cmd, body);
            JSONObject reply = new JSONObject();
            reply.put("CommandID", cmd | 0x8000).put("MsgID", req.optInt("MsgID")).put("RetCode", 0);
            String key = answer(cmd, req, body, json, sign, reply);
            String out = reply.toString();
            if (key != null) {
                ex.getResponseHeaders().add("Body-Sign", DesProxy.process(key + out + key));
            }
            byte[] bytes = (tamper ? out + " " : out).getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    /** Fills the reply; returns the key that signs it (null: unsigned). */
    private String answer(int cmd, JSONObject req, JSONObject body, String json, String sign, JSONObject reply)
            throws Exception {
        JSONObject out = new JSONObject();
        reply.put("Body", out);
        if (cmd == 20) {
            String checkSign = body.optString("CheckSign");
            String appKey = apps.getProperty(body.optString("AppID"));
            if (!DesProxy.process(checkSign + json + checkSign).equalsIgnoreCase(sign) || appKey == null
                    || !DesProxy.digest(body.optString("AppID") + appKey + body.optString("UserName"))
                            .equalsIgnoreCase(checkSign)) {
                return fail(reply, 1, "应用校验失败", checkSign);
            }
            out.put("Key", DesProxy.encrypt(appKey, APP_KEY_DES));
            return checkSign;
        }
        if (cmd == 769) {
            String privateKey = body.optString("PrivateKey");
            if (!DesProxy.processWithKey(DesProxy.process(json), privateKey).equalsIgnoreCase(sign)) {
                return fail(reply, 995, "签名错误", "");
            }
            String[] keys = {privateKey, random()};
            devices.put(body.optString("DeviceID"), keys);
            out.put("UpdateUrl", "").put("ServerKey", keys[1]).put("ServerToken", random());
            return "";
        }
        if (cmd == 1) {
            String[] keys = devices.get(body.optString("DeviceID"));
            if (keys == null || !DesProxy.processWithKeys(DesProxy.process(json), keys[0], keys[1])
                    .equalsIgnoreCase(sign)) {
                reply.put("CommandID", 32768);
                return fail(reply, 102, "请重新初始化", null);
            }
            String[] account = DesProxy.decrypt(body.optString("EncryptedKey"), keys[0]).split("\\|", -1);
            String token = random();
            sessions.put(token, new String[] {account[0], account[1]});
            reply.put("TokenID", token);
            out.put("UserID", account[1]).put("ConfigVersion", config.getProperty("stub_config_version")).put("Status", 0).put("Url", updateUrl);
            return account[0];
        }
        String[] session = sessions.get(req.optString("TokenID"));
        if (session == null || !DesProxy.process(session[0] + json + session[0]).equalsIgnoreCase(sign)) {
            return fail(reply, 102, "会话无效", null);
        }
        String desKey = session[0];
        switch (cmd) {
        case 2:
            for (Iterator it = config.keySet().iterator(); it.hasNext();) {
                String k = (String) it.next();
                out.put(k, config.getProperty(k));
            }
            break;
        case 6:
            session[1] = "U" + (next++);
            out.put("UserID", session[1]);
            break;
        case 7:
            boolean account = body.optInt("AuthType") == 1;
            session[1] = body.optString(account ? "AccountName" : "UserID", body.optString("AccountName"));
            out.put("UserType", account ? 1 : 0).put("IfActive", account ? 1 : 0).put("Balance", balance(session[1]))
                    .put("LoginName", body.optString("ChannelName")).put("UserName", body.optString("ChannelName"));
            break;
        case 3:
            String appKey = apps.getProperty(body.optString("AppID"));
            if (appKey == null) {
                return fail(reply, 201, "应用不存在", desKey);
            }
            // the host's sign of the order, made as com.pelsanex.mpay.tools.PayRequest makes it, with the app's key
            String signed = body.optString("WaresID") + body.optString("CpPrivateInfo") + body.optString("ExOrderNo")
                    + body.optString("Price") + body.optString("Quantity") + body.optString("AppID");
            String hostSign = com.pelsanex.mpay.secmgr.DesProxy.md5(signed.trim() + appKey);
            if (!hostSign.equalsIgnoreCase(body.optString("SignValue"))) {
                return fail(reply, 202, "订单签名错误", desKey);
            }
            int total = body.optInt("Price") * Math.max(1, body.optInt("Quantity", 1));
            String transId = "T" + (next++);
            out.put("TransID", transId).put("PayData", total == 0 ? "" : transId)
                    .put("EncryptedSalt", DesProxy.encrypt(appKey, desKey)).put("PricingType", total == 0 ? 1 : 0)
                    .put("PricingCount", 0).put("PricingDate", "20261216000000")
                    .put("ProductName", "商品" + body.optString("WaresID")).put("PayName", "商品" + body.optString("WaresID"))
                    .put("ProductDesc", "")
                    .put("Channels", channels(config.getProperty("stub_pay_types", "7,1,9,12,15,17,18,4,5,2,8,11")))
                    .put("Fees", fees != null ? fees : new JSONArray().put(new JSONObject().put("FeeID", "F1")
                            .put("RecordID", transId).put("FeeType", 0).put("FeeValue", total).put("FeeName", "")));
            break;
        case 4:
            out.put("Channels", channels(config.getProperty("stub_charge_types", "1,2,4,5,8,9,11,12,15,17,18")));
            break;
        case 11: case 18: case 5:
            int amount = body.optInt("Amount");
            boolean paid = balance(session[1]) >= amount;
            if (paid) {
                balances.put(session[1], balance(session[1]) - amount);
            }
            out.put("Status", paid ? 0 : 1);
            return paid ? desKey : fail(reply, 106, "余额不足", desKey);
        case 8: case 9: case 12: case 14: case 13: case 19:
            String orderId = "O" + (next++);
            // a purchase (it carries the cashier's TradeID or SessionID) credits nothing; a top-up its amount
            boolean purchase = !body.optString("TradeID").isEmpty() || !body.optString("SessionID").isEmpty();
            orders.put(orderId, new Object[] {session[1], purchase ? null : body.optInt("Amount", body.optInt("Price")),
                    Boolean.FALSE, body});
            out.put("OrderID", orderId);
            break;
        case 10: case 15: case 16:
            Object[] order = orders.get(body.optString("OrderID"));
            if (order == null) {
                return fail(reply, 301, "订单不存在", desKey);
            }
            boolean done = Boolean.TRUE.equals(order[2]);
            int credit = done && order[1] != null ? (Integer) order[1] : 0;
            if (credit > 0) {
                balances.put((String) order[0], balance((String) order[0]) + credit);
                order[1] = null;
            }
            out.put("Status", done ? 1 : 0).put("Amount", credit).put("StatusMessage", done ? "充值成功" : "处理中");
            break;
        case 17:
            sessions.remove(req.optString("TokenID"));
            return null;
        default:
            return fail(reply, 404, "unknown command " + cmd, desKey);
        }
        return desKey;
    }

    private JSONArray channels(String types) throws Exception {
        JSONArray list = new JSONArray();
        for (String t : types.split(",")) {
            String title = config.getProperty("stub_title_" + t.trim(), "通道" + t.trim());
            list.put(new JSONObject().put("Type", Integer.parseInt(t.trim())).put("FeeRate", 100).put("Title", title)
                    .put("Name", title).put("Amount", "0").put("BindInfo", ""));
        }
        return list;
    }

    private static String fail(JSONObject reply, int code, String msg, String key) throws Exception {
        reply.put("RetCode", code).put("ErrorMsg", msg);
        return key;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static Properties load(String path) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            p.load(new InputStreamReader(in, "UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(path, e);
        }
        return p;
    }
}
