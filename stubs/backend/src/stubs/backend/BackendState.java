/*
 * Stands in for the app's own backend (the REST service behind app/api/*Api.java and
 * api/PaymentApi): the in-memory state of BackendServer and the rules that compute every answer
 * from what clients sent (users, sessions, confirmation codes, groups, invite codes, places,
 * locations, notifications, screen time, payments). Nothing is canned: codes and tokens are
 * random, and every list holds only what clients created or a test's own Java call set.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** State of the backend stand-in; every public-to-package method is synchronized on this. */
final class BackendState {

    // Error codes the app branches on (see the app's ErrorData.CodeError callers).
    static final int TOO_MANY_REQUESTS = 40007;   // code asked for again too early; retryAfter set
    static final int CODE_EXPIRED = 40008;        // confirmation code or token no longer valid
    static final int WRONG_CODE = 40009;          // wrong confirmation code / unknown invite code
    static final int ATTEMPTS_EXHAUSTED = 40010;  // too many wrong codes: a new code is needed
    static final int INVALID_PHONE = 40012;       // not a phone number the service serves
    static final int ALREADY_IN_GROUP = 40029;    // the caller must leave the family first
    static final int PLACE_LIMIT = 40030;         // the group has as many places as it may have
    static final int PHONE_IN_GROUP = 40074;      // the feature phone already belongs to a family
    static final int MOBILE_ID_FAILED = 40077;    // no such Mobile ID operation: use SMS instead

    static final int CODE_LENGTH = 4;
    static final int INVITE_CODE_LENGTH = 6;
    static final int MAX_ATTEMPTS = 3;
    static final long CODE_VALID_SECONDS = 300;
    static final long INVITE_VALID_SECONDS = 24 * 3600;
    static final long ACCESS_VALID_SECONDS = 3600;
    static final long OFFLINE_AFTER_SECONDS = 3600;
    static final long SOS_ACTIVE_SECONDS = 3600;

    /** A refusal the server turns into an HTTP error with an ErrorResponseDto body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;
        final String error;
        final Integer retryAfter;

        ApiError(int status, int code, String error, String message, Integer retryAfter) {
            super(message);
            this.status = status;
            this.code = code;
            this.error = error;
            this.retryAfter = retryAfter;
        }
    }

    static ApiError fail(int status, int code, String error, String message) {
        return new ApiError(status, code, error, message, null);
    }

    static final class User {
        long id;
        long ctn;
        String name;
        String avatar;
        String platform = "Android";
        JsonObject device = new JsonObject();
        JsonObject status;          // last SendStatusDto
        long lastSeen;
        String appsUsageShared = "notSend";
        Long groupId;
        final List<JsonObject> locations = new ArrayList<>();
        final Set<Long> insidePlaces = new LinkedHashSet<>();
        final Map<String, Map<Long, Boolean>> disabled = new HashMap<>(); // battery/places/family
        final List<JsonObject> usage = new ArrayList<>();                  // AppUsageIntervalDto
    }

    static final class Group {
        long id;
        String name;
        long adminId;
        final LinkedHashSet<Long> members = new LinkedHashSet<>();
        String code;
        long codeValidTo;
        boolean longInvite;
        JsonObject premium;         // SubscriptionInfoDto, null while unpaid
    }

    static final class Place {
        long id;
        long groupId;
        long creatorId;
        JsonObject dto;
    }

    static final class Notification {
        long id;
        long receiverId;
        Long sourceId;
        Long groupId;
        String type;
        String title;
        String body;
        int priority;
        long date;
        String status = "NotReceived";
        JsonElement sourceLocation;
        Long inviterUserId;
    }

    /** A confirmation code sent by "SMS" to a phone, with what confirming it does. */
    static final class Code {
        String token;
        long ctn;
        String code;
        long issuedAt;
        long validTo;
        int attempts;
        boolean used;
        String purpose;             // auth, mobileid, featurephone, beeline
        Map<String, Object> data = new HashMap<>();
    }

    static final class Session {
        long userId;
        String access;
        String refresh;
        long accessValidTo;
    }

    static final class Payment {
        String id;
        String kind;                // sbp, card, beeline
        long userId;
        long groupId;
        String alias;
        boolean paid;
    }

    final SecureRandom random = new SecureRandom();
    long clockOffset;
    long resendSeconds = 60;
    int freePlaceLimit = 5;
    int premiumPlaceLimit = 20;

    private long nextUserId = 1001;
    private long nextGroupId = 501;
    private long nextPlaceId = 301;
    private long nextNotificationId = 1;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, User> usersByCtn = new HashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<Long, Place> places = new LinkedHashMap<>();
    final Map<Long, Notification> notifications = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();            // by confirmation token / operation id
    final Map<Long, String> lastCodes = new HashMap<>();        // by phone
    final Map<String, Session> sessions = new HashMap<>();      // by access token
    final Map<String, Session> refreshes = new HashMap<>();     // by refresh token
    final Map<String, byte[]> avatars = new HashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, JsonObject> promos = new HashMap<>();
    final Set<Long> mobileIdConfirmed = new LinkedHashSet<>();  // phones whose SIM dialog was accepted

    // ------------------------------------------------------------------ basics

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String token() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** Digits of a phone as the service stores it (11 digits, leading 7); 40012 otherwise. */
    static long phone(String raw) {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        if (d.length() == 10 && d.startsWith("9")) d = "7" + d;
        if (d.length() == 11 && d.startsWith("8")) d = "7" + d.substring(1);
        if (d.length() != 11 || !d.startsWith("7")) {
            throw fail(400, INVALID_PHONE, "INVALID_PHONE", "Phone number " + raw + " is not valid");
        }
        return Long.parseLong(d);
    }

    /** Times the app sends may be seconds or milliseconds; the service counts seconds. */
    static long seconds(long t) {
        return t > 100_000_000_000L ? t / 1000 : t;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw fail(404, 40400, "USER_NOT_FOUND", "No user " + id);
        return u;
    }

    Group group(long id) {
        Group g = groups.get(id);
        if (g == null) throw fail(404, 40400, "GROUP_NOT_FOUND", "No group " + id);
        return g;
    }

    Group memberGroup(User u, long groupId) {
        Group g = group(groupId);
        if (!g.members.contains(u.id)) throw fail(403, 40300, "NOT_A_MEMBER", "Not a member of group " + groupId);
        return g;
    }

