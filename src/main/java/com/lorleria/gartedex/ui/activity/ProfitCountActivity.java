/*
 * Runs a profit estimate screen where the user picks a land, crop and unit plus a date range, and
 * enters total cost, output and unit price. As these fields change, the screen derives unit cost
 * (cost / output), sales (output × price) and profit (sales − cost). On create it requests a count
 * of the user's profit data. With a positive count it chains land, crop, unit and result requests,
 * each using the id chosen by the step before; otherwise it loads plain land, crop and unit lists
 * once. Selections arrive as EventBusNameIdBean events, and the current inputs are kept in one
 * LitePal row on destroy and can be restored later.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.db.DBProfitCountResult;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.ProfitBackView;
import com.lorleria.gartedex.mvp.callback.ProfitCropView;
import com.lorleria.gartedex.mvp.callback.ProfitLandCallback;
import com.lorleria.gartedex.mvp.callback.ProfitNumCallback;
import com.lorleria.gartedex.mvp.callback.ProfitUnitCallback;
import com.lorleria.gartedex.mvp.callback.UnitNoCallback;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.ProfitBackBean;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;
import com.lorleria.gartedex.mvp.model.ProfitLandBean;
import com.lorleria.gartedex.mvp.model.ProfitNumBean;
import com.lorleria.gartedex.mvp.model.ProfitUnitBean;
import com.lorleria.gartedex.mvp.model.UnitNo;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitBackPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitCropPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitLandPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitNumPresenter;
import com.lorleria.gartedex.mvp.presenter.ProfitPresenter;
import com.lorleria.gartedex.mvp.presenter.UnitNoPresenter;
import com.lorleria.gartedex.ui.pop.CropChoosePopup3;
import com.lorleria.gartedex.ui.pop.PromptPopup;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.LoginUtils;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.RulerListener;
import com.lorleria.gartedex.widgets.RulerView;
import com.lorleria.gartedex.widgets.TZImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Activity whose clickable views all use this as their listener, so clicks reach onClick; its
 * EventBus subscription lasts from onCreate to onDestroy.
 */
public class ProfitCountActivity extends BaseActivity {

    private RelativeLayout benLayout;
    private LinearLayout scalLayout;
    private LinearLayout getLayout;
    /**
     * Sales result (output × price). It is also parsed back as a number when profit is computed,
     * so it holds either a formatted number or an empty string.
     */
    TextView scalView;
    /**
     * Profit result: the number in scalView minus the cost text.
     */
    TextView getView;
    /**
     * Unit cost result: cost divided by output.
     */
    TextView benView;
    private TZImageView previewImage;
    /**
     * Wall-clock times taken on create and destroy; their difference, in whole seconds, is
     * reported through submitTime.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * The order of steps matters. savedResult is read before initViews because initViews shows or
     * hides the restore view based on it, and initViews runs before checkProfitData and
     * bindListeners because both use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentLayout(R.layout.activity_profit_count);
        // The guard avoids a second register call, which EventBus rejects with an exception for an
        // already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This screen saves or updates only row id 1; null means no row existed when the screen
        // opened.
        savedResult=DataSupport.find(DBProfitCountResult.class,1);
        //默认设置起始时间为本年第一天  结束时间为当前日期
        startDate=new SimpleDateFormat("yyyy").format(new Date())+"-01-01";
        // Both dates use the yyyy-MM-dd form, which the title and the result request both take as
        // given.
        endDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        startTimeMillis = DateUtil.currentTimeMillis();
        // The same key is passed to submitTime in onDestroy, which pairs this call with the later
        // duration report.
        requestInfo("LRCS");
        showTitle(startDate + "~" + endDate);
        showTitleArrow();
        setRightIcon(R.mipmap.icon_wen);
        initViews();
        // The preview image is shown only to visitors; tapping it opens the voice content popup in
        // onClick.
        if (isVisitor()) {
            previewImage.setVisibility( View.VISIBLE );
        }
        // Starts the asynchronous option loading; the selection views and result fields are filled
        // later, from callbacks.
        checkProfitData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // The duration uses integer division, so 125400 ms is reported as 125.
        endTimeMillis = DateUtil.currentTimeMillis();
        submitTime("LRCS", (endTimeMillis - startTimeMillis) / 1000);
        EventBus.getDefault().unregister(this);
        // saveResult reads the views and dates, so it must run before super.onDestroy.
        saveResult();
        super.onDestroy();
    }

    /**
     * Builds a fresh row from the current texts of the selection views and input fields, plus the
     * two dates. It inserts the row when none existed at creation and otherwise overwrites the
     * fields of row 1.
     */
    private  void saveResult(){
        DBProfitCountResult dbProfitCountResult=new DBProfitCountResult();
        dbProfitCountResult.setBaseLandName(landView.getText().toString());
        dbProfitCountResult.setCropName(cropView.getText().toString());
        dbProfitCountResult.setUnitName(unitView.getText().toString());
        dbProfitCountResult.setMoneyPut(costEdit.getText().toString());
        dbProfitCountResult.setTotlNum(produceEdit.getText().toString());
        dbProfitCountResult.setPrice(priceEdit.getText().toString());
        dbProfitCountResult.setBeginTime(startDate);
        dbProfitCountResult.setEndTime(endDate);

        // savedResult is read only in onCreate, so the choice between insert and update depends on
        // whether a row existed when the screen opened.
        if(savedResult==null){
            dbProfitCountResult.save();
        }else{
            dbProfitCountResult.update(1);
        }

    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Opens the time picker below the title and passes the "0" argument as is; a new range is
     * applied in the "time" branch of onEventMainThread.
     */
    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        TimeChoosePop timeChoosePop = new TimeChoosePop(this, "0");
        timeChoosePop.showAsDropDown(getTitleLayout());
    }

