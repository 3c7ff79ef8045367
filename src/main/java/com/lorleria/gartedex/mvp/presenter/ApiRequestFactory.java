/*
 * Turns each presenter's request into a call on one shared Retrofit proxy of the ApiService
 * interface and returns the RxJava 1 Observable exactly as that call gives it. Every public method
 * goes through the private service() accessor, which builds the proxy from ApiClient's Retrofit on
 * first use and caches it in a static field, so all presenters share one instance. No method adds
 * parameters, schedulers, retries or error handling. Arguments go through in the order received,
 * and the subscribing presenter handles threads and results. Several ApiService methods are
 * overloaded; the overload is chosen here only by the number and types of the arguments passed.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.google.gson.JsonObject;
import com.lorleria.gartedex.base.ApiClient;
import com.lorleria.gartedex.base.ApiService;
import com.lorleria.gartedex.mvp.model.AddNewResourceBean;
import com.lorleria.gartedex.mvp.model.AdvBean;
import com.lorleria.gartedex.mvp.model.AreaCostDataBean;
import com.lorleria.gartedex.mvp.model.AreaCostTimeBean;
import com.lorleria.gartedex.mvp.model.AreaInputMoudle;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.BcchDetailBean;
import com.lorleria.gartedex.mvp.model.BcchListBean;
import com.lorleria.gartedex.mvp.model.BuyCellRecordBean;
import com.lorleria.gartedex.mvp.model.CamareMonthBean;
import com.lorleria.gartedex.mvp.model.CamarePhotoBean;
import com.lorleria.gartedex.mvp.model.CamareWeatherBean;
import com.lorleria.gartedex.mvp.model.CardAndUrlsAndDeviceInfoBean;
import com.lorleria.gartedex.mvp.model.CellBean;
import com.lorleria.gartedex.mvp.model.CharacterCompareBean;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;
import com.lorleria.gartedex.mvp.model.CheckResourceByNameBean;
import com.lorleria.gartedex.mvp.model.CheckResourceFromIDBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.ChukuOneBean;
import com.lorleria.gartedex.mvp.model.ChukuThreeBean;
import com.lorleria.gartedex.mvp.model.ChukuTwoBean;
import com.lorleria.gartedex.mvp.model.CodeBean;
import com.lorleria.gartedex.mvp.model.CodeLoginBean;
import com.lorleria.gartedex.mvp.model.ComeOrOutDetailBean;
import com.lorleria.gartedex.mvp.model.CommiyRecordBean;
import com.lorleria.gartedex.mvp.model.CommonPermissionBean;
import com.lorleria.gartedex.mvp.model.ContentsBean;
import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;
import com.lorleria.gartedex.mvp.model.CropGrawEnvirDataBean;
import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;
import com.lorleria.gartedex.mvp.model.CropLevelBean;
import com.lorleria.gartedex.mvp.model.CropMonitoringBean;
import com.lorleria.gartedex.mvp.model.CropgetResourceBean;
import com.lorleria.gartedex.mvp.model.DataCollectionBean;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.FarmListBean;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.lorleria.gartedex.mvp.model.FarmProgressBean;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;
import com.lorleria.gartedex.mvp.model.FeildDetailBean;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.GetPeriodBean;
import com.lorleria.gartedex.mvp.model.GropGrowingPhotoBean;
import com.lorleria.gartedex.mvp.model.HomeBannerBean;
import com.lorleria.gartedex.mvp.model.HomeRemindBean;
import com.lorleria.gartedex.mvp.model.IfIotBean;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.lorleria.gartedex.mvp.model.IotDetailDto;
import com.lorleria.gartedex.mvp.model.KuCunNumBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.LandChooseBean;
import com.lorleria.gartedex.mvp.model.LandPointsBean;
import com.lorleria.gartedex.mvp.model.LibCropBean;
import com.lorleria.gartedex.mvp.model.LibDetailBean;
import com.lorleria.gartedex.mvp.model.LivePathBean;
import com.lorleria.gartedex.mvp.model.LoginResult;
import com.lorleria.gartedex.mvp.model.MonitorBean;
import com.lorleria.gartedex.mvp.model.MyLandBean;
import com.lorleria.gartedex.mvp.model.NewMontiorBean;
import com.lorleria.gartedex.mvp.model.NoticeListBean;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;
import com.lorleria.gartedex.mvp.model.OiLibChangeRecordBean;
import com.lorleria.gartedex.mvp.model.OnlineBean;
import com.lorleria.gartedex.mvp.model.PeriodBean;
import com.lorleria.gartedex.mvp.model.ProfitUnitBean;
import com.lorleria.gartedex.mvp.model.PushBean;
import com.lorleria.gartedex.mvp.model.QRCustomBean;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;
import com.lorleria.gartedex.mvp.model.RecoveryBean;
import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;
import com.lorleria.gartedex.mvp.model.RecoveryOiLibNumBean;
import com.lorleria.gartedex.mvp.model.RedFlagBean;
import com.lorleria.gartedex.mvp.model.RemindBean;
import com.lorleria.gartedex.mvp.model.SaoMiaoResultBean;
import com.lorleria.gartedex.mvp.model.SaveAlertMoudle;
import com.lorleria.gartedex.mvp.model.SaveDeviceManageMoudle;
import com.lorleria.gartedex.mvp.model.SaveSuccessBean;
import com.lorleria.gartedex.mvp.model.SensorNumBean;
import com.lorleria.gartedex.mvp.model.SetAlertBean;
import com.lorleria.gartedex.mvp.model.SignIn;
import com.lorleria.gartedex.mvp.model.SignInBean;
import com.lorleria.gartedex.mvp.model.SignOut;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.model.SignTotalBean;
import com.lorleria.gartedex.mvp.model.StatisCountBean;
import com.lorleria.gartedex.mvp.model.StatisPriceBean;
import com.lorleria.gartedex.mvp.model.StatusBean;
import com.lorleria.gartedex.mvp.model.SyCropBean;
import com.lorleria.gartedex.mvp.model.TrackBean;
import com.lorleria.gartedex.mvp.model.TrackListBean;
import com.lorleria.gartedex.mvp.model.TrackListNew;
import com.lorleria.gartedex.mvp.model.UnExecutedBean;
import com.lorleria.gartedex.mvp.model.UnitNo;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.model.UpdataPointBean;
import com.lorleria.gartedex.mvp.model.VersionBean;
import com.lorleria.gartedex.mvp.model.VoiceFirstBean;
import com.lorleria.gartedex.mvp.model.VoiceListBean;
import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;
import com.lorleria.gartedex.mvp.model.WorkAllListBean;
import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;
import com.lorleria.gartedex.mvp.model.WorkProgressEmptyBean;
import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;
import com.lorleria.gartedex.mvp.model.WorkProgressTimeBean;
import com.lorleria.gartedex.mvp.model.WorkerBean;
import com.lorleria.gartedex.mvp.model.WorkerChooseBean;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;
import com.lorleria.gartedex.mvp.model.ZsUploadBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * The requests the presenters send: each method returns the Observable of one ApiService endpoint,
 * with the presenter's arguments passed through in order. Every call goes through the Gson Retrofit
 * of ApiClient, because no endpoint answers a plain String.
 */
