/*
 * Stand-in for the speed test page the settings' speed_test_api names (SpeedTestSettingFragment
 * shows it in its WebView): /speedtest answers stubs/data/panel/speedtest.html, whose script times
 * the download of /speedtest/bytes?size=N (N zero bytes from this server, 1 MB without N) and shows the speed it
 * measured.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Files;

final class SpeedTest {
    private final StandInServer standIn;

    SpeedTest(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
        http.createContext("/speedtest", this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        switch (exchange.getRequestURI().getPath()) {
            case "/speedtest":
                StandInServer.send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(standIn.data.resolve("panel/speedtest.html")));
                break;
            case "/speedtest/bytes":
                String size = StandInServer.query(exchange).get("size");
                StandInServer.send(exchange, 200, "application/octet-stream", new byte[size == null ? 1_000_000 : Integer.parseInt(size)]);
                break;
            default:
                StandInServer.send(exchange, 404, "text/plain", "");
        }
    }
}
