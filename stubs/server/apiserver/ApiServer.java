/*
 * Each request runs the same way: handle decodes the query and body, then calls route while
 * holding the server's lock, and route picks an endpoint from the method and path. Endpoints find
 * the caller through me(), which looks up the token that route copied from the userid header. They
 * read and change the User records and the lookup maps, and return maps or JSON trees that handle
 * turns into JSON. An ApiError thrown anywhere becomes that HTTP status. A client must POST
 * /v1/login first, because only that call issues the token every other user endpoint needs.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's API server (the endpoints declared in app/network/TaskHuntApi.java),
 * for runs and tests. It is a small HTTP server on loopback that keeps all state in memory, seeded
 * from data.json beside this file (path from the system property taskhunt.server.data, default
 * stubs/server/apiserver/data.json relative to the working directory). Answers are JSON in the
 * shapes of com.jallavex.taskhunt.models; every refusal is a 4xx status with a {"message": ...}
 * body. No SMS is sent: one-time codes are printed with System.out and read back with otpFor.
 * Start it in-process with start(), or from the command line with main (port argument, default
 * 8080).
 */
public final class ApiServer {

    /**
     * Default Gson settings are used, so map entries whose value is null, such as mobileNumber
     * before a number is given or offerId when no offer is left, are left out of the JSON rather
     * than written as null.
     */
    static final Gson GSON = new Gson();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The MMM month names here and the a (AM/PM) marker of TIME and DAY_TIME come from the JVM's
     * default locale, because ofPattern is given no locale.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a");
    static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a");
    /**
     * These patterns are tried with matches(), so the whole path must fit, and [^/]+ takes exactly
     * one path segment as the id.
     */
    static final Pattern OFFER = Pattern.compile("/v1/offers/([^/]+)");
    static final Pattern CONTEST = Pattern.compile("/v1/contests/([^/]+)");
    static final Pattern JOIN = Pattern.compile("/v1/join_contest/([^/]+)");
    static final Pattern WINNERS = Pattern.compile("/v1/([^/]+)/contest_winners");
    /**
     * These 32 symbols leave out I, O, 0 and 1, and login draws five of them, which gives 32^5 =
     * 33,554,432 possible invite codes.
     */
    static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** A refusal: the HTTP status and the message the app shows. */
    static final class ApiError extends RuntimeException {
        /**
         * handle sends this value as the HTTP status of the refusal.
         */
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * balance rises with credits and falls with transfers. earned only rises, and transferred only
     * rises, so earned minus transferred equals balance. token is null while the user has no
     * session. started holds offer ids in the order they were first opened. ledger is kept oldest
     * first.
     */
    static final class User {
        String id, token, loginType, socialId, firstName, lastName, email, image, deviceId, gaid;
        String referrer, code, inviteUrl, fcmToken, mobile, usedInviteCode;
        boolean verified, smsOfferDone;
        BigDecimal balance = BigDecimal.ZERO, coins = BigDecimal.ZERO, earned = BigDecimal.ZERO, transferred = BigDecimal.ZERO;
        final List<String> started = new ArrayList<>();
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final List<Transfer> transfers = new ArrayList<>();
    }

    static final class Transfer {
        final BigDecimal amount;
        final String mobile;
        /**
         * home counts a transfer as pending only while this is exactly "Pending".
         */
        String status = "Pending";

        Transfer(BigDecimal amount, String mobile) {
            this.amount = amount;
            this.mobile = mobile;
        }
    }

    static final class Contest {
        final JsonObject data;
        final LocalDateTime start, end;
        /**
         * joined holds user ids in join order, and add returning false is how joinContest detects
         * a second join.
         */
        final Set<String> joined = new LinkedHashSet<>();

        Contest(JsonObject data, LocalDateTime start, LocalDateTime end) {
            this.data = data;
            this.start = start;
            this.end = end;
        }

        /**
         * The status is worked out from the clock on every call, so a contest moves from Upcoming
         * to Live to Ended while the server runs. At exactly start it is Live, and at exactly end
         * it is Ended.
         */
        String status() {
            LocalDateTime now = LocalDateTime.now();
            return now.isBefore(start) ? "Upcoming" : now.isBefore(end) ? "Live" : "Ended";
        }
    }

