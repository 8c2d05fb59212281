/*
 * Stand-in for the file storage the debug logs page uploads to (a BunnyCDN storage zone, not the
 * real service): PUT /ZONE/NAME with an AccessKey header stores the body under that path and
 * answers 201 as the storage does; without the key 401. GET /ZONE/NAME gives a stored file back
 * (404 when none). Files are kept in memory for as long as the server runs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LogStorage {
    private final StandInServer standIn;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    LogStorage(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
        http.createContext("/example-zone/", this::file);
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            String key = exchange.getRequestHeaders().getFirst("AccessKey");
            if (key == null || key.isEmpty()) {
                standIn.sendJson(exchange, 401, "{\"HttpCode\":401,\"Message\":\"Unauthorized\"}");
                return;
            }
            files.put(path, exchange.getRequestBody().readAllBytes());
            standIn.sendJson(exchange, 201, "{\"HttpCode\":201,\"Message\":\"File uploaded.\"}");
            return;
        }
        byte[] stored = files.get(path);
        if (stored == null) {
            standIn.sendJson(exchange, 404, "{\"HttpCode\":404,\"Message\":\"Object Not Found\"}");
            return;
        }
        exchange.sendResponseHeaders(200, stored.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(stored);
        }
    }
}
