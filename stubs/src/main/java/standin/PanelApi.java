/* The app's panel API inside the stand-in server (see StandInServer): settings, device verification, notifications, reports, TMDB requests. */
package standin;

import com.sun.net.httpserver.HttpServer;

final class PanelApi {
    private final StandInServer standIn;

    PanelApi(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
    }
}