public final class ApiRequestFactory {

    /**
     * Holds the proxy shared by every factory method. It stays null until the first service() call
     * and is never reset in this class, so it lives for the rest of the process once set.
     */
    private static ApiService apiService;

    /**
     * The private constructor means the class is only used through its static methods; no instance
     * ever holds state of its own.
     */
    private ApiRequestFactory() {
    }

    /**
     * Lazy accessor that every public method calls first. Building the proxy here instead of in a
     * static initializer means ApiClient.getRetrofit() is not read until a request is actually
     * made.
     */
    private static ApiService service() {
        // The null check makes creation happen only on the first call that finds the field empty.
        // Later calls skip straight to the return and reuse the cached proxy.
        if (apiService == null) {
            // Retrofit's create builds an implementation of the ApiService interface from its
            // annotations. Because the result is cached, the Retrofit returned by ApiClient at
            // this moment fixes the configuration used by every later request, and a different
            // Retrofit produced afterwards is not picked up.
            apiService = ApiClient.getRetrofit().create(ApiService.class);
        }
        // Returns the same cached proxy on every call after the first, so each endpoint method
        // below runs on one shared instance.
        return apiService;
    }

    /**
     * For AccountPresenter. Reports the time spent under a key (usage tracking).
     */
    public static Observable<BaseResponse> submitUsageTime(String code, String time) {
        // Both values are Strings and pass in the order code, then time. A caller that swaps them
        // still compiles and sends the wrong key, so the order must be kept by hand.
        return service().isMdKeep(code, time);
    }

    /**
     * For AddNewResourcePresenter.
     */
    public static Observable<AddNewResourceBean> loadAddNewResource(String moduleName) {
        // The module name is the only filter passed. An empty or null name is forwarded unchanged,
        // because nothing here checks it.
        return service().isDicResourceByModule(moduleName);
    }

    /**
     * For AdvPresenter.
     */
    public static Observable<AdvBean> loadAdv(int type) {
        // The int type goes through unmodified. Any value, including zero or a negative number,
        // reaches the endpoint, because this method applies no range check.
        return service().isAdvertising(type);
    }

    /**
     * For AreaCostPresenter.
     */
    public static Observable<AreaCostDataBean> getAreaCost(String startDate, String endDate) {
        // The date range is two Strings, start first. Swapping them compiles silently, so the
        // caller owns both the order and the format of the dates.
        return service().isMuCostList(startDate, endDate);
    }

    /**
     * For AreaCostTimePresenter.
     */
    public static Observable<AreaCostTimeBean> getAreaCostTime() {
        // Takes no arguments, so each subscription asks the same endpoint. This is the date-range
        // source that a later getAreaCost call can reuse.
        return service().isCostSearchTime();
    }

    /**
     * For AreaInputPresenter.
     */
    public static Observable<AreaInputMoudle> getAreaInput(String startDate, String endDate) {
        // Same start-then-end String order as getAreaCost but a different endpoint, so the two
        // answers arrive as different bean types even for the same range.
        return service().isMuCostInput(startDate, endDate);
    }

    /**
     * For BaseLandPresenter.
     */
    public static Observable<BaseLandBean> getBaseLand(String startDate, String endDate) {
        // The date range goes to isFarmList and comes back as a BaseLandBean. The range is two
        // Strings in start-then-end order, so a swap still compiles.
        return service().isFarmList(startDate, endDate);
    }

    /**
     * For LandPresenter.
     */
    public static Observable<LandBean> getLandList() {
        // No filter is sent. Compare getLand below, which returns the same LandBean type but
        // narrows the result by a start and end date.
        return service().isOilibLandAll();
    }

    /**
     * For BcchDetailPresenter.
     */
    public static Observable<BcchDetailBean> getBcchDetail(Map<String, String> params) {
        // The presenter's map is handed over as it is; this method neither adds nor checks keys,
        // so every parameter the endpoint needs must already be in it.
        return service().isBcchDetail(params);
    }

    /**
     * For BcchListPresenter.
     */
    public static Observable<BcchListBean> getBcchList(Map<String, String> params) {
        // Like getBcchDetail, the map is forwarded unchanged. List paging or filters, if any, are
        // whatever keys the presenter put in it.
        return service().isBcchList(params);
    }

    /**
     * For BuyCellRecordPresenter.
     */
    public static Observable<BuyCellRecordBean> getBuyCellRecords(int page, int pageSize) {
        // Page comes first and page size second here. getChangeRecords reverses that order, so
        // check each method's parameter list before passing paging values.
        return service().isCellRecord(page, pageSize);
    }

    /**
     * For CamareMonthPresenter.
     */
    public static Observable<CamareMonthBean> getCamareMonth(String machCode) {
        // One device code selects the months returned. A null or empty code is forwarded, because
        // no check happens here.
        return service().isGetMonth(machCode);
    }

    /**
     * For CamarePhotoPresenter.
     */
    public static Observable<CamarePhotoBean> getCamarePhoto(String machCode, String dayTime) {
        // Device code first, then the day, both as Strings. The day is passed as text, so its
        // format is whatever the caller builds.
        return service().isCamarePhotoList(machCode, dayTime);
    }

    /**
     * For CamareWeatherPresenter.
     */
    public static Observable<CamareWeatherBean> getCamareWeather(String machCode, int machType) {
        // The device code is a String but the device type is an int, so a swap here does not
        // compile. That is not true of the all-String methods in this class.
        return service().isCamareWheatherList(machCode, machType);
    }

    /**
     * For CardAndUrlsPresenter.
     */
    public static Observable<CardAndUrlsAndDeviceInfoBean> getCardAndUrls(int qrCodeId) {
        // The QR code id is an int. For example, getCardAndUrls(42) asks for the descriptions and
        // links of code 42 exactly as given.
        return service().isQrCodeDescript(qrCodeId);
    }

    /**
     * For CellPresenter.
     */
    public static Observable<CellBean> getCells() {
        // Takes no filters, so the answer covers whatever the endpoint counts for the current
        // session.
        return service().isCellCount();
    }

    /**
     * For ChangeRecordPresenter.
     */
    public static Observable<OiLibChangeRecordBean> getChangeRecords(String categoryId,
                                                                     String unitId, int pageSize,
                                                                     int page) {
        // pageSize goes before page here, unlike getBuyCellRecords. For example,
        // getChangeRecords("3", "7", 20, 1) sends page size 20 for page 1 of category 3 in unit 7.
        return service().isChangeRecord(categoryId, unitId, pageSize, page);
    }

    /**
     * For CharacterComparePresenter.
     */
    public static Observable<CharacterCompareBean> compareCharacter(String landIds,
                                                                    String categoryId,
                                                                    String startDate,
                                                                    String endDate,
                                                                    int componentId) {
        // landIds is a single String, so several lands must already be joined into it by the
        // caller. componentId is the only int, so it alone cannot be swapped with the date Strings
        // by mistake.
        return service().isCharacterCompare(landIds, categoryId, startDate, endDate, componentId);
    }

