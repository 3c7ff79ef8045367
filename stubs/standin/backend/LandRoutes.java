/*
 * Part of the stand-in backend (see BackendServer): my farms with their lands, one land's outline,
 * and saving a land (name, area, outline and map picture). The farms and lands are the tables
 * farms and farmLands (data-sign.json) that the other land calls read too; a land without a stored
 * area gets the area of its outline, in mu. (The crop list call, getCropMsg, is answered by
 * the trace area from the one crop catalogue, Crops.)
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers land routes on the server, all reading and writing the farms and farmLands rows of its
 * Store. farmLandList and landCoordinateList only see farms whose companyId equals the caller's,
 * and report a land's area through area(), which uses the stored landAreas or else the spherical
 * area of the outline converted to mu. insertOrUpdateLand checks the farm, a non-empty name unique
 * on that farm, and a numeric area before it changes an existing row in place or inserts a new
 * one. The last uploaded file sets the url. registerLandMap wraps whatever handler is already on
 * getLandMsg, so it adds outlines and a firstFarm copy only if that handler was registered
 * earlier.
 */
final class LandRoutes {
    private static final double EARTH_RADIUS = 6378137.0;

    private LandRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        route(server, "/analyse//delimitLand/farmLandList", request -> {
            List<Map<String, Object>> farmList = new ArrayList<>();
            int landNumber = 0;
            for (JsonObject farm : farms(store, request)) {
                List<Map<String, Object>> lands = new ArrayList<>();
                for (JsonObject land : lands(store, Store.text(farm, "id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", land.get("id").getAsInt());
                    row.put("name", Store.text(land, "name"));
                    row.put("url", Store.text(land, "url"));
                    row.put("farmName", Store.text(farm, "name"));
                    row.put("landAreas", area(land));
                    row.put("farmId", farm.get("id").getAsInt());
                    lands.add(row);
                }
                landNumber += lands.size();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", farm.get("id").getAsInt());
                row.put("name", Store.text(farm, "name"));
                row.put("farmCityCode", Store.text(farm, "farmCityCode"));
                row.put("farmCountyCode", Store.text(farm, "farmCountyCode"));
                row.put("farmAddress", Store.text(farm, "farmAddress"));
                row.put("coordinate", Store.text(farm, "coordinate"));
                row.put("landdtos", lands);
                farmList.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("farmList", farmList);
            data.put("farmNumber", farmList.size());
            data.put("landNumber", landNumber);
            return BackendServer.ok(data);
        });
        route(server, "/analyse/delimitLand/landCoordinateList", request -> {
            JsonObject land = store.find("farmLands", "id", request.param("landId"));
            JsonObject farm = land == null ? null : farmOf(store, request, Store.text(land, "farmId"));
            if (farm == null) {
                return BackendServer.fail(1, "地块不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", land.get("id").getAsInt());
            data.put("name", Store.text(land, "name"));
            data.put("landAreas", String.valueOf(area(land)));
            data.put("farmId", farm.get("id").getAsInt());
            data.put("farmName", Store.text(farm, "name"));
            data.put("tag", Store.text(land, "tag").isEmpty() ? 0 : land.get("tag").getAsInt());
            data.put("landCoordinates", coordinates(land));
            return BackendServer.ok(data);
        });
        route(server, "/analyse/delimitLand/insertOrUpdateLand", request -> {
            JsonObject dto;
            try {
                dto = JsonParser.parseString(request.param("dto")).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.fail(1, "地块信息有误");
            }
            String farmId = Store.text(dto, "farmId");
            String name = Store.text(dto, "name").trim();
            if (farmOf(store, request, farmId) == null) {
                return BackendServer.fail(1, "基地不存在");
            }
            if (name.isEmpty()) {
                return BackendServer.fail(1, "请输入地块名称");
            }
            double landAreas;
            try {
                landAreas = Double.parseDouble(Store.text(dto, "landAreas"));
            } catch (NumberFormatException e) {
                return BackendServer.fail(1, "请输入地块面积");
            }
            String id = Store.text(dto, "id");
            JsonObject land = id.isEmpty() ? null : store.find("farmLands", "id", id);
            if (!id.isEmpty() && (land == null || !Store.text(land, "farmId").equals(farmId))) {
                return BackendServer.fail(1, "地块不存在");
            }
            for (JsonObject other : lands(store, farmId)) {
                if (other != land && Store.text(other, "name").equals(name)) {
                    return BackendServer.fail(1, "地块名称已存在");
                }
            }
            JsonArray points = new JsonArray();
            JsonElement sent = dto.get("landCoordinates");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement point : sent.getAsJsonArray()) {
                    JsonObject row = new JsonObject();
                    row.add("latitude", point.getAsJsonObject().get("latitude"));
                    row.add("longitude", point.getAsJsonObject().get("longitude"));
                    points.add(row);
                }
            }
            JsonObject row = land != null ? land : new JsonObject();
            row.addProperty("farmId", Integer.parseInt(farmId));
            row.addProperty("name", name);
            row.addProperty("landAreas", landAreas);
            row.addProperty("tag", Store.text(dto, "tag").isEmpty() ? 0 : dto.get("tag").getAsInt());
            row.add("landCoordinates", points);
            for (Request.Part part : request.files) {
                row.addProperty("url", server.saveFile(part.fileName, part.content));
            }
            if (land == null) {
                store.insert("farmLands", row);
            }
            return BackendServer.ok(null);
        });
        registerLandMap(server);
    }

