// Stand-in for the cloud conference platform "Vilin": its accounts, directory, meetings and lives, seeded from stubs/data/vilin.json.
package standin.vilin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each call is a handler by path: it reads the request and the calling user, changes the state and
 * returns the reply's data (null for none), or throws Failure with a code the app knows: 10400
 * invalid request, 10401 wrong account or password, 10404 / 10150 / 10138 (no meeting with that
 * number, wrong meeting password, meeting ended), 11008 no such meeting, member or live. Meetings
 * and their members are kept in the shape getMeetingInfo returns; a member's serialno is unique over
 * all meetings, as the calls that name only a serialno need. A member the platform calls goes to
 * status "C" and the Dialer is told; "R" (in the meeting) comes from the test API. Meeting changes
 * are pushed as {"state","meeting_id"[,"extendData"]}: 11 ended, 12 changed, 17 recording
 * (extendData on/off), 23 new host (extendData the host's number). A live that starts or ends is
 * pushed to the users of its operator's enterprise as getAppLiveInfo answers it, in the fields the
 * app's LiveMessage reads. Guarded by this monitor.
 */
final class Platform {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> OPEN = List.of("/mixapi/token", "/oauth2/oauth2/app");
    private static final List<String> LIVE_MESSAGE = List.of("live_id", "live_name", "live_status", "live_starttime", "vod_url",
            "main_stream_info", "assit_stream_info", "mix_stream_info");

    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement run(Vilin.Req r, JsonObject user);
    }

    private record Seat(JsonObject meeting, JsonObject member) {
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final JsonObject data;
    private final String wsPrefix;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> liveTokens = new HashMap<>();
    private final BiConsumer<String, String> push;
    private final BiConsumer<String, String> livePush;
    private Vilin.Dialer dialer;
    private int serial;

    /**
     * Seeded members need only device_id and status; the rest comes from the user with that number.
     */
    Platform(JsonObject seed, String wsPrefix, BiConsumer<String, String> push, BiConsumer<String, String> livePush) {
        data = seed.deepCopy();
        this.wsPrefix = wsPrefix;
        this.push = push;
        this.livePush = livePush;
        for (JsonObject m : all("meetings")) {
            JsonArray members = new JsonArray();
            for (JsonObject s : objects(array(m, "meeting_memberlist"))) {
                JsonObject p = newMember(str(s, "device_id"), false);
                s.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
                members.add(p);
            }
            m.add("meeting_memberlist", members);
        }
        handlers.put("/mixapi/token", (r, u) -> login(r));
        handlers.put("/mixapi/app/token", (r, u) -> issue(liveTokens, u));
        handlers.put("/oauth2/oauth2/app", (r, u) -> oauth(r));
        handlers.put("/mixapi/getMeetingList", this::meetingList);
        handlers.put("/mixapi/getMeetingInfo", (r, u) -> view(meeting(r, false), u, true));
        handlers.put("/mixapi/createMeeting", this::create);
        handlers.put("/mixapi/joinMeeting", this::join);
        handlers.put("/mixapi/endMeeting", (r, u) -> end(meeting(r, true)));
        handlers.put("/mixapi/getMeetingDevices", (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("list", array(meeting(r, false), "meeting_memberlist").deepCopy());
            return o;
        });
        handlers.put("/mixapi/getMultiScreenOnlineDevices", (r, u) -> {
            JsonArray online = new JsonArray();
            objects(array(meeting(r, false), "meeting_memberlist")).stream()
                    .filter(p -> "R".equals(str(p, "status"))).forEach(p -> online.add(p.deepCopy()));
            return online;
        });
        handlers.put("/mixapi/prolongMeeting", this::prolong);
        handlers.put("/mixapi/setBoardroomSilenceState", this::muteAll);
        handlers.put("/mixapi/setMultiScreen", this::multiScreen);
        handlers.put("/mixapi/setMeetingChairman", this::chairman);
        handlers.put("/mixapi/setMeetingSilence", (r, u) -> {
            Seat s = seat(r);
            s.member.addProperty("if_voice", flag(r, "if_voice"));
            return changed(s.meeting);
        });
        handlers.put("/mixapi/setMeetingRollCall", this::rollCall);
        handlers.put("/mixapi/inviteSubscribers", (r, u) -> {
            JsonObject m = meeting(r, true);
            inviteAttendees(m, r);
            return changed(m);
        });
        handlers.put("/mixapi/removeSubscriber", (r, u) -> {
            Seat s = seat(r);
            hangUp(s.meeting, s.member);
            array(s.meeting, "meeting_memberlist").remove(s.member);
            return changed(s.meeting);
        });
        handlers.put("/mixapi/reInviteSubscriber", (r, u) -> {
            Seat s = seat(r);
            call(s.meeting, s.member);
            return changed(s.meeting);
        });
        handlers.put("/mixapi/reInviteSubscribers", (r, u) -> {
            JsonObject m = meeting(r, true);
            objects(array(m, "meeting_memberlist")).stream().filter(p -> !"R".equals(str(p, "status"))).forEach(p -> call(m, p));
            return changed(m);
        });
        handlers.put("/mixapi/setMeetingRecord", (r, u) -> {
            JsonObject m = meeting(r, true);
            boolean on = flag(r, "meeting_ifrecord");
            m.addProperty("meeting_ifrecord", on);
            notify(m, 17, new JsonPrimitive(on));
            return null;
        });
        handlers.put("/mixapi/collectionMeeting", (r, u) -> {
            JsonArray by = array(meeting(r, false), "collected_by");
            JsonPrimitive me = new JsonPrimitive(str(u, "mobile"));
            by.remove(me);
            if (flag(r, "meeting_ifcollected")) by.add(me);
            return null;
        });
        handlers.put("/mixapi/enterprise/department/list", (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("list", departments(need(r, "enterpriseId"), ""));
            return o;
        });
        // A department without sub-departments answers no data: the app then asks for its users.
        handlers.put("/mixapi/department/list", (r, u) -> {
            JsonArray list = departments(need(r, "enterpriseId"), need(r, "pdepartmentId"));
            return list.isEmpty() ? null : list;
        });
        handlers.put("/mixapi/department/user/list", (r, u) -> {
            String department = need(r, "departmentId");
            return users(r, row -> department.equals(str(row, "departmentId")));
        });
        handlers.put("/mixapi/user/list", (r, u) -> {
            String key = or(r.param("key"), "").toLowerCase();
            return users(r, row -> row.entrySet().stream().anyMatch(e -> e.getValue().getAsString().toLowerCase().contains(key)));
        });
        handlers.put("/live2/app/getAppLiveList", (r, u) -> {
            String status = or(r.param("live_status"), "");
            return page(r, all("lives").stream().filter(l -> status.isEmpty() || status.equals(str(l, "live_status")))
                    .filter(l -> str(u, "enterpriseId").equals(enterprise(l)))
                    .sorted(Comparator.comparing((JsonObject l) -> str(l, "live_starttime")).reversed()));
        });
        handlers.put("/live2/app/getAppLiveInfo", (r, u) -> live(r).deepCopy());
        handlers.put("/live2/app/raisehands", (r, u) -> {
            JsonArray hands = array(live(r), "raised_hands");
            JsonPrimitive me = new JsonPrimitive(str(u, "mobile"));
            hands.remove(me);
            if (flag(r, "if_raise")) hands.add(me);
            return null;
        });
        handlers.put("/live2/app/report", this::report);
    }

    synchronized boolean has(String path) {
        return handlers.containsKey(path);
    }

    /**
     * Runs the handler of r's path as the user its token names; /live2 calls take live tokens.
     */
    synchronized JsonElement call(Vilin.Req r) {
        JsonObject user = null;
        if (!OPEN.contains(r.path())) {
            user = user((r.path().startsWith("/live2/") ? liveTokens : tokens).get(r.token()));
            if (user == null) throw new Failure(10403, "Authenticate failed");
        }
        return handlers.get(r.path()).run(r, user);
    }

    synchronized void setDialer(Vilin.Dialer dialer) {
        this.dialer = dialer;
    }

    synchronized void revokeTokens() {
        tokens.clear();
        liveTokens.clear();
    }

    synchronized boolean hasMeeting(String id) {
        return find("meetings", "meeting_id", id) != null;
    }

    synchronized boolean hasUser(String mobile) {
        return user(mobile) != null;
    }

    synchronized JsonArray copy(String kind) {
        return data.getAsJsonArray(kind).deepCopy();
    }

    synchronized JsonObject copy(String kind, String id) {
        JsonObject o = find(kind, kind.equals("lives") ? "live_id" : "meeting_id", id);
        return o == null ? null : o.deepCopy();
    }

    synchronized String createMeeting(String number, String theme) {
        JsonObject body = new JsonObject();
        body.addProperty("meeting_theme", theme);
        return create(new Vilin.Req("POST", "/mixapi/createMeeting", null, null, body.toString()), user(number)).getAsString();
    }

    synchronized void endMeeting(String id) {
        end(existing(id));
    }

    synchronized void changeMeeting(String id, Consumer<JsonObject> change) {
        JsonObject m = existing(id);
        change.accept(m);
        changed(m);
    }

    synchronized void setMemberStatus(String id, String number, String status) {
        JsonObject m = existing(id);
        JsonObject p = member(m, number);
        if (p == null) throw new IllegalArgumentException("No member " + number + " in " + id);
        p.addProperty("status", status);
        changed(m);
    }

    synchronized void changeLive(String id, Consumer<JsonObject> change) {
        JsonObject l = find("lives", "live_id", id);
        if (l == null) throw new IllegalArgumentException("No live " + id);
        String status = str(l, "live_status");
        change.accept(l);
        if (status.equals(str(l, "live_status"))) return;
        JsonObject info = new JsonObject();
        LIVE_MESSAGE.stream().filter(l::has).forEach(k -> info.add(k, l.get(k).deepCopy()));
        JsonObject msg = new JsonObject();
        msg.addProperty("code", 200);
        msg.addProperty("msg", "success");
        msg.add("data", info);
        String enterprise = enterprise(l);
        all("users").stream().filter(u -> str(u, "enterpriseId").equals(enterprise)).forEach(u -> livePush.accept(str(u, "mobile"), msg.toString()));
    }

    /** The enterprise of the live's operator, or null without one. */
    private String enterprise(JsonObject live) {
        JsonObject operator = user(str(live, "live_operatorid"));
        return operator == null ? null : str(operator, "enterpriseId");
    }

    private JsonElement login(Vilin.Req r) {
        JsonObject u = user(r.param("mobile"));
        if (u == null || !str(u, "password").equals(r.param("password"))) {
            throw new Failure(10401, "Wrong account or password");
        }
        return issue(tokens, u);
    }

    private JsonElement oauth(Vilin.Req r) {
        JsonObject u = user(r.param("mobile"));
        boolean client = all("clients").stream().anyMatch(c -> str(c, "clientId").equals(r.param("clientId"))
                && str(c, "clientSecret").equals(r.param("clientSecret")));
        if (u == null || !client) throw new Failure(10401, "Invalid client or account");
        return issue(liveTokens, u);
    }

    /**
     * A fresh token for every login; earlier ones stay valid until revoked.
     */
    private static JsonObject issue(Map<String, String> kind, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        kind.put(token, str(u, "mobile"));
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("enterpriseId", str(u, "enterpriseId"));
        return o;
    }

    /**
     * meeting_operate_type 0 lists the meetings the user created, 1 those the user is a member of,
     * anything else both. filter (or meeting_filter) R / W / E picks a status, C the user's
     * favourites; theme (or meeting_theme) matches part of the theme. Latest start first.
     */
    private JsonElement meetingList(Vilin.Req r, JsonObject u) {
        String me = str(u, "mobile");
        String type = or(r.param("meeting_operate_type"), "2");
        String filter = or(r.param("filter"), or(r.param("meeting_filter"), ""));
        String theme = or(r.param("theme"), or(r.param("meeting_theme"), "")).toLowerCase();
        return page(r, all("meetings").stream()
                .filter(m -> switch (type) {
                    case "0" -> me.equals(str(m, "operator_id"));
                    case "1" -> member(m, me) != null;
                    default -> me.equals(str(m, "operator_id")) || member(m, me) != null;
                })
                .filter(m -> filter.isEmpty() || (filter.equals("C") ? collected(m, me) : filter.equals(str(m, "meeting_status"))))
                .filter(m -> str(m, "meeting_theme").toLowerCase().contains(theme))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "meeting_starttime")).reversed())
                .map(m -> view(m, u, false)));
    }

    private JsonObject view(JsonObject m, JsonObject u, boolean full) {
        String me = str(u, "mobile");
        JsonObject v = m.deepCopy();
        v.remove("collected_by");
        v.addProperty("meeting_ifcollected", collected(m, me));
        v.addProperty("meeting_ifoperator", me.equals(str(m, "operator_id")));
        v.addProperty("meeting_ifhostid", me.equals(str(m, "meeting_host_id")));
        if (full) {
            v.addProperty("websocket_url", wsPrefix + str(m, "meeting_id"));
        } else {
            v.remove("meeting_memberlist");
        }
        return v;
    }

    /**
     * A meeting that starts now, hosted by its creator, who is called together with the attendees.
     * meeting_length is in seconds. The data of the reply is the new meeting_id.
     */
    private JsonElement create(Vilin.Req r, JsonObject u) {
        String me = str(u, "mobile");
        long number = all("meetings").stream().mapToLong(m -> Long.parseLong(str(m, "meeting_id_return"))).max().orElse(100000000) + 1;
        int length = integer(r, "meeting_length", 3600);
        String now = TIME.format(LocalDateTime.now());
        String theme = or(r.param("meeting_theme"), me);
        JsonObject m = new JsonObject();
        m.addProperty("meeting_id", "m" + number);
        m.addProperty("meeting_id_return", String.valueOf(number));
        m.addProperty("meeting_password", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        m.addProperty("meeting_theme", theme);
        m.addProperty("meeting_content", or(r.param("meeting_content"), theme));
        m.addProperty("meeting_mode", or(r.param("meeting_mode"), "HD"));
        m.addProperty("meeting_type", "immediate");
        m.addProperty("meeting_status", "R");
        m.addProperty("operator_id", me);
        m.addProperty("meeting_host_id", me);
        m.addProperty("meeting_createtime", now);
        m.addProperty("meeting_starttime", now);
        m.addProperty("meeting_endtime", TIME.format(LocalDateTime.parse(now, TIME).plusSeconds(length)));
        m.addProperty("meeting_length", length);
        m.addProperty("meeting_ifmute", Boolean.parseBoolean(r.param("meeting_ifmute")));
        m.addProperty("meeting_ifrecord", false);
        m.addProperty("meeting_iflive", false);
        m.addProperty("meeting_iflock", false);
        data.getAsJsonArray("meetings").add(m);
        invite(m, me, false);
        inviteAttendees(m, r);
        return new JsonPrimitive(str(m, "meeting_id"));
    }

    private JsonElement join(Vilin.Req r, JsonObject u) {
        String number = or(r.param("meeting_id_return"), "");
        if (number.isEmpty()) throw new Failure(10400, "Invalid request");
        JsonObject m = find("meetings", "meeting_id_return", number);
        if (m == null) throw new Failure(10404, "Meeting not found");
        if ("E".equals(str(m, "meeting_status"))) throw new Failure(10138, "The meeting has ended");
        if ("W".equals(str(m, "meeting_status"))) throw new Failure(10400, "The meeting has not begun");
        if (!str(m, "meeting_password").equals(or(r.param("meeting_password"), ""))) {
            throw new Failure(10150, "Wrong meeting password");
        }
        invite(m, or(r.param("mobile"), str(u, "mobile")), false);
        return changed(m);
    }

    private JsonElement end(JsonObject m) {
        m.addProperty("meeting_status", "E");
        m.addProperty("meeting_endtime", TIME.format(LocalDateTime.now()));
        objects(array(m, "meeting_memberlist")).forEach(p -> hangUp(m, p));
        notify(m, 11, null);
        return null;
    }

    private JsonElement prolong(Vilin.Req r, JsonObject u) {
        JsonObject m = meeting(r, true);
        int minutes = integer(r, "prolong_minutes", 0);
        if (minutes <= 0) throw new Failure(10400, "Invalid request");
        m.addProperty("meeting_length", m.get("meeting_length").getAsInt() + minutes * 60);
        m.addProperty("meeting_endtime", TIME.format(LocalDateTime.parse(str(m, "meeting_endtime"), TIME).plusMinutes(minutes)));
        return changed(m);
    }

    /**
     * Muting the meeting takes the floor from every member but the host; unmuting gives it back.
     */
    private JsonElement muteAll(Vilin.Req r, JsonObject u) {
        JsonObject m = meeting(r, true);
        boolean on = flag(r, "meeting_ifmute");
        m.addProperty("meeting_ifmute", on);
        objects(array(m, "meeting_memberlist")).stream().filter(p -> !str(p, "device_id").equals(str(m, "meeting_host_id")))
                .forEach(p -> p.addProperty("if_voice", !on));
        return changed(m);
    }

    /**
     * Keeps the whole layout as multi_screen; its restore settings are what getMeetingInfo reads
     * back as meeting_screensettingrestore.
     */
    private JsonElement multiScreen(Vilin.Req r, JsonObject u) {
        JsonObject m = meeting(r, true);
        JsonObject layout = r.target().deepCopy();
        layout.remove("meeting_id");
        m.add("multi_screen", layout);
        if (layout.has("meeting_screensettingrestore")) m.add("meeting_screensettingrestore", layout.get("meeting_screensettingrestore"));
        return changed(m);
    }

    private JsonElement chairman(Vilin.Req r, JsonObject u) {
        Seat s = seat(r);
        String host = str(s.member, "device_id");
        s.meeting.addProperty("meeting_host_id", host);
        notify(s.meeting, 23, new JsonPrimitive(host));
        return changed(s.meeting);
    }

    /**
     * One member is called on at a time: calling on one ends the roll call of the others.
     */
    private JsonElement rollCall(Vilin.Req r, JsonObject u) {
        Seat s = seat(r);
        boolean on = flag(r, "if_rollcall");
        if (on) objects(array(s.meeting, "meeting_memberlist")).forEach(p -> p.addProperty("if_rollcall", false));
        s.member.addProperty("if_rollcall", on);
        return changed(s.meeting);
    }

    /**
     * play_status other than "on_stop" with a live_id makes the user a viewer of that live only.
     */
    private JsonElement report(Vilin.Req r, JsonObject u) {
        JsonPrimitive me = new JsonPrimitive(str(u, "mobile"));
        all("lives").forEach(l -> array(l, "viewers").remove(me));
        if (!or(r.param("live_id"), "").isEmpty() && !"on_stop".equals(r.param("play_status"))) {
            array(live(r), "viewers").add(me);
        }
        return null;
    }

    /**
     * Calls each {"mobile","is_volte"} of r's meeting_attendee, adding the new ones as members.
     */
    private void inviteAttendees(JsonObject m, Vilin.Req r) {
        JsonElement list = r.field("meeting_attendee");
        for (JsonObject a : list != null && list.isJsonArray() ? objects(list.getAsJsonArray()) : List.<JsonObject>of()) {
            if (!str(a, "mobile").isEmpty()) invite(m, str(a, "mobile"), bool(a, "is_volte"));
        }
    }

    private void invite(JsonObject m, String number, boolean volte) {
        JsonObject p = member(m, number);
        if (p == null) {
            p = newMember(number, volte);
            array(m, "meeting_memberlist").add(p);
        }
        call(m, p);
    }

    private void call(JsonObject m, JsonObject p) {
        p.addProperty("status", "C");
        if (dialer != null) dialer.call(str(m, "meeting_id_return"), str(p, "device_id"));
    }

    private void hangUp(JsonObject m, JsonObject p) {
        if (dialer != null && List.of("R", "C").contains(str(p, "status"))) dialer.hangUp(str(m, "meeting_id_return"), str(p, "device_id"));
        p.addProperty("status", "E");
    }

    private JsonObject newMember(String number, boolean volte) {
        JsonObject u = user(number);
        JsonObject d = u == null ? null : find("departments", "id", str(u, "departmentId"));
        String serialno = String.valueOf(++serial);
        JsonObject p = new JsonObject();
        p.addProperty("serialno", serialno);
        p.addProperty("device_id", number);
        p.addProperty("device_name", u == null ? number : str(u, "name"));
        p.addProperty("device_type", u == null ? "account" : str(u, "type"));
        p.addProperty("status", "I");
        p.addProperty("if_rollcall", false);
        p.addProperty("if_voice", true);
        p.addProperty("if_attend", false);
        p.addProperty("if_volte_invite", volte);
        p.addProperty("media_type", volte ? "VO" : "HD");
        p.addProperty("meeting_call_id", "call" + serialno);
        p.addProperty("enterprise_userid", u == null ? "" : str(u, "id"));
        p.addProperty("enterprise_id", u == null ? "" : str(u, "enterpriseId"));
        p.addProperty("department_id", d == null ? "" : str(d, "id"));
        p.addProperty("device_depart_name", d == null ? "" : str(d, "name"));
        return p;
    }

    private void notify(JsonObject m, int state, JsonElement extendData) {
        JsonObject msg = new JsonObject();
        msg.addProperty("state", state);
        msg.addProperty("meeting_id", str(m, "meeting_id"));
        if (extendData != null) msg.add("extendData", extendData);
        push.accept(str(m, "meeting_id"), msg.toString());
    }

    private JsonElement changed(JsonObject m) {
        notify(m, 12, null);
        return null;
    }

    private JsonObject meeting(Vilin.Req r, boolean running) {
        JsonObject m = find("meetings", "meeting_id", need(r, "meeting_id"));
        if (m == null) throw new Failure(11008, "Meeting does not exist");
        if (running && "E".equals(str(m, "meeting_status"))) throw new Failure(10138, "The meeting has ended");
        return m;
    }

    private JsonObject existing(String id) {
        JsonObject m = find("meetings", "meeting_id", id);
        if (m == null) throw new IllegalArgumentException("No meeting " + id);
        return m;
    }

    /**
     * The member r names by serialno, in a meeting that has not ended.
     */
    private Seat seat(Vilin.Req r) {
        String serialno = need(r, "serialno");
        for (JsonObject m : all("meetings")) {
            for (JsonObject p : objects(array(m, "meeting_memberlist"))) {
                if (!serialno.equals(str(p, "serialno"))) continue;
                if ("E".equals(str(m, "meeting_status"))) throw new Failure(10138, "The meeting has ended");
                return new Seat(m, p);
            }
        }
        throw new Failure(11008, "Member does not exist");
    }

    private static JsonObject member(JsonObject m, String number) {
        return objects(array(m, "meeting_memberlist")).stream().filter(p -> number.equals(str(p, "device_id"))).findFirst().orElse(null);
    }

    private static boolean collected(JsonObject m, String me) {
        return array(m, "collected_by").contains(new JsonPrimitive(me));
    }

    private JsonObject live(Vilin.Req r) {
        JsonObject l = find("lives", "live_id", need(r, "live_id"));
        if (l == null) throw new Failure(11008, "Live does not exist");
        return l;
    }

    private JsonArray departments(String enterpriseId, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject d : all("departments")) {
            if (!enterpriseId.equals(str(d, "enterpriseId")) || !parentId.equals(str(d, "pid"))) continue;
            JsonObject row = d.deepCopy();
            row.addProperty("hasChild", all("departments").stream().anyMatch(c -> str(d, "id").equals(str(c, "pid"))));
            list.add(row);
        }
        return list;
    }

    /**
     * The users of r's enterpriseId as the directory shows them (no password), filtered and paged.
     */
    private JsonObject users(Vilin.Req r, Predicate<JsonObject> filter) {
        String enterpriseId = need(r, "enterpriseId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : all("users")) {
            if (!enterpriseId.equals(str(u, "enterpriseId"))) continue;
            JsonObject row = new JsonObject();
            for (String k : List.of("id", "name", "mobile", "enterpriseId", "departmentId")) row.addProperty(k, str(u, k));
            JsonObject d = find("departments", "id", str(u, "departmentId"));
            row.addProperty("departmentName", d == null ? "" : str(d, "name"));
            rows.add(row);
        }
        return page(r, rows.stream().filter(filter));
    }

    /**
     * page counts from 1 (less is read as 1); without page_size one page holds everything.
     */
    private static JsonObject page(Vilin.Req r, Stream<JsonObject> items) {
        List<JsonObject> all = items.collect(Collectors.toList());
        int size = Math.max(1, integer(r, "page_size", all.size()));
        int page = Math.max(1, integer(r, "page", 1));
        JsonArray list = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("page_size", size);
        o.addProperty("total", all.size());
        o.addProperty("page_count", (all.size() + size - 1) / size);
        o.add("list", list);
        return o;
    }

    private JsonObject user(String mobile) {
        return mobile == null ? null : find("users", "mobile", mobile);
    }

    private JsonObject find(String kind, String key, String value) {
        return all(kind).stream().filter(o -> str(o, key).equals(value)).findFirst().orElse(null);
    }

    private List<JsonObject> all(String kind) {
        return objects(array(data, kind));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String need(Vilin.Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) throw new Failure(10400, "Invalid request: no " + name);
        return v;
    }

    private static boolean flag(Vilin.Req r, String name) {
        return Boolean.parseBoolean(need(r, name));
    }

    private static int integer(Vilin.Req r, String name, int fallback) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
    }
}
