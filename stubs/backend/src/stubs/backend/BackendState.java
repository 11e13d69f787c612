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
import com.google.gson.JsonNull;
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
import java.util.UUID;

/** State of the backend stand-in; the methods the routes call are synchronized on it. */
final class BackendState {

    // Error codes the app branches on (see the callers of ErrorData.CodeError in the app).
    static final int TOO_MANY_REQUESTS = 40007;   // a code asked for again too early; retryAfter set
    static final int CODE_EXPIRED = 40008;        // confirmation code or token no longer valid
    static final int WRONG_CODE = 40009;          // wrong confirmation code, unknown invite or promo code
    static final int ATTEMPTS_EXHAUSTED = 40010;  // too many wrong codes: a new code is needed
    static final int INVALID_PHONE = 40012;       // not a phone number the service serves
    static final int ALREADY_IN_GROUP = 40029;    // the caller must leave its family first
    static final int PLACE_LIMIT = 40030;         // the family has as many places as its plan allows
    static final int PHONE_IN_GROUP = 40074;      // the feature phone already belongs to a family
    static final int MOBILE_ID_FAILED = 40077;    // no such Mobile ID operation: use SMS instead
    static final int PROMO_INVALID = 41800;       // unknown or expired promo code

    static final int CODE_LENGTH = 4;
    static final int CARRIER_CODE_LENGTH = 6;     // the carrier's SMS code, as its code screen takes it
    static final int MOBILE_ID_CODE_LENGTH = 6;   // the Mobile ID code, as its code screen takes it
    static final int INVITE_CODE_LENGTH = 6;
    static final int MAX_ATTEMPTS = 3;
    static final long CODE_VALID_SECONDS = 300;
    static final long MOBILE_ID_SECONDS = 120;
    static final long INVITE_VALID_SECONDS = 24 * 3600;
    static final long ACCESS_VALID_SECONDS = 3600;
    static final long OFFLINE_AFTER_SECONDS = 3600;
    static final long SOS_ACTIVE_SECONDS = 3600;

    /** A refusal the server turns into an HTTP error with an ErrorResponseDto body. */
    static final class ApiError extends RuntimeException {
        final int status, code;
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
        long id, ctn, lastSeen;
        String name, avatar, platform = "Android", appsUsageShared = "notSend";
        JsonObject device = new JsonObject(), status;   // status: the last SendStatusDto
        Long groupId;
        int wrongInvites;
        final List<JsonObject> locations = new ArrayList<>();
        final Set<Long> insidePlaces = new LinkedHashSet<>();
        final Map<String, Map<Long, Boolean>> disabled = new HashMap<>(); // battery, places, family
        final List<JsonObject> usage = new ArrayList<>();                  // AppUsageIntervalDto

        boolean off(String list, long id) {
            return disabled.getOrDefault(list, Map.of()).getOrDefault(id, false);
        }
    }

    static final class Group {
        long id, adminId, codeValidTo;
        String name, code;
        boolean longInvite;
        JsonObject premium;         // SubscriptionInfoDto, null while unpaid
        final LinkedHashSet<Long> members = new LinkedHashSet<>();
    }

    static final class Place {
        long id, groupId, creatorId;
        JsonObject dto;
    }

    static final class Notification {
        long id, receiverId, date;
        Long sourceId, groupId, inviterUserId;
        String type, title, body, status = "NotReceived";
        int priority;
        JsonElement sourceLocation;
    }

    /** A confirmation code sent by "SMS" to a phone, with what confirming it does. */
    static final class Code {
        String token, code, purpose;   // purpose: auth, mobileid, featurephone, beeline
        long ctn, issuedAt, validTo;
        int attempts;
        boolean used;
        final Map<String, Object> data = new HashMap<>();
    }

    static final class Session {
        long userId, accessValidTo;
        String access, refresh;
    }

    static final class Payment {
        String id, kind, alias;      // kind: sbp, card, beeline
        long userId, groupId;
        boolean paid;
        boolean opened;              // sbp: a bank app opened its link, so the payment is under way
    }

    final SecureRandom random = new SecureRandom();
    long clockOffset;
    long resendSeconds = 60;
    int freePlaceLimit = 5;
    int premiumPlaceLimit = 20;
    private long nextUserId = 1001, nextGroupId = 501, nextPlaceId = 301, nextNotificationId = 1;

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
    final Set<Long> mobileIdConfirmed = new LinkedHashSet<>();  // phones whose SIM dialog was accepted or code confirmed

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
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 20; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    /** A JSON object from key, value pairs (JsonElement, Number, Boolean, String or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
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

    Group group(long id) {
        Group g = groups.get(id);
        if (g == null) throw fail(404, 40400, "GROUP_NOT_FOUND", "No group " + id);
        return g;
    }

    Group memberGroup(User u, Long groupId) {
        Group g = group(groupId == null ? -1 : groupId);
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

    /** A user of the caller's family; 403 for anyone else. */
    User member(User me, long id) {
        if (!visible(me).contains(id) || !users.containsKey(id)) throw fail(403, 40300, "NOT_A_MEMBER", "Not in your family: " + id);
        return users.get(id);
    }

    static List<Long> idList(String ids, User me) {
        List<Long> out = new ArrayList<>();
        if (ids != null) for (String p : ids.split("[,;\\s]+")) if (p.matches("\\d+")) out.add(Long.parseLong(p));
        if (out.isEmpty()) out.add(me.id);
        return out;
    }

    boolean premium(Group g) {
        return g.premium != null && g.premium.get("validTo").getAsLong() > now();
    }

    String nameOf(User u) {
        return u.name != null ? u.name : "+" + u.ctn;
    }

    // ------------------------------------------------------------------ codes

