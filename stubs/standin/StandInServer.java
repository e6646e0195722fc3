/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's backend
 * (ApiConstants.BASE_URL, served under /api/) and Google's web services (ApiConstants.BASE_URL_GOOGLE,
 * served under /maps/api/), both on one localhost port, with images under /img/.
 * Start it alone with: mvn -B -q compile exec:java@standin [-Dport=N]
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    static final Gson GSON = new Gson();

    private final HttpServer server;
    public final BackendHandler backend = new BackendHandler();

    /** Starts both stand-ins on 127.0.0.1; port 0 picks a free port. */
    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", backend);
        server.createContext("/maps/api/", new GoogleHandler());
        server.createContext("/img/", exchange -> send(exchange, 200, "image/png", resource("placeholder.png")));
        server.start();
    }

    public String backendUrl() {
        return root() + "/api/";
    }

    public String googleUrl() {
        return root() + "/maps/api/";
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app reads its base URLs from these properties (see RestClient and RestClientGoogle). */
    public void pointAppHere() {
        System.setProperty("findmybar.baseUrl", backendUrl());
        System.setProperty("findmybar.googleBaseUrl", googleUrl());
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend: " + s.backendUrl() + "\ngoogle:  " + s.googleUrl());
    }

    /** Reads a file that ships beside this class (stubs/standin). */
    static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    static <T> T data(String name, Class<T> type) {
        return GSON.fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream(name), StandardCharsets.UTF_8), type);
    }

    /** Form fields of a POST body plus the query string's parameters. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String query = exchange.getRequestURI().getRawQuery();
        for (String text : new String[]{query, body.toString(StandardCharsets.UTF_8)}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Base of image URLs, as the client reached this server. */
    static String imageUrl(HttpExchange exchange, String name) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/" + name;
    }

    static void json(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
