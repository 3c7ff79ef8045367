/*
 * Part of the stand-in backend (see BackendServer): the endpoints of one area of the app: work
 * orders of every type (the "works" table: lists by type and status, details), a day's work and
 * photos by farm, a month's overview, field and crop-growth photos, the pest (bcch) records and the
 * growth-status tags. Work orders of types 2 and 3 (plans) are PlanRoutes' own: it hands the other
 * types of the shared list and detail calls on to these, and a day's work list and the month's
 * overview show its orders beside the works.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkRoutes {
    private WorkRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("/work/app/work/getWorkList", request -> {
            String status = request.param("status");
            String start = request.param("startTime");
            String end = request.param("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject work : works(store, request)) {
                boolean completed = "COMPLETED".equals(Store.text(work, "status"));
                String time = time(work);
                if (!Store.text(work, "type").equals(request.param("type"))
                        || (status.equals("1") && !completed) || (status.equals("2") && completed)
                        || !matches(work, "proName", request.param("proName"))
                        || !matches(work, "cropId", request.param("cropId"))
                        || !matches(work, "farmId", request.param("farmId"))
                        || (!start.isEmpty() && time.compareTo(start) < 0)
                        || (!end.isEmpty() && time.compareTo(end) > 0)
                        || (!request.param("growType").isEmpty() && !hasGrow(work, request.param("growType")))) {
                    continue;
                }
                rows.add(row(work));
            }
            rows.sort(Comparator.comparing(WorkRoutes::time).reversed());
            Map<String, Object> data = new HashMap<>();
            data.put("total", rows.size());
            data.put("rows", Store.page(rows, request.intParam("page", 1), request.intParam("pageSize", 10)));
            return BackendServer.ok(data);
        });
        server.route("/work/app/work/getWorkDetails", request -> {
            // An assigned patrol (patrolOrderType 5) is an inspection order that the app opens as type 5.
            String type = request.param("workType").equals("5") ? "4" : request.param("workType");
            for (JsonObject work : works(store, request)) {
                if (Store.text(work, "id").equals(request.param("workId"))
                        && Store.text(work, "type").equals(type)) {
                    return BackendServer.ok(Store.copy(work));
                }
            }
            return BackendServer.fail(1, "工单不存在");
        });
        server.route("/work/app/work/getFarmWorkList", request -> {
            Map<String, JsonObject> farms = new LinkedHashMap<>();
            for (JsonObject row : dayRows(store, request)) {
                if (time(row).startsWith(request.param("date")) && !request.param("date").isEmpty()
                        && matches(row, "farmId", request.param("farmId"))) {
                    JsonObject farm = farm(farms, row, "workList");
                    farm.getAsJsonArray("workList").add(row);
                    farm.addProperty("totalNum", farm.getAsJsonArray("workList").size());
                }
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
        server.route("/work/app/work/getFarmWorkPicList", request -> {
            Map<String, JsonObject> farms = new LinkedHashMap<>();
            for (JsonObject work : works(store, request)) {
                for (JsonObject pic : pics(work)) {
                    if (!request.param("date").isEmpty() && Store.text(pic, "picTime").startsWith(request.param("date"))
                            && matches(work, "farmId", request.param("farmId"))) {
                        JsonObject farm = farm(farms, work, "picList");
                        JsonObject row = new JsonObject();
                        for (String field : new String[]{"excuteTime", "farmId", "farmName", "landName", "proName", "type", "userName"}) {
                            row.add(field, work.get(field));
                        }
                        row.add("workId", work.get("id"));
                        row.add("picUrl", pic.get("picUrl"));
                        row.add("submitTime", pic.get("picTime"));
                        farm.getAsJsonArray("picList").add(row);
                        farm.addProperty("totalNum", farm.getAsJsonArray("picList").size());
                    }
                }
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
        server.route("/work/app/work/workOverViewAll", request -> {
            LocalDate first = LocalDate.parse(request.param("dateTime"));
            List<JsonObject> days = new ArrayList<>();
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                List<String> titles = new ArrayList<>();
                String lastPic = "";
                String weather = "";
                for (JsonObject work : dayRows(store, request)) {
                    if (time(work).startsWith(day.toString()) && matches(work, "farmId", request.param("farmId"))) {
                        titles.add(Store.text(work, "proName"));
                        weather = work.has("weather") ? Store.text(work, "weather") : weather;
                        for (JsonObject pic : pics(work)) {
                            lastPic = Store.text(pic, "picUrl");
                        }
                    }
                }
                JsonObject sub = new JsonObject();
                sub.addProperty("workTitle", String.join("、", titles));
                sub.addProperty("lastPic", lastPic);
                JsonObject row = new JsonObject();
                row.addProperty("workTime", day.toString());
                row.addProperty("weather", weather);
                row.addProperty("threeDayweather", weather);
                row.add("sub", sub);
                days.add(row);
            }
            return BackendServer.ok(days);
        });
        server.route("/work/app/home/getFieldPic", request -> {
            Map<String, JsonObject> dates = new LinkedHashMap<>();
            for (JsonObject work : byPicTime(works(store, request))) {
                if (!matches(work, "farmId", request.param("farmId"))) {
                    continue;
                }
                for (JsonObject pic : pics(work)) {
                    String date = Store.text(pic, "picTime").substring(0, 10);
                    JsonObject group = dates.computeIfAbsent(date, d -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("date", d);
                        row.add("weather", work.get("weather"));
                        row.add("fieldPicDetailsDtos", new JsonArray());
                        return row;
                    });
                    JsonObject row = new JsonObject();
                    row.add("content", work.get("remarks"));
                    row.add("date", pic.get("picTime"));
                    row.add("executorName", work.get("executorName"));
                    row.addProperty("farmLandName", Store.text(work, "farmName") + Store.text(work, "landName"));
                    row.add("picUrl", pic.get("picUrl"));
                    row.add("type", work.get("proName"));
                    group.getAsJsonArray("fieldPicDetailsDtos").add(row);
                }
            }
            List<JsonObject> groups = new ArrayList<>(dates.values());
            return BackendServer.ok(Store.page(groups, request.intParam("page", 1), request.intParam("pageSize", 10)));
        });
        BackendServer.Handler acquisitionPics = request -> {
            Map<String, JsonObject> dates = new LinkedHashMap<>();
            for (JsonObject work : byPicTime(works(store, request))) {
                if (!Store.text(work, "type").equals("6") || !matches(work, "farmId", request.param("farmId"))
                        || !matches(work, "landId", request.param("landId"))) {
                    continue;
                }
                for (JsonObject pic : pics(work)) {
                    String date = Store.text(pic, "picTime").substring(0, 10);
                    if ((!request.param("startDate").isEmpty() && date.compareTo(request.param("startDate")) < 0)
                            || (!request.param("endDate").isEmpty() && date.compareTo(request.param("endDate")) > 0)) {
                        continue;
                    }
                    JsonObject group = dates.computeIfAbsent(date, d -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("date", d);
                        row.add("plantPicDtos", new JsonArray());
                        return row;
                    });
                    JsonObject row = new JsonObject();
                    row.addProperty("name", Store.text(work, "landName") + Store.text(work, "cropName"));
                    row.add("picUrl", pic.get("picUrl"));
                    group.getAsJsonArray("plantPicDtos").add(row);
                }
            }
            List<JsonObject> groups = new ArrayList<>(dates.values());
            return BackendServer.ok(Store.page(groups, request.intParam("page", 1), request.intParam("pageSize", 10)));
        };
        // ApiService's path has a double slash; the app's URL handling may send it as one.
        server.route("/analyse//cropGrowth/getAcquisitionPics", acquisitionPics);
        server.route("/analyse/cropGrowth/getAcquisitionPics", acquisitionPics);
        server.route("/work/app/home/bcchList", request -> {
            Map<String, JsonObject> farms = new LinkedHashMap<>();
            for (JsonObject work : works(store, request)) {
                String time = time(work);
                if (!Store.text(work, "type").equals("4") || !"COMPLETED".equals(Store.text(work, "status"))
                        || Store.text(work, "disposed").equals("true")
                        || (!request.param("startTime").isEmpty() && time.compareTo(request.param("startTime")) < 0)
                        || (!request.param("endTime").isEmpty() && time.compareTo(request.param("endTime")) > 0)
                        || grows(work).isEmpty()) {
                    continue;
                }
                JsonObject farm = farms.computeIfAbsent(Store.text(work, "farmName"), name -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("farmName", name);
                    row.add("list", new JsonArray());
                    return row;
                });
                JsonObject row = new JsonObject();
                row.add("id", work.get("id"));
                row.add("catalogName", work.get("catalogName"));
                row.add("categroyName", work.get("categoryName"));
                row.add("createBy", work.get("createBy"));
                row.add("executorId", work.get("executorId"));
                row.add("landName", work.get("landName"));
                row.addProperty("time", time);
                row.add("userName", work.get("userName"));
                JsonArray names = new JsonArray();
                for (JsonObject grow : grows(work)) {
                    names.add(grow.get("growName"));
                }
                row.add("growNames", names);
                farm.getAsJsonArray("list").add(row);
            }
            return BackendServer.ok(new ArrayList<>(farms.values()));
        });
        // The "do" button of a pest record: the record is dealt with and leaves the list.
        server.route("/work/app/home/isDispose", request -> {
            for (JsonObject work : works(store, request)) {
                if (Store.text(work, "id").equals(request.param("id")) && Store.text(work, "type").equals("4")) {
                    work.addProperty("disposed", true);
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail(1, "记录不存在");
        });
        if (server.handlerOf("/work/app/common/work/getGrowDICMsg") == null) {
            server.route("/work/app/common/work/getGrowDICMsg", request -> BackendServer.ok(store.rows("growTags")));
        }
    }

    /** The work orders of the caller's company (the farms of the data file belong to a company). */
    private static List<JsonObject> works(Store store, Request request) {
        String company = Store.text(request.user, "companyId");
        return store.rows("works", work -> {
            JsonObject farm = store.find("farms", "id", Store.text(work, "farmId"));
            return farm == null || Store.text(farm, "companyId").equals(company);
        });
    }

    /** A day list's rows: the works' list rows, then the plan orders (types 2 and 3) as PlanRoutes lists them. */
    private static List<JsonObject> dayRows(Store store, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject work : works(store, request)) {
            rows.add(row(work));
        }
        rows.addAll(PlanRoutes.workRows(store, request));
        return rows;
    }

    /** When the order was done, or when it was set up if not yet done. */
    private static String time(JsonObject work) {
        String time = Store.text(work, "excuteTime");
        if (time.isEmpty()) {
            time = Store.text(work, "paiDanTime");
        }
        return time.isEmpty() ? Store.text(work, "createDate") : time;
    }

    /** An absent (or 0) filter matches every row. */
    private static boolean matches(JsonObject work, String field, String value) {
        return value.isEmpty() || value.equals("0") || value.equals(Store.text(work, field));
    }

    private static List<JsonObject> pics(JsonObject work) {
        return objects(work, "pics");
    }

    private static List<JsonObject> grows(JsonObject work) {
        return objects(work, "grows");
    }

    private static boolean hasGrow(JsonObject work, String growStatus) {
        for (JsonObject grow : grows(work)) {
            if (Store.text(grow, "growStatus").equals(growStatus)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> objects(JsonObject work, String field) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement element = work.get(field);
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    /** Newest photos first. */
    private static List<JsonObject> byPicTime(List<JsonObject> works) {
        works.sort(Comparator.comparing((JsonObject work) -> {
            String latest = "";
            for (JsonObject pic : pics(work)) {
                latest = Store.text(pic, "picTime").compareTo(latest) > 0 ? Store.text(pic, "picTime") : latest;
            }
            return latest;
        }).reversed());
        return works;
    }

    /**
     * A list row of an order: its fields with workId for id, an assigned patrol as type 5, and the
     * times the rows print (dispatched, required, done or collected).
     */
    private static JsonObject row(JsonObject work) {
        JsonObject row = Store.copy(work);
        row.add("workId", work.get("id"));
        if (Store.text(work, "type").equals("4") && Store.text(work, "patrolOrderType").equals("5")) {
            row.addProperty("type", 5);
        }
        if (Store.text(row, "paiDanTime").isEmpty()) {
            row.addProperty("paiDanTime", Store.text(work, "createDate"));
        }
        if (Store.text(row, "yaoQiuZhiXinTime").isEmpty()) {
            row.addProperty("yaoQiuZhiXinTime", Store.text(work, "requiredExcuteTime"));
        }
        if (Store.text(work, "type").equals("6") && Store.text(row, "caiJiTime").isEmpty()) {
            row.addProperty("caiJiTime", Store.text(work, "acquisitionDate"));
        }
        if (Store.text(row, "shiJiZhiXinTime").isEmpty()) {
            String done = Store.text(work, "type").equals("6") ? Store.text(work, "acquisitionDate") : Store.text(work, "realExcuteTime");
            row.addProperty("shiJiZhiXinTime", done.isEmpty() ? Store.text(work, "excuteTime") : done);
        }
        return row;
    }

    private static JsonObject farm(Map<String, JsonObject> farms, JsonObject work, String listField) {
        return farms.computeIfAbsent(Store.text(work, "farmId"), id -> {
            JsonObject row = new JsonObject();
            row.add("farmId", work.get("farmId"));
            row.add("farmName", work.get("farmName"));
            row.add("realWeather", work.get("weather"));
            row.addProperty("totalNum", 0);
            row.add(listField, new JsonArray());
            return row;
        });
    }
}