    /**
     * For CheckFarmCropPresenter.
     */
    public static Observable<CheckFarmCropBean> checkFarmCrop(String startDate, String endDate,
                                                              String landId, String cropId) {
        // Four Strings pass in the order start date, end date, land id, crop id. Any swap still
        // compiles, so the order must be kept by hand.
        return service().isCheckFarmCrop(startDate, endDate, landId, cropId);
    }

    /**
     * For CheckPermissionPresenter.
     */
    public static Observable<CheckPermissionBean> checkPermission() {
        // No arguments are sent. The permission answer depends only on the current session, which
        // this factory does not touch.
        return service().isAppAuth();
    }

    /**
     * For CheckResourceIdPresenter.
     */
    public static Observable<CheckResourceFromIDBean> checkResourceById(Map<String, String> params) {
        // The whole query rides in the map. This method adds nothing, so an empty map sends a
        // request with no parameters.
        return service().isResourcesById(params);
    }

    /**
     * For CheckResourceNamePresenter.
     */
    public static Observable<CheckResourceByNameBean> checkResourceByName(Map<String, String> params) {
        // Like checkResourceById, but it targets the name-based endpoint. The map must carry the
        // name key the endpoint reads, because nothing here inserts it.
        return service().isResourceByName(params);
    }

    /**
     * For ChooseCropPresenter.
     */
    public static Observable<ChooseCropBean> queryCrops(String startDate, String endDate,
                                                        String landId) {
        // This variant narrows by one land id passed as a String. queryCropsByIds sends a list of
        // farm ids in its place but returns the same ChooseCropBean.
        return service().isCropMsg(startDate, endDate, landId);
    }

    /**
     * For ChooseCropPresenter.
     */
    public static Observable<ChooseCropBean> queryCropsByIds(String startDate, String endDate,
                                                             List<Integer> farmIds) {
        // The farm ids travel as a List of Integers, not a joined String. An empty list is
        // forwarded as it is, with no special case here.
        return service().isCropMsgByFarms(startDate, endDate, farmIds);
    }

    /**
     * For ChooseCropPresenter. All crops.
     */
    public static Observable<ChooseCropBean> loadCrops() {
        // No filter is sent, unlike loadCropList, which uses a different endpoint for the same
        // bean type. The presenter decides which set it wants by calling one or the other.
        return service().isGetOilibCropAll();
    }

    /**
     * For ChooseCropPresenter. Crops that have export records.
     */
    public static Observable<ChooseCropBean> loadCropList() {
        // Returns the same ChooseCropBean type as loadCrops, so the presenter cannot tell the two
        // answers apart by type; it must remember which one it asked for.
        return service().isCropList();
    }

    /**
     * For ChukuOnePresenter.
     */
    public static Observable<ChukuOneBean> loadChukuOne(int cropId) {
        // First of three narrowing levels: only the crop id is sent. loadChukuTwo adds a type id
        // and loadChukuThree adds a level id on top.
        return service().isLevelOne(cropId);
    }

    /**
     * For ChukuThreePresenter.
     */
    public static Observable<ChukuThreeBean> loadChukuThree(int cropId, int typeId, int levelId) {
        // Third level of the crop, type and level chain. For example, loadChukuThree(5, 2, 1) asks
        // for crop 5, type 2, level 1, and the ints keep that order.
        return service().isLevelThree(cropId, typeId, levelId);
    }

    /**
     * For ChukuTwoPresenter.
     */
    public static Observable<ChukuTwoBean> loadChukuTwo(int cropId, int typeId) {
        // Second level: crop id, then type id. Both are ints, so a swap compiles, and the crop
        // must stay first to match the other two levels.
        return service().isLevelTwo(cropId, typeId);
    }

    /**
     * For CodePresenter.
     */
    public static Observable<CodeBean> requestCode(Map<String, String> params) {
        // The map is forwarded untouched; whatever identifies the phone or account for the code
        // must already be in it.
        return service().isSignVerificationCode(params);
    }

    /**
     * For ComeOrOutDetailPresenter.
     */
    public static Observable<ComeOrOutDetailBean> loadComeOrOutDetail(int id, String label) {
        // The id is an int and the label a String, so they cannot be swapped by mistake. The label
        // selects which kind of record the id refers to.
        return service().isComeOrOutDetail(id, label);
    }

    /**
     * For CommitRecordPresenter.
     */
    public static Observable<BaseResponse<List<CommiyRecordBean>>> loadCommitRecords(Map<String, String> params) {
        // The answer is wrapped in BaseResponse holding a list, so the presenter unwraps the list
        // from the response rather than reading a bean directly.
        return service().isCommityRecord(params);
    }

    /**
     * For CommonPermissionPresenter.
     */
    public static Observable<CommonPermissionBean> loadCommonPermission() {
        // No arguments are sent. Compare checkPermission, which asks a different endpoint and
        // returns a different bean.
        return service().isCommonPermission();
    }

    /**
     * For ContentsPresenter.
     */
    public static Observable<ContentsBean> loadContents(String resId) {
        // The resource id is a String, forwarded without any check for empty or null.
        return service().isContentsList(resId);
    }

    /**
     * For CropGrowDataPresenter.
     */
    public static Observable<CropGrawCropDataBean> loadCropGrowData(String catalogId) {
        // One catalog id selects the crop conditions. It is passed as a String even where it may
        // hold a number, so the caller formats it.
        return service().isCropCondition(catalogId);
    }

    /**
     * For CropGrowEnvirPresenter.
     */
    public static Observable<CropGrawEnvirDataBean> loadCropGrowEnvir() {
        // Takes no filters; every subscription asks for the same environment factors.
        return service().isEnvironmentFactor();
    }

    /**
     * For CropGrowingCropPresenter.
     */
    public static Observable<CropGrowingCropBean> loadCropGrowingCrop() {
        // No arguments are sent. The crops returned here feed the target id that
        // loadCropGrowingLandsByTarget takes.
        return service().isCropGrowingCrops();
    }

    /**
     * For CropGrowingLandPresenter.
     */
    public static Observable<CropGrowingLandBean> loadCropGrowingLandsByTarget(int targetId,
                                                                          String categoryId) {
        // The target id is an int and the category id a String, so the two cannot be swapped
        // unnoticed. loadCropGrowingLand below returns the same bean type without any filter.
        return service().isLandsByTarget(targetId, categoryId);
    }

    /**
     * For CropGrowingLandPresenter.
     */
    public static Observable<CropGrowingLandBean> loadCropGrowingLand() {
        // Unfiltered counterpart of loadCropGrowingLandsByTarget. Both return CropGrowingLandBean
        // from different endpoints.
        return service().isCropGrowingLands();
    }

    /**
     * For CropLevelPresenter.
     */
    public static Observable<CropLevelBean> loadCropLevel(int cropId) {
        // Calls the one-int overload of isCropLevel. Java picks that overload here because only
        // the crop id is passed.
        return service().isCropLevel(cropId);
    }