    /** The caller and the members of the caller's group. */
    Set<Long> visible(User u) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(u.id);
        if (u.groupId != null && groups.containsKey(u.groupId)) ids.addAll(groups.get(u.groupId).members);
        return ids;
    }

    boolean premium(Group g) {
        return g.premium != null && g.premium.get("validTo").getAsLong() > now();
    }

    // ------------------------------------------------------------------ codes

    Code issueCode(long ctn, String purpose, String token) {
        for (Code c : codes.values()) {
            if (c.ctn == ctn && c.purpose.equals(purpose) && !c.used && c.attempts < MAX_ATTEMPTS
                    && now() - c.issuedAt < resendSeconds) {
                int wait = (int) (resendSeconds - (now() - c.issuedAt));
                throw new ApiError(429, TOO_MANY_REQUESTS, "TOO_MANY_REQUESTS",
                        "A code was sent less than " + resendSeconds + " s ago", wait);
            }
        }
        Code c = new Code();
        c.token = token;
        c.ctn = ctn;
        c.code = digits(CODE_LENGTH);
        c.issuedAt = now();
        c.validTo = now() + CODE_VALID_SECONDS;
        c.purpose = purpose;
        codes.put(token, c);
        lastCodes.put(ctn, c.code);
        return c;
    }

    /** Checks an entered code: 40008 expired or unknown, 40010 exhausted, 40009 wrong. */
    Code checkCode(String token, String entered, String purpose) {
        Code c = token == null ? null : codes.get(token);
        if (c == null || !c.purpose.equals(purpose) || c.used || c.validTo < now()) {
            int wait = c == null ? 0 : (int) Math.max(0, resendSeconds - (now() - c.issuedAt));
            throw new ApiError(400, CODE_EXPIRED, "CODE_EXPIRED", "The code is no longer valid, ask for a new one", wait);
        }
        if (c.attempts >= MAX_ATTEMPTS) {
            throw fail(400, ATTEMPTS_EXHAUSTED, "ATTEMPTS_EXHAUSTED", "Too many wrong codes, ask for a new one");
        }
        if (!c.code.equals(entered)) {
            c.attempts++;
            if (c.attempts >= MAX_ATTEMPTS) {
                throw fail(400, ATTEMPTS_EXHAUSTED, "ATTEMPTS_EXHAUSTED", "Too many wrong codes, ask for a new one");
            }
            throw fail(400, WRONG_CODE, "WRONG_CODE", "Wrong code, " + (MAX_ATTEMPTS - c.attempts) + " attempts left");
        }
        c.used = true;
        return c;
    }

    // ------------------------------------------------------------------ auth

    synchronized JsonObject authPhone(JsonObject req) {
        long ctn = phone(Json.str(req, "phoneNumber", "msisdn", "phone"));
        Code c = issueCode(ctn, "auth", token());
        c.data.put("device", req);
        JsonObject o = new JsonObject();
        o.addProperty("confirmationToken", c.token);
        o.addProperty("codeLength", CODE_LENGTH);
        return o;
    }

    synchronized JsonObject confirmPhone(JsonObject req) {
        Code c = checkCode(Json.str(req, "confirmationToken", "token"), Json.str(req, "code"), "auth");
        return login(c.ctn, (JsonObject) c.data.get("device"));
    }

    /** Finds or registers the user of a phone and opens a session: AuthConfirmDto. */
    JsonObject login(long ctn, JsonObject device) {
        User u = usersByCtn.get(ctn);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.ctn = ctn;
            users.put(u.id, u);
            usersByCtn.put(ctn, u);
        }
        if (device != null) updateDevice(u, device);
        Session s = openSession(u.id);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", s.access);
        o.addProperty("accessTokenValid", ACCESS_VALID_SECONDS);
        o.addProperty("refreshToken", s.refresh);
        o.addProperty("userId", u.id);
        return o;
    }

    Session openSession(long userId) {
        Session s = new Session();
        s.userId = userId;
        s.access = token();
        s.refresh = token();
        s.accessValidTo = now() + ACCESS_VALID_SECONDS;
        sessions.put(s.access, s);
        refreshes.put(s.refresh, s);
        return s;
    }

    void updateDevice(User u, JsonObject d) {
        u.device = d;
        String os = Json.str(d, "platform", "deviceOS");
        if (os != null && !"FeaturePhone".equalsIgnoreCase(u.platform)) u.platform = os;
        u.lastSeen = now();
    }

    /** The user whose access token this is; 401 for an unknown or expired one. */
    synchronized User authenticate(String access) {
        Session s = access == null ? null : sessions.get(access);
        if (s == null || s.accessValidTo < now() || !users.containsKey(s.userId)) {
            throw fail(401, 40100, "UNAUTHORIZED", "Unknown or expired access token");
        }
        return users.get(s.userId);
    }

    synchronized JsonObject refresh(JsonObject req) {
        Session old = refreshes.remove(Json.str(req, "refreshToken"));
        if (old == null || !users.containsKey(old.userId)) {
            throw fail(400, 40011, "INVALID_REFRESH_TOKEN", "Unknown refresh token");
        }
        sessions.remove(old.access);
        Session s = openSession(old.userId);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", s.access);
        o.addProperty("accessTokenValid", ACCESS_VALID_SECONDS);
        o.addProperty("refreshToken", s.refresh);
        return o;
    }

    synchronized void logout(String access) {
        Session s = sessions.remove(access);
        if (s != null) refreshes.remove(s.refresh);
    }

    synchronized void authUpdate(User u, JsonObject req) {
        updateDevice(u, req);
    }

    synchronized JsonObject mobileId(JsonObject req) {
        long ctn = phone(Json.str(req, "phoneNumber", "msisdn", "phone"));
        // No SIM to ask here: the operator's fallback, an OTP by SMS, is sent at once.
        Code c = issueCode(ctn, "mobileid", token());
        c.data.put("device", req);
        c.validTo = now() + 120;
        JsonObject o = new JsonObject();
        o.addProperty("operationId", c.token);
        o.addProperty("timeSeconds", 120);
        return o;
    }

    /** 200 with AuthConfirmDto once confirmed, 206 while the OTP is awaited. */
    synchronized Object[] mobileIdResult(String operationId) {
        Code c = operationId == null ? null : codes.get(operationId);
        if (c == null || !c.purpose.equals("mobileid")) {
            throw fail(400, MOBILE_ID_FAILED, "MOBILE_ID_FAILED", "Unknown Mobile ID operation");
        }
        boolean confirmed = Boolean.TRUE.equals(c.data.get("confirmed")) || mobileIdConfirmed.remove(c.ctn);
        if (confirmed) {
            if (c.data.containsKey("result")) return new Object[] {200, c.data.get("result")};
            JsonObject result = login(c.ctn, (JsonObject) c.data.get("device"));
            c.used = true;
            c.data.put("confirmed", true);
            c.data.put("result", result);
            return new Object[] {200, result};
        }
        if (c.validTo < now()) throw fail(400, MOBILE_ID_FAILED, "MOBILE_ID_FAILED", "The Mobile ID operation expired");
        return new Object[] {206, null};
    }

    synchronized void mobileIdOtp(JsonObject req) {
        Code c = checkCode(Json.str(req, "operationId", "sessionId"), Json.str(req, "code"), "mobileid");
        c.data.put("confirmed", true);
    }

    // ------------------------------------------------------------------ users

    JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("name", u.name);
        o.addProperty("ctn", u.ctn);
        o.addProperty("avatar", u.avatar);
        o.addProperty("platform", u.platform);
        return o;
    }

    boolean offline(User u) {
        return now() - u.lastSeen > OFFLINE_AFTER_SECONDS;
    }

    boolean sosActive(User u) {
        for (Notification n : notifications.values()) {
            if (n.sourceId != null && n.sourceId == u.id && "Sos".equals(n.type)
                    && now() - n.date < SOS_ACTIVE_SECONDS && !"Canceled".equals(n.status)) return true;
        }
        return false;
    }

    JsonObject status(User u) {
        JsonObject s = u.status == null ? new JsonObject() : u.status;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("power", s.has("power") ? s.get("power").getAsInt() : -1);
        o.addProperty("invisibleMode", s.has("invisibleMode") && s.get("invisibleMode").getAsBoolean());
        for (String k : new String[] {"powerEconomy", "signalStrength", "networkType", "soundMode"}) {
            if (s.has(k)) o.add(k, s.get(k));
        }
        o.addProperty("sos", sosActive(u));
        o.addProperty("isOffline", offline(u));
        o.addProperty("platform", u.platform);
        if (s.has("permissions")) o.add("permissions", s.get("permissions"));
        o.addProperty("appsUsageShared", u.appsUsageShared);
        return o;
    }

    synchronized JsonObject profiles(User me, String ids) {
        JsonArray a = new JsonArray();
        for (long id : idList(ids, me)) if (visible(me).contains(id) && users.containsKey(id)) a.add(profile(users.get(id)));
        JsonObject o = new JsonObject();
        o.add("profiles", a);
        return o;
    }

    synchronized JsonObject statuses(User me, String ids) {
        JsonArray a = new JsonArray();
        for (long id : idList(ids, me)) if (visible(me).contains(id) && users.containsKey(id)) a.add(status(users.get(id)));
        JsonObject o = new JsonObject();
        o.add("statuses", a);
        return o;
    }

    static List<Long> idList(String ids, User me) {
        List<Long> out = new ArrayList<>();
        if (ids != null) for (String p : ids.split("[,;\\s]+")) if (p.matches("\\d+")) out.add(Long.parseLong(p));
        if (out.isEmpty()) out.add(me.id);
        return out;
    }

    synchronized JsonObject editProfile(User u, JsonObject req) {
        String name = Json.str(req, "name", "profileName");
        if (name != null) u.name = name;
        return profile(u);
    }

    synchronized JsonObject saveAvatar(User u, byte[] image) {
        String id = token().substring(0, 24);
        avatars.put(id, image);
        u.avatar = id;
        JsonObject o = new JsonObject();
        o.addProperty("fileId", id);
        return o;
    }

    synchronized void sendStatus(User u, JsonObject req) {
        int before = u.status != null && u.status.has("power") ? u.status.get("power").getAsInt() : 100;
        u.status = req;
        u.lastSeen = now();
        int power = req.has("power") ? req.get("power").getAsInt() : -1;
        if (power >= 0 && power < 20 && before >= 20 && u.groupId != null) {
            for (long id : groups.get(u.groupId).members) {
                if (id != u.id && !users.get(id).disabled.getOrDefault("battery", Map.of()).getOrDefault(u.id, false)) {
                    notify(id, u, "LowBattery", "Low battery", nameOf(u) + ": " + power + "%", 1, null);
                }
            }
        }
    }

    /** Deletes the caller: the groups it administers pass to the newAdmin named in grantRole. */
    synchronized void deleteUser(User u, JsonObject req) {
        JsonArray grants = req.has("grantRole") && req.get("grantRole").isJsonArray() ? req.getAsJsonArray("grantRole") : new JsonArray();
        Long newAdmin = null;
        for (JsonElement e : grants) {
            JsonObject g = e.getAsJsonObject();
            Long candidate = Json.lng(g, "newAdmin");
            if (candidate == null) candidate = Json.lng(g, "userId");
            if (candidate != null && candidate != u.id) newAdmin = candidate;
        }
        if (u.groupId != null) leave(u, groups.get(u.groupId), newAdmin);
        users.remove(u.id);
        usersByCtn.remove(u.ctn);
        sessions.values().removeIf(s -> s.userId == u.id);
        refreshes.values().removeIf(s -> s.userId == u.id);
    }

    String nameOf(User u) {
        return u.name != null ? u.name : "+" + u.ctn;
    }

    // ------------------------------------------------------------------ groups

    Group newGroup(User admin, String name) {
        Group g = new Group();
        g.id = nextGroupId++;
        g.name = name;
        g.adminId = admin.id;
        g.members.add(admin.id);
        groups.put(g.id, g);
        admin.groupId = g.id;
        return g;
    }

    JsonObject groupCode(Group g, boolean fresh) {
        if (fresh || g.code == null || g.codeValidTo < now()) {
            String code;
            do {
                code = digits(INVITE_CODE_LENGTH);
            } while (groupByCode(code) != null);
            g.code = code;
            g.codeValidTo = now() + INVITE_VALID_SECONDS;
        }
        g.longInvite = g.longInvite || fresh;
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("code", g.code);
        o.addProperty("codeValid", Math.max(0, g.codeValidTo - now()));
        return o;
    }

    Group groupByCode(String code) {
        for (Group g : groups.values()) if (code != null && code.equals(g.code) && g.codeValidTo >= now()) return g;
        return null;
    }

    synchronized JsonObject createGroup(User u, JsonObject req) {
        if (u.groupId != null) {
            Group old = groups.get(u.groupId);
            if (old.members.size() > 1) throw fail(409, ALREADY_IN_GROUP, "ALREADY_IN_GROUP", "Leave your family first");
            removeGroup(old);
        }
        String name = Json.str(req, "name", "groupName");
        return groupCode(newGroup(u, name), true);
    }

    synchronized JsonObject inviteCode(User u, long groupId, boolean linkMode) {
        return groupCode(memberGroup(u, groupId), linkMode);
    }

    JsonObject groupDto(Group g, User viewer, boolean withUsers) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("isPremium", premium(g));
        o.addProperty("isLongInviteActive", g.longInvite && g.codeValidTo >= now());
        if (withUsers) {
            JsonArray a = new JsonArray();
            for (long id : g.members) {
                User m = users.get(id);
                JsonObject gu = new JsonObject();
                gu.add("profile", profile(m));
                gu.addProperty("role", id == g.adminId ? "admin" : "user");
                gu.addProperty("isSosNotificationEnabled", !viewer.disabled.getOrDefault("family", Map.of()).getOrDefault(id, false));
                gu.addProperty("isLowBatteryNotificationEnabled", !viewer.disabled.getOrDefault("battery", Map.of()).getOrDefault(id, false));
                gu.add("status", status(m));
                a.add(gu);
            }
            o.add("users", a);
        }
        if (premium(g)) o.add("subscriptionInfo", g.premium);
        return o;
    }

    synchronized JsonObject groups(User u, boolean includeUsers) {
        JsonArray a = new JsonArray();
        if (u.groupId != null && groups.containsKey(u.groupId)) a.add(groupDto(groups.get(u.groupId), u, includeUsers));
        JsonObject o = new JsonObject();
        o.add("groups", a);
        return o;
    }

    /** Joins the family of an invite code; a caller alone in its own family leaves that one. */
    synchronized JsonObject confirmInvite(User u, JsonObject req) {
        String code = Json.str(req, "code");
        Group g = groupByCode(code);
        if (g == null) {
            int tries = u.device.has("_inviteTries") ? u.device.get("_inviteTries").getAsInt() + 1 : 1;
            u.device.addProperty("_inviteTries", tries);
            if (tries > 5) throw fail(400, ATTEMPTS_EXHAUSTED, "ATTEMPTS_EXHAUSTED", "Too many wrong invite codes");
            throw fail(400, WRONG_CODE, "WRONG_CODE", "No family has the code " + code);
        }
        u.device.remove("_inviteTries");
        if (!g.members.contains(u.id)) {
            if (u.groupId != null) {
                Group old = groups.get(u.groupId);
                if (old.members.size() > 1) throw fail(409, ALREADY_IN_GROUP, "ALREADY_IN_GROUP", "Leave your family first");
                removeGroup(old);
            }
            for (long id : g.members) notify(id, u, "JoiningGroup", "New member", nameOf(u) + " joined the family", 1, null);
            g.members.add(u.id);
            u.groupId = g.id;
        }
        User admin = users.get(g.adminId);
        JsonObject o = new JsonObject();
        o.addProperty("inviterName", admin.name);
        o.addProperty("inviterUserId", String.valueOf(admin.id));
        o.addProperty("groupId", g.id);
        o.addProperty("groupName", g.name);
        o.addProperty("requestId", Json.str(req, "requestId"));
        return o;
    }

    synchronized void deleteGroup(User u, long id) {
        Group g = memberGroup(u, id);
        if (g.adminId != u.id) throw fail(403, 40300, "NOT_ADMIN", "Only the admin may delete the family");
        removeGroup(g);
    }

    void removeGroup(Group g) {
        for (long id : g.members) if (users.containsKey(id)) users.get(id).groupId = null;
        places.values().removeIf(p -> p.groupId == g.id);
        groups.remove(g.id);
    }

    /** Removes userId (default: the caller); an admin leaving a family with others names newAdmin. */
    synchronized void removeGroupUser(User me, long groupId, Long userId, Long newAdmin) {
        Group g = memberGroup(me, groupId);
        long target = userId == null ? me.id : userId;
        if (target != me.id && g.adminId != me.id) throw fail(403, 40300, "NOT_ADMIN", "Only the admin may remove members");
        if (!g.members.contains(target)) throw fail(404, 40400, "NOT_A_MEMBER", "No member " + target);
        leave(users.get(target), g, newAdmin);
    }

    void leave(User u, Group g, Long newAdmin) {
        g.members.remove(u.id);
        u.groupId = null;
        u.insidePlaces.clear();
        if (g.members.isEmpty()) {
            removeGroup(g);
            return;
        }
        if (g.adminId == u.id) g.adminId = newAdmin != null && g.members.contains(newAdmin) ? newAdmin : g.members.iterator().next();
        for (long id : g.members) notify(id, u, "LeavingGroup", "Member left", nameOf(u) + " left the family", 1, null);
    }

    synchronized JsonObject connectFeaturePhone(User u, JsonObject req) {
        long ctn = phone(Json.str(req, "ctn", "phone"));
        long groupId = Json.lng(req, "groupId");
        memberGroup(u, groupId);
        User existing = usersByCtn.get(ctn);
        if (existing != null && existing.groupId != null) {
            throw fail(409, PHONE_IN_GROUP, "PHONE_IN_GROUP", "+" + ctn + " already belongs to a family");
        }
        Code c = issueCode(ctn, "featurephone", token());
        c.data.put("groupId", groupId);
        c.data.put("name", Json.str(req, "name"));
        JsonObject o = new JsonObject();
        o.addProperty("confirmationToken", c.token);
        o.addProperty("codeLength", CODE_LENGTH);
        o.addProperty("codeValid", CODE_VALID_SECONDS);
        return o;
    }

    synchronized JsonObject confirmFeaturePhone(User u, JsonObject req) {
        Code c = checkCode(Json.str(req, "confirmationToken", "token"), Json.str(req, "code"), "featurephone");
        Group g = memberGroup(u, (Long) c.data.get("groupId"));
        User phone = usersByCtn.get(c.ctn);
        if (phone == null) {
            phone = new User();
            phone.id = nextUserId++;
            phone.ctn = c.ctn;
            users.put(phone.id, phone);
            usersByCtn.put(c.ctn, phone);
        }
        phone.platform = "FeaturePhone";
        phone.name = (String) c.data.get("name");
        for (long id : g.members) notify(id, phone, "JoiningGroup", "New member", nameOf(phone) + " joined the family", 1, null);
        g.members.add(phone.id);
        phone.groupId = g.id;
        JsonObject o = new JsonObject();
        o.addProperty("userId", phone.id);
        o.addProperty("userName", phone.name);
        return o;
    }

    // ------------------------------------------------------------------ places

    JsonObject placeDto(Place p, User viewer) {
        JsonObject o = p.dto.deepCopy();
        o.addProperty("id", p.id);
        Group g = groups.get(p.groupId);
        o.addProperty("canEdit", p.creatorId == viewer.id || (g != null && g.adminId == viewer.id));
        return o;
    }

    synchronized JsonObject places(User u, long groupId) {
        memberGroup(u, groupId);
        JsonArray a = new JsonArray();
        for (Place p : places.values()) if (p.groupId == groupId) a.add(placeDto(p, u));
        JsonObject o = new JsonObject();
        o.add("places", a);
        return o;
    }

    synchronized JsonObject addPlace(User u, long groupId, JsonObject dto) {
        Group g = memberGroup(u, groupId);
        long count = places.values().stream().filter(p -> p.groupId == groupId).count();
        if (count >= (premium(g) ? premiumPlaceLimit : freePlaceLimit)) {
            throw fail(400, PLACE_LIMIT, "PLACE_LIMIT", "The family has as many places as its plan allows");
        }
        Place p = new Place();
        p.id = nextPlaceId++;
        p.groupId = groupId;
        p.creatorId = u.id;
        p.dto = dto;
        places.put(p.id, p);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        return o;
    }

    Place editablePlace(User u, long id) {
        Place p = places.get(id);
        if (p == null || !visibleGroup(u, p.groupId)) throw fail(404, 40400, "PLACE_NOT_FOUND", "No place " + id);
        if (p.creatorId != u.id && groups.get(p.groupId).adminId != u.id) {
            throw fail(403, 40300, "NOT_ALLOWED", "Only its author or the admin may change this place");
        }
        return p;
    }

    boolean visibleGroup(User u, long groupId) {
        return groups.containsKey(groupId) && groups.get(groupId).members.contains(u.id);
    }

    synchronized JsonObject updatePlace(User u, long id, JsonObject dto) {
        Place p = editablePlace(u, id);
        p.dto = dto;
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        return o;
    }

    synchronized void deletePlace(User u, long id) {
        places.remove(editablePlace(u, id).id);
        for (User m : users.values()) m.insidePlaces.remove(id);
    }

    static double[] center(JsonObject place) {
        JsonObject circle = place.has("circle") && place.get("circle").isJsonObject() ? place.getAsJsonObject("circle") : null;
        if (circle == null) return null;
        JsonObject c = circle.has("center") ? circle.getAsJsonObject("center") : circle.getAsJsonObject("point");
        if (c == null) return null;
        Double lat = Json.dbl(c, "lat", "latitude");
        Double lon = Json.dbl(c, "lon", "longitude");
        Double r = Json.dbl(circle, "radius");
        return lat == null || lon == null ? null : new double[] {lat, lon, r == null ? 100 : r};
    }

    static boolean inside(JsonObject place, double lat, double lon) {
        double[] c = center(place);
        if (c != null) return distance(c[0], c[1], lat, lon) <= c[2];
        if (!place.has("polygon") || !place.get("polygon").isJsonObject()) return false;
        JsonArray pts = place.getAsJsonObject("polygon").getAsJsonArray("points");
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            JsonObject a = pts.get(i).getAsJsonObject();
            JsonObject b = pts.get(j).getAsJsonObject();
            double ay = a.get("lat").getAsDouble(), ax = a.get("lon").getAsDouble();
            double by = b.get("lat").getAsDouble(), bx = b.get("lon").getAsDouble();
            if ((ay > lat) != (by > lat) && lon < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
        }
        return in;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ------------------------------------------------------------------ locations

    /** Stores the sent locations and notifies the family of place check-ins and check-outs. */
    synchronized JsonObject sendGeo(User u, JsonObject req) {
        JsonArray locs = req.has("locations") && req.get("locations").isJsonArray() ? req.getAsJsonArray("locations") : new JsonArray();
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : locs) {
            JsonObject l = e.getAsJsonObject();
            if (Json.dbl(l, "lat") == null || Json.dbl(l, "lon") == null) continue;
            if (!l.has("time") || l.get("time").isJsonNull()) l.addProperty("time", Json.lng(req, "time") != null ? Json.lng(req, "time") : now());
            sorted.add(l);
        }
        sorted.sort(Comparator.comparingLong(BackendState::timeOf));
        for (JsonObject l : sorted) {
            u.locations.add(l);
            if (u.groupId == null) continue;
            for (Place p : places.values()) {
                if (p.groupId != u.groupId) continue;
                boolean in = inside(p.dto, Json.dbl(l, "lat"), Json.dbl(l, "lon"));
                boolean was = u.insidePlaces.contains(p.id);
                if (in == was) continue;
                if (in) u.insidePlaces.add(p.id); else u.insidePlaces.remove(p.id);
                String name = Json.str(p.dto, "name");
                for (long id : groups.get(u.groupId).members) {
                    if (id == u.id || users.get(id).disabled.getOrDefault("places", Map.of()).getOrDefault(p.id, false)) continue;
                    notify(id, u, in ? "CheckInPlace" : "CheckOutPlace", name,
                            nameOf(u) + (in ? " arrived at " : " left ") + name, 1, l);
                }
            }
        }
        u.locations.sort(Comparator.comparingLong(BackendState::timeOf));
        u.lastSeen = now();
        JsonObject o = new JsonObject();
        o.addProperty("requestId", java.util.UUID.randomUUID().toString());
        return o;
    }

    static long timeOf(JsonObject l) {
        Long t = Json.lng(l, "time");
        return t == null ? 0 : seconds(t);
    }

    synchronized JsonObject lastLocations(User me, String ids, boolean forceUpdate) {
        JsonArray a = new JsonArray();
        for (long id : idList(ids, me)) {
            if (!visible(me).contains(id) || !users.containsKey(id)) continue;
            User u = users.get(id);
            if (forceUpdate && id != me.id) notify(id, me, "GeoRequest", "Location request", nameOf(me) + " asks for your location", 2, null);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("location", u.locations.isEmpty() ? null : u.locations.get(u.locations.size() - 1));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("users", a);
        return o;
    }

    synchronized void forceUpdate(User me, String ids) {
        for (long id : idList(ids, me)) {
            if (id != me.id && visible(me).contains(id) && users.containsKey(id)) {
                notify(id, me, "GeoRequest", "Location request", nameOf(me) + " asks for your location", 2, null);
            }
        }
    }

    List<JsonObject> history(User me, Long userId, long from, long to) {
        long id = userId == null ? me.id : userId;
        if (!visible(me).contains(id) || !users.containsKey(id)) throw fail(403, 40300, "NOT_A_MEMBER", "Not in your family: " + id);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : users.get(id).locations) {
            long t = timeOf(l);
            if (t >= seconds(from) && t <= seconds(to)) out.add(l);
        }
        return out;
    }

    synchronized JsonObject geoHistory(User me, Long userId, long from, long to, Long limit) {
        List<JsonObject> h = history(me, userId, from, to);
        if (limit != null && limit > 0 && h.size() > limit) h = h.subList(h.size() - limit.intValue(), h.size());
        JsonArray a = new JsonArray();
        h.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("locations", a);
        return o;
    }

    /** Splits each user's track into "stationary" and "motion" events. */
    synchronized JsonObject geoEvents(User me, String ids, long from, long to) {
        JsonArray users = new JsonArray();
        for (long id : idList(ids, me)) {
            List<JsonObject> h = history(me, id, from, to);
            JsonArray events = new JsonArray();
            if (h.size() == 1) events.add(event(id, h, false));
            for (int i = 0; i < h.size() - 1; ) {
                boolean moving = moving(h.get(i), h.get(i + 1));
                int j = i + 1;
                while (j + 1 < h.size() && moving(h.get(j), h.get(j + 1)) == moving) j++;
                // Neighbouring events share their boundary point.
                events.add(event(id, h.subList(i, j + 1), moving));
                i = j;
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.add("events", events);
            users.add(u);
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        return o;
    }

    static JsonObject event(long userId, List<JsonObject> points, boolean moving) {
        JsonObject e = new JsonObject();
        JsonArray a = new JsonArray();
        points.forEach(a::add);
        e.addProperty("id", userId + "-" + timeOf(points.get(0)));
        e.add("locations", a);
        e.addProperty("timeFrom", timeOf(points.get(0)));
        e.addProperty("timeTo", timeOf(points.get(points.size() - 1)));
        e.addProperty("eventType", moving ? "motion" : "stationary");
        e.addProperty("distance", (float) track(points));
        return e;
    }

    static double metres(JsonObject a, JsonObject b) {
        return distance(Json.dbl(a, "lat"), Json.dbl(a, "lon"), Json.dbl(b, "lat"), Json.dbl(b, "lon"));
    }

    static boolean moving(JsonObject a, JsonObject b) {
        long dt = Math.max(1, timeOf(b) - timeOf(a));
        double d = metres(a, b);
        return d > 150 || d / dt > 1.0;
    }

    static long periodSeconds(String period) {
        switch (period == null ? "" : period) {
            case "threeDays": return 3 * 86400;
            case "week": return 7 * 86400;
            case "month": return 30 * 86400;
            default: return 86400;
        }
    }

    /** Distance, its change against the period before, steps and the place most stayed at. */
    synchronized JsonObject routesReport(User me, Long userId, long currentTime, String period) {
        long end = seconds(currentTime), len = periodSeconds(period);
        List<JsonObject> now = history(me, userId, end - len, end);
        List<JsonObject> before = history(me, userId, end - 2 * len, end - len);
        double dist = track(now), walked = 0;
        for (int i = 1; i < now.size(); i++) {
            double d = metres(now.get(i - 1), now.get(i));
            if (d / Math.max(1, timeOf(now.get(i)) - timeOf(now.get(i - 1))) < 2.5) walked += d;
        }
        List<JsonObject> all = history(me, userId, 0, Long.MAX_VALUE / 2);
        User u = users.get(userId == null ? me.id : userId);
        JsonObject o = new JsonObject();
        o.addProperty("distance", dist);
        o.addProperty("distanceDif", dist - track(before));
        o.addProperty("lastGeoDate", all.isEmpty() ? 0 : timeOf(all.get(all.size() - 1)));
        o.addProperty("steps", Math.round(walked / 0.75));
        o.addProperty("lastStepsDate", now.isEmpty() ? 0 : timeOf(now.get(now.size() - 1)));
        Map<Long, Long> stay = new HashMap<>();
        for (int i = 1; i < now.size(); i++) {
            for (Place p : places.values()) {
                if (u.groupId != null && p.groupId == u.groupId && inside(p.dto, Json.dbl(now.get(i - 1), "lat"), Json.dbl(now.get(i - 1), "lon"))) {
                    stay.merge(p.id, timeOf(now.get(i)) - timeOf(now.get(i - 1)), Long::sum);
                }
            }
        }
        Map.Entry<Long, Long> best = stay.entrySet().stream().max(Map.Entry.comparingByValue()).orElse(null);
        if (best != null && places.containsKey(best.getKey())) {
            JsonObject p = places.get(best.getKey()).dto;
            JsonObject r = new JsonObject();
            r.addProperty("name", Json.str(p, "name"));
            r.addProperty("address", Json.str(p, "address"));
            r.addProperty("category", Json.str(p, "category") == null ? "other" : Json.str(p, "category"));
            r.addProperty("timeSpent", best.getValue());
            o.add("placeReport", r);
        }
        return o;
    }

    static double track(List<JsonObject> h) {
        double d = 0;
        for (int i = 1; i < h.size(); i++) d += metres(h.get(i - 1), h.get(i));
        return d;
    }

    // ------------------------------------------------------------------ notifications

    Notification notify(long receiver, User source, String type, String title, String body, int priority, JsonElement where) {
        Notification n = new Notification();
        n.id = nextNotificationId++;
        n.receiverId = receiver;
        n.sourceId = source == null ? null : source.id;
        n.groupId = source == null ? null : source.groupId;
        n.type = type;
        n.title = title;
        n.body = body;
        n.priority = priority;
        n.date = now();
        n.sourceLocation = where != null ? where
                : source != null && !source.locations.isEmpty() ? source.locations.get(source.locations.size() - 1) : null;
        notifications.put(n.id, n);
        return n;
    }

    JsonObject notificationDto(Notification n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        JsonObject m = new JsonObject();
        m.addProperty("title", n.title);
        m.addProperty("body", n.body);
        o.add("message", m);
        o.addProperty("type", n.type);
        o.addProperty("priority", n.priority);
        o.addProperty("date", n.date);
        o.addProperty("status", n.status);
        if (n.sourceLocation != null) o.add("sourceUserLocation", n.sourceLocation);
        if (n.sourceId != null && users.containsKey(n.sourceId)) o.add("sourceUserProfile", profile(users.get(n.sourceId)));
        if (users.containsKey(n.receiverId)) o.add("receiverUserProfile", profile(users.get(n.receiverId)));
        if (n.inviterUserId != null) o.addProperty("inviterUserId", n.inviterUserId);
        return o;
    }

    synchronized JsonObject notifications(User me, Long from, Long to, Long id, Long groupId, Long userId) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : notifications.values()) {
            if (n.receiverId != me.id) continue;
            if (id != null && n.id != id) continue;
            if (from != null && n.date < seconds(from)) continue;
            if (to != null && n.date > seconds(to)) continue;
            if (groupId != null && !groupId.equals(n.groupId)) continue;
            if (userId != null && !userId.equals(n.sourceId)) continue;
            list.add(n);
        }
        list.sort(Comparator.comparingLong((Notification n) -> n.date).thenComparingLong(n -> n.id).reversed());
        JsonArray a = new JsonArray();
        list.forEach(n -> a.add(notificationDto(n)));
        JsonObject o = new JsonObject();
        o.add("notifications", a);
        return o;
    }

    synchronized JsonObject notificationSettings(User me) {
        JsonObject o = new JsonObject();
        JsonArray battery = new JsonArray(), family = new JsonArray(), placesA = new JsonArray();
        if (me.groupId != null && groups.containsKey(me.groupId)) {
            for (long id : groups.get(me.groupId).members) {
                if (id == me.id) continue;
                battery.add(setting("userId", id, me.disabled.getOrDefault("battery", Map.of()).getOrDefault(id, false)));
                family.add(setting("userId", id, me.disabled.getOrDefault("family", Map.of()).getOrDefault(id, false)));
            }
            for (Place p : places.values()) {
                if (p.groupId == me.groupId) placesA.add(setting("placeId", p.id, me.disabled.getOrDefault("places", Map.of()).getOrDefault(p.id, false)));
            }
        }
        o.add("battery", battery);
        o.add("places", placesA);
        o.add("family", family);
        return o;
    }

    static JsonObject setting(String key, long id, boolean disabled) {
        JsonObject o = new JsonObject();
        o.addProperty(key, id);
        o.addProperty("isDisabled", disabled);
        return o;
    }

    synchronized void saveNotificationSettings(User me, JsonObject req) {
        String[][] lists = {{"battery", "userId"}, {"places", "placeId"}, {"family", "userId"}};
        for (String[] l : lists) {
            if (!req.has(l[0]) || !req.get(l[0]).isJsonArray()) continue;
            Map<Long, Boolean> map = me.disabled.computeIfAbsent(l[0], k -> new HashMap<>());
            for (JsonElement e : req.getAsJsonArray(l[0])) {
                JsonObject s = e.getAsJsonObject();
                Long id = Json.lng(s, l[1]);
                if (id != null) map.put(id, s.has("isDisabled") && s.get("isDisabled").getAsBoolean());
            }
        }
    }

    synchronized JsonObject sos(User me, JsonObject req) {
        Long receiver = Json.lng(req, "receiverUserId");
        JsonElement where = req.has("location") ? req.get("location") : req.get("initiatedFrom");
        if (where != null && where.isJsonObject()) {
            JsonObject l = where.getAsJsonObject();
            if (Json.dbl(l, "lat") != null && Json.dbl(l, "lon") != null) me.locations.add(l);
        }
        if (me.groupId != null) {
            for (long id : groups.get(me.groupId).members) {
                if (id == me.id || (receiver != null && receiver != id)) continue;
                notify(id, me, "Sos", "SOS", nameOf(me) + " needs help", 3, where);
            }
        }
        return requestId(req);
    }

    synchronized JsonObject loudSignal(User me, JsonObject req) {
        Long target = Json.lng(req, "userID", "userId");
        if (target == null || !visible(me).contains(target) || target == me.id) {
            throw fail(403, 40300, "NOT_A_MEMBER", "No such member in your family: " + target);
        }
        notify(target, me, "LoudSignal", "Loud signal", nameOf(me) + " is looking for you", 3, null);
        return requestId(req);
    }

    static JsonObject requestId(JsonObject req) {
        JsonObject o = new JsonObject();
        String id = Json.str(req, "requestId");
        o.addProperty("requestId", id != null ? id : java.util.UUID.randomUUID().toString());
        return o;
    }

    synchronized void feedback(User me, long id, JsonObject req) {
        Notification n = notifications.get(id);
        if (n == null || n.receiverId != me.id) throw fail(404, 40400, "NOTIFICATION_NOT_FOUND", "No notification " + id);
        String action = Json.str(req, "action");
        for (String s : new String[] {"NotReceived", "Received", "Read", "Canceled"}) {
            if (s.equalsIgnoreCase(action) || (s.equals("Canceled") && "cancelled".equalsIgnoreCase(action))) n.status = s;
        }
    }

    // ------------------------------------------------------------------ screen time

    synchronized void sendAppUsage(User me, JsonObject req) {
        if (!req.has("intervals") || !req.get("intervals").isJsonArray()) return;
        for (JsonElement e : req.getAsJsonArray("intervals")) me.usage.add(e.getAsJsonObject());
        me.lastSeen = now();
    }

    synchronized JsonObject screenTime(User me, long userId, long from, long to, String grouping) {
        if (!visible(me).contains(userId) || !users.containsKey(userId)) throw fail(403, 40300, "NOT_A_MEMBER", "Not in your family: " + userId);
        User u = users.get(userId);
        if (u.id != me.id && !"confirm".equals(u.appsUsageShared)) {
            throw fail(403, 40300, "USAGE_NOT_SHARED", nameOf(u) + " does not share screen time");
        }
        long bucket = "hour".equalsIgnoreCase(grouping) ? 3600 : 86400;
        long offset = u.status != null && u.status.has("timezone") ? u.status.get("timezone").getAsLong() * 60 : 0;
        TreeMap<Long, Map<String, JsonObject>> buckets = new TreeMap<>();
        for (JsonObject i : u.usage) {
            long start = seconds(Json.lng(i, "timeStart"));
            if (start < seconds(from) || start > seconds(to)) continue;
            long key = Math.floorDiv(start + offset, bucket) * bucket - offset;
            Map<String, JsonObject> apps = buckets.computeIfAbsent(key, k -> new LinkedHashMap<>());
            if (!i.has("usageStats")) continue;
            for (JsonElement e : i.getAsJsonArray("usageStats")) {
                JsonObject s = e.getAsJsonObject();
                String pkg = Json.str(s, "packageName");
                JsonObject sum = apps.computeIfAbsent(pkg, k -> {
                    JsonObject n = s.deepCopy();
                    n.addProperty("totalTimeVisible", 0);
                    return n;
                });
                sum.addProperty("totalTimeVisible", sum.get("totalTimeVisible").getAsLong() + Json.lng(s, "totalTimeVisible"));
            }
        }
        JsonArray a = new JsonArray();
        buckets.forEach((start, apps) -> {
            JsonObject i = new JsonObject();
            i.addProperty("timeStart", start);
            i.addProperty("timeEnd", start + bucket);
            JsonArray stats = new JsonArray();
            apps.values().forEach(stats::add);
            i.add("usageStats", stats);
            a.add(i);
        });
        JsonObject o = new JsonObject();
        o.add("intervals", a);
        return o;
    }

    /** Asks userId to share screen time: its status becomes "send" and it gets a request. */
    synchronized void requestAppUsage(User me, JsonObject req) {
        Long id = Json.lng(req, "userId");
        if (id == null || !visible(me).contains(id) || id == me.id) throw fail(403, 40300, "NOT_A_MEMBER", "No such member: " + id);
        User u = users.get(id);
        if (!"confirm".equals(u.appsUsageShared)) u.appsUsageShared = "send";
        Notification n = notify(id, me, "AppUsageShareRequest", "Screen time", nameOf(me) + " asks to see your screen time", 1, null);
        n.inviterUserId = me.id;
    }

    synchronized void appUsageSettings(User me, JsonObject req) {
        boolean shared = req.has("appsUsageShared") && req.get("appsUsageShared").getAsBoolean();
        me.appsUsageShared = shared ? "confirm" : "decline";
        Long answered = Json.lng(req, "notificationId");
        Notification asked = answered == null ? null : notifications.get(answered);
        if (asked != null && asked.receiverId == me.id && asked.sourceId != null && users.containsKey(asked.sourceId)) {
            notify(asked.sourceId, me, shared ? "AppUsageShareSuccess" : "AppUsageShareDecline", "Screen time",
                    nameOf(me) + (shared ? " shares" : " does not share") + " screen time", 1, null);
        }
    }

    // ------------------------------------------------------------------ premium

    /** Plans on sale; isCard lists the card/SBP ones, otherwise the carrier ones. */
    static final Object[][] TARIFFS = {
        {"family_month", "monthly", 7, 199.0, new String[] {"card", "sbp"}},
        {"family_year", "yearly", 7, 1490.0, new String[] {"card", "sbp"}},
        {"family_once", "once", 0, 99.0, new String[] {"sbp"}},
        {"family_daily", "daily", 0, 9.0, new String[] {"beeline"}},
        {"family_month_carrier", "monthly", 0, 249.0, new String[] {"beeline"}},
    };

    static Object[] tariff(String alias) {
        for (Object[] t : TARIFFS) if (t[0].equals(alias)) return t;
        throw fail(404, 40400, "UNKNOWN_TARIFF", "No plan " + alias);
    }

    synchronized JsonObject subscriptions(boolean isCard) {
        JsonArray a = new JsonArray();
        for (Object[] t : TARIFFS) {
            List<String> types = List.of((String[]) t[4]);
            if (isCard != !types.contains("beeline")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("alias", (String) t[0]);
            o.addProperty("period", (String) t[1]);
            o.addProperty("trial", (Integer) t[2]);
            o.addProperty("price", (Double) t[3]);
            JsonArray pt = new JsonArray();
            types.forEach(pt::add);
            o.add("paymentTypes", pt);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("subscriptionList", a);
        return o;
    }

    Group ownGroup(User u) {
        if (u.groupId == null || !groups.containsKey(u.groupId)) throw fail(404, 40400, "NO_GROUP", "Create or join a family first");
        return groups.get(u.groupId);
    }

    Payment newPayment(User u, Group g, String kind, String alias) {
        tariff(alias);
        Payment p = new Payment();
        p.id = token().substring(0, 32).toUpperCase();
        p.kind = kind;
        p.userId = u.id;
        p.groupId = g.id;
        p.alias = alias;
        payments.put(p.id, p);
        return p;
    }

    synchronized JsonObject payBySbp(User u, JsonObject req, String baseUrl) {
        String alias = Json.str(req, "alias");
        Payment p = newPayment(u, ownGroup(u), "sbp", alias);
        Object[] t = tariff(alias);
        boolean binding = !"once".equals(t[1]);
        JsonObject o = new JsonObject();
        o.addProperty("payId", p.id);
        o.addProperty("payload", "https://" + (binding ? "sub" : "qr") + ".nspk.ru/" + p.id + "?type=02&sum="
                + Math.round((Double) t[3] * 100) + "&cur=RUB");
        o.addProperty("isBinding", binding);
        return o;
    }

    synchronized JsonObject initCard(User u, JsonObject req, String baseUrl) {
        Payment p = newPayment(u, ownGroup(u), "card", Json.str(req, "alias"));
        JsonObject o = new JsonObject();
        o.addProperty("payUrl", baseUrl + "pay/card?orderId=" + p.id);
        return o;
    }

    synchronized JsonObject sbpStatus(User u, String payId) {
        Payment p = payments.get(payId);
        if (p == null || p.userId != u.id) throw fail(404, 40400, "PAYMENT_NOT_FOUND", "No payment " + payId);
        JsonObject o = new JsonObject();
        o.addProperty("status", p.paid ? "success" : "inProgress");
        return o;
    }

    synchronized void setRenewal(User u, boolean renewal) {
        Group g = ownGroup(u);
        if (!premium(g) || !"card".equals(Json.str(g.premium, "type"))) {
            throw fail(404, 40400, "NO_CARD_SUBSCRIPTION", "The family has no card subscription");
        }
        g.premium.addProperty("isRenewal", renewal);
    }

    /** Sends the carrier's confirmation code to the caller's phone. */
    synchronized JsonObject subscribeBeeline(User u, JsonObject req) {
        Group g = memberGroup(u, Json.lng(req, "groupId"));
        Payment p = newPayment(u, g, "beeline", Json.str(req, "serviceAlias", "alias"));
        Code c = issueCode(u.ctn, "beeline", p.id);
        c.data.put("payment", p.id);
        JsonObject o = new JsonObject();
        o.addProperty("codeValid", CODE_VALID_SECONDS);
        o.addProperty("transactionId", p.id);
        return o;
    }

    synchronized void beelineCode(User u, JsonObject req) {
        Code pending = null;
        for (Code c : codes.values()) {
            if (c.purpose.equals("beeline") && c.ctn == u.ctn && !c.used && (pending == null || c.issuedAt >= pending.issuedAt)) pending = c;
        }
        checkCode(pending == null ? null : pending.token, Json.str(req, "code"), "beeline");
        // The carrier bills the subscription later: it stays unpaid until BackendServer.completePayment.
    }

    synchronized JsonObject promo(User u, String code) {
        JsonObject p = code == null ? null : promos.get(code.trim().toUpperCase());
        if (p == null || p.get("validTo").getAsLong() < now()) throw fail(400, WRONG_CODE, "WRONG_CODE", "Unknown promo code " + code);
        if (u.groupId != null && groups.containsKey(u.groupId)) {
            premiumFor(groups.get(u.groupId), u.id, "promo", null, p.get("validTo").getAsLong() - now());
        }
        return p.deepCopy();
    }

    void premiumFor(Group g, long customer, String type, String alias, long seconds) {
        JsonObject s = new JsonObject();
        s.addProperty("customerId", customer);
        s.addProperty("type", type);
        s.addProperty("alias", alias);
        s.addProperty("validTo", now() + seconds);
        if (alias != null) {
            Object[] t = tariff(alias);
            s.addProperty("period", (String) t[1]);
            s.addProperty("price", (Double) t[3]);
            s.addProperty("currency", "RUB");
            s.addProperty("isRenewal", !"once".equals(t[1]));
        }
        g.premium = s;
    }

    static long periodLength(String period) {
        switch (period) {
            case "daily": return 86400;
            case "quarterly": return 91 * 86400;
            case "yearly": return 365 * 86400;
            default: return 30 * 86400;
        }
    }

    // ------------------------------------------------------------------ geocoding

    /** A few addresses the stand-in knows: road, house number, lat, lon. */
    static final Object[][] ADDRESSES = {
        {"Тверская улица", "7", 55.7600, 37.6110},
        {"Тверская улица", "22", 55.7680, 37.6010},
        {"улица Арбат", "10", 55.7520, 37.5970},
        {"Новый Арбат", "15", 55.7530, 37.5870},
        {"Ленинский проспект", "45", 55.7040, 37.5680},
        {"Профсоюзная улица", "56", 55.6700, 37.5520},
        {"Кутузовский проспект", "32", 55.7400, 37.5330},
        {"улица Покровка", "17", 55.7590, 37.6460},
        {"Невский проспект", "28", 59.9357, 30.3259},
        {"Лиговский проспект", "30", 59.9290, 30.3620},
        {"улица Баумана", "51", 55.7890, 49.1220},
        {"Красный проспект", "25", 55.0320, 82.9210},
    };

    static JsonObject address(String road, String house, double lat, double lon) {
        JsonObject a = new JsonObject();
        a.addProperty("house_number", house);
        a.addProperty("road", road);
        JsonObject o = new JsonObject();
        o.add("address", a);
        o.addProperty("lat", lat);
        o.addProperty("lon", lon);
        return o;
    }

    synchronized JsonArray geoSearch(String q) {
        JsonArray a = new JsonArray();
        String needle = q == null ? "" : q.toLowerCase().trim();
        if (needle.isEmpty()) return a;
        for (Object[] x : ADDRESSES) {
            String full = (x[0] + " " + x[1]).toLowerCase();
            boolean all = true;
            for (String w : needle.split("[\\s,]+")) all &= full.contains(w);
            if (all) a.add(address((String) x[0], (String) x[1], (Double) x[2], (Double) x[3]));
        }
        for (Place p : places.values()) {
            String text = (Json.str(p.dto, "name") + " " + Json.str(p.dto, "address")).toLowerCase();
            double[] c = center(p.dto);
            if (c != null && text.contains(needle)) a.add(address(Json.str(p.dto, "address"), null, c[0], c[1]));
        }
        return a;
    }

    /** The nearest known address within 2 km; otherwise only the coordinates come back. */
    synchronized JsonObject geoReverse(double lat, double lon) {
        Object[] best = null;
        double bestD = 2000;
        for (Object[] x : ADDRESSES) {
            double d = distance(lat, lon, (Double) x[2], (Double) x[3]);
            if (d < bestD) {
                bestD = d;
                best = x;
            }
        }
        if (best == null) {
            JsonObject o = new JsonObject();
            o.addProperty("lat", lat);
            o.addProperty("lon", lon);
            return o;
        }
        return address((String) best[0], (String) best[1], lat, lon);
    }

    /** The SBP bank directory (BankInfoResponse); subscriptions lists the banks that bind accounts. */
    static JsonObject banks(String baseUrl, boolean subscriptions) {
        String[][] banks = {
            {"bank100000000001", "ru.example.bank.one", "Bank One", "y"},
            {"bank100000000002", "ru.example.bank.two", "Bank Two", "y"},
            {"bank100000000003", "ru.example.bank.three", "Bank Three", "n"},
            {"bank100000000004", "ru.example.bank.four", "Bank Four", "y"},
            {"bank100000000005", "ru.example.bank.five", "Bank Five", "n"},
        };
        JsonArray a = new JsonArray();
        for (String[] b : banks) {
            if (subscriptions && b[3].equals("n")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("schema", b[0]);
            o.addProperty("package_name", b[1]);
            o.addProperty("bankName", b[2]);
            o.addProperty("logoURL", baseUrl + "proxyapp/logo/" + b[0] + ".png");
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("version", "1");
        o.add("dictionary", a);
        return o;
    }

    /** Small helpers to read the loosely typed request bodies. */
    static final class Json {
        private Json() {
        }

        static JsonPrimitive prim(JsonObject o, String... keys) {
            if (o == null) return null;
            for (String k : keys) {
                JsonElement e = o.get(k);
                if (e != null && e.isJsonPrimitive()) return e.getAsJsonPrimitive();
            }
            return null;
        }

        static String str(JsonObject o, String... keys) {
            JsonPrimitive p = prim(o, keys);
            return p == null ? null : p.getAsString();
        }

        static Long lng(JsonObject o, String... keys) {
            JsonPrimitive p = prim(o, keys);
            try {
                return p == null ? null : Long.valueOf(p.getAsString().replaceAll("\\.0+$", ""));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        static Double dbl(JsonObject o, String... keys) {
            JsonPrimitive p = prim(o, keys);
            try {
                return p == null ? null : Double.valueOf(p.getAsString());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