    /**
     * The land list (getLandMsg, answered by the plan area) read as the land map: each land gets
     * its outline from farmLands, and each farm entry the first farm with its lands (firstFarm).
     */
    private static void registerLandMap(BackendServer server) {
        Store store = server.store();
        String path = "/work/app/common/work/getLandMsg";
        BackendServer.Handler farms = server.handlerOf(path);
        if (farms == null) {
            return;
        }
        server.route(path, request -> {
            JsonObject answer = server.gson().toJsonTree(farms.handle(request)).getAsJsonObject();
            JsonElement data = answer.get("data");
            if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                return answer;
            }
            for (JsonElement farm : data.getAsJsonArray()) {
                JsonElement lands = farm.getAsJsonObject().get("lands");
                for (JsonElement land : lands == null || !lands.isJsonArray() ? new JsonArray() : lands.getAsJsonArray()) {
                    JsonObject outline = store.find("farmLands", "id", Store.text(land.getAsJsonObject(), "id"));
                    land.getAsJsonObject().add("landCoordinates", outline == null ? new JsonArray() : coordinates(outline));
                }
            }
            JsonObject first = data.getAsJsonArray().get(0).getAsJsonObject().deepCopy();
            for (JsonElement farm : data.getAsJsonArray()) {
                farm.getAsJsonObject().add("firstFarm", first);
            }
            return answer;
        });
    }

    /** Registers the path as the app writes it and, where it has a doubled slash, with a single one. */
    private static void route(BackendServer server, String path, BackendServer.Handler handler) {
        server.route(path, handler);
        server.route(path.replace("//", "/"), handler);
    }

    /** The farms of the user's company. */
    private static List<JsonObject> farms(Store store, Request request) {
        return store.rows("farms", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")));
    }

    private static JsonObject farmOf(Store store, Request request, String farmId) {
        for (JsonObject farm : farms(store, request)) {
            if (Store.text(farm, "id").equals(farmId)) {
                return farm;
            }
        }
        return null;
    }

    private static List<JsonObject> lands(Store store, String farmId) {
        return store.rows("farmLands", row -> Store.text(row, "farmId").equals(farmId));
    }

    private static JsonArray coordinates(JsonObject land) {
        JsonElement points = land.get("landCoordinates");
        return points != null && points.isJsonArray() ? points.getAsJsonArray() : new JsonArray();
    }

    /** The stored area of a land in mu, else the area of its outline on the sphere (1 mu = 2000/3 m²), to two places. */
    static double area(JsonObject land) {
        if (!Store.text(land, "landAreas").isEmpty()) {
            return land.get("landAreas").getAsDouble();
        }
        JsonArray points = coordinates(land);
        if (points.size() < 3) {
            return 0;
        }
        double total = 0;
        for (int i = 0; i < points.size(); i++) {
            JsonObject p1 = points.get(i).getAsJsonObject();
            JsonObject p2 = points.get((i + 1) % points.size()).getAsJsonObject();
            double dLng = Math.toRadians(p2.get("longitude").getAsDouble() - p1.get("longitude").getAsDouble());
            double tan1 = Math.tan((Math.PI / 2 - Math.toRadians(p1.get("latitude").getAsDouble())) / 2);
            double tan2 = Math.tan((Math.PI / 2 - Math.toRadians(p2.get("latitude").getAsDouble())) / 2);
            total += 2 * Math.atan2(Math.sin(dLng) * tan1 * tan2, 1 + Math.cos(dLng) * tan1 * tan2);
        }
        double squareMetres = Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
        return Math.round(squareMetres * 3 / 2000 * 100) / 100.0;
    }
}