    /**
     * For CropLevelPresenter.
     */
    public static Observable<CropLevelBean> loadCropLevelByType(int cropId, int cropTypeId) {
        // Same endpoint name as loadCropLevel, but passing two ints selects the two-argument
        // overload. The crop id must come first and the crop type id second, since both are ints.
        return service().isCropLevel(cropId, cropTypeId);
    }

    /**
     * For CropLibPresenter.
     */
    public static Observable<LibCropBean> getCropList() {
        // No stock filter is sent here. getCropLib asks a different endpoint and adds an int stock
        // value.
        return service().isStockCrop();
    }

    /**
     * For CropLibPresenter.
     */
    public static Observable<LibCropBean> getCropLib(int stock) {
        // The stock value is an int forwarded unchanged, so any number, including zero, reaches
        // the endpoint.
        return service().isCropStock(stock);
    }

    /**
     * For CropMonitoringPresenter.
     */
    public static Observable<CropMonitoringBean> loadCropMonitoring(Map<String, String> params) {
        // The monitoring query is built entirely by the presenter's map; this method does not add
        // any keys to it.
        return service().isCropMonitoringInfo(params);
    }

    /**
     * For CropRecordPresenter. Checks a device code before the device is added.
     */
    public static Observable<BaseResponse> loadCropRecord(String machCode) {
        // The device code is checked as a String. Only a BaseResponse comes back, so the presenter
        // reads the outcome from the wrapper instead of from a bean.
        return service().isIotCheck(machCode);
    }

    /**
     * For CropResourcePresenter.
     */
    public static Observable<CropgetResourceBean> loadCropResource() {
        // Takes no arguments; each subscription repeats the same request.
        return service().isResourceMsg();
    }

    /**
     * For DataCollectionBackPresenter.
     */
    public static Observable<DataCollectionBeanBackBean> loadDataCollectionBack(String workType,
                                                                                String workId) {
        // Work type first, then work id, both Strings. getFieldDetail passes the same pair in the
        // same order to a different endpoint.
        return service().isDataCollectionDetail(workType, workId);
    }

    /**
     * For DataCollectionPhotosPresenter.
     */
    public static Observable<DataCollectionPhotosBean> loadDataCollectionPhotos(String farmId,
                                                                                String landId,
                                                                                String startDate,
                                                                                String endDate,
                                                                                int page,
                                                                                int pageSize) {
        // Six values in fixed order: farm id, land id, start, end, then page and page size as
        // ints. For example, passing 1 and 20 sends page 1 with 20 items per page.
        return service().isAcquisitionPics(farmId, landId, startDate, endDate, page, pageSize);
    }

    /**
     * For DataCollectionPresenter.
     */
    public static Observable<DataCollectionBean> loadDataCollection(String model) {
        // One model String selects which components come back. The value is forwarded without a
        // check for empty or null.
        return service().isModelComponent(model);
    }

    /**
     * For DataPresenter. Logs out.
     */
    public static Observable<BaseResponse> logout() {
        // Sends no arguments. Any local session cleanup is up to the presenter, because this
        // method only returns the request.
        return service().isLoginOut();
    }

    /**
     * For DeviceManagePresenter.
     */
    public static Observable<SignOutBean> updatePoint(UpdataPointBean bean) {
        // The whole point object is passed as the request body argument. SignOutBean is the answer
        // type here, as it is for the other device-management calls.
        return service().isSignAndroid(bean);
    }

    /**
     * For DeviceManagePresenter.
     */
    public static Observable<SignOutBean> submitDeviceInfo(String masterId, String url) {
        // Master id first, then the URL, both Strings, so a swap compiles silently.
        return service().isSaveUrl(masterId, url);
    }

    /**
     * For DeviceManagePresenter.
     */
    public static Observable<SignOutBean> saveDeviceManage(SaveDeviceManageMoudle module) {
        // The module object is forwarded as built by the presenter; no field is filled in or
        // validated here.
        return service().isSaveDevice(module);
    }

    /**
     * For DeviceManagePresenter.
     */
    public static Observable<SignOutBean> sendDataEmail(String startDate, String endDate,
                                                             String email, String machCode) {
        // Four Strings in the order start date, end date, email, device code. None is checked
        // here, so an empty email still goes out.
        return service().isSendEmail(startDate, endDate, email, machCode);
    }

    /**
     * For DevicePresenter. Marks a monthly report as read.
     */
    public static Observable<BaseResponse> markReportRead(String reportId) {
        // The report id is a String forwarded unchanged, and only a BaseResponse comes back.
        return service().isReportCheck(reportId);
    }

    /**
     * For FarmAllLandPresenter.
     */
    public static Observable<FarmAllLandBean> getFarmAllLand(String farmId) {
        // One farm id as a String selects all lands of that farm.
        return service().isFarmAllLand(farmId);
    }

    /**
     * For FarmListPresenter.
     */
    @SuppressWarnings("unchecked")
    public static Observable<BaseResponse<List<FarmListBean>>> getFarmList(Map params) {
        // The Map is raw, so the compiler checks no key or value types. The annotation silences
        // the unchecked warning that raw type raises when it is passed on, and the caller must
        // fill it with the types the endpoint expects.
        return service().isFarmWorkList(params);
    }

    /**
     * For FarmMapPresenter. Pushes a work order to its user.
     */
    public static Observable<BaseResponse> submitFarmMap(Map<String, String> params) {
        // The map is forwarded unchanged and only a BaseResponse returns, so success or failure is
        // read from that wrapper.
        return service().isPushWork(params);
    }

    /**
     * For FarmPhotoListPresenter.
     */
    @SuppressWarnings("unchecked")
    public static Observable<BaseResponse<List<FarmPhotoListBean>>> getFarmPhotoList(Map params) {
        // Raw Map again, as in getFarmList. The list of photos arrives wrapped in BaseResponse.
        return service().isFarmWorkPicList(params);
    }

    /**
     * For FarmProgressPresenter.
     */
    public static Observable<FarmProgressBean> getFarmProgress(String categoryId, String processId,
                                                               String type, String farmIds,
                                                               String startDate, String endDate,
                                                               String excuteUnitName) {
        // Seven Strings in a fixed order: category, process, type, farm ids, start, end, executing
        // unit name. Any reordering compiles, and farmIds is one String, so several farms must
        // already be joined.
        return service().isProgressList(categoryId, processId, type, farmIds, startDate, endDate,
                excuteUnitName);
    }

    /**
     * For FarmingUnitPresenter.
     */
    public static Observable<BaseResponse<List<FarmingUnitBean>>> getFarmingUnits() {
        // No arguments are sent. The units come back as a list inside BaseResponse.
        return service().isQueryExeCuteUnit();
    }

    /**
     * For FieldDetailPresenter.
     */
    public static Observable<FeildDetailBean> getFieldDetail(String workType, String workId) {
        // Uses the same work type then work id order as loadDataCollectionBack, but the endpoint
        // and bean type differ.
        return service().isBaseWorkDetail(workType, workId);
    }

