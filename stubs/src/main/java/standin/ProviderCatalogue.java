/*
 * The Xtream-style provider's catalogue inside the stand-in server (see StandInServer and
 * ProviderApi): player_api.php catalogue actions, xmltv.php and the stream paths, all computed from
 * stubs/data/provider/catalogue.json for an account that may watch.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Serves the player_api.php catalogue actions, xmltv.php and the stream paths from
 * provider/catalogue.json, which is read again on each request once ProviderApi.activeAccount
 * accepts the request's credentials. Listings are copies of a catalogue list with the detail
 * fields removed. The info answers regroup those fields into the shape the app reads. The short
 * EPG and the XMLTV guide both draw on the same three-day schedule, built by repeating a channel's
 * programme list.
 */
final class ProviderCatalogue {
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter PLAIN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** The start of a timeshift path as the app writes it (DateFormatter.formatTime). */
    private static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");

    private final StandInServer standIn;
    private final ProviderApi provider;

    ProviderCatalogue(StandInServer standIn, ProviderApi provider) {
        this.standIn = standIn;
        this.provider = provider;
    }

    void register(HttpServer http) {
        http.createContext("/xmltv.php", this::xmltv);
        for (String path : new String[] {"/live/", "/movie/", "/series/", "/timeshift/"}) {
            http.createContext(path, this::stream);
        }
    }

    private JsonObject catalogue() throws IOException {
        return standIn.readJson("provider/catalogue.json").getAsJsonObject();
    }

    /** player_api.php with an action: 401 unless the account may watch, 404 for an unknown id or action. */
    void action(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (provider.activeAccount(query) == null) {
            error(exchange, 401, "account not active or wrong password");
            return;
        }
        JsonObject catalogue = catalogue();
        String category = query.get("category_id");
        Object answer;
        switch (query.get("action")) {
            case "get_live_categories": answer = catalogue.get("live_categories"); break;
            case "get_vod_categories": answer = catalogue.get("vod_categories"); break;
            case "get_series_categories": answer = catalogue.get("series_categories"); break;
            case "get_live_streams": answer = listing(catalogue, "live", category, "programmes"); break;
            case "get_vod_streams": answer = listing(catalogue, "vod", category, "plot", "duration", "tmdb_id", "youtube_trailer", "backdrop_path"); break;
            case "get_series": answer = listing(catalogue, "series", category, "seasons", "episode_run_time", "tmdb_id"); break;
            case "get_vod_info": answer = vodInfo(catalogue, query.get("vod_id")); break;
            case "get_series_info": answer = seriesInfo(catalogue, query.get("series_id")); break;
            case "get_short_epg": answer = shortEpg(catalogue, query.get("stream_id"), query.getOrDefault("limit", "4")); break;
            default: answer = null;
        }
        if (answer == null) error(exchange, 404, "unknown " + query.get("action") + " or id");
        else standIn.sendJson(exchange, 200, answer);
    }