    Code issueCode(long ctn, String purpose, String token) {
        for (Code c : codes.values()) {
            if (c.ctn == ctn && c.purpose.equals(purpose) && !c.used && c.attempts < MAX_ATTEMPTS
                    && now() - c.issuedAt < resendSeconds) {
                throw new ApiError(429, TOO_MANY_REQUESTS, "TOO_MANY_REQUESTS", "A code was sent less than "
                        + resendSeconds + " s ago", (int) (resendSeconds - (now() - c.issuedAt)));
            }
        }
        Code c = new Code();
        c.token = token;
        c.ctn = ctn;
        c.code = digits("beeline".equals(purpose) ? CARRIER_CODE_LENGTH
                : "mobileid".equals(purpose) ? MOBILE_ID_CODE_LENGTH : CODE_LENGTH);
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
        if (c.attempts < MAX_ATTEMPTS && !c.code.equals(entered)) c.attempts++;
        else if (c.attempts < MAX_ATTEMPTS) {
            c.used = true;
            return c;
        }
        if (c.attempts >= MAX_ATTEMPTS) throw fail(400, ATTEMPTS_EXHAUSTED, "ATTEMPTS_EXHAUSTED", "Too many wrong codes, ask for a new one");
        throw fail(400, WRONG_CODE, "WRONG_CODE", "Wrong code, " + (MAX_ATTEMPTS - c.attempts) + " attempts left");
    }

    // ------------------------------------------------------------------ auth

    synchronized JsonObject authPhone(JsonObject req) {
        Code c = issueCode(phone(Json.str(req, "phoneNumber")), "auth", token());
        c.data.put("device", req);
        return obj("confirmationToken", c.token, "codeLength", CODE_LENGTH);
    }

    synchronized JsonObject confirmPhone(JsonObject req) {
        Code c = checkCode(Json.str(req, "confirmationToken"), Json.str(req, "code"), "auth");
        return login(c.ctn, (JsonObject) c.data.get("device"));
    }

    User newUser(long ctn) {
        User u = new User();
        u.id = nextUserId++;
        u.ctn = ctn;
        users.put(u.id, u);
        usersByCtn.put(ctn, u);
        return u;
    }

    /** Finds or registers the user of a phone and opens a session: AuthConfirmDto. */
    JsonObject login(long ctn, JsonObject device) {
        User u = usersByCtn.containsKey(ctn) ? usersByCtn.get(ctn) : newUser(ctn);
        if (device != null) updateDevice(u, device);
        u.lastSeen = now();
        Session s = openSession(u.id);
        return obj("accessToken", s.access, "accessTokenValid", ACCESS_VALID_SECONDS, "refreshToken", s.refresh, "userId", u.id);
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
        String os = Json.str(d, "platform");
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
        Session old = refreshes.remove(String.valueOf(Json.str(req, "refreshToken")));
        if (old == null || !users.containsKey(old.userId)) throw fail(400, 40011, "INVALID_REFRESH_TOKEN", "Unknown refresh token");
        sessions.remove(old.access);
        Session s = openSession(old.userId);
        return obj("accessToken", s.access, "accessTokenValid", ACCESS_VALID_SECONDS, "refreshToken", s.refresh);
    }

    synchronized void logout(String access) {
        Session s = sessions.remove(access);
        if (s != null) refreshes.remove(s.refresh);
    }

    synchronized void authUpdate(User u, JsonObject req) {
        updateDevice(u, req);
    }

    /** No SIM to ask here: the operator's fallback, an OTP by SMS, goes out at once. */
    synchronized JsonObject mobileId(JsonObject req) {
        Code c = issueCode(phone(Json.str(req, "phoneNumber")), "mobileid", token());
        c.data.put("device", req);
        c.validTo = now() + MOBILE_ID_SECONDS;
        return obj("operationId", c.token, "timeSeconds", MOBILE_ID_SECONDS);
    }

    /** AuthConfirmDto once confirmed (by OTP or the SIM dialog); null while the OTP is awaited (206). */
    synchronized JsonObject mobileIdResult(String operationId) {
        Code c = operationId == null ? null : codes.get(operationId);
        if (c == null || !c.purpose.equals("mobileid")) throw fail(400, MOBILE_ID_FAILED, "MOBILE_ID_FAILED", "Unknown Mobile ID operation");
        if (c.data.containsKey("result")) return (JsonObject) c.data.get("result");
        if (Boolean.TRUE.equals(c.data.get("confirmed")) || mobileIdConfirmed.remove(c.ctn)) {
            c.used = true;
            c.data.put("result", login(c.ctn, (JsonObject) c.data.get("device")));
            return (JsonObject) c.data.get("result");
        }
        if (c.validTo < now()) throw fail(400, MOBILE_ID_FAILED, "MOBILE_ID_FAILED", "The Mobile ID operation expired");
        return null;
    }

    /** A confirmed code also confirms the phone's next Mobile ID request, as the SIM dialog does. */
    synchronized void mobileIdOtp(JsonObject req) {
        Code c = checkCode(Json.str(req, "operationId"), Json.str(req, "code"), "mobileid");
        c.data.put("confirmed", true);
        mobileIdConfirmed.add(c.ctn);
    }

    // ------------------------------------------------------------------ users

    JsonObject profile(User u) {
        return obj("userId", u.id, "name", u.name, "ctn", u.ctn, "avatar", u.avatar, "platform", u.platform);
    }

    boolean sosActive(User u) {
        return notifications.values().stream().anyMatch(n -> n.sourceId != null && n.sourceId == u.id && "Sos".equals(n.type)
                && now() - n.date < SOS_ACTIVE_SECONDS && !"Canceled".equals(n.status));
    }

    /**
     * StatusDto (and UserStatusDto, whose fields it covers). The battery is the last status's, or
     * else the one the newest location carries (-1 when neither reported one).
     */
    JsonObject status(User u) {
        JsonObject s = u.status == null ? new JsonObject() : u.status;
        JsonObject last = u.locations.isEmpty() ? new JsonObject() : u.locations.get(u.locations.size() - 1);
        JsonObject o = obj("userId", u.id, "power", s.has("power") ? s.get("power").getAsInt() : last.has("power") ? last.get("power").getAsInt() : -1,
                "invisibleMode", s.has("invisibleMode") && s.get("invisibleMode").getAsBoolean());
        for (String k : new String[] {"powerEconomy", "signalStrength", "networkType", "soundMode", "permissions"}) {
            if (s.has(k)) o.add(k, s.get(k));
        }
        o.addProperty("sos", sosActive(u));
        o.addProperty("isOffline", now() - u.lastSeen > OFFLINE_AFTER_SECONDS);
        o.addProperty("platform", u.platform);
        o.addProperty("appsUsageShared", u.appsUsageShared);
        return o;
    }