    /**
     * For FieldPhotoPresenter.
     */
    public static Observable<FieldPhotoBean> getFieldPhotos(String farmId, int page, int pageSize) {
        // Farm id, then page, then page size. For example, getFieldPhotos("9", 2, 10) asks for the
        // second page of ten photos of farm 9.
        return service().isFieldPhotos(farmId, page, pageSize);
    }

    /**
     * For FieldTagPresenter.
     */
    public static Observable<FieldTagBean> getFieldTags() {
        // Takes no arguments; the same tag dictionary is requested each time.
        return service().isGrowDicMsg();
    }

    /**
     * For FileUploadPresenter.
     */
    public static Observable<SignOutBean> uploadFile(RequestBody dto, MultipartBody.Part part) {
        // The body and the file part pass together, body first. Both must be built by the
        // presenter, because this method creates neither.
        return service().isSaveLand(dto, part);
    }

    /**
     * For FormPresenter. Saves a new process.
     */
    public static Observable<BaseResponse> submitForm(Map<String, String> params) {
        // The process is sent as a map built by the presenter; only a BaseResponse comes back.
        return service().isSaveProcessAndOrder(params);
    }

    /**
     * For GrowingPhotoPresenter.
     */
    public static Observable<GropGrowingPhotoBean> loadGrowingPhotos(String farmId, String landId,
                                                                     String startDate,
                                                                     String endDate) {
        // Four Strings: farm, land, start, end. The paged photo method loadDataCollectionPhotos
        // takes the same first four plus paging, so keep the same order here.
        return service().isAcquisitionTopN(farmId, landId, startDate, endDate);
    }

    /**
     * For HomeBannerPresenter.
     */
    public static Observable<BaseResponse<List<HomeBannerBean>>> getHomeBanners() {
        // No arguments; the banners arrive as a list inside BaseResponse.
        return service().isBanner();
    }

    /**
     * For HomeRemindPresenter.
     */
    public static Observable<BaseResponse<HomeRemindBean>> getHomeRemind() {
        // Unlike most methods here, the ApiService method name matches the factory method. The
        // answer is a single bean wrapped in BaseResponse.
        return service().getHomeRemind();
    }

    /**
     * For IotDetailPresenter.
     */
    public static Observable<IotDetailDto> getIotDetail(int machTypeId, String machCode) {
        // Here the device type id is an int passed first and the code a String second, the reverse
        // of getCamareWeather's order. Keep each method's own order.
        return service().isIotDetail(machTypeId, machCode);
    }

    /**
     * For IotPresenter.
     */
    public static Observable<IfIotBean> getIfIot(String farmId) {
        // One farm id decides the answer; an empty id is forwarded unchanged.
        return service().isIfIot(farmId);
    }

    /**
     * For IotUploadPresenter.
     */
    public static Observable<InternetOfthingsBean> uploadIotData(String farmId, String categoryId,
                                                                 String startDate, String ifApp,
                                                                 String type, String landId) {
        // Six Strings in the order farm, category, start date, ifApp, type, land. ifApp is text,
        // not a boolean, so the caller passes whatever String the endpoint reads.
        return service().isCourseByType(farmId, categoryId, startDate, ifApp, type, landId);
    }

    /**
     * For JsonPresenter. Reports the device information.
     */
    public static Observable<BaseResponse> submitJson(JsonObject body) {
        // The body is a Gson JsonObject, so the presenter builds the device fields by name and
        // nothing here checks them.
        return service().isMdMachine(body);
    }

    /**
     * For JsonPresenter2. Sets the new password.
     */
    public static Observable<JsonObject> getJsonData(String passwd) {
        // Calls the same endpoint with the same argument as changePassword, so the two methods
        // send identical requests. The raw JsonObject answer is read by field name.
        return service().isPasswordUpdate(passwd);
    }

    /**
     * For JsonRequestPresenter. Checks the current password.
     */
    public static Observable<JsonObject> requestJson(String passWord) {
        // Checks a password through a different endpoint than the two update methods. The answer
        // is a raw JsonObject as well.
        return service().isPasswordCheak(passWord);
    }

    /**
     * For LandChoosePresenter.
     */
    public static Observable<LandChooseBean> getLandChoose(String startDate, String endDate) {
        // Start date, then end date, both Strings; a swap compiles silently.
        return service().isLandChoose(startDate, endDate);
    }

    /**
     * For LandPointsPresenter.
     */
    public static Observable<LandPointsBean> getLandPoints(String landId) {
        // One land id selects its boundary points. Nothing here checks whether the id is empty.
        return service().isLandPoints(landId);
    }

    /**
     * For LandPresenter.
     */
    public static Observable<LandBean> getLand(String startDate, String endDate) {
        // Same LandBean type as getLandList, but narrowed by a date range sent start first.
        return service().isLandMsg(startDate, endDate);
    }

    /**
     * For LibDetailPresenter.
     */
    public static Observable<LibDetailBean> getLibDetail(String categoryId, String unitId) {
        // Category id first, then unit id, both Strings. getChangeRecords uses the same pair in
        // the same order.
        return service().isCropDetail(categoryId, unitId);
    }

    /**
     * For LivePathPresenter.
     */
    public static Observable<LivePathBean> getLivePath(String machCode) {
        // The device code alone selects the live stream. The request goes out only when the
        // presenter subscribes to the returned Observable.
        return service().isLiveUrl(machCode);
    }

    /**
     * For LoginCodePresenter.
     */
    public static Observable<BaseResponse<CodeLoginBean>> loginByCode(Map<String, String> params) {
        // Credentials come entirely from the map. The result is unwrapped from BaseResponse by the
        // presenter.
        return service().isCodeLogin(params);
    }

    /**
     * For LoginPresenter.
     */
    public static Observable<BaseResponse<LoginResult>> login(Map<String, String> params) {
        // Same map-in, BaseResponse-out shape as loginByCode, but it targets a different endpoint
        // and wraps a LoginResult.
        return service().isLogin(params);
    }

    /**
     * For MapResponsePresenter. Marks a reminder record as handled.
     */
    public static Observable<BaseResponse> loadMapResponse(Map<String, String> params) {
        // The map must identify the reminder; this method passes it on without adding an id.
        return service().isCloseRemind(params);
    }

    /**
     * For ModifyInfoPresenter. Reports a click under a key (usage tracking).
     */
    public static Observable<BaseResponse> submitClick(String code) {
        // One key String is sent. submitUsageTime uses a different endpoint that also takes a
        // time.
        return service().isMdClick(code);
    }

    /**
     * For MonitorPresenter.
     */
    public static Observable<MonitorBean> getMonitor() {
        // Takes no arguments; the same device list is requested on each subscription.
        return service().isMachList();
    }

    /**
     * For MyLandPresenter.
     */
    public static Observable<MyLandBean> getMyLand() {
        // No filter is sent. The lands returned depend on the session, not on any argument.
        return service().isMyLand();
    }

    /**
     * For NewMonitorPresenter.
     */
    public static Observable<NewMontiorBean> getNewMonitor(int machType, String machName) {
        // The int type comes first and the name second. An empty name is forwarded as it is.
        return service().isAndIotWuyeNew(machType, machName);
    }

