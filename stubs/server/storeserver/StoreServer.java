// Replacement for the store server, which can't be reached from here: it answers from store.json and icons/ beside it.
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StoreServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private final HttpServer server;

    /** On the loopback address; port 0 takes a free one. */
    public StoreServer(int port) throws IOException, JSONException {
        JSONObject store = new JSONObject(new String(Files.readAllBytes(DIR.resolve("store.json")), StandardCharsets.UTF_8));
        JSONObject ads = store.getJSONObject("ads"), moreApps = store.getJSONObject("more_apps");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/game_store/service/ads/", exchange -> {
            JSONObject app = ads.optJSONObject(exchange.getRequestURI().getPath().substring("/game_store/service/ads/".length()));
            send(exchange, app == null ? 404 : 200, app == null ? "" : "{\"status\":\"1\",\"message\":\"success\",\"ads\":" + app + "}");
        });
        server.createContext("/static_store/service/more_app_by_id", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONArray apps = null;
            for (String field : form.split("&")) {
                if (field.startsWith("app_id=")) {
                    apps = moreApps.optJSONArray(URLDecoder.decode(field.substring("app_id=".length()), StandardCharsets.UTF_8));
                }
            }
            send(exchange, 200, "{\"status\":\"1\",\"message\":\"success\",\"APP_IMAGE\":" + JSONObject.quote(address() + "/static_store/icons/")
                    + ",\"data\":" + (apps == null ? "[]" : apps) + "}");
        });
        server.createContext("/static_store/icons/", exchange -> {
            Path icon = DIR.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            send(exchange, Files.isRegularFile(icon) ? 200 : 404, Files.isRegularFile(icon) ? Files.readAllBytes(icon) : new byte[0]);
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