    synchronized JsonObject profiles(User me, String ids, boolean statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : idList(ids, me)) {
            if (visible(me).contains(id) && users.containsKey(id)) list.add(statuses ? status(users.get(id)) : profile(users.get(id)));
        }
        return obj(statuses ? "statuses" : "profiles", arr(list));
    }

    synchronized JsonObject editProfile(User u, JsonObject req) {
        String name = Json.str(req, "profileName");
        if (name != null) u.name = name;
        return profile(u);
    }

    synchronized JsonObject saveAvatar(User u, byte[] image) {
        u.avatar = token().substring(0, 24);
        avatars.put(u.avatar, image);
        return obj("fileId", u.avatar);
    }

    /** Stores the status; a battery falling under 20 % is told to the family. */
    synchronized void sendStatus(User u, JsonObject req) {
        int before = u.status != null && u.status.has("power") ? u.status.get("power").getAsInt() : 100;
        u.status = req;
        u.lastSeen = now();
        int power = req.has("power") ? req.get("power").getAsInt() : -1;
        if (power < 0 || power >= 20 || before < 20 || u.groupId == null) return;
        for (long id : groups.get(u.groupId).members) {
            if (id != u.id && !users.get(id).off("battery", u.id)) notify(id, u, "LowBattery", "Low battery", nameOf(u) + ": " + power + "%", 1, null);
        }
    }

    /** Deletes the caller: the family it administers passes to the newAdmin named in grantRole. */
    synchronized void deleteUser(User u, JsonObject req) {
        Long newAdmin = null;
        if (req.has("grantRole") && req.get("grantRole").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("grantRole")) {
                Long candidate = Json.lng(e.getAsJsonObject(), "newAdmin");
                if (candidate != null && candidate != u.id) newAdmin = candidate;
            }
        }
        if (u.groupId != null) leave(u, groups.get(u.groupId), newAdmin);
        users.remove(u.id);
        usersByCtn.remove(u.ctn);
        sessions.values().removeIf(s -> s.userId == u.id);
        refreshes.values().removeIf(s -> s.userId == u.id);
    }

    // ------------------------------------------------------------------ groups

    JsonObject groupCode(Group g, boolean fresh) {
        if (fresh || g.code == null || g.codeValidTo < now()) {
            String code;
            do {
                code = digits(INVITE_CODE_LENGTH);
            } while (groupByCode(code) != null);
            g.code = code;
            g.codeValidTo = now() + INVITE_VALID_SECONDS;
        }
        g.longInvite |= fresh;
        return obj("id", g.id, "code", g.code, "codeValid", Math.max(0, g.codeValidTo - now()));
    }

    Group groupByCode(String code) {
        for (Group g : groups.values()) if (code != null && code.equals(g.code) && g.codeValidTo >= now()) return g;
        return null;
    }

    /** A caller alone in its family may start or join another (the old one goes); otherwise 40029. */
    void leaveSoloGroup(User u) {
        if (u.groupId == null) return;
        Group old = groups.get(u.groupId);
        if (old.members.size() > 1) throw fail(409, ALREADY_IN_GROUP, "ALREADY_IN_GROUP", "Leave your family first");
        removeGroup(old);
    }

    synchronized JsonObject createGroup(User u, JsonObject req) {
        leaveSoloGroup(u);
        Group g = new Group();
        g.id = nextGroupId++;
        g.name = Json.str(req, "name");
        g.adminId = u.id;
        g.members.add(u.id);
        groups.put(g.id, g);
        u.groupId = g.id;
        return groupCode(g, true);
    }

    synchronized JsonObject inviteCode(User u, long groupId, boolean linkMode) {
        return groupCode(memberGroup(u, groupId), linkMode);
    }

    JsonObject groupDto(Group g, User viewer, boolean withUsers) {
        JsonObject o = obj("id", g.id, "name", g.name, "isPremium", premium(g), "isLongInviteActive", g.longInvite && g.codeValidTo >= now());
        if (withUsers) {
            List<JsonObject> list = new ArrayList<>();
            for (long id : g.members) {
                list.add(obj("profile", profile(users.get(id)), "role", id == g.adminId ? "admin" : "user",
                        "isSosNotificationEnabled", !viewer.off("family", id), "isLowBatteryNotificationEnabled", !viewer.off("battery", id),
                        "status", status(users.get(id))));
            }
            o.add("users", arr(list));
        }
        if (premium(g)) o.add("subscriptionInfo", g.premium);
        return o;
    }

    synchronized JsonObject groups(User u, boolean includeUsers) {
        List<JsonObject> list = new ArrayList<>();
        if (u.groupId != null && groups.containsKey(u.groupId)) list.add(groupDto(groups.get(u.groupId), u, includeUsers));
        return obj("groups", arr(list));
    }

    /** Joins the family of an invite code: InviteGroupDto. */
    synchronized JsonObject confirmInvite(User u, JsonObject req) {
        String code = Json.str(req, "code");
        Group g = groupByCode(code);
        if (g == null) {
            if (++u.wrongInvites > 5) throw fail(400, ATTEMPTS_EXHAUSTED, "ATTEMPTS_EXHAUSTED", "Too many wrong invite codes");
            throw fail(400, WRONG_CODE, "WRONG_CODE", "No family has the code " + code);
        }
        u.wrongInvites = 0;
        if (!g.members.contains(u.id)) {
            leaveSoloGroup(u);
            join(u, g);
        }
        User admin = users.get(g.adminId);
        return obj("inviterName", admin.name, "inviterUserId", String.valueOf(admin.id), "groupId", g.id,
                "groupName", g.name, "requestId", Json.str(req, "requestId"));
    }

    void join(User u, Group g) {
        for (long id : g.members) notify(id, u, "JoiningGroup", "New member", nameOf(u) + " joined the family", 1, null);
        g.members.add(u.id);
        u.groupId = g.id;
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

    /** Removes userId (default: the caller); an admin leaving names newAdmin, else the next member. */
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
        long ctn = phone(Json.str(req, "ctn"));
        Long groupId = Json.lng(req, "groupId");
        memberGroup(u, groupId);
        if (usersByCtn.containsKey(ctn) && usersByCtn.get(ctn).groupId != null) {
            throw fail(409, PHONE_IN_GROUP, "PHONE_IN_GROUP", "+" + ctn + " already belongs to a family");
        }
        Code c = issueCode(ctn, "featurephone", token());
        c.data.put("groupId", groupId);
        c.data.put("name", Json.str(req, "name"));
        return obj("confirmationToken", c.token, "codeLength", CODE_LENGTH, "codeValid", CODE_VALID_SECONDS);
    }

    /** The code reached the feature phone: it joins the family as a member of its own. */
    synchronized JsonObject confirmFeaturePhone(User u, JsonObject req) {
        Code c = checkCode(Json.str(req, "confirmationToken"), Json.str(req, "code"), "featurephone");
        Group g = memberGroup(u, (Long) c.data.get("groupId"));
        User phone = usersByCtn.containsKey(c.ctn) ? usersByCtn.get(c.ctn) : newUser(c.ctn);
        phone.platform = "FeaturePhone";
        phone.name = (String) c.data.get("name");
        join(phone, g);
        return obj("userId", phone.id, "userName", phone.name);
    }

    // ------------------------------------------------------------------ places

    synchronized JsonObject places(User u, long groupId) {
        Group g = memberGroup(u, groupId);
        List<JsonObject> list = new ArrayList<>();
        for (Place p : places.values()) {
            if (p.groupId != groupId) continue;
            JsonObject o = p.dto.deepCopy();
            o.addProperty("id", p.id);
            o.addProperty("canEdit", p.creatorId == u.id || g.adminId == u.id);
            list.add(o);
        }
        return obj("places", arr(list));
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
        return obj("id", p.id);
    }

    Place editablePlace(User u, long id) {
        Place p = places.get(id);
        if (p == null || !groups.containsKey(p.groupId) || !groups.get(p.groupId).members.contains(u.id)) {
            throw fail(404, 40400, "PLACE_NOT_FOUND", "No place " + id);
        }
        if (p.creatorId != u.id && groups.get(p.groupId).adminId != u.id) {
            throw fail(403, 40300, "NOT_ALLOWED", "Only its author or the admin may change this place");
        }
        return p;
    }

    synchronized JsonObject updatePlace(User u, long id, JsonObject dto) {
        editablePlace(u, id).dto = dto;
        return obj("id", id);
    }

    synchronized void deletePlace(User u, long id) {
        places.remove(editablePlace(u, id).id);
        for (User m : users.values()) m.insidePlaces.remove(id);
    }

    /** lat, lon and radius of a circle place (PlaceCircleDto: center, radius). */
    static double[] circle(JsonObject place) {
        JsonObject circle = place.has("circle") && place.get("circle").isJsonObject() ? place.getAsJsonObject("circle") : null;
        JsonElement c = circle == null ? null : circle.get("center");
        if (c == null || !c.isJsonObject()) return null;
        Double lat = Json.dbl(c.getAsJsonObject(), "lat"), lon = Json.dbl(c.getAsJsonObject(), "lon");
        Double r = Json.dbl(circle, "radius");
        return lat == null || lon == null ? null : new double[] {lat, lon, r == null ? 100 : r};
    }

    static boolean inside(JsonObject place, double lat, double lon) {
        double[] c = circle(place);
        if (c != null) return distance(c[0], c[1], lat, lon) <= c[2];
        if (!place.has("polygon") || !place.get("polygon").isJsonObject()) return false;
        JsonArray pts = place.getAsJsonObject("polygon").getAsJsonArray("points");
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            JsonObject a = pts.get(i).getAsJsonObject(), b = pts.get(j).getAsJsonObject();
            double ay = a.get("lat").getAsDouble(), ax = a.get("lon").getAsDouble();
            double by = b.get("lat").getAsDouble(), bx = b.get("lon").getAsDouble();
            if ((ay > lat) != (by > lat) && lon < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
        }
        return in;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ------------------------------------------------------------------ locations

    /** Stores the sent locations and tells the family of place check-ins and check-outs. */
    synchronized JsonObject sendGeo(User u, JsonObject req) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : req.has("locations") && req.get("locations").isJsonArray() ? req.getAsJsonArray("locations") : new JsonArray()) {
            JsonObject l = e.getAsJsonObject();
            if (Json.dbl(l, "lat") == null || Json.dbl(l, "lon") == null) continue;
            if (Json.lng(l, "time") == null) l.addProperty("time", Json.lng(req, "time") != null ? Json.lng(req, "time") : now());
            sorted.add(l);
        }
        sorted.sort(Comparator.comparingLong(BackendState::timeOf));
        for (JsonObject l : sorted) {
            u.locations.add(l);
            if (u.groupId == null) continue;
            for (Place p : places.values()) {
                boolean in = p.groupId == u.groupId && inside(p.dto, Json.dbl(l, "lat"), Json.dbl(l, "lon"));
                if (p.groupId != u.groupId || in == u.insidePlaces.contains(p.id)) continue;
                if (in) u.insidePlaces.add(p.id); else u.insidePlaces.remove(p.id);
                String name = Json.str(p.dto, "name");
                for (long id : groups.get(u.groupId).members) {
                    if (id == u.id || users.get(id).off("places", p.id)) continue;
                    notify(id, u, in ? "CheckInPlace" : "CheckOutPlace", name, nameOf(u) + (in ? " arrived at " : " left ") + name, 1, l);
                }
            }
        }
        u.locations.sort(Comparator.comparingLong(BackendState::timeOf));
        u.lastSeen = now();
        return obj("requestId", UUID.randomUUID().toString());
    }

    static long timeOf(JsonObject l) {
        Long t = Json.lng(l, "time");
        return t == null ? 0 : seconds(t);
    }

    /** Asks the devices of these users for a fresh location (a GeoRequest push each). */
    synchronized void forceUpdate(User me, String ids) {
        for (long id : idList(ids, me)) {
            if (id != me.id && visible(me).contains(id) && users.containsKey(id)) {
                notify(id, me, "GeoRequest", "Location request", nameOf(me) + " asks for your location", 2, null);
            }
        }
    }

    synchronized JsonObject lastLocations(User me, String ids, boolean forceUpdate) {
        if (forceUpdate) forceUpdate(me, ids);
        List<JsonObject> list = new ArrayList<>();
        for (long id : idList(ids, me)) {
            if (!visible(me).contains(id) || !users.containsKey(id)) continue;
            List<JsonObject> track = users.get(id).locations;
            list.add(obj("id", id, "location", track.isEmpty() ? null : track.get(track.size() - 1)));
        }
        return obj("users", arr(list));
    }

    List<JsonObject> history(User me, Long userId, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : member(me, userId == null ? me.id : userId).locations) {
            if (timeOf(l) >= seconds(from) && timeOf(l) <= seconds(to)) out.add(l);
        }
        return out;
    }

    synchronized JsonObject geoHistory(User me, Long userId, long from, long to, Long limit) {
        List<JsonObject> h = history(me, userId, from, to);
        if (limit != null && limit > 0 && h.size() > limit) h = h.subList(h.size() - limit.intValue(), h.size());
        return obj("locations", arr(h));
    }

    /** Splits each user's track into "stationary" and "motion" events sharing their boundary points, newest first. */
    synchronized JsonObject geoEvents(User me, String ids, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : idList(ids, me)) {
            List<JsonObject> h = history(me, id, from, to), events = new ArrayList<>();
            if (h.size() == 1) events.add(0, event(id, h, false));
            for (int i = 0; i < h.size() - 1; ) {
                boolean moving = moving(h.get(i), h.get(i + 1));
                int j = i + 1;
                while (j + 1 < h.size() && moving(h.get(j), h.get(j + 1)) == moving) j++;
                events.add(0, event(id, h.subList(i, j + 1), moving));
                i = j;
            }
            list.add(obj("id", id, "events", arr(events)));
        }
        return obj("users", arr(list));
    }

    static JsonObject event(long userId, List<JsonObject> points, boolean moving) {
        long from = timeOf(points.get(0)), to = timeOf(points.get(points.size() - 1));
        return obj("id", userId + "-" + from, "locations", arr(points), "timeFrom", from, "timeTo", to,
                "eventType", moving ? "motion" : "stationary", "distance", (float) track(points));
    }

    static double metres(JsonObject a, JsonObject b) {
        return distance(Json.dbl(a, "lat"), Json.dbl(a, "lon"), Json.dbl(b, "lat"), Json.dbl(b, "lon"));
    }

    static boolean moving(JsonObject a, JsonObject b) {
        double d = metres(a, b);
        return d > 150 || d / Math.max(1, timeOf(b) - timeOf(a)) > 1.0;
    }

    static double track(List<JsonObject> h) {
        double d = 0;
        for (int i = 1; i < h.size(); i++) d += metres(h.get(i - 1), h.get(i));
        return d;
    }

    /** Distance, its change against the period before, steps and the place most stayed at. */
    synchronized JsonObject routesReport(User me, Long userId, long currentTime, String period) {
        long end = seconds(currentTime);
        long len = "threeDays".equals(period) ? 3 * 86400 : "week".equals(period) ? 7 * 86400 : "month".equals(period) ? 30 * 86400 : 86400;
        User u = member(me, userId == null ? me.id : userId);
        List<JsonObject> h = history(me, u.id, end - len, end), all = u.locations;
        double walked = 0;
        Map<Long, Long> stay = new HashMap<>();
        for (int i = 1; i < h.size(); i++) {
            JsonObject a = h.get(i - 1);
            long dt = timeOf(h.get(i)) - timeOf(a);
            if (metres(a, h.get(i)) / Math.max(1, dt) < 2.5) walked += metres(a, h.get(i));
            for (Place p : places.values()) {
                if (u.groupId != null && p.groupId == u.groupId && inside(p.dto, Json.dbl(a, "lat"), Json.dbl(a, "lon"))) stay.merge(p.id, dt, Long::sum);
            }
        }
        double dist = track(h);
        JsonObject o = obj("distance", dist, "distanceDif", dist - track(history(me, u.id, end - 2 * len, end - len)),
                "lastGeoDate", all.isEmpty() ? 0 : timeOf(all.get(all.size() - 1)), "steps", Math.round(walked / 0.75),
                "lastStepsDate", h.isEmpty() ? 0 : timeOf(h.get(h.size() - 1)));
        stay.entrySet().stream().max(Map.Entry.comparingByValue()).filter(b -> places.containsKey(b.getKey())).ifPresent(best -> {
            JsonObject p = places.get(best.getKey()).dto;
            String category = Json.str(p, "category");
            o.add("placeReport", obj("name", Json.str(p, "name"), "address", Json.str(p, "address"),
                    "category", category == null ? "other" : category, "timeSpent", best.getValue()));
        });
        return o;
    }

    // ------------------------------------------------------------------ notifications

    Notification notify(long receiver, User source, String type, String title, String body, int priority, JsonElement where) {
        Notification n = new Notification();
        n.id = nextNotificationId++;
        n.receiverId = receiver;
        n.sourceId = source.id;
        n.groupId = source.groupId;
        n.type = type;
        n.title = title;
        n.body = body;
        n.priority = priority;
        n.date = now();
        n.sourceLocation = where != null ? where : source.locations.isEmpty() ? null : source.locations.get(source.locations.size() - 1);
        notifications.put(n.id, n);
        return n;
    }

    JsonObject notificationDto(Notification n) {
        return obj("id", n.id, "message", obj("title", n.title, "body", n.body), "type", n.type, "priority", n.priority,
                "date", n.date, "status", n.status, "sourceUserLocation", n.sourceLocation,
                "sourceUserProfile", users.containsKey(n.sourceId) ? profile(users.get(n.sourceId)) : null,
                "receiverUserProfile", users.containsKey(n.receiverId) ? profile(users.get(n.receiverId)) : null,
                "inviterUserId", n.inviterUserId);
    }

    synchronized JsonObject notifications(User me, Long from, Long to, Long id, Long groupId, Long userId) {
        List<JsonObject> list = new ArrayList<>();
        notifications.values().stream()
                .filter(n -> n.receiverId == me.id && (id == null || n.id == id) && (from == null || n.date >= seconds(from))
                        && (to == null || n.date <= seconds(to)) && (groupId == null || groupId.equals(n.groupId))
                        && (userId == null || userId.equals(n.sourceId)))
                .sorted(Comparator.comparingLong((Notification n) -> n.date).thenComparingLong(n -> n.id).reversed())
                .forEach(n -> list.add(notificationDto(n)));
        return obj("notifications", arr(list));
    }

    synchronized JsonObject notificationSettings(User me) {
        List<JsonObject> battery = new ArrayList<>(), family = new ArrayList<>(), placeList = new ArrayList<>();
        if (me.groupId != null && groups.containsKey(me.groupId)) {
            for (long id : groups.get(me.groupId).members) {
                if (id == me.id) continue;
                battery.add(obj("userId", id, "isDisabled", me.off("battery", id)));
                family.add(obj("userId", id, "isDisabled", me.off("family", id)));
            }
            for (Place p : places.values()) if (p.groupId == me.groupId) placeList.add(obj("placeId", p.id, "isDisabled", me.off("places", p.id)));
        }
        return obj("battery", arr(battery), "places", arr(placeList), "family", arr(family));
    }

    synchronized void saveNotificationSettings(User me, JsonObject req) {
        for (String[] l : new String[][] {{"battery", "userId"}, {"places", "placeId"}, {"family", "userId"}}) {
            if (!req.has(l[0]) || !req.get(l[0]).isJsonArray()) continue;
            for (JsonElement e : req.getAsJsonArray(l[0])) {
                JsonObject s = e.getAsJsonObject();
                Long id = Json.lng(s, l[1]);
                if (id != null) me.disabled.computeIfAbsent(l[0], k -> new HashMap<>()).put(id, "true".equals(Json.str(s, "isDisabled")));
            }
        }
    }

    /** SOS from the caller to every other member of its family. */
    synchronized JsonObject sos(User me, JsonObject req) {
        JsonElement where = req.get("location");
        if (where != null && where.isJsonObject() && Json.dbl(where.getAsJsonObject(), "lat") != null) me.locations.add(where.getAsJsonObject());
        if (me.groupId != null) {
            for (long id : groups.get(me.groupId).members) {
                if (id != me.id) notify(id, me, "Sos", "SOS", nameOf(me) + " needs help", 3, where);
            }
        }
        return requestId(req);
    }

    synchronized JsonObject loudSignal(User me, JsonObject req) {
        Long target = Json.lng(req, "userID");
        if (target == null || target == me.id) throw fail(403, 40300, "NOT_A_MEMBER", "No such member in your family: " + target);
        notify(member(me, target).id, me, "LoudSignal", "Loud signal", nameOf(me) + " is looking for you", 3, null);
        return requestId(req);
    }

    static JsonObject requestId(JsonObject req) {
        String id = Json.str(req, "requestId");
        return obj("requestId", id != null ? id : UUID.randomUUID().toString());
    }

    /** The receiver reports what became of a notification (Received, Read, Canceled). */
    synchronized void feedback(User me, long id, JsonObject req) {
        Notification n = notifications.get(id);
        if (n == null || n.receiverId != me.id) throw fail(404, 40400, "NOTIFICATION_NOT_FOUND", "No notification " + id);
        String action = String.valueOf(Json.str(req, "action"));
        for (String s : new String[] {"NotReceived", "Received", "Read", "Canceled"}) if (s.equalsIgnoreCase(action)) n.status = s;
    }

    // ------------------------------------------------------------------ screen time

    synchronized void sendAppUsage(User me, JsonObject req) {
        if (req.has("intervals") && req.get("intervals").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("intervals")) me.usage.add(e.getAsJsonObject());
        }
        me.lastSeen = now();
    }

    /**
     * Usage per app summed per hour or day (the user's time zone), one interval for each hour or
     * day of the range, empty where nothing was used; others' only when shared. A sent interval
     * counts where it ends, when its usage had happened: the first share spans the day before.
     */
    synchronized JsonObject screenTime(User me, long userId, long from, long to, String grouping) {
        User u = member(me, userId);
        if (u.id != me.id && !"confirm".equals(u.appsUsageShared)) throw fail(403, 40300, "USAGE_NOT_SHARED", nameOf(u) + " does not share screen time");
        long bucket = "hour".equalsIgnoreCase(grouping) ? 3600 : 86400;
        long offset = u.status != null && u.status.has("timezone") ? u.status.get("timezone").getAsLong() * 60 : 0;
        java.util.function.LongUnaryOperator startOf = t -> Math.floorDiv(seconds(t) + offset, bucket) * bucket - offset;
        TreeMap<Long, Map<String, JsonObject>> buckets = new TreeMap<>();
        for (long b = startOf.applyAsLong(from); b < seconds(to); b += bucket) buckets.put(b, new LinkedHashMap<>());
        for (JsonObject i : u.usage) {
            Long time = Json.lng(i, "timeEnd");
            Map<String, JsonObject> apps = time == null ? null : buckets.get(startOf.applyAsLong(time));
            if (apps == null) continue;
            for (JsonElement e : i.has("usageStats") ? i.getAsJsonArray("usageStats") : new JsonArray()) {
                JsonObject s = e.getAsJsonObject();
                JsonObject sum = apps.computeIfAbsent(Json.str(s, "packageName"), k -> obj("packageName", k, "name", Json.str(s, "name"), "totalTimeVisible", 0L));
                sum.addProperty("totalTimeVisible", sum.get("totalTimeVisible").getAsLong() + java.util.Objects.requireNonNullElse(Json.lng(s, "totalTimeVisible"), 0L));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        buckets.forEach((start, apps) -> list.add(obj("timeStart", start, "timeEnd", start + bucket, "usageStats", arr(apps.values()))));
        return obj("intervals", arr(list));
    }

    /** Asks userId to share screen time: its status becomes "send" and it gets the request. */
    synchronized void requestAppUsage(User me, JsonObject req) {
        Long id = Json.lng(req, "userId");
        if (id == null || id == me.id) throw fail(403, 40300, "NOT_A_MEMBER", "No such member: " + id);
        User u = member(me, id);
        if (!"confirm".equals(u.appsUsageShared)) u.appsUsageShared = "send";
        notify(id, me, "AppUsageShareRequest", "Screen time", nameOf(me) + " asks to see your screen time", 1, null).inviterUserId = me.id;
    }

    /** Shares (or stops sharing) screen time; the asker of notificationId hears the answer. */
    synchronized void appUsageSettings(User me, JsonObject req) {
        boolean shared = "true".equals(Json.str(req, "appsUsageShared"));
        me.appsUsageShared = shared ? "confirm" : "decline";
        Long answered = Json.lng(req, "notificationId");
        Notification asked = answered == null ? null : notifications.get(answered);
        if (asked != null && asked.receiverId == me.id && users.containsKey(asked.sourceId)) {
            notify(asked.sourceId, me, shared ? "AppUsageShareSuccess" : "AppUsageShareDecline", "Screen time",
                    nameOf(me) + (shared ? " shares" : " does not share") + " screen time", 1, null);
        }
    }

    // ------------------------------------------------------------------ premium

    /** Plans on sale: alias, period, trial days, price, payment types. */
    static final Object[][] TARIFFS = {
        {"family_month", "monthly", 7, 199.0, List.of("card", "sbp", "beeline")},
        {"family_year", "yearly", 7, 1490.0, List.of("card", "sbp")},
        {"family_once", "once", 0, 99.0, List.of("sbp")},
        {"family_daily", "daily", 0, 9.0, List.of("beeline")},
        {"family_month_carrier", "monthly", 0, 249.0, List.of("beeline")},
    };

    static Object[] tariff(String alias) {
        for (Object[] t : TARIFFS) if (t[0].equals(alias)) return t;
        throw fail(404, 40400, "UNKNOWN_TARIFF", "No plan " + alias);
    }

    static long periodLength(String period) {
        return "daily".equals(period) ? 86400 : "quarterly".equals(period) ? 91 * 86400 : "yearly".equals(period) ? 365 * 86400 : 30 * 86400;
    }

    /** isCard lists the plans paid by card or SBP (with the carrier where it bills them too), otherwise the carrier's. */
    synchronized JsonObject subscriptions(boolean isCard) {
        List<JsonObject> list = new ArrayList<>();
        for (Object[] t : TARIFFS) {
            List<?> types = (List<?>) t[4];
            if (isCard ? !types.contains("card") && !types.contains("sbp") : !types.contains("beeline")) continue;
            JsonArray pt = new JsonArray();
            types.forEach(x -> pt.add((String) x));
            list.add(obj("alias", t[0], "period", t[1], "trial", t[2], "price", t[3], "paymentTypes", pt));
        }
        return obj("subscriptionList", arr(list));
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

    Group ownGroup(User u) {
        if (u.groupId == null || !groups.containsKey(u.groupId)) throw fail(404, 40400, "NO_GROUP", "Create or join a family first");
        return groups.get(u.groupId);
    }

    /** An SBP payment link: a one-time QR link, or a subscription link binding the account. */
    synchronized JsonObject payBySbp(User u, JsonObject req) {
        String alias = Json.str(req, "alias");
        // The user's SBP payment for this tariff is one: asking again answers the same payment.
        // Until a bank app has opened its link it is only a QR payload (no payId: the app lists
        // the banks); from then on the payment is under way, and its payId lets the app check it.
        Payment p = null;
        for (Payment q : payments.values()) {
            if (q.userId == u.id && "sbp".equals(q.kind) && q.alias.equals(alias)) p = q;
        }
        if (p == null) p = newPayment(u, ownGroup(u), "sbp", alias);
        Object[] t = tariff(alias);
        boolean binding = !"once".equals(t[1]);
        String link = "https://" + (binding ? "sub" : "qr") + ".nspk.ru/" + p.id + "?type=02&sum=" + Math.round((Double) t[3] * 100) + "&cur=RUB";
        return obj("payId", p.opened ? p.id : null, "payload", link, "isBinding", binding);
    }

    /** A bank app opens an SBP link (its path ends in the payment id): the payment is under way, unpaid. */
    synchronized void openSbpLink(String link) {
        String path = java.net.URI.create(link).getPath();
        Payment p = payments.get(path.substring(path.lastIndexOf('/') + 1));
        if (p == null || !"sbp".equals(p.kind)) throw new IllegalArgumentException("No SBP payment in " + link);
        p.opened = true;
    }

    synchronized JsonObject initCard(User u, JsonObject req, String baseUrl) {
        return obj("payUrl", baseUrl + "pay/card?orderId=" + newPayment(u, ownGroup(u), "card", Json.str(req, "alias")).id);
    }

    synchronized JsonObject sbpStatus(User u, String payId) {
        Payment p = payments.get(String.valueOf(payId));
        if (p == null || p.userId != u.id) throw fail(404, 40400, "PAYMENT_NOT_FOUND", "No payment " + payId);
        return obj("status", p.paid ? "success" : "inProgress");
    }

    synchronized void setRenewal(User u, boolean renewal) {
        Group g = ownGroup(u);
        if (!premium(g) || !"card".equals(Json.str(g.premium, "type"))) throw fail(404, 40400, "NO_CARD_SUBSCRIPTION", "The family has no card subscription");
        g.premium.addProperty("isRenewal", renewal);
    }

    /** The carrier sends its confirmation code to the caller's phone. */
    synchronized JsonObject subscribeBeeline(User u, JsonObject req) {
        Payment p = newPayment(u, memberGroup(u, Json.lng(req, "groupId")), "beeline", Json.str(req, "serviceAlias"));
        issueCode(u.ctn, "beeline", p.id);
        return obj("codeValid", CODE_VALID_SECONDS, "transactionId", p.id);
    }

    /** Confirms the carrier's code; the carrier bills later, so the plan waits for completePayment. */
    synchronized void beelineCode(User u, JsonObject req) {
        Code pending = null;
        for (Code c : codes.values()) {
            if (c.purpose.equals("beeline") && c.ctn == u.ctn && !c.used && (pending == null || c.issuedAt >= pending.issuedAt)) pending = c;
        }
        checkCode(pending == null ? null : pending.token, Json.str(req, "code"), "beeline");
    }

    /** A promo code a test added: the caller's family gets the partner's plan until validTo. */
    synchronized JsonObject promo(User u, String code) {
        JsonObject p = code == null ? null : promos.get(code.trim().toUpperCase());
        if (p == null || p.get("validTo").getAsLong() < now()) throw fail(400, PROMO_INVALID, "PROMO_INVALID", "Unknown promo code " + code);
        if (u.groupId != null && groups.containsKey(u.groupId)) premiumFor(groups.get(u.groupId), u.id, "promo", null, p.get("validTo").getAsLong() - now());
        return p.deepCopy();
    }

    void premiumFor(Group g, long customer, String type, String alias, long seconds) {
        g.premium = obj("customerId", customer, "type", type, "alias", alias, "validTo", now() + seconds);
        if (alias == null) return;
        Object[] t = tariff(alias);
        g.premium.addProperty("period", (String) t[1]);
        g.premium.addProperty("price", (Double) t[3]);
        g.premium.addProperty("currency", "RUB");
        g.premium.addProperty("isRenewal", !"once".equals(t[1]));
    }

    // ------------------------------------------------------------------ geocoding, bank directory

    /** The addresses the stand-in knows: road, house number, lat, lon. */
    static final Object[][] ADDRESSES = {
        {"Тверская улица", "7", 55.7600, 37.6110}, {"Тверская улица", "22", 55.7680, 37.6010},
        {"улица Арбат", "10", 55.7520, 37.5970}, {"Новый Арбат", "15", 55.7530, 37.5870},
        {"Ленинский проспект", "45", 55.7040, 37.5680}, {"Профсоюзная улица", "56", 55.6700, 37.5520},
        {"Кутузовский проспект", "32", 55.7400, 37.5330}, {"улица Покровка", "17", 55.7590, 37.6460},
        {"Невский проспект", "28", 59.9357, 30.3259}, {"Лиговский проспект", "30", 59.9290, 30.3620},
        {"улица Баумана", "51", 55.7890, 49.1220}, {"Красный проспект", "25", 55.0320, 82.9210},
    };

    static JsonObject address(Object road, Object house, double lat, double lon) {
        return obj("address", obj("house_number", house, "road", road), "lat", lat, "lon", lon);
    }

    /** Known addresses holding every word of q, then the families' places that mention q. */
    synchronized JsonArray geoSearch(String q) {
        List<JsonObject> list = new ArrayList<>();
        String needle = q == null ? "" : q.toLowerCase().trim();
        if (needle.isEmpty()) return new JsonArray();
        for (Object[] x : ADDRESSES) {
            boolean all = true;
            for (String w : needle.split("[\\s,]+")) all &= (x[0] + " " + x[1]).toLowerCase().contains(w);
            if (all) list.add(address(x[0], x[1], (Double) x[2], (Double) x[3]));
        }
        for (Place p : places.values()) {
            double[] c = circle(p.dto);
            if (c != null && (Json.str(p.dto, "name") + " " + Json.str(p.dto, "address")).toLowerCase().contains(needle)) {
                list.add(address(Json.str(p.dto, "address"), null, c[0], c[1]));
            }
        }
        return arr(list);
    }

    /** The nearest known address within 2 km; otherwise the coordinates alone. */
    static JsonObject geoReverse(double lat, double lon) {
        Object[] best = null;
        for (Object[] x : ADDRESSES) {
            double d = distance(lat, lon, (Double) x[2], (Double) x[3]);
            if (d < 2000 && (best == null || d < distance(lat, lon, (Double) best[2], (Double) best[3]))) best = x;
        }
        return best == null ? obj("lat", lat, "lon", lon) : address(best[0], best[1], lat, lon);
    }

    /** The SBP bank directory (BankInfoResponse); subscriptions lists the banks that bind accounts. */
    static JsonObject banks(String baseUrl, boolean subscriptions) {
        String[] names = {"One", "Two", "Three", "Four", "Five"};
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (subscriptions && i % 2 == 1) continue;
            String schema = "bank10000000000" + (i + 1);
            list.add(obj("schema", schema, "package_name", "ru.example.bank." + names[i].toLowerCase(),
                    "bankName", "Bank " + names[i], "logoURL", baseUrl + "proxyapp/logo/" + schema + ".png"));
        }
        return obj("version", "1", "dictionary", arr(list));
    }

    /** Reads the loosely typed request bodies: the first of the keys present. */
    static final class Json {
        private Json() {
        }

        static String str(JsonObject o, String... keys) {
            for (String k : keys) {
                JsonElement e = o == null ? null : o.get(k);
                if (e != null && e.isJsonPrimitive()) return e.getAsString();
            }
            return null;
        }

        static Long lng(JsonObject o, String... keys) {
            Double d = dbl(o, keys);
            return d == null ? null : d.longValue();
        }

        static Double dbl(JsonObject o, String... keys) {
            try {
                String s = str(o, keys);
                return s == null ? null : Double.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