    /**
     * For NoticeListPresenter.
     */
    public static Observable<NoticeListBean> getNoticeList(String page, String pageSize) {
        // Unlike the other paged methods here, page and page size are Strings, so the caller
        // converts the numbers before calling.
        return service().isReportList(page, pageSize);
    }

    /**
     * For NsjlDetailPresenter.
     */
    public static Observable<NsjlDetailBean> getNsjlDetail(Map<String, String> params) {
        // The detail query is taken from the map exactly as built by the presenter.
        return service().isNsjlDetail(params);
    }

    /**
     * For OnlinePresenter.
     */
    public static Observable<OnlineBean> getOnlineStatus(String farmId) {
        // One farm id as a String; the online state comes back in an OnlineBean.
        return service().isOnLine(farmId);
    }

    /**
     * For PasswordPresenter. Changes the login password.
     */
    public static Observable<JsonObject> changePassword(String passwd) {
        // Sends exactly the same request as getJsonData. Either method can serve a password
        // change, and both return the raw JsonObject.
        return service().isPasswordUpdate(passwd);
    }

    /**
     * For PeriodPresenter.
     */
    public static Observable<GetPeriodBean> getPeriod(Map<String, String> params) {
        // The map is forwarded without changes; the growth information comes back as a
        // GetPeriodBean.
        return service().isCropGrowthInfo(params);
    }

    /**
     * For PeriodPresenter2.
     */
    public static Observable<PeriodBean> queryPeriod(String appCropMonitoringDto) {
        // The payload arrives as one String, not an object, so it must already be in the form the
        // endpoint reads; this method does not build it.
        return service().isSaveCropGrowthInfo(appCropMonitoringDto);
    }

    /**
     * For PhotoUploadPresenter. Photos of an inventory record.
     */
    public static Observable<UpLoadPhotoBean> uploadPhotos(List<MultipartBody.Part> parts) {
        // All parts go up in one request. An empty list is forwarded as it is, with no check here.
        return service().isImportUpload(parts);
    }

    /**
     * For PhotoUploadPresenter.
     */
    public static Observable<UpLoadPhotoBean> uploadPhotosWithInfo(List<MultipartBody.Part> parts,
                                                                   String farmName, String landName,
                                                                   String cropName) {
        // Picks the four-argument overload of isUploadPhotos: the parts, then farm, land and crop
        // names. All three names are Strings, so their order must be kept by hand.
        return service().isUploadPhotos(parts, farmName, landName, cropName);
    }

    /**
     * For PhotoUploadPresenter.
     */
    public static Observable<UpLoadPhotoBean> uploadPhotosWithDetail(List<MultipartBody.Part> parts,
                                                                     String shootTime,
                                                                     String farmName,
                                                                     String landName,
                                                                     String cropName) {
        // Passing five arguments selects the other overload, with shootTime inserted right after
        // the parts. Moving it elsewhere would still compile and send the time as a name.
        return service().isUploadPhotos(parts, shootTime, farmName, landName, cropName);
    }

    /**
     * For PhotoUploadPresenter.
     */
    public static Observable<UpLoadPhotoBean> uploadPhoto(MultipartBody.Part part) {
        // Passing a single Part selects the one-part overload of isQrUpload. Overload resolution
        // here depends only on the argument type.
        return service().isQrUpload(part);
    }

    /**
     * For PhotoUploadPresenter.
     */
    public static Observable<UpLoadPhotoBean> uploadPhotoParts(List<MultipartBody.Part> parts) {
        // Passing a List of parts selects the list overload of isQrUpload, so several images go in
        // one request.
        return service().isQrUpload(parts);
    }

    /**
     * For ProcessResponsePresenter. Saves a planting plan.
     */
    public static Observable<BaseResponse> queryProcessResponse(Map<String, String> params) {
        // The plan is sent as a map, and only a BaseResponse returns, so success is read from the
        // wrapper.
        return service().isPlanSave(params);
    }

    /**
     * For ProfitPresenter.
     */
    public static Observable<ProfitUnitBean> queryProfitUnit(String farmIds, String categoryIds) {
        // Both ids are single Strings, so several farms or categories must already be joined by
        // the caller.
        return service().isUnitList(farmIds, categoryIds);
    }

    /**
     * For PushPresenter. An inspection the user makes and submits alone.
     */
    public static Observable<BaseResponse<PushBean>> getPush(String patrolOrder) {
        // Uses a different endpoint than getPushDetail, even though both send one String and
        // return the same wrapped PushBean.
        return service().isSavePatrolOrder(patrolOrder);
    }

    /**
     * For PushPresenter. An inspection order sent to a worker, and the report on it.
     */
    public static Observable<BaseResponse<PushBean>> getPushDetail(String patrolOrder) {
        // Same argument and answer type as getPush, so calling the wrong one compiles; only the
        // endpoint differs.
        return service().isSavePatrolOrderSend(patrolOrder);
    }

    /**
     * For QrCodePresenter.
     */
    public static Observable<QRCustomBean> queryQrCustom() {
        // Takes no arguments; the custom QR codes come back in one QRCustomBean.
        return service().isQrCodeList();
    }

    /**
     * For QueryProcessListPresenter. Processes of one crop.
     */
    public static Observable<BaseResponse<List<QueryProcessBean>>> queryProcessList(Map<String, String> params) {
        // The map must carry the crop selection the endpoint reads. The processes return as a list
        // inside BaseResponse.
        return service().isQueryProcessTime(params);
    }

    /**
     * For QueryProcessPresenter. Processes of all crops.
     */
    public static Observable<BaseResponse<List<QueryProcessBean>>> queryProcess(Map<String, String> params) {
        // Same map-in, list-out shape as queryProcessList but a different endpoint, so swapping
        // the two calls still compiles.
        return service().isAllPlanProcess(params);
    }

    /**
     * For RecoveryOilLibListPresenter.
     */
    public static Observable<RecoveryOiLIbListBean> queryRecoveryOilLibList(String condition) {
        // One condition String is forwarded unchanged; an empty condition is not filtered out
        // here.
        return service().isRecoveryOilibList(condition);
    }

    /**
     * For RecoveryOilLibNumPresenter.
     */
    public static Observable<RecoveryOiLibNumBean> queryRecoveryOilLibNum() {
        // Takes no arguments; the counts come back as a RecoveryOiLibNumBean.
        return service().isOilibCount();
    }

    /**
     * For RecoveryPresenter.
     */
    public static Observable<RecoveryBean> queryRecovery() {
        // No filters are sent, so the latest record is whatever the endpoint chooses for the
        // session.
        return service().isLastHarvestRecord();
    }

    /**
     * For RedFlagPresenter.
     */
    public static Observable<RedFlagBean> queryRedFlag(String userId, String farmId, String date) {
        // User, farm, then date. getTrack passes the same three Strings with date before farm, so
        // copying arguments between the two would compile and send them swapped.
        return service().isFarmTask(userId, farmId, date);
    }

