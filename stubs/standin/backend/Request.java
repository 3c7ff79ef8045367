/*
 * Part of the stand-in backend (see BackendServer): one HTTP request with its query, form and
 * multipart parameters, its JSON body, its uploaded files and the logged-in user.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    /** One uploaded file of a multipart request. */
    public static final class Part {
        public final String field;
        public final String fileName;
        public final byte[] content;

        Part(String field, String fileName, byte[] content) {
            this.field = field;
            this.fileName = fileName;
            this.content = content;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final List<Part> files = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();
    private final byte[] body;
    /** The logged-in user's row of the data file, or null on a public call. */
    public JsonObject user;

    private Request(String method, String path, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    static Request read(HttpExchange exchange, byte[] body) {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), body);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.header("content-type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/")) {
            request.parseMultipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
        return request;
    }

    public String header(String name) {
        String value = headers.get(name.toLowerCase());
        return value == null ? "" : value;
    }

    /** A parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name, int absent) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (a @Body object), or an empty object. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(bodyText());
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String field = partHeaders.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (partHeaders.contains("filename=")) {
                files.add(new Part(field, partHeaders.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
            } else {
                params.put(field, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
