/*
 * Part of the stand-in backend (see BackendServer): planned and temporary farm work (tables of
 * data-plan.json: planLands, plans, planProcesses, workProcesses, executeUnits, resourceKinds,
 * baseResources, resourceUnits, resourceComponents, plantOrders, plantOrderHistory; farms and
 * farmWorkers come from data-sign.json). Plans by year and base, a plan's process steps on a land,
 * dispatching them (and temporary work) as plant orders, the orders' receipts and history, the
 * resources and processes picked for them.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Registers the plan and plant-order routes on the server's Store. The tables are linked by ids:
 * plans to planLands through landIds, planProcesses by planId and landId, and plantOrders of type
 * 2 to a step through planProcessId. A step's status is derived each time from its orders.
 * savePlantOrderSend either creates an order in CONFIRMING or, when the sent id is positive,
 * records the executor's receipt. A receipt adds to realExcuteAmount, and the order becomes
 * COMPLETED once that total reaches planExcuteAmount. Each save appends a plantOrderHistory row.
 * The work list and details calls answer types 2 and 3 here and pass other types to any handler
 * registered before this one, while shared() adds a route only where none exists.
 */
final class PlanRoutes {
    private static final String WORK_LIST = "/work/app/work/getWorkList";
    private static final String WORK_DETAILS = "/work/app/work/getWorkDetails";

