/*
 * Part of the stand-in backend (see BackendServer): login by password or SMS code, logout, the
 * splash and banner adverts and the usage reports; the home screen's work calendar, reminders and
 * unfinished work (from the works and plantOrders tables).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class StartRoutes {
    /** sessionId of a sent SMS code -> {phone, code} */
    private static final Map<String, String[]> SENT_CODES = new ConcurrentHashMap<>();

    private StartRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.publicRoute("/work/app/login", request -> {
            JsonObject user = store.find("users", "phone", request.param("username"));
            if (user == null || !Store.text(user, "password").equals(request.param("password"))) {
                return BackendServer.fail(1, "账号或密码错误");
            }
            return BackendServer.ok(session(server, user));
        });
        server.publicRoute("/work/app/sendVeri", request -> {
            JsonObject user = store.find("users", "phone", request.param("username"));
            if (user == null) {
                return BackendServer.fail(1, "该手机号未注册");
            }
            String sessionId = UUID.randomUUID().toString();
            String code = String.format("%06d", Math.abs(sessionId.hashCode()) % 1000000);
            SENT_CODES.put(sessionId, new String[]{request.param("username"), code});
            store.insert("sentCodes", codeRow(request.param("username"), code));
            Map<String, Object> data = new HashMap<>();
            data.put("sessionId", sessionId);
            return BackendServer.ok(data);
        });
        server.publicRoute("/work/app/loginVeri", request -> {
            String[] sent = SENT_CODES.get(request.param("sessionId"));
            if (sent == null || !sent[0].equals(request.param("username")) || !sent[1].equals(request.param("veriCode"))) {
                return BackendServer.fail(1, "验证码错误");
            }
            SENT_CODES.remove(request.param("sessionId"));
            return BackendServer.ok(session(server, store.find("users", "phone", sent[0])));
        });
        server.route("/work/app/logout", request -> {
            server.logout(request.header("token"));
            return BackendServer.ok(null);
        });
        server.publicRoute("/work/sysAdv/getAdvertising", request -> {
            List<JsonObject> adverts = store.rows("adverts", row -> Store.text(row, "type").equals(request.param("type")));
            return BackendServer.ok(adverts);
        });
        server.route("/work/app/auth/getAppAuth", request -> BackendServer.ok(request.user.get("permissions")));
        server.route("/work/trryExperienceVoice/voiceList", request -> BackendServer.ok(store.rows("voices")));
        server.route("/work/trryExperienceVoice/voiceFirst", request -> BackendServer.ok(store.object("voiceFirst")));
        // Screens report their dwell time also before anyone logs in (the login screen): no user then.
        server.publicRoute("/workapp/md/md_keep", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("code", request.param("code"));
            row.addProperty("time", request.param("time"));
            row.addProperty("userId", Store.text(request.user, "id"));
            store.insert("timeReports", row);
            return BackendServer.ok(null);
        });
        server.route("/workapp/md/md_machine", request -> {
            JsonObject row = request.json();
            row.addProperty("userId", Store.text(request.user, "id"));
            store.insert("machineReports", row);
            return BackendServer.ok(null);
        });
        BackendServer.Handler click = request -> {
            JsonObject row = new JsonObject();
            row.addProperty("code", request.param("code"));
            row.addProperty("userId", request.user == null ? "" : Store.text(request.user, "id"));
            store.insert("clickReports", row);
            return BackendServer.ok(null);
        };
        server.route("/workapp/md/md_click", click);
        server.publicRoute("/workapp/open/md/md_click", click);
        // The work calendar: one page per day with work, newest first, with that day's last work
        // title and photo.
        server.route("/work/app/work/workOverViewIndex", request -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            List<JsonObject> works = works(store, request);
            works.sort((a, b) -> workTime(b).compareTo(workTime(a)));
            for (JsonObject work : works) {
                String day = workTime(work).length() < 10 ? "" : workTime(work).substring(0, 10);
                if (day.isEmpty() || days.containsKey(day)) {
                    continue;
                }
                JsonObject sub = new JsonObject();
                sub.addProperty("workTitle", Store.text(work, "proName"));
                JsonArray pics = work.has("pics") ? work.getAsJsonArray("pics") : new JsonArray();
                sub.addProperty("lastPic", pics.size() == 0 ? "" : Store.text(pics.get(pics.size() - 1).getAsJsonObject(), "picUrl"));
                JsonObject banner = new JsonObject();
                banner.addProperty("workTime", day);
                banner.addProperty("weather", Store.text(work, "weather"));
                banner.add("sub", sub);
                days.put(day, banner);
            }
            return BackendServer.ok(new ArrayList<>(days.values()));
        });
        // The reminders: pest records not yet dealt with, the caller's unfinished orders and those
        // past their end, whether a field photo was taken today.
        server.route("/work/app/home/importRemind", request -> {
            String userId = Store.text(request.user, "id");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            int bcch = 0;
            int waitExecute = 0;
            int timeOut = 0;
            boolean fieldPic = false;
            for (JsonObject work : works(store, request)) {
                boolean completed = "COMPLETED".equals(Store.text(work, "status"));
                if (Store.text(work, "type").equals("4") && completed && !work.has("disposed")
                        && work.toString().contains("\"growStatus\":\"2\"")) {
                    bcch++;
                }
                if (!completed && Store.text(work, "executorId").equals(userId)) {
                    waitExecute++;
                    String end = Store.text(work, "yaoQiuJieShuTime").isEmpty() ? Store.text(work, "requiredExcuteTime") : Store.text(work, "yaoQiuJieShuTime");
                    if (!end.isEmpty() && end.compareTo(now) < 0) {
                        timeOut++;
                    }
                }
                if (work.has("pics")) {
                    for (JsonElement pic : work.getAsJsonArray("pics")) {
                        fieldPic |= Store.text(pic.getAsJsonObject(), "picTime").startsWith(now.substring(0, 10));
                    }
                }
            }
            for (JsonObject order : unfinishedOrders(store, request)) {
                if (Store.text(order, "executorId").equals(userId)) {
                    waitExecute++;
                    if (Store.text(order, "endDate").compareTo(now) < 0) {
                        timeOut++;
                    }
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("bcch", bcch);
            data.put("waitExecute", waitExecute);
            data.put("timeOut", timeOut);
            data.put("fieldPic", fieldPic);
            return BackendServer.ok(data);
        });
        // The unfinished work the caller sent or carries out, by farm: open patrols ("polling") and
        // plan orders ("planIn" type 2, "planOut" type 3); farmId filters when given.
        server.route("/work/app/home/ConfirmList", request -> {
            String userId = Store.text(request.user, "id");
            String farmId = request.param("farmId");
            Map<String, JsonObject> farms = new LinkedHashMap<>();
            for (JsonObject work : works(store, request)) {
                if (Store.text(work, "type").equals("4") && !"COMPLETED".equals(Store.text(work, "status"))) {
                    JsonObject row = unExecutedRow(store, work, "polling", Store.text(work, "proName"));
                    row.addProperty("startDate", Store.text(work, "requiredExcuteTime"));
                    addUnExecuted(store, farms, userId, farmId, work, row);
                }
            }
            for (JsonObject order : unfinishedOrders(store, request)) {
                JsonObject land = store.find("planLands", "id", Store.text(order, "landId"));
                JsonObject process = store.find("workProcesses", "id", Store.text(order, "processId"));
                JsonObject row = unExecutedRow(store, order, Store.text(order, "plantOrderType").equals("2") ? "planIn" : "planOut", Store.text(process, "proName"));
                row.addProperty("landName", Store.text(land, "name"));
                row.addProperty("startDate", Store.text(order, "startDate"));
                row.addProperty("excuteAmount", Store.text(order, "planExcuteAmount") + Store.text(order, "excuteUnitName"));
                addUnExecuted(store, farms, userId, farmId, order, row);
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
    }

    /** The work orders of the caller's company. */
    private static List<JsonObject> works(Store store, Request request) {
        String company = Store.text(request.user, "companyId");
        return store.rows("works", work -> {
            JsonObject farm = store.find("farms", "id", Store.text(work, "farmId"));
            return farm == null || Store.text(farm, "companyId").equals(company);
        });
    }

    /** The caller's company's plan orders (types 2 and 3) that are not completed. */
    private static List<JsonObject> unfinishedOrders(Store store, Request request) {
        return store.rows("plantOrders", order -> Store.text(order, "companyId").equals(Store.text(request.user, "companyId"))
                && !"COMPLETED".equals(Store.text(order, "status")));
    }

    private static String workTime(JsonObject work) {
        String time = Store.text(work, "excuteTime");
        return time.isEmpty() ? Store.text(work, "createDate") : time;
    }

    private static JsonObject unExecutedRow(Store store, JsonObject source, String type, String name) {
        JsonObject row = new JsonObject();
        row.add("id", source.get("id"));
        row.addProperty("type", type);
        row.addProperty("name", name);
        row.addProperty("execId", Integer.parseInt(Store.text(source, "executorId")));
        row.addProperty("sendId", Integer.parseInt(Store.text(source, "createBy")));
        row.addProperty("execName", userName(store, Store.text(source, "executorId")));
        row.addProperty("sendName", userName(store, Store.text(source, "createBy")));
        row.addProperty("catalogName", Store.text(source, "catalogName"));
        row.addProperty("categroyName", Store.text(source, "categoryName"));
        row.addProperty("landName", Store.text(source, "landName"));
        return row;
    }

    private static void addUnExecuted(Store store, Map<String, JsonObject> farms, String userId, String farmId, JsonObject source, JsonObject row) {
        if (!Store.text(source, "executorId").equals(userId) && !Store.text(source, "createBy").equals(userId)
                || !farmId.isEmpty() && !farmId.equals(Store.text(source, "farmId"))) {
            return;
        }
        JsonObject group = farms.get(Store.text(source, "farmId"));
        if (group == null) {
            group = new JsonObject();
            group.addProperty("farmName", Store.text(store.find("farms", "id", Store.text(source, "farmId")), "name"));
            group.add("list", new JsonArray());
            farms.put(Store.text(source, "farmId"), group);
        }
        group.getAsJsonArray("list").add(row);
    }

    private static String userName(Store store, String userId) {
        JsonObject worker = store.find("farmWorkers", "userId", userId);
        return worker != null ? Store.text(worker, "name") : Store.text(store.find("users", "id", userId), "name");
    }

    private static JsonObject codeRow(String phone, String code) {
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        return row;
    }

    /** The LoginResult of a new session: ip is this server, so the app sends every later call here. */
    private static Map<String, Object> session(BackendServer server, JsonObject user) {
        JsonObject company = server.store().find("companies", "id", Store.text(user, "companyId"));
        Map<String, Object> data = new HashMap<>();
        data.put("token", server.login(user));
        data.put("ip", server.baseUrl());
        data.put("loginUserType", Store.text(user, "usertype"));
        data.put("reportH5Url", server.baseUrl() + "/report");
        data.put("user_id", user.get("id").getAsInt());
        data.put("user_name", Store.text(user, "name"));
        data.put("company_id", Store.text(user, "companyId"));
        data.put("company_name", Store.text(company, "name"));
        data.put("expire", 7200);
        return data;
    }
}
