package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (the hosts behind the base URLs of AccountRepository and
 * ApiClient), which cannot be had here. A small HTTP server on 127.0.0.1 on a free port that
 * answers every path of app.server.UserApi and app.net.api.ApiService with the HttpResult
 * envelope {code, msg, data} the app's mappers read.
 * <p>
 * Sign-in answers plainly: a phone code (readable through sentCode, in place of the SMS), local
 * phone, WeChat and Alipay logins give a token (msg) and the account. Asking again for a number
 * whose code was sent and has not expired answers an image captcha instead (hasSend=false, a PNG
 * of random digits drawn with the JDK, Base64 in imgCode, and an imgToken; captchaCode reads its
 * digits as a user reads the image): a request with that token and the right digits sends a new
 * code, any other with a token gets a new captcha. The server has no private
 * key and makes none, so the account comes in a SafeData whose data is not signed: the app's
 * check against Configs.publicKey rejects it, as it must. Billing answers unpaid: an order stays
 * in its first state until a test calls markPaid or setOrderState. The device-licence endpoint
 * always refuses. Update checks and feedback answer from what the server holds (publish,
 * feedback).
 * <p>
 * start() sets the system properties the app reads its two base URLs from, so the app's own
 * clients built after that call this server.
 */
public final class BackendServer {

    /** Base URL of AccountRepository (UserApi). */
    public static final String ACCOUNT_URL_PROPERTY = "app.server.baseUrl";
    /** Base URL of ApiClient (ApiService). */
    public static final String API_URL_PROPERTY = "app.net.api.baseUrl";

    /** First state of an order: not final, so the app keeps polling. */
    public static final String ORDER_UNPAID = "waiting";
    public static final String ORDER_PAID = "complete";

    /** One request as it reached the server. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String authToken;
        public final String imgToken;
        public final String verCode;
        public final String body;

        Request(String method, String path, Map<String, String> query, String authToken, String imgToken, String verCode, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authToken = authToken;
            this.imgToken = imgToken;
            this.verCode = verCode;
            this.body = body;
        }
    }

    /** An order made by buy/vip or device/auth/buy. */
    public static final class Order {
        public final long orderId;
        public final String kind;
        public final String payType;
        public final long prodId;
        public final String deviceId;
        public volatile String state = ORDER_UNPAID;

        Order(long orderId, String kind, String payType, long prodId, String deviceId) {
            this.orderId = orderId;
            this.kind = kind;
            this.payType = payType;
            this.prodId = prodId;
            this.deviceId = deviceId;
        }
    }

    private static BackendServer shared;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    public final String baseUrl;

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    /** imgToken -> {phone, digits} of each captcha not yet answered. */
    private final Map<String, String[]> captchas = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    private long nextOrderId = 1000;
    private long nextUserId = 1;
    private Map<String, Object> published;
    private byte[] publishedArchive;

    private BackendServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        this.server.setExecutor(this.executor);
        this.server.createContext("/", this::handle);
        this.server.start();
        this.baseUrl = "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    /**
     * Starts a server and points both base URL properties at it.
     */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            System.setProperty(ACCOUNT_URL_PROPERTY, backend.baseUrl);
            System.setProperty(API_URL_PROPERTY, backend.baseUrl);
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The server of this class loader, started on first call. The app's clients are singletons
     * built once, so runs that share them share this server; reset() clears what it holds.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public void stop() {
        this.server.stop(0);
        this.executor.shutdownNow();
    }

    /** Forgets requests, codes, accounts, sessions, orders, feedback and the published version. */
    public synchronized void reset() {
        this.requests.clear();
        this.smsCodes.clear();
        this.captchas.clear();
        this.accounts.clear();
        this.tokens.clear();
        this.orders.clear();
        this.feedback.clear();
        this.published = null;
        this.publishedArchive = null;
    }

    // ---- what a test or the start gives or reads ----