    private PlanRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // ---- plans ----
        server.route("/work/app/workPlan/plantYear", request -> {
            TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
            for (JsonObject plan : plans(store, request)) {
                years.add(Store.text(plan, "year"));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (String year : years) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("year", year);
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/workPlan/plantFarm", request -> {
            for (JsonObject plan : plans(store, request)) {
                if (Store.text(plan, "year").equals(request.param("year"))) {
                    JsonObject farm = store.find("farms", "id", Store.text(plan, "farmId"));
                    if (farm != null) {
                        return BackendServer.ok(Store.copy(farm));
                    }
                }
            }
            return BackendServer.fail(1, "该年度没有计划基地");
        });
        server.route("/work/app/workPlan/plants", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject plan : plans(store, request)) {
                if (!Store.text(plan, "year").equals(request.param("year"))
                        || !Store.text(plan, "farmId").equals(request.param("farmId"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "farmId", "catalogId", "categoryId", "catalogName", "categoryName"}) {
                    row.add(field, plan.get(field));
                }
                JsonArray lands = new JsonArray();
                for (JsonElement landId : plan.getAsJsonArray("landIds")) {
                    JsonObject land = store.find("planLands", "id", landId.getAsString());
                    if (land == null) {
                        continue;
                    }
                    int planCount = 0;
                    int realCount = 0;
                    for (JsonObject step : steps(store, Store.text(plan, "id"), landId.getAsString())) {
                        planCount++;
                        if ("COMPLETED".equals(stepStatus(store, step))) {
                            realCount++;
                        }
                    }
                    JsonObject progress = new JsonObject();
                    progress.addProperty("realCount", realCount);
                    progress.addProperty("planCount", planCount);
                    JsonObject sysLand = new JsonObject();
                    sysLand.add("id", land.get("id"));
                    sysLand.add("name", land.get("name"));
                    sysLand.add("landAreas", land.get("landAreas"));
                    sysLand.add("progreess", progress);
                    lands.add(sysLand);
                }
                row.add("sysLands", lands);
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/workPlan/plantProcess", request -> {
            JsonObject land = store.find("planLands", "id", request.param("landId"));
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject step : steps(store, request.param("planId"), request.param("landId"))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "processId", "processName", "startDate", "endDate", "excuteUnitName", "standards", "plantArea"}) {
                    row.add(field, step.get(field));
                }
                row.addProperty("landArea", land == null ? 0 : land.get("landAreas").getAsDouble());
                double dispatched = 0;
                String lastEnd = "";
                JsonArray records = new JsonArray();
                for (JsonObject order : ordersOf(store, step)) {
                    dispatched += number(order, "planExcuteAmount");
                    lastEnd = Store.text(order, "endDate").compareTo(lastEnd) > 0 ? Store.text(order, "endDate") : lastEnd;
                    JsonObject record = new JsonObject();
                    record.add("endDate", order.get("endDate"));
                    record.addProperty("createName", userName(store, Store.text(order, "executorId")));
                    record.addProperty("excuteAmount", Store.text(order, "planExcuteAmount"));
                    record.add("excuteUnitName", order.get("excuteUnitName"));
                    records.add(record);
                }
                row.addProperty("paiFaArea", dispatched);
                row.addProperty("processStatus", stepStatus(store, step));
                row.addProperty("lastEndTime", lastEnd);
                row.add("baseResourceRecords", resourceRecords(store, step.getAsJsonArray("resources")));
                row.add("plantOrderRecords", records);
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/workapp/workPlan/processDetails", request -> {
            JsonObject step = store.find("planProcesses", "id", request.param("planProcessId"));
            if (step == null) {
                return BackendServer.fail(1, "环节不存在");
            }
            JsonObject plan = store.find("plans", "id", Store.text(step, "planId"));
            JsonObject land = store.find("planLands", "id", Store.text(step, "landId"));
            JsonObject farm = store.find("farms", "id", Store.text(plan, "farmId"));
            List<String> executors = new ArrayList<>();
            double amount = 0;
            String unit = Store.text(step, "excuteUnitName");
            for (JsonObject order : ordersOf(store, step)) {
                String name = userName(store, Store.text(order, "executorId"));
                if (!executors.contains(name)) {
                    executors.add(name);
                }
                amount += number(order, "planExcuteAmount");
                unit = Store.text(order, "excuteUnitName");
            }
            JsonObject data = new JsonObject();
            data.add("startDate", step.get("startDate"));
            data.add("endDate", step.get("endDate"));
            data.addProperty("farmName", Store.text(farm, "name"));
            data.addProperty("landName", Store.text(land, "name"));
            data.addProperty("cropParName", Store.text(plan, "catalogName"));
            data.addProperty("cropSubName", Store.text(plan, "categoryName"));
            data.addProperty("excutePerson", String.join("、", executors));
            data.addProperty("excuteSum", amount);
            data.addProperty("excuteUnitName", unit);
            data.add("standards", step.get("standards"));
            JsonArray resources = resourceRecords(store, step.getAsJsonArray("resources"));
            for (JsonElement resource : resources) {
                JsonObject row = resource.getAsJsonObject();
                row.addProperty("amount", Store.text(row, "amount"));
            }
            data.add("resources", resources);
            return BackendServer.ok(data);
        });
        server.route("/work/app/workPlan/plantExcutors", request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject worker : store.rows("farmWorkers", row -> Store.text(row, "farmId").equals(request.param("farmId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", worker.get("userId").getAsInt());
                row.put("NAME", Store.text(worker, "name"));
                data.add(row);
            }
            return BackendServer.ok(data);
        });

        // ---- dispatch and receipt of plant orders ----
        server.route("/work/app/workPlan/savePlantOrderSend", request -> {
            JsonObject sent = JsonParser.parseString(request.param("plantOrder")).getAsJsonObject();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject order;
            if (number(sent, "id") > 0) {
                order = store.find("plantOrders", "id", Store.text(sent, "id"));
                if (order == null) {
                    return BackendServer.fail(1, "工单不存在");
                }
                if (!Store.text(order, "executorId").equals(Store.text(request.user, "id"))) {
                    return BackendServer.fail(1, "只有执行者可以回执");
                }
                double done = number(order, "realExcuteAmount") + number(sent, "realExcuteAmount");
                order.addProperty("realExcuteAmount", done);
                order.add("realStartDate", sent.get("realStartDate"));
                order.add("realEndDate", sent.get("realEndDate"));
                order.add("remarks", sent.get("standards"));
                order.add("resourceRecords", sent.get("resourceRecords"));
                JsonArray pics = order.has("pics") ? order.getAsJsonArray("pics") : new JsonArray();
                if (sent.has("pics") && sent.get("pics").isJsonArray()) {
                    pics.addAll(sent.getAsJsonArray("pics"));
                }
                order.add("pics", pics);
                order.addProperty("status", done >= number(order, "planExcuteAmount") ? "COMPLETED" : "CONFIRMED");
                JsonObject history = historyRow(order, Store.text(request.user, "id"), now);
                history.addProperty("excuteAmount", number(sent, "realExcuteAmount"));
                history.add("startDate", sent.get("realStartDate"));
                history.add("endDate", sent.get("realEndDate"));
                store.insert("plantOrderHistory", history);
            } else {
                if (store.find("planLands", "id", Store.text(sent, "landId")) == null) {
                    return BackendServer.fail(1, "地块不存在");
                }
                if (Store.text(sent, "executorId").isEmpty() || number(sent, "planExcuteAmount") <= 0) {
                    return BackendServer.fail(1, "请填写作业者和作业量");
                }
                order = sent.deepCopy();
                order.remove("id");
                order.addProperty("companyId", Store.text(request.user, "companyId"));
                order.addProperty("createBy", request.user.get("id").getAsInt());
                order.addProperty("assignDate", now);
                order.addProperty("planExcuteAmount", number(sent, "planExcuteAmount"));
                order.addProperty("realExcuteAmount", 0);
                order.addProperty("status", "CONFIRMING");
                order.add("pics", new JsonArray());
                store.insert("plantOrders", order);
                store.insert("plantOrderHistory", historyRow(order, Store.text(request.user, "id"), now));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", order.get("id").getAsInt());
            data.put("type", Store.text(order, "plantOrderType"));
            data.put("status", Store.text(order, "status"));
            return BackendServer.ok(data);
        });
        server.route("/work/app/workPlan/findWorkHis", request -> {
            JsonObject order = store.find("plantOrders", "id", request.param("workId"));
            if (order == null) {
                return BackendServer.fail(1, "工单不存在");
            }
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject history : store.rows("plantOrderHistory", row -> Store.text(row, "plantOrderId").equals(request.param("workId")))) {
                JsonObject row = Store.copy(history);
                row.addProperty("createName", userName(store, Store.text(history, "createBy")));
                row.addProperty("paiDanName", userName(store, Store.text(order, "createBy")));
                row.add("excuteUnitName", order.get("excuteUnitName"));
                row.add("yaoQiuZhiXinTime", order.get("startDate"));
                row.add("yaoQiuJieShuTime", order.get("endDate"));
                data.add(row);
            }
            data.sort(Comparator.comparing(row -> Store.text(row, "createDate")));
            return BackendServer.ok(data);
        });
        BackendServer.Handler workList = server.handlerOf(WORK_LIST);
        server.route(WORK_LIST, request -> {
            String type = request.param("type");
            if (!type.equals("2") && !type.equals("3")) {
                return workList != null ? workList.handle(request) : BackendServer.ok(page(new ArrayList<>(), 0));
            }
            String status = request.param("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.rows("plantOrders", row -> Store.text(row, "plantOrderType").equals(type)
                    && Store.text(row, "companyId").equals(Store.text(request.user, "companyId")))) {
                boolean completed = "COMPLETED".equals(Store.text(order, "status"));
                JsonObject row = workRow(store, order);
                String time = Store.text(row, "paiDanTime");
                if ((status.equals("1") && !completed) || (status.equals("2") && completed)
                        || !matches(row, "proName", request.param("proName")) || !matches(order, "categoryId", request.param("cropId"))
                        || !matches(order, "farmId", request.param("farmId"))
                        || (!request.param("startTime").isEmpty() && time.compareTo(request.param("startTime")) < 0)
                        || (!request.param("endTime").isEmpty() && time.compareTo(request.param("endTime")) > 0)) {
                    continue;
                }
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "paiDanTime")).reversed());
            return BackendServer.ok(page(Store.page(rows, request.intParam("page", 1), request.intParam("pageSize", 10)), rows.size()));
        });
        BackendServer.Handler workDetails = server.handlerOf(WORK_DETAILS);
        server.route(WORK_DETAILS, request -> {
            String type = request.param("workType");
            if (!type.equals("2") && !type.equals("3")) {
                return workDetails != null ? workDetails.handle(request) : BackendServer.fail(1, "工单不存在");
            }
            JsonObject order = store.find("plantOrders", "id", request.param("workId"));
            if (order == null || !Store.text(order, "plantOrderType").equals(type)) {
                return BackendServer.fail(1, "工单不存在");
            }
            return BackendServer.ok(workDetail(store, order));
        });
        shared(server, "/work/push/work", request -> {
            JsonObject notice = new JsonObject();
            for (String field : new String[]{"userId", "workId", "workType", "type", "execUserId"}) {
                notice.addProperty(field, request.param(field));
            }
            store.insert("workNotices", notice);
            return BackendServer.ok(null);
        });

        // ---- lands and crops for the order ----
        shared(server, "/work/app/common/work/getLandMsg", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject farm : store.rows("farms", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")))) {
                JsonArray lands = new JsonArray();
                for (JsonObject land : store.rows("planLands", row -> Store.text(row, "farmId").equals(Store.text(farm, "id")))) {
                    if (request.param("endDate").isEmpty() || Store.text(land, "createDate").compareTo(request.param("endDate")) <= 0) {
                        JsonObject row = new JsonObject();
                        row.add("id", land.get("id"));
                        row.add("name", land.get("name"));
                        row.add("landAreas", land.get("landAreas"));
                        lands.add(row);
                    }
                }
                if (lands.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.add("id", farm.get("id"));
                    row.add("name", farm.get("name"));
                    row.add("lands", lands);
                    data.add(row);
                }
            }
            return BackendServer.ok(data);
        });
        shared(server, "/work/app/common/work/checkFarmCrop", request -> {
            JsonObject land = store.find("planLands", "id", request.param("landId"));
            boolean landValid = land != null && Store.text(land, "createDate").compareTo(request.param("endDate")) <= 0;
            boolean cropValid = request.param("cropId").isEmpty();
            for (JsonObject plan : planted(store, request.param("landId"), request.param("startDate"), request.param("endDate"))) {
                cropValid |= Store.text(plan, "categoryId").equals(request.param("cropId"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("land", landValid);
            data.put("crop", landValid && cropValid);
            return BackendServer.ok(data);
        });
        shared(server, "/work/app/common/work/upload", request -> {
            List<String> urls = new ArrayList<>();
            for (Request.Part part : request.files) {
                urls.add(server.saveFile(part.fileName, part.content));
            }
            if (urls.isEmpty()) {
                return BackendServer.fail(1, "没有图片");
            }
            return BackendServer.ok(urls);
        });

        // ---- processes ----
        server.route("/work/app/common/work/geProcessMsg", request -> BackendServer.ok(processes(store,
                row -> Store.text(row, "catId").equals(request.param("catId")) && Store.text(row, "proName").contains(request.param("name")))));
        server.route("/work/app/common/work/geProcessMsgAll", request -> BackendServer.ok(processes(store,
                row -> Store.text(row, "proName").contains(request.param("name")))));
        server.route("/work/app/work/saveProcess", request -> {
            JsonObject sent = JsonParser.parseString(request.param("process")).getAsJsonObject();
            String name = Store.text(sent, "proName").trim();
            List<JsonObject> same = store.rows("workProcesses", row -> Store.text(row, "catId").equals(Store.text(sent, "catId")));
            if (name.isEmpty() || Store.text(sent, "catId").isEmpty()) {
                return BackendServer.fail(1, "请填写工序名称");
            }
            for (JsonObject row : same) {
                if (Store.text(row, "proName").equals(name)) {
                    return BackendServer.fail(1, "该工序已存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("catId", Store.text(sent, "catId"));
            row.addProperty("proName", name);
            row.addProperty("catName", same.isEmpty() ? "" : Store.text(same.get(0), "catName"));
            store.insert("workProcesses", row);
            return BackendServer.ok(null);
        });
        server.route("/work/app/common/work/geExcuteUnit", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject unit : store.rows("executeUnits")) {
                data.add(Store.copy(unit));
            }
            return BackendServer.ok(data);
        });

        // ---- resources ----
        server.route("/work/app/common/work/geResourceMsg_Android", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject kind : store.rows("resourceKinds")) {
                JsonArray subs = new JsonArray();
                for (JsonElement element : kind.getAsJsonArray("subs")) {
                    JsonObject sub = element.getAsJsonObject();
                    List<JsonObject> resources = resources(store, request,
                            row -> Store.text(row, "resSubId").equals(Store.text(sub, "id")));
                    resources.sort(Comparator.comparing((JsonObject row) -> number(row, "sort")).reversed());
                    JsonArray base = new JsonArray();
                    for (JsonObject resource : resources) {
                        JsonObject row = new JsonObject();
                        row.add("id", resource.get("id"));
                        row.add("resName", resource.get("resName"));
                        base.add(row);
                    }
                    JsonObject subRow = new JsonObject();
                    subRow.add("id", sub.get("id"));
                    subRow.add("name", sub.get("name"));
                    subRow.add("baseResources", base);
                    subs.add(subRow);
                }
                JsonObject row = new JsonObject();
                row.add("id", kind.get("id"));
                row.add("name", kind.get("name"));
                row.add("subResources", subs);
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/common/work/geResources", request -> {
            JsonObject resource = store.find("baseResources", "id", request.param("resourcesId"));
            if (resource == null) {
                return BackendServer.fail(1, "资源不存在");
            }
            return BackendServer.ok(resourceRow(resource));
        });
        server.route("/work/app/common/work/geResourceMsgByName", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject resource : resources(store, request, row -> Store.text(row, "resName").contains(request.param("name")))) {
                JsonObject row = new JsonObject();
                row.add("id", resource.get("id"));
                row.add("resName", resource.get("resName"));
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/common/work/updateResourceSort", request -> {
            JsonObject resource = store.find("baseResources", "id", request.param("resourceId"));
            if (resource == null) {
                return BackendServer.fail(1, "资源不存在");
            }
            resource.addProperty("sort", number(resource, "sort") + 1);
            return BackendServer.ok(null);
        });
        server.route("/work/app/work/getDicResourceByModuleName", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject unit : store.rows("resourceUnits", row -> Store.text(row, "moduleName").equals(request.param("moduleName")))) {
                JsonObject row = new JsonObject();
                row.add("id", unit.get("id"));
                row.add("unitName", unit.get("unitName"));
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/work/selectComponentListByResId", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject component : store.rows("resourceComponents", row -> Store.text(row, "resSubId").equals(request.param("resId")))) {
                JsonObject inner = new JsonObject();
                inner.add("componentName", component.get("componentName"));
                inner.add("unit", component.get("unit"));
                JsonObject row = new JsonObject();
                row.add("componentId", component.get("componentId"));
                row.add("component", inner);
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        server.route("/work/app/work/submitBaseResource", request -> {
            JsonObject sent = JsonParser.parseString(request.param("resource")).getAsJsonObject();
            String name = Store.text(sent, "resName").trim();
            if (name.isEmpty() || Store.text(sent, "resUnit").isEmpty()) {
                return BackendServer.fail(1, "请填写资源名称和单位");
            }
            for (JsonObject row : resources(store, request, row -> Store.text(row, "resSubId").equals(Store.text(sent, "resSubId")))) {
                if (Store.text(row, "resName").equals(name)) {
                    return BackendServer.fail(1, "该资源已存在");
                }
            }
            JsonObject sub = null;
            for (JsonObject kind : store.rows("resourceKinds")) {
                for (JsonElement element : kind.getAsJsonArray("subs")) {
                    if (Store.text(element.getAsJsonObject(), "id").equals(Store.text(sent, "resSubId"))) {
                        sub = element.getAsJsonObject();
                    }
                }
            }
            if (sub == null) {
                return BackendServer.fail(1, "资源类型不存在");
            }
            JsonObject row = sent.deepCopy();
            row.remove("id");
            row.addProperty("resName", name);
            row.addProperty("companyId", Store.text(request.user, "companyId"));
            row.addProperty("resKinds", Store.text(sub, "name"));
            row.addProperty("resEffFlag", Store.text(sent, "resEffVal").isEmpty() ? "0" : "1");
            row.addProperty("resCostFlag", Store.text(sent, "resCostVal").isEmpty() ? "0" : "1");
            row.addProperty("resEffVal", number(sent, "resEffVal"));
            row.addProperty("resCostVal", number(sent, "resCostVal"));
            row.addProperty("sort", 0);
            store.insert("baseResources", row);
            return BackendServer.ok(null);
        });
    }

    /** Registers a call that other areas answer too, unless one of them already does. */
    private static void shared(BackendServer server, String path, BackendServer.Handler handler) {
        if (server.handlerOf(path) == null) {
            server.route(path, handler);
        }
    }

    private static List<JsonObject> plans(Store store, Request request) {
        return store.rows("plans", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")));
    }

    /** The process steps of a plan on one land, in date order. */
    private static List<JsonObject> steps(Store store, String planId, String landId) {
        List<JsonObject> steps = store.rows("planProcesses", row -> Store.text(row, "planId").equals(planId)
                && Store.text(row, "landId").equals(landId));
        steps.sort(Comparator.comparing(row -> Store.text(row, "startDate")));
        return steps;
    }

    private static List<JsonObject> ordersOf(Store store, JsonObject step) {
        return store.rows("plantOrders", row -> Store.text(row, "plantOrderType").equals("2")
                && Store.text(row, "planProcessId").equals(Store.text(step, "id")));
    }

    /**
     * A step's status from its orders: none dispatched (null), part of its area dispatched
     * (CONFIRMED_PD), then the least advanced status of its orders (CONFIRMING, CONFIRMED,
     * COMPLETED).
     */
    private static String stepStatus(Store store, JsonObject step) {
        List<JsonObject> orders = ordersOf(store, step);
        if (orders.isEmpty()) {
            return null;
        }
        double dispatched = 0;
        String status = "COMPLETED";
        for (JsonObject order : orders) {
            dispatched += number(order, "planExcuteAmount");
            String own = Store.text(order, "status");
            if (own.equals("CONFIRMING") || (own.equals("CONFIRMED") && status.equals("COMPLETED"))) {
                status = own;
            }
        }
        return dispatched < number(step, "plantArea") ? "CONFIRMED_PD" : status;
    }

    /** The plans that grow on a land during the given dates. */
    private static List<JsonObject> planted(Store store, String landId, String startDate, String endDate) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : store.rows("plans")) {
            boolean onLand = false;
            for (JsonElement id : plan.getAsJsonArray("landIds")) {
                onLand |= id.getAsString().equals(landId);
            }
            if (onLand && (endDate.isEmpty() || Store.text(plan, "plantStart").compareTo(endDate) <= 0)
                    && (startDate.isEmpty() || Store.text(plan, "plantEnd").compareTo(startDate) >= 0)) {
                plans.add(plan);
            }
        }
        return plans;
    }

    private static List<JsonObject> processes(Store store, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject process : store.rows("workProcesses", filter)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(process, "id"));
            row.add("proName", process.get("proName"));
            row.add("catName", process.get("catName"));
            data.add(row);
        }
        return data;
    }

    private static List<JsonObject> resources(Store store, Request request, java.util.function.Predicate<JsonObject> filter) {
        return store.rows("baseResources", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")) && filter.test(row));
    }

    private static JsonObject resourceRow(JsonObject resource) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "resName", "resUnit", "resKinds", "resEffFlag", "resEffVal", "resEffSon",
                "resEffMum", "resCostFlag", "resCostVal"}) {
            row.add(field, resource.get(field));
        }
        return row;
    }

    /** Resource rows ({resourceId, amount} in the data) with the resource's own fields. */
    private static JsonArray resourceRecords(Store store, JsonArray used) {
        JsonArray rows = new JsonArray();
        if (used == null) {
            return rows;
        }
        for (JsonElement element : used) {
            JsonObject record = element.getAsJsonObject();
            JsonObject resource = store.find("baseResources", "id", Store.text(record, "resourceId"));
            if (resource == null) {
                continue;
            }
            JsonObject row = resourceRow(resource);
            row.remove("id");
            row.addProperty("resourceId", resource.get("id").getAsInt());
            row.addProperty("resourceName", Store.text(resource, "resName"));
            row.addProperty("amount", number(record, "amount"));
            if (record.has("resEffVal") && !Store.text(record, "resEffVal").isEmpty()) {
                row.addProperty("resEffVal", number(record, "resEffVal"));
            }
            if (record.has("resCostVal") && !Store.text(record, "resCostVal").isEmpty()) {
                row.addProperty("resCostVal", number(record, "resCostVal"));
            }
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject historyRow(JsonObject order, String userId, String now) {
        JsonObject row = new JsonObject();
        row.addProperty("plantOrderId", order.get("id").getAsInt());
        row.addProperty("curStatus", Store.text(order, "status"));
        row.addProperty("createBy", Integer.parseInt(userId));
        row.addProperty("createDate", now);
        row.addProperty("excuteAmount", number(order, "planExcuteAmount"));
        return row;
    }

    /** The caller's company's plan orders as work-list rows; WorkRoutes lists them on their days too. */
    static List<JsonObject> workRows(Store store, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.rows("plantOrders", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")))) {
            rows.add(workRow(store, order));
        }
        return rows;
    }

    private static JsonObject workRow(Store store, JsonObject order) {
        JsonObject land = store.find("planLands", "id", Store.text(order, "landId"));
        JsonObject farm = store.find("farms", "id", Store.text(order, "farmId"));
        JsonObject process = store.find("workProcesses", "id", Store.text(order, "processId"));
        String[] crop = cropNames(store, order);
        JsonObject row = new JsonObject();
        row.add("workId", order.get("id"));
        row.addProperty("type", (int) number(order, "plantOrderType"));
        row.add("status", order.get("status"));
        row.addProperty("executorId", Store.text(order, "executorId"));
        row.addProperty("createBy", Store.text(order, "createBy"));
        row.addProperty("createName", userName(store, Store.text(order, "createBy")));
        row.addProperty("userName", userName(store, Store.text(order, "executorId")));
        row.add("farmId", order.get("farmId"));
        row.addProperty("farmName", Store.text(farm, "name"));
        row.addProperty("landName", Store.text(land, "name"));
        row.addProperty("proName", Store.text(process, "proName"));
        row.addProperty("catParentName", crop[0]);
        row.addProperty("catSubName", crop[1]);
        row.addProperty("real_excute_amount", Store.text(order, "realExcuteAmount"));
        row.addProperty("plan_excute_amount", Store.text(order, "planExcuteAmount"));
        row.add("excuteUnitName", order.get("excuteUnitName"));
        row.addProperty("paiDanTime", Store.text(order, "assignDate"));
        row.addProperty("yaoQiuKaiShiTime", Store.text(order, "startDate"));
        row.addProperty("yaoQiuJieShuTime", Store.text(order, "endDate"));
        row.addProperty("shiJiZhiXinTime", Store.text(order, "realStartDate"));
        row.addProperty("shiJiWanchengTime", Store.text(order, "realEndDate"));
        row.addProperty("zuiJinWanChengTime", Store.text(order, "realEndDate"));
        JsonArray grows = new JsonArray();
        JsonObject grow = new JsonObject();
        grow.addProperty("growName", crop[1]);
        grows.add(grow);
        row.add("grows", grows);
        return row;
    }

    private static JsonObject workDetail(Store store, JsonObject order) {
        JsonObject row = workRow(store, order);
        String[] crop = cropNames(store, order);
        JsonObject data = new JsonObject();
        data.add("startDate", order.get("startDate"));
        data.add("endDate", order.get("endDate"));
        data.add("landName", row.get("landName"));
        data.add("land", row.get("landName"));
        data.add("farmName", row.get("farmName"));
        data.addProperty("cropName", crop[0] + "-" + crop[1]);
        data.addProperty("catalogName", crop[0]);
        data.addProperty("categoryName", crop[1]);
        data.add("executorName", row.get("userName"));
        data.addProperty("executorId", (int) number(order, "executorId"));
        data.addProperty("createBy", (int) number(order, "createBy"));
        data.addProperty("realExcuteAmount", number(order, "realExcuteAmount"));
        data.addProperty("planExcuteAmount", number(order, "planExcuteAmount"));
        data.add("excuteUnitName", order.get("excuteUnitName"));
        data.add("proName", row.get("proName"));
        for (String field : new String[]{"processId", "farmId", "catalogId", "categoryId", "landId", "planProcessId"}) {
            data.addProperty(field, (int) number(order, field));
        }
        data.addProperty("realStartDate", Store.text(order, "realStartDate"));
        data.addProperty("realEndDate", Store.text(order, "realEndDate"));
        data.addProperty("standards", Store.text(order, "standards"));
        data.addProperty("remarks", Store.text(order, "remarks"));
        data.add("resourceRecords", resourceRecords(store, order.getAsJsonArray("resourceRecords")));
        data.add("pics", order.has("pics") ? order.get("pics") : new JsonArray());
        return data;
    }

    /** Catalog and category names of an order's crop, from the crop catalogue. */
    private static String[] cropNames(Store store, JsonObject order) {
        JsonObject crop = Crops.find(store, "categoryId", Store.text(order, "categoryId"));
        return new String[]{Store.text(crop, "catalogName"), Store.text(crop, "categoryName")};
    }

    /** An absent (or 0) filter matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return value.isEmpty() || value.equals("0") || value.equals(Store.text(row, field));
    }

    private static String userName(Store store, String userId) {
        JsonObject worker = store.find("farmWorkers", "userId", userId);
        if (worker != null) {
            return Store.text(worker, "name");
        }
        return Store.text(store.find("users", "id", userId), "name");
    }

    private static Map<String, Object> page(List<JsonObject> rows, int total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("rows", rows);
        return data;
    }

    private static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(Store.text(row, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
