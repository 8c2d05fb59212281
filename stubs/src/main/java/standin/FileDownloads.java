package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** GET /files/NAME: a file of stubs/data/files (app updates and add-on APKs); 404 for any other name. */
final class FileDownloads {
    private final StandInServer standIn;

    FileDownloads(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
        http.createContext("/files/", this::download);
    }

    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path dir = standIn.data.resolve("files");
        Path file = dir.resolve(name).normalize();
        if (name.isEmpty() || !file.getParent().equals(dir.normalize()) || !Files.isRegularFile(file)) {
            StandInServer.send(exchange, 404, "text/plain", "No file " + name);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }
}
