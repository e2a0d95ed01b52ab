/*
 * Stand-in for the game's servers (api2, admin, migration, hourlyquiz and time hosts): one small in-process
 * HTTP server on 127.0.0.1. A request for https://HOST/api/vN/PATH arrives here as /HOST/api/vN/PATH
 * (the app's ApiClient rewrites its URLs when the system property belmevik.server is set). It keeps
 * what the app sends in memory and answers from that and from a seed data file (stubs/server/seed.json
 * by default). Endpoints are registered per part in the *Endpoints classes beside it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.logging.Logger;

public class BackendServer {
    private static final Logger LOG = Logger.getLogger(BackendServer.class.getSimpleName());
    public static final String PROPERTY = "belmevik.server";
    static final Gson GSON = new Gson();

    /** One request, with its form fields, query and body already parsed. */
    public static class Request {
        public String method;
        public String host;
        public String version;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public String body = "";
        public byte[] bytes = new byte[0];

        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The parts of a multipart body by name (its first line is the boundary). */
        public Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String raw = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(Pattern.quote(raw.substring(0, raw.indexOf("\r\n"))))) {
                int content = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (content > 0 && name.find() && name.start() < content) {
                    parts.put(name.group(1), part.substring(content + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            return parts;
        }
    }

    /** A status with a body: JSON for objects and lists, plain text for strings and numbers, or bytes of a given type. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, String body, String type) {
            this(status, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
        }

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Reply json(Object value) {
            return new Reply(200, value instanceof JsonElement ? value.toString() : GSON.toJson(value), "application/json");
        }

        public static Reply text(Object value) {
            return new Reply(200, String.valueOf(value), "text/plain");
        }

        public static Reply status(int status, String message) {
            return new Reply(status, message, "text/plain");
        }
    }

    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    public final Store store;
    private HttpServer http;

    public BackendServer(Path seed) throws IOException {
        store = new Store(read(seed));
        StartEndpoints.register(this);
        LiveQuizEndpoints.register(this);
        ShowEndpoints.register(this);
        HourlyQuizEndpoints.register(this);
        GameEndpoints.register(this);
        BattleEndpoints.register(this);
        PredictionEndpoints.register(this);
        QuizFamilyEndpoints.register(this);
        ExamFamilyEndpoints.register(this);
    }

    /** A seed may name a "base" seed whose keys it keeps unless it gives them itself. */
    private static JsonObject read(Path seed) throws IOException {
        JsonObject json;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (json.has("base")) {
            JsonObject base = read(Paths.get(json.remove("base").getAsString()));
            for (String key : json.keySet()) {
                base.add(key, json.get(key));
            }
            json = base;
        }
        return json;
    }

    /** Registers an endpoint for METHOD and a path under any version of the given host, e.g. "POST", "api2", "user/verify_otp". */
    public void on(String method, String host, String path, Endpoint endpoint) {
        endpoints.put(method + " " + host + " " + path, endpoint);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and sets the system property that points the app here. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.setProperty(PROPERTY, url());
        LOG.info("backend stand-in at " + url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(PROPERTY);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = new Request();
        try {
            parse(exchange, request);
            Endpoint endpoint = find(request);
            reply = endpoint == null ? Reply.status(404, "no endpoint " + request.path) : endpoint.handle(request);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        store.log(request.method + " " + request.host + " /" + request.version + "/" + request.path + " -> " + reply.status);
        byte[] bytes = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Endpoint find(Request request) {
        Endpoint exact = endpoints.get(request.method + " " + request.host + " " + request.path);
        if (exact != null) {
            return exact;
        }
        // Paths with an id at the end ("quiz/{quizId}") are registered as "quiz/*"
        int slash = request.path.lastIndexOf('/');
        return slash < 0 ? null : endpoints.get(request.method + " " + request.host + " " + request.path.substring(0, slash) + "/*");
    }

    private static void parse(HttpExchange exchange, Request request) throws IOException {
        request.method = exchange.getRequestMethod();
        String[] parts = exchange.getRequestURI().getRawPath().split("/", 3);
        request.host = hostName(parts.length > 1 ? parts[1] : "");
        String rest = parts.length > 2 ? parts[2] : "";
        if (rest.matches("(api/)?v\\d+/.*")) {
            int cut = rest.indexOf('/', rest.startsWith("api/") ? 4 : 0);
            request.version = rest.substring(0, cut);
            rest = rest.substring(cut + 1);
        } else {
            request.version = "";
        }
        request.path = URLDecoder.decode(rest, "UTF-8").trim();
        fields(exchange.getRequestURI().getRawQuery(), request.query);
        request.bytes = read(exchange.getRequestBody());
        request.body = new String(request.bytes, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            fields(request.body, request.form);
        }
    }

    /** "api2.quizhost.example" is "api2", "hourlyquiz.quizhost.example" is "hourlyquiz", and so on. */
    static String hostName(String host) {
        int dot = host.indexOf('.');
        return dot < 0 ? host : host.substring(0, dot);
    }

    private static void fields(String raw, Map<String, String> into) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(pair, "UTF-8"), "");
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java server.BackendServer [port] [seed.json] */
    public static void main(String[] args) throws Exception {
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        new BackendServer(seed).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
