/*
 * Part of the stand-in backend (see BackendServer): the endpoints of one area of the app: field
 * inspection orders, data collection, weed and crop recognition and the crop-growth analysis.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class InspectionRoutes {
    /** Inspection orders are work type 4, data-collection orders type 6. */
    private static final String INSPECTION = "4";
    private static final String COLLECTION = "6";
    /** Largest colour distance at which a photo still counts as showing a known species. */
    private static final double MATCH_DISTANCE = 60;

    private InspectionRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // ---- the preview lists: inspection rows carry their required and actual times, and a
        // data-collection list is split by its status parameter into crop (1) and environment (2)
        BackendServer.Handler workList = server.handlerOf("/work/app/work/getWorkList");
        server.route("/work/app/work/getWorkList", request -> {
            String type = request.param("type");
            if (!type.equals(INSPECTION) && !type.equals(COLLECTION)) {
                return workList.handle(request);
            }
            String status = request.param("status");
            if (type.equals(COLLECTION)) {
                request.params.remove("status");
            }
            int page = request.intParam("page", 1);
            int size = request.intParam("pageSize", 10);
            request.params.put("page", "1");
            request.params.put("pageSize", "0");
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) workList.handle(request);
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) answer.get("data");
            @SuppressWarnings("unchecked")
            List<JsonObject> rows = (List<JsonObject>) data.get("rows");
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject row : rows) {
                if (type.equals(COLLECTION) && !status.isEmpty() && !Store.text(row, "acquisitionType").equals(status)) {
                    continue;
                }
                String done = type.equals(COLLECTION) ? Store.text(row, "acquisitionDate") : Store.text(row, "realExcuteTime");
                row.addProperty("shiJiZhiXinTime", done.isEmpty() ? Store.text(row, "excuteTime") : done);
                row.addProperty("yaoQiuKaiShiTime", Store.text(row, "requiredExcuteTime"));
                kept.add(row);
            }
            data.put("total", kept.size());
            data.put("rows", Store.page(kept, page, size));
            return answer;
        });

        // ---- field inspection reports and dispatched inspection orders ----
        server.route("/work/app/work/savePatrolOrder", request -> {
            JsonObject order = parse(request.param("patrolOrder"));
            if (order == null) {
                return BackendServer.fail(1, "巡检数据有误");
            }
            JsonObject work = newInspection(store, request, order);
            fillReport(work, order);
            store.insert("works", work);
            return BackendServer.ok(push(work));
        });
        server.route("/work/app/workPlan/savePatrolOrderSend", request -> {
            JsonObject order = parse(request.param("patrolOrder"));
            if (order == null) {
                return BackendServer.fail(1, "巡检数据有误");
            }
            String id = Store.text(order, "id");
            if (!id.isEmpty()) {
                // the report of an order that was dispatched before
                JsonObject work = null;
                for (JsonObject row : store.rows("works", row -> Store.text(row, "type").equals(INSPECTION))) {
                    if (Store.text(row, "id").equals(id)) {
                        work = row;
                    }
                }
                if (work == null) {
                    return BackendServer.fail(1, "工单不存在");
                }
                fillReport(work, order);
                return BackendServer.ok(push(work));
            }
            JsonObject work = newInspection(store, request, order);
            String executor = Store.text(order, "executorId");
            if (!executor.isEmpty()) {
                work.addProperty("executorId", executor);
                String name = workerName(store, executor);
                work.addProperty("executorName", name);
                work.addProperty("userName", name);
            }
            work.addProperty("status", "EXECUTING");
            work.addProperty("patrolOrderStatus", "EXECUTING");
            work.addProperty("requiredExcuteTime", Store.text(order, "requiredExcuteTime"));
            work.addProperty("paiDanTime", now());
            work.addProperty("excuteTime", "");
            work.addProperty("realExcuteTime", "");
            store.insert("works", work);
            return BackendServer.ok(push(work));
        });

        // ---- data collection: the indicator template and the saved record ----
        server.route("/work/sys/model/getModelComponentByTypeAndCrop", request -> {
            JsonObject asked = parse(request.param("model"));
            if (asked == null) {
                return BackendServer.fail(1, "模版参数有误");
            }
            for (JsonObject model : store.rows("collectionModels")) {
                boolean sameType = Store.text(model, "mtType").equals(Store.text(asked, "mtType"));
                boolean sameCrop = Store.text(model, "mtType").equals("2")
                        || Store.text(model, "categoryId").equals(Store.text(asked, "categoryId"));
                if (sameType && sameCrop) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("id", model.get("id").getAsInt());
                    data.put("sysModelComponentList", model.get("components"));
                    return BackendServer.ok(data);
                }
            }
            return BackendServer.fail(1, "暂无对应模版");
        });
        server.route("/work/plant/acquisitionOrder/saveOrUpdateAcquisitionOrder", request -> {
            JsonObject record = parse(request.param("acquisitionOrder"));
            if (record == null) {
                return BackendServer.fail(1, "采集数据有误");
            }
            JsonObject work = new JsonObject();
            work.addProperty("type", Integer.parseInt(COLLECTION));
            work.addProperty("status", "COMPLETED");
            String farmId = Store.text(record, "farmId");
            String landId = Store.text(record, "lanId");
            work.addProperty("farmId", farmId);
            work.addProperty("farmName", Store.text(store.find("farms", "id", farmId), "name"));
            work.addProperty("landId", landId);
            work.addProperty("landName", landName(store, landId));
            copyCrop(store, work, Store.text(record, "catalogId"), Store.text(record, "categoryId"));
            String type = Store.text(record, "acquisitionType");
            work.addProperty("acquisitionType", type);
            work.addProperty("proName", type.equals("2") ? "环境数据采集" : "作物数据采集");
            work.addProperty("acquisitionDate", Store.text(record, "acquisitionDate"));
            work.addProperty("excuteTime", Store.text(record, "acquisitionDate"));
            work.addProperty("modelId", Store.text(record, "modelId"));
            executor(work, request);
            work.add("labelList", record.has("labelList") ? record.get("labelList") : new JsonArray());
            work.add("pics", record.has("pics") ? record.get("pics") : new JsonArray());
            work.addProperty("remarks", Store.text(record, "remarks"));
            store.insert("works", work);
            return BackendServer.ok(null);
        });

        // ---- weed and crop recognition: the photo's colour is matched against the reference
        // species of the asked kind (cropType 2 weeds, 1 crop problems)
        server.route("/work/scan/crops", request -> {
            if (request.files.isEmpty()) {
                return BackendServer.fail(2, "没有图片");
            }
            Request.Part photo = request.files.get(0);
            int[] colour = averageColour(photo.content);
            if (colour == null) {
                return BackendServer.fail(1, "无法识别的图片");
            }
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject species : store.rows("recognitionSpecies",
                    row -> Store.text(row, "cropType").equals(request.param("cropType")))) {
                double distance = distance(colour, species.getAsJsonArray("colour"));
                if (distance <= MATCH_DISTANCE) {
                    JsonObject result = new JsonObject();
                    result.addProperty("distance", distance);
                    result.addProperty("imageUrl", absolute(server, Store.text(species, "image")));
                    result.addProperty("result", Store.text(species, "name"));
                    result.add("content", species.get("content"));
                    matches.add(result);
                }
            }
            matches.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
            for (JsonObject match : matches) {
                match.remove("distance");
            }
            JsonObject scan = new JsonObject();
            scan.addProperty("cropType", request.param("cropType"));
            scan.addProperty("date", request.param("date"));
            scan.addProperty("userId", Store.text(request.user, "id"));
            scan.addProperty("found", matches.size());
            store.insert("scans", scan);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fromImage", server.saveFile(photo.fileName, photo.content));
            data.put("result", matches);
            return BackendServer.ok(data);
        });

        // ---- crop growth: lands and crops with collection records, their traits and photos ----
        BackendServer.Handler lands = request -> {
            Map<String, JsonObject> farms = new LinkedHashMap<>();
            for (JsonObject work : collections(store, request)) {
                JsonObject farm = farms.computeIfAbsent(Store.text(work, "farmId"), id -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("farmId", Integer.parseInt(id));
                    row.add("farmName", work.get("farmName"));
                    row.add("lands", new JsonArray());
                    return row;
                });
                JsonArray landRows = farm.getAsJsonArray("lands");
                boolean known = false;
                for (JsonElement land : landRows) {
                    known |= Store.text(land.getAsJsonObject(), "landId").equals(Store.text(work, "landId"));
                }
                if (!known) {
                    JsonObject land = new JsonObject();
                    land.addProperty("landId", Integer.parseInt(Store.text(work, "landId")));
                    land.add("landName", work.get("landName"));
                    landRows.add(land);
                }
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        };
        both(server, "/analyse//cropGrowth/getLands", lands);
        both(server, "/analyse//cropGrowth/getCrops", request -> {
            Map<String, JsonObject> catalogs = new LinkedHashMap<>();
            for (JsonObject work : collections(store, request)) {
                if (Store.text(work, "catalogId").isEmpty() || Store.text(work, "categoryId").isEmpty()) {
                    continue;
                }
                JsonObject catalog = catalogs.computeIfAbsent(Store.text(work, "catalogId"), id -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("catalogId", Integer.parseInt(id));
                    row.add("catalogName", work.get("catalogName"));
                    row.add("categroyDtos", new JsonArray());
                    return row;
                });
                JsonArray crops = catalog.getAsJsonArray("categroyDtos");
                boolean known = false;
                for (JsonElement crop : crops) {
                    known |= Store.text(crop.getAsJsonObject(), "categoryId").equals(Store.text(work, "categoryId"));
                }
                if (!known) {
                    JsonObject crop = new JsonObject();
                    crop.addProperty("categoryId", Integer.parseInt(Store.text(work, "categoryId")));
                    crop.add("categoryName", work.get("categoryName"));
                    crops.add(crop);
                }
            }
            return BackendServer.ok(new ArrayList<>(catalogs.values()));
        });
        both(server, "/analyse//cropGrowth/cropCondition", request -> BackendServer.ok(components(store,
                model -> Store.text(model, "mtType").equals("1") && Store.text(model, "catalogId").equals(request.param("catalogId")))));
        both(server, "/analyse//cropGrowth/environmentFactor", request -> BackendServer.ok(components(store,
                model -> Store.text(model, "mtType").equals("2"))));
        both(server, "/analyse//cropGrowth/getAcquisitionTopN", request -> {
            List<JsonObject> photos = new ArrayList<>();
            for (JsonObject work : collections(store, request)) {
                String day = Store.text(work, "acquisitionDate");
                if (!matches(work, "farmId", request.param("farmId")) || !matches(work, "landId", request.param("landId"))
                        || !inPeriod(day, request.param("startDate"), request.param("endDate"))) {
                    continue;
                }
                for (JsonElement pic : array(work, "pics")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("url", absolute(server, Store.text(pic.getAsJsonObject(), "picUrl")));
                    row.addProperty("time", Store.text(pic.getAsJsonObject(), "picTime"));
                    photos.add(row);
                }
            }
            photos.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "time")).reversed());
            return BackendServer.ok(Store.page(photos, 1, 10));
        });
        both(server, "/analyse//cropGrowth/getLandsByTarget", request -> {
            String label = componentLabel(store, request.param("targetId"));
            List<JsonObject> measured = new ArrayList<>();
            for (JsonObject work : collections(store, request)) {
                if (matches(work, "categoryId", request.param("categoryId")) && !values(work, label).isEmpty()) {
                    measured.add(work);
                }
            }
            Map<String, JsonObject> farms = new LinkedHashMap<>();
            for (JsonObject work : measured) {
                JsonObject farm = farms.computeIfAbsent(Store.text(work, "farmId"), id -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("farmId", Integer.parseInt(id));
                    row.add("farmName", work.get("farmName"));
                    row.add("lands", new JsonArray());
                    return row;
                });
                boolean known = false;
                for (JsonElement land : farm.getAsJsonArray("lands")) {
                    known |= Store.text(land.getAsJsonObject(), "landId").equals(Store.text(work, "landId"));
                }
                if (!known) {
                    JsonObject land = new JsonObject();
                    land.addProperty("landId", Integer.parseInt(Store.text(work, "landId")));
                    land.add("landName", work.get("landName"));
                    farm.getAsJsonArray("lands").add(land);
                }
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
        both(server, "/analyse//cropGrowth/getCharacterCompare", request -> {
            String label = componentLabel(store, request.param("componentId"));
            List<String> landIds = new ArrayList<>();
            for (String id : request.param("landIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    landIds.add(id.trim());
                }
            }
            List<Map<String, Object>> series = new ArrayList<>();
            for (String landId : landIds) {
                List<Map<String, Object>> points = new ArrayList<>();
                for (JsonObject work : collections(store, request)) {
                    String day = Store.text(work, "acquisitionDate");
                    if (!Store.text(work, "landId").equals(landId) || !matches(work, "categoryId", request.param("categoryId"))
                            || !inPeriod(day, request.param("startDate"), request.param("endDate"))) {
                        continue;
                    }
                    List<Double> values = values(work, label);
                    if (!values.isEmpty()) {
                        Map<String, Object> point = new LinkedHashMap<>();
                        point.put("date", day.length() >= 10 ? day.substring(0, 10) : day);
                        point.put("value", values.stream().mapToDouble(Double::doubleValue).average().getAsDouble());
                        points.add(point);
                    }
                }
                points.sort(Comparator.comparing(point -> (String) point.get("date")));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("landId", landId);
                line.put("landName", landName(store, landId));
                line.put("label", label);
                line.put("data", points);
                series.add(line);
            }
            return BackendServer.ok(series);
        });
    }

    private static void both(BackendServer server, String path, BackendServer.Handler handler) {
        server.route(path, handler);
        server.route(path.replace("//", "/"), handler);
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new inspection order of the caller's company for the land and crop of the request. */
    private static JsonObject newInspection(Store store, Request request, JsonObject order) {
        JsonObject work = new JsonObject();
        work.addProperty("type", Integer.parseInt(INSPECTION));
        String farmId = Store.text(order, "farmId");
        String landId = Store.text(order, "landId");
        work.addProperty("farmId", farmId);
        work.addProperty("farmName", Store.text(store.find("farms", "id", farmId), "name"));
        work.addProperty("landId", landId);
        work.addProperty("landName", landName(store, landId));
        copyCrop(store, work, Store.text(order, "catalogId"), Store.text(order, "categoryId"));
        work.addProperty("proName", "田间巡查");
        work.addProperty("patrolOrderType", Store.text(order, "patrolOrderType"));
        work.addProperty("createBy", Store.text(request.user, "id"));
        work.addProperty("createName", Store.text(request.user, "name"));
        work.addProperty("createDate", now());
        executor(work, request);
        work.add("grows", new JsonArray());
        work.add("patrolGrowDics", new JsonArray());
        work.add("pics", new JsonArray());
        return work;
    }

    /** Writes a submitted report onto its order, which is then done. */
    private static void fillReport(JsonObject work, JsonObject order) {
        JsonArray grows = order.has("patrolGrowDics") ? order.getAsJsonArray("patrolGrowDics") : new JsonArray();
        work.add("grows", grows);
        work.add("patrolGrowDics", grows);
        work.add("pics", order.has("pics") ? order.getAsJsonArray("pics") : new JsonArray());
        work.addProperty("remarks", Store.text(order, "remarks"));
        work.addProperty("realExcuteTime", Store.text(order, "realExcuteTime"));
        work.addProperty("excuteTime", Store.text(order, "realExcuteTime"));
        work.addProperty("submitAddress", Store.text(order, "submitAddress"));
        work.addProperty("status", "COMPLETED");
        work.addProperty("patrolOrderStatus", "COMPLETED");
    }

    private static void executor(JsonObject work, Request request) {
        work.addProperty("executorId", Store.text(request.user, "id"));
        work.addProperty("executorName", Store.text(request.user, "name"));
        work.addProperty("userName", Store.text(request.user, "name"));
    }

    private static Map<String, Object> push(JsonObject work) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", work.get("id").getAsInt());
        // an assigned patrol is told to its executor as type 5, the type the app opens it with
        data.put("type", Store.text(work, "patrolOrderType").equals("5") ? "5" : Store.text(work, "type"));
        data.put("status", Store.text(work, "status"));
        return data;
    }

    private static String landName(Store store, String landId) {
        JsonObject land = store.find("farmLands", "id", landId);
        if (land == null) {
            land = store.find("planLands", "id", landId);
        }
        return Store.text(land, "name");
    }

    private static String workerName(Store store, String userId) {
        JsonObject worker = store.find("farmWorkers", "userId", userId);
        if (worker == null) {
            worker = store.find("users", "id", userId);
        }
        return Store.text(worker, "name");
    }

    private static void copyCrop(Store store, JsonObject work, String catalogId, String categoryId) {
        work.addProperty("catalogId", catalogId);
        work.addProperty("categoryId", categoryId);
        work.addProperty("cropId", categoryId);
        String catalogName = "";
        String categoryName = "";
        JsonObject catalog = store.find("cropCategories", "id", catalogId);
        if (catalog != null) {
            catalogName = Store.text(catalog, "catName");
            for (JsonElement sub : array(catalog, "subCategorys")) {
                if (Store.text(sub.getAsJsonObject(), "id").equals(categoryId)) {
                    categoryName = Store.text(sub.getAsJsonObject(), "catName");
                }
            }
        }
        work.addProperty("catalogName", catalogName);
        work.addProperty("catParentName", catalogName);
        work.addProperty("categoryName", categoryName);
        work.addProperty("catSubName", categoryName);
        work.addProperty("cropName", catalogName.isEmpty() ? "" : catalogName + "_" + categoryName);
    }

    /** The data-collection orders of the caller's company. */
    private static List<JsonObject> collections(Store store, Request request) {
        String company = Store.text(request.user, "companyId");
        return store.rows("works", work -> {
            JsonObject farm = store.find("farms", "id", Store.text(work, "farmId"));
            return Store.text(work, "type").equals(COLLECTION) && (farm == null || Store.text(farm, "companyId").equals(company));
        });
    }

    private static boolean matches(JsonObject row, String field, String value) {
        return value.isEmpty() || value.equals(Store.text(row, field));
    }

    private static boolean inPeriod(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (start.isEmpty() || day.compareTo(start.length() >= 10 ? start.substring(0, 10) : start) >= 0)
                && (end.isEmpty() || day.compareTo(end.length() >= 10 ? end.substring(0, 10) : end) <= 0);
    }

    private static JsonArray array(JsonObject row, String field) {
        JsonElement element = row == null ? null : row.get(field);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** The indicators (id, label) of the templates that pass the filter, each once. */
    private static List<Map<String, Object>> components(Store store, java.util.function.Predicate<JsonObject> filter) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (JsonObject model : store.rows("collectionModels", filter)) {
            for (JsonElement component : array(model, "components")) {
                JsonObject row = component.getAsJsonObject();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", row.get("id").getAsInt());
                item.put("label", Store.text(row, "label"));
                found.putIfAbsent(Store.text(row, "id"), item);
            }
        }
        return new ArrayList<>(found.values());
    }

    private static String componentLabel(Store store, String componentId) {
        for (JsonObject model : store.rows("collectionModels")) {
            for (JsonElement component : array(model, "components")) {
                if (Store.text(component.getAsJsonObject(), "id").equals(componentId)) {
                    return Store.text(component.getAsJsonObject(), "label");
                }
            }
        }
        return "";
    }

    /** The measured values of one indicator over the samples of a collection record. */
    private static List<Double> values(JsonObject work, String label) {
        List<Double> values = new ArrayList<>();
        for (JsonElement sample : array(work, "labelList")) {
            for (JsonElement target : array(sample.getAsJsonObject(), "targetList")) {
                JsonObject row = target.getAsJsonObject();
                if (!label.isEmpty() && Store.text(row, "targetKey").equals(label)) {
                    try {
                        values.add(Double.parseDouble(Store.text(row, "targetValue")));
                    } catch (NumberFormatException ignored) {
                        // a value that is not a number is not plotted
                    }
                }
            }
        }
        return values;
    }

    private static String absolute(BackendServer server, String url) {
        return url.startsWith("/") ? server.baseUrl() + url : url;
    }

    /** The mean red, green and blue of an image, or null when the bytes are no image. */
    private static int[] averageColour(byte[] content) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(content));
            if (image == null) {
                return null;
            }
            long r = 0, g = 0, b = 0;
            int stepX = Math.max(1, image.getWidth() / 64);
            int stepY = Math.max(1, image.getHeight() / 64);
            int n = 0;
            for (int y = 0; y < image.getHeight(); y += stepY) {
                for (int x = 0; x < image.getWidth(); x += stepX) {
                    int rgb = image.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    b += rgb & 0xff;
                    n++;
                }
            }
            return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
        } catch (Exception e) {
            return null;
        }
    }

    private static double distance(int[] colour, JsonArray reference) {
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            double d = colour[i] - reference.get(i).getAsInt();
            sum += d * d;
        }
        return Math.sqrt(sum);
    }
}
