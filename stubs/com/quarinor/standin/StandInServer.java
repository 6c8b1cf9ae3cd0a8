// Stand-in for the app's outside servers (account, sport, file, ad and shop hosts): one HTTP server
// on loopback, built on the JDK's com.sun.net.httpserver. Each part registers its paths; what the
// app sends is kept and the answers are computed from it.
package com.quarinor.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    /** System property: the port to listen on (0 or unset: any free port). */
    public static final String PORT_PROPERTY = "standin.port";
    /** System property: the folder where uploads, sent mails and other files are kept. */
    public static final String DIR_PROPERTY = "standin.dir";

    /** One part's paths. */
    public interface Paths {
        void register(StandInServer server);
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static StandInServer running;

    private final HttpServer http;
    private final File dir;
    private final List<String> prefixes = new ArrayList<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private StandInServer(int port, File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
    }

    /** Starts the server once (later calls return the running one) with every part's paths. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY, "0"));
            File dir = new File(System.getProperty(DIR_PROPERTY, "target/standin"));
            StandInServer server = new StandInServer(port, dir);
            for (Paths paths : parts()) {
                paths.register(server);
            }
            server.http.start();
            running = server;
        }
        return running;
    }

    /** The parts whose paths the server serves. */
    private static List<Paths> parts() {
        List<Paths> parts = new ArrayList<>();
        parts.add(new AccountPaths());
        parts.add(new AdPaths());
        parts.add(new SportPaths());
        parts.add(new DevicePaths());
        parts.add(new MePaths());
        return parts;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The base URL, ending with a slash: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public File dir() {
        return dir;
    }

    /** Serves a path; a path ending with '*' serves every path that starts with the rest. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
        if (path.endsWith("*")) {
            prefixes.add(path.substring(0, path.length() - 1));
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Handler handler = routes.get(request.path);
            for (int i = 0; handler == null && i < prefixes.size(); i++) {
                if (request.path.startsWith(prefixes.get(i))) {
                    handler = routes.get(prefixes.get(i) + "*");
                }
            }
            response = handler == null ? Response.status(404, "no such path: " + request.path)
                    : handler.handle(request);
        } catch (RuntimeException | IOException e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** What the app sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final byte[] body;
        private final HttpExchange exchange;
        private final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What the server answers. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        private Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            String text = value instanceof String ? (String) value : new Gson().toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
