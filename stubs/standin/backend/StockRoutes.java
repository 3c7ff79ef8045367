/*
 * Part of the stand-in backend (see BackendServer): harvest records, the produce store and its
 * stock (tables of data-stock.json: stockLevels, productUnits, harvestRecords, stockGrades,
 * stockChanges; farms and farmLands come from data-sign.json, planLands from data-plan.json, the
 * crops from the one catalogue, Crops). The last harvest record of a user, saving one, crop levels and units, the
 * harvests waiting to be put into store and their confirmation, the stock per crop, unit and grade,
 * its corrections and their history.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StockRoutes {
    private StockRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // ---- harvest records ----
        server.route("/work/harvest/harvestRecord/getHarvestRecordByLoginIdLast", request -> {
            JsonObject last = null;
            for (JsonObject row : store.rows("harvestRecords", row -> Store.text(row, "userId").equals(Store.text(request.user, "id")))) {
                if (last == null || Store.text(row, "harvestTime").compareTo(Store.text(last, "harvestTime")) >= 0) {
                    last = row;
                }
            }
            return BackendServer.ok(last == null ? null : lastRecord(store, last));
        });
        server.route("/work/harvest/harvestRecord/saveOrUpdateHarvestRecord", request -> {
            JsonObject sent = JsonParser.parseString(request.param("harvestRecord")).getAsJsonObject();
            if (Store.text(sent, "farmId").isEmpty() || Store.text(sent, "cropInfoId").isEmpty()
                    || number(Store.text(sent, "harvestQuatity")).signum() <= 0) {
                return BackendServer.fail(1, "采收信息不完整");
            }
            JsonObject row = sent.deepCopy();
            row.remove("id");
            row.addProperty("userId", Store.text(request.user, "id"));
            row.addProperty("companyId", Store.text(request.user, "companyId"));
            row.addProperty("imported", false);
            // The record is also the type-7 work order of the day's work lists, under the same id.
            JsonObject work = harvestWork(store, row);
            store.insert("works", work);
            row.add("id", work.get("id"));
            store.insert("harvestRecords", row);
            return BackendServer.ok(row.get("id").getAsInt());
        });
        // Reading a weighbridge ticket needs OCR, which no served package offers here: the stand-in
        // keeps the photo and answers that it could not be read, so the weights are typed in.
        server.route("/work/harvest/harvestRecord/ScanningPoundSheet", request -> {
            for (Request.Part part : request.files) {
                server.saveFile(part.fileName, part.content);
            }
            return BackendServer.fail(1, "磅单未能识别，请手动填写");
        });
        server.route("/work/harvest/harvestRecord/getCropLevel", request -> {
            List<JsonObject> levels = new ArrayList<>();
            for (JsonObject level : store.rows("stockLevels", row -> Store.text(row, "cropId").equals(request.param("cropId"))
                    && (request.param("cropTypeId").isEmpty() || Store.text(row, "cropTypeId").equals(request.param("cropTypeId"))))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "description", "unitName"}) {
                    row.add(field, level.get(field));
                }
                levels.add(row);
            }
            return BackendServer.ok(levels);
        });
        server.route("/work/harvest/harvestRecord/saveCropInfoLevel", request -> {
            JsonObject sent = JsonParser.parseString(request.param("baseCategoryLevel")).getAsJsonObject();
            String name = Store.text(sent, "name").trim();
            if (name.isEmpty()) {
                return BackendServer.fail(1, "请输入等级名称");
            }
            for (JsonObject level : store.rows("stockLevels", row -> Store.text(row, "cropId").equals(Store.text(sent, "cropInfoId")))) {
                if (Store.text(level, "name").equals(name) && Store.text(level, "cropTypeId").equals(Store.text(sent, "cropTypeId"))) {
                    return BackendServer.fail(1, "该等级已存在");
                }
            }
            JsonObject row = new JsonObject();
            row.add("cropId", sent.get("cropInfoId"));
            row.add("cropTypeId", sent.get("cropTypeId"));
            row.addProperty("name", name);
            row.addProperty("description", Store.text(sent, "description"));
            store.insert("stockLevels", row);
            return BackendServer.ok(null);
        });
        BackendServer.Handler units = server.handlerOf("/work/app/common/work/getUnitByProductAndModel");
        server.route("/work/app/common/work/getUnitByProductAndModel", request -> {
            List<JsonObject> rows = store.rows("productUnits", row -> Store.text(row, "module").equals(request.param("module"))
                    && Store.text(row, "product").equals(request.param("product")));
            if (rows.isEmpty() && units != null) {
                return units.handle(request);
            }
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject unit : rows) {
                data.add(idName(unit.get("id").getAsInt(), "unitName", Store.text(unit, "unitName")));
            }
            return BackendServer.ok(data);
        });

        BackendServer.Handler workList = server.handlerOf("/work/app/work/getWorkList");
        server.route("/work/app/work/getWorkList", request -> {
            if (!request.param("type").equals("7")) {
                return workList != null ? workList.handle(request) : BackendServer.fail(404, "no such call");
            }
            List<JsonObject> harvests = store.rows("harvestRecords", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")));
            harvests.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "harvestTime")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject harvest : Store.page(harvests, request.intParam("page", 1), request.intParam("pageSize", 10))) {
                JsonObject crop = crop(store, Store.text(harvest, "cropInfoId"));
                JsonObject row = new JsonObject();
                row.add("workId", harvest.get("id"));
                row.addProperty("type", 7);
                row.addProperty("userName", Store.text(store.find("users", "id", Store.text(harvest, "userId")), "name"));
                row.addProperty("farmName", Store.text(store.find("farms", "id", Store.text(harvest, "farmId")), "name"));
                row.addProperty("landName", landName(store, Store.text(harvest, "landId")));
                row.addProperty("catParentName", Store.text(crop, "catalogName"));
                row.addProperty("catSubName", Store.text(crop, "categoryName"));
                row.addProperty("real_excute_amount", Store.text(harvest, "harvestQuatity"));
                row.addProperty("excuteUnitName", unitName(store, Store.text(harvest, "unitId")));
                row.addProperty("shiJiZhiXinTime", Store.text(harvest, "harvestTime"));
                row.addProperty("status", "COMPLETED");
                row.addProperty("executorId", Store.text(harvest, "userId"));
                row.addProperty("createBy", Store.text(harvest, "userId"));
                row.add("grows", new JsonArray());
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", harvests.size());
            data.add("rows", rows);
            return BackendServer.ok(data);
        });
        // The detail of a harvest (type 7) is its record's.
        BackendServer.Handler workDetails = server.handlerOf("/work/app/work/getWorkDetails");
        server.route("/work/app/work/getWorkDetails", request -> {
            if (!request.param("workType").equals("7")) {
                return workDetails != null ? workDetails.handle(request) : BackendServer.fail(1, "工单不存在");
            }
            JsonObject record = store.find("harvestRecords", "id", request.param("workId"));
            if (record == null || !Store.text(record, "companyId").equals(Store.text(request.user, "companyId"))) {
                return BackendServer.fail(1, "工单不存在");
            }
            JsonObject work = harvestWork(store, record);
            work.add("id", record.get("id"));
            return BackendServer.ok(work);
        });

        // ---- harvests waiting to be put into store ----
        server.route("/work/appCropImport/getHarvestImportRecordCount", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", waiting(store, request, "").size());
            return BackendServer.ok(data);
        });
        server.route("/work/appCropImport/getHarvestImportRecord", request -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject record : waiting(store, request, request.param("condition"))) {
                data.add(waitingRow(store, record));
            }
            return BackendServer.ok(data);
        });
        server.route("/work/appCropImport/updateImportRecord", request -> {
            JsonObject sent = JsonParser.parseString(request.param("appCrop")).getAsJsonObject();
            JsonObject record = store.find("harvestRecords", "id", Store.text(sent, "id"));
            if (record == null || !Store.text(record, "companyId").equals(Store.text(request.user, "companyId"))
                    || record.get("imported").getAsBoolean()) {
                return BackendServer.fail(1, "该采收记录不存在或已入库");
            }
            BigDecimal amount = number(Store.text(sent, "harvestQuatity"));
            if (amount.signum() <= 0) {
                return BackendServer.fail(1, "请输入净重");
            }
            for (String field : new String[]{"grossWeight", "tare", "decimationRate", "harvestQuatity"}) {
                record.addProperty("in" + Character.toUpperCase(field.charAt(0)) + field.substring(1), Store.text(sent, field));
            }
            record.addProperty("imported", true);
            record.addProperty("importDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            JsonObject crop = crop(store, Store.text(record, "cropInfoId"));
            JsonObject grade = grade(store, Store.text(crop, "categoryId"), Store.text(record, "unitId"), Store.text(record, "categoryLevelId"));
            if (grade == null) {
                grade = new JsonObject();
                grade.addProperty("companyId", Store.text(record, "companyId"));
                grade.add("categoryId", crop.get("categoryId"));
                grade.add("unitId", record.get("unitId"));
                grade.add("levelId", record.get("categoryLevelId"));
                grade.addProperty("stock", "0");
                store.insert("stockGrades", grade);
            }
            grade.addProperty("stock", number(Store.text(grade, "stock")).add(amount).stripTrailingZeros().toPlainString());
            return BackendServer.ok(null);
        });

        // ---- stock ----
        server.route("/work/harvest/harvestDetail/getStockCrop", request -> {
            Map<String, JsonObject> crops = new LinkedHashMap<>();
            for (JsonObject grade : grades(store, request)) {
                if (request.param("stu").isEmpty() && number(Store.text(grade, "stock")).signum() <= 0) {
                    continue;
                }
                JsonObject crop = crops.computeIfAbsent(Store.text(grade, "categoryId"), id -> {
                    JsonObject row = new JsonObject();
                    row.add("categroyId", grade.get("categoryId"));
                    row.addProperty("categoryName", categoryName(store, id));
                    row.add("units", new JsonArray());
                    return row;
                });
                JsonObject unit = new JsonObject();
                unit.add("unitId", grade.get("unitId"));
                unit.addProperty("unitName", unitName(store, Store.text(grade, "unitId")));
                if (!crop.getAsJsonArray("units").contains(unit)) {
                    crop.getAsJsonArray("units").add(unit);
                }
            }
            return BackendServer.ok(new ArrayList<>(crops.values()));
        });
        server.route("/work/appCropExport/getExportRecordCropNum", request -> {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject grade : grades(store, request)) {
                total = total.add(number(Store.text(grade, "stock")).max(BigDecimal.ZERO));
            }
            return BackendServer.ok(total.setScale(0, BigDecimal.ROUND_CEILING).intValue());
        });
        server.route("/work/harvest/harvestDetail/getCropDetail", request -> {
            Map<String, JsonObject> crops = new LinkedHashMap<>();
            for (JsonObject grade : grades(store, request)) {
                if (!request.param("categoryId").isEmpty() && !Store.text(grade, "categoryId").equals(request.param("categoryId"))
                        || !request.param("unitId").isEmpty() && !Store.text(grade, "unitId").equals(request.param("unitId"))) {
                    continue;
                }
                JsonObject crop = crops.computeIfAbsent(Store.text(grade, "categoryId") + "_" + Store.text(grade, "unitId"), key -> {
                    JsonObject row = new JsonObject();
                    JsonObject info = cropByCategory(store, Store.text(grade, "categoryId"));
                    row.addProperty("typeName", Store.text(info, "catalogName"));
                    row.addProperty("categoryName", Store.text(info, "categoryName"));
                    row.addProperty("unitName", unitName(store, Store.text(grade, "unitId")));
                    row.add("harvestGradeDtos", new JsonArray());
                    return row;
                });
                JsonObject dto = new JsonObject();
                dto.add("id", grade.get("id"));
                dto.addProperty("gradeName", levelName(store, Store.text(grade, "levelId")));
                dto.addProperty("stock", Store.text(grade, "stock"));
                crop.getAsJsonArray("harvestGradeDtos").add(dto);
            }
            return BackendServer.ok(new ArrayList<>(crops.values()));
        });
        server.route("/work/harvest/harvestDetail/modifyDetail", request -> {
            JsonObject grade = store.find("stockGrades", "id", request.param("id"));
            if (grade == null || !Store.text(grade, "companyId").equals(Store.text(request.user, "companyId"))) {
                return BackendServer.fail(1, "库存不存在");
            }
            BigDecimal after;
            try {
                after = new BigDecimal(request.param("stock").trim());
            } catch (NumberFormatException e) {
                return BackendServer.fail(1, "库存格式错误");
            }
            BigDecimal before = number(Store.text(grade, "stock"));
            JsonObject info = cropByCategory(store, Store.text(grade, "categoryId"));
            JsonObject change = new JsonObject();
            change.addProperty("companyId", Store.text(grade, "companyId"));
            change.add("categoryId", grade.get("categoryId"));
            change.add("unitId", grade.get("unitId"));
            change.addProperty("updateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            change.addProperty("typeName", Store.text(info, "catalogName"));
            change.addProperty("categoryName", Store.text(info, "categoryName"));
            change.addProperty("beforeStock", before.stripTrailingZeros().toPlainString());
            change.addProperty("afterStock", after.stripTrailingZeros().toPlainString());
            change.addProperty("unitName", unitName(store, Store.text(grade, "unitId")));
            change.addProperty("gradeName", levelName(store, Store.text(grade, "levelId")));
            change.addProperty("diff", after.subtract(before).doubleValue());
            change.addProperty("name", Store.text(request.user, "name"));
            store.insert("stockChanges", change);
            grade.addProperty("stock", after.stripTrailingZeros().toPlainString());
            return BackendServer.ok(null);
        });
        server.route("/work/appCropExport/getExportRecordCropLevel", request -> {
            List<JsonObject> levels = new ArrayList<>();
            for (JsonObject grade : grades(store, request)) {
                if (Store.text(grade, "categoryId").equals(request.param("cropId")) && number(Store.text(grade, "stock")).signum() > 0) {
                    JsonObject level = idName(grade.get("levelId").getAsInt(), "name", levelName(store, Store.text(grade, "levelId")));
                    if (!levels.contains(level)) {
                        levels.add(level);
                    }
                }
            }
            return BackendServer.ok(levels);
        });
        server.route("/work/appCropExport/getExportRecordCropUnit", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject grade : grades(store, request)) {
                if (Store.text(grade, "categoryId").equals(request.param("cropId")) && Store.text(grade, "levelId").equals(request.param("levelId"))
                        && number(Store.text(grade, "stock")).signum() > 0) {
                    JsonObject unit = idName(grade.get("unitId").getAsInt(), "unitName", unitName(store, Store.text(grade, "unitId")));
                    if (!found.contains(unit)) {
                        found.add(unit);
                    }
                }
            }
            return BackendServer.ok(found);
        });
        server.route("/work/appCropExport/getExportRecordCrop", request -> {
            // The crops that stock can be kept for, under their catalogs (the crop chooser's two columns).
            return BackendServer.ok(Crops.tree(store, crop -> true));
        });
        server.route("/work/appCropExport/getExportRecordCropType", request -> {
            // The crop types (1 commodity, 2 seed, 3 no-sale) that the crop's levels are kept under.
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject level : store.rows("stockLevels", row -> Store.text(row, "cropId").equals(request.param("cropId")))) {
                JsonObject type = new JsonObject();
                type.add("id", level.get("cropTypeId"));
                if (level.get("cropTypeId").getAsInt() > 0 && !types.contains(type)) {
                    types.add(type);
                }
            }
            return BackendServer.ok(types);
        });
        server.route("/work/appCropImport/getImportRecordLast", request -> BackendServer.ok(lastStockRecord(store, request, "xzrk")));
        server.route("/work/appCropExport/getExportRecordLast", request -> BackendServer.ok(lastStockRecord(store, request, "ck")));
        server.route("/work/appCropImport/saveOrUpdateImportRecord", request -> saveStockRecord(store, request, "xzrk"));
        server.route("/work/appCropExport/saveOrUpdateExportRecord", request -> saveStockRecord(store, request, "ck"));
        server.route("/work/harvest/harvestModifyRecord/comeOrOutDetail", request -> {
            String companyId = Store.text(request.user, "companyId");
            JsonObject data = new JsonObject();
            if (request.param("label").equals("csrk")) {
                JsonObject harvest = store.find("harvestRecords", "id", request.param("id"));
                if (harvest == null || !Store.text(harvest, "companyId").equals(companyId)) {
                    return BackendServer.fail(1, "记录不存在");
                }
                JsonObject row = waitingRow(store, harvest);
                data.addProperty("cropId", Integer.parseInt(Store.text(crop(store, Store.text(harvest, "cropInfoId")), "categoryId")));
                data.addProperty("cropName", Store.text(row, "categoryName"));
                data.addProperty("date", Store.text(harvest, "importDate"));
                data.addProperty("gradeName", Store.text(row, "levelName"));
                data.addProperty("unitName", Store.text(row, "unitName"));
                data.add("typeId", row.get("typeId"));
                data.addProperty("numberPlate", Store.text(harvest, "numberPlate"));
                for (String field : new String[]{"GrossWeight", "Tare", "DecimationRate", "HarvestQuatity"}) {
                    data.addProperty(Character.toLowerCase(field.charAt(0)) + field.substring(1), Store.text(harvest, "in" + field));
                }
                data.addProperty("remark", Store.text(harvest, "remark"));
                data.add("urls", new JsonArray());
                return BackendServer.ok(data);
            }
            JsonObject stock = store.find("stockRecords", "id", request.param("id"));
            if (stock == null || !Store.text(stock, "companyId").equals(companyId) || !Store.text(stock, "label").equals(request.param("label"))) {
                return BackendServer.fail(1, "记录不存在");
            }
            data.add("cropId", stock.get("categoryId"));
            data.addProperty("cropName", categoryName(store, Store.text(stock, "categoryId")));
            data.addProperty("date", Store.text(stock, "date"));
            data.addProperty("gradeName", levelName(store, Store.text(stock, "levelId")));
            data.addProperty("unitName", unitName(store, Store.text(stock, "unitId")));
            data.addProperty("typeId", stock.has("typeId") ? stock.get("typeId").getAsInt() : 0);
            for (String field : new String[]{"grossWeight", "tare", "decimationRate", "harvestQuatity", "numberPlate", "price", "remark"}) {
                data.addProperty(field, Store.text(stock, field));
            }
            data.add("urls", stock.has("pics") ? stock.get("pics") : new JsonArray());
            return BackendServer.ok(data);
        });
        server.route("/work/appCropImport/upload", request -> {
            List<String> urls = new ArrayList<>();
            for (Request.Part part : request.files) {
                urls.add(server.saveFile(part.fileName, part.content));
            }
            return urls.isEmpty() ? BackendServer.fail(1, "没有图片") : BackendServer.ok(urls);
        });
        server.route("/work/harvest/harvestModifyRecord/comeOrOutRecords", request -> {
            String start = request.param("startDate");
            String end = request.param("endDate");
            List<JsonObject> records = new ArrayList<>();
            BigDecimal in = BigDecimal.ZERO;
            BigDecimal out = BigDecimal.ZERO;
            for (JsonObject harvest : store.rows("harvestRecords", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId"))
                    && row.get("imported").getAsBoolean())) {
                JsonObject crop = crop(store, Store.text(harvest, "cropInfoId"));
                String date = Store.text(harvest, "importDate");
                if (!Store.text(crop, "categoryId").equals(request.param("categoryId")) || !Store.text(harvest, "unitId").equals(request.param("unitId"))
                        || date.compareTo(start) < 0 || date.compareTo(end) > 0) {
                    continue;
                }
                JsonObject row = waitingRow(store, harvest);
                JsonObject record = new JsonObject();
                record.add("id", harvest.get("id"));
                record.addProperty("label", "csrk");
                record.addProperty("date", date);
                record.addProperty("farmName", Store.text(row, "farmName"));
                record.addProperty("landName", Store.text(row, "landName"));
                record.addProperty("cropName", Store.text(row, "categoryName"));
                record.addProperty("gradeName", Store.text(row, "levelName"));
                record.addProperty("numberPlate", Store.text(row, "numberPlate"));
                record.add("typeId", row.get("typeId"));
                record.addProperty("typeName", Store.text(row, "typeName"));
                record.addProperty("unitName", Store.text(row, "unitName"));
                for (String field : new String[]{"GrossWeight", "Tare", "DecimationRate", "HarvestQuatity"}) {
                    String name = Character.toLowerCase(field.charAt(0)) + field.substring(1);
                    record.addProperty("c" + field, Store.text(harvest, name));
                    record.addProperty("r" + field, Store.text(harvest, "in" + field));
                }
                in = in.add(number(Store.text(harvest, "inHarvestQuatity")));
                records.add(record);
            }
            for (JsonObject stock : store.rows("stockRecords", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId"))
                    && Store.text(row, "categoryId").equals(request.param("categoryId")) && Store.text(row, "unitId").equals(request.param("unitId"))
                    && Store.text(row, "date").compareTo(start) >= 0 && Store.text(row, "date").compareTo(end) <= 0)) {
                JsonObject record = Store.copy(stock);
                record.addProperty("cropName", categoryName(store, Store.text(stock, "categoryId")));
                record.addProperty("gradeName", levelName(store, Store.text(stock, "levelId")));
                record.addProperty("unitName", unitName(store, Store.text(stock, "unitId")));
                boolean isIn = Store.text(stock, "label").equals("xzrk");
                if (isIn) {
                    for (String field : new String[]{"GrossWeight", "Tare", "DecimationRate", "HarvestQuatity"}) {
                        record.addProperty("r" + field, Store.text(stock, Character.toLowerCase(field.charAt(0)) + field.substring(1)));
                    }
                    in = in.add(number(Store.text(stock, "harvestQuatity")));
                } else {
                    out = out.add(number(Store.text(stock, "harvestQuatity")));
                }
                records.add(record);
            }
            records.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "date")).reversed());
            JsonObject statistics = new JsonObject();
            statistics.addProperty("rStock", in.stripTrailingZeros().toPlainString());
            statistics.addProperty("cStock", out.stripTrailingZeros().toPlainString());
            JsonObject data = new JsonObject();
            data.add("statistics", statistics);
            JsonArray list = new JsonArray();
            records.forEach(list::add);
            data.add("records", list);
            return BackendServer.ok(data);
        });
        both(server, "/analyse//harvest/imExport/countCorpUnit", request -> BackendServer.ok(movedCrops(store, request, false)));
        both(server, "/analyse//harvest/imExport/priceCorpUnit", request -> BackendServer.ok(movedCrops(store, request, true)));
        both(server, "/analyse//harvest/imExport/countStatis", request -> {
            Map<String, BigDecimal[]> days = new java.util.TreeMap<>();
            BigDecimal in = BigDecimal.ZERO;
            BigDecimal out = BigDecimal.ZERO;
            for (JsonObject move : movements(store, request)) {
                if (!Store.text(move, "categoryId").equals(request.param("categoryId")) || !Store.text(move, "unitId").equals(request.param("unitId"))
                        || !inRange(Store.text(move, "date"), request)) {
                    continue;
                }
                BigDecimal[] day = days.computeIfAbsent(Store.text(move, "date"), d -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                BigDecimal amount = number(Store.text(move, "amount"));
                if (Store.text(move, "label").equals("ck")) {
                    day[1] = day[1].add(amount);
                    out = out.add(amount);
                } else {
                    day[0] = day[0].add(amount);
                    in = in.add(amount);
                }
            }
            BigDecimal stock = BigDecimal.ZERO;
            for (JsonObject grade : grades(store, request)) {
                if (Store.text(grade, "categoryId").equals(request.param("categoryId")) && Store.text(grade, "unitId").equals(request.param("unitId"))) {
                    stock = stock.add(number(Store.text(grade, "stock")));
                }
            }
            JsonArray details = new JsonArray();
            for (Map.Entry<String, BigDecimal[]> day : days.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("day", day.getKey());
                row.addProperty("importCounts", plain(day.getValue()[0]));
                row.addProperty("exportCounts", plain(day.getValue()[1]));
                details.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("stockCounts", plain(stock));
            data.addProperty("importCounts", plain(in));
            data.addProperty("exportCounts", plain(out));
            data.add("details", details);
            return BackendServer.ok(data);
        });
        both(server, "/analyse//harvest/imExport/priceStatis", request -> {
            BigDecimal top = null;
            BigDecimal low = null;
            Map<String, JsonObject> days = new java.util.TreeMap<>();
            for (JsonObject move : movements(store, request)) {
                if (!Store.text(move, "label").equals("ck") || Store.text(move, "price").isEmpty()
                        || !Store.text(move, "categoryId").equals(request.param("categoryId")) || !Store.text(move, "unitId").equals(request.param("unitId"))
                        || !inRange(Store.text(move, "date"), request)) {
                    continue;
                }
                BigDecimal price = number(Store.text(move, "price"));
                top = top == null ? price : top.max(price);
                low = low == null ? price : low.min(price);
                JsonObject day = days.computeIfAbsent(Store.text(move, "date"), d -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("day", d);
                    row.add("priceDetails", new JsonArray());
                    return row;
                });
                JsonObject detail = new JsonObject();
                detail.addProperty("day", Store.text(move, "date"));
                detail.addProperty("price", plain(price));
                detail.addProperty("priceType", Store.text(move, "levelName"));
                day.getAsJsonArray("priceDetails").add(detail);
                BigDecimal highest = number(Store.text(day, "price")).max(price);
                day.addProperty("price", plain(highest));
            }
            JsonObject data = new JsonObject();
            data.addProperty("topPrice", top == null ? "0" : plain(top));
            data.addProperty("lowPrice", low == null ? "0" : plain(low));
            JsonArray details = new JsonArray();
            days.values().forEach(details::add);
            data.add("details", details);
            return BackendServer.ok(data);
        });
        server.route("/work/harvest/harvestModifyRecord/getRecords", request -> {
            List<JsonObject> rows = store.rows("stockChanges", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId"))
                    && Store.text(row, "categoryId").equals(request.param("categoryId"))
                    && Store.text(row, "unitId").equals(request.param("unitId")));
            rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "updateDate")).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject row : Store.page(rows, request.intParam("page", 1), request.intParam("pageSize", 10))) {
                page.add(Store.copy(row));
            }
            JsonObject data = new JsonObject();
            data.add("rows", page);
            data.addProperty("total", rows.size());
            return BackendServer.ok(data);
        });
    }

    /** Registers a path with "//" also in the single-slash form the app's URL rewriting sends. */
    private static void both(BackendServer server, String path, BackendServer.Handler handler) {
        server.route(path, handler);
        server.route(path.replace("//", "/"), handler);
    }

    /** Every stock movement of the user's company: {label, categoryId, unitId, date, amount, price, levelName}. */
    private static List<JsonObject> movements(Store store, Request request) {
        String companyId = Store.text(request.user, "companyId");
        List<JsonObject> moves = new ArrayList<>();
        for (JsonObject harvest : store.rows("harvestRecords", row -> Store.text(row, "companyId").equals(companyId) && row.get("imported").getAsBoolean())) {
            JsonObject move = new JsonObject();
            move.addProperty("label", "csrk");
            move.addProperty("categoryId", Store.text(crop(store, Store.text(harvest, "cropInfoId")), "categoryId"));
            move.addProperty("unitId", Store.text(harvest, "unitId"));
            move.addProperty("date", Store.text(harvest, "importDate"));
            move.addProperty("amount", Store.text(harvest, "inHarvestQuatity"));
            moves.add(move);
        }
        for (JsonObject stock : store.rows("stockRecords", row -> Store.text(row, "companyId").equals(companyId))) {
            JsonObject move = new JsonObject();
            move.addProperty("label", Store.text(stock, "label"));
            move.addProperty("categoryId", Store.text(stock, "categoryId"));
            move.addProperty("unitId", Store.text(stock, "unitId"));
            move.addProperty("date", Store.text(stock, "date"));
            move.addProperty("amount", Store.text(stock, "harvestQuatity"));
            move.addProperty("price", Store.text(stock, "price"));
            move.addProperty("levelName", levelName(store, Store.text(stock, "levelId")));
            moves.add(move);
        }
        return moves;
    }

    /** The crops (by catalog, then category with its units) that have movements; priced: only sales with a price. */
    private static List<JsonObject> movedCrops(Store store, Request request, boolean priced) {
        Map<String, JsonObject> catalogs = new LinkedHashMap<>();
        for (JsonObject move : movements(store, request)) {
            if (priced && (!Store.text(move, "label").equals("ck") || Store.text(move, "price").isEmpty())) {
                continue;
            }
            JsonObject crop = cropByCategory(store, Store.text(move, "categoryId"));
            JsonObject catalog = catalogs.computeIfAbsent(Store.text(crop, "catalogId"), id -> {
                JsonObject row = new JsonObject();
                row.addProperty("cropName", Store.text(crop, "catalogName"));
                row.add("subs", new JsonArray());
                return row;
            });
            JsonObject sub = null;
            for (JsonElement element : catalog.getAsJsonArray("subs")) {
                if (Store.text(element.getAsJsonObject(), "cropId").equals(Store.text(move, "categoryId"))) {
                    sub = element.getAsJsonObject();
                }
            }
            if (sub == null) {
                sub = new JsonObject();
                sub.addProperty("cropId", Integer.parseInt(Store.text(move, "categoryId")));
                sub.addProperty("cropName", Store.text(crop, "categoryName"));
                sub.add("units", new JsonArray());
                catalog.getAsJsonArray("subs").add(sub);
            }
            JsonObject unit = new JsonObject();
            unit.addProperty("unitId", Integer.parseInt(Store.text(move, "unitId")));
            unit.addProperty("unitName", unitName(store, Store.text(move, "unitId")));
            if (!sub.getAsJsonArray("units").contains(unit)) {
                sub.getAsJsonArray("units").add(unit);
            }
        }
        return new ArrayList<>(catalogs.values());
    }

    private static boolean inRange(String date, Request request) {
        return (request.param("startDate").isEmpty() || date.compareTo(request.param("startDate")) >= 0)
                && (request.param("endDate").isEmpty() || date.compareTo(request.param("endDate")) <= 0);
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /** The OiLibDefaultBean data of the company's newest in ("xzrk") or out ("ck") record, or null. */
    private static JsonObject lastStockRecord(Store store, Request request, String label) {
        JsonObject last = null;
        for (JsonObject row : store.rows("stockRecords", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId"))
                && Store.text(row, "label").equals(label))) {
            if (last == null || Store.text(row, "date").compareTo(Store.text(last, "date")) >= 0) {
                last = row;
            }
        }
        if (last == null) {
            return null;
        }
        JsonObject crop = cropByCategory(store, Store.text(last, "categoryId"));
        JsonObject data = new JsonObject();
        data.add("catalogId", crop == null ? null : crop.get("catalogId"));
        data.addProperty("catalogName", Store.text(crop, "catalogName"));
        data.add("categoryId", last.get("categoryId"));
        data.addProperty("categoryName", Store.text(crop, "categoryName"));
        data.add("cropInfoId", crop == null ? null : crop.get("bciId"));
        data.add("categoryLevelId", last.get("levelId"));
        data.addProperty("categoryLevelName", levelName(store, Store.text(last, "levelId")));
        data.add("unitId", last.get("unitId"));
        data.addProperty("unitName", unitName(store, Store.text(last, "unitId")));
        data.addProperty("cropTypeId", last.has("typeId") ? last.get("typeId").getAsInt() : 0);
        data.addProperty("decimationRate", Store.text(last, "decimationRate"));
        return data;
    }

    /** Saves an in ("xzrk") or out ("ck") record sent as OiLibCommitMoudle JSON and moves the stock of its grade. */
    private static Object saveStockRecord(Store store, Request request, String label) {
        JsonObject sent = JsonParser.parseString(request.param("appCrop")).getAsJsonObject();
        BigDecimal amount = number(Store.text(sent, "harvestQuatity"));
        if (Store.text(sent, "categoryId").isEmpty() || amount.signum() <= 0) {
            return BackendServer.fail(1, "请选择作物并输入数量");
        }
        String companyId = Store.text(request.user, "companyId");
        JsonObject grade = null;
        for (JsonObject row : store.rows("stockGrades", row -> Store.text(row, "companyId").equals(companyId))) {
            if (Store.text(row, "categoryId").equals(Store.text(sent, "categoryId")) && Store.text(row, "unitId").equals(Store.text(sent, "unitId"))
                    && Store.text(row, "levelId").equals(Store.text(sent, "categoryLevelId"))) {
                grade = row;
            }
        }
        BigDecimal stock = grade == null ? BigDecimal.ZERO : number(Store.text(grade, "stock"));
        if (label.equals("ck") && stock.compareTo(amount) < 0) {
            return BackendServer.fail(1, "库存不足，当前库存" + stock.stripTrailingZeros().toPlainString());
        }
        if (grade == null) {
            grade = new JsonObject();
            grade.addProperty("companyId", companyId);
            grade.add("categoryId", sent.get("categoryId"));
            grade.add("unitId", sent.get("unitId"));
            grade.add("levelId", sent.get("categoryLevelId"));
            store.insert("stockGrades", grade);
        }
        grade.addProperty("stock", (label.equals("ck") ? stock.subtract(amount) : stock.add(amount)).stripTrailingZeros().toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("companyId", companyId);
        row.addProperty("label", label);
        row.add("categoryId", sent.get("categoryId"));
        row.add("unitId", sent.get("unitId"));
        row.add("levelId", sent.get("categoryLevelId"));
        row.addProperty("date", Store.text(sent, "harvestTime").split(" ")[0]);
        row.addProperty("typeId", sent.has("typeId") ? sent.get("typeId").getAsInt() : 0);
        for (String field : new String[]{"typeName", "harvestQuatity", "grossWeight", "tare", "decimationRate", "numberPlate", "price", "remark"}) {
            row.addProperty(field, Store.text(sent, field));
        }
        row.add("pics", sent.has("pics") ? sent.get("pics") : new JsonArray());
        store.insert("stockRecords", row);
        String number = (label.equals("ck") ? "CK" : "RK") + row.get("date").getAsString().replace("-", "") + row.get("id").getAsString();
        row.addProperty(label.equals("ck") ? "deliveryForm" : "batchNumber", number);
        if (label.equals("ck")) {
            row.addProperty("shipNumberPlate", Store.text(sent, "numberPlate"));
        }
        return BackendServer.ok(null);
    }

    /** The RecoveryBean data of a harvest record: its farm, land, crop, level and unit with their names. */
    private static JsonObject lastRecord(Store store, JsonObject record) {
        JsonObject crop = crop(store, Store.text(record, "cropInfoId"));
        JsonObject data = new JsonObject();
        data.addProperty("farmName", Store.text(store.find("farms", "id", Store.text(record, "farmId")), "name"));
        data.addProperty("landName", landName(store, Store.text(record, "landId")));
        data.addProperty("unitName", unitName(store, Store.text(record, "unitId")));
        data.addProperty("levelName", levelName(store, Store.text(record, "categoryLevelId")));
        data.addProperty("catalogName", Store.text(crop, "catalogName"));
        data.addProperty("categoryName", Store.text(crop, "categoryName"));
        data.addProperty("bigCropName", Store.text(crop, "catalogName"));
        data.addProperty("smallCropName", Store.text(crop, "categoryName"));
        data.addProperty("cropCategoryName", levelName(store, Store.text(record, "categoryLevelId")));
        data.add("farmId", record.get("farmId"));
        data.add("landId", record.get("landId"));
        data.add("bciId", record.get("cropInfoId"));
        data.add("cropinfoId", record.get("cropInfoId"));
        data.add("catalogId", crop == null ? null : crop.get("catalogId"));
        data.add("cropBigId", crop == null ? null : crop.get("catalogId"));
        data.add("categoryId", crop == null ? null : crop.get("categoryId"));
        data.add("cropSmallId", crop == null ? null : crop.get("categoryId"));
        data.add("levelId", record.get("categoryLevelId"));
        data.add("cropCategoryId", record.get("categoryLevelId"));
        data.add("cropTypeId", record.get("cropTypeId"));
        data.add("unitId", record.get("unitId"));
        data.addProperty("harvestTime", Store.text(record, "harvestTime").split(" ")[0]);
        data.add("units", crop == null || !crop.has("units") ? new JsonArray() : crop.get("units"));
        return data;
    }

    /** A harvest record as the type-7 work order (NsjlDetailBean): its names, amounts, buyer or truck, photos. */
    private static JsonObject harvestWork(Store store, JsonObject record) {
        JsonObject work = lastRecord(store, record);
        work.addProperty("type", 7);
        work.addProperty("status", "COMPLETED");
        work.addProperty("proName", "采收");
        work.addProperty("land", Store.text(work, "landName"));
        work.addProperty("cropName", Store.text(work, "categoryName"));
        work.add("cropId", record.get("cropInfoId"));
        for (String field : new String[]{"harvestType", "harvestQuatity", "price", "clientName", "numberPlate", "driverName",
                "remark", "grossWeight", "tare", "decimationRate", "picUrls"}) {
            work.add(field, record.get(field));
        }
        work.add("harvestTime", record.get("harvestTime"));
        work.add("excuteTime", record.get("harvestTime"));
        work.add("remarks", record.get("remark"));
        String name = Store.text(store.find("users", "id", Store.text(record, "userId")), "name");
        work.addProperty("executorId", Store.text(record, "userId"));
        work.addProperty("executorName", name);
        work.addProperty("userName", name);
        JsonArray pics = new JsonArray();
        for (String url : Store.text(record, "picUrls").split(",")) {
            if (!url.isEmpty()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("picUrl", url);
                pic.add("picTime", record.get("harvestTime"));
                pics.add(pic);
            }
        }
        work.add("pics", pics);
        work.add("grows", new JsonArray());
        return work;
    }

    /** The in-store harvests of the user's company not yet put into store, matching the keyword. */
    private static List<JsonObject> waiting(Store store, Request request, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : store.rows("harvestRecords", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId"))
                && Store.text(row, "harvestType").equals("2") && !row.get("imported").getAsBoolean())) {
            JsonObject row = waitingRow(store, record);
            String text = Store.text(row, "farmName") + Store.text(row, "landName") + Store.text(row, "catalogName")
                    + Store.text(row, "categoryName") + Store.text(row, "numberPlate");
            if (keyword.trim().isEmpty() || text.contains(keyword.trim())) {
                rows.add(record);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "harvestTime")).reversed());
        return rows;
    }

    private static JsonObject waitingRow(Store store, JsonObject record) {
        JsonObject crop = crop(store, Store.text(record, "cropInfoId"));
        JsonObject row = new JsonObject();
        row.add("id", record.get("id"));
        row.addProperty("typeId", record.has("cropTypeId") ? record.get("cropTypeId").getAsInt() : 0);
        row.addProperty("typeName", Store.text(crop, "catalogName"));
        row.addProperty("harvestTime", Store.text(record, "harvestTime").split(" ")[0]);
        row.addProperty("numberPlate", Store.text(record, "numberPlate"));
        row.addProperty("farmName", Store.text(store.find("farms", "id", Store.text(record, "farmId")), "name"));
        row.addProperty("landName", landName(store, Store.text(record, "landId")));
        row.addProperty("catalogName", Store.text(crop, "catalogName"));
        row.addProperty("categoryName", Store.text(crop, "categoryName"));
        row.addProperty("levelName", levelName(store, Store.text(record, "categoryLevelId")));
        row.addProperty("unitName", unitName(store, Store.text(record, "unitId")));
        row.addProperty("orderGrossWeight", Store.text(record, "grossWeight"));
        row.addProperty("orderTare", Store.text(record, "tare"));
        row.addProperty("orderDecimationRate", Store.text(record, "decimationRate"));
        row.addProperty("orderHarvestQuatity", Store.text(record, "harvestQuatity"));
        row.addProperty("grossWeight", Store.text(record, "grossWeight"));
        row.addProperty("tare", Store.text(record, "tare"));
        row.addProperty("decimationRate", Store.text(record, "decimationRate"));
        row.addProperty("harvestQuatity", Store.text(record, "harvestQuatity"));
        return row;
    }

    private static List<JsonObject> grades(Store store, Request request) {
        return store.rows("stockGrades", row -> Store.text(row, "companyId").equals(Store.text(request.user, "companyId")));
    }

    private static JsonObject grade(Store store, String categoryId, String unitId, String levelId) {
        for (JsonObject row : store.rows("stockGrades")) {
            if (Store.text(row, "categoryId").equals(categoryId) && Store.text(row, "unitId").equals(unitId)
                    && Store.text(row, "levelId").equals(levelId)) {
                return row;
            }
        }
        return null;
    }

    /** The crop info (bciId) row: its catalog and category ids and names. */
    private static JsonObject crop(Store store, String bciId) {
        return Crops.find(store, "bciId", bciId);
    }

    private static JsonObject cropByCategory(Store store, String categoryId) {
        return Crops.find(store, "categoryId", categoryId);
    }

    private static String categoryName(Store store, String categoryId) {
        return Store.text(cropByCategory(store, categoryId), "categoryName");
    }

    private static String landName(Store store, String landId) {
        JsonObject land = store.find("farmLands", "id", landId);
        return Store.text(land != null ? land : store.find("planLands", "id", landId), "name");
    }

    private static String unitName(Store store, String unitId) {
        return Store.text(store.find("productUnits", "id", unitId), "unitName");
    }

    private static String levelName(Store store, String levelId) {
        return Store.text(store.find("stockLevels", "id", levelId), "name");
    }

    private static JsonObject idName(int id, String nameField, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty(nameField, name);
        return row;
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