    @Override
    public void onRightIconClicked() {
        super.onRightIconClicked();
        // Help prompt centered over the content root, using a different image from the look-price
        // prompt in onClick.
        PromptPopup promptPopup = new PromptPopup(this, R.mipmap.prompt_two);
        promptPopup.showAtLocation((View) findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
    }
    /**
     * Plain option lists used when the user has no profit data. Each entry holds a display name in
     * cropName and an id string in corpId, whatever kind of option it is.
     */
    List<CropEmtpyBean> baseLandOptions;
    List<CropEmtpyBean> unitOptions;
    List<CropEmtpyBean> cropOptions;

    /**
     * Ids of the current selection, sent with the profit requests. landId is the empty string when
     * the "all lands" entry is selected in profit mode.
     */
    String landId;
    String cropId;
    String unitId;

    /**
     * Unit labels beside the output field and the two price results; every unit change updates all
     * three together.
     */
    TextView totalProduceView;
    TextView priceBenView;
    TextView priceScalView;


    /**
     * Shows the loading dialog, then branches on the count. A positive count starts the profit
     * chain at loadProfitLands; zero or below loads the plain lists. On failure only a toast is
     * shown and both kinds of list stay empty.
     */
    private void checkProfitData() {
        showLoadingDialog("查询中");
        showLoading();
        //先判断此用户是否已经有利润的数据   如果有直接加载利润相关基地和品种
        new ProfitNumPresenter(new ProfitNumCallback() {
            @Override
            public void onLoaded(ProfitNumBean bean) {
                if(bean.getData()>0){
                    loadProfitLands();
                    hasProfitData = true;
                }else{
                    loadOptions();
                    hasProfitData = false;
                }
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(ProfitCountActivity.this,message);
                dismissLoading();
            }
        }).fetchProfitNum();
    }

    /**
     * 加载基地品种相关
     */
    void loadOptions(){
        // The list is recreated on every call. The three requests below start without waiting for
        // one another, and each selects the first entry of its own list.
        baseLandOptions = new ArrayList<>();
        new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onCompleted() {
                dismissLoading();

            }
            @Override
            public void onSuccess(BaseLandBean baseLandBean) {
                // No lands: the land text is cleared and the method returns before index 0 is
                // read.
                if(baseLandBean.getData().size()==0){
                    ToastUtil.showToast(ProfitCountActivity.this,"暂无基地信息");
                    landView.setText("");
                    dismissLoading();
                    return;
                }else{
                    for (int i=0;i<baseLandBean.getData().size();i++){
                        CropEmtpyBean cropEmtpyBean=new CropEmtpyBean();
                        cropEmtpyBean.setCropName(baseLandBean.getData().get(i).getName());
                        // Ids are turned into strings by concatenation, so every option id is a
                        // String, like the ids carried by the selection events.
                        cropEmtpyBean.setCorpId(baseLandBean.getData().get(i).getId()+"");
                        baseLandOptions.add(cropEmtpyBean);
                    }
                }
                // The first land becomes the selection; the loop above has added at least one
                // entry.
                landView.setText(baseLandOptions.get(0).getCropName());
                landId = "" + baseLandOptions.get(0).getCorpId();
            }
            @Override
            public void onError(String error) {
                ToastUtil.showToast(ProfitCountActivity.this,error);
                dismissLoading();
            }
        }).loadLandList();