    private final HttpServer http;
    private final JsonObject settings, newUser, rules, wallet, texts, invite, sms;
    private final String currency;
    private final int pageSize;
    /**
     * This field is not final because setMinimumAppVersion changes it between requests.
     */
    private int minimumAppVersion;
    private final List<JsonObject> offers = new ArrayList<>();
    private final List<JsonObject> shareOffers = new ArrayList<>();
    private final List<Contest> contests = new ArrayList<>();
    /**
     * users is kept in insertion order, and its size gives the next numeric id. Users are never
     * removed, so ids never repeat. byLogin is keyed "loginType|socialId", byCode by invite code,
     * referrers by device id, and otps by mobile number, holding the latest code only.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byLogin = new HashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private final Map<String, String> referrers = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    /** The userid header of the request being handled. */
    private String token;

    /**
     * Every section and setting read here must be in data.json. For example, a missing pageSize
     * makes settings.get return null, and getAsInt then throws NullPointerException. A missing
     * file throws IOException.
     */
    private ApiServer(int port) throws IOException {
        String path = System.getProperty("taskhunt.server.data", "stubs/server/apiserver/data.json");
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(path), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = data.getAsJsonObject("settings");
        newUser = data.getAsJsonObject("newUser");
        rules = data.getAsJsonObject("transfer");
        wallet = data.getAsJsonObject("wallet");
        texts = data.getAsJsonObject("texts");
        invite = data.getAsJsonObject("invite");
        sms = data.getAsJsonObject("smsOffer");
        currency = str(settings, "currency");
        pageSize = settings.get("pageSize").getAsInt();
        minimumAppVersion = settings.get("minimumAppVersion").getAsInt();
        for (JsonElement e : data.getAsJsonArray("offers")) offers.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("shareOffers")) shareOffers.add(e.getAsJsonObject());
        // Contest times are hours from now, so that the seeded Live, Upcoming and Ended ones stay so.
        LocalDateTime base = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        for (JsonElement e : data.getAsJsonArray("contests")) {
            JsonObject c = e.getAsJsonObject();
            // With startOffsetHours -1 and endOffsetHours 2 at 14:37, base is 14:00, start 13:00
            // and end 16:00, so the contest is Live until 16:00.
            contests.add(new Contest(c, base.plusHours(c.get("startOffsetHours").getAsLong()),
                    base.plusHours(c.get("endOffsetHours").getAsLong())));
        }
        // The server listens on loopback only. Port 0 lets the system choose a free port, and
        // backlog 0 asks for the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- public API for tests and the launcher

