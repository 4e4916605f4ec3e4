// Stand-in for the SDK backend server (not available): JDK HttpServer, in-memory state. Run: java stubs/server/SdkServer.java PORT
// Speaks the project's SDK wire protocol: every POST body is a JSON object signed with MD5(values in key order + access_key),
// every answer is {"code":200|error,"msg":...,"data":...}. GET /state dumps the whole state for tests.
// Chinese texts are written as unicode escapes so the file compiles under any default encoding.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Runs an in-memory backend. handle reads each request and route picks the endpoint. params and
 * signOk turn the body into a sorted string map and check its signature, and each endpoint method
 * then changes the shared maps and lists and returns an ok or err envelope that toJson renders.
 * Users, tokens and orders are created on demand by login, token_login and google/create, and most
 * other endpoints then look the user up by user_id. handle calls route inside synchronized (this),
 * so the worker threads never run endpoint code at the same time. Json and write are the parser
 * and writer used both for requests and for the config file read in main.
 */
public class SdkServer {

    /**
     * Accepted real names are 2 to 25 characters from U+4E00 to U+9FA5, then any number of
     * 2-to-5-character parts, each preceded by U+00B7. matches() is used, so the whole name must
     * fit.
     */
    static final Pattern NAME = Pattern.compile("[\u4E00-\u9FA5]{2,25}(?:\u00B7[\u4E00-\u9FA5]{2,5})*");
    /**
     * Matches 15-digit numbers: eight digits not starting with 0, a month field 00-12, a day
     * field, then three digits. Characters 6 to 11 are the yymmdd birthday, e.g. 123456990101123
     * gives 990101.
     */
    static final Pattern ID15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
    /**
     * Matches 18-character numbers: six digits, a four-digit year not starting with 0, month and
     * day fields, three digits and a digit or X/x. Characters 6 to 13 are yyyyMMdd, e.g.
     * 123456200001011234 gives 20000101.
     */
    static final Pattern ID18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$");
    /**
     * STRICT resolving with the proleptic year uuuu makes impossible dates such as 20010229 or
     * 19990001 fail instead of being adjusted.
     */
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    /**
     * Local-time stamp that createOrder puts into order numbers.
     */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * One record is shared by users, accounts and, for token logins, tokens, so a change made
     * through one lookup is seen through all.
     */
    static final class User {
        final String id, account;
        /**
         * These stay empty until login or token_login sets token and certificate sets the identity
         * fields; password is "" for users made by token_login.
         */
        String password, token = "", realName = "", idcard = "", birthday = "";
        boolean certified, adult;
        /**
         * Epoch milliseconds of the latest login, 0 if none; anti() reports zero play and online
         * time while it is 0.
         */
        long loginTime;
        /**
         * A new user starts with 100 points and 0 ptb; jfPtb moves amounts from points to ptb.
         */
        int points = 100, ptb;
        /**
         * ISO dates of sign-ins; the set drops same-day repeats, so its size counts distinct days.
         */
        final TreeSet<String> signIns = new TreeSet<>();
        /**
         * Both lists grow in time order; msgList reads messages backwards to return the newest
         * first.
         */
        final List<Map<String, Object>> messages = new ArrayList<>(), talkingCodes = new ArrayList<>();

        User(String id, String account, String password) {
            this.id = id;
            this.account = account;
            this.password = password;
        }

        /**
         * Age code used by user() and anti(): "0" not certified, "2" certified adult, "3"
         * certified under 18.
         */
        String ageStatus() {
            return !certified ? "0" : adult ? "2" : "3";
        }
    }

    /**
     * accessKey is the suffix appended to the joined values before hashing in signOk.
     */
    final String accessKey, gameId, gameName;
    /**
     * Start time in epoch milliseconds; the constructor derives gift times from it in seconds.
     */
    final long startTime = System.currentTimeMillis();
    final Map<String, User> users = new LinkedHashMap<>();          // by user id
    final Map<String, User> accounts = new LinkedHashMap<>();       // by account
    /**
     * Only token_login fills this map. A token issued by login is not here, so sending it to
     * token_login registers a new fb_ user.
     */
    final Map<String, User> tokens = new LinkedHashMap<>();         // token_login tokens
    /**
     * Orders keyed by out_trade_no in creation order; each holds the client's signed fields plus a
     * status of created, verified or consumed.
     */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /**
     * roles keeps one entry per user, server and role triple; adReports keeps every accepted
     * report; gifts holds the three seeded packs.
     */
    final List<Map<String, Object>> roles = new ArrayList<>(), adReports = new ArrayList<>(), gifts = new ArrayList<>();
    /**
     * Only grows, so order numbers stay distinct even when two orders share the same second.
     */
    int orderSeq;

