/* The Xtream-style IPTV provider inside the stand-in server (see StandInServer): player_api.php, xmltv.php, get.php and stream paths. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the provider's login on player_api.php and its get.php playlist from the JSON files in
 * the server's data folder. Calls to player_api.php that carry an action go to ProviderCatalogue,
 * which relies on this object's account and activeAccount for its own checks. An account counts
 * only when its status is Active and its exp_date has not passed.
 */
final class ProviderApi {
    /** The provider's clock runs on UTC; server_info tells the app so. */
    private static final String TIMEZONE = "UTC";

    private final StandInServer standIn;
    private final ProviderCatalogue catalogue;

    ProviderApi(StandInServer standIn) {
        this.standIn = standIn;
        this.catalogue = new ProviderCatalogue(standIn, this);
    }

    void register(HttpServer http) {
        http.createContext("/player_api.php", this::playerApi);
        http.createContext("/get.php", this::playlist);
        catalogue.register(http);
    }

    private void playerApi(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        if (query.get("action") == null) {
            login(exchange, query);
            return;
        }
        catalogue.action(exchange, query);
    }

    /**
     * The account in accounts.json with the query's username and password, whatever its status;
     * null when none matches.
     */
    JsonObject account(Map<String, String> query) throws IOException {
        for (JsonElement element : standIn.readJson("provider/accounts.json").getAsJsonArray()) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(query.get("username"))
                    && account.get("password").getAsString().equals(query.get("password"))) {
                return account;
            }
        }
        return null;
    }

    /** The query's account when it may watch (status Active), else null. */
    JsonObject activeAccount(Map<String, String> query) throws IOException {
        JsonObject account = account(query);
        return account != null && status(account).equals("Active") ? account : null;
    }

    /** The account's status in the data, or "Expired" once its exp_date has passed. */
    private static String status(JsonObject account) {
        long expiry = Long.parseLong(account.get("exp_date").getAsString());
        return expiry < Instant.now().getEpochSecond() ? "Expired" : account.get("status").getAsString();
    }

    /** player_api.php without an action: the login answer, or user_info.auth 0 for wrong credentials. */
    private void login(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject account = account(query);
        JsonObject answer = new JsonObject();
        JsonObject user = new JsonObject();
        answer.add("user_info", user);
        if (account == null) {
            user.addProperty("auth", 0);
            standIn.sendJson(exchange, 200, answer);
            return;
        }
        user.addProperty("username", account.get("username").getAsString());
        user.addProperty("password", account.get("password").getAsString());
        user.addProperty("auth", 1);
        user.addProperty("status", status(account));
        user.addProperty("exp_date", account.get("exp_date").getAsString());
        user.addProperty("is_trial", account.get("is_trial").getAsString());
        // Always "0", however many streams the account has open, where a real Xtream provider
        // reports the connections in use.
        user.addProperty("active_cons", "0");
        user.addProperty("created_at", account.get("created_at").getAsString());
        user.addProperty("max_connections", account.get("max_connections").getAsString());
        user.add("allowed_output_formats", account.get("allowed_output_formats"));

        String host = exchange.getRequestHeaders().getFirst("Host");
        int colon = host.lastIndexOf(':');
        Instant now = Instant.now();
        JsonObject server = new JsonObject();
        server.addProperty("url", colon < 0 ? host : host.substring(0, colon));
        server.addProperty("port", colon < 0 ? "80" : host.substring(colon + 1));
        // This server speaks plain HTTP only.
        server.addProperty("https_port", "");
        server.addProperty("server_protocol", "http");
        server.addProperty("rtmp_port", "");
        server.addProperty("timezone", TIMEZONE);
        server.addProperty("timestamp_now", now.getEpochSecond());
        server.addProperty("time_now", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(now));
        answer.add("server_info", server);
        standIn.sendJson(exchange, 200, answer);
    }

    /**
     * get.php: the catalogue as an M3U playlist (live channels, films, then series episodes) with
     * stream URLs on this server; 401 unless the account may watch.
     */
    private void playlist(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        if (activeAccount(query) == null) {
            StandInServer.send(exchange, 401, "text/plain", "");
            return;
        }
        String output = query.getOrDefault("output", "ts");
        String credentials = query.get("username") + "/" + query.get("password") + "/";
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject catalogue = Files.exists(standIn.data.resolve("provider/catalogue.json"))
                ? standIn.readJson("provider/catalogue.json").getAsJsonObject() : new JsonObject();
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        Map<String, String> liveGroups = categoryNames(catalogue, "live_categories");
        for (JsonElement element : array(catalogue, "live")) {
            JsonObject channel = element.getAsJsonObject();
            entry(m3u, text(channel, "epg_channel_id"), text(channel, "name"), text(channel, "stream_icon"),
                    liveGroups.get(text(channel, "category_id")),
                    base + "live/" + credentials + text(channel, "stream_id") + "." + output);
        }
        Map<String, String> vodGroups = categoryNames(catalogue, "vod_categories");
        for (JsonElement element : array(catalogue, "vod")) {
            JsonObject film = element.getAsJsonObject();
            entry(m3u, "", text(film, "name"), text(film, "stream_icon"), vodGroups.get(text(film, "category_id")),
                    base + "movie/" + credentials + text(film, "stream_id") + "." + text(film, "container_extension"));
        }
        Map<String, String> seriesGroups = categoryNames(catalogue, "series_categories");
        for (JsonElement element : array(catalogue, "series")) {
            JsonObject series = element.getAsJsonObject();
            for (JsonElement seasonElement : array(series, "seasons")) {
                JsonObject season = seasonElement.getAsJsonObject();
                for (JsonElement episodeElement : array(season, "episodes")) {
                    JsonObject episode = episodeElement.getAsJsonObject();
                    String title = String.format("%s S%02d E%02d", text(series, "name"),
                            Integer.parseInt(text(season, "season_number")), Integer.parseInt(text(episode, "episode_num")));
                    entry(m3u, "", title, text(series, "cover"), seriesGroups.get(text(series, "category_id")),
                            base + "series/" + credentials + text(episode, "id") + "." + text(episode, "container_extension"));
                }
            }
        }
        StandInServer.send(exchange, 200, "audio/x-mpegurl", m3u.toString());
    }

    private static void entry(StringBuilder m3u, String epgId, String name, String logo, String group, String url) {
        m3u.append("#EXTINF:-1 tvg-id=\"").append(epgId).append("\" tvg-name=\"").append(name)
                .append("\" tvg-logo=\"").append(logo).append("\" group-title=\"").append(group == null ? "" : group)
                .append("\",").append(name).append('\n').append(url).append('\n');
    }

    /** category_id → category_name of one of the catalogue's category lists. */
    private static Map<String, String> categoryNames(JsonObject catalogue, String list) {
        Map<String, String> names = new HashMap<>();
        for (JsonElement element : array(catalogue, list)) {
            JsonObject category = element.getAsJsonObject();
            names.put(text(category, "category_id"), text(category, "category_name"));
        }
        return names;
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    /** A field as text, "" when missing or null. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