    /** Starts a server on 127.0.0.1 on a free port. */
    public static ApiServer start() {
        try {
            // Port 0 binds any free port. url() reports the port actually bound.
            return new ApiServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        // The first argument must be a whole number, or parseInt throws NumberFormatException.
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("TaskHunt API stand-in listening on " + server.url());
    }

    public String url() {
        // This reads the bound address, so it gives the real port even when the server was created
        // with port 0.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 means stop does not wait for exchanges still in progress.
        http.stop(0);
    }

    /** The current one-time code made for that number, or null. */
    public synchronized String otpFor(String mobileNumber) {
        // This method and the others below are synchronized on the server, which is the lock
        // handle holds, so tests never see a request half applied.
        return otps.get(mobileNumber);
    }

    /** The referrer that GET /v1/post_click_id recorded for the device, or null. */
    public synchronized String referrerOf(String deviceId) {
        return referrers.get(deviceId);
    }

    /** The lowest app version that on_start accepts without force_update. */
    public synchronized void setMinimumAppVersion(int v) {
        minimumAppVersion = v;
    }

    /** Drops a token, as a server does when a session ends: on_start then answers doLogout. */
    public synchronized void forgetToken(String token) {
        // The user stays in byLogin with a null token, so the next login for that account issues a
        // new token (see login).
        User u = byToken.remove(token);
        if (u != null) u.token = null;
    }

    /** The token of the user who logged in with that login type and social id, or null. */
    public synchronized String tokenOf(String loginType, String socialId) {
        // The key is built exactly as login builds it, so a null login type matches "null|id".
        User u = byLogin.get(loginType + "|" + socialId);
        return u == null ? null : u.token;
    }

    /** Removes every offer and share offer, so that the lists come back empty. */
    public synchronized void clearOffers() {
        // Ids already in users' started lists stay there. inProgress skips any id that offer() can
        // no longer find.
        offers.clear();
        shareOffers.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String json;
        // The query and body are read outside the lock. Only route and serialisation run under it.
        try {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                json = GSON.toJson(route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body, ex.getRequestHeaders()));
            }
        } catch (ApiError e) {
            status = e.status;
            json = GSON.toJson(message(e.getMessage()));
        } catch (JsonParseException e) {
            status = 400;
            json = GSON.toJson(message("The request body is not the expected JSON"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = GSON.toJson(message("Server error: " + e));
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the exact byte count of the UTF-8 body, so the response is sent with a
        // fixed Content-Length.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * A part without '=' maps to "", and a repeated key keeps its last value. URLDecoder also
     * turns '+' into a space. For example, "a=1&b&a=x+y" gives a="x y" and b="". An empty query
     * string gives the single key "" with value "".
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private Object route(String method, String path, Map<String, String> q, String body, Headers headers) {
        // The token is set before dispatch, so onStart can see it even when it names no user.
        token = headers.getFirst("userid");
        // Every case except login, post_click_id and on_start calls me() first, so those endpoints
        // answer 401 without a valid session. A known path with the wrong method falls through to
        // the 404 below.
        switch (method + " " + path) {
            case "POST /v1/login": return login(JsonParser.parseString(body));
            case "GET /v1/post_click_id": return postClickId(q.get("referer"), q.get("device_id"));
            case "GET /v1/on_start": return onStart(headers.getFirst("appversion"));
            case "GET /v1/home": return home(me(), q.get("token"));
            case "GET /v1/offers": return page(offerList(me(), offers), q);
            case "GET /v1/share_offers": return page(offerList(me(), shareOffers), q);
            case "GET /v1/inprogress_offers": return page(inProgress(me()), q);
            case "GET /v1/get_first_offer": return firstOffer(me());
            case "GET /v1/sms_offer_details": me(); return obj("headline", str(sms, "headline"),
                    "description", fill(str(sms, "description"), "amount", money(sms, "amount")),
                    "banner", str(sms, "banner"), "logo", str(sms, "logo"));
            case "POST /v1/send_sms_offer": return sendSmsOffer(me());
            case "GET /v1/contests": return page(contestList(me()), q);
            case "GET /v1/earning_histories": return page(reversed(me().ledger), q);
            case "GET /v1/invite_screen_details": return inviteDetails(me());
            case "POST /v1/update_invite_code": return updateInviteCode(me(), q.get("invite_code"));
            case "POST /v1/update_mobile_number": return sendOtp(me(), q.get("mobile_number"), "otpSent");
            case "POST /v1/resend_otp": return sendOtp(me(), q.get("mobile_number"), "otpResent");
            case "POST /v1/verify_otp": return verifyOtp(me(), q.get("otp"), q.get("mobile_number"));
            case "GET /v1/initiate_transfer_request": return initiateTransfer(me(), q.get("amount"));
            case "POST /v1/transfer_amount_request": return requestTransfer(me(), q.get("amount"));
            default: break;
        }
        Matcher m;
        // Arguments are evaluated left to right, so me() runs before contest(): an unknown caller
        // gets 401 even when the contest id is also unknown.
        if (method.equals("GET") && (m = OFFER.matcher(path)).matches()) return offerDetail(me(), m.group(1));
        if (method.equals("GET") && (m = CONTEST.matcher(path)).matches()) return contestDetails(me(), contest(m.group(1)));
        if (method.equals("POST") && (m = JOIN.matcher(path)).matches()) return joinContest(me(), contest(m.group(1)));
        if (method.equals("GET") && (m = WINNERS.matcher(path)).matches()) return contestResults(me(), contest(m.group(1)));
        throw new ApiError(404, "No such endpoint: " + method + " " + path);
    }

    /** The user whose token came in the userid header; 401 when it is missing or unknown. */
    private User me() {
        User u = token == null ? null : byToken.get(token);
        if (u == null) throw new ApiError(401, "Your session has expired. Please log in again.");
        return u;
    }

    // ---------------------------------------------------------------- login and start-up

    private Object login(JsonElement body) {
        // Text that is not JSON at all fails in JsonParser and becomes 400 in handle. This check
        // catches valid JSON that is not an object, such as null or an array.
        if (!body.isJsonObject()) throw new ApiError(400, "The login request has no body");
        JsonObject b = body.getAsJsonObject();
        String socialId = str(b, "id");
        if (socialId == null || socialId.isBlank()) {
            // A missing id is not an HTTP error: the answer is 200 with status 1 in the body.
            return obj("status", 1, "message", "We could not read your account. Please try again.");
        }
        String loginType = str(b, "loginType");
        String key = loginType + "|" + socialId;
        User u = byLogin.get(key);
        boolean created = u == null;
        if (created) {
            u = new User();
            // The first user gets 1001 and the second 1002. This stays unique because users only
            // grow.
            u.id = String.valueOf(1001 + users.size());
            u.loginType = loginType;
            u.socialId = socialId;
            // The loop draws again whenever the code is already taken, so each invite code belongs
            // to one user.
            do {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 5; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                u.code = code.toString();
            } while (byCode.containsKey(u.code));
            u.inviteUrl = str(settings, "inviteUrlBase") + u.code;
            users.put(u.id, u);
            byLogin.put(key, u);
            byCode.put(u.code, u);
        }
        // keep overwrites a stored value only with a non-blank one, so a later login with empty
        // fields does not erase the profile.
        u.firstName = keep(str(b, "firstName"), u.firstName);
        u.lastName = keep(str(b, "lastName"), u.lastName);
        u.email = keep(str(b, "email"), u.email);
        u.image = keep(str(b, "profileImage"), u.image);
        u.deviceId = keep(str(b, "deviceId"), u.deviceId);
        u.gaid = keep(str(b, "gaid"), u.gaid);
        // The referral sent in the body wins. Otherwise the referrer recorded by post_click_id for
        // this device is used, and otherwise the earlier one. deviceId has just been updated, so
        // the lookup uses the device of this login.
        u.referrer = keep(str(b, "referral"), keep(referrers.get(u.deviceId), u.referrer));
        // The welcome bonus is given only when the account is created. It runs after the profile
        // fields so that the ledger entry carries the first name. coins are set directly, while
        // the credits go through credit and are therefore logged.
        if (created) {
            u.coins = new BigDecimal(str(newUser, "coins"));
            credit(u, new BigDecimal(str(newUser, "credits")), BigDecimal.ZERO, str(newUser, "creditText"), null);
        }
        // An existing session token is reused, so repeated logins give the same token. A new one
        // is issued only after forgetToken has cleared it.
        if (u.token == null) {
            u.token = UUID.randomUUID().toString();
            byToken.put(u.token, u);
        }
        return obj("status", 200, "message", created ? "Welcome to TaskHunt" : "Welcome back",
                "token", u.token, "myId", u.id);
    }

    private Object postClickId(String referer, String deviceId) {
        if (deviceId == null || deviceId.isBlank()) throw new ApiError(400, "device_id is missing");
        // This only records the referrer. It reaches a user at that device's next login, and a
        // later call for the same device replaces it.
        referrers.put(deviceId, referer);
        return status("Referrer recorded");
    }

    private Object onStart(String appVersion) {
        boolean old;
        try {
            // A missing header makes trim throw and a non-numeric one makes parseInt throw. Both
            // count as not old. With a minimum of 20, "19" gives force_update true and "20" gives
            // false.
            old = Integer.parseInt(appVersion.trim()) < minimumAppVersion;
        } catch (RuntimeException e) {
            old = false;
        }
        // doLogout is true only when a token was sent and is unknown. A request without the header
        // is never told to log out.
        boolean logout = token != null && !token.isBlank() && !byToken.containsKey(token);
        return obj("force_update", old, "doLogout", logout, "status", 200,
                "awsBucket", str(settings, "awsBucket"), "fileEndpoint", str(settings, "fileEndpoint"));
    }

    // ---------------------------------------------------------------- home and wallet

    private Object home(User u, String fcmToken) {
        // The FCM token is stored only when a non-blank value is sent, so calls without it keep
        // the last one.
        if (fcmToken != null && !fcmToken.isBlank()) u.fcmToken = fcmToken;
        List<JsonObject> open = notStarted(u);
        BigDecimal points = BigDecimal.ZERO;
        // The offered points total only offers not yet opened. For example, offers worth 10 and 25
        // with the first opened give 25 points and an offer count of 1.
        for (JsonObject o : open) points = points.add(new BigDecimal(str(o, "coins")));
        BigDecimal pendingAmount = BigDecimal.ZERO;
        int pending = 0;
        String pendingPhone = null;
        for (Transfer t : u.transfers) {
            if (!t.status.equals("Pending")) continue;
            pending++;
            pendingAmount = pendingAmount.add(t.amount);
            // With several pending transfers, the phone reported is that of the last one.
            pendingPhone = t.mobile;
        }
        Map<String, Object> home = obj("image", u.image, "contestBannerimage", str(settings, "contestBannerimage"),
                "userId", u.id, "name", name(u), "coin", plain(u.coins), "walletAmount", plain(u.balance),
                "total_earned_amount", plain(u.earned), "total_transferred_amount", plain(u.transferred),
                "inviteUrl", u.inviteUrl, "inviteText", personal(str(texts, "inviteText"), u),
                "walletHeadlinetext", str(wallet, "headline"), "walletButtontext", str(wallet, "button"),
                "walletAmounttext", str(wallet, "amountText"), "walletvalidDatetext", str(wallet, "validDateText"),
                "currency", currency, "mobilenumberVerified", u.verified,
                "transferRequests", !u.transfers.isEmpty(), "is_sms_offers_disabled", smsDisabled(u),
                "mobileNumber", u.mobile);
        for (String k : new String[]{"minimum", "maximum", "firstMinimum"}) {
            // "minimum" gives mintransferAmount, "maximum" gives maxtransferAmount, and
            // "firstMinimum" gives firsttransferAmount. Each also gets a matching "text" field
            // filled with the amount and currency.
            String field = k.equals("firstMinimum") ? "firsttransferAmount" : k.substring(0, 3) + "transferAmount";
            home.put(field, str(rules, k));
            home.put(field + "text", fill(str(rules, k + "Text"), "amount", money(rules, k)));
        }
        // putAll appends these entries after the ones above, in this order, because obj builds a
        // LinkedHashMap.
        home.putAll(obj("available_point", fill(str(texts, "availablePoint"), "points", plain(points)),
                "pending_transactions_count", pending, "pending_transfer_amount", plain(pendingAmount),
                "transfer_request_phone_number", pendingPhone,
                "available_offer", fill(str(texts, "availableOffer"), "count", String.valueOf(open.size()))));
        return home;
    }

    /** The amount of a transfer request, after the same checks as the wallet screen makes. */
    private BigDecimal checkTransfer(User u, String text) {
        // The checks run in this order, and the first failure is the one reported.
        if (!u.verified || u.mobile == null) throw new ApiError(403, "Please verify your mobile number first");
        BigDecimal amount;
        try {
            // A missing amount makes trim throw, and this is reported as an invalid amount, the
            // same as unparsable text.
            amount = new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "Please enter a valid amount");
        }
        if (amount.signum() <= 0) throw new ApiError(400, "Please enter an amount above 0");
        boolean first = u.transfers.isEmpty();
        // A user with no transfers yet is held to firstMinimum instead. For example, with
        // firstMinimum 50, minimum 20 and a balance of 80, a first request of 60 passes. A second
        // request of 30 is then refused because the balance is 20.
        BigDecimal min = new BigDecimal(str(rules, first ? "firstMinimum" : "minimum"));
        BigDecimal max = new BigDecimal(str(rules, "maximum"));
        if (amount.compareTo(min) < 0) {
            throw new ApiError(400, (first ? "Your first transfer must be at least " : "The minimum transfer is ") + cash(min));
        }
        if (amount.compareTo(max) > 0) throw new ApiError(400, "The maximum transfer is " + cash(max));
        if (amount.compareTo(u.balance) > 0) {
            throw new ApiError(400, "Your wallet balance of " + cash(u.balance) + " is less than " + cash(amount));
        }
        return amount;
    }

    private Object initiateTransfer(User u, String text) {
        // This only validates and returns confirmation text; nothing changes. requestTransfer
        // repeats the checks because the balance may have changed in between.
        BigDecimal amount = checkTransfer(u, text);
        return status(fill(str(rules, "confirmText"), "amount", cash(amount), "mobile", u.mobile));
    }

    private Object requestTransfer(User u, String text) {
        BigDecimal amount = checkTransfer(u, text);
        // The amount leaves the balance and is added to transferred, while earned stays the same.
        u.balance = u.balance.subtract(amount);
        u.transferred = u.transferred.add(amount);
        u.transfers.add(new Transfer(amount, u.mobile));
        u.ledger.add(obj("action", "Transfer request", "amount", plain(amount), "created_at", now(),
                "mobileNumber", u.mobile, "status", "Pending", "color_code", "#F5A623", "transactionType", "debit",
                "userfirstName", u.firstName, "walletBalance", plain(u.balance)));
        return status(fill(str(rules, "requestedText"), "amount", cash(amount), "mobile", u.mobile));
    }

    private Object sendOtp(User u, String mobile, String text) {
        if (mobile == null || mobile.isBlank()) throw new ApiError(400, "Please enter your mobile number");
        // The code is always six digits: 4217 becomes "004217". A new code replaces the last one
        // for that number, so after a resend only the latest code works.
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, code);
        // update_mobile_number keeps the number, unverified, so that home reports it until verify_otp.
        if (text.equals("otpSent") && !u.verified) u.mobile = mobile;
        System.out.println("[ApiServer] one-time code for " + mobile + " (user " + u.id + "): " + code);
        // text is both the endpoint's kind and the key of its message in texts.
        return status(fill(str(texts, text), "mobile", mobile));
    }

    private Object verifyOtp(User u, String otp, String mobile) {
        // Codes are looked up by number alone. The caller's own number does not matter, and
        // surrounding spaces in the entered code are ignored.
        String code = mobile == null ? null : otps.get(mobile);
        if (code == null || otp == null || !code.equals(otp.trim())) {
            throw new ApiError(400, "The code is wrong or has expired");
        }
        // The code is removed once used, so the same code cannot verify twice.
        otps.remove(mobile);
        u.mobile = mobile;
        u.verified = true;
        return obj("message", fill(str(texts, "otpVerified"), "mobile", mobile), "mobileNumber", mobile,
                "mobilenumberVerified", true);
    }

    // ---------------------------------------------------------------- offers

    private List<JsonObject> offerList(User u, List<JsonObject> source) {
        List<JsonObject> list = new ArrayList<>();
        // This lists every offer, started or not, in seed order and without the detail-only
        // fields.
        for (JsonObject o : source) list.add(offerJson(o, u, false));
        return list;
    }

    /** The user's started offers, the last opened first. */
    private List<JsonObject> inProgress(User u) {
        List<JsonObject> list = new ArrayList<>();
        // Share offers can be started too, because offer() searches both lists. Ids whose offer is
        // gone are skipped.
        for (String id : reversed(u.started)) {
            JsonObject o = offer(id);
            if (o != null) list.add(offerJson(o, u, false));
        }
        return list;
    }

    private List<JsonObject> notStarted(User u) {
        List<JsonObject> list = new ArrayList<>();
        // Only regular offers count here. Opened share offers never affect home or firstOffer.
        for (JsonObject o : offers) if (!u.started.contains(str(o, "id"))) list.add(o);
        return list;
    }

    private Object firstOffer(User u) {
        List<JsonObject> open = notStarted(u);
        // When every offer has been opened, offerId is null and drops out of the JSON.
        return obj("offerId", open.isEmpty() ? null : str(open.get(0), "id"));
    }

    private Object offerDetail(User u, String id) {
        JsonObject o = offer(id);
        if (o == null) throw new ApiError(404, "This offer is no longer available");
        // Opening the detail is what starts an offer. It is added once, so it leaves the home
        // totals and firstOffer and appears in progress.
        if (!u.started.contains(id)) u.started.add(id);
        return offerJson(o, u, true);
    }

    private JsonObject offer(String id) {
        // Regular offers are searched first, so if an id is in both lists the regular offer wins.
        for (List<JsonObject> source : List.of(offers, shareOffers)) {
            for (JsonObject o : source) if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    /** An offer as OfferListModel (or OfferDetailModel with its share text and steps) for that user. */
    private JsonObject offerJson(JsonObject o, User u, boolean detail) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!detail && (e.getKey().equals("steps") || e.getKey().equals("share_text"))) continue;
            JsonElement v = e.getValue();
            // Every string field of the offer has the user's placeholders filled. Numbers,
            // booleans, arrays and objects are added as they stand.
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) v = new JsonPrimitive(personal(v.getAsString(), u));
            out.add(e.getKey(), v);
        }
        // An offer's own currency field takes precedence over the server-wide one.
        if (!out.has("currency")) out.addProperty("currency", currency);
        return out;
    }