    /**
     * A key missing from config becomes the text "null" through String.valueOf.
     */
    SdkServer(Map<String, Object> config) {
        accessKey = String.valueOf(config.get("access_key"));
        gameId = String.valueOf(config.get("gameid"));
        gameName = String.valueOf(config.get("gamename"));
        // t0 is the start time in epoch seconds. For example, the first pack opens one day before
        // t0 and ends 30 days (2,592,000 s) after it, while the third has end time "0".
        long t0 = startTime / 1000, day = 86400;
        gifts.add(gift("1", "\u65B0\u624B\u793C\u5305", 0, "1", 500, "\u91D1\u5E01x1000\u3001\u4F53\u529Bx50", t0 - day, String.valueOf(t0 + 30 * day)));
        gifts.add(gift("2", "VIP\u793C\u5305", 3, "0", 100, "\u94BB\u77F3x200\u3001\u52A0\u901F\u5361x5", t0, String.valueOf(t0 + 7 * day)));
        gifts.add(gift("3", "\u6BCF\u65E5\u793C\u5305", 0, "0", 9999, "\u91D1\u5E01x200", t0 - day, "0"));
    }

    /**
     * vip and surplus stay ints while the times are strings. received_by is an internal list of
     * user ids that giftList turns into a received flag and strips from its output.
     */
    Map<String, Object> gift(String id, String name, int vip, String novice, int surplus, String digest, long start, String end) {
        return map("gift_id", id, "game_id", gameId, "giftbag_name", name, "vip", vip, "novice", novice, "surplus", surplus,
                "digest", digest, "icon", "", "start_time", String.valueOf(start), "end_time", end, "received_by", new ArrayList<String>());
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        // Removes every leading slash, so /sdk/login and //sdk/login both route as sdk/login.
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The collections are plain LinkedHashMap and ArrayList shared by four executor
            // threads, so each route call runs under this lock.
            synchronized (this) {
                reply = route(path, body);
            }
        } catch (RuntimeException e) {
            // Unchecked failures become a code-500 envelope but are still sent with HTTP 200; an
            // IOException while reading the body propagates instead.
            reply = err(500, String.valueOf(e));
        }
        byte[] out = toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // Only the unknown-path error gets HTTP 404; every other reply, errors included, is HTTP
        // 200 with the real code in the body.
        ex.sendResponseHeaders(Integer.valueOf(404).equals(reply.get("code")) ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Routing runs in stages: unsigned paths, then the path whitelist and signature gate, then
     * endpoints needing no user, then endpoints needing an existing user.
     */
    Map<String, Object> route(String path, String body) {
        // state and helper_info answer without reading or checking the body.
        if (path.equals("state")) return state();
        if (path.equals("sdk/helper_info")) return helperInfo();
        if (!List.of("sdk/login", "sdk/token_login", "sdk/user_info", "sdk/user_center", "sdk/sign_data", "sdk/certificate",
                "sdk/anti_addiction", "sdk/anti_addiction_query", "sdk/talking_code", "sdk/upload_role", "sdk/pay_check",
                "sdk/google/create", "sdk/google/verify", "sdk/google/consume", "sdk/google/order_info", "sdk/gift_list",
                "sdk/jf_ptb", "sdk/msg_list", "sdk/ad_report").contains(path)) {
            return err(404, "not found: /" + path);
        }
        Map<String, String> p = params(body);
        // A body that is not a JSON object, a missing sign and a wrong sign all give 1001.
        if (p == null || !signOk(p)) return err(1001, "\u7B7E\u540D\u9519\u8BEF");
        // These endpoints work on orders, tokens or reports directly and do not require a known
        // user_id.
        switch (path) {
            case "sdk/login": return login(p);
            case "sdk/token_login": return tokenLogin(p);
            case "sdk/google/create": return createOrder(p);
            case "sdk/google/verify": return verifyOrder(p);
            case "sdk/google/consume": return consumeOrder(p);
            case "sdk/google/order_info": return orderInfo(p);
            case "sdk/ad_report": return adReport(p);
            default: break;
        }
        // Every remaining path needs a user found by user_id; only user_info may fall back to the
        // account field.
        User u = users.get(p.get("user_id"));
        if (u == null && path.equals("sdk/user_info")) u = accounts.get(p.get("account"));
        if (u == null) return err(1005, "\u7528\u6237\u4E0D\u5B58\u5728");
        switch (path) {
            case "sdk/user_info":
            case "sdk/user_center": return ok(user(u));
            case "sdk/sign_data": return signData(u);
            case "sdk/certificate": return certificate(u, p);
            case "sdk/anti_addiction":
            case "sdk/anti_addiction_query": return ok(anti(u));
            case "sdk/talking_code":
                // Stored without validation; a field that was not sent is stored as null.
                u.talkingCodes.add(map("type", p.get("type"), "talking_code", p.get("talking_code"), "time", now()));
                return ok(map());
            case "sdk/upload_role": return uploadRole(u, p);
            case "sdk/pay_check":
                // A certified user gets real_pay_status 0; anyone else gets 1 with a notice until
                // certificate succeeds.
                return ok(u.certified ? map("real_pay_status", 0, "real_pay_msg", "")
                        : map("real_pay_status", 1, "real_pay_msg", "\u6839\u636E\u56FD\u5BB6\u89C4\u5B9A\uFF0C\u5145\u503C\u524D\u8BF7\u5148\u5B8C\u6210\u5B9E\u540D\u8BA4\u8BC1"));
            case "sdk/gift_list": return giftList(u, p);
            case "sdk/jf_ptb": return jfPtb(u, p);
            // sdk/msg_list is the only whitelisted path left, so the default branch serves it.
            default: return msgList(u, p);
        }
    }

    /** The body's JSON object as strings (null -> ""), or null when it is not a JSON object. */
    static Map<String, String> params(String body) {
        Object v;
        try {
            // Bad syntax, bad numbers and unterminated strings all surface as RuntimeException and
            // become null, which route reports as a signature error.
            v = Json.parse(body);
        } catch (RuntimeException e) {
            return null;
        }
        if (!(v instanceof Map)) return null;
        // TreeMap keeps keys ascending, the order signOk relies on. Numbers were parsed to Long or
        // Double, so 1.50 is rendered as 1.5 and 1e2 as 100.0, and the sign is checked against
        // that rendering.
        Map<String, String> p = new TreeMap<>();
        ((Map<?, ?>) v).forEach((k, x) -> p.put((String) k, x == null ? "" : x instanceof String ? (String) x
                : x instanceof Map || x instanceof List ? toJson(x) : String.valueOf(x)));
        return p;
    }

    boolean signOk(Map<String, String> p) {
        // Only values are joined, without keys or separators. For example,
        // {"b":"2","a":1,"sign":s} joins to "12" and passes only when s is md5("12" + accessKey)
        // in lowercase hex.
        StringBuilder b = new StringBuilder();
        p.forEach((k, v) -> {
            if (!k.equals("sign")) b.append(v);   // p is a TreeMap: ascending key order
        });
        // A missing sign gives null here, so the comparison fails.
        return md5(b + accessKey).equals(p.get("sign"));
    }

    // ---- endpoints ----

    Map<String, Object> login(Map<String, String> p) {
        // Login doubles as registration: an unknown account is created with the given password.
        String account = p.get("account"), password = p.get("password");
        if (empty(account) || empty(password)) return err(1003, "\u8D26\u53F7\u6216\u5BC6\u7801\u4E3A\u7A7A");
        User u = accounts.get(account);
        if (u == null) u = register(account, password);
        else if (!u.password.equals(password)) return err(1002, "\u5BC6\u7801\u9519\u8BEF");
        // Each login issues a new token from the id and nanoTime, replacing the previous one; it
        // is not added to tokens.
        u.token = md5(u.id + ":" + System.nanoTime());
        u.loginTime = System.currentTimeMillis();
        return ok(user(u));
    }

    Map<String, Object> tokenLogin(Map<String, String> p) {
        String token = p.get("token");
        if (empty(token)) return err(1004, "token\u4E3A\u7A7A");
        User u = tokens.get(token);
        if (u == null) {
            // An unknown token creates a user whose account is fb_ plus at most the first 8 token
            // characters, e.g. abcdefghij gives fb_abcdefgh.
            u = register("fb_" + token.substring(0, Math.min(8, token.length())), "");
            tokens.put(token, u);
        }
        // The user's token is the sent token itself, not a generated one.
        u.token = token;
        u.loginTime = System.currentTimeMillis();
        return ok(user(u));
    }

    User register(String account, String password) {
        // Ids count up from 10001 by map size, e.g. the third user gets 10003; nothing here
        // removes users, so ids do not repeat.
        User u = new User(String.valueOf(10001 + users.size()), account, password);
        users.put(u.id, u);
        accounts.put(account, u);
        message(u, "\u6B22\u8FCE", "\u6B22\u8FCE\u6765\u5230" + gameName + "\uFF01");
        return u;
    }

    Map<String, Object> signData(User u) {
        LocalDate today = LocalDate.now();
        u.signIns.add(today.toString());
        // Monday of the current week. optionA to optionG mark Monday to Sunday, e.g. sign-ins on
        // Monday and on today, a Wednesday, give A=1 and C=1.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        Map<String, Object> switches = new LinkedHashMap<>();
        for (int d = 0; d < 7; d++) {
            switches.put("option" + (char) ('A' + d), u.signIns.contains(monday.plusDays(d).toString()) ? 1 : 0);
        }
        // level counts every distinct sign-in day so far, not only this week.
        return ok(map("level", u.signIns.size(), "switches", switches));
    }

    Map<String, Object> certificate(User u, Map<String, String> p) {
        // Certification happens once; a repeat call is refused before any field is checked.
        if (u.certified) return err(1409, "\u5DF2\u5B9E\u540D\u8BA4\u8BC1\uFF0C\u8BF7\u52FF\u91CD\u590D\u8BA4\u8BC1");
        // A missing idcard becomes "", which neither pattern matches.
        String name = p.get("real_name"), id = nz(p.get("idcard"));
        if (name == null || !NAME.matcher(name).matches()) return err(1006, "\u59D3\u540D\u683C\u5F0F\u9519\u8BEF");
        // ID18 is tried first; a 15-digit birthday gets the prefix 19, e.g. 990101 becomes
        // 19990101.
        String birthday = ID18.matcher(id).matches() ? id.substring(6, 14)
                : ID15.matcher(id).matches() ? "19" + id.substring(6, 12) : null;
        LocalDate birth = birthday == null ? null : date(birthday);
        // The patterns let through month 00 and day 31 in any month, so the strict parse here is
        // what rejects such dates with 1007.
        if (birth == null) return err(1007, "\u8BC1\u4EF6\u53F7\u7801\u9519\u8BEF");
        u.certified = true;
        u.realName = name;
        u.idcard = id;
        u.birthday = birthday;
        // Adult means at least 18 full years by today in the system zone, e.g. someone born
        // 20000101 is an adult from 20180101 onward.
        u.adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
        message(u, "\u5B9E\u540D\u8BA4\u8BC1", "\u5B9E\u540D\u8BA4\u8BC1\u6210\u529F\uFF1A" + name);
        return ok(map());
    }

    Map<String, Object> anti(User u) {
        long now = System.currentTimeMillis();
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Play time counts from the later of login and midnight, so a login at 23:50 checked at
        // 00:30 gives 30 minutes of play but 2400 seconds online.
        long playMinutes = u.loginTime == 0 ? 0 : (now - Math.max(u.loginTime, dayStart)) / 60000;
        long onlineSeconds = u.loginTime == 0 ? 0 : (now - u.loginTime) / 1000;
        // The limits and reminder thresholds are fixed strings; auth_status is the age code as a
        // number.
        return map("anti_addiction_switch", "1", "anti_addiction_mode", "2", "auth_status", Integer.parseInt(u.ageStatus()),
                "real_name_flag", 1, "auth_type", "\u6839\u636E\u56FD\u5BB6\u89C4\u5B9A\uFF0C\u6E38\u620F\u7528\u6237\u9700\u8981\u8FDB\u884C\u5B9E\u540D\u8BA4\u8BC1", "talking_code", "",
                "remind_time", 0, "play_time_limit", "90", "play_time", playMinutes,
                "first_reminder_time", "30", "second_reminder_time", "60", "force_logout_time", "90",
                "online_time", onlineSeconds,
                "first_reminder_text", "\u60A8\u4ECA\u65E5\u5DF2\u6E38\u620F30\u5206\u949F\uFF0C\u8BF7\u6CE8\u610F\u4F11\u606F",
                "second_reminder_text", "\u60A8\u4ECA\u65E5\u5DF2\u6E38\u620F60\u5206\u949F\uFF0C\u5373\u5C06\u5230\u8FBE\u9632\u6C89\u8FF7\u9650\u5236");
    }

    Map<String, Object> uploadRole(User u, Map<String, String> p) {
        Map<String, Object> role = new LinkedHashMap<>();
        // Every listed field except player_reserve must be non-empty, else 1008. Values keep this
        // order, with player_reserve stored as "" when absent.
        for (String k : List.of("user_id", "game_id", "server_id", "server_name", "role_id", "role_name", "role_level", "combat", "player_reserve")) {
            if (!k.equals("player_reserve") && empty(p.get(k))) return err(1008, "\u89D2\u8272\u4FE1\u606F\u4E0D\u5B8C\u6574");
            role.put(k, nz(p.get(k)));
        }
        // Re-uploading the same user, server and role replaces the old entry and moves it to the
        // end of the list.
        roles.removeIf(r -> r.get("user_id").equals(role.get("user_id")) && r.get("server_id").equals(role.get("server_id"))
                && r.get("role_id").equals(role.get("role_id")));
        role.put("time", now());
        roles.add(role);
        message(u, "\u89D2\u8272", "\u89D2\u8272" + role.get("role_name") + "\uFF08" + role.get("server_name") + "\uFF09\u5DF2\u4E0A\u4F20");
        return ok(map());
    }

    Map<String, Object> createOrder(Map<String, String> p) {
        // Only product_id and price are required; user_id is not checked.
        if (empty(p.get("product_id")) || empty(p.get("price"))) return err(1010, "\u53C2\u6570\u9519\u8BEF");
        // The number is GP, then 14 timestamp digits, then the counter padded to at least four
        // digits, e.g. counter 7 gives 0007 and 12345 stays five digits.
        String no = "GP" + LocalDateTime.now().format(STAMP) + String.format("%04d", ++orderSeq);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("out_trade_no", no);
        // Every signed field except sign is copied, so product_name, price and user_id are
        // whatever the client sent.
        p.forEach((k, v) -> {
            if (!k.equals("sign")) order.put(k, v);
        });
        // The status fields are added last, so they overwrite any client field with the same name.
        order.putAll(map("status", "created", "receipt", "", "google_order_no", "", "create_time", now()));
        orders.put(no, order);
        return ok(map("out_trade_no", no));
    }

    Map<String, Object> verifyOrder(Map<String, String> p) {
        // orderId carries the out_trade_no returned by createOrder.
        Map<String, Object> order = orders.get(p.get("orderId"));
        if (order == null) return err(1130, "\u8BA2\u5355\u4E0D\u5B58\u5728");
        if (empty(p.get("purchaseToken"))) return err(1125, "\u51ED\u8BC1\u4E0D\u5B58\u5728");
        if (!order.get("product_id").equals(p.get("product_id"))) return err(1131, "\u5546\u54C1\u4E0D\u7B26");
        // Only created moves to verified. A verified or consumed order keeps its status while
        // receipt and store fields are overwritten, so verify can be repeated.
        if (order.get("status").equals("created")) order.put("status", "verified");
        order.put("receipt", p.get("purchaseToken"));
        order.put("google_order_no", nz(p.get("google_order_no")));
        order.put("package_name", nz(p.get("packageName")));
        return ok(map("out_trade_no", order.get("out_trade_no")));
    }

    Map<String, Object> consumeOrder(Map<String, String> p) {
        Map<String, Object> order = orders.get(p.get("orderId"));
        if (order == null) return err(1130, "\u8BA2\u5355\u4E0D\u5B58\u5728");
        // This check comes first, so a consumed order gets 1133 rather than the 1125 the verified
        // check would give.
        if (order.get("status").equals("consumed")) return err(1133, "\u8BA2\u5355\u5DF2\u6D88\u8017");
        if (!order.get("status").equals("verified")) return err(1125, "\u51ED\u8BC1\u4E0D\u5B58\u5728");
        Object userId = order.get("user_id");
        // Computed before this order is marked, so first_pay is 1 only when the same user_id had
        // no consumed order yet. Orders lacking user_id compare equal through Objects.equals.
        boolean first = orders.values().stream().noneMatch(o -> Objects.equals(userId, o.get("user_id")) && o.get("status").equals("consumed"));
        order.put("status", "consumed");
        User u = users.get(userId);
        // The order is consumed even when user_id names no user; only the message is skipped.
        if (u != null) message(u, "\u5145\u503C", "\u5145\u503C\u6210\u529F\uFF1A" + order.get("product_name") + "\uFF08" + order.get("price") + "\uFF09");
        return ok(map("first_pay", first ? 1 : 0));
    }

    Map<String, Object> orderInfo(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            // Returns verified orders only, meaning paid but not yet consumed, for the given
            // user_id.
            if (Objects.equals(o.get("user_id"), p.get("user_id")) && o.get("status").equals("verified")) {
                list.add(map("pay_order_number", o.get("out_trade_no"), "receipt", o.get("receipt")));
            }
        }
        return ok(list);
    }