        // Crops are flattened in order. For example, categories with 2 and 3 subcategories give 5
        // options, and the first subcategory of the first category is selected.
        cropOptions = new ArrayList<>();
        new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean bean) {
                if(bean.getData().size()==0){
                    cropView.setText("");
                    dismissLoading();
                }else{
                    for (int i=0;i<bean.getData().size();i++){
                        for (int j=0;j<bean.getData().get(i).getSubCategorys().size();j++){
                            CropEmtpyBean cropEmtpyBean=new CropEmtpyBean();
                            cropEmtpyBean.setCropName(bean.getData().get(i).getSubCategorys().get(j).getCatName());
                            cropEmtpyBean.setCorpId("" + bean.getData().get(i).getSubCategorys().get(j).getId());
                            cropOptions.add(cropEmtpyBean);
                        }
                    }
                    cropView.setText(cropOptions.get(0).getCropName());
                    cropId = cropOptions.get(0).getCorpId();
                }
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(ProfitCountActivity.this,message);
                dismissLoading();
            }
        }).loadCrops();

        unitOptions = new ArrayList<>();
        new UnitNoPresenter(new UnitNoCallback() {
            @Override
            public void onLoaded(UnitNo data) {
                // An empty unit list only dismisses loading; the unit view and labels keep
                // whatever they showed before.
                if(data.getData().size()==0){
                    dismissLoading();
                }else{
                    for (int i=0;i<data.getData().size();i++){
                        CropEmtpyBean cropEmtpyBean=new CropEmtpyBean();
                        cropEmtpyBean.setCropName(data.getData().get(i).getUnitName());
                        cropEmtpyBean.setCorpId(data.getData().get(i).getId()+"");
                        unitOptions.add(cropEmtpyBean);
                    }
                    // The first unit sets the unit view, the output label and both price labels
                    // ("元/" plus the name), so all four agree.
                    unitView.setText(data.getData().get(0).getUnitName());
                    totalProduceView.setText(data.getData().get(0).getUnitName());
                    priceBenView.setText("元/"+data.getData().get(0).getUnitName());
                    priceScalView.setText("元/"+data.getData().get(0).getUnitName());
                    unitId = data.getData().get(0).getId()+"";
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(ProfitCountActivity.this,error);
                dismissLoading();
            }

        }).loadUnitNo("采收","慧种地");
    }


    /**
     * Restore link, shown only when a saved row exists, and the icon that opens the price prompt.
     */
    private TextView resultView;
    private ImageView lookPriceView;

    private void initViews() {
        benLayout = (RelativeLayout) findViewById(R.id.ll_profit_priceben);
        scalLayout = (LinearLayout) findViewById(R.id.ll_profit_pricescal);
        getLayout = (LinearLayout) findViewById(R.id.ll_profit_priceget);
        scalView = (TextView) findViewById(R.id.tv_profit_scal);
        getView = (TextView) findViewById(R.id.tv_profit_get);
        benView = (TextView) findViewById(R.id.tv_profit_ben);

        previewImage = (TZImageView) findViewById(R.id.iv_main_d);


        landView = (TextView) findViewById(R.id.tv_profit_land);
        cropView = (TextView) findViewById(R.id.tv_profit_crop);
        unitView = (TextView) findViewById(R.id.tv_profit_unit);

        resultView = (TextView) findViewById(R.id.tv_front_result);

        // Its click handler reads savedResult without a null check, so it is kept out of the
        // layout when no row exists.
        if(savedResult==null){
            resultView.setVisibility(View.GONE);
        }else{
            resultView.setVisibility(View.VISIBLE);
        }

        lookPriceView = (ImageView) findViewById(R.id.iv_profit_lookprice);

        totalProduceView = (TextView) findViewById(R.id.tv_unit_totalproduce);
        priceBenView = (TextView) findViewById(R.id.tv_unit_priceben);
        priceScalView = (TextView) findViewById(R.id.tv_unit_pricescal);

        // Applies the rounded shadow to the three result cards.
        DrawerShadowHelper.applyRoundedDrawerShadow( this,benLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow( this,scalLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow( this,getLayout);
        priceEdit = (EditText) findViewById(R.id.et_price_rular);
        ruler = (RulerView) findViewById(R.id.ruler);
        costEdit = (EditText) findViewById(R.id.et_profit_ben);
        produceEdit = (EditText) findViewById(R.id.et_profit_produce);

        //设置输入格式
        costEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        produceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Places the caret after any existing price text.
        priceEdit.setSelection(priceEdit.getText().length());

    }

    /**
     * Selection, restore, prompt and preview clicks all go to onClick. The ruler and the three
     * watchers keep the result views in step with the inputs.
     */
    private void bindListeners() {
        landView.setOnClickListener( this );
        cropView.setOnClickListener( this );
        unitView.setOnClickListener( this );
        lookPriceView.setOnClickListener( this );
        resultView.setOnClickListener( this );
        previewImage.setOnClickListener( this );
        ruler.setScrollingListener( new RulerListener<String>() {
            @Override
            public void onScrollStart(RulerView ruleView) {
            }
            @Override
            public void onValueChange(RulerView rulerView, String prevScrollValue, String curScrollValue) {
                // Writing the price also fires the price watcher, which runs the same sales and
                // profit steps.
                priceEdit.setText( curScrollValue );
                if (!produceEdit.getText().toString().equals( "" )) {
                    // Sales is output × price; for example, output 200 at price 3.5 gives 700.
                    scalView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(produceEdit.getText().toString())
                            *Double.parseDouble(priceEdit.getText().toString())));
                }
                // Profit needs both cost and a sales value, so it runs after sales; with cost 500
                // the example gives 200.
                if (!costEdit.getText().toString().equals( "" )
                        &&!scalView.getText().toString().equals( "" )) {
                    getView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(scalView.getText().toString())
                            -Double.parseDouble(costEdit.getText().toString())));
                }
            }
            @Override
            public void onScrollEnd(RulerView ruleView) {
            }
        } );
        costEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone point cannot be parsed, so it is cleared and a format toast is shown.
                if (costEdit.getText().toString().equals( "." )) {
                    costEdit.setText( "" );
                    ToastUtil.showToast(ProfitCountActivity.this,"输入格式错误！");
                } else if (costEdit.getText().toString().equals( "" )) {
                    benView.setText( "" );
                    getView.setText( "" );
                } else {
                    Editable editable = costEdit.getEditableText();
                    String tmp = editable.toString();
                    int idx = tmp.indexOf( "." );
                    int len1;
                    // An index of -1 (no point) or 0 (a leading point) applies the length cap.
                    // More than 8 characters deletes the 9th, so typing "123456789" leaves
                    // "12345678". The delete fires this watcher again with the shortened text.
                    if (idx <= 0) {
                        len1 = tmp.length();
                        if (len1 > 8) {
                            editable.delete( 8, 9 );
                        }
                    } else {
                        len1 = tmp.length();
                        // More than two digits after the point removes the one at idx+3. For
                        // example, "12.345" has its point at 2, so the character at index 5 is
                        // deleted, leaving "12.34".
                        int len2 = len1 - idx - 1;
                        if (len2 > 2) {
                            editable.delete( idx + 3, idx + 4 );
                        }
                    }
                    // Unit cost is left blank when output is empty or either value is zero, which
                    // also avoids dividing by zero.
                    if (produceEdit.getText().toString().equals( ""  )
                            ||Double.parseDouble(editable.toString())==0
                            ||Double.parseDouble(produceEdit.getText().toString())==0) {
                        benView.setText( "" );
                    } else {
                        // Unit cost is cost / output; for example, 500 / 200 gives 2.5. Profit is
                        // refreshed only when a sales value is already shown.
                        benView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(editable.toString())
                                /Double.parseDouble(produceEdit.getText().toString())));
                        if (!scalView.getText().toString().equals( "" )) {
                            getView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(scalView.getText().toString())
                                    -Double.parseDouble(costEdit.getText().toString())));
                        }
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        } );
        produceEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Output uses the same lone-point rule, 8-character cap and two-decimal trim as
                // cost.
                if (produceEdit.getText().toString().equals( "." )) {
                    produceEdit.setText( "" );
                    ToastUtil.showToast(ProfitCountActivity.this,"输入格式错误！");
                } else if (produceEdit.getText().toString().equals( "" )) {
                    // Unit cost, sales and profit all depend on output, so all three are cleared.
                    benView.setText( "" );
                    scalView.setText( "" );
                    getView.setText( "" );
                } else {
                    Editable editable = produceEdit.getEditableText();
                    String tmp = editable.toString();
                    int idx = tmp.indexOf( "." );
                    int len1;
                    if (idx <= 0) {
                        len1 = tmp.length();
                        if (len1 > 8) {
                            editable.delete( 8, 9 );
                        }
                    } else {
                        len1 = tmp.length();
                        int len2 = len1 - idx - 1;
                        if (len2 > 2) {
                            editable.delete( idx + 3, idx + 4 );
                        }
                    }
                    // Unit cost is left blank when there is no cost or the output is zero.
                    // Otherwise unit cost is recomputed, then sales and profit once a price is set,
                    // in that order, because profit reads the sales text just written.
                    if (costEdit.getText().toString().equals( "" )
                            ||Double.parseDouble(editable.toString())==0) {
                        benView.setText( "" );
                    } else {
                        benView.setText("" +NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(costEdit.getText().toString())
                                / Double.parseDouble(editable.toString())));
                        if (!priceEdit.getText().toString().equals( "" )) {
                            scalView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(editable.toString())
                                    *Double.parseDouble(priceEdit.getText().toString())));
                            getView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(scalView.getText().toString())
                                    -Double.parseDouble(costEdit.getText().toString())));
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        } );
        priceEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A point typed as the first character gets a toast. Any other case where the text
                // is exactly "." is cleared without a message.
                if (s.toString().equals( "." ) && start == 0) {
                    priceEdit.setText( "" );
                    ToastUtil.showToast(ProfitCountActivity.this,"输入格式错误！");
                } else if (priceEdit.getText().toString().equals( "." )) {
                    priceEdit.setText( "" );
                } else if (!priceEdit.getText().toString().equals( "" )) {
                    // The ruler holds the price × 10, truncated; for example, 3.57 gives 35.
                    double curPrice = Double.parseDouble( priceEdit.getText().toString() );
                    ruler.setCurrentValue( (int) (curPrice * 10) );
                    if (!produceEdit.getText().toString().equals( "" )) {
                        scalView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(produceEdit.getText().toString())
                                *Double.parseDouble(priceEdit.getText().toString())));
                    }
                    if (!costEdit.getText().toString().equals( "" )
                            &&!scalView.getText().toString().equals( "" )) {
                        getView.setText(NumberFormatUtil.formatOptionalTwoDecimals(Double.parseDouble(scalView.getText().toString())
                                -Double.parseDouble(costEdit.getText().toString())));
                    }
                    // The decimal trim runs after the calculations, so this pass uses the
                    // untrimmed value. The delete fires the watcher again, which recomputes from
                    // the trimmed text.
                    Editable editable = priceEdit.getEditableText();
                    String tmp = editable.toString();
                    int idx = tmp.indexOf( "." );
                    // With no point, or a leading point, the price is left as typed; unlike cost
                    // and output, it has no length cap.
                    if (idx <= 0) {
                        return;
                    } else {
                        int len1 = tmp.length();
                        int len2 = len1 - idx - 1;
                        if (len2 > 2) {
                            editable.delete( idx + 3, idx + 4 );
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        } );
    }
    TextView landView;
    TextView cropView;
    TextView unitView;
    EditText priceEdit;
    EditText costEdit;
    EditText produceEdit;
    RulerView ruler;
    /**
     * The login check runs before the switch, so every click below, popups included, opens login
     * until it passes.
     */
    @Override
    public void onClick(View v) {
        super.onClick( v );
        if (LoginUtils.needLogin(this)) {
            LoginUtils.goToLogin(this);
            return;
        }
        // Each selector uses the profit list or the plain list depending on hasProfitData. Its
        // tag, "land", "crop" or "unit", matches a type string handled in onEventMainThread.
        CropChoosePopup3 popupWindow;
        switch (v.getId()) {
            case R.id.tv_profit_land:
                if(hasProfitData){
                    popupWindow = new CropChoosePopup3(this, profitLandOptions, "land");
                }else{
                    popupWindow = new CropChoosePopup3(this, baseLandOptions, "land");
                }
                popupWindow.showAsDropDown(v);
                break;
            case R.id.tv_profit_crop:
                if(hasProfitData){
                    popupWindow = new CropChoosePopup3(this, profitCropOptions, "crop");
                }else{
                    popupWindow = new CropChoosePopup3(this, cropOptions, "crop");
                }
                popupWindow.showAsDropDown(v);
                break;
            case R.id.tv_profit_unit:
                if(hasProfitData){
                    popupWindow = new CropChoosePopup3(this, profitUnitOptions, "unit");
                }else{
                    popupWindow = new CropChoosePopup3(this, unitOptions, "unit");
                }
                popupWindow.showAsDropDown(v);
                break;
            // Restores the saved row. Names are written first, then each id is found by name in
            // the list for the current mode, keeping the present id when no name matches.
            case R.id.tv_front_result:
                landView.setText( savedResult.getBaseLandName() );
                cropView.setText( savedResult.getCropName() );
                unitView.setText( savedResult.getUnitName() );
                landId = findOptionId(hasProfitData ? profitLandOptions : baseLandOptions,
                        savedResult.getBaseLandName(), landId);
                cropId = findOptionId(hasProfitData ? profitCropOptions : cropOptions,
                        savedResult.getCropName(), cropId);
                unitId = findOptionId(hasProfitData ? profitUnitOptions : unitOptions,
                        savedResult.getUnitName(), unitId);
                startDate = savedResult.getBeginTime();
                endDate = savedResult.getEndTime();
                // These setText calls fire the watchers in turn, so with price set last, unit
                // cost, sales and profit are rebuilt from the restored values. No server request
                // is made.
                costEdit.setText( savedResult.getMoneyPut() );
                produceEdit.setText( savedResult.getTotlNum() );
                priceEdit.setText( savedResult.getPrice() );
                totalProduceView.setText( savedResult.getUnitName() );
                priceBenView.setText( "元/"+savedResult.getUnitName() );
                priceScalView.setText( "元/"+savedResult.getUnitName() );
                // The title shows a single date when the range starts and ends on the same day.
                if(!savedResult.getBeginTime().equals( savedResult.getEndTime() )){
                    showTitle(savedResult.getBeginTime()+"~"+savedResult.getEndTime());
                }else{
                    showTitle(savedResult.getBeginTime());
                }
                break;
            case R.id.iv_profit_lookprice:
                PromptPopup promptPopup = new PromptPopup(this, R.mipmap.prompt_one);
                promptPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_main_d:
                // The throttle is keyed by this view id, so rapid repeat taps do not open more
                // than one popup.
                if(ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)){
                    return;
                }
                // The voice link and text use the same two arguments and are passed together to
                // the content popup.
                String voiceUrl = getVoice2(2, "利润测算");
                String voiceText = getVoiceContent(2, "利润测算");
                new com.lxj.xpopup.XPopup.Builder(this).asCustom(
                        new XiaoDContentPop(ProfitCountActivity.this, voiceUrl, voiceText))
                        .show();
                break;
        }
    }

    /**
     * Linear scan that returns the id of the first option whose display name equals name, so with
     * duplicate names the earliest entry wins. A null list or name, or no match, returns
     * currentId. For example, [all lands:"", North:"7"] with "North" gives "7".
     */
    private String findOptionId(List<CropEmtpyBean> options, String name, String currentId) {
        if (options != null && name != null) {
            for (CropEmtpyBean option : options) {
                if (name.equals(option.getCropName())) {
                    return option.getCorpId();
                }
            }
        }
        return currentId;
    }

    /**
     * Decides which option lists the selectors show and whether selection events start reloads.
     */
    boolean hasProfitData = false;
    /**
     * The profit lists are created once and cleared at the start of each reload, so popups opened
     * later see the refilled contents.
     */
    List<CropEmtpyBean> profitLandOptions = new ArrayList<>();
    List<CropEmtpyBean> profitUnitOptions = new ArrayList<>();
    List<CropEmtpyBean> profitCropOptions = new ArrayList<>();

    /**
     * First step of the profit chain. An empty result stops the chain with loading dismissed, and
     * onEmpty does nothing.
     */
    void loadProfitLands(){
        profitLandOptions.clear();
        new ProfitLandPresenter(new ProfitLandCallback() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onLoaded(ProfitLandBean bean) {
                if(bean.getData().size()==0){
                    dismissLoading();
                }else{
                    // A single land becomes both the only option and the selection.
                    if(bean.getData().size()==1){
                        landView.setText(bean.getData().get(0).getFarmName());
                        landId = bean.getData().get(0).getFarmId() + "";

                        CropEmtpyBean cropEmtpyBean = new CropEmtpyBean();
                        cropEmtpyBean.setCropName(bean.getData().get(0).getFarmName());
                        cropEmtpyBean.setCorpId("" + bean.getData().get(0).getFarmId());
                        profitLandOptions.add(cropEmtpyBean);
                    }else{
                        // With several lands, an "all lands" entry with an empty id is placed
                        // first and selected. For example, 3 lands give 4 options, and landId ""
                        // is sent to the crop and unit requests.
                        landView.setText("全部基地");
                        landId = "";
                        CropEmtpyBean cropEmtpyBean = new CropEmtpyBean();
                        cropEmtpyBean.setCropName("全部基地");
                        cropEmtpyBean.setCorpId("");
                        profitLandOptions.add(cropEmtpyBean);
                        for (int i=0;i<bean.getData().size();i++){
                             cropEmtpyBean=new CropEmtpyBean();
                            cropEmtpyBean.setCropName(bean.getData().get(i).getFarmName());
                            cropEmtpyBean.setCorpId("" + bean.getData().get(i).getFarmId());
                            profitLandOptions.add(cropEmtpyBean);
                        }
                    }

                    // The crop request runs only after landId is set, because fetchProfitCrop
                    // takes it.
                    loadProfitCrops();
                }
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(ProfitCountActivity.this,message);
                dismissLoading();
            }
        }).fetchProfitLand();
    }

    /**
     * Third step. It queries units for the current land and crop, skips null entries, selects the
     * first kept unit, then requests the result.
     */
    void loadProfitUnits(){
        profitUnitOptions.clear();
        new ProfitPresenter(new ProfitUnitCallback() {
            @Override
            public void onLoaded(ProfitUnitBean bean) {

                if(bean.getData().size()==0){
                    dismissLoading();
                }else{
                    for (int i=0;i<bean.getData().size();i++){
                        if(bean.getData().get(i)!=null){
                            CropEmtpyBean cropEmtpyBean=new CropEmtpyBean();
                            cropEmtpyBean.setCropName(bean.getData().get(i).getUnitName());
                            cropEmtpyBean.setCorpId(bean.getData().get(i).getId()+"");
                            profitUnitOptions.add(cropEmtpyBean);
                        }
                    }
                    // The unit view changes here, but the unit labels are set afterwards by
                    // loadProfitResult from this text.
                    unitView.setText(profitUnitOptions.get(0).getCropName());
                    unitId = "" + profitUnitOptions.get(0).getCorpId();
                    loadProfitResult();
                }

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(ProfitCountActivity.this,error);
            }

        }).queryProfit(landId,cropId);
    }

    /**
     * Second step. It loads crops for the current landId, selects the first subcategory of the
     * first category, flattens every category into the list, then goes on to units.
     */
    void loadProfitCrops(){
        profitCropOptions.clear();
        new ProfitCropPresenter(new ProfitCropView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(ProfitCropBean bean) {

                if(bean.getData().size()==0){
                    dismissLoading();
                }else{
                    cropId = bean.getData().get(0).getSubCategorys().get(0).getId()+"";
                    cropView.setText(bean.getData().get(0).getSubCategorys().get(0).getCatName());
                    for (int i = 0; i < bean.getData().size(); i++) {
                        for (int j=0;j<bean.getData().get(i).getSubCategorys().size();j++){
                            CropEmtpyBean cropEmtpyBean=new CropEmtpyBean();
                            cropEmtpyBean.setCropName(bean.getData().get(i).getSubCategorys().get(j).getCatName());
                            cropEmtpyBean.setCorpId("" + bean.getData().get(i).getSubCategorys().get(j).getId());
                            profitCropOptions.add(cropEmtpyBean);
                        }
                    }
                    loadProfitUnits();
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtil.showToast(ProfitCountActivity.this,error);
            }

        }).fetchProfitCrop(landId);
    }

    /**
     * Range sent with the result request, as yyyy-MM-dd text from onCreate, a time event or a
     * restored row.
     */
    private String startDate,endDate;
    private DBProfitCountResult savedResult;
    /**
     * Last step. It sends all three ids and the range, fills the three inputs (whose watchers
     * recompute sales and profit), and copies the unit name into the labels.
     */
    void loadProfitResult(){

        new ProfitBackPresenter(new ProfitBackView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }
            @Override
            public void onSuccess(ProfitBackBean bean) {
                costEdit.setText(NumberFormatUtil.formatOptionalTwoDecimals(bean.getData().getCost()));
                produceEdit.setText(NumberFormatUtil.formatOptionalTwoDecimals(bean.getData().getTotalAmount()));
                priceEdit.setText(NumberFormatUtil.formatOptionalTwoDecimals(bean.getData().getPrice()));
                priceScalView.setText("元/"+unitView.getText().toString());
                priceBenView.setText("元/"+unitView.getText().toString());
                totalProduceView.setText(unitView.getText().toString());
                // Unit cost is written last, so it replaces what the watchers computed. It shows
                // "0" when either cost or amount is zero; otherwise cost / amount, for example
                // 1200 / 400 gives 3.
                if(bean.getData().getTotalAmount() ==0 || bean.getData().getCost() ==0){
                    benView.setText("0");
                }else{
                    benView.setText(NumberFormatUtil.formatOptionalTwoDecimals(bean.getData().getCost()/bean.getData().getTotalAmount()));
                }
            }
            @Override
            public void onError(String message) {
                ToastUtil.showToast(ProfitCountActivity.this,message);
                dismissLoading();
            }
        }).fetchProfitBack(landId,cropId,unitId,startDate,endDate);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean firstLoad = true;
    /**
     * Runs on the main thread because every branch writes views. In profit mode, each branch
     * reruns the chain from the changed step: a land goes to crops, a crop to units, a unit to the
     * result, and a time change to lands from the start. In plain mode only the texts, ids and
     * dates change; unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean nameIdBean) {
        if (nameIdBean.getType().equals("land")) {
            landView.setText(nameIdBean.getName());
            landId = nameIdBean.getId();
            if(hasProfitData){
                showLoadingDialog("查询中...");
                showLoading();
                loadProfitCrops();
            }
        }else if (nameIdBean.getType().equals("crop")) {

            cropView.setText(nameIdBean.getName());
            cropId = nameIdBean.getId();
            if(hasProfitData){
                showLoadingDialog("查询中...");
                showLoading();
                loadProfitUnits();
            }

        } else if (nameIdBean.getType().equals("unit")) {
            unitView.setText(nameIdBean.getName());
            // A unit change also updates the output label and both price labels.
            totalProduceView.setText(nameIdBean.getName());
            priceBenView.setText( "元/"+nameIdBean.getName() );
            priceScalView.setText( "元/"+nameIdBean.getName() );
            unitId = nameIdBean.getId();
            if(hasProfitData){
                showLoadingDialog("查询中...");
                showLoading();
                loadProfitResult();
            }
        }else if(nameIdBean.getType().equals("time")){
            //重新给两个时间赋值
            startDate = nameIdBean.getName();
            // A time event carries the start date in its name field and the end date in its id
            // field.
            endDate = nameIdBean.getId();
            // The title shows a single date when the range starts and ends on the same day.
            if(startDate.equals(endDate)){
                showTitle(startDate);
            }else{
                showTitle(startDate+"~"+endDate);
            }
            if(hasProfitData){
                showLoadingDialog("查询中...");
                showLoading();
                loadProfitLands();
            }

        }
    }

}
