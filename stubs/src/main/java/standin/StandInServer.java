/*
 * Stand-in for the servers the app talks to (the remote config, the app's panel API and an
 * Xtream-style IPTV provider), for tests and tries on this machine; not the real servers. It runs
 * on the JDK's HTTP server and computes each answer from the request and the files in stubs/data.
 * The app reaches it through the JVM system property player.server (PurpleSDK.SERVER_PROPERTY).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {
    static final Gson GSON = new Gson();

    private final HttpServer server;
    final Path data;

    private StandInServer(HttpServer server, Path data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static StandInServer start(int port, Path data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer standIn = new StandInServer(http, data);
        http.createContext("/rb/ukvpn/v1/android.json", exchange -> standIn.sendJson(exchange, 200, standIn.config()));
        new PanelApi(standIn).register(http);
        new ProviderApi(standIn).register(http);
        new SportsGuide(standIn).register(http);
        new SpeedTest(standIn).register(http);
        new LogStorage(standIn).register(http);
        http.start();
        return standIn;
    }

    /** Base URL, e.g. http://127.0.0.1:8080, the value player.server takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The remote config, its URLs pointing back at this server. */
    JsonElement config() throws IOException {
        return readJson("config.json");
    }

    /** A data file, with each "{server}" in it replaced by this server's URL. */
    JsonElement readJson(String name) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", url()));
    }

    static Map<String, String> query(HttpExchange exchange) {
        return parseForm(exchange.getRequestURI().getRawQuery());
    }

    /** Decodes "a=1&b=2" (a query or a form body). */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", body instanceof String ? (String) body : GSON.toJson(body));
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A HEAD request gets the headers alone, with the Content-Length of the body a GET gets (the JDK sends none for HEAD by itself). */
    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    /** java standin.StandInServer [port] [data dir]: runs until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("Stand-in server at " + start(port, data).url());
    }
}
