/* The Xtream-style IPTV provider inside the stand-in server (see StandInServer): player_api.php, xmltv.php, get.php and stream paths. */
package standin;

import com.sun.net.httpserver.HttpServer;

final class ProviderApi {
    private final StandInServer standIn;

    ProviderApi(StandInServer standIn) {
        this.standIn = standIn;
    }

    void register(HttpServer http) {
    }
}
