// Stand-in for the tracking server (the real one can't be had here): a small HTTP server that
// answers the app's GET <base>?svc=NAME&token=..&lang=..&params=<json> calls from a JSON data file
// of users, groups, units, messages and named places. Every answer is computed from that data and
// the request: tokens are issued at sign-in, checked on every call and expire after the data's
// token_lifetime_sec; pages and time ranges are cut from the data; sent commands and push tokens
// are recorded. Started in-process on a free localhost port by the tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * handle decodes each query value, computes the answer under the server's own lock and always
 * replies with HTTP 200 and a JSON body, failures being {error, msg} objects. answer serves
 * token_login and reverse_geocode without a token. For the rest, an unknown token gives error 2
 * before an expired one gives 39, and the session's login picks the user whose units limit every
 * unit, group, page, message and command reply. The constructor rebases the data's times once, so
 * data() holds epoch seconds already, and edits to it, like dropSessions and expireTokens, take
 * effect on the next call.
 */
public class StubServer {
    /** The data file shipped beside this class. */
    public static final Path SHIPPED_DATA = Paths.get("stubs", "stub-data.json");

    private final JsonObject data;
    private final HttpServer http;
    /** token -> [user login, expiry in epoch seconds] */
    private final Map<String, Object[]> tokens = new HashMap<>();
    /** user login -> push tokens */
    private final Map<String, List<String>> pushTokens = new HashMap<>();
    private final JsonArray commands = new JsonArray();

