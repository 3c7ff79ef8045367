/*
 * Part of the stand-in backend (see BackendServer): sign-in and sign-out with the track points,
 * who is online, the staff records and tracks, the farms and their land outlines (tables of
 * data-sign.json: farms, farmLands, farmWorkers, signs, farmTasks) and the analysis screens; a
 * monthly report is checked off on its notice (notices, data-account.json).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SignRoutes {
    private SignRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("/work/app/home/getFarmList", request -> BackendServer.ok(farms(store, request)));
        server.route("/analyse/delimitLand/farmLandCoordinateList", request -> {
            List<String> farmIds = ids(farms(store, request));
            List<JsonObject> lands = store.rows("farmLands", row -> request.param("farmId").isEmpty()
                    ? farmIds.contains(Store.text(row, "farmId")) : Store.text(row, "farmId").equals(request.param("farmId")));
            return BackendServer.ok(lands);
        });
        server.route("/work/app/home/getUserList", request -> {
            List<JsonObject> workers = new ArrayList<>();
            for (JsonObject worker : workers(store, request, request.param("farmId"))) {
                workers.add(idName(worker.get("userId").getAsInt(), Store.text(worker, "name")));
            }
            return BackendServer.ok(workers);
        });
        server.route("/work/app/home/track/getStatus", request -> {
            JsonObject open = openSign(store, Store.text(request.user, "id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("stu", open == null ? 1 : 2);
            data.put("id", open == null ? 0 : open.get("id").getAsInt());
            return BackendServer.ok(data);
        });
        server.route("/work/app/home/track/signInOrOut", request -> {
            JsonObject body = request.json();
            String userId = Store.text(request.user, "id");
            if (body.has("farmId")) {
                JsonObject open = openSign(store, userId);
                Map<String, Object> data = new LinkedHashMap<>();
                if (open != null) {
                    data.put("flag", true);
                    data.put("id", open.get("id").getAsInt());
                    data.put("msg", "已在签到中，无需重复签到");
                    return BackendServer.ok(data);
                }
                if (store.find("farms", "id", Store.text(body, "farmId")) == null) {
                    return BackendServer.fail(1, "基地不存在");
                }
                JsonObject row = body.deepCopy();
                row.addProperty("userId", userId);
                row.addProperty("date", Store.text(body, "startTime").split(" ")[0]);
                row.addProperty("stu", 0);
                row.add("points", new JsonArray());
                store.insert("signs", row);
                data.put("flag", false);
                data.put("id", row.get("id").getAsInt());
                data.put("msg", "签到成功");
                return BackendServer.ok(data);
            }
            JsonObject sign = store.find("signs", "id", Store.text(body, "id"));
            if (sign == null || !Store.text(sign, "userId").equals(userId) || !Store.text(sign, "endTime").isEmpty()) {
                return BackendServer.fail(1, "没有进行中的签到");
            }
            for (String field : body.keySet()) {
                if (!field.equals("id")) {
                    sign.add(field, body.get(field));
                }
            }
            return BackendServer.ok(null);
        });
        server.route("/work/app/home/track/signAndroid", request -> {
            JsonObject body = request.json();
            JsonObject sign = store.find("signs", "id", Store.text(body, "id"));
            if (sign == null || !Store.text(sign, "userId").equals(Store.text(request.user, "id"))) {
                return BackendServer.fail(1, "没有进行中的签到");
            }
            JsonArray points = sign.getAsJsonArray("points");
            for (JsonElement point : JsonParser.parseString(Store.text(body, "coordinate")).getAsJsonArray()) {
                points.add(point);
            }
            return BackendServer.ok(null);
        });
        server.route("/work/app/home/track/getOnLine", request -> {
            List<String> workerIds = userIds(workers(store, request, request.param("farmId")));
            List<Map<String, Object>> users = new ArrayList<>();
            for (JsonObject sign : store.rows("signs", row -> Store.text(row, "endTime").isEmpty())) {
                if (!workerIds.contains(Store.text(sign, "userId"))
                        || !request.param("farmId").isEmpty() && !Store.text(sign, "farmId").equals(request.param("farmId"))) {
                    continue;
                }
                double[] at = lastPosition(sign);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("name", workerName(store, Store.text(sign, "userId")));
                user.put("latitude", at[0]);
                user.put("longitude", at[1]);
                users.add(user);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("onLineNum", users.size());
            data.put("users", users);
            return BackendServer.ok(data);
        });
        server.route("/work/app/home/track/getSignCollect", request -> {
            String today = today();
            List<JsonObject> workers = workers(store, request, request.param("farmId"));
            List<JsonObject> online = new ArrayList<>();
            List<JsonObject> signed = new ArrayList<>();
            List<JsonObject> notSigned = new ArrayList<>();
            Map<String, List<JsonObject>> signsOf = new LinkedHashMap<>();
            for (JsonObject worker : workers) {
                String userId = Store.text(worker, "userId");
                List<JsonObject> signs = store.rows("signs", row -> Store.text(row, "userId").equals(userId)
                        && Store.text(row, "date").equals(today));
                signsOf.put(userId, signs);
                if (signs.isEmpty()) {
                    notSigned.add(worker);
                } else {
                    signed.add(worker);
                    if (signs.stream().anyMatch(row -> Store.text(row, "endTime").isEmpty())) {
                        online.add(worker);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", workers.size());
            data.put("signNumOnline", collect(online, signsOf));
            data.put("signNum", collect(signed, signsOf));
            data.put("notSignNum", collect(notSigned, signsOf));
            return BackendServer.ok(data);
        });
        server.route("/work/app/home/track/signList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (List<JsonObject> day : days(store, request)) {
                JsonObject first = day.get(0);
                JsonObject last = day.get(day.size() - 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", first.get("userId").getAsInt());
                row.put("farmId", Store.text(first, "farmId"));
                row.put("name", workerName(store, Store.text(first, "userId")));
                row.put("date", Store.text(first, "date"));
                row.put("startTime", Store.text(first, "startTime"));
                row.put("endTime", orMissing(Store.text(last, "endTime")));
                row.put("startAddress", Store.text(first, "startAddress"));
                row.put("endAddress", orMissing(Store.text(last, "endAddress")));
                row.put("minute", String.valueOf(minutes(day)));
                row.put("mileage", String.format("%.2f", mileage(day)));
                rows.add(row);
            }
            return BackendServer.ok(rowsOf(Store.page(rows, request.intParam("page", 1), request.intParam("pageSize", 10))));
        });
        server.route("/work/app/home/track/getSignRecord", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (List<JsonObject> day : days(store, request)) {
                List<Map<String, Object>> sessions = new ArrayList<>();
                for (JsonObject sign : day) {
                    Map<String, Object> session = new LinkedHashMap<>();
                    session.put("startTime", Store.text(sign, "startTime"));
                    session.put("endTime", orMissing(Store.text(sign, "endTime")));
                    session.put("startAddress", Store.text(sign, "startAddress"));
                    session.put("endAddress", orMissing(Store.text(sign, "endAddress")));
                    sessions.add(session);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", workerName(store, Store.text(day.get(0), "userId")));
                row.put("minute", String.valueOf(minutes(day)));
                row.put("mileage", String.format("%.2f", mileage(day)));
                row.put("date", Store.text(day.get(0), "date"));
                row.put("startEndDtos", sessions);
                rows.add(row);
            }
            return BackendServer.ok(rowsOf(Store.page(rows, request.intParam("page", 1), request.intParam("pageSize", 10))));
        });
        server.route("/work/app/home/track/getUserSign", request -> {
            List<JsonObject> day = store.rows("signs", row -> Store.text(row, "userId").equals(request.param("userId"))
                    && Store.text(row, "date").equals(request.param("date"))
                    && (request.param("farmId").isEmpty() || Store.text(row, "farmId").equals(request.param("farmId"))));
            List<Map<String, Object>> data = new ArrayList<>();
            if (!day.isEmpty()) {
                List<JsonArray> segments = new ArrayList<>();
                for (JsonObject sign : day) {
                    JsonArray segment = new JsonArray();
                    segment.add(position(sign, "start"));
                    sign.getAsJsonArray("points").forEach(segment::add);
                    if (!Store.text(sign, "endTime").isEmpty()) {
                        segment.add(position(sign, "end"));
                    }
                    segments.add(segment);
                }
                Map<String, Object> track = new LinkedHashMap<>();
                track.put("stu", Store.text(day.get(day.size() - 1), "endTime").isEmpty() ? 1 : 0);
                track.put("points", segments);
                data.add(track);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/home/track/getFarmingTask", request -> BackendServer.ok(store.rows("farmTasks",
                row -> Store.text(row, "userId").equals(request.param("userId"))
                        && Store.text(row, "date").startsWith(request.param("date"))
                        && (request.param("farmId").isEmpty() || Store.text(row, "farmId").equals(request.param("farmId"))))));
        registerAnalysis(server, store);
    }

    /** Harvest (profit and yield), cost per mu, work progress and the monthly report. */
    private static void registerAnalysis(BackendServer server, Store store) {
        server.route("/analyse/stat/harvest/harvestOrderCount", request -> BackendServer.ok(harvests(store, request, "").size()));
        server.route("/analyse/stat/harvest/harvestFarmList", request -> {
            Map<String, Map<String, Object>> farms = new LinkedHashMap<>();
            for (JsonObject harvest : harvests(store, request, "")) {
                Map<String, Object> farm = new LinkedHashMap<>();
                farm.put("farmId", harvest.get("farmId").getAsInt());
                farm.put("farmName", Store.text(store.find("farms", "id", Store.text(harvest, "farmId")), "name"));
                farms.putIfAbsent(Store.text(harvest, "farmId"), farm);
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
        server.route("/analyse/stat/harvest/harvestCropList", request -> {
            Map<String, Map<String, Object>> catalogs = new LinkedHashMap<>();
            Map<String, List<Map<String, Object>>> subs = new LinkedHashMap<>();
            for (JsonObject harvest : harvests(store, request, request.param("farmIds"))) {
                String catalog = Store.text(harvest, "catalogName");
                List<Map<String, Object>> list = subs.computeIfAbsent(catalog, k -> new ArrayList<>());
                if (list.stream().noneMatch(sub -> sub.get("id").equals(harvest.get("categoryId").getAsInt()))) {
                    Map<String, Object> sub = new LinkedHashMap<>();
                    sub.put("id", harvest.get("categoryId").getAsInt());
                    sub.put("catName", Store.text(harvest, "catName"));
                    list.add(sub);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("catName", catalog);
                row.put("subCategorys", list);
                catalogs.putIfAbsent(catalog, row);
            }
            return BackendServer.ok(new ArrayList<>(catalogs.values()));
        });
        server.route("/analyse/stat/harvest/harvestUnitList", request -> {
            List<String> categoryIds = split(request.param("categoryIds"));
            Map<String, JsonObject> units = new LinkedHashMap<>();
            for (JsonObject harvest : harvests(store, request, request.param("farmIds"))) {
                if (categoryIds.isEmpty() || categoryIds.contains(Store.text(harvest, "categoryId"))) {
                    JsonObject unit = new JsonObject();
                    unit.addProperty("id", harvest.get("unitId").getAsInt());
                    unit.addProperty("unitName", Store.text(harvest, "unitName"));
                    units.putIfAbsent(Store.text(harvest, "unitId"), unit);
                }
            }
            return BackendServer.ok(new ArrayList<>(units.values()));
        });
        server.route("/analyse/harvest/calculate/calculateData", request -> {
            double cost = 0;
            double amount = 0;
            double income = 0;
            for (JsonObject harvest : harvests(store, request, request.param("farmId"))) {
                String date = Store.text(harvest, "date");
                if (Store.text(harvest, "categoryId").equals(request.param("categoryId"))
                        && Store.text(harvest, "unitId").equals(request.param("unitId"))
                        && inRange(date, request.param("startTime"), request.param("endTime"))) {
                    cost += harvest.get("cost").getAsDouble();
                    amount += harvest.get("amount").getAsDouble();
                    income += harvest.get("amount").getAsDouble() * harvest.get("price").getAsDouble();
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cost", round(cost));
            data.put("totalAmount", round(amount));
            data.put("price", amount == 0 ? 0 : round(income / amount));
            return BackendServer.ok(data);
        });
        server.route("/analyse/total/resCost/planAndFeedbackNum", request -> BackendServer.ok(muCosts(store, request, "", "").size()));
        server.route("/analyse/total/resCost/searhTime", request -> {
            List<JsonObject> costs = muCosts(store, request, "", "");
            if (costs.isEmpty()) {
                return BackendServer.ok(null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("startTime", costs.stream().map(row -> Store.text(row, "date")).min(String::compareTo).get());
            data.put("endTime", costs.stream().map(row -> Store.text(row, "date")).max(String::compareTo).get());
            return BackendServer.ok(data);
        });
        server.route("/analyse/muCost/input", request -> {
            double plan = 0;
            double real = 0;
            double area = 0;
            Map<String, double[]> perFarm = perFarmCost(store, request);
            for (Map.Entry<String, double[]> farm : perFarm.entrySet()) {
                plan += farm.getValue()[0];
                real += farm.getValue()[1];
                area += farm.getValue()[2];
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("planCost", area == 0 ? 0 : round(plan / area));
            data.put("realCost", area == 0 ? 0 : round(real / area));
            return BackendServer.ok(data);
        });
        server.route("/analyse/muCost/muCostList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> farm : perFarmCost(store, request).entrySet()) {
                double[] sums = farm.getValue();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", Store.text(store.find("farms", "id", farm.getKey()), "name"));
                row.put("planCost", round(sums[0] / sums[2]));
                row.put("realCost", round(sums[1] / sums[2]));
                row.put("diffCost", round(sums[1] / sums[2] - sums[0] / sums[2]));
                row.put("big", round(Math.max(sums[0], sums[1]) / sums[2]));
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare((Double) b.get("diffCost"), (Double) a.get("diffCost")));
            return BackendServer.ok(rows);
        });
        server.route("/analyse/workProcess/judgmentWork", request -> BackendServer.ok(workPlans(store, request, "", "", "").size()));
        server.route("/analyse/workProcess/defaultDate", request -> {
            List<JsonObject> plans = workPlans(store, request, "", "", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("startDate", plans.stream().map(row -> Store.text(row, "startDate")).min(String::compareTo).orElse(today()) + " 00:00:00");
            data.put("endDate", plans.stream().map(row -> Store.text(row, "endDate")).max(String::compareTo).orElse(today()) + " 00:00:00");
            return BackendServer.ok(data);
        });
        server.route("/analyse/workProcess/cropList", request -> {
            Map<String, Map<String, Object>> crops = new LinkedHashMap<>();
            for (JsonObject plan : workPlans(store, request, "", request.param("startDate"), request.param("endDate"))) {
                Map<String, Object> crop = new LinkedHashMap<>();
                crop.put("type", crops.isEmpty() ? 0 : 1);
                crop.put("categoryId", plan.get("categoryId").getAsInt());
                crop.put("catalogName", Store.text(plan, "catalogName"));
                crop.put("categoryName", Store.text(plan, "categoryName"));
                crops.putIfAbsent(Store.text(plan, "categoryId"), crop);
            }
            return BackendServer.ok(new ArrayList<>(crops.values()));
        });
        server.route("/analyse/workProcess/processList", request -> {
            Map<String, Map<String, Object>> processes = new LinkedHashMap<>();
            for (JsonObject plan : workPlans(store, request, request.param("farmIds"), request.param("startDate"), request.param("endDate"))) {
                if (!Store.text(plan, "categoryId").equals(request.param("categoryId"))) {
                    continue;
                }
                Map<String, Object> process = processes.get(Store.text(plan, "processId"));
                if (process == null) {
                    process = new LinkedHashMap<>();
                    process.put("id", plan.get("processId").getAsInt());
                    process.put("plantOrderType", plan.get("plantOrderType").getAsInt());
                    process.put("proName", Store.text(plan, "proName"));
                    process.put("excuteUnitName", Store.text(plan, "excuteUnitName"));
                    process.put("excuteUnit", plan.get("excuteUnit").getAsInt());
                    process.put("startDate", Store.text(plan, "startDate"));
                    process.put("endDate", Store.text(plan, "endDate"));
                    process.put("planAmount", 0.0);
                    process.put("realAmount", 0.0);
                    processes.put(Store.text(plan, "processId"), process);
                }
                add(process, plan);
                if (Store.text(plan, "startDate").compareTo((String) process.get("startDate")) < 0) {
                    process.put("startDate", Store.text(plan, "startDate"));
                }
                if (Store.text(plan, "endDate").compareTo((String) process.get("endDate")) > 0) {
                    process.put("endDate", Store.text(plan, "endDate"));
                }
            }
            // the dates as the default-date call sends them (yyyy-MM-dd HH:mm:ss)
            for (Map<String, Object> process : processes.values()) {
                process.put("startDate", process.get("startDate") + " 00:00:00");
                process.put("endDate", process.get("endDate") + " 00:00:00");
            }
            return BackendServer.ok(new ArrayList<>(processes.values()));
        });
        server.route("/analyse/workProcess/progressList", request -> {
            Map<String, Map<String, Object>> farms = new LinkedHashMap<>();
            for (JsonObject plan : workPlans(store, request, request.param("farmIds"), request.param("startDate"), request.param("endDate"))) {
                if (!Store.text(plan, "categoryId").equals(request.param("categoryId"))
                        || !Store.text(plan, "processId").equals(request.param("processId"))
                        || !request.param("excuteUnitName").isEmpty() && !Store.text(plan, "excuteUnitName").equals(request.param("excuteUnitName"))
                        || !request.param("type").isEmpty() && !(plan.get("plantOrderType").getAsInt() == 3 ? "1" : "0").equals(request.param("type"))) {
                    continue;
                }
                Map<String, Object> farm = farms.get(Store.text(plan, "farmId"));
                if (farm == null) {
                    farm = new LinkedHashMap<>();
                    farm.put("farmName", Store.text(store.find("farms", "id", Store.text(plan, "farmId")), "name"));
                    farm.put("excuteUnitName", Store.text(plan, "excuteUnitName"));
                    farm.put("planAmount", 0.0);
                    farm.put("realAmount", 0.0);
                    farm.put("list", new ArrayList<Map<String, Object>>());
                    farms.put(Store.text(plan, "farmId"), farm);
                }
                add(farm, plan);
                Map<String, Object> land = new LinkedHashMap<>();
                land.put("landName", Store.text(plan, "landName"));
                land.put("excuteUnitName", Store.text(plan, "excuteUnitName"));
                land.put("planAmount", plan.get("planAmount").getAsDouble());
                land.put("realAmount", plan.get("realAmount").getAsDouble());
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> lands = (List<Map<String, Object>>) farm.get("list");
                lands.add(land);
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
        server.route("/work/report/reportCheck", request -> {
            // a report is the notice that told of it (the notices list's rows)
            JsonObject report = store.find("notices", "id", request.param("reportId"));
            if (report == null || !Store.text(report, "userId").equals(Store.text(request.user, "id"))) {
                return BackendServer.fail(1, "报告不存在");
            }
            report.addProperty("isCheck", 1);
            return BackendServer.ok(null);
        });
    }

    private static void add(Map<String, Object> sums, JsonObject plan) {
        sums.put("planAmount", round((Double) sums.get("planAmount") + plan.get("planAmount").getAsDouble()));
        sums.put("realAmount", round((Double) sums.get("realAmount") + plan.get("realAmount").getAsDouble()));
    }

    /** Harvest records of the company's farms, of the given farms when the list is not empty. */
    private static List<JsonObject> harvests(Store store, Request request, String farmIds) {
        List<String> own = ids(farms(store, request));
        List<String> chosen = split(farmIds);
        return store.rows("harvests", row -> own.contains(Store.text(row, "farmId"))
                && (chosen.isEmpty() || chosen.contains(Store.text(row, "farmId"))));
    }

    /** Cost records of the company's farms inside the date range (any date when the range is empty). */
    private static List<JsonObject> muCosts(Store store, Request request, String from, String to) {
        List<String> own = ids(farms(store, request));
        return store.rows("muCosts", row -> own.contains(Store.text(row, "farmId")) && inRange(Store.text(row, "date"), from, to));
    }

    /** farmId -> {plan cost, real cost, area in mu} over the request's date range. */
    private static Map<String, double[]> perFarmCost(Store store, Request request) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject cost : muCosts(store, request, request.param("startDate"), request.param("endDate"))) {
            double[] sum = sums.computeIfAbsent(Store.text(cost, "farmId"), farmId -> new double[]{0, 0,
                    parse(Store.text(store.find("farms", "id", farmId), "area"))});
            sum[0] += cost.get("planCost").getAsDouble();
            sum[1] += cost.get("realCost").getAsDouble();
        }
        sums.values().removeIf(sum -> sum[2] <= 0);
        return sums;
    }

    /** Work plan lines of the company's (or the given) farms that overlap the date range. */
    private static List<JsonObject> workPlans(Store store, Request request, String farmIds, String from, String to) {
        List<String> own = ids(farms(store, request));
        List<String> chosen = split(farmIds);
        return store.rows("workPlans", row -> own.contains(Store.text(row, "farmId"))
                && (chosen.isEmpty() || chosen.contains(Store.text(row, "farmId")))
                && (to.isEmpty() || Store.text(row, "startDate").compareTo(to) <= 0)
                && (from.isEmpty() || Store.text(row, "endDate").compareTo(from) >= 0));
    }

    private static boolean inRange(String date, String from, String to) {
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }


    /** The farms of the user's company that exist by the end of the date range (all without one). */
    static List<JsonObject> farms(Store store, Request request) {
        String end = request.param("endDate");
        return store.rows("farms", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId"))
                && (end.isEmpty() || Store.text(row, "createDate").compareTo(end) <= 0));
    }

    static List<String> ids(List<JsonObject> rows) {
        List<String> ids = new ArrayList<>();
        for (JsonObject row : rows) {
            ids.add(Store.text(row, "id"));
        }
        return ids;
    }

    /** The workers of one farm, or of all the company's farms when farmId is empty (each once). */
    private static List<JsonObject> workers(Store store, Request request, String farmId) {
        List<String> farmIds = ids(farms(store, request));
        Map<String, JsonObject> workers = new LinkedHashMap<>();
        for (JsonObject row : store.rows("farmWorkers")) {
            if (farmId.isEmpty() ? farmIds.contains(Store.text(row, "farmId")) : Store.text(row, "farmId").equals(farmId)) {
                workers.putIfAbsent(Store.text(row, "userId"), row);
            }
        }
        return new ArrayList<>(workers.values());
    }

    private static List<String> userIds(List<JsonObject> workers) {
        List<String> ids = new ArrayList<>();
        for (JsonObject worker : workers) {
            ids.add(Store.text(worker, "userId"));
        }
        return ids;
    }

    private static String workerName(Store store, String userId) {
        JsonObject worker = store.find("farmWorkers", "userId", userId);
        return worker != null ? Store.text(worker, "name") : Store.text(store.find("users", "id", userId), "name");
    }

    private static JsonObject openSign(Store store, String userId) {
        for (JsonObject row : store.rows("signs", row -> Store.text(row, "userId").equals(userId))) {
            if (Store.text(row, "endTime").isEmpty()) {
                return row;
            }
        }
        return null;
    }

    /** The sign records matching the list filters, grouped per worker and day, newest day first. */
    private static List<List<JsonObject>> days(Store store, Request request) {
        String from = request.param("startTime");
        String to = request.param("endTime");
        List<String> workerIds = userIds(workers(store, request, request.param("farmId")));
        TreeMap<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject sign : store.rows("signs")) {
            String start = Store.text(sign, "startTime");
            if (!workerIds.contains(Store.text(sign, "userId"))
                    || !request.param("farmId").isEmpty() && !Store.text(sign, "farmId").equals(request.param("farmId"))
                    || !request.param("userId").isEmpty() && !Store.text(sign, "userId").equals(request.param("userId"))
                    || !from.isEmpty() && start.compareTo(from) < 0 || !to.isEmpty() && start.compareTo(to) > 0) {
                continue;
            }
            days.computeIfAbsent(Store.text(sign, "date") + "|" + Store.text(sign, "userId"), k -> new ArrayList<>()).add(sign);
        }
        List<List<JsonObject>> list = new ArrayList<>(days.descendingMap().values());
        for (List<JsonObject> day : list) {
            day.sort((a, b) -> Store.text(a, "startTime").compareTo(Store.text(b, "startTime")));
        }
        return list;
    }

    /** "-1" stands for a sign-out that has not happened (the app shows "__"). */
    private static String orMissing(String value) {
        return value.isEmpty() ? "-1" : value;
    }

    private static Map<String, Object> rowsOf(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", rows);
        return data;
    }

    /** Signed-in minutes of a day; an open record counts until now. */
    private static long minutes(List<JsonObject> day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long total = 0;
        for (JsonObject sign : day) {
            try {
                Date start = format.parse(Store.text(sign, "startTime"));
                String endText = Store.text(sign, "endTime");
                Date end = endText.isEmpty() ? new Date() : format.parse(endText);
                total += Math.max(0, end.getTime() - start.getTime()) / 60000;
            } catch (java.text.ParseException e) {
                // a record without readable times adds nothing
            }
        }
        return total;
    }

    /** Kilometres walked: the straight lines between the track points of each record. */
    private static double mileage(List<JsonObject> day) {
        double km = 0;
        for (JsonObject sign : day) {
            JsonArray points = sign.getAsJsonArray("points");
            for (int i = 1; i < points.size(); i++) {
                JsonObject a = points.get(i - 1).getAsJsonObject();
                JsonObject b = points.get(i).getAsJsonObject();
                km += distanceKm(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(),
                        b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
            }
        }
        return km;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** The newest position of a record: its last track point, else where it started. */
    private static double[] lastPosition(JsonObject sign) {
        JsonArray points = sign.getAsJsonArray("points");
        if (points != null && points.size() > 0) {
            JsonObject last = points.get(points.size() - 1).getAsJsonObject();
            return new double[]{last.get("latitude").getAsDouble(), last.get("longitude").getAsDouble()};
        }
        JsonObject start = position(sign, "start");
        return new double[]{start.get("latitude").getAsDouble(), start.get("longitude").getAsDouble()};
    }

    private static JsonObject position(JsonObject sign, String prefix) {
        JsonObject point = new JsonObject();
        point.addProperty("latitude", parse(Store.text(sign, prefix + "Latitude")));
        point.addProperty("longitude", parse(Store.text(sign, prefix + "Longitude")));
        return point;
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One group of the sign-in summary: its count and its workers by initial letter. */
    private static Map<String, Object> collect(List<JsonObject> workers, Map<String, List<JsonObject>> signsOf) {
        TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (JsonObject worker : workers) {
            List<JsonObject> signs = signsOf.get(Store.text(worker, "userId"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userName", Store.text(worker, "name"));
            user.put("startTime", signs.isEmpty() ? "" : Store.text(signs.get(0), "startTime"));
            user.put("endTime", signs.isEmpty() ? "" : Store.text(signs.get(signs.size() - 1), "endTime"));
            groups.computeIfAbsent(Store.text(worker, "initial"), k -> new ArrayList<>()).add(user);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("group", group.getKey());
            row.put("list", group.getValue());
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userNum", workers.size());
        data.put("signCollectUserList", list);
        return data;
    }

    private static JsonObject idName(int id, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        return row;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
