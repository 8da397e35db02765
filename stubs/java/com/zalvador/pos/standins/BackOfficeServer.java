package com.zalvador.pos.standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the three servers the app names by host (the back-office "admin-api", the online
 * POS "sync" API and the online "api"; the app reaches all of them through the one setting
 * com.zalvador.pos.networking.ServerSetting). An in-memory HTTP server on 127.0.0.1 that keeps what
 * it is sent: accounts with e-mailed codes (the mail is recorded in {@link #outbox}, not sent),
 * JWT-shaped tokens carrying exp, branches, and per branch every list the app reads and saves
 * (paging with skip/take or pageNumber/pageSize and X-Total-Count; a list nothing was ever stored
 * under answers 404), uploaded transactions with their receipts and electronic journal, the gift
 * vouchers they sell (issued under a code, kept with their balance), X/Z reports totalled from
 * them, tables, web orders, register states, Seita cloud payments; its SignalR hubs are
 * {@link SignalRHubs}. It never grants a licence: registers are kept without SeldatecPosLicense.
 */
public class BackOfficeServer {
    /** One recorded e-mail: to whom, why, and the code it carried. */
    public static class Mail {
        public final String to, subject, code;
        Mail(String to, String subject, String code) { this.to = to; this.subject = subject; this.code = code; }
    }

    static class User {
        String username, email, password, id = UUID.randomUUID().toString();
        boolean confirmed;
        String verificationCode, resetCode;
        int wrongResetCodes;
        /** Null until the account's profile is filled in: GET /v2/UserProfile then answers 404. */
        JsonObject profile;
    }

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern BRANCH_PATH = Pattern.compile("^/(?:v2|Accounting|Branchoffice|Restaurant/restaurant|Restaurant|Scheduler|Voucher|floorplan|branchsettings)/(\\d+)(/.*)?$");
    /** Paths that hold one object rather than a list. */
    private static final Pattern SINGLE = Pattern.compile("^(?:.*/(?:kitchenScreenSettings|customerDisplaySettings|ordersDisplaySettings)/\\d+|/branchsettings/\\d+|/Branchoffice/\\d+/functionality|/Voucher/\\d+/settings|/v2/\\d+/inzziisettings)$");
    private static final int MAX_WRONG_RESET_CODES = 3;
    private static final Pattern HUB = Pattern.compile("^/(notificationshub|PbDetailHub|RegisterStateHub)(/negotiate)?$");
    private final SignalRHubs hubs = new SignalRHubs();

    /** Lifetime of an access token in seconds. */
    public long accessTokenSeconds = 3600;
    public final List<Mail> outbox = new ArrayList<>();
    /** Feedback sent from the registers (POST /email/feedback): the account, its e-mail, branch office, Subject and Message. */
    public final List<JsonObject> feedback = new ArrayList<>();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<Integer, String> branchOwners = new LinkedHashMap<>();
    private final Map<String, LinkedHashMap<String, JsonObject>> lists = new HashMap<>();
    private final Map<String, JsonObject> objects = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;

    public BackOfficeServer() {
        random.nextBytes(key);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the base URL to point the app at. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "back-office stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code of the last mail sent to this address, as the user would read it. */
    public synchronized String lastCodeSentTo(String email) {
        for (int i = outbox.size() - 1; i >= 0; i--)
            if (outbox.get(i).to.equalsIgnoreCase(email)) return outbox.get(i).code;
        return null;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    static class Reply {
        int code;
        String body;
        Map<String, String> headers = new HashMap<>();
        Reply(int code, String body) { this.code = code; this.body = body; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            Matcher hubPath = HUB.matcher(ex.getRequestURI().getRawPath());
            if (hubPath.matches()) {
                hubs.handle(ex, hubPath.group(1), hubPath.group(2) != null, query(ex.getRequestURI().getRawQuery()), body);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                String path = ex.getRequestURI().getRawPath();
                if (path.startsWith("/images/") && images.containsKey(path)) {
                    ex.sendResponseHeaders(200, images.get(path).length);
                    try (OutputStream out = ex.getResponseBody()) { out.write(images.get(path)); }
                    return;
                }
                if (type != null && type.startsWith("multipart/form-data") && userOf(ex.getRequestHeaders().getFirst("Authorization")) != null)
                    reply = upload(path, type, raw);
                else reply = route(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("BranchofficeId"),
                        ex.getRequestHeaders().getFirst("RegisterNumber"), body);
            }
        } catch (Exception e) {
            reply = new Reply(500, String.valueOf(e));
        }
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (reply.body != null && (reply.body.startsWith("{") || reply.body.startsWith("[")))
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8).toLowerCase(),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    Reply route(String method, String path, Map<String, String> q, String authorization, String branchHeader,
                String registerHeader, String body) {
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.equals("/")) return new Reply(200, "OK");
        JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : null;
        switch (path) {
            case "/login": return login(in);
            case "/RefreshToken": return refresh(in);
            case "/RegisterUser": return registerUser(in);
            case "/ValidateUser": return validateUser(in);
            case "/ResendVerificationCode": return resendCode(in);
            case "/SendPasswordResetCode": return sendResetCode(in);
            case "/ResetPassword": return resetPassword(in);
        }
        if (path.equals("/AppVersionSetting")) {
            if (method.equals("GET")) return objects.containsKey(path) ? json(objects.get(path)) : new Reply(404, "Not found");
            objects.put(path, in);
            return json(in);
        }
        User user = userOf(authorization);
        if (user == null) return new Reply(401, "Unauthorized");

        if (path.equals("/v2/UserProfile")) {
            if (method.equals("GET")) return user.profile == null ? new Reply(404, "Not found") : json(user.profile);
            user.profile = in;
            return new Reply(200, null);
        }
        if (path.equals("/v2/branchoffices")) return method.equals("GET") ? branches(user) : postBranch(user, in);
        if (path.equals("/email/feedback")) {
            // Kept as the back office receives it, with the account and branch office it came from.
            if (in == null) return new Reply(400, "No feedback.");
            JsonObject received = in.deepCopy();
            received.addProperty("Username", user.username);
            received.addProperty("Email", user.email);
            received.addProperty("BranchofficeId", branchHeader);
            received.addProperty("Received", now());
            feedback.add(received);
            return new Reply(200, null);
        }
        Integer branch = branchHeader == null ? null : Integer.valueOf(branchHeader);
        if (path.equals("/Seeds") || path.equals("/Seeds/completeData")) {
            if (branch == null || !user.username.equals(branchOwners.get(branch))) return new Reply(404, "Unknown branch office");
            seed(branch);
            return new Reply(200, null);
        }
        Matcher seeds = Pattern.compile("^/Seeds/(\\d+)$").matcher(path);
        if (seeds.matches()) {
            int b = Integer.parseInt(seeds.group(1));
            if (!user.username.equals(branchOwners.get(b))) return new Reply(404, "Unknown branch office");
            seed(b);
            return new Reply(200, null);
        }

        // Everything else belongs to one branch office: named in the path or sent as header.
        Matcher m = BRANCH_PATH.matcher(path);
        if (m.matches()) branch = Integer.valueOf(m.group(1));
        if (branch == null || !user.username.equals(branchOwners.get(branch))) return new Reply(404, "Unknown branch office");
        String key = m.matches() ? path : "/" + branch + path;
        if (path.equals("/registerState/GetRegisterState")) {
            JsonObject state = objects.get("/" + branch + "/registerState/" + registerHeader);
            return state == null ? new Reply(404, "Not found") : json(state);
        }
        if (path.equals("/registerState/PutRegisterState")) {
            objects.put("/" + branch + "/registerState/" + in.get("RegisterNumber").getAsInt(), in);
            return json(in);
        }
        Matcher state = Pattern.compile("^/registerState/(UpdatePushPaymentStatus|BrodcastPushPaymentStatus)/(\\d+)(?:/(\\w+))?$").matcher(path);
        if (state.matches()) {
            JsonObject rs = objects.get("/" + branch + "/registerState/" + state.group(2));
            if (rs == null) return new Reply(404, "Not found");
            if (state.group(3) != null) {
                // The status as its code or, as the app's client sends it, its name (Free, Busy, Failed).
                int status = java.util.List.of("Free", "Busy", "Failed").indexOf(state.group(3));
                rs.addProperty("PushPaymentStatus", status >= 0 ? status : Integer.parseInt(state.group(3)));
                hubs.send("RegisterStateHub", String.valueOf(branch), "PushPaymentStatusChange", new JsonPrimitive(rs.toString()));
            } else hubs.send("RegisterStateHub", String.valueOf(branch), "BrodcastPushPaymentStatus", new JsonPrimitive(rs.toString()));
            return json(rs);
        }
        if (path.equals("/registerState/GetPushPaymentRegisters")) {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonObject> e : objects.entrySet())
                if (e.getKey().startsWith("/" + branch + "/registerState/") && e.getValue().has("IsPushPayment")
                        && e.getValue().get("IsPushPayment").getAsBoolean()) out.add(e.getValue());
            return new Reply(out.size() == 0 ? 404 : 200, out.size() == 0 ? "Not found" : out.toString());
        }
        if (path.equals("/registerState/SendPushPaymentBackToOwner")) {
            String owner = in.has("SenderRegisterNumber") && !in.get("SenderRegisterNumber").isJsonNull() ? in.get("SenderRegisterNumber").getAsString() : null;
            if (owner == null) return new Reply(400, "No sender register.");
            hubs.send("RegisterStateHub", branch + "-" + owner, "PushPaymentBackToOwner", new JsonPrimitive(in.toString()));
            return new Reply(200, null);
        }
        if (path.startsWith("/Restaurant/restaurant/")) return json(restaurant(branch));
        if (path.startsWith("/Payment/")) return payment(branch, registerHeader, path, in);
        if (path.equals("/transactions/HoldKitchenTickets") || path.equals("/transactions/ReleaseKitchenTickets")) {
            JsonObject rs = objects.get("/" + branch + "/registerState/" + registerHeader);
            if (rs == null) return new Reply(404, "Not found");
            boolean hold = path.endsWith("HoldKitchenTickets") && !path.endsWith("ReleaseKitchenTickets");
            rs.addProperty("HoldKitchenTickets", hold);
            rs.addProperty("CurrentHoldKitchenTicketsBatchId", hold ? q.get("batchid") : null);
            return json(rs);
        }
        Matcher webOrder = Pattern.compile("^/orders/(?:receipt/(\\d+)|(\\d+)/([^/]+))$").matcher(path);
        if (webOrder.matches()) {
            LinkedHashMap<String, JsonObject> orders = lists.computeIfAbsent("/v2/" + branch + "/orderapporders", k -> new LinkedHashMap<>());
            JsonObject order = orders.get(webOrder.group(1) != null ? webOrder.group(1) : str(in, "OrderNumber"));
            if (order == null) return new Reply(404, "Not found");
            if (webOrder.group(1) != null) return json(orderReceipt(branch, order));
            // The register takes the order on: status, payment and times as it sends them; a tender sent with it pays the order.
            for (String f : new String[]{"Status", "PaymentStatus", "DeliveredDateTime", "EstimatedDeliveryDateTime", "ReadyForDeliveryDateTime", "TenderRandom"})
                if (in.has(f) && !in.get(f).isJsonNull()) order.add(f, in.get(f));
            if (str(in, "TenderRandom") != null) order.addProperty("PaymentStatus", 1);
            order(branch, "/v2/" + branch + "/orderapporders", order);
            return new Reply(200, null);
        }
        if (path.equals("/seldatecSetting/paymentlinks/verify")) {
            // Every payment link must name a tender of the branch office.
            for (JsonObject link : listOf("/" + branch + "/seldatecSetting/paymentlinks"))
                if (str(link, "TenderRandom") == null || !lists.getOrDefault("/v2/" + branch + "/tenders", new LinkedHashMap<>()).containsKey(str(link, "TenderRandom")))
                    return new Reply(400, "Payment link " + str(link, "Id") + " names no tender.");
            return new Reply(200, null);
        }
        Matcher ticket = Pattern.compile("^/screens/tickets/(\\d+)/(\\d+)/(\\d+)/([^/]+)$").matcher(path);
        if (ticket.matches()) {
            // What a customer sees of an order by the link on the receipt: found by register, receipt number and marking.
            for (JsonObject e : listOf("/" + ticket.group(1) + "/ej"))
                if (e.get("Register").getAsString().equals(ticket.group(2)) && e.has("ReceiptNumber") && e.get("ReceiptNumber").getAsString().equals(ticket.group(3))
                        && ticket.group(4).equalsIgnoreCase(str(e, "ReceiptMarking"))) {
                    JsonObject t = new JsonObject();
                    for (String f : new String[]{"TransactionNumber", "ReceiptNumber", "ReceiptMarking", "FastfoodNumber", "PbNumber", "DeliveryType", "PbLevel"})
                        if (e.has(f)) t.add(f, e.get(f));
                    t.addProperty("Status", e.has("KitchenStatus") ? e.get("KitchenStatus").getAsInt() : 1);
                    return json(t);
                }
            return new Reply(404, "Not found");
        }
        if (path.startsWith("/pbdetails")) return tables(branch, registerHeader == null ? 0 : Integer.parseInt(registerHeader), method, path, q, in);
        int register = registerHeader == null ? 0 : Integer.parseInt(registerHeader);
        if (path.startsWith("/transactions") || path.startsWith("/ej") || path.startsWith("/v2/" + branch + "/reports/")
                || path.equals("/v2/" + branch + "/transactions"))
            return sales(branch, register, method, path, q, in);
        Matcher endOfDay = Pattern.compile("^/hardware/paymentDevices/updateLastEndOfDay/(\\d+)$").matcher(path);
        if (endOfDay.matches()) {
            JsonObject device = lists.getOrDefault("/" + branch + "/hardware/paymentDevices", new LinkedHashMap<>()).get(endOfDay.group(1));
            if (device == null) return new Reply(404, "Not found");
            device.addProperty("LastEndOfDay", q.get("lastautoendofday"));
            return json(device);
        }
        return store(method, key, q, in);
    }

    // ---- accounts --------------------------------------------------------------------------

    private Reply registerUser(JsonObject in) {
        String username = str(in, "Username"), email = str(in, "Email");
        if (email == null || !EMAIL.matcher(email).matches()) return new Reply(400, "Email address invalid.");
        User user = users.get(username);
        if (user != null) return new Reply(400, user.confirmed ? "User already exists." : "Account is not confirmed.");
        user = new User();
        user.username = username;
        user.email = email;
        user.password = str(in, "Password");
        user.verificationCode = code();
        users.put(username, user);
        outbox.add(new Mail(email, "Verification code", user.verificationCode));
        return new Reply(200, null);
    }

    private Reply validateUser(JsonObject in) {
        User user = users.get(str(in, "Username"));
        if (user == null) return new Reply(400, "User not found.");
        if (user.verificationCode == null || !user.verificationCode.equals(str(in, "verificationcode")))
            return new Reply(400, "Wrong verification code");
        user.confirmed = true;
        user.verificationCode = null;
        return new Reply(200, null);
    }

    private Reply resendCode(JsonObject in) {
        User user = users.get(str(in, "Username"));
        if (user == null) return new Reply(400, "User not found.");
        if (user.confirmed) return new Reply(400, "User already exists.");
        if (!user.email.equalsIgnoreCase(str(in, "Email"))) return new Reply(400, "Email address does not match.");
        user.verificationCode = code();
        outbox.add(new Mail(user.email, "Verification code", user.verificationCode));
        return new Reply(200, null);
    }

    private Reply sendResetCode(JsonObject in) {
        User user = users.get(str(in, "Username"));
        if (user == null) return new Reply(400, "User not found.");
        if (!user.confirmed) return new Reply(400, "Account not confirmed.");
        if (!user.email.equalsIgnoreCase(str(in, "Email"))) return new Reply(400, "Email address does not match.");
        user.resetCode = code();
        user.wrongResetCodes = 0;
        outbox.add(new Mail(user.email, "Password reset code", user.resetCode));
        return new Reply(200, null);
    }

    private Reply resetPassword(JsonObject in) {
        User user = users.get(str(in, "Username"));
        if (user == null) return new Reply(400, "User not found.");
        if (user.wrongResetCodes >= MAX_WRONG_RESET_CODES) return new Reply(400, "User is locked");
        if (user.resetCode == null || !user.resetCode.equals(str(in, "VerificationCode"))) {
            user.wrongResetCodes++;
            return new Reply(400, user.wrongResetCodes >= MAX_WRONG_RESET_CODES ? "User is locked" : "Wrong verification code");
        }
        user.password = str(in, "NewPassword");
        user.resetCode = null;
        return new Reply(200, null);
    }

    private Reply login(JsonObject in) {
        User user = users.get(str(in, "Username"));
        if (user == null || !user.password.equals(str(in, "password"))) return new Reply(400, "Wrong username or password.");
        if (!user.confirmed) return new Reply(400, "Account is not confirmed.");
        return tokens(user);
    }

    private Reply refresh(JsonObject in) {
        String owner = refreshTokens.remove(str(in, "RefreshToken"));
        JsonObject claims = claims(str(in, "AccessToken"));
        if (owner == null || claims == null || !owner.equals(claims.get("sub").getAsString()))
            return new Reply(400, "Invalid refresh token.");
        return tokens(users.get(owner));
    }

    private Reply tokens(User user) {
        JsonObject out = new JsonObject();
        out.addProperty("Email", user.email);
        out.addProperty("Username", user.username);
        out.addProperty("AccessToken", accessToken(user));
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, user.username);
        out.addProperty("RefreshToken", refreshToken);
        out.addProperty("UserId", user.id);
        return json(out);
    }

    /** header.payload.signature, base64url. */
    private String accessToken(User user) {
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", user.username);
        payload.addProperty("jti", UUID.randomUUID().toString());
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + accessTokenSeconds);
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64(sign(unsigned));
    }

    /** The claims of a token this server signed, expired or not; null otherwise. */
    private JsonObject claims(String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !b64(sign(parts[0] + "." + parts[1])).equals(parts[2])) return null;
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private User userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        JsonObject claims = claims(authorization.substring(7).trim());
        if (claims == null || claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
        return users.get(claims.get("sub").getAsString());
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    // ---- branch offices and their data -----------------------------------------------------

    private Reply branches(User user) {
        JsonArray out = new JsonArray();
        branchOwners.forEach((id, owner) -> {
            if (owner.equals(user.username)) out.add(objects.get("/branchoffices/" + id));
        });
        return new Reply(200, out.toString());
    }

    private Reply postBranch(User user, JsonObject in) {
        JsonElement id = in.get("Id");
        int branch;
        if (id == null || id.isJsonNull() || id.getAsInt() == 0) {
            branch = 1;
            for (int b : branchOwners.keySet()) branch = Math.max(branch, b + 1);
            in.addProperty("Id", branch);
            branchOwners.put(branch, user.username);
        } else {
            branch = id.getAsInt();
            if (!user.username.equals(branchOwners.get(branch))) return new Reply(404, "Unknown branch office");
        }
        objects.put("/branchoffices/" + branch, in);
        return json(in);
    }

    // ---- transactions, electronic journal, reports ---------------------------------------------

    private static final int PLU = 0, MODIFIER = 1, ADDON = 2, DISCOUNT = 3, TENDER = 4, CORRECTION = 5, PORA = 6;
    private static final int SALE_RECEIPT = 0, REFUND_RECEIPT = 1, X_REPORT = 7, Z_REPORT = 8;

    /**
     * Uploaded transactions (POST /transactions and its voucher and table forms, a table's once it
     * is paid) are kept once per Signature: each gets the branch's next receipt number, a tracker
     * and an electronic journal entry, and the answer carries the receipt. Reports total the
     * transactions uploaded since the last Z report; a Z report closes that period under the next
     * Z count.
     */
    private Reply sales(int branch, int register, String method, String path, Map<String, String> q, JsonObject in) {
        String b = "/" + branch;
        List<JsonObject> txs = listOf(b + "/transactions");
        Matcher m;
        if (method.equals("POST") && path.matches("^/transactions(/voucherTransaction|/tableTransactions|/updateTableOldTransactions)?$")) {
            List<JsonObject> sent = new ArrayList<>();
            if (in.has("CurrentTransactionDetail")) {
                if (in.has("LinkedTransactionDetails") && in.get("LinkedTransactionDetails").isJsonArray())
                    for (JsonElement e : in.getAsJsonArray("LinkedTransactionDetails")) sent.add(e.getAsJsonObject());
                if (in.get("CurrentTransactionDetail").isJsonObject()) sent.add(in.getAsJsonObject("CurrentTransactionDetail"));
            } else sent.add(in);
            JsonObject result = new JsonObject();
            // A table's transactions become a sale once paid; saved, they are kept on the table only.
            boolean onTable = in.has("PbDetail") && in.get("PbDetail").isJsonObject();
            if (onTable && !saveOnTable(branch, in.getAsJsonObject("PbDetail"), sent)) result = savedOnTable(branch, register, in.getAsJsonObject("PbDetail"), sent);
            else for (JsonObject tx : sent) result = upload(branch, register, tx, path.endsWith("updateTableOldTransactions"));
            // A push payment: the register it is pushed to is Busy with this transaction until it pays.
            JsonObject target = q.containsKey("pushpaymentregisternumber") ? objects.get(b + "/registerState/" + q.get("pushpaymentregisternumber")) : null;
            if (target != null && !sent.isEmpty()) {
                JsonObject tx = sent.get(sent.size() - 1);
                target.addProperty("PushPaymentStatus", 1);
                target.add("TransactionNumberInProgress", tx.get("TransactionNumber"));
                target.add("PbLevelInProgress", in.has("PbDetail") && in.get("PbDetail").isJsonObject() ? in.getAsJsonObject("PbDetail").get("PbLevel") : null);
                target.add("PbNumberInProgress", in.has("PbDetail") && in.get("PbDetail").isJsonObject() ? in.getAsJsonObject("PbDetail").get("PbNumber") : null);
                target.addProperty("SenderRegisterNumber", register);
                hubs.send("RegisterStateHub", branch + "-" + target.get("RegisterNumber").getAsInt(), "PushPaymentStatusChange", new JsonPrimitive(target.toString()));
            }
            // The register a sale was pushed to has paid it (a post with tenders): it is free again, and told so.
            JsonObject own = objects.get(b + "/registerState/" + register);
            boolean tendered = false;
            for (JsonObject tx : sent)
                for (JsonElement e : tx.has("TransactionItems") ? tx.getAsJsonArray("TransactionItems") : new JsonArray()) tendered |= e.getAsJsonObject().get("DataType").getAsInt() == TENDER;
            if (target == null && tendered && own != null && own.has("PushPaymentStatus") && own.get("PushPaymentStatus").getAsInt() == 1) {
                own.addProperty("PushPaymentStatus", 0);
                for (String f : new String[]{"TransactionNumberInProgress", "PbLevelInProgress", "PbNumberInProgress", "SenderRegisterNumber"}) own.remove(f);
                hubs.send("RegisterStateHub", branch + "-" + register, "PushPaymentStatusChange", new JsonPrimitive(own.toString()));
            }
            return json(result);
        }
        if (path.equals("/transactions")) return json(registerTransactions(txs, register));
        if (path.equals("/v2/" + branch + "/transactions")) {
            // The back office's view: by receipt and register (register 0: any), or by type and date range, paged.
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject tx : txs) {
                String date = tx.has("Date") ? tx.get("Date").getAsString() : "";
                if (q.containsKey("receiptnumber") && !(q.get("receiptnumber").equals(tx.get("ReceiptNumber").getAsString())
                        && (q.get("registernumber").equals(tx.get("Register").getAsString()) || "0".equals(q.get("registernumber"))))) continue;
                if (q.containsKey("transactiontype") && tx.has("TransactionType") && !q.get("transactiontype").equals(tx.get("TransactionType").getAsString())) continue;
                if (q.containsKey("fromdate") && date.compareTo(q.get("fromdate")) < 0) continue;
                if (q.containsKey("todate") && date.substring(0, Math.min(10, date.length())).compareTo(q.get("todate")) > 0) continue;
                JsonObject copy = tx.deepCopy();
                if ("false".equals(q.get("includetransactionlines"))) copy.remove("TransactionItems");
                else copy.add("TransactionLines", reportingLines(branch, copy.getAsJsonArray("TransactionItems")));
                // The back office's names for the register and the subtotal.
                copy.add("RegisterNumber", tx.get("Register"));
                copy.add("Subtotal", tx.get("SubTotal"));
                found.add(copy);
            }
            int from = Integer.parseInt(q.getOrDefault("skip", "0")), count = Integer.parseInt(q.getOrDefault("take", String.valueOf(found.size())));
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + count); i++) out.add(found.get(i));
            Reply reply = new Reply(found.isEmpty() ? 404 : 200, found.isEmpty() ? "Not found" : out.toString());
            reply.headers.put("X-Total-Count", String.valueOf(found.size()));
            return reply;
        }
        if ((m = Pattern.compile("^/transactions/(\\d+)$").matcher(path)).matches()) {
            // The register's own, or the one another register pushed to it and it is busy with.
            JsonObject state = objects.get(b + "/registerState/" + register);
            int pushedFrom = state != null && state.has("SenderRegisterNumber") && !state.get("SenderRegisterNumber").isJsonNull() ? state.get("SenderRegisterNumber").getAsInt() : register;
            for (JsonObject tx : txs)
                if ((tx.get("Register").getAsInt() == register || tx.get("Register").getAsInt() == pushedFrom) && tx.get("TransactionNumber").getAsInt() == Integer.parseInt(m.group(1))) return json(tx);
            return new Reply(404, "Not found");
        }
        if ((m = Pattern.compile("^/transactions/GetTracker/(.+)$").matcher(path)).matches()) {
            JsonObject t = objects.get(b + "/trackers/" + m.group(1));
            return t == null ? new Reply(404, "Not found") : json(t);
        }
        if ((m = Pattern.compile("^/transactions/(CanPrintReceiptCopy|UpdateReceiptPrintCounter|SendReceiptByEmail)/(\\d+)$").matcher(path)).matches()) {
            JsonObject ej = null;
            for (JsonObject e : listOf(b + "/ej"))
                if (e.has("ReceiptNumber") && !e.get("ReceiptNumber").isJsonNull() && e.get("ReceiptNumber").getAsInt() == Integer.parseInt(m.group(2))) ej = e;
            if (ej == null) return new Reply(404, "Not found");
            int printed = ej.has("PrintCounter") ? ej.get("PrintCounter").getAsInt() : 0;
            if (m.group(1).equals("CanPrintReceiptCopy")) return new Reply(printed <= 1 ? 200 : 400, printed <= 1 ? null : "Copy already printed.");
            if (m.group(1).equals("UpdateReceiptPrintCounter")) ej.addProperty("PrintCounter", printed + 1);
            else outbox.add(new Mail(q.get("toemail"), "Receipt " + m.group(2), null));
            return new Reply(200, null);
        }
        if (path.equals("/ej")) {
            JsonArray out = new JsonArray();
            for (JsonObject e : listOf(b + "/ej"))
                if (q.get("date") == null || e.get("Date").getAsString().startsWith(q.get("date").substring(0, 10))) out.add(e);
            return new Reply(out.size() == 0 ? 404 : 200, out.size() == 0 ? "Not found" : out.toString());
        }
        if ((m = Pattern.compile("^/ej/receipt/(\\d+)$").matcher(path)).matches()) {
            for (JsonObject e : listOf(b + "/ej"))
                if (e.get("Register").getAsInt() == register && (e.get("TransactionNumber").getAsInt() == Integer.parseInt(m.group(1))
                        || e.has("ReceiptNumber") && !e.get("ReceiptNumber").isJsonNull() && e.get("ReceiptNumber").getAsInt() == Integer.parseInt(m.group(1))))
                    return json(e);
            return new Reply(404, "Not found");
        }
        if ((m = Pattern.compile("^/ej/email(?:/(\\d+))?$").matcher(path)).matches()) {
            outbox.add(new Mail(q.get("toemail"), m.group(1) == null ? "Journal of " + q.get("date") : "Journal entry " + m.group(1), null));
            return new Reply(200, null);
        }
        if (path.equals("/ej/xreport") || path.equals("/ej/zreport")) {
            JsonObject ej = journal(branch, register, path.endsWith("zreport") ? Z_REPORT : X_REPORT);
            ej.addProperty("ReportJson", in.toString());
            return json(ej);
        }
        if (path.equals("/v2/" + branch + "/reports/createreport")) return json(report(branch, "true".equalsIgnoreCase(q.get("zreport"))));
        if (path.equals("/v2/" + branch + "/reports/zreports")) {
            JsonArray out = new JsonArray();
            for (JsonObject z : listOf(b + "/zreports")) {
                JsonObject header = new JsonObject(), details = z.getAsJsonObject("Details");
                header.add("ZCount", details.get("ZCount"));
                header.add("Created", details.get("Created"));
                header.add("TotalSales", details.get("TotalSales"));
                header.add("TotalRefund", details.get("TotalRefund"));
                header.add("ReceiptsPrinted", details.get("ReceiptsPrinted"));
                header.add("RegistersInReport", details.get("RegistersInReport"));
                out.add(header);
            }
            return new Reply(out.size() == 0 ? 404 : 200, out.size() == 0 ? "Not found" : out.toString());
        }
        if ((m = Pattern.compile("^/v2/\\d+/reports/zreports/(\\d+)$").matcher(path)).matches()) {
            for (JsonObject z : listOf(b + "/zreports"))
                if (z.getAsJsonObject("Details").get("ZCount").getAsInt() == Integer.parseInt(m.group(1))) return json(z);
            return new Reply(404, "Not found");
        }
        return new Reply(404, "Not found");
    }

    /** The uploaded lines as the back office reports them: reporting line types (tender 1, modifier 2 ...), names, quantities. */
    private JsonArray reportingLines(int branch, JsonArray items) {
        int[] reporting = {0, 2, 3, 4, 1, 5, 6, 7};
        JsonArray lines = new JsonArray();
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject item = e.getAsJsonObject(), line = new JsonObject();
            int type = item.get("DataType").getAsInt();
            line.addProperty("LineType", type < reporting.length ? reporting[type] : type);
            line.add("Random", item.get("DataRandom"));
            line.addProperty("Name", nameOf(branch, type, str(item, "DataRandom")));
            line.add("Quantity1", item.get("Quantity"));
            line.add("Amount", item.get("Amount"));
            line.add("TaxRate", item.get("TaxRate"));
            line.add("LinkedTransactionLines", reportingLines(branch, item.has("LinkedLines") && item.get("LinkedLines").isJsonArray() ? item.getAsJsonArray("LinkedLines") : null));
            lines.add(line);
        }
        return lines;
    }

    private List<JsonObject> listOf(String key) {
        return new ArrayList<>(lists.computeIfAbsent(key, k -> new LinkedHashMap<>()).values());
    }

    private static JsonArray registerTransactions(List<JsonObject> txs, int register) {
        JsonArray out = new JsonArray();
        for (JsonObject tx : txs) if (tx.get("Register").getAsInt() == register) out.add(tx);
        return out;
    }

    private JsonObject upload(int branch, int register, JsonObject tx, boolean onlyKnown) {
        String b = "/" + branch, signature = str(tx, "Signature");
        if (signature == null || signature.isEmpty()) tx.addProperty("Signature", signature = UUID.randomUUID().toString());
        JsonObject tracker = objects.get(b + "/trackers/" + signature);
        LinkedHashMap<String, JsonObject> txs = lists.computeIfAbsent(b + "/transactions", k -> new LinkedHashMap<>());
        if (tracker == null && !onlyKnown) {
            if (!tx.has("Register") || tx.get("Register").getAsInt() == 0) tx.addProperty("Register", register);
            int receipt = 0;
            for (JsonObject t : txs.values()) receipt = Math.max(receipt, t.has("ReceiptNumber") ? t.get("ReceiptNumber").getAsInt() : 0);
            tx.addProperty("ReceiptNumber", receipt + 1);
            tx.addProperty("ReceiptNumberRegister", tx.get("Register").getAsInt());
            txs.put(signature, tx);
            JsonObject ej = journal(branch, tx.get("Register").getAsInt(), tx.has("SubTotal") && tx.get("SubTotal").getAsDouble() < 0 ? REFUND_RECEIPT : SALE_RECEIPT);
            ej.addProperty("ReceiptMarking", UUID.randomUUID().toString());
            for (String f : new String[]{"TransactionNumber", "ReceiptNumber", "PbNumber", "PbLevel", "TransactionType", "DeliveryType", "FastfoodNumber", "SubTotal", "EFTDetails"})
                if (tx.has(f)) ej.add(f, tx.get(f));
            if (tx.has("Date")) ej.add("Date", madeAt(tx));
            ej.addProperty("ClerkName", clerkName(branch, tx));
            JsonArray lines = new JsonArray(), taxes = new JsonArray(), payments = new JsonArray();
            Map<Double, double[]> byRate = new LinkedHashMap<>();
            for (JsonElement e : tx.has("TransactionItems") && tx.get("TransactionItems").isJsonArray() ? tx.getAsJsonArray("TransactionItems") : new JsonArray()) {
                JsonObject item = e.getAsJsonObject(), line = new JsonObject();
                int type = item.get("DataType").getAsInt();
                for (String f : new String[]{"DataType", "DataRandom", "Amount", "Discount", "Price", "TaxRate", "Quantity"}) if (item.has(f)) line.add(f, item.get(f));
                line.addProperty("DataName", nameOf(branch, type, str(item, "DataRandom")));
                // A gift voucher sold is issued; its line carries it (MetaData) to the receipt and the journal.
                if (type == PORA && "SELL_VOUCHER".equals(str(item, "DataRandom"))) line.addProperty("MetaData", voucher(branch, item).toString());
                lines.add(line);
                double amount = item.has("Amount") ? item.get("Amount").getAsDouble() : 0;
                if (type == TENDER) {
                    // A voucher tender (its code in Link2) takes what it paid off the voucher's balance.
                    JsonObject voucher = str(item, "Link2") == null ? null : lists.getOrDefault("/Voucher/" + branch + "/vouchers", new LinkedHashMap<>()).get(str(item, "Link2"));
                    if (voucher != null) voucher.addProperty("remainingAmount", voucher.get("remainingAmount").getAsDouble() - amount);
                    JsonObject pay = new JsonObject();
                    pay.addProperty("Random", str(item, "DataRandom"));
                    pay.addProperty("Name", nameOf(branch, type, str(item, "DataRandom")));
                    pay.addProperty("Amount", amount);
                    payments.add(pay);
                } else if (type == PLU || type == MODIFIER || type == ADDON) {
                    byRate.computeIfAbsent(item.has("TaxRate") ? item.get("TaxRate").getAsDouble() : 0, r -> new double[1])[0] += amount;
                }
            }
            byRate.forEach((rate, net) -> taxes.add(taxTotal(rate, net[0])));
            ej.add("ElectronicJournalLines", lines);
            ej.add("TaxTotals", taxes);
            ej.add("PaymentMethods", payments);
            tracker = new JsonObject();
            tracker.addProperty("Id", objects.keySet().stream().filter(k -> k.startsWith(b + "/trackers/")).count() + 1);
            tracker.addProperty("RegisterNumber", tx.get("Register").getAsInt());
            tracker.addProperty("TransactionNumber", tx.get("TransactionNumber").getAsInt());
            tracker.addProperty("ReceiptNumber", tx.get("ReceiptNumber").getAsInt());
            tracker.addProperty("Signature", signature);
            tracker.addProperty("ProcessedSuccessfully", true);
            tracker.addProperty("CreationDate", now());
            tracker.addProperty("BranchofficeId", branch);
            objects.put(b + "/trackers/" + signature, tracker);
        } else if (tracker != null && onlyKnown) {
            txs.put(signature, tx);
        }
        JsonObject stored = txs.get(signature), result = new JsonObject();
        result.addProperty("TransactionNumber", tx.get("TransactionNumber").getAsInt());
        if (stored == null) {
            result.addProperty("Error", "Unknown transaction " + signature);
            return result;
        }
        result.add("TransactionDetail", stored);
        for (JsonObject e : listOf(b + "/ej"))
            if (stored.get("ReceiptNumber").equals(e.get("ReceiptNumber"))) {
                JsonObject receipt = e.deepCopy();
                receipt.add("ReceiptItems", receipt.remove("ElectronicJournalLines"));
                result.add("Receipt", receipt);
            }
        result.add("KitchenTickets", kitchenTickets(branch, register, stored));
        return result;
    }

    /**
     * Issues the voucher of a SELL_VOUCHER line under a new code: the line's amount, the name and
     * discount of the settings' default voucher its Link1 names (else the pay-in's name), valid from
     * now for the settings' defaultValidity months.
     */
    private JsonObject voucher(int branch, JsonObject line) {
        JsonObject settings = objects.get("/Voucher/" + branch + "/settings"), kind = null, voucher = new JsonObject();
        if (settings != null && settings.has("defaultVouchers"))
            for (JsonElement e : settings.getAsJsonArray("defaultVouchers"))
                if (e.getAsJsonObject().get("id").getAsString().equals(str(line, "Link1"))) kind = e.getAsJsonObject();
        LinkedHashMap<String, JsonObject> vouchers = lists.computeIfAbsent("/Voucher/" + branch + "/vouchers", k -> new LinkedHashMap<>());
        String code;
        do code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(); while (vouchers.containsKey(code));
        String from = now();
        voucher.addProperty("branchofficeId", branch);
        voucher.addProperty("code", code);
        voucher.addProperty("name", kind != null ? str(kind, "name") : nameOf(branch, PORA, str(line, "DataRandom")));
        voucher.addProperty("created", from);
        voucher.addProperty("validFrom", from);
        if (settings != null && str(settings, "defaultValidity") != null)
            voucher.addProperty("validUntil", java.time.LocalDateTime.parse(from).plusMonths(settings.get("defaultValidity").getAsLong()).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        voucher.addProperty("publisher", str(settings, "defaultPublisher"));
        voucher.add("amount", line.get("Amount"));
        voucher.add("remainingAmount", line.get("Amount"));
        voucher.addProperty("isSingleUse", false);
        voucher.addProperty("isActive", true);
        voucher.addProperty("lastUpdate", from);
        voucher.addProperty("discount", kind != null && str(kind, "discount") != null ? kind.get("discount").getAsInt() : 0);
        vouchers.put(code, voucher);
        return voucher;
    }

    /**
     * A ticket per kitchen printer 1..8: the sale's PLUs marked IsKp<n> (with their modifiers and
     * addons) and its KP messages whose flags hold bit n-1; none while the register holds its tickets.
     */
    private JsonArray kitchenTickets(int branch, int register, JsonObject tx) {
        JsonArray tickets = new JsonArray();
        JsonObject rs = objects.get("/" + branch + "/registerState/" + register);
        if (rs != null && rs.has("HoldKitchenTickets") && rs.get("HoldKitchenTickets").getAsBoolean()) return tickets;
        JsonArray lines = tx.has("TransactionItems") ? tx.getAsJsonArray("TransactionItems") : new JsonArray();
        for (int n = 1; n <= 8; n++) {
            JsonArray items = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject(), item = new JsonObject();
                int type = line.get("DataType").getAsInt();
                JsonObject plu = type == PLU ? lists.getOrDefault("/v2/" + branch + "/plus", new LinkedHashMap<>()).get(str(line, "DataRandom")) : null;
                boolean kp = plu != null && plu.has("IsKp" + n) && plu.get("IsKp" + n).getAsBoolean();
                if (type == 7 && str(line, "Link2") != null) kp = (Integer.parseInt(str(line, "Link2")) & (1 << (n - 1))) != 0;
                if (!kp) continue;
                item.addProperty("DataType", type);
                item.add("DataRandom", line.get("DataRandom"));
                item.addProperty("DataName", type == 7 ? str(line, "Link1") : nameOf(branch, type, str(line, "DataRandom")));
                item.add("Quantity", line.get("Quantity"));
                JsonArray linked = new JsonArray();
                for (JsonElement l : lines) {
                    JsonObject sub = l.getAsJsonObject();
                    int subType = sub.get("DataType").getAsInt();
                    if (type != PLU || (subType != MODIFIER && subType != ADDON) || !sub.has("LineLink") || !sub.get("LineLink").equals(line.get("LineNumber"))) continue;
                    JsonObject s = new JsonObject();
                    s.addProperty("DataType", subType);
                    s.addProperty("DataName", nameOf(branch, subType, str(sub, "DataRandom")));
                    s.add("Quantity", sub.get("Quantity"));
                    linked.add(s);
                }
                item.add("LinkedKitchenItems", linked);
                items.add(item);
            }
            if (items.size() == 0) continue;
            JsonObject ticket = new JsonObject();
            ticket.addProperty("KPNumber", n);
            ticket.addProperty("Register", register);
            for (String f : new String[]{"ReceiptNumber", "DeliveryType", "FastfoodNumber", "PbNumber", "PbLevel", "Time"})
                if (tx.has(f)) ticket.add(f, tx.get(f));
            if (tx.has("Date")) ticket.add("Date", madeAt(tx));
            ticket.addProperty("ClerkName", clerkName(branch, tx));
            ticket.add("KitchenItems", items);
            tickets.add(ticket);
        }
        return tickets;
    }

    private JsonObject journal(int branch, int register, int ticketType) {
        LinkedHashMap<String, JsonObject> ej = lists.computeIfAbsent("/" + branch + "/ej", k -> new LinkedHashMap<>());
        JsonObject e = new JsonObject();
        e.addProperty("Id", ej.size() + 1);
        e.add("BranchofficeDetails", branchofficeDetails(branch));
        e.addProperty("Register", register);
        e.addProperty("TicketType", ticketType);
        e.addProperty("Date", now());
        ej.put(String.valueOf(ej.size() + 1), e);
        return e;
    }

    private JsonObject branchofficeDetails(int branch) {
        JsonObject from = objects.get("/branchoffices/" + branch), out = new JsonObject();
        out.addProperty("BranchofficeId", branch);
        for (String f : new String[]{"Name", "CocNumber", "Address", "PostalCode", "City", "Country", "Phone", "Email"})
            if (from != null && from.has(f)) out.add(f, from.get(f));
        return out;
    }

    /** When the transaction was made: its Date (the day, sent at 00:00:00) at its Time. */
    private static JsonElement madeAt(JsonObject tx) {
        String date = str(tx, "Date"), time = str(tx, "Time");
        return date == null || time == null ? tx.get("Date") : new JsonPrimitive(date.substring(0, 10) + "T" + time);
    }

    /** The name of the clerk who made the transaction (its ClerkNumber is the clerk's key). */
    private String clerkName(int branch, JsonObject tx) {
        String random = str(tx, "ClerkNumber");
        return str(random == null ? null : lists.getOrDefault("/v2/" + branch + "/clerks", new LinkedHashMap<>()).get(random), "Name");
    }

    private String nameOf(int branch, int type, String random) {
        String list = type == TENDER ? "tenders" : type == DISCOUNT ? "discounts" : type == CORRECTION ? "corrections"
                : type == PORA ? "poras" : type == MODIFIER ? "modifiers" : "plus";
        JsonObject item = random == null ? null : lists.getOrDefault("/v2/" + branch + "/" + list, new LinkedHashMap<>()).get(random);
        return item == null ? str(null, "") : str(item, item.has("Name1") ? "Name1" : "Name"); // a PLU's name is its Name1
    }

    private static JsonObject taxTotal(double rate, double net) {
        JsonObject t = new JsonObject();
        double exTax = Math.round(net / (1 + rate / 100) * 100) / 100.0;
        t.addProperty("TaxRate", rate);
        t.addProperty("AmountNet", net);
        t.addProperty("AmountExTax", exTax);
        t.addProperty("AmountTax", Math.round((net - exTax) * 100) / 100.0);
        return t;
    }

    /** X (or Z, which then closes the period) report over the transactions uploaded since the last Z. */
    private JsonObject report(int branch, boolean z) {
        String b = "/" + branch;
        List<JsonObject> closed = listOf(b + "/zreports");
        JsonObject last = closed.isEmpty() ? null : closed.get(closed.size() - 1).getAsJsonObject("Details");
        int first = last == null ? 0 : last.get("TransactionsClosed").getAsInt();
        List<JsonObject> txs = listOf(b + "/transactions");
        double sales = 0, refunds = 0;
        int receipts = 0;
        Map<String, JsonObject> departments = new LinkedHashMap<>(), tenders = new LinkedHashMap<>(), discounts = new LinkedHashMap<>(),
                corrections = new LinkedHashMap<>(), poras = new LinkedHashMap<>();
        Map<Double, double[]> byRate = new LinkedHashMap<>();
        JsonArray registers = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject tx : txs.subList(first, txs.size())) {
            double subTotal = tx.has("SubTotal") ? tx.get("SubTotal").getAsDouble() : 0;
            if (subTotal >= 0) sales += subTotal; else refunds -= subTotal;
            receipts++;
            int reg = tx.get("Register").getAsInt();
            if (!seen.contains(reg)) {
                seen.add(reg);
                JsonObject r = new JsonObject();
                r.addProperty("m_Item1", reg);
                r.addProperty("m_Item2", "Register " + reg);
                registers.add(r);
            }
            for (JsonElement e : tx.has("TransactionItems") && tx.get("TransactionItems").isJsonArray() ? tx.getAsJsonArray("TransactionItems") : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                int type = item.get("DataType").getAsInt();
                String random = str(item, "DataRandom");
                double amount = item.has("Amount") ? item.get("Amount").getAsDouble() : 0;
                double quantity = item.has("Quantity") ? item.get("Quantity").getAsDouble() : 0;
                if (type == PLU || type == MODIFIER || type == ADDON) {
                    double rate = item.has("TaxRate") ? item.get("TaxRate").getAsDouble() : 0;
                    byRate.computeIfAbsent(rate, r -> new double[1])[0] += amount;
                    JsonObject plu = random == null ? null : lists.getOrDefault("/v2/" + branch + "/plus", new LinkedHashMap<>()).get(random);
                    String dep = plu == null ? null : str(plu, "Department");
                    JsonObject department = dep == null ? null : lists.getOrDefault("/v2/" + branch + "/departments", new LinkedHashMap<>()).get(dep);
                    JsonObject sale = departments.computeIfAbsent(String.valueOf(dep), k -> sale(k, department == null ? null : str(department, "Name")));
                    add(sale, "AmountNet", amount);
                    add(sale, "AmountExTax", Math.round(amount / (1 + rate / 100) * 100) / 100.0);
                    add(sale, "Quantity", quantity);
                } else {
                    Map<String, JsonObject> into = type == TENDER ? tenders : type == DISCOUNT ? discounts : type == CORRECTION ? corrections : type == PORA ? poras : null;
                    if (into == null) continue;
                    JsonObject sale = into.computeIfAbsent(String.valueOf(random), k -> sale(k, nameOf(branch, type, random)));
                    add(sale, "Amount", amount);
                    if (type != PORA) add(sale, "Quantity", 1);
                }
            }
        }
        JsonObject details = new JsonObject();
        details.addProperty("ZCount", (last == null ? 0 : last.get("ZCount").getAsInt()) + 1);
        details.addProperty("Created", now());
        details.add("From", last == null ? (txs.size() > first ? txs.get(first).get("Date") : JsonNull.INSTANCE) : last.get("To"));
        details.addProperty("To", now());
        details.addProperty("TotalSales", sales);
        details.addProperty("TotalRefund", refunds);
        details.addProperty("GrandTotalSales", (last == null ? 0 : last.get("GrandTotalSales").getAsDouble()) + sales);
        details.addProperty("GrandTotalRefund", (last == null ? 0 : last.get("GrandTotalRefund").getAsDouble()) + refunds);
        details.addProperty("TipAmount", 0);
        details.addProperty("ReceiptsPrinted", receipts);
        details.addProperty("ReceiptsCopyPrinted", 0);
        details.addProperty("DrawerOpenings", 0);
        details.addProperty("OpenTablesCount", 0);
        details.addProperty("OpenTablesAmount", 0);
        details.addProperty("OpenOrdersCount", 0);
        details.addProperty("OpenOrdersAmount", 0);
        details.add("RegistersInReport", registers);
        JsonObject report = new JsonObject();
        report.add("Branchoffice", branchofficeDetails(branch));
        report.add("Details", details);
        JsonArray taxes = new JsonArray();
        byRate.forEach((rate, net) -> taxes.add(taxTotal(rate, net[0])));
        report.add("PluTaxSales", taxes);
        report.add("DepartmentSales", array(departments));
        report.add("PaymentMethods", array(tenders));
        report.add("PoraMethods", array(poras));
        report.add("Discounts", array(discounts));
        report.add("Corrections", array(corrections));
        JsonObject invoice = new JsonObject();
        invoice.add("PaymentMethods", new JsonArray());
        report.add("Invoice", invoice);
        if (z) {
            JsonObject kept = report.deepCopy();
            kept.getAsJsonObject("Details").addProperty("TransactionsClosed", txs.size());
            lists.computeIfAbsent(b + "/zreports", k -> new LinkedHashMap<>()).put(details.get("ZCount").getAsString(), kept);
        }
        return report;
    }

    private static JsonObject sale(String random, String name) {
        JsonObject sale = new JsonObject();
        sale.addProperty("Random", "null".equals(random) ? null : random);
        sale.addProperty("Name", name);
        return sale;
    }

    private static void add(JsonObject into, String field, double value) {
        into.addProperty(field, (into.has(field) ? into.get(field).getAsDouble() : 0) + value);
    }

    private static JsonArray array(Map<String, JsonObject> items) {
        JsonArray out = new JsonArray();
        items.values().forEach(out::add);
        return out;
    }

    // ---- tables ---------------------------------------------------------------------------------

    /**
     * Open tables (PbDetail, keyed by level and number) with the transactions saved on them. A
     * register that opens a table locks it (POST /pbdetails/{l}/{n}?register=), and only that
     * register or a manager's force-unlock frees it; transfer and combine move the transactions to
     * another table, a proforma totals them. Each change is announced on PbDetailHub (TableChanged).
     */
    private Reply tables(int branch, int register, String method, String path, Map<String, String> q, JsonObject in) {
        LinkedHashMap<String, JsonObject> tables = lists.computeIfAbsent("/" + branch + "/pbdetails", k -> new LinkedHashMap<>());
        if (path.equals("/pbdetails")) {
            if (method.equals("POST")) {
                JsonObject old = tables.put(in.get("PbLevel").getAsInt() + ":" + in.get("PbNumber").getAsString(), in);
                if (old != null && !in.has("Register")) in.add("Register", old.get("Register"));
                tableChanged(branch, old, in);
                return new Reply(200, null);
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : tables.values()) {
                if ("true".equals(q.get("onlyactive")) && t.has("Status") && t.get("Status").getAsInt() != 0) continue;
                JsonObject header = t.deepCopy();
                header.remove("TransactionDetails");
                out.add(header);
            }
            return new Reply(200, out.toString());
        }
        Matcher m = Pattern.compile("^/pbdetails/(?:printProforma/)?(\\d+)/([^/]+)(?:/(combine|transfer)/(\\d+)/([^/]+)|/(forceUnlock|split))?$").matcher(path);
        if (!m.matches()) return new Reply(404, "Not found");
        String key = m.group(1) + ":" + URLDecoder.decode(m.group(2), StandardCharsets.UTF_8);
        JsonObject table = tables.get(key);
        if (method.equals("GET")) {
            JsonArray out = new JsonArray();
            if (table != null) {
                // A table is read with its saved transactions, an empty list while it has none.
                JsonObject copy = table.deepCopy();
                if (!copy.has("TransactionDetails") || copy.get("TransactionDetails").isJsonNull()) copy.add("TransactionDetails", new JsonArray());
                out.add(copy);
            }
            return new Reply(200, out.toString());
        }
        if (table == null) return new Reply(404, "No such table");
        int lockedBy = table.has("Register") ? table.get("Register").getAsInt() : 0;
        if (path.startsWith("/pbdetails/printProforma/")) {
            double total = 0;
            JsonArray items = new JsonArray();
            for (JsonElement tx : table.has("TransactionDetails") ? table.getAsJsonArray("TransactionDetails") : new JsonArray()) {
                for (JsonElement item : tx.getAsJsonObject().has("TransactionItems") ? tx.getAsJsonObject().getAsJsonArray("TransactionItems") : new JsonArray()) {
                    JsonObject line = item.getAsJsonObject().deepCopy();
                    // What is due: the lines' amounts less what was tendered.
                    total += (line.get("DataType").getAsInt() == TENDER ? -1 : 1) * (line.has("Amount") ? line.get("Amount").getAsDouble() : 0);
                    line.addProperty("DataName", nameOf(branch, line.get("DataType").getAsInt(), str(line, "DataRandom")));
                    items.add(line);
                }
            }
            JsonObject receipt = journal(branch, register, 9);
            receipt.add("PbLevel", table.get("PbLevel"));
            receipt.add("PbNumber", table.get("PbNumber"));
            // The table's delivery type and clerk, as on its (last) transaction (the app prints them from the receipt).
            for (JsonElement tx : table.has("TransactionDetails") ? table.getAsJsonArray("TransactionDetails") : new JsonArray()) {
                receipt.add("DeliveryType", tx.getAsJsonObject().get("DeliveryType"));
                receipt.addProperty("ClerkName", clerkName(branch, tx.getAsJsonObject()));
            }
            receipt.addProperty("SubTotal", total);
            receipt.add("ReceiptItems", items);
            return json(receipt);
        }
        if (m.group(6) != null && m.group(6).equals("forceUnlock")) {
            boolean manager = false;
            for (JsonObject clerk : listOf("/v2/" + branch + "/clerks"))
                manager |= q.getOrDefault("managerclerkcode", "").equals(str(clerk, "Code")) && clerk.has("IsManager") && clerk.get("IsManager").getAsBoolean();
            if (!manager) return new Reply(400, "Not a manager.");
            table.addProperty("Register", 0);
            tableChanged(branch, table, table);
            return new Reply(200, null);
        }
        if (lockedBy != 0 && lockedBy != register) return new Reply(400, "Table is in use on register " + lockedBy + ".");
        if (m.group(3) != null) {
            String to = m.group(4) + ":" + URLDecoder.decode(m.group(5), StandardCharsets.UTF_8);
            JsonObject dest = tables.get(to);
            // The register checks the destination out (taking it, empty) before it transfers to it.
            if (m.group(3).equals("transfer") && dest != null && dest.has("TransactionDetails") && dest.getAsJsonArray("TransactionDetails").size() > 0)
                return new Reply(400, "Destination table is in use.");
            if (m.group(3).equals("combine") && dest == null) return new Reply(404, "No such destination table");
            tables.remove(key);
            if (dest == null) {
                dest = table.deepCopy();
                dest.addProperty("PbLevel", Integer.parseInt(m.group(4)));
                dest.addProperty("PbNumber", URLDecoder.decode(m.group(5), StandardCharsets.UTF_8));
                dest.addProperty("Register", 0);
                tables.put(to, dest);
            } else {
                JsonArray moved = dest.has("TransactionDetails") ? dest.getAsJsonArray("TransactionDetails") : new JsonArray();
                if (table.has("TransactionDetails")) moved.addAll(table.getAsJsonArray("TransactionDetails"));
                dest.add("TransactionDetails", moved);
                dest.addProperty("Balance", (dest.has("Balance") ? dest.get("Balance").getAsDouble() : 0)
                        + (table.has("Balance") ? table.get("Balance").getAsDouble() : 0));
            }
            // The transactions moved are the destination table's now (a register finds a table's transactions by its number).
            for (JsonElement tx : dest.has("TransactionDetails") ? dest.getAsJsonArray("TransactionDetails") : new JsonArray()) {
                tx.getAsJsonObject().add("PbLevel", dest.get("PbLevel"));
                tx.getAsJsonObject().add("PbNumber", dest.get("PbNumber"));
            }
            tableChanged(branch, table, null);
            tableChanged(branch, null, dest);
            return new Reply(200, null);
        }
        if (m.group(6) != null) {
            // Split: the table keeps the source's transactions, the splinter is paid on its own.
            JsonObject source = in.getAsJsonObject("SourceTable");
            JsonArray kept = new JsonArray();
            if (source != null && source.has("LinkedTransactionDetails") && source.get("LinkedTransactionDetails").isJsonArray())
                kept.addAll(source.getAsJsonArray("LinkedTransactionDetails"));
            if (source != null && source.has("CurrentTransactionDetail") && source.get("CurrentTransactionDetail").isJsonObject())
                kept.add(source.get("CurrentTransactionDetail"));
            keep(table, kept);
            JsonObject paid = upload(branch, register, in.getAsJsonObject("SplinterTransaction"), false), result = new JsonObject();
            result.add("Receipt", paid.get("Receipt"));
            result.add("TransactionDetail", paid.get("TransactionDetail"));
            tableChanged(branch, table, table);
            return json(result);
        }
        table.addProperty("Register", Integer.parseInt(q.getOrDefault("register", "0")));
        // Sent as "yyyy-MM-dd HH:mm:ss", kept and answered as the server's dates are ("yyyy-MM-ddTHH:mm:ss").
        if (q.containsKey("lastorderdatetime")) table.addProperty("LastOrderDateTime", q.get("lastorderdatetime").replace(' ', 'T'));
        tableChanged(branch, table, table);
        return new Reply(200, null);
    }

    /**
     * A register saves every transaction of a table each time (tableTransactions, or only the older
     * ones): the table keeps them, open, until they are paid in full; then it is closed (true).
     */
    private boolean saveOnTable(int branch, JsonObject header, List<JsonObject> sent) {
        LinkedHashMap<String, JsonObject> tables = lists.computeIfAbsent("/" + branch + "/pbdetails", k -> new LinkedHashMap<>());
        String key = header.get("PbLevel").getAsInt() + ":" + header.get("PbNumber").getAsString();
        JsonObject table = tables.getOrDefault(key, header);
        JsonArray saved = new JsonArray();
        for (JsonObject tx : sent) saved.add(tx.deepCopy());
        if (keep(table, saved)) {
            tables.remove(key);
            tableChanged(branch, table, null);
            return true;
        }
        tables.put(key, table);
        tableChanged(branch, table, table);
        return false;
    }

    /** The answer to a save on a table: its receipt has the transaction number but no receipt number (not paid yet); kitchen tickets for what this save adds. */
    private JsonObject savedOnTable(int branch, int register, JsonObject header, List<JsonObject> sent) {
        JsonObject result = new JsonObject(), receipt = new JsonObject();
        if (sent.isEmpty()) return result;
        JsonObject tx = sent.get(sent.size() - 1);
        JsonArray items = new JsonArray();
        for (JsonObject t : sent)
            for (JsonElement e : t.has("TransactionItems") ? t.getAsJsonArray("TransactionItems") : new JsonArray()) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                line.addProperty("DataName", nameOf(branch, line.get("DataType").getAsInt(), str(line, "DataRandom")));
                items.add(line);
            }
        receipt.addProperty("Register", register);
        receipt.add("TransactionNumber", tx.get("TransactionNumber"));
        receipt.add("Date", madeAt(tx));
        receipt.addProperty("ClerkName", clerkName(branch, tx));
        receipt.add("PbLevel", header.get("PbLevel"));
        receipt.add("PbNumber", header.get("PbNumber"));
        receipt.add("DeliveryType", tx.get("DeliveryType"));
        receipt.addProperty("ReceiptNumber", 0);
        receipt.add("ReceiptItems", items);
        result.add("TransactionNumber", tx.get("TransactionNumber"));
        result.add("TransactionDetail", tx);
        result.add("Receipt", receipt);
        JsonArray tickets = kitchenTickets(branch, register, tx);
        for (JsonElement t : tickets) t.getAsJsonObject().add("PbNumber", header.get("PbNumber"));
        result.add("KitchenTickets", tickets);
        return result;
    }

    /** The table's transactions and its balance (what they sell less what was tendered); true once tendered in full. */
    private static boolean keep(JsonObject table, JsonArray transactions) {
        double balance = 0;
        boolean tendered = false;
        for (JsonElement tx : transactions)
            for (JsonElement e : tx.getAsJsonObject().has("TransactionItems") ? tx.getAsJsonObject().getAsJsonArray("TransactionItems") : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                double amount = item.has("Amount") ? item.get("Amount").getAsDouble() : 0;
                boolean tender = item.get("DataType").getAsInt() == TENDER;
                tendered |= tender;
                balance += tender ? -amount : amount;
            }
        table.add("TransactionDetails", transactions);
        table.addProperty("Balance", Math.round(balance * 100) / 100.0);
        return tendered && balance < 0.005;
    }

    private void tableChanged(int branch, JsonObject before, JsonObject after) {
        JsonObject table = after != null ? after : before;
        if (table == null) return;
        JsonObject header = table.deepCopy();
        header.remove("TransactionDetails");
        if (after == null) header.addProperty("Status", 1);
        hubs.send("PbDetailHub", String.valueOf(branch), "TableChanged", new JsonPrimitive(header.toString()));
    }

    // ---- Seita cloud terminal ----------------------------------------------------------------

    private static final int PENDING = 0, ERROR = 1, START = 3, IN_PROGRESS = 4, COMPLETE = 5, EOD_COMPLETE = 6, PRINT_COMPLETE = 7;
    private static final String[] PAYMENT_TYPES = {"Purchase", "Refund", "EndOfDay", "Print"};
    private final Map<String, JsonObject> trackers = new LinkedHashMap<>();
    /** The card presented at the cloud terminal: a purchase above this is declined. */
    public double seitaCardLimit = 1000;

    /**
     * POST /Payment/{Purchase|Refund|EndOfDay|Print} starts an operation on the branch's cloud
     * terminal under the request's Signature; each GET /Payment/Track/{signature} reads its tracker
     * after the terminal took one more step (Pending, TransactionStart, TransactionInProgress,
     * TransactionComplete for a payment; Pending then EndOfDayComplete or PrintComplete).
     * AbortTransaction ends an unfinished one in Error. A purchase above {@link #seitaCardLimit}
     * completes declined.
     */
    private Reply payment(int branch, String register, String path, JsonObject in) {
        String[] parts = path.split("/");
        if (parts.length == 3 && List.of(PAYMENT_TYPES).contains(parts[2])) {
            String signature = str(in, "Signature");
            if (signature == null || trackers.containsKey(signature)) return new Reply(400, "Signature missing or used.");
            JsonObject t = new JsonObject();
            t.addProperty("RegisterNumber", register == null ? 0 : Integer.parseInt(register));
            t.addProperty("CreationDate", now());
            t.addProperty("LastUpdate", now());
            t.addProperty("LastStatus", PENDING);
            t.addProperty("LastStatusDescription", "Waiting for the terminal");
            t.addProperty("TenderRandom", str(in, "TenderRandom"));
            t.addProperty("Type", List.of(PAYMENT_TYPES).indexOf(parts[2]));
            t.addProperty("Amount", in.has("Amount") ? in.get("Amount").getAsDouble() : 0);
            t.addProperty("Signature", signature);
            t.addProperty("ProcessedSuccessfully", false);
            t.addProperty("BranchofficeId", branch);
            trackers.put(signature, t);
            return new Reply(200, null);
        }
        JsonObject t = parts.length == 4 ? trackers.get(parts[3]) : null;
        if (t == null || t.get("BranchofficeId").getAsInt() != branch) return new Reply(404, "Not found");
        int status = t.get("LastStatus").getAsInt(), type = t.get("Type").getAsInt();
        if (parts[2].equals("AbortTransaction")) {
            if (status == PENDING || status == START || status == IN_PROGRESS) step(t, ERROR, "Transaction aborted");
            return new Reply(200, null);
        }
        if (!parts[2].equals("Track")) return new Reply(404, "Not found");
        if (type == 2 && status == PENDING) {
            step(t, EOD_COMPLETE, "End of day complete");
            t.addProperty("TerminalResponse", endOfDay(t).toString());
        } else if (type == 3 && status == PENDING) {
            step(t, PRINT_COMPLETE, "Printed");
        } else if (type < 2 && status == PENDING) {
            step(t, START, "Present card");
        } else if (type < 2 && status == START) {
            step(t, IN_PROGRESS, "Processing");
        } else if (type < 2 && status == IN_PROGRESS) {
            boolean declined = type == 0 && t.get("Amount").getAsDouble() > seitaCardLimit;
            step(t, COMPLETE, declined ? "Declined" : "Approved");
            if (declined) t.addProperty("ProcessedSuccessfully", false);
            JsonObject r = new JsonObject();
            r.addProperty("id", t.get("Signature").getAsString());
            r.addProperty("result", declined ? 1 : 0);
            r.addProperty("outcome", declined ? "Declined" : "Approved");
            r.addProperty("transactionType", type);
            r.addProperty("entryMethod", 0); // chip, as the adapters number the terminal's enums
            r.addProperty("cvm", 0); // PIN
            r.addProperty("timestamp", now());
            r.addProperty("saleAmount", String.format(java.util.Locale.ROOT, "%.2f", t.get("Amount").getAsDouble()));
            if (!declined) r.addProperty("authCode", code());
            t.addProperty("TerminalResponse", r.toString());
        }
        return json(t);
    }

    private static void step(JsonObject t, int status, String description) {
        t.addProperty("LastStatus", status);
        t.addProperty("LastStatusDescription", description);
        t.addProperty("LastUpdate", now());
        t.addProperty("ProcessedSuccessfully", status == COMPLETE || status == EOD_COMPLETE || status == PRINT_COMPLETE);
    }

    /** Totals the payments and refunds completed on this tender's terminal since its last end of day. */
    private JsonObject endOfDay(JsonObject eod) {
        int purchases = 0, refunds = 0;
        double purchased = 0, refunded = 0;
        String since = null;
        for (JsonObject t : trackers.values()) {
            if (t == eod) break;
            if (t.get("BranchofficeId").getAsInt() != eod.get("BranchofficeId").getAsInt()
                    || !String.valueOf(str(t, "TenderRandom")).equals(String.valueOf(str(eod, "TenderRandom")))) continue;
            int type = t.get("Type").getAsInt();
            if (type == 2 && t.get("LastStatus").getAsInt() == EOD_COMPLETE) {
                purchases = refunds = 0;
                purchased = refunded = 0;
                since = t.get("LastUpdate").getAsString();
            } else if (t.get("LastStatus").getAsInt() == COMPLETE && type == 0 && t.get("ProcessedSuccessfully").getAsBoolean()) {
                purchases++;
                purchased += t.get("Amount").getAsDouble();
            } else if (t.get("LastStatus").getAsInt() == COMPLETE && type == 1) {
                refunds++;
                refunded += t.get("Amount").getAsDouble();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("BatchID", eod.get("Signature").getAsString());
        r.addProperty("TimeStampStartOfDay", since);
        r.addProperty("PurchasesNumber", String.valueOf(purchases));
        r.addProperty("PurchasesTotalAmount", String.format(java.util.Locale.ROOT, "%.2f", purchased));
        r.addProperty("TotalSaleAmount", String.format(java.util.Locale.ROOT, "%.2f", purchased - refunded));
        r.addProperty("ReversalsNumber", String.valueOf(refunds));
        r.addProperty("ReversalsTotalAmount", String.format(java.util.Locale.ROOT, "%.2f", refunded));
        r.addProperty("Result", 0);
        r.addProperty("LastSuccessfulEODTimeStamp", since);
        return r;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
    }

    /** The branch office as the online ordering side knows it. */
    private JsonObject restaurant(int branch) {
        JsonObject b = objects.get("/branchoffices/" + branch), out = new JsonObject();
        out.addProperty("branchofficeId", branch);
        String[][] names = {{"name", "Name"}, {"streetAddress", "Address"}, {"zipCode", "PostalCode"}, {"city", "City"},
                {"phone", "Phone"}, {"mobilePhone", "MobilePhone"}, {"webSiteUrl", "WebSiteUrl"}, {"country", "Country"}};
        for (String[] n : names) if (b.has(n[1])) out.add(n[0], b.get(n[1]));
        return out;
    }

    /**
     * Fills a branch office with what a new one starts with, once: a manager, register 1 (the
     * manager its default clerk) with its state, cash, layout 1 with the two system panels (MASTER,
     * FUNCTIONS), the branch's settings and functionality.
     */
    private void seed(int branch) {
        if (lists.containsKey("/v2/" + branch + "/registers")) return;
        JsonObject clerk = new JsonObject();
        clerk.addProperty("Code", "1");
        clerk.addProperty("LoginCode", "1");
        clerk.addProperty("Name", "Manager");
        clerk.addProperty("IsManager", true);
        clerk.addProperty("IsBackOffice", true);
        clerk.add("Random", JsonNull.INSTANCE);
        store("POST", "/v2/" + branch + "/clerks", Map.of(), clerk);
        JsonObject register = new JsonObject();
        register.addProperty("Number", 1);
        register.addProperty("DefaultLayoutNumber", 1);
        register.add("DefaultClerkNumber", clerk.get("Random")); // a clerk is known by its key
        register.addProperty("IsKiosk", false);
        store("POST", "/v2/" + branch + "/registers", Map.of(), register);
        JsonObject state = new JsonObject();
        state.addProperty("BranchofficeId", branch);
        state.addProperty("RegisterNumber", 1);
        state.addProperty("IsPushPayment", false);
        state.addProperty("PushPaymentStatus", 0);
        objects.put("/" + branch + "/registerState/1", state);
        JsonObject tender = new JsonObject();
        tender.addProperty("Name", "Cash");
        tender.add("Random", JsonNull.INSTANCE);
        store("POST", "/v2/" + branch + "/tenders", Map.of(), tender);
        JsonObject layout = new JsonObject();
        layout.addProperty("Number", 1);
        layout.addProperty("Name", "Default");
        store("POST", "/" + branch + "/poskeys", Map.of(), layout);
        String[][] panels = {{"1", "MASTER", "1", "4"}, {"2", "FUNCTIONS", "0", "2"}}; // number, system panel, target container, columns
        for (String[] p : panels) {
            JsonObject panel = new JsonObject();
            panel.addProperty("Number", Integer.parseInt(p[0]));
            panel.addProperty("IsSystemDefined", true);
            panel.addProperty("LinkId", p[1]);
            panel.addProperty("LinkType", 0);
            panel.addProperty("KeyStyle", 0);
            panel.addProperty("TargetContainer", Integer.parseInt(p[2]));
            panel.addProperty("Rows", 4);
            panel.addProperty("Columns", Integer.parseInt(p[3]));
            store("POST", "/" + branch + "/poskeys/1/panels", Map.of(), panel);
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("BranchofficeId", branch);
        store("POST", "/branchsettings/" + branch, Map.of(), settings);
        // The branch's functionality record (the sync reads it and fails without it): no feature switched on.
        store("POST", "/Branchoffice/" + branch + "/functionality", Map.of(), new JsonObject());
    }

    /**
     * The generic part: a GET reads the list (or the one object) kept at the path, a POST stores
     * the object sent (a new one gets its Random, Id or Number) and returns it, IsDeleted or a
     * DELETE removes it. Sub-paths read a filtered list: /condimentgroups/{n}/condiments,
     * /departments/{d}/plus, /poskeys/{l}/panels/{p}/keys, and a list path with an item key reads
     * that one item.
     */
    private Reply store(String method, String key, Map<String, String> q, JsonObject in) {
        if (SINGLE.matcher(key).matches()) {
            if (method.equals("GET")) return objects.containsKey(key) ? json(objects.get(key)) : new Reply(404, "Not found");
            objects.put(key, in);
            return json(in);
        }
        Map<String, String> filter = new LinkedHashMap<>();
        Matcher m;
        if ((m = Pattern.compile("^(/v2/\\d+)/condimentgroups/(\\d+)/condiments$").matcher(key)).matches()) {
            key = m.group(1) + "/condiments";
            filter.put("CondimentGroupNumber", m.group(2));
        } else if ((m = Pattern.compile("^(/v2/\\d+)/departments/([^/]+)/plus$").matcher(key)).matches()) {
            key = m.group(1) + "/plus";
            filter.put("Department", m.group(2));
        } else if ((m = Pattern.compile("^(/\\d+/poskeys/\\d+)/panels/(\\d+)/keys(?:/(\\d+))?$").matcher(key)).matches()) {
            key = m.group(1) + "/keys";
            filter.put("PanelNumber", m.group(2));
            if (m.group(3) != null) {
                if (!method.equals("DELETE")) return new Reply(405, "Method not allowed");
                return remove(key, m.group(2) + ":" + m.group(3));
            }
        } else if (key.endsWith("/plus/apos")) {
            key = key.substring(0, key.length() - "/apos".length());
        }
        if (key.endsWith("/hardware/screens") && q.containsKey("screentype"))
            filter.put("ConnectedScreenType", String.valueOf(List.of("KDS", "ODS", "CDS").indexOf(q.get("screentype"))));
        if (q.containsKey("ismodifier")) filter.put("IsModifier", q.get("ismodifier"));

        if ((m = Pattern.compile("^(/v2/\\d+/clerks)/([^/]+)/clock(in|out)$").matcher(key)).matches()) {
            // Clocking in or out: the clerk's time registration, kept with the clerk.
            JsonObject clerk = lists.getOrDefault(m.group(1), new LinkedHashMap<>()).get(m.group(2));
            if (clerk == null) return new Reply(404, "Not found");
            clerk.addProperty("IsClockedIn", m.group(3).equals("in"));
            JsonArray times = clerk.has("ClockTimes") ? clerk.getAsJsonArray("ClockTimes") : new JsonArray();
            times.add(m.group(3) + " " + now());
            clerk.add("ClockTimes", times);
            return new Reply(200, null);
        }
        boolean headers = false;
        if ((m = Pattern.compile("^/v2/(\\d+)/orderapporder(s|headers/([^/]+))$").matcher(key)).matches()) {
            if (method.equals("POST")) return json(order(Integer.parseInt(m.group(1)), key, in));
            key = "/v2/" + m.group(1) + "/orderapporders";
            headers = m.group(3) != null;
            if (headers) q.put("date", m.group(3));
            if (q.containsKey("status")) filter.put("Status", q.get("status"));
        }
        if (method.equals("POST") && in != null) return json(put(key, in));
        // A path below a list names one of its items: /plus/{random}, /poskeys/{number}, ...
        String parent = key.substring(0, key.lastIndexOf('/'));
        String itemKey = key.substring(key.lastIndexOf('/') + 1);
        if (method.equals("DELETE")) return remove(parent, itemKey);
        if (!lists.containsKey(key) && lists.containsKey(parent) && filter.isEmpty()) {
            JsonObject item = lists.get(parent).get(itemKey);
            return item == null ? new Reply(404, "Not found") : json(item);
        }
        if (!lists.containsKey(key)) return new Reply(404, "Not found");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : lists.get(key).values()) {
            boolean keep = true;
            for (Map.Entry<String, String> f : filter.entrySet())
                keep &= item.has(f.getKey()) && !item.get(f.getKey()).isJsonNull()
                        && item.get(f.getKey()).getAsString().equalsIgnoreCase(f.getValue());
            if (keep && q.containsKey("date") && key.endsWith("/orderapporders"))
                keep = item.has("OrderDateTime") && item.get("OrderDateTime").getAsString().startsWith(q.get("date").substring(0, Math.min(10, q.get("date").length())));
            if (keep) items.add(item);
        }
        int from = 0, count = items.size();
        if (q.containsKey("skip")) from = Integer.parseInt(q.get("skip"));
        if (q.containsKey("take")) count = Integer.parseInt(q.get("take"));
        if (q.containsKey("pagesize")) {
            count = Integer.parseInt(q.get("pagesize"));
            from = (Integer.parseInt(q.getOrDefault("pagenumber", "1")) - 1) * count;
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + count); i++) {
            JsonObject item = headers ? items.get(i).deepCopy() : items.get(i);
            // An order's header names its status OrderStatus.
            if (headers) item.add("OrderStatus", item.get("Status"));
            out.add(item);
        }
        Reply reply = new Reply(200, out.toString());
        reply.headers.put("X-Total-Count", String.valueOf(items.size()));
        return reply;
    }

    /** POST /v2/{b}/plu-images or /pos-pictures: keeps each file of the form and answers where it is served. */
    private Reply upload(String path, String type, byte[] raw) {
        Matcher m = Pattern.compile("^/v2/(\\d+)/(plu-images|pos-pictures)$").matcher(path);
        if (!m.matches()) return new Reply(404, "Not found");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        JsonArray out = new JsonArray();
        for (String part : text.split(Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find()) continue;
            byte[] file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String url = "/images/" + m.group(1) + "/" + UUID.randomUUID() + "-" + name.group(1);
            images.put(url, file);
            JsonObject item = new JsonObject();
            item.addProperty("FileName", name.group(1));
            item.addProperty("FileSizeInBytes", file.length);
            item.addProperty("FileSizeInKb", file.length / 1024);
            item.addProperty("FileUrl", baseUrl() + url);
            out.add(item);
        }
        return new Reply(200, out.toString());
    }

    /** A web order: a new one (OrderNumber 0) is numbered and announced, a known one updated and its change announced. */
    private JsonObject order(int branch, String key, JsonObject in) {
        boolean known = in.has("OrderNumber") && !in.get("OrderNumber").isJsonNull() && in.get("OrderNumber").getAsLong() != 0
                && lists.getOrDefault(key, new LinkedHashMap<>()).containsKey(in.get("OrderNumber").getAsString());
        if (!in.has("OrderDateTime") || in.get("OrderDateTime").isJsonNull()) in.addProperty("OrderDateTime", now());
        JsonObject saved = put(key, in);
        int status = saved.has("Status") && !saved.get("Status").isJsonNull() ? saved.get("Status").getAsInt() : 0;
        if (known) hubs.send("notificationshub", String.valueOf(branch), "SendOrderUpdateStatus",
                new JsonPrimitive(UUID.nameUUIDFromBytes((branch + "/" + saved.get("OrderNumber").getAsString()).getBytes(StandardCharsets.UTF_8)).toString()),
                new JsonPrimitive(status));
        else hubs.send("notificationshub", String.valueOf(branch), "SendOrderStatus", new JsonPrimitive(branch), new JsonPrimitive(status));
        return saved;
    }

    /** The receipt of a web order: its lines with names and the total. */
    private JsonObject orderReceipt(int branch, JsonObject order) {
        JsonObject receipt = new JsonObject();
        receipt.add("Date", order.get("OrderDateTime"));
        receipt.add("OrderNumber", order.get("OrderNumber"));
        receipt.add("BranchofficeDetails", branchofficeDetails(branch));
        receipt.add("DeliveryType", order.get("DeliveryType"));
        receipt.addProperty("CustomerName", (str(order, "FirstName") == null ? "" : str(order, "FirstName") + " ")
                + (str(order, "LastName") == null ? "" : str(order, "LastName")));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.has("OrderLines") && order.get("OrderLines").isJsonArray() ? order.getAsJsonArray("OrderLines") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("DataType", PLU);
            item.add("DataRandom", line.get("Random"));
            item.addProperty("DataName", nameOf(branch, PLU, str(line, "Random")));
            item.add("Quantity", line.get("Quantity"));
            item.add("Price", line.get("Price"));
            item.addProperty("Amount", (line.has("Price") ? line.get("Price").getAsDouble() : 0) * (line.has("Quantity") ? line.get("Quantity").getAsDouble() : 0));
            items.add(item);
        }
        receipt.add("ReceiptItems", items);
        receipt.add("SubTotal", order.get("TotalAmount"));
        return receipt;
    }

    private JsonObject put(String key, JsonObject in) {
        LinkedHashMap<String, JsonObject> list = lists.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (key.matches("^/v2/\\d+/registers$")) in.remove("SeldatecPosLicense");
        // A new payment device, printer, screen or payment link comes without its Id (the app's null is left out of the JSON): it gets the next one.
        if ((key.endsWith("/hardware/paymentDevices") || key.endsWith("/hardware/printers") || key.endsWith("/hardware/screens") || key.endsWith("/seldatecSetting/paymentlinks")) && !in.has("Id")) in.add("Id", JsonNull.INSTANCE);
        String id = identity(list, in);
        if (in.has("IsDeleted") && in.get("IsDeleted").getAsBoolean()) list.remove(id);
        else list.put(id, in);
        return in;
    }

    private Reply remove(String key, String itemKey) {
        LinkedHashMap<String, JsonObject> list = lists.get(key);
        if (list == null || list.remove(itemKey) == null) return new Reply(404, "Not found");
        return new Reply(200, null);
    }

    /** The item's key: Random, Id, Number, or PanelNumber:Position; a new item (empty key, or the app's
     *  placeholder Random "TEMP_NUMBER") is given the next one. */
    private String identity(Map<String, JsonObject> list, JsonObject in) {
        if (in.has("code") && !in.has("Random")) return in.get("code").getAsString(); // a voucher, known by its code
        if (in.has("PanelNumber") && in.has("Position") && !in.has("Number"))
            return in.get("PanelNumber").getAsString() + ":" + in.get("Position").getAsString();
        for (String field : new String[]{"Random", "Id", "Number", "OrderNumber"}) {
            if (!in.has(field)) continue;
            JsonElement value = in.get(field);
            if (field.equals("Random")) {
                if (value.isJsonNull() || value.getAsString().isEmpty() || value.getAsString().equals("TEMP_NUMBER"))
                    in.addProperty(field, UUID.randomUUID().toString());
            } else if (value.isJsonNull() || value.getAsLong() == 0) {
                long next = 1;
                for (JsonObject item : list.values())
                    if (item.has(field) && !item.get(field).isJsonNull()) next = Math.max(next, item.get(field).getAsLong() + 1);
                in.add(field, new JsonPrimitive(next));
            }
            return in.get(field).getAsString();
        }
        return UUID.randomUUID().toString();
    }

    private Reply json(JsonElement element) {
        return new Reply(200, gson.toJson(element));
    }

    private static String str(JsonObject in, String field) {
        return in == null || !in.has(field) || in.get(field).isJsonNull() ? null : in.get(field).getAsString();
    }
}