    /**
     * Message times in the data are seconds from the start of today (local time), negative for
     * earlier days; a unit's "lmsg" times are seconds from now. Both become epoch seconds here.
     */
    public StubServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement unit : data.getAsJsonArray("units")) {
            JsonObject lmsg = unit.getAsJsonObject().getAsJsonObject("lmsg");
            if (lmsg == null) continue;
            lmsg.addProperty("time", now + lmsg.get("time").getAsLong());
            if (lmsg.has("time_speed")) lmsg.addProperty("time_speed", now + lmsg.get("time_speed").getAsLong());
        }
        JsonObject messages = data.getAsJsonObject("messages");
        for (String unitId : messages.keySet()) {
            for (JsonElement msg : messages.getAsJsonArray(unitId)) {
                JsonObject m = msg.getAsJsonObject();
                m.addProperty("time", today + m.get("time").getAsLong());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/sdk/", this::handle);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/sdk/";
    }

    public synchronized List<String> pushTokens(String login) {
        return new ArrayList<>(pushTokens.getOrDefault(login, new ArrayList<>()));
    }

    public synchronized JsonArray commands() {
        return commands.deepCopy();
    }

    /** The data the answers are computed from; changes show in the next answers. */
    public synchronized JsonObject data() {
        return data;
    }

    /** Ends every session: the next call with a token issued so far is refused. */
    public synchronized void dropSessions() {
        tokens.clear();
    }

    /** Makes every token issued so far expired. */
    public synchronized void expireTokens() {
        for (Object[] session : tokens.values()) session[1] = 0L;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        JsonElement answer;
        synchronized (this) {
            answer = answer(query);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("msg", message);
        return error;
    }

    private JsonElement answer(Map<String, String> query) {
        String svc = query.getOrDefault("svc", "");
        JsonObject params = query.containsKey("params")
                ? JsonParser.parseString(query.get("params")).getAsJsonObject() : new JsonObject();
        if (svc.equals("token_login")) return login(query.get("login"), query.get("password"));
        if (svc.equals("reverse_geocode")) return place(params.get("lat").getAsDouble(), params.get("lon").getAsDouble());
        Object[] session = tokens.get(query.getOrDefault("token", ""));
        if (session == null) return error(2, "Authorization failed");
        if ((long) session[1] <= System.currentTimeMillis() / 1000) return error(39, "Token time out");
        JsonObject user = user((String) session[0]);
        switch (svc) {
            case "get_user_info": return userInfo(user);
            case "add_push_token": return addPushToken(user, params);
            case "delete_push_token": return deletePushToken(user, params);
            case "get_units_groups": return groupIds(user);
            case "get_units_groups_by_ids": return groups(user, params.getAsJsonArray("ids"));
            case "count_units": return count(user);
            case "get_units_paging": return page(user, params.get("page").getAsInt(), params.get("limit").getAsInt());
            case "get_unit_info": return unitInfo(user, params.get("id_unit").getAsLong());
            case "get_unit_msgs": return messages(user, params);
            case "send_cmd": return sendCommand(user, params);
            default: return error(1, "Unknown service " + svc);
        }
    }

    private JsonObject user(String login) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("login").getAsString().equals(login)) return user.getAsJsonObject();
        }
        return null;
    }

    private JsonObject login(String login, String password) {
        JsonObject user = login == null ? null : user(login);
        if (user == null) return error(12, "No such user: " + login);
        if (!user.get("password").getAsString().equals(password)) return error(3, "Wrong password");
        String token = UUID.randomUUID().toString();
        long lifetime = data.has("token_lifetime_sec") ? data.get("token_lifetime_sec").getAsLong() : 3600;
        tokens.put(token, new Object[]{login, System.currentTimeMillis() / 1000 + lifetime});
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("units");
        return info;
    }

    private JsonObject addPushToken(JsonObject user, JsonObject params) {
        String login = user.get("login").getAsString();
        if (!login.equals(params.get("login").getAsString())) return error(5, "Permission denied");
        List<String> list = pushTokens.computeIfAbsent(login, k -> new ArrayList<>());
        String pushToken = params.get("push_token").getAsString();
        if (!list.contains(pushToken)) list.add(pushToken);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        return answer;
    }

    private JsonObject deletePushToken(JsonObject user, JsonObject params) {
        List<String> list = pushTokens.getOrDefault(user.get("login").getAsString(), new ArrayList<>());
        JsonObject answer = new JsonObject();
        answer.addProperty("result", list.remove(params.get("push_token").getAsString()) ? 1 : 0);
        return answer;
    }

    private List<JsonObject> units(JsonObject user) {
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("units")) {
            for (JsonElement unit : data.getAsJsonArray("units")) {
                if (unit.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) units.add(unit.getAsJsonObject());
            }
        }
        return units;
    }

    private JsonArray groupIds(JsonObject user) {
        JsonArray ids = new JsonArray();
        for (JsonObject group : groupsOf(user)) ids.add(group.get("id"));
        return ids;
    }

    /** The user's groups: those holding one of the user's units, with only those units. */
    private List<JsonObject> groupsOf(JsonObject user) {
        JsonArray own = user.getAsJsonArray("units");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            JsonArray units = new JsonArray();
            for (JsonElement unit : group.getAsJsonArray("units")) if (own.contains(unit)) units.add(unit);
            group.add("units", units);
            if (units.size() > 0) groups.add(group);
        }
        return groups;
    }

    /** Group 0 is every unit of the user. */
    private JsonArray groups(JsonObject user, JsonArray ids) {
        JsonArray answer = new JsonArray();
        for (JsonElement id : ids) {
            if (id.getAsLong() == 0) {
                JsonObject all = new JsonObject();
                all.addProperty("id", 0);
                all.addProperty("name", "");
                all.add("units", user.getAsJsonArray("units").deepCopy());
                answer.add(all);
            }
            for (JsonObject group : groupsOf(user)) if (group.get("id").equals(id)) answer.add(group);
        }
        return answer;
    }

    private JsonObject count(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("count", units(user).size());
        return answer;
    }

    /** Pages count from 1. */
    private JsonArray page(JsonObject user, int page, int limit) {
        List<JsonObject> units = units(user);
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(units.size(), page * limit); i++) {
            answer.add(units.get(i));
        }
        return answer;
    }

    private JsonElement unitInfo(JsonObject user, long unitId) {
        for (JsonObject unit : units(user)) {
            if (unit.get("id").getAsLong() == unitId) return unit;
        }
        return error(9, "No such unit");
    }

    /** The unit's messages within [from, to], with only the requested fields. */
    private JsonElement messages(JsonObject user, JsonObject params) {
        long unitId = params.get("id_unit").getAsLong();
        if (unitInfo(user, unitId).getAsJsonObject().has("error")) return error(9, "No such unit");
        long from = params.get("from").getAsLong();
        long to = params.get("to").getAsLong();
        String[] fields = params.has("fields") ? params.get("fields").getAsString().split(",") : null;
        JsonArray answer = new JsonArray();
        JsonArray all = data.getAsJsonObject("messages").getAsJsonArray(String.valueOf(unitId));
        if (all == null) return answer;
        for (JsonElement element : all) {
            JsonObject msg = element.getAsJsonObject();
            long time = msg.get("time").getAsLong();
            if (time < from || time > to) continue;
            if (fields == null) {
                answer.add(msg);
            } else {
                JsonObject cut = new JsonObject();
                for (String field : fields) if (msg.has(field)) cut.add(field, msg.get(field));
                answer.add(cut);
            }
        }
        return answer;
    }

    private JsonObject sendCommand(JsonObject user, JsonObject params) {
        long unitId = params.get("id_unit").getAsLong();
        if (unitInfo(user, unitId).getAsJsonObject().has("error")) return error(9, "No such unit");
        if (!params.has("cmd") || params.get("cmd").getAsString().isEmpty()) return error(8, "No command");
        JsonObject command = params.deepCopy();
        long id = commands.size() + 1;
        long time = System.currentTimeMillis() / 1000;
        command.addProperty("id", id);
        command.addProperty("time_cmd", time);
        commands.add(command);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.addProperty("savedCommandId", id);
        answer.addProperty("time_cmd", time);
        return answer;
    }

    /** The named place nearest to the point, within its radius in metres. */
    private JsonObject place(double lat, double lon) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
            double dLon = Math.toRadians(place.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double metres = 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
            if (metres <= place.get("radius").getAsDouble() && metres < best) {
                best = metres;
                nearest = place;
            }
        }
        return nearest != null ? nearest : error(404, "Nothing found");
    }

    /** Runs the server on the shipped data, or on the file given, until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Paths.get(args[0]) : SHIPPED_DATA).start();
        System.out.println(server.baseUrl());
    }
}
