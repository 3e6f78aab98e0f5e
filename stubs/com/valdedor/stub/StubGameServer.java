/*
 * Stand-in for the ValdeDor game server, which is not part of this project: the HTTP API that
 * com.valdedor.api.ValdeDorApi calls (paths in RequestURl), answered from memory on 127.0.0.1.
 * JDK only, so it runs without a build:  java stubs/com/valdedor/stub/StubGameServer.java [port]
 * (port 0 takes a free one; default 8080). Verification codes are printed on its output.
 * Tokens are HS256 JWTs, every segment standard Base64 without padding, as TokenUtils decodes them.
 */
package com.valdedor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubGameServer {
    /** Emeralds credited per product key (EmeraldsPurchaseOptions). */
    private static final Map<String, Integer> EMERALD_REWARDS =
            Map.of("50_emeralds", 100, "300_emeralds", 600, "700_emeralds", 1400, "1800_emeralds", 3600);
    /** Skins that can be offered (SkinID constant names) and their emerald prices. */
    private static final String[] SKINS = {"Cyan_Crystal", "Unicorn", "Rainbow", "Hacker", "Galaxy", "Fire"};
    private static final int[] PRICES = {150, 150, 400, 400, 1000, 1000};
    private static final long DAY = 86_400_000L, ACCESS_LIFE = 15 * 60, REFRESH_LIFE = 30L * 86_400;
    private static final Base64.Encoder B64 = Base64.getEncoder().withoutPadding();

    private static class User {
        String name, email, password, code, playGamesCode, gameData;
        boolean verified;
        long created = System.currentTimeMillis(), lastResend, lastUpload;
        int id, emeralds;
        BigInteger paper = BigInteger.ZERO, highestPaper = BigInteger.ZERO, pps = BigInteger.ZERO;
        final List<String> skins = new ArrayList<>(), emeraldNews = new ArrayList<>(),
                skinNews = new ArrayList<>(), paperNews = new ArrayList<>();
    }

    /** An error answer: status and the ErrorResponse map {TptErrors name: message}. */
    private static class Fail extends RuntimeException {
        final int status;
        final Map<String, String> errors = new LinkedHashMap<>();

        Fail(int status, String... codeAndMessage) {
            this.status = status;
            for (int i = 0; i < codeAndMessage.length; i += 2) errors.put(codeAndMessage[i], codeAndMessage[i + 1]);
        }
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> usedPurchaseTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private int nextId = 1;

    public StubGameServer(int port) throws IOException {
        random.nextBytes(secret);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public StubGameServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for ValdeDorApi.url, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubGameServer s = new StubGameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stand-in game server on " + s.url());
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            try {
                String answer = answer(ex, ex.getRequestMethod() + " " + path, query, body);
                if (answer == null) ex.sendResponseHeaders(path.equals("/ping") ? 204 : 200, -1);
                else send(ex, 200, answer);
            } catch (Fail f) {
                send(ex, f.status, f.errors.entrySet().stream().map(e -> q(e.getKey()) + ":" + q(e.getValue()))
                        .collect(Collectors.joining(",", "{\"errors\":{", "},\"recommendedDelayForNextRequest\":0}")));
            } catch (RuntimeException e) {
                send(ex, 400, "{\"errors\":{\"BAD_REQUEST_ERROR\":" + q(String.valueOf(e)) + "}}");
            }
        }
    }

    /** The JSON answer to one request, or null for an answer without a body. */
    private String answer(HttpExchange ex, String request, Map<String, String> query, String body) {
        Map<String, String> form = form(body);
        switch (request) {
            case "GET /ping": return null;
            case "POST /register": {
                List<String> a = strings(body);
                return register(a.get(0), a.get(1), a.get(2));
            }
            case "POST /login": {
                User u = users.get(form.getOrDefault("username", ""));
                if (u == null || u.password == null || !u.password.equals(form.get("password")))
                    throw new Fail(401, "LOGIN_ERROR", "Wrong username or password.");
                return login(u);
            }
            case "POST /login/play-games": {
                User u = users.values().stream().filter(x -> body.equals(x.playGamesCode)).findFirst()
                        .orElseThrow(() -> new Fail(401, "LOGIN_ERROR", "No account for this Play Games player."));
                return login(u);
            }
            case "POST /register/play-games": {
                String code = field(body, "serverAuthToken");
                if (code == null || users.values().stream().anyMatch(x -> code.equals(x.playGamesCode)))
                    throw new Fail(400, "ALREADY_EXISTS_ERROR", "This Play Games player already has an account.");
                User u = create(field(body, "username"), null, null);
                u.playGamesCode = code;
                u.verified = true;
                return tokens(u);
            }
            case "GET /paperAmountSurvey/ranking": {
                List<User> ranked = users.values().stream().filter(u -> u.verified)
                        .sorted(Comparator.comparing((User u) -> u.paper).reversed())
                        .limit(Long.parseLong(query.getOrDefault("limit", "100"))).collect(Collectors.toList());
                StringJoiner out = new StringJoiner(",", "[", "]");
                for (int i = 0; i < ranked.size(); i++)
                    out.add("{\"username\":" + q(ranked.get(i).name) + ",\"place\":" + (i + 1) + ",\"paperAmount\":\"" + ranked.get(i).paper + "\"}");
                return out.toString();
            }
            case "GET /user/getUserByName": {
                User u = users.get(query.getOrDefault("username", ""));
                if (u == null) throw new Fail(404, "USERNAME_DOES_NOT_EXIST", "No user with this name.");
                return profile(u);
            }
            case "GET /user/token/refresh":
                return "{\"accessToken\":" + q(token(user(ex, "refresh"), "access", ACCESS_LIFE)) + "}";
        }
        User u = user(ex, "access");
        switch (request) {
            case "POST /register/verify/code":
                if (u.verified) throw new Fail(400, "USER_ALREADY_AUTHENTICATED", "The e-mail address is already verified.");
                if (!u.code.equals(form.get("code"))) throw new Fail(400, "VERIFICATION_CODE_NOT_EQUALS", "The code is not correct.");
                u.verified = true;
                return tokens(u);
            case "POST /register/verify/resend":
                if (System.currentTimeMillis() - u.lastResend < 60_000)
                    throw new Fail(429, "VERIFY_RESEND_TOO_FAST_REQUESTED_ERROR", "Wait a minute before asking again.");
                newCode(u);
                return "{\"time\":60}";
            case "GET /user/get": return profile(u);
            case "POST /gameDataTransfer/upload":
                u.gameData = body;
                u.lastUpload = System.currentTimeMillis();
                u.paper = number(body, "paperAmount");
                u.pps = number(body, "pps");
                u.highestPaper = u.highestPaper.max(u.paper);
                return null;
            case "GET /gameDataTransfer/get": {
                if (u.gameData == null) throw new Fail(404, "GAME_DATA_DOES_NOT_EXISTS_ERROR", "No game data uploaded yet.");
                Matcher m = Pattern.compile("\"lastUpdated\"\\s*:\\s*(\\d+)").matcher(u.gameData);
                return m.replaceAll(r -> "\"lastUpdated\":\"" + Instant.ofEpochMilli(Long.parseLong(r.group(1))) + "\"");
            }
            case "GET /offlineMoney/get": {
                long now = System.currentTimeMillis(), seconds = u.lastUpload == 0 ? 0 : (now - u.lastUpload) / 1000;
                u.lastUpload = u.lastUpload == 0 ? 0 : now;
                return "{\"paperAmount\":\"" + u.pps.multiply(BigInteger.valueOf(seconds)) + "\"}";
            }
            case "GET /news": {
                String news = "{\"currentEmeraldAmount\":" + u.emeralds
                        + list(u.emeraldNews, ",\"emeraldNews\":", a -> "{\"amount\":" + a + "}")
                        + list(u.skinNews, ",\"skinNews\":", s -> "{\"skinID\":" + q(s) + "}")
                        + list(u.paperNews, ",\"paperNews\":", p -> "{\"paperAmount\":\"" + p + "\"}") + "}";
                u.emeraldNews.clear();
                u.skinNews.clear();
                u.paperNews.clear();
                return news;
            }
            case "GET /shop/skin/offers": {
                long day = System.currentTimeMillis() / DAY;
                StringJoiner offers = new StringJoiner(",", "{\"offers\":[", "],\"nextScheduledOfferTime\":" + (day + 1) * DAY + "}");
                for (int i : offerIndices()) offers.add("{\"id\":" + q(SKINS[i]) + ",\"price\":" + PRICES[i] + "}");
                return offers.toString();
            }
            case "GET /shop/skin/buy": {
                String id = query.getOrDefault("id", "");
                int i = Arrays.stream(offerIndices()).filter(x -> SKINS[x].equals(id)).findFirst()
                        .orElseThrow(() -> new Fail(400, "SKIN_NOT_FOR_SALE", "This skin is not offered today."));
                if (u.skins.contains(id)) throw new Fail(400, "SKIN_ALREADY_OWNED_ERROR", "You own this skin already.");
                pay(u, PRICES[i]);
                u.skins.add(id);
                u.skinNews.add(id);
                return null;
            }
            case "POST /shop/buy/paper":
                pay(u, Integer.parseInt(form.get("emeraldAmount")));
                u.paperNews.add(new BigInteger(form.get("paperAmount")).toString());
                return null;
            case "POST /shop/buy/timeSkip":
                pay(u, (int) Math.max(1, Math.ceil(Double.parseDouble(query.get("timeToSkip")) / 60)));
                return null;
            case "POST /shop/emerald/verify/google": return credit(u, query.get("productId"), query.get("token"));
            case "POST /shop/emerald/verify/apple": return credit(u, query.get("receipt"), query.get("receipt"));
            case "POST /user/delete":
                users.remove(u.name);
                return null;
        }
        throw new Fail(404, "NOT_FOUND_404", "The url does not exist.");
    }

    private String register(String name, String email, String password) {
        Fail f = new Fail(400);
        if (name.isBlank() || users.containsKey(name)) f.errors.put("USERNAME_ERROR", "This username is empty or taken.");
        if (!email.contains("@") || users.values().stream().anyMatch(u -> email.equals(u.email)))
            f.errors.put("EMAIL_ERROR", "This e-mail address is invalid or taken.");
        if (password.length() < 4) f.errors.put("PASSWORD_ERROR", "The password needs at least 4 characters.");
        if (!f.errors.isEmpty()) throw f;
        User u = create(name, email, password);
        newCode(u);
        return tokens(u);
    }

    private User create(String name, String email, String password) {
        if (name == null || name.isBlank() || users.containsKey(name))
            throw new Fail(400, "USERNAME_ERROR", "This username is empty or taken.");
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.email = email;
        u.password = password;
        users.put(name, u);
        return u;
    }

    private void newCode(User u) {
        u.code = String.format("%06d", random.nextInt(1_000_000));
        u.lastResend = System.currentTimeMillis();
        System.out.println("code for " + u.email + ": " + u.code);
    }

    private void pay(User u, int emeralds) {
        if (u.emeralds < emeralds) throw new Fail(400, "NOT_ENOUGH_EMERALDS_ERROR", "Not enough emeralds.");
        u.emeralds -= emeralds;
    }

    /** A purchase verified once credits the product's emeralds and tells the client through /news. */
    private String credit(User u, String productId, String purchaseToken) {
        Integer reward = EMERALD_REWARDS.get(productId);
        if (reward == null) throw new Fail(400, "PRODUCT_ID_DO_NOT_EXITS_ERROR", "Unknown product.");
        if (!usedPurchaseTokens.add(purchaseToken)) throw new Fail(400, "ALREADY_ACKNOWLEDGED_ERROR", "This purchase was already credited.");
        u.emeralds += reward;
        u.emeraldNews.add(String.valueOf(reward));
        return null;
    }

    /** Three skins a day, changing at UTC midnight. */
    private static int[] offerIndices() {
        int d = (int) (System.currentTimeMillis() / DAY % SKINS.length);
        return new int[]{d, (d + 2) % SKINS.length, (d + 4) % SKINS.length};
    }

    private String login(User u) {
        return "{\"tokens\":" + tokens(u) + ",\"isVerified\":" + u.verified + ",\"email\":" + (u.email == null ? "null" : q(u.email)) + "}";
    }

    private String tokens(User u) {
        return "{\"refreshToken\":" + q(token(u, "refresh", REFRESH_LIFE)) + ",\"accessToken\":" + q(token(u, "access", ACCESS_LIFE)) + "}";
    }

    private String profile(User u) {
        return "{\"_id\":\"" + u.id + "\",\"username\":" + q(u.name) + ",\"userCreated\":\"" + Instant.ofEpochMilli(u.created)
                + "\",\"isOnline\":true,\"highestPaperAmount\":\"" + u.highestPaper + "\",\"currentPaperAmount\":\"" + u.paper
                + "\",\"profilePicture\":\"toiletpaper_gold\",\"badges\":[]" + list(u.skins, ",\"skinsOwn\":", StubGameServer::q)
                + ",\"roles\":[" + roles(u) + "]}";
    }

    private static String roles(User u) {
        return !u.verified ? "\"ROLE_UNVERIFIED\"" : u.name.equals("admin") ? "\"ROLE_USER\",\"ROLE_ADMIN\"" : "\"ROLE_USER\"";
    }

    private String token(User u, String type, long lifeSeconds) {
        String payload = "{\"sub\":" + q(u.name) + ",\"roles\":[" + roles(u) + "],\"iss\":\"valdedor-stub\",\"typ\":\"" + type
                + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + lifeSeconds) + "}";
        String signed = B64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + B64.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        return signed + "." + sign(signed);
    }

    /** The account a valid token of the given type (access or refresh) in the Authorization header names. */
    private User user(HttpExchange ex, String type) {
        String t = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Authorization"), "").replaceFirst("^Bearer ", "");
        String[] s = t.split("\\.");
        if (s.length != 3 || !MessageDigest.isEqual(sign(s[0] + "." + s[1]).getBytes(), s[2].getBytes()))
            throw new Fail(403, "INVALID_TOKEN_ERROR", "The token is not valid.");
        String payload = new String(Base64.getDecoder().decode(s[1]), StandardCharsets.UTF_8);
        if (Long.parseLong(field(payload, "exp")) * 1000 < System.currentTimeMillis())
            throw new Fail(403, "TOKEN_EXPIRED_ERROR", "The token is expired.");
        if (!type.equals(field(payload, "typ")))
            throw type.equals("refresh") ? new Fail(403, "NOT_A_REFRESH_TOKEN", "This is not a refresh token.")
                    : new Fail(403, "INVALID_TOKEN_ERROR", "This is not an access token.");
        User u = users.get(field(payload, "sub"));
        if (u == null) throw new Fail(403, "INVALID_TOKEN_ERROR", "The account does not exist.");
        return u;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return B64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    /** The string values of a JSON array such as ["name","mail","password"]. */
    private static List<String> strings(String json) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\"((?:\\\\.|[^\"\\\\])*)\"").matcher(json);
        while (m.find()) out.add(unescape(m.group(1)));
        return out;
    }

    /** A string or number member of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(?:\"((?:\\\\.|[^\"\\\\])*)\"|(-?\\d+))").matcher(json);
        return !m.find() ? null : m.group(1) != null ? unescape(m.group(1)) : m.group(2);
    }

    /** A BigInteger member (libGDX writes it as a string and leaves out zero values). */
    private static BigInteger number(String json, String name) {
        return new BigInteger(Objects.requireNonNullElse(field(json, name), "0"));
    }

    private static String unescape(String s) {
        return Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(s).replaceAll(r -> {
            String e = r.group(1);
            return Matcher.quoteReplacement(e.length() == 5 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16))
                    : e.equals("n") ? "\n" : e.equals("t") ? "\t" : e);
        });
    }

    private static String list(List<String> items, String prefix, java.util.function.Function<String, String> item) {
        return items.stream().map(item).collect(Collectors.joining(",", prefix + "[", "]"));
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
