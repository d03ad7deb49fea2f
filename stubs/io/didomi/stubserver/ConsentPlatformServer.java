/*
 * Stand-in for the consent platform's server (the console API and the IAB vendor list host),
 * which can't be had here. It listens on localhost only: GET serves files from a directory,
 * POST /sync stores each organization user's consents and answers with them, POST /events
 * records the events it receives.
 */
package io.didomi.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsentPlatformServer {
    private final File files;
    /** The last consents ("token") synced per organization user id. */
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * @param files what GET serves: the path without its leading "/" and query names the file,
     *              e.g. "configs" for the configuration and "v2/vendor-list.json" for the vendor list
     */
    public ConsentPlatformServer(File files) {
        this.files = files;
    }

    /**
     * Starts on a free port of 127.0.0.1.
     * @return the base URL, ending with "/"
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The JSON of each event received, in order. */
    public List<String> events() {
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("sync")) {
            sync(exchange, JsonParser.parseString(body(exchange)).getAsJsonObject().getAsJsonObject("user"));
        } else if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("events")) {
            JsonElement received = JsonParser.parseString(body(exchange));
            if (!received.isJsonArray()) {
                events.add(received.toString());
            } else {
                for (JsonElement event : received.getAsJsonArray()) {
                    events.add(event.toString());
                }
            }
            answer(exchange, 200, "{}");
        } else {
            File file = new File(files, path);
            if (file.isFile()) {
                answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } else {
                answer(exchange, 404, "{\"code\":404,\"name\":\"NotFound\",\"message\":\"No file " + path + "\"}");
            }
        }
    }

    /**
     * An unknown user gets 404 NotFound; a request whose consents are at least as recent as the
     * stored ones is up to date ("synced": true); else the stored consents are the answer. The
     * newer consents are kept.
     */
    private void sync(HttpExchange exchange, JsonObject user) throws IOException {
        String id = user.get("organization_user_id").getAsString();
        JsonObject token = user.getAsJsonObject("token");
        JsonObject stored = tokens.get(id);
        if (stored == null) {
            tokens.put(id, token);
            answer(exchange, 404, "{\"code\":404,\"name\":\"NotFound\",\"message\":\"Unknown user " + id + "\"}");
        } else if (token.get("updated").getAsString().compareTo(stored.get("updated").getAsString()) >= 0) {
            tokens.put(id, token);
            answer(exchange, 200, "{\"synced\":true}");
        } else {
            JsonObject consents = new JsonObject();
            for (String key : new String[]{"purposes", "purposes_li", "vendors", "vendors_li"}) {
                consents.add(key, stored.get(key));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("synced", false);
            answer.add("user", new JsonObject());
            answer.getAsJsonObject("user").add("token", new JsonObject());
            answer.getAsJsonObject("user").getAsJsonObject("token").add("consents", consents);
            answer(exchange, 200, answer.toString());
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
