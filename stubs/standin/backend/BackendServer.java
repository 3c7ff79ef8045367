/*
 * Stand-in for the app's own backend server (the host behind base/ApiService), which can't be had
 * here: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver). Its data lives in
 * memory, loaded at start from data.json beside this file; every answer is computed from that data
 * and the request. Each area's endpoints are registered by its *Routes class.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Answers one call; what it returns is written as JSON (a byte[] is written as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Code that the app's LoginRedirectInterceptor turns into the login screen. */
    public static final int CODE_NOT_LOGGED_IN = 99;

    private final HttpServer server;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> publicRoutes = new ConcurrentHashMap<>();
    /** token -> user row of the data file */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private BackendServer(int port) throws IOException {
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The data names its shipped files (files/ beside this class) as "/files/<name>": served here.
        store.prefix("/files/", baseUrl() + "/files/");
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-backend");
            thread.setDaemon(true);
            return thread;
        }));
        StartRoutes.register(this);
        AccountRoutes.register(this);
        WorkRoutes.register(this);
        PlanRoutes.register(this);
        StockRoutes.register(this);
        LandRoutes.register(this);
        IotRoutes.register(this);
        InspectionRoutes.register(this);
        TraceRoutes.register(this);
        SignRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at (preference User/ip). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Gson gson() {
        return gson;
    }

    /** Registers a call that needs a logged-in token. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers a call that answers without a token (login, the splash advert, the trial form). */
    public void publicRoute(String path, Handler handler) {
        publicRoutes.put(path, handler);
    }

    /**
     * The handler registered for a path so far, or null: an area that answers some cases of a call
     * that several areas share hands the other cases on to it.
     */
    Handler handlerOf(String path) {
        Handler handler = routes.get(path);
        return handler != null ? handler : publicRoutes.get(path);
    }

    /** Starts a session for a user row and returns its token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /** Keeps an uploaded file and returns the URL that serves it back. */
    public String saveFile(String name, byte[] content) {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_"
                + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(key, content);
        return baseUrl() + "/files/" + key;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("status", true);
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("status", false);
        answer.put("data", null);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+$", "");
            Object answer;
            int status = 200;
            if (path.startsWith("/files/")) {
                byte[] content = files.get(path.substring("/files/".length()));
                if (content == null) {
                    try (InputStream in = BackendServer.class.getResourceAsStream("files/" + path.substring("/files/".length()).replaceAll("[^A-Za-z0-9._-]", "_"))) {
                        content = in == null ? null : readAll(in);
                    }
                }
                answer = content != null ? content : fail(404, "no such file");
                status = content != null ? 200 : 404;
            } else {
                Request request = Request.read(exchange, readAll(exchange.getRequestBody()));
                Handler handler = publicRoutes.get(path);
                JsonObject user = sessions.get(request.header("token"));
                request.user = user;
                if (handler == null) {
                    handler = routes.get(path);
                    if (handler != null && user == null) {
                        handler = r -> fail(CODE_NOT_LOGGED_IN, "请重新登录");
                    }
                }
                if (handler == null) {
                    status = 404;
                    answer = fail(404, "no such call: " + path);
                } else {
                    answer = handler.handle(request);
                }
            }
            byte[] body = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer instanceof byte[] ? "application/octet-stream" : answer instanceof String && ((String) answer).startsWith("<!")
                            ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            byte[] body = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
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

    /** Starts the server on the given port (default 8000) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("stand-in backend at " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