    Map<String, Object> helperInfo() {
        // The slug keeps only lowercase ASCII letters and digits, e.g. H5 Game becomes h5game.
        String slug = gameName.toLowerCase().replaceAll("[^a-z0-9]", "");
        return ok(map("fb", gameName, "fb_link", "https://www.facebook.com/" + slug, "line", "@" + slug, "wechat", slug));
    }

    Map<String, Object> giftList(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> g : gifts) {
            // The request's game_id must equal the configured gameId as text.
            if (!g.get("game_id").equals(p.get("game_id"))) continue;
            Map<String, Object> item = new LinkedHashMap<>(g);
            item.remove("game_id");
            item.remove("received_by");
            item.put("received", ((List<?>) g.get("received_by")).contains(u.id) ? "1" : "0");
            list.add(item);
        }
        return ok(list);
    }

    Map<String, Object> jfPtb(User u, Map<String, String> p) {
        String num = nz(p.get("num"));
        // Accepts one to nine digits with no leading zero, so n is 1 to 999,999,999 and fits in an
        // int.
        if (!num.matches("[1-9]\\d{0,8}")) return err(1011, "\u6570\u91CF\u9519\u8BEF");
        int n = Integer.parseInt(num);
        // For example, 100 points and num 30 leave 70 points and 30 ptb; num 101 gives 1012 and
        // changes nothing.
        if (u.points < n) return err(1012, "\u79EF\u5206\u4E0D\u8DB3");
        u.points -= n;
        u.ptb += n;
        return ok(map("points", u.points));
    }

    Map<String, Object> msgList(User u, Map<String, String> p) {
        // p and row fall back to 1 and 10 when they are absent, zero, or not a 1-to-6-digit
        // number.
        int page = positive(p.get("p"), 1), row = positive(p.get("row"), 10);
        List<Object> list = new ArrayList<>();
        // Newest first. With 25 messages and row 10, page 2 covers indexes 14 down to 5, page 3
        // covers 4 down to 0, and a later page is empty.
        for (int i = u.messages.size() - 1 - (page - 1) * row; i >= 0 && list.size() < row; i--) {
            list.add(u.messages.get(i));
        }
        return ok(list);
    }

    Map<String, Object> adReport(Map<String, String> p) {
        // A report needs type and unit_id; no user is looked up.
        if (empty(p.get("type")) || empty(p.get("unit_id"))) return err(1009, "\u53C2\u6570\u9519\u8BEF");
        Map<String, Object> report = new LinkedHashMap<>(p);
        report.remove("sign");
        report.put("time", now());
        adReports.add(report);
        return ok(map());
    }

    /**
     * Unsigned dump that adds internal fields such as points, sign_ins and messages to the public
     * user view.
     */
    Map<String, Object> state() {
        List<Object> userList = new ArrayList<>();
        for (User u : users.values()) {
            Map<String, Object> m = user(u);
            m.putAll(map("adult", u.adult, "login_time", u.loginTime, "points", u.points, "ptb", u.ptb,
                    "sign_ins", new ArrayList<>(u.signIns), "talking_codes", u.talkingCodes, "messages", u.messages));
            userList.add(m);
        }
        return ok(map("game_id", gameId, "game_name", gameName, "start_time", startTime, "users", userList, "roles", roles,
                "orders", new ArrayList<>(orders.values()), "ad_reports", adReports, "gifts", gifts));
    }

    // ---- helpers ----

    static Map<String, Object> user(User u) {
        // Public user view returned by login, token_login, user_info and user_center; nickname
        // repeats the account.
        return map("user_id", u.id, "account", u.account, "token", u.token, "nickname", u.account, "age_status", u.ageStatus(),
                "birthday", u.birthday, "certified", u.certified ? 1 : 0, "real_name", u.realName, "idcard", u.idcard,
                "cert_type", "0", "email", "", "extra_param", "uid_" + u.id);
    }

    static void message(User u, String title, String content) {
        u.messages.add(map("title", title, "content", content));
    }

    /**
     * Keys and values alternate. LinkedHashMap keeps argument order, and toJson writes fields in
     * that order.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "", "data", data);
    }

    static Map<String, Object> err(int code, String msg) {
        // data is null, which write outputs as JSON null.
        return map("code", code, "msg", msg, "data", null);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static int positive(String s, int fallback) {
        return s != null && s.matches("[1-9]\\d{0,5}") ? Integer.parseInt(s) : fallback;
    }

    static LocalDate date(String yyyyMMdd) {
        try {
            // Returns null instead of throwing, so certificate treats an impossible birthday like
            // a malformed number.
            return LocalDate.parse(yyyyMMdd, YMD);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as its unsigned value, so every byte gives two
                // lowercase hex digits and the digest is 32 characters.
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tiny JSON ----

    static String toJson(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    static void write(StringBuilder b, Object v) {
        if (v instanceof String) {
            b.append('"');
            for (char c : ((String) v).toCharArray()) {
                // Only quote, backslash and control characters are escaped. Non-ASCII text is
                // written as is, and handle encodes it as UTF-8.
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else if (v instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object x : (Collection<?>) v) {
                b.append(sep);
                write(b, x);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append(v);   // null, numbers, booleans
        }
    }

    /**
     * Recursive-descent parser: i is the shared cursor, and each method consumes from i and leaves
     * it just after what it read.
     */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            // Only whitespace may follow the top-level value.
            if (j.i != s.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                // A duplicate key keeps its last value, since put overwrites.
                Map<String, Object> m = new LinkedHashMap<>();
                if (skip('}')) return m;
                do {
                    ws();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (skip(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (skip(']')) return l;
                do l.add(value()); while (skip(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            // Literals match by prefix, so nullx reads null and then fails at the trailing-text or
            // separator check.
            for (String w : List.of("true", "false", "null")) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            // An optional minus and up to 18 digits become a Long, anything else a Double: 42
            // gives Long 42, while 4.0, 1e3 and any 19-digit integer give Double.
            return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            // An unterminated string runs past the end and throws StringIndexOutOfBoundsException,
            // which params turns into null.
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                if (e == 'u') {
                    // Takes exactly the next four characters as hex; a surrogate pair arrives as
                    // two separate escapes.
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    int k = "btnfr".indexOf(e);
                    b.append(k >= 0 ? "\b\t\n\f\r".charAt(k) : e);   // \" \\ \/ stand for themselves
                }
            }
            return b.toString();
        }

        /**
         * Character.isWhitespace also accepts characters beyond JSON's four whitespace characters.
         */
        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        boolean skip(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        void expect(char c) {
            if (!skip(c)) throw new IllegalArgumentException("expected '" + c + "' at " + i);
        }
    }

    // ---- start ----

    public static void main(String[] args) throws IOException {
        // The only argument is the port.
        int port = Integer.parseInt(args[0]);
        // Defaults used when the asset file is absent; keys read from the file override them.
        Map<String, Object> config = map("gameid", "1", "access_key", "h5game-local-key", "gamename", "H5 Game");
        Path file = Path.of("src/main/assets/xggameinfo.txt");
        if (Files.exists(file)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> read = (Map<String, Object>) Json.parse(Files.readString(file).replace("\uFEFF", ""));
            config.putAll(read);
        }
        SdkServer server = new SdkServer(config);
        // Binds only to the loopback address, so only the same machine can connect.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::handle);
        // Four worker threads; the synchronized block in handle serializes their route calls.
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("SdkServer listening on " + port);
    }
}
