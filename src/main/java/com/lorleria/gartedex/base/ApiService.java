/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one POST or GET
 * on a fixed path and returns an RxJava 1 Observable of the decoded reply. Retrofit builds the
 * implementation from the annotations, and each subscription to a returned Observable sends a
 * fresh request. Inputs travel in one of four ways: as single query values, as query maps, as
 * bodies written by the converter factory, or as multipart parts. Several paths are bound by more
 * than one method with different inputs or reply beans, so the reply fields that are read depend
 * on the method chosen.
 */
package com.lorleria.gartedex.base;

import rx.Observable;

import com.google.gson.JsonObject;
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
import com.lorleria.gartedex.mvp.model.ChoosePeopleBean;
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
import com.lorleria.gartedex.mvp.model.OiLibDefaultBean;
import com.lorleria.gartedex.mvp.model.OiLibRecordBean;
import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;
import com.lorleria.gartedex.mvp.model.OnlineBean;
import com.lorleria.gartedex.mvp.model.PeriodBean;
import com.lorleria.gartedex.mvp.model.PlaninBaseBean;
import com.lorleria.gartedex.mvp.model.PlaninListBean;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;
import com.lorleria.gartedex.mvp.model.PlaninTimeBean;
import com.lorleria.gartedex.mvp.model.PrepayBean;
import com.lorleria.gartedex.mvp.model.ProcessDetailBean;
import com.lorleria.gartedex.mvp.model.ProfitBackBean;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;
import com.lorleria.gartedex.mvp.model.ProfitLandBean;
import com.lorleria.gartedex.mvp.model.ProfitNumBean;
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries. Every method returns Observable, so the Retrofit instance needs a
 * call adapter factory that handles Observable. Without one, Retrofit throws IllegalArgumentException
 * when the method is first loaded.
 */
public interface ApiService {

    /**
     * Takes no parameters, so the request has no query string. isCropStock posts to the same path
     * with a "stu" value and decodes into the same LibCropBean.
     */
    @POST("/work/harvest/harvestDetail/getStockCrop")
    Observable<LibCropBean> isStockCrop();

    /**
     * Posts under the /workapp/open/ prefix, which is a different path from isMdClick at the end
     * of the interface. A null code leaves the "code" parameter out of the URL.
     */
    @POST("/workapp/open/md/md_click")
    Observable<BaseResponse> isOpenMdClick(@Query("code") String code);

    /**
     * Each map entry becomes one query parameter, in the map's iteration order. Retrofit throws
     * IllegalArgumentException when the map, a key or a value is null, so callers must leave
     * entries out rather than store nulls. The full type BaseResponse<List<FarmPhotoListBean>>
     * gives the converter the list's element type.
     */
    @POST("/work/app/work/getFarmWorkPicList")
    Observable<BaseResponse<List<FarmPhotoListBean>>> isFarmWorkPicList(@QueryMap Map<String, String> params);

    /**
     * 获取作物名称列表
     */
    @POST("/work/appCropExport/getExportRecordCrop")
    Observable<ChooseCropBean> isCropList();

    /**
     * OkHttp parses the text after "#" as a URL fragment, so it is not part of the path the server
     * receives. It stays on the request's HttpUrl, where an interceptor can read it. The login,
     * verification-code, advertising and other experience-user paths carry the same suffix.
     */
    @POST("/work/sys/experienceUser/checkExperienceUserMobile#url_ignore")
    Observable<BaseResponse> isCheckExperiencePhone(@Query("phone") String phone);

    /**
     * The same query-map rules apply as for isFarmWorkPicList. Every entry is sent, and a null key
     * or value fails the request with IllegalArgumentException while it is being built, before
     * anything reaches the network.
     */
    @POST("/work/app/work/workOverViewAll")
    Observable<BaseResponse<List<WorkAllListBean>>> isWorkOverViewAll(@QueryMap Map<String, String> params);

    /**
     * 获取库存编号
     */
    @POST("/work/appCropExport/getExportRecordCropNum")
    Observable<KuCunNumBean> isInventoryNum();

    /**
     * The user value is one string query parameter. Retrofit percent-encodes it, so serialized
     * data of any characters can be passed, but it travels in the URL rather than in a request
     * body.
     */
    @POST("/work/sys/experienceUser/submitExperienceUser#url_ignore")
    Observable<BaseResponse> isSubmitExperienceUser(@Query("user") String user);