    /**
     * For RemindPresenter.
     */
    public static Observable<RemindBean> queryRemind() {
        // Takes no arguments; each subscription asks for the same reminder list.
        return service().isRemindList();
    }

    /**
     * For ReportPresenter. Saves a new device.
     */
    public static Observable<BaseResponse> queryReport(String iotData) {
        // The device data is one String. saveDeviceParams sends the same kind of String to a
        // different endpoint for edits.
        return service().isSaveIotInfo(iotData);
    }

    /**
     * For ReportPresenter2.
     */
    public static Observable<BaseResponse> reportRecord(int id, String stock) {
        // The record id is an int and the stock a String, so the stock value must already be
        // formatted as text.
        return service().isUpdataStock(id, stock);
    }

    /**
     * For ResponseMapPresenter.
     */
    public static Observable<BaseResponse> queryResponseMap(Map<String, String> params) {
        // The map is forwarded unchanged, and only a BaseResponse returns.
        return service().isSaveRemind(params);
    }

    /**
     * For ResponsePresenter2.
     */
    public static Observable<BaseResponse> queryResponseById(String appCrop) {
        // The import record arrives as one String payload, which this method passes through
        // without building or checking it.
        return service().isUpdateImportRecord(appCrop);
    }

    /**
     * For SaveAlertPresenter.
     */
    public static Observable<SignOutBean> saveAlert(List<SaveAlertMoudle> alerts) {
        // The whole alert list goes in one request. An empty list is sent as it is, because
        // nothing here checks its size.
        return service().isSaveWarning(alerts);
    }

    /**
     * For SaveSuccessPresenter.
     */
    public static Observable<SaveSuccessBean> saveSuccess(String harvestRecord) {
        // The harvest record is one String payload; the answer is a SaveSuccessBean.
        return service().isRequestChukuSave(harvestRecord);
    }

    /**
     * For ScanResultPresenter.
     */
    public static Observable<SaoMiaoResultBean> uploadScanFile(MultipartBody.Part part) {
        // A single file part goes up. The presenter builds the part, including its name and media
        // type.
        return service().isScanPoundSheet(part);
    }

    /**
     * For SensorNumPresenter.
     */
    public static Observable<SensorNumBean> querySensorNum(String machTypeId) {
        // Here the device type id is a String, while getIotDetail takes it as an int, so the
        // caller converts it for this method.
        return service().isSensorSize(machTypeId);
    }

    /**
     * For SetAlertPresenter.
     */
    public static Observable<SetAlertBean> querySetAlert(String machCode) {
        // One device code selects its alert settings; saveAlert writes them back as a list.
        return service().isWarningInfo(machCode);
    }

    /**
     * For SignInPresenter.
     */
    public static Observable<SignInBean> signIn(SignIn signIn) {
        // The sign-in object is sent as the presenter built it, and a SignInBean comes back.
        return service().isTrackSign(signIn);
    }

    /**
     * For SignOutPresenter.
     */
    public static Observable<SignOutBean> loadSignOut(String acquisitionOrder) {
        // The acquisition order travels as one String payload, forwarded unchanged.
        return service().isSaveAcquisitionOrder(acquisitionOrder);
    }

    /**
     * For SignOutPresenter4 (change the display name).
     */
    public static Observable<SignOutBean> updateName(String name) {
        // The new name is forwarded without a check for empty or null.
        return service().isUpdateName(name);
    }

    /**
     * For SignOutPresenter2 (save a crop grade).
     */
    public static Observable<SignOutBean> saveCropLevel(String baseCategoryLevel) {
        // The grade arrives as a String payload, which this method passes through unchanged.
        return service().isSaveCropLevel(baseCategoryLevel);
    }

    /**
     * For SignOutPresenter3.
     */
    public static Observable<SignOutBean> signOut(SignOut signOut) {
        // Sends a SignOut object as built, the counterpart of signIn, and returns a SignOutBean.
        return service().isTrackSignOut(signOut);
    }

    /**
     * For SignOutStatusPresenter.
     */
    public static Observable<SignOutBean> loadSignOutStatus(int id) {
        // The card id is an int forwarded unchanged, so zero or a negative id reaches the
        // endpoint.
        return service().isDeleCard(id);
    }

    /**
     * For SignTotalPresenter.
     */
    public static Observable<SignTotalBean> querySignTotal(String farmId) {
        // One farm id selects the totals that come back.
        return service().isSignForCollect(farmId);
    }

    /**
     * For StatisCountPresenter.
     */
    public static Observable<StatisCountBean> loadStatisCount(int categoryId, int unitId,
                                                              String startDate, String endDate) {
        // Category and unit ids are ints, while the dates are Strings, so only the two ints or the
        // two dates can be swapped unnoticed.
        return service().isCountStatis(categoryId, unitId, startDate, endDate);
    }

    /**
     * For StatisPricePresenter.
     */
    public static Observable<StatisPriceBean> loadStatisPrice(int categoryId, int unitId,
                                                              String startDate, String endDate) {
        // Same argument list and order as loadStatisCount, but a different endpoint, so calling
        // the wrong one compiles and returns a different bean.
        return service().isPriceStatis(categoryId, unitId, startDate, endDate);
    }

    /**
     * For StatusPresenter.
     */
    public static Observable<StatusBean> fetchStatus() {
        // Takes no arguments; the state depends only on the session.
        return service().isTrackStatus();
    }

    /**
     * For StockPresenter.
     */
    public static Observable<KuCunNumBean> getStock() {
        // Takes no arguments; the stock count comes back as a KuCunNumBean.
        return service().isInventoryNum();
    }

    /**
     * For StringResponsePresenter. Submits a trial application.
     */
    public static Observable<BaseResponse> loadStringResponse(String user) {
        // The application is one String payload, and only a BaseResponse returns.
        return service().isSubmitExperienceUser(user);
    }

    /**
     * For SubmitRecordPresenter. Checks the phone number of a trial application.
     */
    public static Observable<BaseResponse> submitRecord(String phone) {
        // The phone number is forwarded as it is, with no format check here.
        return service().isCheckExperiencePhone(phone);
    }

    /**
     * For SyCropPresenter.
     */
    public static Observable<SyCropBean> fetchSyCrop() {
        // Takes no arguments; the same crop list is requested each time.
        return service().isCommonCrop();
    }

    /**
     * For TaskPresenter. Saves edited device parameters.
     */
    public static Observable<BaseResponse> saveDeviceParams(String iotData) {
        // Same single-String shape as queryReport, but it targets the edit endpoint, so the
        // presenter must pick the right one.
        return service().isIotDetailMordify(iotData);
    }

    /**
     * For TaskStatusPresenter.
     */
    public static Observable<BaseResponse> updateResourceSort(String resourceId) {
        // One resource id String is forwarded; only a BaseResponse comes back.
        return service().isSortResource(resourceId);
    }

    /**
     * For TrackListNewPresenter.
     */
    @SuppressWarnings("unchecked")
    public static Observable<TrackListNew> loadTrackListNew(Map map) {
        // Raw Map as in getFarmList: the compiler checks no types, and the annotation silences the
        // warning this raises.
        return service().isTrackListDetail(map);
    }