    /** Requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (this.requests) {
            return new ArrayList<>(this.requests);
        }
    }

    /** The last request to this path, or null. */
    public Request lastRequest(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The code last sent to this phone (what the SMS would carry), or null. */
    public synchronized String sentCode(String phone) {
        String[] sent = this.smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The digits of the captcha last shown for this phone and not yet answered, or null. */
    public synchronized String captchaCode(String phone) {
        String digits = null;
        for (String[] captcha : this.captchas.values()) {
            if (captcha[0].equals(phone)) {
                digits = captcha[1];
            }
        }
        return digits;
    }

    public synchronized Order order(long orderId) {
        return this.orders.get(orderId);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(this.orders.values());
    }

    /** A test's own call: the order is paid from now on. */
    public void markPaid(long orderId) {
        setOrderState(orderId, ORDER_PAID);
    }

    /** A test's own call: the order's state becomes this OrderState name. */
    public synchronized void setOrderState(long orderId, String state) {
        Order order = this.orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        order.state = state;
    }

    public List<Map<String, Object>> feedback() {
        synchronized (this.feedback) {
            return new ArrayList<>(this.feedback);
        }
    }

    /**
     * Publishes a version: update checks from a client with a lower verCode header (or none) answer
     * it, and its archive is served at the archiveUrl they carry.
     *
     * @param publishFlag 1 = optional, 2 = offered at start, 3 = forced (as the app reads it)
     */
    public synchronized void publish(int publishFlag, long verCode, String verName, String verInfo, byte[] archive) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("publishFlag", publishFlag);
        info.put("appId", null);
        info.put("verCode", verCode);
        info.put("verName", verName);
        info.put("verInfo", verInfo);
        info.put("archiveUrl", this.baseUrl + "/archive/" + verCode + ".apk");
        info.put("archiveMd5", md5Hex(archive));
        info.put("archiveSize", (long) archive.length);
        this.published = info;
        this.publishedArchive = archive.clone();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Request request = new Request(method, path, query,
                    exchange.getRequestHeaders().getFirst("x-auth-token"),
                    exchange.getRequestHeaders().getFirst("imgToken"),
                    exchange.getRequestHeaders().getFirst("verCode"), body);
            this.requests.add(request);

            if ("GET".equals(method) && path.startsWith("/archive/")) {
                byte[] archive = archive(path);
                if (archive == null) {
                    send(exchange, 404, "application/octet-stream", new byte[0]);
                } else {
                    send(exchange, 200, "application/vnd.android.package-archive", archive);
                }
                return;
            }
            Map<String, Object> result = answer(method, path, request);
            if (result == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("no such endpoint: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", this.gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized Map<String, Object> answer(String method, String path, Request r) {
        Map<String, String> q = r.query;
        switch (method + " " + path) {
            // UserApi
            case "POST /api/user/auth/phone/verify":
                return phoneVerify(q.get("phone"), q.get("imgCode"), r.imgToken);
            case "POST /api/user/auth/phone":
                return phoneLogin(q.get("phone"), q.get("code"));
            case "POST /api/user/auth/local-phone":
                if (isEmpty(q.get("token"))) {
                    return result(8196, "本机号码认证失败", null);
                }
                return login("local-phone:" + q.get("vendor") + ":" + q.get("token"), null);
            case "GET /api/user/auth/third/wechat":
                if (isEmpty(q.get("code"))) {
                    return result(8197, "微信授权失败", null);
                }
                return login("wechat:" + q.get("key") + ":" + q.get("code"), null);
            case "GET /api/user/auth/third/alipay":
                if (isEmpty(q.get("code"))) {
                    return result(8198, "支付宝授权失败", null);
                }
                return login("alipay:" + q.get("app_id") + ":" + q.get("code"), null);
            case "GET /api/user/auth/third/alipay/params":
                // The auth-info string AuthTask takes; unsigned, as this server has no key.
                return result(0, "ok", "apiname=com.alipay.account.auth&app_id=" + q.get("app_id")
                        + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN"
                        + "&scope=kuaijie&target_id=" + q.get("target_id") + "&auth_type=AUTHACCOUNT");
            case "GET /api/user/auth/update": {
                Map<String, Object> account = account(r.authToken);
                if (account == null) {
                    return result(401, "未登录", null);
                }
                return result(0, r.authToken, unsigned(account));
            }
            case "POST /api/user/auth/delete": {
                String key = r.authToken == null ? null : this.tokens.get(r.authToken);
                if (key == null) {
                    return result(401, "未登录", null);
                }
                this.accounts.remove(key);
                this.tokens.values().removeIf(key::equals);
                return result(0, "ok", "deleted");
            }
            case "POST /api/user/auth/logout":
                if (r.authToken == null || this.tokens.remove(r.authToken) == null) {
                    return result(401, "未登录", null);
                }
                return result(0, "ok", "logout");
            case "GET /api/app/check/start": {
                // safeParams needs the server's signature, which this server cannot make.
                Map<String, Object> start = new LinkedHashMap<>();
                start.put("safeParams", null);
                start.put("update", newerThan(r.verCode));
                return result(0, "ok", start);
            }
            // ApiService
            case "GET /api/app/check/update":
                return result(0, "ok", newerThan(r.verCode));
            case "POST /api/user/order/buy/vip":
                if (account(r.authToken) == null) {
                    return result(401, "未登录", null);
                }
                return buy("vip", q.get("type"), parseLong(q.get("prodId")), null);
            case "POST /api/device/auth/buy":
                if (isEmpty(q.get("deviceId"))) {
                    return result(400, "缺少设备信息", null);
                }
                return buy("device", q.get("payType"), parseLong(q.get("prodId")), q.get("deviceId"));
            case "GET /api/user/order/check/state": {
                Order order = this.orders.get(parseLong(q.get("orderId")));
                if (order == null) {
                    return result(404, "订单不存在", null);
                }
                return result(0, "ok", order.state);
            }
            case "POST /api/device/auth/fetch":
                // The device licence is never granted here.
                return result(403, "设备授权失败", null);
            case "POST /api/feedback/commit":
                return commitFeedback(r.body);
            default:
                return null;
        }
    }

    private Map<String, Object> phoneVerify(String phone, String imgCode, String imgToken) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result(8194, "手机号码格式错误", null);
        }
        // A captcha answers once: right or wrong, its token is spent.
        String[] captcha = imgToken == null ? null : this.captchas.remove(imgToken);
        boolean solved = captcha != null && captcha[0].equals(phone) && captcha[1].equals(imgCode);
        String[] sent = this.smsCodes.get(phone);
        if (!solved && (imgToken != null || (sent != null && Long.parseLong(sent[1]) >= System.currentTimeMillis()))) {
            return captcha(phone);
        }
        String code = String.format("%06d", this.random.nextInt(1000000));
        int expireIn = 60;
        this.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + expireIn * 1000L)});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expireIn", expireIn);
        data.put("imgCode", null);
        data.put("hasSend", true);
        data.put("imgToken", null);
        return result(0, "ok", data);
    }

    /** Digits as seven segments: bit i of an entry lights the segment at SEGMENT_RECTS[i] (a to g). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENT_RECTS = {{0, 0, 16, 3}, {13, 0, 3, 16}, {13, 16, 3, 16}, {0, 29, 16, 3}, {0, 16, 3, 16}, {0, 0, 3, 16}, {0, 15, 16, 3}};

    /** A new captcha of four random digits for this phone: a PNG in imgCode and its imgToken. */
    private Map<String, Object> captcha(String phone) {
        BufferedImage image = new BufferedImage(104, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int digit = this.random.nextInt(10);
            digits.append(digit);
            g.setColor(new Color(this.random.nextInt(128), this.random.nextInt(128), this.random.nextInt(128)));
            int x = 8 + i * 24;
            int y = 2 + this.random.nextInt(8);
            for (int segment = 0; segment < 7; segment++) {
                if ((SEGMENTS[digit] >> segment & 1) != 0) {
                    int[] rect = SEGMENT_RECTS[segment];
                    g.fillRect(x + rect[0], y + rect[1], rect[2], rect[3]);
                }
            }
        }
        g.setColor(Color.GRAY);
        for (int i = 0; i < 3; i++) {
            g.drawLine(0, this.random.nextInt(44), image.getWidth(), this.random.nextInt(44));
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        this.captchas.put(token, new String[]{phone, digits.toString()});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expireIn", 0);
        data.put("imgCode", Base64.getEncoder().encodeToString(png.toByteArray()));
        data.put("hasSend", false);
        data.put("imgToken", token);
        return result(0, "ok", data);
    }

    private Map<String, Object> phoneLogin(String phone, String code) {
        String[] sent = phone == null ? null : this.smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return result(8195, "验证码错误", null);
        }
        this.smsCodes.remove(phone);
        return login("phone:" + phone, phone);
    }

    private Map<String, Object> login(String key, String phone) {
        Map<String, Object> account = this.accounts.get(key);
        if (account == null) {
            long id = this.nextUserId++;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id);
            user.put("name", "user" + id);
            user.put("nick", null);
            user.put("phone", phone);
            account = new LinkedHashMap<>();
            account.put("coinCount", 0);
            account.put("syncTime", System.currentTimeMillis());
            account.put("stateFlag", "normal");
            account.put("user", user);
            account.put("vipTimeStart", 0L);
            account.put("vipTimeEnd", 0L);
            this.accounts.put(key, account);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        this.tokens.put(token, key);
        return result(0, token, unsigned(account));
    }

    private Map<String, Object> buy(String kind, String payType, long prodId, String deviceId) {
        if (!"wx".equals(payType) && !"aliPay".equals(payType)) {
            return result(400, "不支持的支付方式", null);
        }
        long orderId = this.nextOrderId++;
        this.orders.put(orderId, new Order(orderId, kind, payType, prodId, deviceId));
        String payToken;
        if ("wx".equals(payType)) {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", null);
            wx.put("partnerid", null);
            wx.put("prepayid", "standin" + orderId);
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", null);
            payToken = this.gson.toJson(wx);
        } else {
            payToken = "method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderId + "&product_id=" + prodId;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", orderId);
        data.put("payToken", payToken);
        return result(0, "ok", data);
    }

    private Map<String, Object> commitFeedback(String body) {
        Map<?, ?> message;
        try {
            message = this.gson.fromJson(body, Map.class);
        } catch (RuntimeException e) {
            message = null;
        }
        if (message == null || message.get("content") == null || String.valueOf(message.get("content")).trim().isEmpty()) {
            return result(400, "反馈内容为空", null);
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("type", message.get("type"));
        stored.put("contact", message.get("contact"));
        stored.put("content", message.get("content"));
        this.feedback.add(stored);
        return result(0, "ok", String.valueOf(this.feedback.size()));
    }

    /** The published version if the client's verCode is lower, else null (no update). */
    private Map<String, Object> newerThan(String clientVerCode) {
        if (this.published == null) {
            return null;
        }
        long client = parseLong(clientVerCode);
        return ((Long) this.published.get("verCode")) > client ? this.published : null;
    }

    private synchronized byte[] archive(String path) {
        if (this.published == null || !path.equals("/archive/" + this.published.get("verCode") + ".apk")) {
            return null;
        }
        return this.publishedArchive;
    }

    private Map<String, Object> account(String token) {
        String key = token == null ? null : this.tokens.get(token);
        return key == null ? null : this.accounts.get(key);
    }

    /** A SafeData whose data is the plain JSON, not encrypted with any private key. */
    private Map<String, Object> unsigned(Map<String, Object> value) {
        Map<String, Object> safe = new LinkedHashMap<>();
        safe.put("info", null);
        safe.put("data", Base64.getEncoder().encodeToString(this.gson.toJson(value).getBytes(StandardCharsets.UTF_8)));
        return safe;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