    /**
     * 关闭提醒
     */
    @POST("/work/app/home/isDispose")
    Observable<BaseResponse> isCloseRemind(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters. isPriceCropUnit posts to the sibling priceCorpUnit path and decodes
     * into the same OilibNumberPriceCrop, so a change to that bean affects both replies.
     */
    @POST("/analyse//harvest/imExport/countCorpUnit")
    Observable<OilibNumberPriceCrop> isCountCropUnit();

    /**
     * A null reportId leaves the parameter out entirely instead of sending an empty value.
     */
    @POST("/work/report/reportCheck")
    Observable<BaseResponse> isReportCheck(@Query("reportId") String reportId);

    /**
     * Declared as GET, so every map entry goes into the URL and no body is sent. The query-map
     * rule on null keys and values still applies.
     */
    @GET("/work/app/cropMonitoring/getCropGrowthInfo")
    Observable<GetPeriodBean> isCropGrowthInfo(@QueryMap Map<String, String> params);

    /**
     * Shares OilibNumberPriceCrop with isCountCropUnit, so only the fields that bean declares are
     * read from this reply.
     */
    @POST("/analyse//harvest/imExport/priceCorpUnit")
    Observable<OilibNumberPriceCrop> isPriceCropUnit();

    /**
     * A null farmId omits the parameter, and the reply is read as IfIotBean rather than the common
     * BaseResponse wrapper.
     */
    @POST("/work/app/iot/ifIot")
    Observable<IfIotBean> isIfIot(@Query("farmId") String farmId);

    /**
     * Like isCropGrowthInfo, this is a GET, so the map supplies every query parameter. The map's
     * iteration order decides their order in the URL.
     */
    @GET("/work/app/cropMonitoring/getCropMonitoringInfo")
    Observable<CropMonitoringBean> isCropMonitoringInfo(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters. isLandsByTarget posts to a sibling path with a target and a category
     * and decodes into the same CropGrowingLandBean.
     */
    @POST("/analyse//cropGrowth/getLands")
    Observable<CropGrowingLandBean> isCropGrowingLands();

    /**
     * 库存列表
     */
    @POST("/work/appCropImport/getHarvestImportRecord")
    Observable<RecoveryOiLIbListBean> isRecoveryOilibList(@Query("condition") String condition);

    /**
     * Everything sent comes from the map's entries. The interface fixes no keys, so a save and an
     * update differ only in what the caller puts in the map.
     */
    @POST("/work/app/home/remind/saveOrUpdate")
    Observable<BaseResponse> isSaveRemind(@QueryMap Map<String, String> params);

    @POST("/analyse//cropGrowth/getCrops")
    Observable<CropGrowingCropBean> isCropGrowingCrops();

    /**
     * appCrop carries the whole record as one percent-encoded query string. isRequstSave and
     * isExportSave send the same "appCrop" key to their own save paths.
     */
    @POST("/work/appCropImport/updateImportRecord")
    Observable<BaseResponse> isUpdateImportRecord(@Query("appCrop") String appCrop);

    @POST("/analyse//QRDevice/list")
    Observable<ZsDeviceBean> isQrDeviceList();

    /**
     * 导入保存
     */
    @POST("/work/appCropImport/saveOrUpdateImportRecord")
    Observable<BaseResponse> isRequstSave(@Query("appCrop") String appCrop);

    @POST("/work/trryExperienceVoice/voiceFirst")
    Observable<VoiceFirstBean> isVoiceFirst();

    /**
     * Uses the same "appCrop" key as the import save but posts to the export path. The reply is a
     * raw BaseResponse with no type argument.
     */
    @POST("/work/appCropExport/saveOrUpdateExportRecord")
    Observable<BaseResponse> isExportSave(@Query("appCrop") String appCrop);

    @POST("/work/trryExperienceVoice/voiceList")
    Observable<VoiceListBean> isVoiceList();

    @POST("/work/app/home/track/getSignCollect")
    Observable<SignTotalBean> isSignForCollect(@Query("farmId") String farmId);

    @POST("/work/sys/experienceUser/getCommonCrop#url_ignore")
    Observable<SyCropBean> isCommonCrop();

    /**
     * This is one of three methods bound to /work/QRDevice/getWeather. This one sends only
     * machCode, isCamareWheatherList adds an int machType, and isMjWeather sends mj and farmId
     * instead. Each decodes the reply into its own bean.
     */
    @POST("/work/QRDevice/getWeather")
    Observable<ZsIotWeatherBean> isQrDeviceWeather(@Query("machCode") String machCode);

    @POST("/work/sys/experienceUser/getCommonPermission#url_ignore")
    Observable<CommonPermissionBean> isCommonPermission();

    /**
     * 获取当前观测月的信息
     */
    @POST("/work/app/iot/getCameraMonth")
    Observable<CamareMonthBean> isGetMonth(@Query("machCode") String machCode);

    /**
     * 读取二维码种类
     */
    @POST("/analyse//QRCustom/getList")
    Observable<QRCustomBean> isQrCodeList();

    /**
     * machCode is the only input. If it is null, the request still goes out, just with no query
     * string.
     */
    @POST("/work/app/iot/getLiveUrl")
    Observable<LivePathBean> isLiveUrl(@Query("machCode") String machCode);

    /**
     * 获取余额存款等
     */
    @POST("/work/app/WxPay/getBalanceList")
    Observable<CellBean> isCellCount();

    @POST("/work/iotWarningTarget/getWarningInfo")
    Observable<SetAlertBean> isWarningInfo(@Query("machCode") String machCode);

    /**
     * 登出
     */
    @POST("/work/app/logout")
    Observable<BaseResponse> isLoginOut();

    /**
     * type is a primitive int, so it is always sent as its decimal text, for example 2 becomes
     * "type=2". Unlike a String parameter, it can never be left out. The path also carries the
     * "#url_ignore" fragment.
     */
    @POST("/work/sysAdv/getAdvertising#url_ignore")
    Observable<AdvBean> isAdvertising(@Query("type") int type);

    /**
     * Two-argument overload. isCropLevel(int) posts to the same path with only cropId. Here the
     * type id goes under the key "cropTypeId", whereas isLevelTwo and isLevelThree send theirs as
     * "typeId".
     */
    @POST("/work/harvest/harvestRecord/getCropLevel")
    Observable<CropLevelBean> isCropLevel(@Query("cropId") int cropId,
                                       @Query("cropTypeId") int cropTypeId);

    /**
     * 三级
     */
    @POST("/work/appCropExport/getExportRecordCropUnit")
    Observable<ChukuThreeBean> isLevelThree(@Query("cropId") int cropId,
                                         @Query("typeId") int cropTypeId,
                                         @Query("levelId") int cropLevel2Id);

    /**
     * Four-argument overload of the GET on getQRProcess. page and pageSize are ints, so they are
     * on every URL, and no master id is sent. The five-argument overload below adds one.
     */
    @GET("/analyse//QRCustom/getQRProcess")
    Observable<ZsChooseFarmWorkBean> isChooseFramWork(@Query("cropId") int cropId,
                                                   @Query("landId") int landId,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    /**
     * 读取二维码所有流程
     */
    @GET("/analyse//QRCustom/getQRProcess")
    Observable<ZsChooseFarmWorkBean> isChooseFramWork(@Query("cropId") int cropId,
                                                   @Query("landId") int landId,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("marsterId") String marsterId);

    /**
     * The two dates are sent exactly as given, because the interface does no formatting, so the
     * caller's strings must already be in the server's format. categoryId and unitId are ints and
     * always present.
     */
    @POST("/work/harvest/harvestModifyRecord/comeOrOutRecords")
    Observable<OiLibRecordBean> isRecord(@Query("categoryId") int categoryId,
                                      @Query("unitId") int unitId,
                                      @Query("startDate") String startDate,
                                      @Query("endDate") String endDate);

    /**
     * 修改库存
     */
    @POST("/work/harvest/harvestDetail/modifyDetail")
    Observable<BaseResponse> isUpdataStock(@Query("id") int cruId,
                                        @Query("stock") String stock);

    /**
     * The JsonObject becomes the request body through the Retrofit instance's converter factory.
     * The body's keys and values are whatever the caller put into that object.
     */
    @POST("/workapp/md/md_machine")
    Observable<BaseResponse> isMdMachine(@Body JsonObject body);

    /**
     * The converter factory serializes the SaveDeviceManageMoudle object into the request body, so
     * its fields decide what the server reads. The reply is decoded as SignOutBean.
     */
    @POST("/work/app/iot/modifyIot")
    Observable<SignOutBean> isSaveDevice(@Body SaveDeviceManageMoudle saveDeviceManageMoudle);

    /**
     * 签到的接口
     */
    @POST("/work/app/home/track/signInOrOut")
    Observable<SignInBean> isTrackSign(@Body SignIn inAndOutBean);

    /**
     * 签退的接口
     */
    @POST("/work/app/home/track/signInOrOut")
    Observable<SignOutBean> isTrackSignOut(@Body SignOut signOut);

    /**
     * 上报当前位置
     */
    @POST("/work/app/home/track/signAndroid")
    Observable<SignOutBean> isSignAndroid(@Body UpdataPointBean updataPointBean);

    /**
     * 二维码存证
     */
    @POST("/analyse//QRCustom/save")
    Observable<BaseResponse> isQrCodeSave(@Body ZsUploadBean zsUploadBean);

    /**
     * patrolOrder is one percent-encoded query string. The BaseResponse<PushBean> reply matches
     * isSavePatrolOrderSend, which sends the same key to the workPlan send path.
     */
    @POST("/work/app/work/savePatrolOrder")
    Observable<BaseResponse<PushBean>> isSavePatrolOrder(@Query("patrolOrder") String patrolOrder);

    /**
     * 获取当前观测时间列表的环境数据
     */
    @POST("/work/QRDevice/getWeather")
    Observable<CamareWeatherBean> isCamareWheatherList(@Query("machCode") String machCode,
                                                    @Query("machType") int machType);

    /**
     * page and pageSize are ints and always sent, so the caller advances page itself to fetch
     * later photos. farmId is dropped when null.
     */
    @POST("/work/app/home/getFieldPic")
    Observable<FieldPhotoBean> isFieldPhotos(@Query("farmId") String farmId,
                                          @Query("page") int page,
                                          @Query("pageSize") int pageSize);

    /**
     * Shares getLandMsg with isLandChoose and isOilibLandAll. This method and isLandChoose send
     * the same two dates but decode into LandBean and LandChooseBean. isOilibLandAll sends no
     * dates.
     */
    @POST("/work/app/common/work/getLandMsg")
    Observable<LandBean> isLandMsg(@Query("startDate") String startDate,
                                @Query("endDate") String endDate);

    /**
     * 变更记录
     */
    @POST("/work/harvest/harvestModifyRecord/getRecords")
    Observable<OiLibChangeRecordBean> isChangeRecord(@Query("categoryId") String categoryId,
                                                  @Query("unitId") String unitId,
                                                  @Query("pageSize") int rows,
                                                  @Query("page") int page);

    /**
     * isCropMsgByFarms and isGetOilibCropAll are also bound to getCropMsg, and all three decode
     * into ChooseCropBean. This one sends landId, the second sends a list of farm ids, and the
     * third sends nothing.
     */
    @POST("/work/app/common/work/getCropMsg")
    Observable<ChooseCropBean> isCropMsg(@Query("startDate") String startDate,
                                      @Query("endDate") String endDate,
                                      @Query("landId") String landId);

    /**
     * All four inputs are Strings, and each is omitted when null. A caller can therefore leave out
     * landId or cropId without a separate method.
     */
    @POST("/work/app/common/work/checkFarmCrop")
    Observable<CheckFarmCropBean> isCheckFarmCrop(@Query("startDate") String startDate,
                                               @Query("endDate") String endDate,
                                               @Query("landId") String landId,
                                               @Query("cropId") String cropId);

    /**
     * landIds is a single string parameter, so several ids must already be joined into one value
     * before the call. componentId is an int and always present.
     */
    @POST("/analyse//cropGrowth/getCharacterCompare")
    Observable<CharacterCompareBean> isCharacterCompare(@Query("landIds") String landIds,
                                                     @Query("categoryId") String categoryId,
                                                     @Query("startDate") String startDate,
                                                     @Query("endDate") String endDate,
                                                     @Query("componentId") int componentId);

    /**
     * page and pageSize go out on every call as ints. The four String filters are each omitted
     * when null.
     */
    @POST("/analyse//cropGrowth/getAcquisitionPics")
    Observable<DataCollectionPhotosBean> isAcquisitionPics(@Query("farmId") String farmId,
                                                        @Query("landId") String landId,
                                                        @Query("startDate") String startDate,
                                                        @Query("endDate") String endDate,
                                                        @Query("page") int page,
                                                        @Query("pageSize") int pageSize);

    /**
     * 计算完成情况
     */
    @POST("/analyse/harvest/calculate/calculateData")
    Observable<ProfitBackBean> isCalculate(@Query("farmId") String farmId,
                                        @Query("categoryId") String categoryId,
                                        @Query("unitId") String unitId,
                                        @Query("startTime") String startTime,
                                        @Query("endTime") String endTime);

    /**
     * ifApp and type are passed as strings. Any of the six String parameters that is null is
     * dropped from the URL.
     */
    @POST("/work/app/analyze/courseByType")
    Observable<InternetOfthingsBean> isCourseByType(@Query("farmId") String farmId,
                                                 @Query("categoryId") String categoryId,
                                                 @Query("startDate") String startDate,
                                                 @Query("ifApp") String ifApp,
                                                 @Query("type") String type,
                                                 @Query("landId") String landId);

    /**
     * There are seven String filters, and each is omitted when null. farmIds is a single string
     * here, unlike isCropMsgByFarms, which takes a List.
     */
    @POST("/analyse/workProcess/progressList")
    Observable<FarmProgressBean> isProgressList(@Query("categoryId") String categoryId,
                                             @Query("processId") String processId,
                                             @Query("type") String type,
                                             @Query("farmIds") String farmIds,
                                             @Query("startDate") String startDate,
                                             @Query("endDate") String endDate,
                                             @Query("excuteUnitName") String excuteUnitName);

    /**
     * farmIds is a List, which Retrofit expands into one farmIds parameter per element. For
     * example, [3, 7] becomes farmIds=3&farmIds=7. An empty list adds nothing, and null elements
     * are skipped.
     */
    @POST("/work/app/common/work/getCropMsg")
    Observable<ChooseCropBean> isCropMsgByFarms(@Query("startDate") String startDate,
                                             @Query("endDate") String endDate,
                                             @Query("farmIds") List<Integer> farmIds);

    @Multipart
    @POST("/work/appCropImport/upload")
    Observable<UpLoadPhotoBean> isImportUpload(@Part List<MultipartBody.Part> parts);

    /**
     * Overload of the photo upload with three text values. The multipart body holds only the
     * parts, while farmName, landName and cropName go in the query string.
     */
    @Multipart
    @POST("/work/app/common/work/upload")
    Observable<UpLoadPhotoBean> isUploadPhotos(@Part List<MultipartBody.Part> parts,
                                            @Query("farmName") String farmName,
                                            @Query("landName") String landName,
                                            @Query("cropName") String cropName);

    /**
     * Adds shootTime before the other names on the same path. All five inputs after the parts are
     * Strings, so swapped arguments still compile and are sent under the wrong keys.
     */
    @Multipart
    @POST("/work/app/common/work/upload")
    Observable<UpLoadPhotoBean> isUploadPhotos(@Part List<MultipartBody.Part> parts,
                                            @Query("shootTime") String shootTime,
                                            @Query("farmName") String farmName,
                                            @Query("landName") String landName,
                                            @Query("cropName") String cropName);

    /**
     * 登录
     */
    @POST("/work/app/login#url_ignore")
    Observable<BaseResponse<LoginResult>> isLogin(@QueryMap Map<String, String> params);

    /**
     * One caller-built part is the whole multipart body, and nothing is added to the query string.
     */
    @Multipart
    @POST("/work/harvest/harvestRecord/ScanningPoundSheet")
    Observable<SaoMiaoResultBean> isScanPoundSheet(@Part MultipartBody.Part part);

    /**
     * The part goes in the multipart body, while cropType, date and address go in the URL. Any of
     * those three that is null is omitted.
     */
    @Multipart
    @POST("/work/scan/crops")
    Observable<WeedRecognitionBean> isWeedRecognition(@Part MultipartBody.Part part,
                                                   @Query("cropType") String cropType,
                                                   @Query("date") String date,
                                                   @Query("address") String address);

    /**
     * The "dto" part wraps a caller-built RequestBody, so its content type comes from that
     * RequestBody. The second part supplies its own name and headers.
     */
    @Multipart
    @POST("/analyse/delimitLand/insertOrUpdateLand")
    Observable<SignOutBean> isSaveLand(@Part("dto") RequestBody dto, @Part MultipartBody.Part part);

    @POST("/work/app/auth/getAppAuth")
    Observable<CheckPermissionBean> isAppAuth();

    /**
     * One-argument overload that sends only cropId and no type id.
     */
    @POST("/work/harvest/harvestRecord/getCropLevel")
    Observable<CropLevelBean> isCropLevel(@Query("cropId") int cropId);

    /**
     * 二级
     */
    @POST("/work/appCropExport/getExportRecordCropLevel")
    Observable<ChukuTwoBean> isLevelTwo(@Query("cropId") int cropId, @Query("typeId") int cropTypeId);

    /**
     * Takes the same four inputs as isPriceStatis. The int ids are always sent, while a null date
     * is left out.
     */
    @POST("/analyse//harvest/imExport/countStatis")
    Observable<StatisCountBean> isCountStatis(@Query("categoryId") int categoryId,
                                           @Query("unitId") int unitId,
                                           @Query("startDate") String startDate,
                                           @Query("endDate") String endDate);

    /**
     * id is an int and always sent. label is a String and omitted when null.
     */
    @POST("/work/harvest/harvestModifyRecord/comeOrOutDetail")
    Observable<ComeOrOutDetailBean> isComeOrOutDetail(@Query("id") int id,
                                                   @Query("label") String label);

    /**
     * 读取当前用户所在地块
     */
    @POST("/work/app/home/track/getOnLine")
    Observable<OnlineBean> isOnLine(@Query("farmId") String farmId);

    /**
     * Sends the same request as isLandMsg. Only the reply bean differs, so the one server reply is
     * read in two shapes.
     */
    @POST("/work/app/common/work/getLandMsg")
    Observable<LandChooseBean> isLandChoose(@Query("startDate") String startDate,
                                         @Query("endDate") String endDate);

    /**
     * All three values are Strings, userId included. Any null one is omitted from the query.
     */
    @POST("/work/app/home/track/getUserSign")
    Observable<TrackBean> isUserSign(@Query("userId") String userId,
                                  @Query("date") String date,
                                  @Query("farmId") String farmId);

    /**
     * farmIds is one string parameter, as in isProgressList, and any list must be joined by the
     * caller.
     */
    @POST("/analyse/workProcess/processList")
    Observable<WorkProgressPocessBean> isProcessList(@Query("categoryId") String categoryId,
                                                  @Query("farmIds") String farmIds,
                                                  @Query("startDate") String startDate,
                                                  @Query("endDate") String endDate);

    /**
     * List overload of the QR upload. The single-part overload below posts to the same path with
     * exactly one part.
     */
    @Multipart
    @POST("/analyse//QRCustom/QRupload")
    Observable<UpLoadPhotoBean> isQrUpload(@Part List<MultipartBody.Part> parts);

    /**
     * 发送验证码
     */
    @POST("/work/app/sendVeri#url_ignore")
    Observable<CodeBean> isSignVerificationCode(@QueryMap Map<String, String> params);

    /**
     * Single-part overload. A caller with several parts uses the list form above.
     */
    @Multipart
    @POST("/analyse//QRCustom/QRupload")
    Observable<UpLoadPhotoBean> isQrUpload(@Part MultipartBody.Part part);

    /**
     * 图斑状态
     */
    @POST("/work/app/common/work/getLandMsg")
    Observable<LandBean> isOilibLandAll();

    /**
     * 获取作物名称列表
     */
    @POST("/work/harvest/harvestDetail/getStockCrop")
    Observable<LibCropBean> isCropStock(@Query("stu") int stock);

    /**
     * 充值流水
     */
    @POST("/work/app/WxPay/getFlowOrderList")
    Observable<BuyCellRecordBean> isCellRecord(@Query("page") int pageNum,
                                            @Query("pageSize") int pageSize);

    /**
     * The sibling of isCountStatis on priceStatis, with the same keys, decoded into
     * StatisPriceBean.
     */
    @POST("/analyse//harvest/imExport/priceStatis")
    Observable<StatisPriceBean> isPriceStatis(@Query("categoryId") int categoryId,
                                           @Query("unitId") int unitId,
                                           @Query("startDate") String startDate,
                                           @Query("endDate") String endDate);

    /**
     * targetId is an int and always sent. categoryId is a String and left out when null.
     */
    @POST("/analyse//cropGrowth/getLandsByTarget")
    Observable<CropGrowingLandBean> isLandsByTarget(@Query("targetId") int targetId,
                                                 @Query("categoryId") String categoryId);

    /**
     * Retrofit percent-encodes name as UTF-8, so non-ASCII text reaches the server as escape
     * sequences in the URL.
     */
    @POST("/analyse//personalInformation/updateName")
    Observable<SignOutBean> isUpdateName(@Query("name") String name);

    /**
     * Two-date variant. isAllFarmList posts to the same path with no dates and decodes into the
     * same BaseLandBean.
     */
    @POST("/work/app/home/getFarmList")
    Observable<BaseLandBean> isFarmList(@Query("startDate") String startDate,
                                     @Query("endDate") String endDate);

    /**
     * 任务
     */
    @POST("/work/app/home/track/getFarmingTask")
    Observable<RedFlagBean> isFarmTask(@Query("userId") String userId,
                                    @Query("farmId") String farmId,
                                    @Query("date") String date);

    /**
     * The four inputs are all Strings, and each null one is dropped from the query.
     */
    @POST("/analyse//cropGrowth/getAcquisitionTopN")
    Observable<GropGrowingPhotoBean> isAcquisitionTopN(@Query("farmId") String farmId,
                                                    @Query("landId") String landId,
                                                    @Query("startDate") String startDate,
                                                    @Query("endDate") String endDate);

    /**
     * The converter serializes the whole list as one request body. With a JSON converter it
     * becomes an array, and an empty list becomes an empty array.
     */
    @POST("/work/iotWarningConfig/saveWarning")
    Observable<SignOutBean> isSaveWarning(@Body List<SaveAlertMoudle> alerts);

    /**
     * 验证码登录
     */
    @POST("/work/app/loginVeri#url_ignore")
    Observable<BaseResponse<CodeLoginBean>> isCodeLogin(@QueryMap Map<String, String> params);

    /**
     * 作物列表
     */
    @POST("/work/app/common/work/getCropMsg")
    Observable<ChooseCropBean> isGetOilibCropAll();

    /**
     * 作物一级列表
     */
    @POST("/work/appCropExport/getExportRecordCropType")
    Observable<ChukuOneBean> isLevelOne(@Query("cropId") int cropId);

    /**
     * 微信支付接口
     */
    @POST("/work/app/WxPay/prepayOrder")
    Observable<PrepayBean> isWeChatPay(@Query("productId") int productId,
                                    @Query("machCode") String machCode);

    @POST("/work/app/home/getUserList")
    Observable<WorkerBean> isUserList(@Query("farmId") String farmId);

    @POST("/analyse/workProcess/cropList")
    Observable<WorkProgressCropBean> isWorkProgressCrops(@Query("startDate") String startDate,
                                                      @Query("endDate") String endDate);

    /**
     * All four inputs are Strings, so a null email or machCode is simply left out of the URL.
     */
    @POST("/work/app/iot/sendEmail")
    Observable<SignOutBean> isSendEmail(@Query("startDate") String startDate,
                                     @Query("endDate") String endDate,
                                     @Query("email") String email,
                                     @Query("machCode") String machCode);

    @POST("/work/app/work/getWorkList")
    Observable<WorkorderListBean> isWorkList(@QueryMap Map<String, String> params);

    @POST("/work/app/common/work/getGrowDICMsg")
    Observable<FieldTagBean> isGrowDicMsg();

    /**
     * 删除二维码存证
     */
    @POST("/analyse//QRCustom/delete")
    Observable<SignOutBean> isDeleCard(@Query("id") int id);

    /**
     * 获取新物的接口
     */
    @POST("/work/app/iot/getList")
    Observable<NewMontiorBean> isAndIotWuyeNew(@Query("machType") int machType,
                                            @Query("machName") String machName);

    /**
     * 密码登录检查
     */
    @POST("/work/app/checkPass")
    Observable<JsonObject> isPasswordCheak(@Query("passWord") String password);

    /**
     * Takes the same two date strings as isMuCostInput, which posts to the sibling input path.
     */
    @POST("/analyse/muCost/muCostList")
    Observable<AreaCostDataBean> isMuCostList(@Query("startDate") String startDate,
                                           @Query("endDate") String endDate);

    /**
     * 查询流程任务耗时
     */
    @POST("/work/app/common/work/geProcessMsg")
    Observable<BaseResponse<List<QueryProcessBean>>> isQueryProcessTime(@QueryMap Map<String, String> params);

    /**
     * 获取动态信息
     */
    @POST("/work/app/home/importRemind")
    Observable<BaseResponse<HomeRemindBean>> getHomeRemind();

    /**
     * 读取二维码存证
     */
    @POST("/analyse//QRCustom/getDesc")
    Observable<CardAndUrlsAndDeviceInfoBean> isQrCodeDescript(@Query("id") int qrCodeId);

    /**
     * machTypeId is an int here, while isSensorSize sends the same key as a String. Equal numbers
     * give the same URL text either way.
     */
    @POST("/work/iotWarningTarget/iotDetail")
    Observable<IotDetailDto> isIotDetail(@Query("machTypeId") int machTypeId,
                                      @Query("machCode") String machCode);

    /**
     * 密码登录修改
     */
    @POST("/work/app/modifyPass")
    Observable<JsonObject> isPasswordUpdate(@Query("newPassWord") String passwd);

    @POST("/analyse/muCost/input")
    Observable<AreaInputMoudle> isMuCostInput(@Query("startDate") String startDate,
                                           @Query("endDate") String endDate);

    /**
     * 所有流程任务耗时
     */
    @POST("/work/app/common/work/geProcessMsgAll")
    Observable<BaseResponse<List<QueryProcessBean>>> isAllPlanProcess(@QueryMap Map<String, String> params);

    /**
     * 读取banner图
     */
    @POST("/work/app/work/workOverViewIndex")
    Observable<BaseResponse<List<HomeBannerBean>>> isBanner();

    /**
     * landId is the only input and is omitted when null.
     */
    @POST("/analyse/delimitLand/landCoordinateList")
    Observable<LandPointsBean> isLandPoints(@Query("landId") String landId);

    /**
     * getWorkDetails is also bound by isDataCollectionDetail, isBcchDetail and isNsjlDetail, each
     * with its own response type. Only the chosen bean decides which fields of the reply are read.
     */
    @POST("/work/app/work/getWorkDetails")
    Observable<FeildDetailBean> isBaseWorkDetail(@Query("workType") String workType,
                                              @Query("workId") String workId);

    /**
     * 工序与工单管理保存
     */
    @POST("/work/app/work/saveProcess")
    Observable<BaseResponse> isSaveProcessAndOrder(@QueryMap Map<String, String> params);

    /**
     * 查询执行单位
     */
    @POST("/work/app/common/work/geExcuteUnit")
    Observable<BaseResponse<List<FarmingUnitBean>>> isQueryExeCuteUnit();

    @POST("/analyse/delimitLand/farmLandCoordinateList")
    Observable<FarmAllLandBean> isFarmAllLand(@Query("farmId") String farmId);

    /**
     * Has the same inputs as isBaseWorkDetail but decodes into DataCollectionBeanBackBean.
     * isBcchDetail and isNsjlDetail reach the same path through a query map instead.
     */
    @POST("/work/app/work/getWorkDetails")
    Observable<DataCollectionBeanBackBean> isDataCollectionDetail(@Query("workType") String workType,
                                                               @Query("workId") String workId);

    @POST("/work/app/common/work/geResources")
    Observable<CheckResourceFromIDBean> isResourcesById(@QueryMap Map<String, String> params);

    @POST("/work/app/common/work/geResourceMsg_Android")
    Observable<CropgetResourceBean> isResourceMsg();

    /**
     * Shares plantExcutors with isPlaninChoosePeople. This one sends only farmId and reads
     * WorkerChooseBean, while the other sends a query map and reads a BaseResponse list.
     */
    @POST("/work/app/workPlan/plantExcutors")
    Observable<WorkerChooseBean> isPlantExecutors(@Query("farmId") String farmId);

    /**
     * The "module" and "product" values are both Strings. A null one is omitted rather than sent
     * empty.
     */
    @POST("/work/app/common/work/getUnitByProductAndModel")
    Observable<UnitNo> isUnitByProductAndModel(@Query("module") String module,
                                            @Query("product") String product);

    @POST("/work/app/common/work/geResourceMsgByName")
    Observable<CheckResourceByNameBean> isResourceByName(@QueryMap Map<String, String> params);

    /**
     * 周期
     */
    @POST("/work/app/workPlan/plantYear")
    Observable<BaseResponse<List<PlaninTimeBean>>> isPlaninBigTime();

    /**
     * Uses the same "patrolOrder" key and PushBean reply as isSavePatrolOrder, on the workPlan
     * send path.
     */
    @POST("/work/app/workPlan/savePatrolOrderSend")
    Observable<BaseResponse<PushBean>> isSavePatrolOrderSend(@Query("patrolOrder") String patrolOrder);

    /**
     * 单位列表
     */
    @POST("/analyse/stat/harvest/harvestUnitList")
    Observable<ProfitUnitBean> isUnitList(@Query("farmIds") String farmIds,
                                       @Query("categoryIds") String cropIds);

    /**
     * 种植计划保存
     */
    @POST("/work/app/work/savePlantOrde")
    Observable<BaseResponse> isPlanSave(@QueryMap Map<String, String> params);

    @POST("/work/app/home/track/getStatus")
    Observable<StatusBean> isTrackStatus();

    @POST("/work/sys/model/getModelComponentByTypeAndCrop")
    Observable<DataCollectionBean> isModelComponent(@Query("model") String model);

    /**
     * Unlike isMdClick, this method sends both code and time. Because time is a String, its format
     * is set entirely by the caller.
     */
    @POST("/workapp/md/md_keep")
    Observable<BaseResponse> isMdKeep(@Query("code") String code, @Query("time") String time);

    /**
     * 计划及流程详情
     */
    @POST("/work/app/workPlan/plantFarm")
    Observable<BaseResponse<PlaninBaseBean>> isPlaninDetail(@QueryMap Map<String, String> params);

    /**
     * 我的田地
     */
    @POST("/analyse//delimitLand/farmLandList")
    Observable<MyLandBean> isMyLand();

    /**
     * The order is sent as one percent-encoded query string under "acquisitionOrder".
     */
    @POST("/work/plant/acquisitionOrder/saveOrUpdateAcquisitionOrder")
    Observable<SignOutBean> isSaveAcquisitionOrder(@Query("acquisitionOrder") String acquisitionOrder);

    /**
     * page and pageSize are Strings here, not ints, so a null one is left out of the URL instead
     * of always being sent.
     */
    @POST("/work/report/getReportList")
    Observable<NoticeListBean> isReportList(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 计划列表
     */
    @POST("/work/app/workPlan/plants")
    Observable<PlaninListBean> isPlaninList(@QueryMap Map<String, String> params);

    /**
     * Same path and bean as isFarmList, but with no dates in the query.
     */
    @POST("/work/app/home/getFarmList")
    Observable<BaseLandBean> isAllFarmList();

    @POST("/work/harvest/harvestRecord/saveCropInfoLevel")
    Observable<SignOutBean> isSaveCropLevel(@Query("baseCategoryLevel") String baseCategoryLevel);

    /**
     * categoryId and unitId are Strings here, whereas isRecord and isCountStatis send the same
     * keys as ints.
     */
    @POST("/work/harvest/harvestDetail/getCropDetail")
    Observable<LibDetailBean> isCropDetail(@Query("categoryId") String categoryId,
                                        @Query("unitId") String unitId);

    /**
     * 获取所有农事名称
     */
    @POST("/work/app/workPlan/plantProcess")
    Observable<BaseResponse<List<PlaninProcessBean>>> isPlaninTitle(@QueryMap Map<String, String> params);

    @POST("/analyse/workProcess/defaultDate")
    Observable<WorkProgressTimeBean> isWorkProgressDefaultDate();

    /**
     * 保存出入库
     */
    @POST("/work/harvest/harvestRecord/saveOrUpdateHarvestRecord")
    Observable<SaveSuccessBean> isRequestChukuSave(@Query("harvestRecord") String harvestRecord);

    /**
     * The third method on getWeather. It sends mj and farmId but no machCode.
     */
    @POST("/work/QRDevice/getWeather")
    Observable<ZsMjWeatherBean> isMjWeather(@Query("mj") String mj, @Query("farmId") String farmId);

    /**
     * 工单管理开始结束时间、机械费用等信息
     */
    @POST("/workapp/workPlan/processDetails")
    Observable<BaseResponse<ProcessDetailBean>> isGetProcessDetail(@QueryMap Map<String, String> params);

    /**
     * isPlanAndFeedbackNum decodes a different path into the same WorkProgressEmptyBean.
     */
    @POST("/analyse/workProcess/judgmentWork")
    Observable<WorkProgressEmptyBean> isJudgmentWork();

    /**
     * 作物列表
     */
    @POST("/analyse/stat/harvest/harvestCropList")
    Observable<ProfitCropBean> isProfitCrops(@Query("farmIds") String farmIds);

    /**
     * 获取观测时间列表数据
     */
    @POST("/work/app/iot/getCameraMsg")
    Observable<CamarePhotoBean> isCamarePhotoList(@Query("machCode") String machCode,
                                               @Query("dayTime") String dayTime);

    /**
     * 计划所涉及的人员
     */
    @POST("/work/app/workPlan/plantExcutors")
    Observable<BaseResponse<List<ChoosePeopleBean>>> isPlaninChoosePeople(@QueryMap Map<String, String> params);

    @POST("/analyse/total/resCost/searhTime")
    Observable<AreaCostTimeBean> isCostSearchTime();

    @POST("/analyse/cropGrowth/cropCondition")
    Observable<CropGrawCropDataBean> isCropCondition(@Query("catalogId") String catalogId);

    /**
     * 保存URL
     */
    @POST("/analyse//QRCustom/saveUrl")
    Observable<SignOutBean> isSaveUrl(@Query("masterId") String masterId,
                                   @Query("url") String url);

    /**
     * 种植计划一键发送
     */
    @POST("/work/app/workPlan/savePlantOrderSend")
    Observable<BaseResponse<PushBean>> isPlanDivery(@QueryMap Map<String, String> params);

    /**
     * Shares WorkProgressEmptyBean with isJudgmentWork, so only the fields that bean declares are
     * read.
     */
    @POST("/analyse/total/resCost/planAndFeedbackNum")
    Observable<WorkProgressEmptyBean> isPlanAndFeedbackNum();

    @POST("/work/app/work/getDicResourceByModuleName")
    Observable<AddNewResourceBean> isDicResourceByModule(@Query("moduleName") String moduleName);

    /**
     * 反馈记录列表
     */
    @POST("/work/app/workPlan/findWorkHis")
    Observable<BaseResponse<List<CommiyRecordBean>>> isCommityRecord(@QueryMap Map<String, String> params);

    @POST("/work/harvest/harvestRecord/getHarvestRecordByLoginIdLast")
    Observable<RecoveryBean> isLastHarvestRecord();

    /**
     * 获取农事列表
     */
    @POST("/work/app/work/selectComponentListByResId")
    Observable<ContentsBean> isContentsList(@Query("resId") String resId);

    /**
     * A query map stands in for the named workType and workId of isBaseWorkDetail. Whatever keys
     * the caller supplies are sent as given.
     */
    @POST("/work/app/work/getWorkDetails")
    Observable<BcchDetailBean> isBcchDetail(@QueryMap Map<String, String> params);

    @POST("/analyse/stat/harvest/harvestOrderCount")
    Observable<ProfitNumBean> isHarvestOrderCount();

    @POST("/work/app/work/submitBaseResource")
    Observable<BaseResponse> isSubmitBaseResource(@Query("resource") String resource);

    @POST("/work/app/home/bcchList")
    Observable<BcchListBean> isBcchList(@QueryMap Map<String, String> params);

    @POST("/analyse/stat/harvest/harvestFarmList")
    Observable<ProfitLandBean> isHarvestFarmList();

    /**
     * The monitoring DTO is sent as one percent-encoded query string rather than as a request
     * body.
     */
    @POST("/work/app/cropMonitoring/saveCropGrowthInfo")
    Observable<PeriodBean> isSaveCropGrowthInfo(@Query("appCropMonitoringDto") String appCropMonitoringDto);

    /**
     * 获取农事指导详情
     */
    @POST("/work/app/work/getWorkDetails")
    Observable<NsjlDetailBean> isNsjlDetail(@QueryMap Map<String, String> params);

    @POST("/analyse/cropGrowth/environmentFactor")
    Observable<CropGrawEnvirDataBean> isEnvironmentFactor();

    @POST("/work/app/iot/check")
    Observable<BaseResponse> isIotCheck(@Query("machCode") String machCode);

    /**
     * The version data is decoded from inside the BaseResponse wrapper, so callers unwrap it
     * before use.
     */
    @POST("/workapp/appVersion/getAppVersion")
    Observable<BaseResponse<VersionBean>> isAppVersion(@QueryMap Map<String, String> params);

    @POST("/work/app/iot/machList")
    Observable<MonitorBean> isMachList();

    /**
     * machTypeId is a String here and is omitted when null, unlike the int of isIotDetail.
     */
    @POST("/work/app/iot/getTrSensorSize")
    Observable<SensorNumBean> isSensorSize(@Query("machTypeId") String machTypeId);

    /**
     * 签到列表
     */
    @POST("/work/app/home/track/signList")
    Observable<TrackListBean> isTrackList(@QueryMap Map<String, String> map);

    /**
     * 提醒列表
     */
    @POST("/work/app/home/remind/info")
    Observable<RemindBean> isRemindList();

    /**
     * iotData is one query string, the same way isIotDetailMordify sends its own.
     */
    @POST("/work/app/iot/saveInfo")
    Observable<BaseResponse> isSaveIotInfo(@Query("iotData") String iotData);

    /**
     * 签到列表详情
     */
    @POST("/work/app/home/track/getSignRecord")
    Observable<TrackListNew> isTrackListDetail(@QueryMap Map<String, String> map);

    /**
     * 读取历史默认选项
     */
    @POST("/work/appCropImport/getImportRecordLast")
    Observable<OiLibDefaultBean> isImportRecLast();

    /**
     * 编辑设备信息
     */
    @POST("/work/app/iot/updateMachInfo")
    Observable<BaseResponse> isIotDetailMordify(@Query("iotData") String iotData);

    /**
     * 待确认列表
     */
    @POST("/work/app/home/ConfirmList")
    Observable<BaseResponse<List<UnExecutedBean>>> isNoConfirmList(@QueryMap Map<String, String> map);

    /**
     * 读取历史默认选项
     */
    @POST("/work/appCropExport/getExportRecordLast")
    Observable<OiLibDefaultBean> isInExPortRecLast();

    @POST("/work/app/common/work/updateResourceSort")
    Observable<BaseResponse> isSortResource(@Query("resourceId") String resourceId);

    @POST("/work/push/work")
    Observable<BaseResponse> isPushWork(@QueryMap Map<String, String> params);

    /**
     * 收获库存
     */
    @POST("/work/appCropImport/getHarvestImportRecordCount")
    Observable<RecoveryOiLibNumBean> isOilibCount();

    /**
     * Posts under /workapp/md/, which is a different path from isOpenMdClick. A null code omits
     * the parameter.
     */
    @POST("/workapp/md/md_click")
    Observable<BaseResponse> isMdClick(@Query("code") String code);

    /**
     * The query-map rules apply: every entry is sent, and a null key or value fails the request
     * before it is sent.
     */
    @POST("/work/app/work/getFarmWorkList")
    Observable<BaseResponse<List<FarmListBean>>> isFarmWorkList(@QueryMap Map<String, String> params);
}
