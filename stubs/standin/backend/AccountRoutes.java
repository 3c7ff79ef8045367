/*
 * Part of the stand-in backend (see BackendServer): the account screens (display name, password,
 * app version), the trial application (tables of data-account.json: trialCrops,
 * trialPermissions, trialApplications), the report notices and the monthly report page (its
 * figures from the works, plant orders, harvests and stock of the month), the sign-in reminder (reminds) and
 * the data plans bought through WeChat Pay (dataPlans, orders, wxpay).
 *
 * Trial: an application is only recorded as pending; the phone check answers by the state found
 * (1 pending, 2 trial user, 3 trial expired, 4 full user) and nothing here grants an account.
 * Payment: prepayOrder creates an unpaid order; nothing here marks an order paid.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        BackendServer.Handler rename = request -> {
            if (request.param("name").isEmpty()) {
                return BackendServer.fail(1, "姓名不能为空");
            }
            request.user.addProperty("name", request.param("name"));
            return BackendServer.ok(null);
        };
        // the path as ApiService writes it, and as the URL manager sends it (empty segment dropped)
        server.route("/analyse//personalInformation/updateName", rename);
        server.route("/analyse/personalInformation/updateName", rename);
        server.route("/work/app/checkPass", request ->
                Store.text(request.user, "password").equals(request.param("passWord"))
                        ? BackendServer.ok(null) : BackendServer.fail(1, "原密码错误"));
        server.route("/work/app/modifyPass", request -> {
            String password = request.param("newPassWord");
            if (password.length() < 4) {
                return BackendServer.fail(1, "密码至少4位");
            }
            request.user.addProperty("password", password);
            return BackendServer.ok(null);
        });
        server.route("/workapp/appVersion/getAppVersion", request -> {
            // the release published last (highest id) of the asked app type
            JsonObject latest = null;
            for (JsonObject row : store.rows("appVersions", row -> Store.text(row, "type").equals(request.param("type")))) {
                if (latest == null || number(row, "id") > number(latest, "id")) {
                    latest = row;
                }
            }
            return latest == null ? BackendServer.fail(1, "没有版本信息") : BackendServer.ok(Store.copy(latest));
        });

        server.publicRoute("/work/sys/experienceUser/getCommonCrop", request -> BackendServer.ok(store.rows("trialCrops")));
        server.publicRoute("/work/sys/experienceUser/getCommonPermission", request -> BackendServer.ok(store.rows("trialPermissions")));
        server.publicRoute("/work/sys/experienceUser/checkExperienceUserMobile", request -> {
            int state = trialState(store, request.param("phone"));
            return state == 0 ? BackendServer.ok(null) : BackendServer.fail(state, TRIAL_STATES[state]);
        });
        server.publicRoute("/work/sys/experienceUser/submitExperienceUser", request -> {
            JsonObject application;
            try {
                application = JsonParser.parseString(request.param("user")).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.fail(1, "申请内容有误");
            }
            String phone = Store.text(application, "phone");
            if (!phone.matches("1\\d{10}") || Store.text(application, "userName").isEmpty()) {
                return BackendServer.fail(1, "请填写姓名和正确的手机号");
            }
            int state = trialState(store, phone);
            if (state != 0) {
                return BackendServer.fail(state, TRIAL_STATES[state]);
            }
            application.remove("id");
            application.addProperty("status", "pending");
            application.addProperty("createDate", now());
            store.insert("trialApplications", application);
            return BackendServer.ok(null);
        });

        server.route("/work/report/getReportList", request -> {
            List<JsonObject> notices = store.rows("notices", row -> Store.text(row, "userId").equals(Store.text(request.user, "id")));
            notices.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed());
            Map<String, Object> pageinfo = new LinkedHashMap<>();
            pageinfo.put("rows", Store.page(notices, request.intParam("page", 1), request.intParam("pageSize", 0)));
            pageinfo.put("total", notices.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageinfo", pageinfo);
            return BackendServer.ok(data);
        });

        // The monthly report page (reportH5Url + "/re_new/#?t=..&uid=..&m=..") and that month's report,
        // which the page fetches with the app's token.
        server.publicRoute("/report/re_new", request -> {
            try (java.io.InputStream in = AccountRoutes.class.getResourceAsStream("pages/report.html")) {
                return new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
            }
        });
        server.route("/report/re_new/data", request -> {
            String month = reportMonth(request.param("m"));
            String companyId = Store.text(request.user, "companyId");
            List<Map<String, Object>> sections = new ArrayList<>();
            Map<String, Double> works = new TreeMap<>();
            for (JsonObject work : store.rows("works", row -> Store.text(row, "excuteTime").startsWith(month)
                    && Store.text(store.find("farms", "id", Store.text(row, "farmId")), "companyId").equals(companyId))) {
                works.merge(Store.text(work, "proName"), 1.0, Double::sum);
            }
            for (JsonObject order : store.rows("plantOrders", row -> Store.text(row, "assignDate").startsWith(month)
                    && Store.text(row, "companyId").equals(companyId))) {
                works.merge(Store.text(store.find("workProcesses", "id", Store.text(order, "processId")), "proName"), 1.0, Double::sum);
            }
            section(sections, "农事工作（单）", works);
            Map<String, Double> harvests = new TreeMap<>();
            for (JsonObject harvest : store.rows("harvestRecords", row -> Store.text(row, "harvestTime").startsWith(month)
                    && Store.text(row, "companyId").equals(companyId))) {
                harvests.merge(Store.text(Crops.find(store, "bciId", Store.text(harvest, "cropInfoId")), "categoryName")
                        + "（" + Store.text(store.find("productUnits", "id", Store.text(harvest, "unitId")), "unitName") + "）",
                        number(harvest, "harvestQuatity"), Double::sum);
            }
            section(sections, "采收", harvests);
            Map<String, Double> stock = new TreeMap<>();
            for (JsonObject record : store.rows("stockRecords", row -> Store.text(row, "date").startsWith(month)
                    && Store.text(row, "companyId").equals(companyId))) {
                stock.merge((Store.text(record, "label").equals("ck") ? "出库 " : "入库 ")
                        + Store.text(Crops.find(store, "categoryId", Store.text(record, "categoryId")), "categoryName")
                        + "（" + Store.text(store.find("productUnits", "id", Store.text(record, "unitId")), "unitName") + "）",
                        number(record, "harvestQuatity"), Double::sum);
            }
            section(sections, "出入库", stock);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("month", month);
            data.put("companyName", Store.text(store.find("companies", "id", companyId), "name"));
            data.put("sections", sections);
            return BackendServer.ok(data);
        });

        server.route("/work/app/home/remind/info", request -> {
            String companyId = Store.text(request.user, "companyId");
            JsonObject remind = store.find("reminds", "companyId", companyId);
            JsonObject data = remind == null ? new JsonObject() : Store.copy(remind);
            if (remind == null) {
                data.addProperty("id", 0);
                data.addProperty("hour", 8);
                data.addProperty("minute", 0);
                data.addProperty("week", "noRemind");
                data.addProperty("userIds", "");
            }
            List<String> chosen = Arrays.asList(Store.text(data, "userIds").split(","));
            Map<String, JsonArray> groups = new TreeMap<>();
            List<String> names = new ArrayList<>();
            for (JsonObject user : store.rows("users", row -> Store.text(row, "companyId").equals(companyId))) {
                JsonObject person = new JsonObject();
                person.add("id", user.get("id"));
                person.addProperty("name", Store.text(user, "name"));
                person.addProperty("mark", chosen.contains(Store.text(user, "id")) ? 1 : 0);
                groups.computeIfAbsent(initial(user), key -> new JsonArray()).add(person);
                if (chosen.contains(Store.text(user, "id"))) {
                    names.add(Store.text(user, "name"));
                }
            }
            JsonArray users = new JsonArray();
            groups.forEach((group, members) -> {
                JsonObject row = new JsonObject();
                row.addProperty("group", group);
                row.add("users", members);
                users.add(row);
            });
            data.addProperty("personnel", String.join(",", names));
            data.add("users", users);
            data.remove("companyId");
            return BackendServer.ok(data);
        });
        server.route("/work/app/home/remind/saveOrUpdate", request -> {
            String companyId = Store.text(request.user, "companyId");
            int hour = request.intParam("hour", -1);
            int minute = request.intParam("minute", -1);
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return BackendServer.fail(1, "提醒时间有误");
            }
            JsonObject remind = store.find("reminds", "companyId", companyId);
            if (remind == null) {
                remind = new JsonObject();
                remind.addProperty("companyId", companyId);
                store.insert("reminds", remind);
            } else if (!request.param("id").equals("0") && !request.param("id").equals(Store.text(remind, "id"))) {
                return BackendServer.fail(1, "提醒不存在");
            }
            remind.addProperty("hour", hour);
            remind.addProperty("minute", minute);
            remind.addProperty("week", request.param("week").isEmpty() ? "noRemind" : request.param("week"));
            remind.addProperty("userIds", request.param("userIds"));
            return BackendServer.ok(null);
        });

        server.route("/work/app/WxPay/getBalanceList", request -> BackendServer.ok(store.rows("dataPlans")));
        server.route("/work/app/WxPay/prepayOrder", request -> {
            JsonObject plan = store.find("dataPlans", "productId", request.param("productId"));
            Map<String, Object> info = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            if (plan == null || request.param("machCode").isEmpty()) {
                data.put("code", "FAIL");
                info.put("msg", plan == null ? "套餐不存在" : "未指定设备");
                return BackendServer.ok(data);
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("userId", Store.text(request.user, "id"));
            order.addProperty("productId", plan.get("productId").getAsInt());
            order.addProperty("machCode", request.param("machCode"));
            order.addProperty("details", Store.text(plan, "details"));
            order.addProperty("money", plan.get("price").getAsDouble());
            order.addProperty("status", "unpaid");
            order.addProperty("create_date", now());
            store.insert("orders", order);
            JsonObject wxpay = store.object("wxpay");
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", Store.text(wxpay, "appId"));
            signed.put("partnerid", Store.text(wxpay, "partnerId"));
            // The prepay id is built here from the order number. In WeChat Pay, the prepay id
            // comes back from WeChat's unified order API and is not made by the merchant's server.
            signed.put("prepayid", "wx" + Store.text(order, "orderNo"));
            signed.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            signed.put("package", "Sign=WXPay");
            StringBuilder text = new StringBuilder();
            signed.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
            text.append("key=").append(Store.text(wxpay, "key"));
            order.addProperty("prepayId", signed.get("prepayid"));
            data.put("code", "SUCCESS");
            info.put("partnerid", signed.get("partnerid"));
            info.put("prepayid", signed.get("prepayid"));
            info.put("noncestr", signed.get("noncestr"));
            info.put("timestamp", signed.get("timestamp"));
            info.put("package", signed.get("package"));
            info.put("sign", md5(text.toString()).toUpperCase());
            info.put("msg", "ok");
            return BackendServer.ok(data);
        });
        server.route("/work/app/WxPay/getFlowOrderList", request -> {
            List<JsonObject> paid = store.rows("orders", row -> Store.text(row, "userId").equals(Store.text(request.user, "id"))
                    && Store.text(row, "status").equals("paid"));
            paid.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "create_date")).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rows", Store.page(paid, request.intParam("page", 1), request.intParam("pageSize", 0)));
            data.put("total", paid.size());
            return BackendServer.ok(data);
        });
    }

    /** The report's month as yyyy-MM: as sent, or a month number's latest month up to this one. */
    private static String reportMonth(String m) {
        if (m.matches("\\d{4}-\\d{2}")) {
            return m;
        }
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        try {
            int number = Integer.parseInt(m.trim());
            while (month.getMonthValue() != number && number >= 1 && number <= 12) {
                month = month.minusMonths(1);
            }
        } catch (NumberFormatException e) {
            // no month: this month
        }
        return month.toString().substring(0, 7);
    }

    private static void section(List<Map<String, Object>> sections, String title, Map<String, Double> sums) {
        if (sums.isEmpty()) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        sums.forEach((name, value) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", name);
            row.put("value", new java.math.BigDecimal(value).stripTrailingZeros().toPlainString());
            rows.add(row);
        });
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("title", title);
        section.put("rows", rows);
        sections.add(section);
    }

    /** Messages of the trial states, by the codes the app expects. */
    private static final String[] TRIAL_STATES = {"ok", "试用申请审核中", "已开通试用账户", "试用账户已过期", "已是正式用户"};

    /**
     * 0 when the phone may apply; 1 an application is pending; 2 a trial user; 3 a trial user whose
     * trial ended before today; 4 a full user.
     */
    private static int trialState(Store store, String phone) {
        JsonObject user = store.find("users", "phone", phone);
        if (user != null) {
            String expires = Store.text(user, "trialExpires");
            if (expires.isEmpty()) {
                return 4;
            }
            return LocalDate.parse(expires).isBefore(LocalDate.now()) ? 3 : 2;
        }
        if (!store.rows("trialApplications", row -> Store.text(row, "phone").equals(phone)
                && Store.text(row, "status").equals("pending")).isEmpty()) {
            return 1;
        }
        return 0;
    }

    /** The index letter of a user: the row's "initial", else a leading Latin letter, else "#". */
    private static String initial(JsonObject user) {
        String initial = Store.text(user, "initial");
        String name = Store.text(user, "name");
        if (initial.isEmpty() && !name.isEmpty() && Character.isLetter(name.charAt(0)) && name.charAt(0) < 128) {
            initial = name.substring(0, 1);
        }
        return initial.isEmpty() ? "#" : initial.substring(0, 1).toUpperCase();
    }

    private static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(Store.text(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