    private boolean smsDisabled(User u) {
        return settings.get("smsOffersDisabled").getAsBoolean() || u.smsOfferDone;
    }

    private Object sendSmsOffer(User u) {
        // This check comes first, so a user who has finished the offer gets 409 even when the
        // offer is switched off for everyone.
        if (u.smsOfferDone) throw new ApiError(409, "You have already completed the SMS offer");
        if (smsDisabled(u)) throw new ApiError(403, "The SMS offer is not available now");
        u.smsOfferDone = true;
        credit(u, new BigDecimal(str(sms, "amount")), new BigDecimal(str(sms, "coins")), "SMS offer", str(sms, "headline"));
        return status(fill(str(sms, "creditedText"), "amount", money(sms, "amount")));
    }

    // ---------------------------------------------------------------- contests

    private Contest contest(String id) {
        // This is a linear search in seed order. An unknown id ends the request with 404.
        for (Contest c : contests) if (id.equals(str(c.data, "id"))) return c;
        throw new ApiError(404, "This contest does not exist");
    }

    private static int rank(String status) {
        // Any status other than Live or Upcoming ranks last.
        return status.equals("Live") ? 0 : status.equals("Upcoming") ? 1 : 2;
    }

    /** Live contests first, then Upcoming, then Ended. */
    private List<Map<String, Object>> contestList(User u) {
        List<Contest> sorted = new ArrayList<>(contests);
        // List.sort is stable, so contests with the same status keep their seed order.
        sorted.sort(Comparator.comparingInt(c -> rank(c.status())));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Contest c : sorted) list.add(contestJson(c, u));
        return list;
    }

    private Map<String, Object> contestJson(Contest c, User u) {
        return obj("id", str(c.data, "id"), "name", str(c.data, "name"), "contestType", str(c.data, "contestType"),
                "startDate", DAY.format(c.start), "endDate", DAY.format(c.end),
                "startTime", TIME.format(c.start), "endTime", TIME.format(c.end),
                "startDatetime", DAY_TIME.format(c.start), "endDatetime", DAY_TIME.format(c.end),
                "currentStatus", c.status(), "countryName", str(c.data, "countryName"),
                "participated_status", c.joined.contains(u.id), "description", str(c.data, "description"));
    }

    private Object contestDetails(User u, Contest c) {
        Map<String, Object> out = contestJson(c, u);
        out.put("dateofResult", DAY.format(c.end));
        // The prize is passed on as the seeded JSON, whatever its shape.
        out.put("contestPrize", c.data.get("contestPrize"));
        return out;
    }

    private Object joinContest(User u, Contest c) {
        String status = c.status();
        if (status.equals("Upcoming")) throw new ApiError(400, "This contest has not started yet");
        if (status.equals("Ended")) throw new ApiError(400, "This contest has ended");
        // Only a Live contest can be joined, and Set.add returning false marks a repeated join.
        if (!c.joined.add(u.id)) throw new ApiError(409, "You have already joined this contest");
        return status(fill(str(texts, "contestJoined"), "name", str(c.data, "name")));
    }

    /**
     * The results of an ended contest with status "200". Before the end the answer is HTTP 200 with
     * status "417" and a message: ContestResultsActivity shows that message for a successful body
     * whose status is "417" (an HTTP error would only show its own placeholder text).
     */
    private Object contestResults(User u, Contest c) {
        Map<String, Object> out = contestJson(c, u);
        out.put("dateofResult", DAY.format(c.end));
        if (!c.status().equals("Ended")) {
            out.put("status", "417");
            out.put("message", fill(str(texts, "resultsPending"), "name", str(c.data, "name"), "end", DAY_TIME.format(c.end)));
            return out;
        }
        JsonArray winners = c.data.getAsJsonArray("winners");
        String position = "-", points = "0";
        // A user not in the seeded winners keeps position "-" and points "0".
        for (JsonElement w : winners) {
            if (u.id.equals(str(w.getAsJsonObject(), "id"))) {
                position = str(w.getAsJsonObject(), "rank");
                points = str(w.getAsJsonObject(), "total_points");
            }
        }
        out.putAll(obj("status", "200", "message", "Results of " + str(c.data, "name"), "currentPoints", points,
                "currentPosition", position,
                "totalParticipants", String.valueOf(c.data.get("participants").getAsInt() + c.joined.size()),
                "referral_url", u.inviteUrl, "referral_code", u.code, "contestWinners", winners));
        return out;
    }

    // ---------------------------------------------------------------- invites and credits

    private Object inviteDetails(User u) {
        return obj("message_one", inviteText("messageOne"), "message_two", inviteText("messageTwo"),
                "banner", str(invite, "banner"), "referral_url", u.inviteUrl, "referral_code", u.code);
    }

    private String inviteText(String key) {
        // Both credit placeholders are filled with the currency prefix, for example "$10".
        return fill(str(invite, key), "referrerCredit", money(invite, "referrerCredit"), "inviteeCredit", money(invite, "inviteeCredit"));
    }

    private Object updateInviteCode(User u, String text) {
        // The code is trimmed and upper-cased, so " ab2cd" matches "AB2CD". A missing parameter
        // counts as empty.
        String code = text == null ? "" : text.trim().toUpperCase();
        if (code.isEmpty()) throw new ApiError(400, "Please enter an invite code");
        if (u.usedInviteCode != null) throw new ApiError(409, "You have already used an invite code");
        if (code.equals(u.code)) throw new ApiError(400, "You cannot use your own invite code");
        User referrer = byCode.get(code);
        if (referrer == null) throw new ApiError(404, "This invite code does not exist");
        // An invite code can be applied once per user, and the credits go to both sides. The
        // invitee's ledger gets the bonus, and the referrer's ledger names the invitee.
        u.usedInviteCode = code;
        credit(u, new BigDecimal(str(invite, "inviteeCredit")), BigDecimal.ZERO, "Invite code bonus", null);
        credit(referrer, new BigDecimal(str(invite, "referrerCredit")), BigDecimal.ZERO, "Friend joined: " + name(u), null);
        return status(inviteText("appliedText"));
    }

    private void credit(User u, BigDecimal amount, BigDecimal coins, String action, String offerName) {
        // A credit raises the balance and earned by the same amount. The ledger entry records the
        // number the user has at that moment and the balance after the credit.
        u.balance = u.balance.add(amount);
        u.earned = u.earned.add(amount);
        u.coins = u.coins.add(coins);
        u.ledger.add(obj("action", action, "amount", plain(amount), "created_at", now(), "mobileNumber", u.mobile,
                "offerName", offerName, "status", "Success", "color_code", "#2E7D32", "transactionType", "credit",
                "userfirstName", u.firstName, "walletBalance", plain(u.balance)));
    }

    // ---------------------------------------------------------------- helpers

    /** One page (numbered from 1) of the list; empty past the end. */
    private <T> List<T> page(List<T> all, Map<String, String> q) {
        int page;
        try {
            // The pagination parameter defaults to 1, and values below 1 are treated as 1. With a
            // pageSize of 10, page 3 covers items 20 to 29: a list of 25 gives 5 items, and page 4
            // gives none.
            page = Math.max(1, Integer.parseInt(q.getOrDefault("pagination", "1")));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "pagination must be a page number");
        }
        int from = (page - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        // The page is a new list, so later changes to the source do not show through it.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static <T> List<T> reversed(List<T> list) {
        // The copy is reversed, so the user's own list keeps its oldest-first order.
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private String personal(String text, User u) {
        return fill(text, "userId", u.id, "referralCode", u.code, "inviteUrl", u.inviteUrl,
                "referrerCredit", money(invite, "referrerCredit"));
    }

    /** Replaces each {key} of the template by its value. */
    private static String fill(String template, String... keyValues) {
        String s = template;
        // Each pair replaces every occurrence of its placeholder, and a null value is written as
        // "null". An unpaired last key is ignored. For example, fill("{amount} to {mobile}",
        // "amount", "$50", "mobile", "555") gives "$50 to 555".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            s = s.replace("{" + keyValues[i] + "}", String.valueOf(keyValues[i + 1]));
        }
        return s;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Every key must be a String, or the cast throws and the request ends in a 500. The map
        // keeps insertion order, which is the order the fields appear in the JSON.
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> message(String text) {
        return obj("message", text);
    }

    private static Map<String, Object> status(String text) {
        // Unlike message, this adds "status": 200 as a number in the body. Refusals use message
        // alone.
        return obj("message", text, "status", 200);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key and a JSON null both give null. A number comes back as its text, so 25
        // gives "25".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String keep(String value, String old) {
        // A blank value counts as absent.
        return value == null || value.isBlank() ? old : value;
    }

    private static String name(User u) {
        // trim drops the spare space when either part is missing, so a missing last name gives
        // "Ann" and no name at all gives "".
        return ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
    }

    private static String plain(BigDecimal v) {
        // Zero of any scale gives "0". Otherwise trailing zeros go and there is no exponent: 12.50
        // gives "12.5" and 100 gives "100".
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private String cash(BigDecimal v) {
        return currency + plain(v);
    }

    private String money(JsonObject o, String key) {
        // The seeded value must be numeric text, or the BigDecimal constructor throws.
        return cash(new BigDecimal(str(o, key)));
    }

    private static String now() {
        // This is local time with no zone, in the STAMP pattern used for ledger entries.
        return STAMP.format(LocalDateTime.now());
    }
}