    /**
     * For TrackListPresenter.
     */
    @SuppressWarnings("unchecked")
    public static Observable<TrackListBean> loadTrackList(Map map) {
        // Raw Map again, passed on without changes. It targets a different endpoint than
        // loadTrackListNew.
        return service().isTrackList(map);
    }

    /**
     * For TrackPresenter.
     */
    public static Observable<TrackBean> getTrack(String userId, String date, String farmId) {
        // User, date, then farm, which differs from queryRedFlag's user, farm, date order; all
        // three are Strings, so only care keeps them right.
        return service().isUserSign(userId, date, farmId);
    }

    /**
     * For UnExecutedPresenter.
     */
    public static Observable<BaseResponse<List<UnExecutedBean>>> loadUnExecuted(Map<String, String> params) {
        // The filter map is forwarded unchanged, and the records come back as a list inside
        // BaseResponse.
        return service().isNoConfirmList(params);
    }

    /**
     * For UnitNoPresenter.
     */
    public static Observable<UnitNo> loadUnitNo(String module, String product) {
        // Module is passed first and product second, exactly as received. Both are Strings, so the
        // compiler cannot catch a swap.
        return service().isUnitByProductAndModel(module, product);
    }

    /**
     * For VersionPresenter.
     */
    @SuppressWarnings("unchecked")
    public static Observable<BaseResponse<VersionBean>> getVersion(Map params) {
        // Raw Map with an unchecked pass-through. The version comes back as a single bean inside
        // BaseResponse.
        return service().isAppVersion(params);
    }

    /**
     * For VoiceFirstPresenter.
     */
    public static Observable<VoiceFirstBean> getVoiceFirst() {
        // Takes no arguments; the first voice data comes back as a VoiceFirstBean.
        return service().isVoiceFirst();
    }

    /**
     * For VoiceListPresenter.
     */
    public static Observable<VoiceListBean> getVoiceList() {
        // Takes no arguments, like getVoiceFirst, but it targets the list endpoint.
        return service().isVoiceList();
    }

    /**
     * For WeedRecognitionPresenter.
     */
    public static Observable<WeedRecognitionBean> uploadWeedImage(MultipartBody.Part part,
                                                                  String cropType, String date,
                                                                  String address) {
        // The image part comes first, then crop type, date and address as Strings; those three can
        // be swapped without a compile error.
        return service().isWeedRecognition(part, cropType, date, address);
    }

    /**
     * For WorkAllListPresenter.
     */
    @SuppressWarnings("unchecked")
    public static Observable<BaseResponse<List<WorkAllListBean>>> getWorkAllList(Map params) {
        // Raw Map with the unchecked warning suppressed; the overview rows return as a list inside
        // BaseResponse.
        return service().isWorkOverViewAll(params);
    }

    /**
     * For WorkProgressCropPresenter.
     */
    public static Observable<WorkProgressCropBean> getWorkProgressCrop(String startDate,
                                                                       String endDate) {
        // The date range goes start first as two Strings.
        return service().isWorkProgressCrops(startDate, endDate);
    }

    /**
     * For WorkProgressEmptyPresenter.
     */
    public static Observable<WorkProgressEmptyBean> getWorkProgressEmpty() {
        // Returns the same bean type as getWorkProgress but from a different endpoint, so the
        // presenter must know which one it called.
        return service().isJudgmentWork();
    }

    /**
     * For WorkProgressPresenter.
     */
    public static Observable<WorkProgressEmptyBean> getWorkProgress() {
        // Same WorkProgressEmptyBean type as getWorkProgressEmpty, reached through another
        // endpoint.
        return service().isPlanAndFeedbackNum();
    }

    /**
     * For WorkProgressProcessPresenter.
     */
    public static Observable<WorkProgressPocessBean> getWorkProgressProcess(String categoryId,
                                                                            String farmIds,
                                                                            String startDate,
                                                                            String endDate) {
        // Category, farm ids, start, end, all Strings; farmIds is one String, so several farms
        // must already be joined.
        return service().isProcessList(categoryId, farmIds, startDate, endDate);
    }

    /**
     * For WorkProgressTimePresenter.
     */
    public static Observable<WorkProgressTimeBean> getWorkProgressTime() {
        // Takes no arguments; the default dates it returns can feed the range taken by the
        // work-progress methods.
        return service().isWorkProgressDefaultDate();
    }

    /**
     * For WorkerChoosePresenter.
     */
    public static Observable<WorkerChooseBean> getWorkerChoose(String farmId) {
        // One farm id selects the executors that come back.
        return service().isPlantExecutors(farmId);
    }

    /**
     * For WorkerPresenter.
     */
    public static Observable<WorkerBean> getWorker(String farmId) {
        // Same single farm id as getWorkerChoose, but a different endpoint and bean type.
        return service().isUserList(farmId);
    }

    /**
     * For WorkorderListPresenter.
     */
    public static Observable<WorkorderListBean> getWorkorderList(Map<String, String> params) {
        // The map is forwarded unchanged, so any paging must already be in it.
        return service().isWorkList(params);
    }

    /**
     * For ZsChooseFarmWorkPresenter.
     */
    public static Observable<ZsChooseFarmWorkBean> getZsFarmWork(int cropId, int landId, int page,
                                                                 int pageSize) {
        // Four ints select the four-argument overload of isChooseFramWork. For example,
        // getZsFarmWork(3, 8, 1, 20) asks for crop 3, land 8, page 1, 20 per page.
        return service().isChooseFramWork(cropId, landId, page, pageSize);
    }

    /**
     * For ZsChooseFarmWorkPresenter.
     */
    public static Observable<ZsChooseFarmWorkBean> getZsCloudFarmWork(int cropId, int landId,
                                                                      int page, int pageSize,
                                                                      String marsterId) {
        // Adding the String master id selects the five-argument overload; the four ints keep the
        // same order as in getZsFarmWork.
        return service().isChooseFramWork(cropId, landId, page, pageSize, marsterId);
    }

    /**
     * For ZsDevicePresenter.
     */
    public static Observable<ZsDeviceBean> getZsDevices() {
        // Takes no arguments; the device list depends only on the session.
        return service().isQrDeviceList();
    }

    /**
     * For ZsIotWeatherPresenter.
     */
    public static Observable<ZsIotWeatherBean> getZsIotWeather(String machCode) {
        // One device code selects the weather data.
        return service().isQrDeviceWeather(machCode);
    }

    /**
     * For ZsMjWeatherPresenter.
     */
    public static Observable<ZsMjWeatherBean> getZsMjWeather(String mj, String farmId) {
        // The mj value goes first and the farm id second, both Strings, so a swap compiles.
        return service().isMjWeather(mj, farmId);
    }

    /**
     * For ZsUploadPresenter.
     */
    public static Observable<BaseResponse> uploadZs(ZsUploadBean bean) {
        // The bean is sent as built by the presenter, and only a BaseResponse comes back.
        return service().isQrCodeSave(bean);
    }
}
