/*
 * Part of the stand-in backend (see BackendServer): the endpoints of one area of the app, the IoT
 * devices (weather, soil and camera stations), their readings, alert settings and camera photos.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class IotRoutes {
    private IotRoutes() {
    }

    static void register(BackendServer server) {
        registerActivation(server);
        registerGrowth(server);
        registerCropState(server);
        registerTimeline(server);
        Store store = server.store();
        server.route("/work/iotWarningTarget/iotDetail", request -> {
            JsonObject device = device(store, request);
            if (device == null) {
                return BackendServer.fail(1, "设备不存在");
            }
            return BackendServer.ok(detail(store, device));
        });
        server.route("/work/app/iot/getList", request -> {
            int machType = request.intParam("machType", 0);
            String name = request.param("machName");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject device : devices(store, request)) {
                if ((machType != 0 && device.get("machType").getAsInt() != machType)
                        || (!name.isEmpty() && !Store.text(device, "machName").contains(name))) {
                    continue;
                }
                Map<String, Object> row = new HashMap<>();
                for (String field : new String[]{"id", "machCode", "machName", "machType", "machState", "machRate",
                        "balance", "latitude", "longitude"}) {
                    row.put(field, device.get(field));
                }
                row.put("machStateStu", "5".equals(Store.text(device, "machState")) ? "离线" : "在线");
                list.add(row);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", list);
            data.put("landList", landShapes(store, request));
            return BackendServer.ok(data);
        });
        server.route("/work/app/iot/machList", request -> {
            List<Map<String, Object>> iot = new ArrayList<>();
            List<Map<String, Object>> cameras = new ArrayList<>();
            for (JsonObject device : devices(store, request)) {
                int machType = device.get("machType").getAsInt();
                Map<String, Object> row = fields(device, "id", "machCode", "machName", "machRate", "latitude", "longitude",
                        "soilSensorDepthOne", "soilSensorDepthTwo");
                if (machType == 5) {
                    row.put("machId", device.get("id"));
                    row.put("machStatus", device.get("machState"));
                    row.put("userBalance", device.get("balance"));
                    cameras.add(row);
                    continue;
                }
                row.put("machType", String.valueOf(machType));
                row.put("machStateCN", "5".equals(Store.text(device, "machState")) ? "离线" : "在线");
                row.put("userBalance", machType >= 3 && !"-1".equals(Store.text(device, "balance")) ? Store.text(device, "balance") : null);
                String cjsj = Store.text(device, "cjsj");
                row.put("cjsj", cjsj.length() > 16 ? cjsj.substring(0, 16) : cjsj);
                List<Map<String, Object>> info = new ArrayList<>();
                for (JsonObject target : readings(device)) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("type", Store.text(target, "target"));
                    item.put("name", Store.text(target, "name"));
                    item.put("value", Store.text(target, "value"));
                    item.put("unit", Store.text(target, "unit"));
                    item.put("url", Store.text(target, "picUrl"));
                    boolean high = target.has("max") && target.get("value").getAsDouble() > target.get("max").getAsDouble();
                    boolean low = target.has("min") && target.get("value").getAsDouble() < target.get("min").getAsDouble();
                    item.put("mark", high ? "偏高" : low ? "偏低" : "");
                    item.put("tab", false);
                    if ((high || low) && !row.containsKey("warnName")) {
                        row.put("warnName", Store.text(target, "name"));
                        row.put("warnValue", Store.text(target, "value") + Store.text(target, "unit"));
                    }
                    info.add(item);
                }
                row.put("info", info);
                row.put("num", device.has("trs") ? device.getAsJsonArray("trs").size() : 0);
                row.put("serviceState", 1);
                row.put("serviceStateCN", "服务中");
                iot.add(row);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("land", landShapes(store, request));
            data.put("iot", iot);
            data.put("ifCamera", cameras.isEmpty() ? "no" : "yes");
            data.put("camera", cameras);
            return BackendServer.ok(data);
        });
        server.route("/work/app/iot/updateMachInfo", request -> {
            JsonObject body;
            try {
                body = JsonParser.parseString(request.param("iotData")).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.fail(1, "参数错误");
            }
            JsonObject device = null;
            for (JsonObject row : devices(store, request)) {
                if (Store.text(row, "id").equals(Store.text(body, "id"))) {
                    device = row;
                }
            }
            if (device == null) {
                return BackendServer.fail(1, "设备不存在");
            }
            if (!Store.text(body, "machName").isEmpty()) {
                device.add("machName", body.get("machName"));
            }
            if (!Store.text(body, "machRate").isEmpty()) {
                device.addProperty("machRate", Integer.parseInt(Store.text(body, "machRate")));
            }
            for (String field : new String[]{"soilSensorDepthOne", "soilSensorDepthTwo"}) {
                if (!Store.text(body, field).isEmpty()) {
                    device.add(field, body.get(field));
                }
            }
            return BackendServer.ok(null);
        });
        server.route("/work/app/iot/sendEmail", request -> {
            JsonObject device = store.find("iotDevices", "machCode", request.param("machCode"));
            if (device == null || request.param("email").isEmpty()) {
                return BackendServer.fail(1, "参数错误！");
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"machCode", "startDate", "endDate", "email"}) {
                row.addProperty(field, request.param(field));
            }
            store.insert("iotExports", row);
            return BackendServer.ok(null);
        });
        server.route("/work/app/iot/modifyIot", request -> {
            JsonObject body = request.json();
            JsonObject device = store.find("iotDevices", "machCode", Store.text(body, "machCode"));
            if (device == null) {
                return BackendServer.fail(1, "设备不存在");
            }
            for (String field : new String[]{"machName", "farmId", "machRate"}) {
                if (body.has(field)) {
                    device.add(field, body.get(field));
                }
            }
            if (body.has("iotMachFarmConfigs") && body.get("iotMachFarmConfigs").isJsonArray()) {
                device.add("configs", body.get("iotMachFarmConfigs").deepCopy());
            }
            return BackendServer.ok(null);
        });
        server.route("/work/iotWarningTarget/getWarningInfo", request ->
                BackendServer.ok(store.rows("iotWarnings", row -> Store.text(row, "machCode").equals(request.param("machCode")))));
        server.route("/work/iotWarningConfig/saveWarning", request -> {
            JsonElement body = JsonParser.parseString(request.bodyText());
            JsonArray alerts = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            for (JsonElement element : alerts) {
                JsonObject alert = element.getAsJsonObject();
                JsonObject row = store.find("iotWarnings", "id", Store.text(alert, "id"));
                if (row == null) {
                    row = store.find("iotWarnings", "warningTargetId", Store.text(alert, "warningTargetId"));
                }
                if (row == null) {
                    continue;
                }
                for (String field : new String[]{"isOpen", "min", "max", "startTime", "endTime"}) {
                    if (alert.has(field)) {
                        row.add(field, alert.get(field));
                    }
                }
            }
            return BackendServer.ok(null);
        });
        server.route("/work/app/iot/getCameraMonth", request -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (JsonObject row : store.rows("cameraDays", r -> Store.text(r, "machCode").equals(request.param("machCode")))) {
                days.add(fields(row, "dayTime", "weekDay", "allLiveUrl"));
            }
            return BackendServer.ok(days);
        });
        server.route("/work/app/iot/getCameraMsg", request -> {
            List<Map<String, Object>> photos = new ArrayList<>();
            for (JsonObject row : store.rows("cameraPhotos", r -> Store.text(r, "machCode").equals(request.param("machCode"))
                    && Store.text(r, "dayTime").equals(request.param("dayTime")))) {
                photos.add(fields(row, "time", "url"));
            }
            return BackendServer.ok(photos);
        });
        server.route("/work/app/iot/getLiveUrl", request -> {
            JsonObject device = store.find("iotDevices", "machCode", request.param("machCode"));
            if (device == null) {
                return BackendServer.fail(1, "设备不存在");
            }
            List<JsonObject> photos = store.rows("cameraPhotos", r -> Store.text(r, "machCode").equals(request.param("machCode")));
            Map<String, Object> data = new HashMap<>();
            data.put("url", Store.text(device, "liveUrl"));
            data.put("date", photos.isEmpty() ? "" : Store.text(photos.get(photos.size() - 1), "time"));
            return BackendServer.ok(data);
        });
    }

    /** Registers the calls that add a device: check its code, the soil layers of its kind, save it. */
    private static void registerActivation(BackendServer server) {
        Store store = server.store();
        server.route("/work/app/iot/check", request -> {
            JsonObject stock = store.find("iotStock", "machCode", request.param("machCode"));
            if (stock == null || !Store.text(stock, "companyId").equals(Store.text(request.user, "companyId"))) {
                return BackendServer.fail(1, "设备编码不存在");
            }
            if (store.find("iotDevices", "machCode", request.param("machCode")) != null) {
                return BackendServer.fail(2, "该设备已激活");
            }
            return BackendServer.ok(null);
        });
        server.route("/work/app/iot/getTrSensorSize", request -> {
            JsonObject size = store.find("iotSensorSizes", "machTypeId", request.param("machTypeId"));
            Map<String, Object> data = new HashMap<>();
            data.put("num", size == null ? 0 : size.get("num").getAsInt());
            return BackendServer.ok(data);
        });
        server.route("/work/app/iot/saveInfo", request -> {
            JsonObject body;
            try {
                body = JsonParser.parseString(request.param("iotData")).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.fail(1, "参数错误");
            }
            String machCode = Store.text(body, "machCode");
            JsonObject stock = store.find("iotStock", "machCode", machCode);
            if (stock == null || store.find("iotDevices", "machCode", machCode) != null) {
                return BackendServer.fail(1, "设备不可激活");
            }
            JsonObject farm = store.find("farms", "id", Store.text(body, "farmId"));
            JsonObject device = new JsonObject();
            device.add("companyId", request.user.get("companyId"));
            device.addProperty("machCode", machCode);
            device.add("machType", stock.get("machType"));
            device.add("machName", body.get("machName"));
            device.addProperty("machRate", Integer.parseInt(Store.text(body, "machRate").isEmpty() ? "10" : Store.text(body, "machRate")));
            device.addProperty("machState", "1");
            device.add("farmId", body.get("farmId"));
            device.addProperty("farmName", Store.text(farm, "name"));
            device.addProperty("balance", "-1");
            device.addProperty("cjsj", "");
            for (String field : new String[]{"type", "model", "soilSensorDepthOne", "soilSensorDepthTwo"}) {
                if (body.has(field)) {
                    device.add(field, body.get(field));
                }
            }
            device.add("targets", new JsonArray());
            store.insert("iotDevices", device);
            return BackendServer.ok(null);
        });
    }

    /** The outlines of the lands on the farms of the user's company (farms / farmLands tables). */
    static List<Map<String, Object>> landShapes(Store store, Request request) {
        List<Map<String, Object>> shapes = new ArrayList<>();
        for (JsonObject farm : store.rows("farms", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")))) {
            for (JsonObject land : store.rows("farmLands", row -> Store.text(row, "farmId").equals(Store.text(farm, "id")))) {
                Map<String, Object> shape = fields(land, "name");
                shape.put("landCoordinates", land.has("landCoordinates") ? land.get("landCoordinates") : new JsonArray());
                shapes.add(shape);
            }
        }
        return shapes;
    }

    /** Registers the growth-period timeline of a crop on a land: read and save. */
    private static void registerGrowth(BackendServer server) {
        Store store = server.store();
        server.route("/work/app/cropMonitoring/getCropGrowthInfo", request -> {
            JsonObject period = store.find("cropGrowthPeriods", "categoryId", request.param("categoryId"));
            if (period == null) {
                return BackendServer.fail(1, "该作物暂无生育期");
            }
            JsonObject saved = monitoring(store, request.param("farmId"), request.param("landId"), request.param("categoryId"));
            Map<String, Object> data = new HashMap<>();
            data.put("id", period.get("id"));
            data.put("plantingMode", period.get("plantingMode"));
            data.put("monitorId", saved == null ? 0 : saved.get("id").getAsInt());
            data.put("startDate", saved == null ? "" : Store.text(saved, "startDate"));
            JsonArray infos = new JsonArray();
            for (JsonElement element : period.getAsJsonArray("infos")) {
                JsonObject info = element.getAsJsonObject().deepCopy();
                info.addProperty("startDate", "");
                info.addProperty("endDate", "");
                if (saved != null) {
                    for (JsonElement detail : saved.getAsJsonArray("detailDtos")) {
                        if (Store.text(detail.getAsJsonObject(), "periodInfoId").equals(Store.text(info, "id"))) {
                            info.add("startDate", detail.getAsJsonObject().get("startDate"));
                            info.add("endDate", detail.getAsJsonObject().get("endDate"));
                        }
                    }
                }
                infos.add(info);
            }
            data.put("infos", infos);
            return BackendServer.ok(data);
        });
        server.route("/work/app/cropMonitoring/saveCropGrowthInfo", request -> {
            JsonObject dto;
            try {
                dto = JsonParser.parseString(request.param("appCropMonitoringDto")).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.fail(1, "参数错误");
            }
            JsonObject saved = monitoring(store, Store.text(dto, "farmId"), Store.text(dto, "landId"), Store.text(dto, "categoryId"));
            if (saved != null) {
                store.delete("cropMonitorings", "id", Store.text(saved, "id"));
                dto.add("id", saved.get("id"));
            } else {
                dto.remove("id");
            }
            store.insert("cropMonitorings", dto);
            return BackendServer.ok(null);
        });
    }

    private static JsonObject monitoring(Store store, String farmId, String landId, String categoryId) {
        List<JsonObject> rows = store.rows("cropMonitorings", row -> Store.text(row, "farmId").equals(farmId)
                && Store.text(row, "landId").equals(landId) && Store.text(row, "categoryId").equals(categoryId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A device's latest readings: its targets, or the readings of all its soil layers. */
    private static List<JsonObject> readings(JsonObject device) {
        List<JsonObject> readings = new ArrayList<>();
        if (device.has("targets")) {
            device.getAsJsonArray("targets").forEach(e -> readings.add(e.getAsJsonObject()));
        }
        if (device.has("trs")) {
            device.getAsJsonArray("trs").forEach(layer -> layer.getAsJsonObject().getAsJsonArray("content")
                    .forEach(e -> readings.add(e.getAsJsonObject())));
        }
        return readings;
    }

    /** Registers the crop state of a land: whether its farm has devices, and the crop monitoring summary. */
    private static void registerCropState(BackendServer server) {
        Store store = server.store();
        server.route("/work/app/iot/ifIot", request -> {
            List<Map<String, Object>> iots = new ArrayList<>();
            boolean sensors = false;
            for (JsonObject device : devices(store, request)) {
                if (!Store.text(device, "farmId").equals(request.param("farmId"))) {
                    continue;
                }
                int machType = device.get("machType").getAsInt();
                sensors |= machType != 5;
                Map<String, Object> row = fields(device, "machCode", "machName", "machType");
                String cjsj = Store.text(device, "cjsj");
                row.put("cjsj", cjsj.length() > 16 ? cjsj.substring(0, 16) : cjsj);
                List<Map<String, Object>> info = new ArrayList<>();
                for (JsonObject target : readings(device)) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("type", Store.text(target, "target"));
                    item.put("name", Store.text(target, "name"));
                    item.put("value", Store.text(target, "value"));
                    item.put("unit", Store.text(target, "unit"));
                    item.put("url", Store.text(target, "picUrl"));
                    item.put("mark", "");
                    info.add(item);
                }
                row.put("info", info);
                iots.add(row);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("iotStu", sensors);
            data.put("iots", iots);
            return BackendServer.ok(data);
        });
        server.route("/work/app/cropMonitoring/getCropMonitoringInfo", request -> {
            String landId = request.param("landId");
            String today = java.time.LocalDate.now().toString();
            JsonObject plan = null;
            for (JsonObject row : store.rows("plans")) {
                boolean onLand = false;
                if (row.has("landIds")) {
                    for (JsonElement id : row.getAsJsonArray("landIds")) {
                        onLand |= id.getAsString().equals(landId);
                    }
                }
                boolean crop = request.param("categoryId").isEmpty() || Store.text(row, "categoryId").equals(request.param("categoryId"));
                if (onLand && crop && Store.text(row, "plantStart").compareTo(today) <= 0 && Store.text(row, "plantEnd").compareTo(today) >= 0) {
                    plan = row;
                    break;
                }
            }
            Map<String, Object> data = new HashMap<>();
            JsonObject weather = store.find("farmWeather", "farmId", request.param("farmId"));
            data.put("weather", weather == null ? null : fields(weather, "condition", "temp", "humidity", "windDir", "windLevel", "windSpeed", "updatetime", "url"));
            if (plan == null) {
                data.put("isOper", 0);
                return BackendServer.ok(data);
            }
            String categoryId = Store.text(plan, "categoryId");
            data.putAll(fields(plan, "catalogId", "catalogName", "categoryId", "categoryName"));
            JsonObject period = store.find("cropGrowthPeriods", "categoryId", categoryId);
            data.put("isOper", period == null ? 0 : 1);
            data.put("plantingMode", period == null ? 3 : period.get("plantingMode").getAsInt());
            JsonObject saved = monitoring(store, request.param("farmId"), landId, categoryId);
            if (period != null && saved != null && !Store.text(saved, "startDate").isEmpty()) {
                Map<String, Object> growth = new HashMap<>();
                growth.put("diffDay", java.time.temporal.ChronoUnit.DAYS.between(
                        java.time.LocalDate.parse(Store.text(saved, "startDate")), java.time.LocalDate.now()));
                growth.put("imgPath", "");
                for (JsonElement detail : saved.getAsJsonArray("detailDtos")) {
                    JsonObject stage = detail.getAsJsonObject();
                    if (Store.text(stage, "startDate").compareTo(today) <= 0 && Store.text(stage, "endDate").compareTo(today) >= 0) {
                        for (JsonElement info : period.getAsJsonArray("infos")) {
                            if (Store.text(info.getAsJsonObject(), "id").equals(Store.text(stage, "periodInfoId"))) {
                                growth.put("periodName", Store.text(info.getAsJsonObject(), "growthName"));
                            }
                        }
                    }
                }
                data.put("growthInfo", growth);
            }
            List<Map<String, Object>> operations = new ArrayList<>();
            for (JsonObject row : store.rows("cropOperations", r -> Store.text(r, "landId").equals(landId) && Store.text(r, "categoryId").equals(categoryId))) {
                operations.add(fields(row, "name", "proName", "type", "amount", "unitName", "startDate", "endDate", "growStatus", "photo"));
            }
            data.put("planOrder", operations);
            List<JsonObject> samples = store.rows("cropTraitSamples", r -> Store.text(r, "landId").equals(landId) && Store.text(r, "categoryId").equals(categoryId));
            if (!samples.isEmpty()) {
                data.put("dataOrder", fields(samples.get(samples.size() - 1), "acqusitionDate", "avgs"));
            }
            List<Map<String, Object>> environment = new ArrayList<>();
            String collected = "";
            for (JsonObject device : devices(store, request)) {
                if (Store.text(device, "landId").equals(landId)) {
                    for (JsonObject target : readings(device)) {
                        Map<String, Object> avg = new HashMap<>();
                        avg.put("avgKey", Store.text(target, "name"));
                        avg.put("avgUnit", Store.text(target, "unit"));
                        avg.put("avgValue", Store.text(target, "value"));
                        environment.add(avg);
                    }
                    collected = Store.text(device, "cjsj").compareTo(collected) > 0 ? Store.text(device, "cjsj") : collected;
                }
            }
            if (!environment.isEmpty()) {
                Map<String, Object> eve = new HashMap<>();
                eve.put("acqusitionDate", collected);
                eve.put("avgs", environment);
                data.put("eveOrder", eve);
            }
            return BackendServer.ok(data);
        });
    }

    /** Days in one window of the crop timeline (courseByType). */
    private static final int WINDOW_DAYS = 224;

    /**
     * Registers the crop timeline: from the window's start date, one column a day of the farm's
     * weather (its weather row, varied by season), the crop's growth stages (saved timeline), the
     * farm operations (mode 1) or plant-protection operations (mode 2) on the land, and the daily
     * readings of the farm's sensor stations.
     */
    private static void registerTimeline(BackendServer server) {
        Store store = server.store();
        server.route("/work/app/analyze/courseByType", request -> {
            java.time.LocalDate start;
            try {
                start = java.time.LocalDate.parse(request.param("startDate"));
            } catch (RuntimeException e) {
                return BackendServer.fail(1, "参数错误");
            }
            java.time.LocalDate today = java.time.LocalDate.now();
            JsonObject base = store.find("farmWeather", "farmId", request.param("farmId"));
            double temp = base == null ? 15 : base.get("temp").getAsDouble();
            double humidity = base == null ? 60 : base.get("humidity").getAsDouble();
            JsonObject saved = monitoring(store, request.param("farmId"), request.param("landId"), request.param("categoryId"));
            JsonObject period = store.find("cropGrowthPeriods", "categoryId", request.param("categoryId"));
            List<Map<String, Object>> weather = new ArrayList<>();
            for (int i = 0; i < WINDOW_DAYS; i++) {
                java.time.LocalDate day = start.plusDays(i);
                double season = Math.sin((day.getDayOfYear() - 105) * 2 * Math.PI / 365);
                long high = Math.round(temp + 4 + 12 * season);
                Map<String, Object> row = new HashMap<>();
                row.put("date", day.toString().replace('-', '.'));
                row.put("htemp", String.valueOf(high));
                row.put("ltemp", String.valueOf(high - 8));
                row.put("humidity", String.valueOf(Math.round(humidity + 10 * season)));
                row.put("desc", base == null ? "" : Store.text(base, "condition"));
                row.put("windCN", base == null ? "" : Store.text(base, "windDir") + Store.text(base, "windLevel").replace(".0", "") + "级");
                row.put("accTemp", String.valueOf(Math.max(0, (high - 4) * (i + 1))));
                row.put("growName", stageOn(saved, period, day.toString()));
                row.put("url", "");
                row.put("ifForecast", day.isAfter(today) ? "1" : "0");
                weather.add(row);
            }
            String end = start.plusDays(WINDOW_DAYS - 1).toString();
            List<Map<String, Object>> stages = new ArrayList<>();
            if (saved != null && period != null) {
                for (JsonElement detail : saved.getAsJsonArray("detailDtos")) {
                    JsonObject stage = detail.getAsJsonObject();
                    if (Store.text(stage, "endDate").compareTo(start.toString()) >= 0 && Store.text(stage, "startDate").compareTo(end) <= 0) {
                        Map<String, Object> row = new HashMap<>();
                        row.put("startDate", Store.text(stage, "startDate").replace('-', '.'));
                        row.put("endDate", Store.text(stage, "endDate").replace('-', '.'));
                        row.put("growthName", stageName(period, Store.text(stage, "periodInfoId")));
                        row.put("flag", Store.text(stage, "startDate").compareTo(today.toString()) <= 0);
                        stages.add(row);
                    }
                }
            }
            boolean protection = "2".equals(request.param("type"));
            Map<String, List<Map<String, Object>>> byName = new java.util.LinkedHashMap<>();
            for (JsonObject operation : store.rows("cropOperations", r -> Store.text(r, "landId").equals(request.param("landId"))
                    && Store.text(r, "categoryId").equals(request.param("categoryId")) && ("植保".equals(Store.text(r, "type")) || !protection)
                    && Store.text(r, "endDate").compareTo(start.toString()) >= 0 && Store.text(r, "startDate").compareTo(end) <= 0)) {
                Map<String, Object> row = fields(operation, "proName");
                row.put("startDate", Store.text(operation, "startDate").replace('-', '.'));
                row.put("endDate", Store.text(operation, "endDate").replace('-', '.'));
                row.put("flag", true);
                byName.computeIfAbsent(Store.text(operation, "name"), k -> new ArrayList<>()).add(row);
            }
            List<Map<String, Object>> iots = new ArrayList<>();
            int maxGz = 0;
            for (JsonObject device : devices(store, request)) {
                int machType = device.get("machType").getAsInt();
                if (!Store.text(device, "farmId").equals(request.param("farmId")) || machType == 5) {
                    continue;
                }
                Map<String, Object> row = new HashMap<>();
                row.put("machType", machType);
                row.put("machCodeName", Store.text(device, "machName"));
                row.put("one", Store.text(device, "soilSensorDepthOne").isEmpty() ? "10cm" : Store.text(device, "soilSensorDepthOne") + "cm");
                row.put("two", Store.text(device, "soilSensorDepthTwo").isEmpty() ? "30cm" : Store.text(device, "soilSensorDepthTwo") + "cm");
                Map<String, String> latest = new HashMap<>();
                for (JsonObject target : readings(device)) {
                    latest.put(Store.text(target, "target"), Store.text(target, "value"));
                }
                List<Map<String, Object>> days = new ArrayList<>();
                for (Map<String, Object> day : weather) {
                    Map<String, Object> reading = new HashMap<>();
                    boolean measured = "0".equals(day.get("ifForecast"));
                    reading.put("ifForecast", day.get("ifForecast"));
                    reading.put("htemp", day.get("htemp"));
                    reading.put("ltemp", day.get("ltemp"));
                    reading.put("kqsd", measured ? latest.getOrDefault("kqsd", String.valueOf(day.get("humidity"))) : "");
                    reading.put("fj", "2");
                    reading.put("jyl", "0");
                    reading.put("gz", measured ? latest.getOrDefault("gzqd", "0").replace(".0", "") : "");
                    for (String key : new String[]{"trsd10", "trsd30", "trsd10Relative", "trsd30Relative", "htrwd10", "ltrwd10", "htrwd30", "ltrwd30"}) {
                        reading.put(key, measured ? latest.getOrDefault(key.startsWith("trsd10") ? "trsd1" : key.startsWith("trsd30") ? "trsd2" : "trwd1", "0") : "");
                    }
                    days.add(reading);
                }
                try {
                    maxGz = Math.max(maxGz, (int) Double.parseDouble(latest.getOrDefault("gzqd", "0")));
                } catch (NumberFormatException ignored) {
                    // a reading that is not a number does not raise the peak
                }
                row.put("iot", days);
                iots.add(row);
            }
            Map<String, Object> peak = new HashMap<>();
            peak.put("maxGz", maxGz);
            Map<String, Object> data = new HashMap<>();
            data.put("weather", weather);
            data.put("period", stages);
            data.put("farm", new ArrayList<>(byName.values()));
            data.put("iots", iots);
            data.put("peak", peak);
            return BackendServer.ok(data);
        });
    }

    private static String stageName(JsonObject period, String infoId) {
        for (JsonElement info : period.getAsJsonArray("infos")) {
            if (Store.text(info.getAsJsonObject(), "id").equals(infoId)) {
                return Store.text(info.getAsJsonObject(), "growthName");
            }
        }
        return "";
    }

    private static String stageOn(JsonObject saved, JsonObject period, String day) {
        if (saved == null || period == null) {
            return "";
        }
        for (JsonElement detail : saved.getAsJsonArray("detailDtos")) {
            JsonObject stage = detail.getAsJsonObject();
            if (Store.text(stage, "startDate").compareTo(day) <= 0 && Store.text(stage, "endDate").compareTo(day) >= 0) {
                return stageName(period, Store.text(stage, "periodInfoId"));
            }
        }
        return "";
    }

    /** The devices of the logged-in user's company. */
    static List<JsonObject> devices(Store store, Request request) {
        return store.rows("iotDevices", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")));
    }

    private static JsonObject device(Store store, Request request) {
        for (JsonObject device : devices(store, request)) {
            if (Store.text(device, "machCode").equals(request.param("machCode"))) {
                return device;
            }
        }
        return null;
    }

    /** An IotDetailDto's data: the device with its readings, soil layers or camera settings. */
    private static Map<String, Object> detail(Store store, JsonObject device) {
        Map<String, Object> data = fields(device, "machName", "machRate", "machState", "farmId", "farmName", "balance", "cjsj");
        data.put("iotDetailTargetDtos", device.has("targets") ? device.get("targets") : new JsonArray());
        data.put("trs", device.has("trs") ? device.get("trs") : new JsonArray());
        data.put("iotMachFarmConfigs", device.has("configs") ? device.get("configs") : new JsonArray());
        if (device.get("machType").getAsInt() == 5) {
            List<JsonObject> photos = store.rows("cameraPhotos", r -> Store.text(r, "machCode").equals(Store.text(device, "machCode")));
            Map<String, Object> camera = fields(device, "machName", "machRate", "machCode");
            camera.put("machId", device.get("id"));
            camera.put("machStatus", device.get("machState"));
            camera.put("userBalance", device.get("balance"));
            camera.put("lastPic", photos.isEmpty() ? "" : Store.text(photos.get(photos.size() - 1), "url"));
            data.put("camera", camera);
        }
        return data;
    }

    private static Map<String, Object> fields(JsonObject row, String... names) {
        Map<String, Object> map = new HashMap<>();
        for (String name : names) {
            map.put(name, row.get(name));
        }
        return map;
    }
}
