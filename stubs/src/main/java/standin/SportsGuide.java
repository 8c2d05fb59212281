/*
 * Stand-in for the sports guide page SportGuideActivity shows in its WebView (not the real site):
 * /api/sports.php answers an HTML table of the events in stubs/data/panel/sports.json, in start
 * order, only those of ?sport=NAME when given.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SportsGuide {
    private final StandInServer standIn;

    SportsGuide(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
        http.createContext("/api/sports.php", this::page);
    }

    private void page(HttpExchange exchange) throws IOException {
        String sport = StandInServer.query(exchange).get("sport");
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement item : standIn.readJson("panel/sports.json").getAsJsonArray()) {
            JsonObject event = item.getAsJsonObject();
            if (sport == null || sport.equalsIgnoreCase(event.get("sport").getAsString())) events.add(event);
        }
        events.sort(Comparator.comparing(e -> e.get("start").getAsString()));
        StringBuilder html = new StringBuilder("<html><body><h1>Sports guide</h1><table>");
        for (JsonObject e : events) {
            html.append("<tr><td>").append(escape(e.get("start").getAsString()))
                .append("</td><td>").append(escape(e.get("sport").getAsString()))
                .append("</td><td>").append(escape(e.get("event").getAsString()))
                .append("</td><td>").append(escape(e.get("channel").getAsString())).append("</td></tr>");
        }
        html.append("</table></body></html>");
        StandInServer.send(exchange, events.isEmpty() ? 404 : 200, "text/html", html.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
