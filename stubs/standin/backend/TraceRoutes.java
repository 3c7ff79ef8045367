/*
 * Part of the stand-in backend (see BackendServer): traceability. The company's trace products
 * (QR codes) with their reports, photos and chosen farm works; the farm-work records they can
 * choose from; the monitoring devices a product shows and those devices' readings and camera
 * snapshots (and the kept reading series of the IoT devices, iotReadings); the QR pictures
 * uploaded for them.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TraceRoutes {
    /** The fields of a product that a save sends and a detail answers (ZsUploadBean). */
    private static final String[] PRODUCT_FIELDS = {"name", "produceUrl", "categoryName", "catalogName",
            "categoryId", "catalogId", "harvestingTime", "farmId", "landId", "processIds", "machType",
            "deviceType", "code", "coordinate", "address", "cropUrls", "qrHome", "reports"};
    /** The reading series of a device, as ZsMjWeatherBean / ZsIotWeatherBean name them. */
    private static final String[] SERIES = {"airtemperature", "soiltemperature", "lightsensitive",
            "humidity", "soilmoisture", "atmospheric"};
    /** ZsIotWeatherBean info entries of each series: type, name, unit. */
    private static final String[][] INFO = {{"air_temperature", "空气温度", "℃"},
            {"temperature_1", "土壤温度", "℃"}, {"light", "光照强度", "lux"}, {"air_humidity", "空气湿度", "%"},
            {"humidity_1", "土壤湿度", "%"}, {"pressure", "大气压", "hPa"}};

    private TraceRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        route(server, "/analyse//QRCustom/getList", request -> {
            List<JsonObject> rows = companyProducts(store, request);
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed()
                    .thenComparing(row -> -row.get("id").getAsLong()));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject row : rows) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", row.get("id").getAsInt());
                item.put("url", Store.text(row, "url"));
                item.put("name", Store.text(row, "name"));
                item.put("catalogName", Store.text(row, "catalogName"));
                item.put("landName", Store.text(row, "landName"));
                item.put("createDate", Store.text(row, "createDate"));
                data.add(item);
            }
            return BackendServer.ok(data);
        });
        route(server, "/analyse//QRCustom/delete", request -> {
            JsonObject row = product(store, request, request.param("id"));
            if (row == null) {
                return BackendServer.fail(1, "该二维码不存在");
            }
            store.delete("traceProducts", "id", request.param("id"));
            return BackendServer.ok(null);
        });
        route(server, "/analyse//QRCustom/getDesc", request -> {
            JsonObject row = product(store, request, request.param("id"));
            if (row == null) {
                return BackendServer.fail(1, "该二维码不存在");
            }
            return BackendServer.ok(detail(store, row));
        });
        route(server, "/analyse//QRCustom/save", request -> {
            JsonObject body = request.json();
            if (Store.text(body, "name").isEmpty()) {
                return BackendServer.fail(1, "请填写产品名称");
            }
            String id = Store.text(body, "id");
            JsonObject row = id.isEmpty() || id.equals("0") ? null : product(store, request, id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("companyId", Store.text(request.user, "companyId"));
                row.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                copyFields(body, row);
                store.insert("traceProducts", row);
                // A new product's QR leads to its trace page; the app reads the code after "code=".
                row.addProperty("url", server.baseUrl() + "/trace?code=" + row.get("id").getAsString());
            } else {
                copyFields(body, row);
            }
            JsonObject land = store.find("lands", "id", Store.text(row, "landId"));
            if (land != null) {
                row.addProperty("landName", Store.text(land, "name"));
            }
            // The app takes the product's QR link from msg.
            Map<String, Object> answer = BackendServer.ok(null);
            answer.put("msg", Store.text(row, "url"));
            return answer;
        });
        route(server, "/analyse//QRCustom/QRupload", request -> {
            if (request.files.isEmpty()) {
                return BackendServer.fail(1, "没有上传文件");
            }
            List<String> urls = new ArrayList<>();
            for (Request.Part part : request.files) {
                urls.add(server.saveFile(part.fileName, part.content));
            }
            return BackendServer.ok(urls);
        });
        route(server, "/analyse//QRCustom/saveUrl", request -> {
            JsonObject row = product(store, request, request.param("masterId"));
            if (row == null || request.param("url").isEmpty()) {
                return BackendServer.fail(1, "参数异常");
            }
            row.addProperty("url", request.param("url"));
            return BackendServer.ok(null);
        });
        route(server, "/analyse//QRCustom/getQRProcess", request -> {
            String company = Store.text(request.user, "companyId");
            List<JsonObject> rows = store.rows("traceProcesses", row -> Store.text(row, "companyId").equals(company)
                    && Store.text(row, "cropId").equals(request.param("cropId"))
                    && Store.text(row, "landId").equals(request.param("landId")));
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "time")).reversed());
            Set<String> chosen = new HashSet<>();
            JsonObject master = request.param("marsterId").isEmpty() ? null
                    : product(store, request, request.param("marsterId"));
            if (master != null && master.has("processIds")) {
                for (JsonElement processId : master.getAsJsonArray("processIds")) {
                    chosen.add(processId.getAsString());
                }
            }
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject row : Store.page(rows, request.intParam("page", 1), request.intParam("pageSize", 10))) {
                JsonObject item = process(row);
                item.addProperty("ifSelect", chosen.contains(Store.text(row, "id")) ? "1" : "0");
                data.add(item);
            }
            return BackendServer.ok(data);
        });
        route(server, "/analyse//QRDevice/list", request -> {
            JsonObject devices = store.find("traceDevices", "companyId", Store.text(request.user, "companyId"));
            if (devices == null) {
                return BackendServer.fail(1, "暂无设备");
            }
            JsonObject data = Store.copy(devices);
            data.remove("companyId");
            return BackendServer.ok(data);
        });
        // The crop list of every crop picker, from the one crop catalogue (isGetOilibCropAll sends no
        // filter; landId narrows it to the crops grown on that land; dates and farmIds are not used).
        server.route("/work/app/common/work/getCropMsg", request -> BackendServer.ok(Crops.tree(store,
                crop -> request.param("landId").isEmpty() || Crops.grownOn(crop, request.param("landId")))));
        server.route("/work/QRDevice/getWeather", request -> {
            if (!request.param("mj").isEmpty()) {
                return readings(store, "mj:" + request.param("mj") + ":" + request.param("farmId"), false);
            }
            if (!request.param("machType").isEmpty()) {
                return snapshot(store, request.param("machCode"));
            }
            if (!store.rows("iotReadings", row -> Store.text(row, "machCode").equals(request.param("machCode"))).isEmpty()) {
                return series(store, request.param("machCode"));
            }
            return readings(store, request.param("machCode"), true);
        });
    }

    /**
     * Registers an "/analyse//..." path also in its collapsed form, since the URL manager's
     * stand-in sends the request path without the empty segment.
     */
    private static void route(BackendServer server, String path, BackendServer.Handler handler) {
        server.route(path, handler);
        server.route(path.replace("//", "/"), handler);
    }

    private static List<JsonObject> companyProducts(Store store, Request request) {
        String company = Store.text(request.user, "companyId");
        return store.rows("traceProducts", row -> Store.text(row, "companyId").equals(company));
    }

    /** The product with this id of the user's company, or null. */
    private static JsonObject product(Store store, Request request, String id) {
        for (JsonObject row : companyProducts(store, request)) {
            if (Store.text(row, "id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static void copyFields(JsonObject from, JsonObject to) {
        for (String field : PRODUCT_FIELDS) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field).deepCopy());
            }
        }
    }

    /** A product as ZsUploadBean: its fields, the company name and the chosen farm works. */
    private static JsonObject detail(Store store, JsonObject row) {
        JsonObject data = new JsonObject();
        data.add("id", row.get("id"));
        for (String field : PRODUCT_FIELDS) {
            if (row.has(field)) {
                data.add(field, row.get(field).deepCopy());
            }
        }
        JsonObject qrHome = data.has("qrHome") ? data.getAsJsonObject("qrHome") : new JsonObject();
        qrHome.addProperty("companyName", Store.text(store.find("companies", "id", Store.text(row, "companyId")), "name"));
        data.add("qrHome", qrHome);
        if (!data.has("reports")) {
            data.add("reports", new JsonArray());
        }
        JsonArray processes = new JsonArray();
        JsonArray processIds = row.has("processIds") ? row.getAsJsonArray("processIds") : new JsonArray();
        for (JsonElement processId : processIds) {
            JsonObject process = store.find("traceProcesses", "id", processId.getAsString());
            if (process != null) {
                processes.add(process(process));
            }
        }
        data.add("processIds", processIds.deepCopy());
        data.add("processDtoList", processes);
        return data;
    }

    /** A farm-work record as ZsChooseFarmWorkBean.DataBean / ZsUploadBean.ProcessDtoListBean. */
    private static JsonObject process(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("id", row.get("id"));
        item.addProperty("proName", Store.text(row, "proName"));
        item.addProperty("time", Store.text(row, "time"));
        item.addProperty("excuteName", Store.text(row, "excuteName"));
        item.add("picList", row.has("picList") ? row.get("picList").deepCopy() : new JsonArray());
        return item;
    }

    /**
     * A device's readings, newest first: each series as {date (seconds), value}; for a farm
     * sensor also the latest weather (ZsMjWeatherBean), for an IoT machine each reading's info
     * list (ZsIotWeatherBean).
     */
    private static Map<String, Object> readings(Store store, String source, boolean iot) {
        List<JsonObject> rows = store.rows("traceReadings", row -> Store.text(row, "source").equals(source));
        if (rows.isEmpty()) {
            return BackendServer.fail(1, "暂无数据");
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("date").getAsLong()).reversed());
        Map<String, Object> answer = BackendServer.ok(null);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String series : SERIES) {
            JsonArray values = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject reading = new JsonObject();
                reading.add("date", row.get("date"));
                reading.addProperty("value", Store.text(row, series));
                values.add(reading);
            }
            answer.put(series, values);
        }
        JsonObject latest = rows.get(0);
        String time = format.format(new Date(latest.get("date").getAsLong() * 1000));
        if (iot) {
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject entry = new JsonObject();
                entry.addProperty("cjsj", format.format(new Date(row.get("date").getAsLong() * 1000)));
                JsonArray info = new JsonArray();
                for (int i = 0; i < SERIES.length; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", INFO[i][0]);
                    item.addProperty("name", INFO[i][1]);
                    item.addProperty("value", Store.text(row, SERIES[i]));
                    item.addProperty("unit", INFO[i][2]);
                    item.addProperty("url", "");
                    item.addProperty("mark", "");
                    info.add(item);
                }
                entry.add("info", info);
                data.add(entry);
            }
            answer.put("data", data);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("updatetime", time);
            data.add("temp", latest.get("airtemperature"));
            data.add("humidity", latest.get("humidity"));
            data.add("windLevel", latest.get("windLevel"));
            data.addProperty("windDir", Store.text(latest, "windDir"));
            answer.put("data", data);
        }
        return answer;
    }

    /**
     * The kept readings of an IoT device (iotReadings), newest first, each with the device's
     * targets (type, name, value, unit) as ZsIotWeatherBean's info list.
     */
    private static Map<String, Object> series(Store store, String machCode) {
        JsonObject device = store.find("iotDevices", "machCode", machCode);
        List<JsonObject> targets = new ArrayList<>();
        if (device != null && device.has("targets")) {
            device.getAsJsonArray("targets").forEach(target -> targets.add(target.getAsJsonObject()));
        }
        if (device != null && device.has("trs")) {
            device.getAsJsonArray("trs").forEach(layer -> layer.getAsJsonObject().getAsJsonArray("content")
                    .forEach(target -> targets.add(target.getAsJsonObject())));
        }
        List<JsonObject> rows = store.rows("iotReadings", row -> Store.text(row, "machCode").equals(machCode));
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "cjsj")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonArray info = new JsonArray();
            for (JsonObject target : targets) {
                if (row.has(Store.text(target, "target"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", Store.text(target, "target"));
                    item.addProperty("name", Store.text(target, "name"));
                    item.addProperty("value", Store.text(row, Store.text(target, "target")));
                    item.addProperty("unit", Store.text(target, "unit"));
                    item.addProperty("url", "");
                    item.addProperty("mark", "");
                    info.add(item);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("cjsj", Store.text(row, "cjsj"));
            entry.add("info", info);
            data.add(entry);
        }
        Map<String, Object> answer = BackendServer.ok(null);
        answer.put("data", data);
        return answer;
    }

    /** A camera's latest snapshot (CamareWeatherBean): picture, recorded video and its time. */
    private static Map<String, Object> snapshot(Store store, String machCode) {
        List<JsonObject> rows = store.rows("traceSnapshots", row -> Store.text(row, "machCode").equals(machCode));
        if (rows.isEmpty()) {
            return BackendServer.fail(1, "暂无数据");
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("updateTime").getAsLong()).reversed());
        JsonObject latest = rows.get(0);
        Map<String, Object> answer = BackendServer.ok(null);
        JsonObject data = new JsonObject();
        data.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(latest.get("updateTime").getAsLong())));
        data.addProperty("pic", Store.text(latest, "pic"));
        data.addProperty("url", Store.text(latest, "url"));
        answer.put("data", data);
        answer.put("image", Store.text(latest, "pic"));
        answer.put("livePath", Store.text(latest, "url"));
        answer.put("updateTime", latest.get("updateTime").getAsLong());
        return answer;
    }
}
