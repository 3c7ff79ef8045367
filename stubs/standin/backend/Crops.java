/*
 * Part of the stand-in backend (see BackendServer): the one crop catalogue that every route names
 * crops from (table cropCategories of data-land.json: catalogs, each with its crops; a crop has its
 * category id, its crop-info id bciId, the lands it grows on and the units its harvest is counted in).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Crops {
    private Crops() {
    }

    /** Every crop as one row: bciId, catalogId, catalogName, categoryId, categoryName, units, landIds. */
    static List<JsonObject> all(Store store) {
        List<JsonObject> crops = new ArrayList<>();
        for (JsonObject catalog : store.rows("cropCategories")) {
            JsonElement subs = catalog.get("subCategorys");
            for (JsonElement element : subs != null && subs.isJsonArray() ? subs.getAsJsonArray() : new JsonArray()) {
                JsonObject sub = element.getAsJsonObject();
                JsonObject crop = new JsonObject();
                crop.add("bciId", sub.get("bciId"));
                crop.add("catalogId", catalog.get("id"));
                crop.add("catalogName", catalog.get("catName"));
                crop.add("categoryId", sub.get("id"));
                crop.add("categoryName", sub.get("catName"));
                crop.add("units", sub.has("units") ? sub.get("units") : new JsonArray());
                crop.add("landIds", sub.has("landIds") ? sub.get("landIds") : new JsonArray());
                crops.add(crop);
            }
        }
        return crops;
    }

    /** The crop whose field (bciId, categoryId) has the value, or null. */
    static JsonObject find(Store store, String field, String value) {
        for (JsonObject crop : all(store)) {
            if (Store.text(crop, field).equals(value)) {
                return crop;
            }
        }
        return null;
    }

    static boolean grownOn(JsonObject crop, String landId) {
        for (JsonElement id : crop.getAsJsonArray("landIds")) {
            if (id.getAsString().equals(landId)) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue as the crop pickers read it (ChooseCropBean), with only the crops that pass the filter. */
    static List<JsonObject> tree(Store store, Predicate<JsonObject> keep) {
        List<JsonObject> catalogs = new ArrayList<>();
        JsonObject catalog = null;
        for (JsonObject crop : all(store)) {
            if (!keep.test(crop)) {
                continue;
            }
            if (catalog == null || !Store.text(catalog, "id").equals(Store.text(crop, "catalogId"))) {
                catalog = new JsonObject();
                catalog.add("id", crop.get("catalogId"));
                catalog.add("catName", crop.get("catalogName"));
                catalog.add("subCategorys", new JsonArray());
                catalogs.add(catalog);
            }
            JsonObject sub = new JsonObject();
            sub.add("id", crop.get("categoryId"));
            sub.add("bciId", crop.get("bciId"));
            sub.add("catName", crop.get("categoryName"));
            catalog.getAsJsonArray("subCategorys").add(sub);
        }
        return catalogs;
    }
}
