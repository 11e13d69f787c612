/*
 * Stands in for the app's own backend (the REST service behind app/api/AuthApi, FamilyApi,
 * GeoApi, SubscriptionApi and the bank directory api/PaymentApi reads), which can't be had here.
 * A JDK HttpServer on 127.0.0.1 and a free port, JSON through Gson, state in memory
 * (BackendState). Started alone by main (prints the base URL, serves until killed) or by tests
 * through start(), whose Java methods below also play the parts no app can reach: reading the
 * confirmation codes "sent by SMS", paying, the SIM's Mobile ID dialog, the clock.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import stubs.backend.BackendState.ApiError;
import stubs.backend.BackendState.Json;
import stubs.backend.BackendState.User;

/** The backend stand-in: an HTTP server with a small router over {@link BackendState}. */
public final class BackendServer implements AutoCloseable {

    /** One request as the routes see it. */
    final class Call {
        final HttpExchange exchange;
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            body = exchange.getRequestBody().readAllBytes();
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw BackendState.fail(400, 40000, "BAD_REQUEST", "A JSON object is expected");
            return e.getAsJsonObject();
        }

        String q(String name) {
            return query.get(name);
        }

        Long lng(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty() || v.equals("null")) return null;
            try {
                return Long.valueOf(v);
            } catch (NumberFormatException e) {
                throw BackendState.fail(400, 40000, "BAD_REQUEST", "Query " + name + " must be a number");
            }
        }

        long need(String name) {
            Long v = lng(name);
            if (v == null) throw BackendState.fail(400, 40000, "BAD_REQUEST", "Query " + name + " is required");
            return v;
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(query.get(name));
            } catch (RuntimeException e) {
                throw BackendState.fail(400, 40000, "BAD_REQUEST", "Query " + name + " must be a number");
            }
        }

        boolean bool(String name) {
            return "true".equalsIgnoreCase(query.get(name));
        }

        String token() {
            String t = exchange.getRequestHeaders().getFirst("X-Auth-Token");
            return t == null ? null : t.trim();
        }

        /** The caller, from the token the auth endpoints issued; 401 otherwise. */
        User user() {
            return state.authenticate(token());
        }
    }

    /** A reply other than 200 with JSON. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Route {
        Object handle(Call call) throws Exception;
    }

    private final BackendState state = new BackendState();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        routes();
    }

    /** Starts a stand-in on 127.0.0.1 and a free port. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(0);
        s.server.start();
        return s;
    }

    /** Base URL for the app's Retrofit services, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.server.start();
        System.out.println(s.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ Java API for tests

    private <T> T locked(java.util.function.Supplier<T> read) {
        synchronized (state) {
            return read.get();
        }
    }

    private void locked(Runnable change) {
        synchronized (state) {
            change.run();
        }
    }

    private User userOf(String phone) {
        return state.usersByCtn.get(BackendState.phone(phone));
    }

    /** The last confirmation code "sent by SMS" to this phone (sign-in, feature phone, carrier), or null. */
    public String lastCodeFor(String phone) {
        return locked(() -> state.lastCodes.get(BackendState.phone(phone)));
    }

    /** The id of the user registered with this phone, or null. */
    public Long userIdFor(String phone) {
        return locked(() -> userOf(phone) == null ? null : userOf(phone).id);
    }

    /** The profile name the user of this phone gave, or null. */
    public String nameOf(String phone) {
        return locked(() -> userOf(phone) == null ? null : userOf(phone).name);
    }

    /** The family the user of this phone belongs to, or null. */
    public Long groupIdOf(String phone) {
        return locked(() -> userOf(phone) == null ? null : userOf(phone).groupId);
    }

    /** The id of a family's admin, or null when there is no such family. */
    public Long adminIdOf(long groupId) {
        return locked(() -> state.groups.containsKey(groupId) ? state.groups.get(groupId).adminId : null);
    }

    /** The currently valid invite code of a family, or null. */
    public String inviteCodeOf(long groupId) {
        return locked(() -> {
            BackendState.Group g = state.groups.get(groupId);
            return g == null || g.codeValidTo < state.now() ? null : g.code;
        });
    }

    /** Signs the phone in (registering it if new) as another device would; returns its access token. */
    public String tokenFor(String phone) {
        return sessionFor(phone)[0];
    }

    /** Signs the phone in (registering it if new); returns its access and refresh tokens. */
    public String[] sessionFor(String phone) {
        return locked(() -> {
            JsonObject session = state.login(BackendState.phone(phone), null);
            return new String[] {session.get("accessToken").getAsString(), session.get("refreshToken").getAsString()};
        });
    }

    /** The SIM's Mobile ID dialog was accepted on this phone: its pending operation succeeds. */
    public void confirmMobileId(String phone) {
        locked(() -> state.mobileIdConfirmed.add(BackendState.phone(phone)));
    }

    /** Types of the notifications the user of this phone has received, newest first. */
    public List<String> notificationTypesFor(String phone) {
        return locked(() -> {
            List<String> types = new ArrayList<>();
            state.notifications.values().stream().filter(n -> userOf(phone) != null && n.receiverId == userOf(phone).id)
                    .sorted((a, b) -> Long.compare(b.id, a.id)).forEach(n -> types.add(n.type));
            return types;
        });
    }

    /** The id of the newest notification the user of this phone has received (what its push carries), or null. */
    public Long lastNotificationIdFor(String phone) {
        return locked(() -> state.notifications.values().stream()
                .filter(n -> userOf(phone) != null && n.receiverId == userOf(phone).id)
                .map(n -> n.id).max(Long::compare).orElse(null));
    }

    /** Makes a family premium on the plan alias for days (a test's own payment). */
    public void setPremium(long groupId, String alias, int days) {
        locked(() -> state.premiumFor(state.group(groupId), state.group(groupId).adminId, "card", alias, days * 86400L));
    }

    public void clearPremium(long groupId) {
        locked(() -> state.group(groupId).premium = null);
    }

    /** The id of the last SBP, card or carrier payment a client started, or null. */
    public String lastPaymentId() {
        return locked(() -> state.payments.keySet().stream().reduce((first, second) -> second).orElse(null));
    }

    /** A bank app opens the SBP link the user picked it with (the intent's data): the payment is under way, unpaid. */
    public void openSbpLink(String link) {
        locked(() -> state.openSbpLink(link));
    }

    /** The bank or carrier reports the payment done: its family gets the plan it paid for. */
    public void completePayment(String paymentId) {
        locked(() -> {
            BackendState.Payment p = state.payments.get(paymentId);
            if (p == null) throw new IllegalArgumentException("No payment " + paymentId);
            p.paid = true;
            String period = (String) BackendState.tariff(p.alias)[1];
            // The app reads a carrier's plan as type cdp.
            String type = "beeline".equals(p.kind) ? "cdp" : p.kind;
            state.premiumFor(state.group(p.groupId), p.userId, type, p.alias, BackendState.periodLength(period));
        });
    }

    /** A promo code the service accepts until days from now. */
    public void addPromoCode(String code, String partner, int days) {
        locked(() -> state.promos.put(code.trim().toUpperCase(),
                BackendState.obj("partner", partner, "validTo", state.now() + days * 86400L, "validFrom", state.now())));
    }

    /** Every access token issued so far expires: the next call gets 401 and must refresh. */
    public void expireAccessTokens() {
        locked(() -> state.sessions.values().forEach(s -> s.accessValidTo = state.now() - 1));
    }

    /** Moves the service's clock (code validity, resend intervals, token expiry, premium). */
    public void advanceClock(long seconds) {
        locked(() -> state.clockOffset += seconds);
    }

    public void setResendIntervalSeconds(long seconds) {
        locked(() -> state.resendSeconds = seconds);
    }

    public void setPlaceLimits(int free, int premium) {
        locked(() -> {
            state.freePlaceLimit = free;
            state.premiumPlaceLimit = premium;
        });
    }

    // ------------------------------------------------------------------ routes

    private void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** A route whose call returns nothing: the reply is an empty JSON object (Unit for Retrofit). */
    private void onUnit(String method, String path, VoidRoute route) {
        routes.put(method + " " + path, c -> {
            route.handle(c);
            return null;
        });
    }

    interface VoidRoute {
        void handle(Call call) throws Exception;
    }

    private void routes() {
        BackendState s = state;
        on("POST", "auth/phone", c -> s.authPhone(c.json()));
        on("POST", "auth/phone/confirm", c -> s.confirmPhone(c.json()));
        on("POST", "auth/mobileid", c -> s.mobileId(c.json()));
        on("GET", "auth/mobileid/result", c -> {
            JsonObject result = s.mobileIdResult(c.q("operationId"));
            // 206 while the OTP is awaited; Retrofit still parses a 206 body, so it is "{}".
            return result != null ? result : new Reply(206, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        });
        onUnit("POST", "auth/mobileid/otp", c -> s.mobileIdOtp(c.json()));
        on("POST", "auth/refresh", c -> s.refresh(c.json()));
        onUnit("POST", "auth/update", c -> s.authUpdate(c.user(), c.json()));
        onUnit("POST", "auth/logout", c -> {
            c.user();
            s.logout(c.token());
        });

        on("GET", "user/profile", c -> s.profiles(c.user(), c.q("Users"), false));
        on("POST", "user/profile", c -> s.editProfile(c.user(), c.json()));
        on("POST", "user/profile/avatar", c -> s.saveAvatar(c.user(), filePart(c)));
        on("GET", "user/profile/avatar", c -> {
            byte[] image;
            synchronized (s) {
                image = s.avatars.get(c.q("fileid"));
            }
            if (image == null) throw BackendState.fail(404, 40400, "FILE_NOT_FOUND", "No avatar " + c.q("fileid"));
            return new Reply(200, "image/jpeg", image);
        });
        onUnit("POST", "user/status", c -> s.sendStatus(c.user(), c.json()));
        on("GET", "user/status", c -> s.profiles(c.user(), c.q("Users"), true));
        onUnit("DELETE", "user", c -> s.deleteUser(c.user(), c.json()));

        on("POST", "group", c -> s.createGroup(c.user(), c.json()));
        on("GET", "group", c -> s.groups(c.user(), c.bool("includeUsers")));
        onUnit("DELETE", "group", c -> s.deleteGroup(c.user(), c.need("id")));
        on("GET", "group/code", c -> s.inviteCode(c.user(), c.need("id"), c.bool("linkMode")));
        on("POST", "group/confirm", c -> s.confirmInvite(c.user(), c.json()));
        onUnit("DELETE", "group/user", c -> s.removeGroupUser(c.user(), c.need("groupId"), c.lng("userId"), c.lng("newAdmin")));
        on("POST", "group/featurephone", c -> s.connectFeaturePhone(c.user(), c.json()));
        on("POST", "group/featurephone/confirm", c -> s.confirmFeaturePhone(c.user(), c.json()));

        on("POST", "geolocation", c -> s.sendGeo(c.user(), c.json()));
        on("GET", "geolocation", c -> s.lastLocations(c.user(), c.q("users"), c.bool("forceUpdate")));
        on("GET", "geolocation/events", c -> s.geoEvents(c.user(), c.q("users"), c.need("timeStart"), c.need("timeEnd")));
        on("GET", "geolocation/history", c ->
                s.geoHistory(c.user(), c.lng("user"), c.need("timeStart"), c.need("timeEnd"), c.lng("limit")));
        onUnit("POST", "geolocation/forceUpdate", c -> s.forceUpdate(c.user(), c.q("users")));

        on("GET", "place", c -> s.places(c.user(), c.need("groupId")));
        // addPlace and updatePlace share the path: groupId adds, id updates.
        on("POST", "place", c -> c.lng("id") != null
                ? s.updatePlace(c.user(), c.need("id"), c.json()) : s.addPlace(c.user(), c.need("groupId"), c.json()));
        onUnit("DELETE", "place", c -> s.deletePlace(c.user(), c.need("id")));

        on("GET", "notification", c ->
                s.notifications(c.user(), c.lng("timeStart"), c.lng("timeEnd"), c.lng("id"), c.lng("groupId"), c.lng("userId")));
        on("GET", "notification/settings", c -> s.notificationSettings(c.user()));
        onUnit("POST", "notification/settings", c -> s.saveNotificationSettings(c.user(), c.json()));
        on("POST", "notification/sos", c -> s.sos(c.user(), c.json()));
        on("POST", "notification/loudSignal", c -> s.loudSignal(c.user(), c.json()));
        onUnit("POST", "notification/feedback", c -> s.feedback(c.user(), c.need("id"), c.json()));
        onUnit("POST", "push/feedback", c -> s.feedback(c.user(), c.need("id"), c.json()));

        on("GET", "user/report/routes", c -> s.routesReport(c.user(), c.lng("userId"), c.need("currentTime"), c.q("period")));
        onUnit("POST", "user/app/usage", c -> s.sendAppUsage(c.user(), c.json()));
        on("GET", "user/app/usage", c ->
                s.screenTime(c.user(), c.need("userId"), c.need("timeStart"), c.need("timeEnd"), c.q("groupingMode")));
        onUnit("POST", "user/app/settings", c -> s.appUsageSettings(c.user(), c.json()));
        onUnit("POST", "user/app/request", c -> s.requestAppUsage(c.user(), c.json()));

        on("GET", "promo", c -> s.promo(c.user(), c.q("code")));
        on("GET", "subscription/list", c -> {
            c.user();
            return s.subscriptions(c.q("isCard") == null || c.bool("isCard"));
        });
        on("POST", "subscription/card/init", c -> wrap(s.initCard(c.user(), c.json(), baseUrl())));
        on("POST", "subscription/card/sbp", c -> wrap(s.payBySbp(c.user(), c.json())));
        onUnit("POST", "subscription/card/resume", c -> s.setRenewal(c.user(), true));
        onUnit("DELETE", "subscription/card", c -> s.setRenewal(c.user(), false));
        on("GET", "subscription/paymentSbp/status", c -> wrap(s.sbpStatus(c.user(), c.q("payId"))));
        on("POST", "subscription/beeline", c -> s.subscribeBeeline(c.user(), c.json()));
        onUnit("POST", "subscription/beeline/code", c -> s.beelineCode(c.user(), c.json()));

        on("GET", "geo/search", c -> s.geoSearch(c.q("q")));
        on("GET", "geo/reverse", c -> BackendState.geoReverse(c.dbl("lat"), c.dbl("lon")));

        // The SBP bank directory (api/PaymentApi), with ETags as the real one; then the card payment page.
        for (String prefix : new String[] {"", "proxyapp/"}) {
            on("GET", prefix + "c2bmembers.json", c -> directory(c, false));
            on("GET", prefix + "subscriptionmembers.json", c -> directory(c, true));
        }
        on("GET", "pay/card", c -> {
            BackendState.Payment p;
            synchronized (s) {
                p = s.payments.get(String.valueOf(c.q("orderId")));
            }
            if (p == null) throw BackendState.fail(404, 40400, "PAYMENT_NOT_FOUND", "No order " + c.q("orderId"));
            String html = "<html><body><h1>Order " + p.id + "</h1><p>" + p.alias + ": " + (p.paid ? "paid" : "awaiting payment") + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The ApiResponse wrapper some subscription calls return. */
    private static JsonObject wrap(JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("codeValue", "OK");
        meta.addProperty("status", "success");
        meta.addProperty("code", 200);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("meta", meta);
        return o;
    }

    private Reply directory(Call c, boolean subscriptions) {
        byte[] json = gson.toJson(BackendState.banks(baseUrl(), subscriptions)).getBytes(StandardCharsets.UTF_8);
        String etag = "\"" + Integer.toHexString(Arrays.hashCode(json)) + "\"";
        Reply r = etag.equals(c.exchange.getRequestHeaders().getFirst("If-None-Match"))
                ? new Reply(304, null, new byte[0])
                : new Reply(200, "application/json; charset=utf-8", json);
        r.headers.put("ETag", etag);
        return r;
    }

    /** A bank logo: a square in a colour taken from the bank's schema. */
    private static Reply logo(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The bytes of the multipart part named File (the avatar), or of the first part. */
    private static byte[] filePart(Call c) {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return c.body;
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = null;
        int at = indexOf(c.body, boundary, 0);
        while (at >= 0) {
            int headersEnd = indexOf(c.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(c.body, boundary, at + boundary.length);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(c.body, at, headersEnd - at, StandardCharsets.ISO_8859_1);
            byte[] part = Arrays.copyOfRange(c.body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            if (headers.contains("name=\"File\"")) return part;
            if (first == null) first = part;
            at = next;
        }
        if (first == null) throw BackendState.fail(400, 40000, "BAD_REQUEST", "No file in the request");
        return first;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = exchange.getRequestMethod().toUpperCase();
            Reply reply;
            try {
                Route route = routes.get(method + " " + path);
                if (route == null && path.startsWith("proxyapp/logo/") && method.equals("GET")) {
                    reply = logo(path);
                } else if (route == null) {
                    boolean other = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                    throw BackendState.fail(other ? 405 : 404, 40400, "NOT_FOUND", "No " + method + " " + path);
                } else {
                    Object result = route.handle(new Call(exchange));
                    reply = result instanceof Reply ? (Reply) result
                            : new Reply(200, "application/json; charset=utf-8",
                                    (result == null ? "{}" : gson.toJson((JsonElement) result)).getBytes(StandardCharsets.UTF_8));
                }
            } catch (ApiError e) {
                reply = error(e.status, e.code, e.error, e.getMessage(), e.retryAfter);
            } catch (com.google.gson.JsonParseException | IllegalStateException | ClassCastException e) {
                reply = error(400, 40000, "BAD_REQUEST", "Malformed request: " + e.getMessage(), null);
            } catch (Exception e) {
                reply = error(500, 50000, "INTERNAL_ERROR", String.valueOf(e), null);
            }
            if (reply.type != null) exchange.getResponseHeaders().set("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            boolean empty = reply.bytes.length == 0 && (reply.status == 204 || reply.status == 304 || reply.status == 206);
            exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.bytes.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.bytes);
                }
            }
        }
    }

    /** An ErrorResponseDto body, as the app's error handling reads it. */
    private Reply error(int status, int code, String error, String message, Integer retryAfter) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        o.addProperty("technicalDescription", (String) null);
        o.addProperty("retryAfter", retryAfter);
        Reply r = new Reply(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        if (retryAfter != null && retryAfter > 0) r.headers.put("Retry-After", String.valueOf(retryAfter));
        return r;
    }
}