    /** One of the catalogue's lists, filtered by category_id when asked, without the fields kept for the info actions. */
    private static JsonArray listing(JsonObject catalogue, String list, String category, String... hidden) {
        JsonArray items = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (category != null && !category.equals(item.get("category_id").getAsString())) continue;
            for (String field : hidden) item.remove(field);
            items.add(item);
        }
        return items;
    }

    private static JsonObject find(JsonObject catalogue, String list, String idField, String id) {
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(idField).getAsString().equals(id)) return item;
        }
        return null;
    }

    private static JsonObject vodInfo(JsonObject catalogue, String id) {
        JsonObject film = find(catalogue, "vod", "stream_id", id);
        if (film == null) return null;
        JsonObject info = new JsonObject();
        for (String field : new String[] {"name", "plot", "duration", "tmdb_id", "youtube_trailer", "backdrop_path", "rating"}) {
            info.add(field, film.get(field));
        }
        info.add("movie_image", film.get("stream_icon"));
        JsonObject data = new JsonObject();
        for (String field : new String[] {"stream_id", "name", "added", "category_id", "container_extension"}) {
            data.add(field, film.get(field));
        }
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        answer.add("movie_data", data);
        return answer;
    }

    private static JsonObject seriesInfo(JsonObject catalogue, String id) {
        JsonObject series = find(catalogue, "series", "series_id", id);
        if (series == null) return null;
        JsonObject info = series.deepCopy();
        info.remove("seasons");
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement element : series.getAsJsonArray("seasons")) {
            JsonObject season = element.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement episodeElement : season.getAsJsonArray("episodes")) {
                JsonObject episode = episodeElement.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "episode_num", "title", "container_extension"}) item.add(field, episode.get(field));
                item.add("season", season.get("season_number"));
                JsonObject episodeInfo = new JsonObject();
                episodeInfo.add("plot", episode.get("plot"));
                episodeInfo.add("movie_image", episode.get("movie_image"));
                item.add("info", episodeInfo);
                list.add(item);
            }
            JsonObject summary = new JsonObject();
            summary.add("season_number", season.get("season_number"));
            summary.add("name", season.get("name"));
            summary.addProperty("episode_count", list.size());
            seasons.add(summary);
            episodes.add(season.get("season_number").getAsString(), list);
        }
        JsonObject answer = new JsonObject();
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    /** A channel's programmes from now on, at most [limit], titles and descriptions in Base64 as Xtream sends them. */
    private static JsonObject shortEpg(JsonObject catalogue, String streamId, String limit) {
        JsonObject channel = find(catalogue, "live", "stream_id", streamId);
        if (channel == null) return null;
        long now = Instant.now().getEpochSecond();
        JsonArray listings = new JsonArray();
        for (Programme programme : schedule(channel)) {
            if (programme.stop <= now || listings.size() >= Integer.parseInt(limit)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("epg_id", channel.get("epg_channel_id").getAsString());
            item.addProperty("channel_id", channel.get("epg_channel_id").getAsString());
            item.addProperty("title", base64(programme.title));
            item.addProperty("description", base64(programme.desc));
            item.addProperty("start", PLAIN_TIME.format(Instant.ofEpochSecond(programme.start)));
            item.addProperty("end", PLAIN_TIME.format(Instant.ofEpochSecond(programme.stop)));
            item.addProperty("start_timestamp", String.valueOf(programme.start));
            item.addProperty("stop_timestamp", String.valueOf(programme.stop));
            listings.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static final class Programme {
        final String title;
        final String desc;
        final long start;
        final long stop;

        Programme(String title, String desc, long start, long stop) {
            this.title = title;
            this.desc = desc;
            this.start = start;
            this.stop = stop;
        }
    }

    /**
     * A channel's day around now: its programme list repeated back to back from yesterday's
     * midnight (UTC) to tomorrow's, so the guide covers the past day and the next.
     */
    private static List<Programme> schedule(JsonObject channel) {
        List<Programme> day = new ArrayList<>();
        JsonArray list = channel.getAsJsonArray("programmes");
        if (list.size() == 0) return day;
        // The guide is not a real broadcast schedule: the channel's programme list is looped
        // without gaps from yesterday's UTC midnight for three days. For example, two programmes
        // of 30 and 90 minutes repeat every two hours, 36 times. The last programme is cut off
        // only by the loop test, so it can run past the end.
        long start = LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        long end = start + 3 * 86400L;
        for (int i = 0; start < end; i = (i + 1) % list.size()) {
            JsonObject programme = list.get(i).getAsJsonObject();
            long stop = start + programme.get("minutes").getAsLong() * 60;
            day.add(new Programme(programme.get("title").getAsString(), programme.get("desc").getAsString(), start, stop));
            start = stop;
        }
        return day;
    }

    /** xmltv.php: the guide of every channel with an epg id, for an account that may watch. */
    private void xmltv(HttpExchange exchange) throws IOException {
        if (provider.activeAccount(StandInServer.query(exchange)) == null) {
            StandInServer.send(exchange, 401, "text/plain", "");
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in\">\n");
        JsonArray channels = catalogue().getAsJsonArray("live");
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            String id = channel.get("epg_channel_id").getAsString();
            if (id.isEmpty()) continue;
            xml.append("  <channel id=\"").append(escape(id)).append("\"><display-name>")
                    .append(escape(channel.get("name").getAsString())).append("</display-name></channel>\n");
        }
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            String id = channel.get("epg_channel_id").getAsString();
            if (id.isEmpty()) continue;
            for (Programme programme : schedule(channel)) {
                xml.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(programme.start)))
                        .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(programme.stop)))
                        .append("\" channel=\"").append(escape(id)).append("\"><title>").append(escape(programme.title))
                        .append("</title><desc>").append(escape(programme.desc)).append("</desc></programme>\n");
            }
        }
        xml.append("</tv>\n");
        StandInServer.send(exchange, 200, "application/xml", xml.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * /live|movie|series/user/pass/id.ext and /timeshift/user/pass/minutes/start/id.ts: a few seconds
     * of silence for a known id (SilentStream: a live .m3u8 is a playlist whose segment is the same
     * path with ?segment), 401 unless the account may watch, 404 for an unknown id, a wrong
     * extension, or a timeshift outside the channel's archive.
     */
    private void stream(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        boolean timeshift = parts[0].equals("timeshift");
        if (parts.length != (timeshift ? 6 : 4) || !parts[parts.length - 1].contains(".")) {
            StandInServer.send(exchange, 404, "text/plain", "");
            return;
        }
        // Only the account's status and expiry are checked here; max_connections is sent at login
        // but not enforced on any stream.
        JsonObject account = provider.activeAccount(Map.of("username", parts[1], "password", parts[2]));
        if (account == null) {
            StandInServer.send(exchange, 401, "text/plain", "");
            return;
        }
        String file = parts[parts.length - 1];
        String id = file.substring(0, file.lastIndexOf('.'));
        String extension = file.substring(file.lastIndexOf('.') + 1);
        JsonObject catalogue = catalogue();
        boolean known;
        switch (parts[0]) {
            case "live":
                known = find(catalogue, "live", "stream_id", id) != null && account.get("allowed_output_formats").toString().contains("\"" + extension + "\"");
                break;
            case "movie":
                JsonObject film = find(catalogue, "vod", "stream_id", id);
                known = film != null && film.get("container_extension").getAsString().equals(extension);
                break;
            case "series":
                JsonObject episode = episode(catalogue, id);
                known = episode != null && episode.get("container_extension").getAsString().equals(extension);
                break;
            default:
                known = extension.equals("ts") && inArchive(find(catalogue, "live", "stream_id", id), parts[4], parts[3]);
        }
        if (!known) {
            StandInServer.send(exchange, 404, "text/plain", "");
            return;
        }
        // Every known live channel, film, episode or timeshift plays the same ten seconds of
        // silence, where a real provider streams that item's media.
        if (!extension.equals("m3u8")) {
            StandInServer.send(exchange, 200, "audio/wav", SilentStream.WAV);
        } else if (exchange.getRequestURI().getQuery() == null) {
            StandInServer.send(exchange, 200, "application/vnd.apple.mpegurl", SilentStream.playlist(file + "?segment"));
        } else {
            StandInServer.send(exchange, 200, "audio/aac", SilentStream.ADTS);
        }
    }

    private static JsonObject episode(JsonObject catalogue, String id) {
        for (JsonElement series : catalogue.getAsJsonArray("series")) {
            for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (episode.getAsJsonObject().get("id").getAsString().equals(id)) return episode.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A timeshift of a channel with an archive, starting in the past but within tv_archive_duration days. */
    private static boolean inArchive(JsonObject channel, String start, String minutes) {
        if (channel == null || channel.get("tv_archive").getAsInt() != 1) return false;
        try {
            LocalDateTime from = LocalDateTime.parse(start, TIMESHIFT_START);
            LocalDateTime now = LocalDateTime.now();
            return Long.parseLong(minutes) > 0 && from.isBefore(now)
                    && from.isAfter(now.minus(channel.get("tv_archive_duration").getAsLong(), ChronoUnit.DAYS));
        } catch (DateTimeParseException | NumberFormatException e) {
            return false;
        }
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        standIn.sendJson(exchange, status, error);
    }
}
