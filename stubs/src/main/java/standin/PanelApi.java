/* The app's panel API inside the stand-in server (see StandInServer): settings, device verification, notifications, reports, TMDB requests. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

final class PanelApi {
    private final StandInServer standIn;

    PanelApi(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
        registerUserContent(http);
        registerSettingsAndDevice(http);
    }

    // ---- App settings per platform (stubs/data/panel/settings.json, read per request) and device verification ----

    private void registerSettingsAndDevice(HttpServer http) {
        http.createContext("/api/settings", handler(this::settings));
        http.createContext("/api/verify-device", handler(this::verifyDevice));
        http.createContext("/images/", exchange -> sendFile(exchange, "images", "image/png"));
        http.createContext("/files/", exchange -> sendFile(exchange, "files", "application/vnd.android.package-archive"));
    }

    /** GET /images/NAME and /files/NAME (the settings' and config's URLs): panel/FOLDER/NAME, or 404. */
    private void sendFile(HttpExchange exchange, String folder, String contentType) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(folder.length() + 2);
        Path file = standIn.data.resolve("panel").resolve(folder).resolve(name).normalize();
        if (name.isEmpty() || !file.getParent().endsWith(Paths.get("panel", folder)) || !Files.isRegularFile(file)) {
            standIn.sendJson(exchange, 404, error(404, "No such file " + name).body);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /api/settings?platform_id=N: that platform's settings; an unknown platform is a 404. */
    private Answer settings(HttpExchange exchange) {
        String platformId = StandInServer.query(exchange).get("platform_id");
        if (isBlank(platformId)) return error(400, "platform_id is required");
        int platform = Integer.parseInt(platformId);
        for (JsonElement settings : load("panel/settings.json").getAsJsonArray()) {
            if (settings.getAsJsonObject().get("platform_id").getAsInt() != platform) continue;
            JsonObject body = new JsonObject();
            body.addProperty("status", "1");
            body.addProperty("message", "App settings");
            body.add("data", settings);
            return new Answer(200, body);
        }
        return error(404, "Unknown platform " + platform);
    }

    /**
     * GET /api/verify-device?device_key=K[&user_code=…&platform_id=…]: the app's licence check,
     * which this stand-in always refuses: the device comes back expired (status 0), whatever is sent.
     */
    private Answer verifyDevice(HttpExchange exchange) {
        Map<String, String> query = StandInServer.query(exchange);
        String key = query.getOrDefault("device_key", "").trim().toUpperCase(Locale.ROOT);
        if (key.isEmpty()) return error(400, "device_key is required");
        JsonObject device = new JsonObject();
        device.addProperty("device_key", key);
        device.addProperty("user_code", query.get("user_code"));
        if (!isBlank(query.get("platform_id"))) device.addProperty("platform_id", Integer.parseInt(query.get("platform_id")));
        device.addProperty("status", 0);
        device.addProperty("dns_status", 0);
        device.addProperty("dns", "");
        JsonObject body = new JsonObject();
        body.addProperty("status", "0");
        body.addProperty("message", "Device " + key + " has expired");
        body.add("data", device);
        return new Answer(200, body);
    }

    // ---- Notifications, reports and TMDB requests: per user, kept in memory from stubs/data/panel ----

    private static final int MOVIE = 1, SERIES = 2, EPISODE = 3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private JsonArray notifications, reports, tmdbRequests;
    private JsonObject tmdb;

    /** A route's work; its answer goes back as JSON with the status it names. */
    private interface Route {
        Answer handle(HttpExchange exchange) throws IOException;
    }

    private static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private void registerUserContent(HttpServer http) {
        notifications = load("panel/notifications.json").getAsJsonArray();
        reports = load("panel/reports.json").getAsJsonArray();
        tmdbRequests = load("panel/tmdb_requests.json").getAsJsonArray();
        tmdb = load("panel/tmdb.json").getAsJsonObject();
        http.createContext("/api/notifications", handler(this::notifications));
        http.createContext("/api/notifications/delete-all", handler(this::deleteNotifications));
        http.createContext("/api/reports", handler(this::reports));
        http.createContext("/api/tmdb/requests", handler(this::tmdbRequests));
        http.createContext("/api/tmdb/search", handler(this::tmdbSearch));
        http.createContext("/api/tmdb/season", handler(this::tmdbSeason));
        http.createContext("/api/tmdb/episodes", handler(this::tmdbEpisodes));
        http.createContext("/api/tmdb/details", handler(this::tmdbDetails));
    }

    private JsonElement load(String name) {
        try {
            return standIn.readJson(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One request at a time, so the lists stay consistent; a malformed request is a 400. */
    private HttpHandler handler(Route route) {
        return exchange -> {
            Answer answer;
            synchronized (this) {
                try {
                    answer = route.handle(exchange);
                } catch (RuntimeException e) {
                    answer = error(400, "Bad request: " + e.getMessage());
                }
            }
            standIn.sendJson(exchange, answer.status, answer.body);
        };
    }

    private Answer notifications(HttpExchange exchange) {
        String userId = StandInServer.query(exchange).get("user_id");
        if (isBlank(userId)) return error(400, "user_id is required");
        return list(ofUser(notifications, userId));
    }

    /** Answers {"errors":…} on a missing user, as the notification screen reads it. */
    private Answer deleteNotifications(HttpExchange exchange) throws IOException {
        if (!isPost(exchange)) return error(405, "POST only");
        String userId = text(jsonBody(exchange), "user_id");
        if (isBlank(userId)) {
            JsonObject errors = new JsonObject();
            errors.addProperty("user_id", "The user_id field is required.");
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            return new Answer(200, body);
        }
        int deleted = 0;
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (userId.equals(text(notifications.get(i).getAsJsonObject(), "user_id"))) {
                notifications.remove(i);
                deleted++;
            }
        }
        return done(deleted + " notifications deleted");
    }

    private Answer reports(HttpExchange exchange) throws IOException {
        if (!isPost(exchange)) {
            String userId = StandInServer.query(exchange).get("user_id");
            if (isBlank(userId)) return error(400, "user_id is required");
            return list(newestFirst(ofUser(reports, userId)));
        }
        JsonObject body = jsonBody(exchange);
        for (String field : new String[] {"user_id", "report_option_type", "issue"}) {
            if (isBlank(text(body, field))) return error(200, field + " is required");
        }
        JsonObject report = copy(body, "user_id", "reseller_id", "stream_id", "report_option_type", "title", "issue", "comment", "episode_no");
        store(reports, report);
        return done("Report submitted");
    }

    private Answer tmdbRequests(HttpExchange exchange) throws IOException {
        if (!isPost(exchange)) {
            String userId = StandInServer.query(exchange).get("user_id");
            if (isBlank(userId)) return error(400, "user_id is required");
            return list(newestFirst(ofUser(tmdbRequests, userId)));
        }
        JsonObject body = jsonBody(exchange);
        String userId = text(body, "user_id"), tmdbId = text(body, "tmdb_id"), episodeId = text(body, "episode_tmdb_id");
        if (isBlank(userId)) return error(200, "user_id is required");
        int type = isBlank(text(body, "type")) ? 0 : body.get("type").getAsInt();
        if (type != MOVIE && type != SERIES && type != EPISODE) return error(200, "Unknown request type");
        JsonObject title = find(tmdb.getAsJsonArray(type == MOVIE ? "movies" : "series"), tmdbId);
        if (title == null) return error(200, "Unknown TMDB id " + tmdbId);
        if (type == EPISODE && episode(title, episodeId) == null) return error(200, "Unknown episode " + episodeId);
        JsonObject last = lastRequest(tmdbId, type == EPISODE ? episodeId : null);
        String status = last == null ? "" : text(last, "status");
        if (status.equals("Pending") || status.equals("In Progress")) return error(200, "This title is already requested");
        if (status.equals("Complete")) return error(200, "This title is already available");
        JsonObject request = copy(body, "user_id", "reseller_id", "type", "title", "date", "tmdb_id", "episode_tmdb_id", "poster_path", "overview");
        store(tmdbRequests, request);
        return done("Request sent");
    }

    /** type 1 searches film titles, type 2 series names; each hit carries the status of its latest request. */
    private Answer tmdbSearch(HttpExchange exchange) {
        Map<String, String> query = StandInServer.query(exchange);
        int type = Integer.parseInt(query.getOrDefault("type", "0"));
        if (type != MOVIE && type != SERIES) return error(400, "type must be 1 (movie) or 2 (series)");
        String text = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        if (!text.isEmpty()) {
            for (JsonElement item : tmdb.getAsJsonArray(type == MOVIE ? "movies" : "series")) {
                JsonObject title = item.getAsJsonObject();
                if (!text(title, type == MOVIE ? "title" : "name").toLowerCase(Locale.ROOT).contains(text)) continue;
                JsonObject hit = title.deepCopy();
                hit.remove("genres");
                hit.remove("seasons");
                hit.remove("credits");
                hit.remove("images");
                withRequestStatus(hit, text(title, "id"), null);
                hits.add(hit);
            }
        }
        return list(hits);
    }

    /** GET api/tmdb/details?type=1|2 with tmdb_id=ID or query=TITLE: the title's overview, credits and images. */
    private Answer tmdbDetails(HttpExchange exchange) {
        Map<String, String> query = StandInServer.query(exchange);
        int type = Integer.parseInt(query.getOrDefault("type", "0"));
        if (type != MOVIE && type != SERIES) return error(400, "type must be 1 (movie) or 2 (series)");
        JsonArray titles = tmdb.getAsJsonArray(type == MOVIE ? "movies" : "series");
        JsonObject title = find(titles, query.get("tmdb_id"));
        for (JsonElement item : titles) {
            if (title == null && text(item.getAsJsonObject(), type == MOVIE ? "title" : "name").equalsIgnoreCase(query.getOrDefault("query", ""))) title = item.getAsJsonObject();
        }
        if (title == null) return error(404, "Title not found");
        JsonObject body = new JsonObject();
        for (String field : new String[] {"overview", "credits", "images"}) {
            if (title.has(field)) body.add(field, title.get(field));
        }
        return new Answer(200, body);
    }

    private Answer tmdbSeason(HttpExchange exchange) {
        String tmdbId = StandInServer.query(exchange).get("tmdb_id");
        JsonObject series = find(tmdb.getAsJsonArray("series"), tmdbId);
        if (series == null) return error(404, "Series not found");
        JsonObject data = series.deepCopy();
        for (JsonElement season : data.getAsJsonArray("seasons")) {
            JsonObject s = season.getAsJsonObject();
            s.addProperty("episode_count", s.remove("episodes").getAsJsonArray().size());
        }
        withRequestStatus(data, tmdbId, null);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Answer(200, body);
    }

    private Answer tmdbEpisodes(HttpExchange exchange) {
        Map<String, String> query = StandInServer.query(exchange);
        String tmdbId = query.get("tmdb_id"), seasonNumber = query.get("season_number");
        JsonObject series = find(tmdb.getAsJsonArray("series"), tmdbId);
        if (series == null) return error(404, "Series not found");
        JsonObject season = null;
        for (JsonElement s : series.getAsJsonArray("seasons")) {
            if (text(s.getAsJsonObject(), "season_number").equals(seasonNumber)) season = s.getAsJsonObject();
        }
        if (season == null) return error(404, "Season not found");
        JsonArray episodes = new JsonArray();
        for (JsonElement e : season.getAsJsonArray("episodes")) {
            JsonObject episode = e.getAsJsonObject().deepCopy();
            episode.addProperty("season_number", season.get("season_number").getAsInt());
            withRequestStatus(episode, tmdbId, text(episode, "id"));
            episodes.add(episode);
        }
        JsonObject data = new JsonObject();
        data.add("episodes", episodes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Answer(200, body);
    }

    /** The last request for a title ([episodeId] null) or one of its episodes. */
    private JsonObject lastRequest(String tmdbId, String episodeId) {
        JsonObject last = null;
        for (JsonElement r : tmdbRequests) {
            JsonObject request = r.getAsJsonObject();
            if (text(request, "tmdb_id").equals(tmdbId) && text(request, "episode_tmdb_id").equals(episodeId == null ? "" : episodeId)) last = request;
        }
        return last;
    }

    private void withRequestStatus(JsonObject item, String tmdbId, String episodeId) {
        JsonObject last = lastRequest(tmdbId, episodeId);
        if (last == null) return;
        item.addProperty("status", text(last, "status"));
        item.addProperty("note", text(last, "note"));
    }

    private static JsonObject episode(JsonObject series, String episodeId) {
        for (JsonElement season : series.getAsJsonArray("seasons")) {
            JsonObject episode = find(season.getAsJsonObject().getAsJsonArray("episodes"), episodeId);
            if (episode != null) return episode;
        }
        return null;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), "id").equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray ofUser(JsonArray items, String userId) {
        JsonArray mine = new JsonArray();
        for (JsonElement item : items) {
            if (userId.equals(text(item.getAsJsonObject(), "user_id"))) mine.add(item);
        }
        return mine;
    }

    private static JsonArray newestFirst(JsonArray items) {
        JsonArray reversed = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) reversed.add(items.get(i));
        return reversed;
    }

    /** Adds [item] with the next id, status Pending and the time now (UTC). */
    private static void store(JsonArray items, JsonObject item) {
        int id = 0;
        for (JsonElement existing : items) id = Math.max(id, existing.getAsJsonObject().get("id").getAsInt());
        item.addProperty("id", id + 1);
        item.addProperty("status", "Pending");
        item.addProperty("note", "");
        item.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
        items.add(item);
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) to.add(field, from.get(field));
        }
        return to;
    }

    /** A field as text; "" when absent or null. */
    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean isPost(HttpExchange exchange) {
        return exchange.getRequestMethod().equals("POST");
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
    }

    private static Answer list(JsonArray data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("data", data);
        return new Answer(200, body);
    }

    private static Answer done(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", 1);
        body.addProperty("message", message);
        return new Answer(200, body);
    }

    /** The panel's refusal, {"status":"error","message":…}; the app's forms read it from a 200 answer. */
    private static Answer error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("message", message);
        return new Answer(status, body);
    }
}
