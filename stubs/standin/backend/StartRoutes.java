/*
 * Part of the stand-in backend (see BackendServer): login by password or SMS code, logout, the
 * splash and banner adverts and the usage reports.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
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
        server.route("/workapp/md/md_keep", request -> {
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
