/*
 * Part of the stand-in backend (see BackendServer): the in-memory data, loaded at start from
 * data.json (named tables of JSON rows), with the finds, inserts, updates and deletes that the
 * routes make.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Store {
    private final JsonObject tables;

    private Store(JsonObject tables) {
        this.tables = tables;
    }

    /** The data files: data.json, then one per area (data-<area>.json) where the area has one. */
    static final String[] FILES = {"data.json", "data-account.json", "data-work.json", "data-plan.json",
            "data-stock.json", "data-land.json", "data-iot.json", "data-inspection.json", "data-trace.json",
            "data-sign.json"};

    static Store load() throws IOException {
        JsonObject tables = new JsonObject();
        for (String file : FILES) {
            try (InputStream in = Store.class.getResourceAsStream(file)) {
                if (in == null) {
                    continue;
                }
                JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String name : part.keySet()) {
                    tables.add(name, part.get(name));
                }
            }
        }
        if (tables.size() == 0) {
            throw new IOException("standin/backend/data.json is not on the class path");
        }
        return new Store(tables);
    }

    /** Puts the prefix "to" in place of "from" at the start of every text value of the data. */
    synchronized void prefix(String from, String to) {
        prefix(tables, from, to);
    }

    private static void prefix(JsonElement element, String from, String to) {
        if (element.isJsonObject()) {
            for (String key : element.getAsJsonObject().keySet()) {
                JsonElement value = element.getAsJsonObject().get(key);
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith(from)) {
                    element.getAsJsonObject().addProperty(key, to + value.getAsString().substring(from.length()));
                } else {
                    prefix(value, from, to);
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement value = array.get(i);
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith(from)) {
                    array.set(i, new com.google.gson.JsonPrimitive(to + value.getAsString().substring(from.length())));
                } else {
                    prefix(value, from, to);
                }
            }
        }
    }

    /** A top-level object of the data file (e.g. "version"). */
    public synchronized JsonObject object(String name) {
        JsonElement element = tables.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The rows of a table, as a copy of the list (the rows themselves are live). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement element = tables.get(table);
        if (element != null && element.isJsonArray()) {
            for (JsonElement row : element.getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field, read as text, equals the value; null if none. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row; a row without "id" gets the next free number. Returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        JsonElement element = tables.get(table);
        if (element == null || !element.isJsonArray()) {
            element = new JsonArray();
            tables.add(table, element);
        }
        if (!row.has("id") || row.get("id").isJsonNull() || text(row, "id").isEmpty()) {
            long max = 0;
            for (JsonElement other : element.getAsJsonArray()) {
                try {
                    max = Math.max(max, other.getAsJsonObject().get("id").getAsLong());
                } catch (RuntimeException ignored) {
                    // a row whose id is not a number does not count
                }
            }
            row.addProperty("id", max + 1);
        }
        element.getAsJsonArray().add(row);
        return row;
    }

    /** Removes the rows whose field equals the value; returns how many. */
    public synchronized int delete(String table, String field, String value) {
        JsonElement element = tables.get(table);
        if (element == null || !element.isJsonArray()) {
            return 0;
        }
        JsonArray kept = new JsonArray();
        int removed = 0;
        for (JsonElement row : element.getAsJsonArray()) {
            if (value != null && value.equals(text(row.getAsJsonObject(), field))) {
                removed++;
            } else {
                kept.add(row);
            }
        }
        tables.add(table, kept);
        return removed;
    }

    /** A field of a row as text ("" when absent or null). */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** One page of rows; page numbers start at 1, a size below 1 means all. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        if (size < 1) {
            return rows;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A deep copy of a row, to answer with without exposing the stored one. */
    public static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }
}
