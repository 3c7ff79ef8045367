/*
 * Shows the outcome of a weed recognition or crop diagnosis passed in through Intent extras, and
 * routes the bottom actions by that outcome and by the entry mode. onCreate looks up the views,
 * then readIntentAndShowResult reads from, type, photoType, result, wwc and photoPath. It relabels
 * the actions for the "tjxj" mode and either fills the list from the serialized bean when result
 * is "yes" or shows the failure view when it is "no". onClick sends event codes through
 * requestInfo. It then either posts the result on the EventBus and closes the screens, or opens
 * follow-up screens with the image URL and result text that showRecognitionResult stored in
 * fields.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WeedInfoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.model.EventRecognitionResultMoudle;
import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;
import com.gartedex.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 识别结果页面
 */
public class RecognitionResultActivity extends BaseActivity {


    /**
     * Its label depends on from, and it is set only in the failure branch.
     */
    private TextView tryAgainButton;

    private TextView backButton;

    /**
     * Label only; readIntentAndShowResult sets its text according to the mode.
     */
    private TextView backYesButton;

    private ImageView resultImage;

    private RelativeLayout contentLayout;

    private ListView resultList;

    private TextView createOrderButton;
    private TextView shareButton;

    /**
     * Inflated without a parent and added as the list header, so fromImage, imageUrlView and
     * corpNameText scroll together with the result items.
     */
    private View headerView;

    private ImageView fromImage;

    private ImageView imageUrlView;

    private TextView corpNameText;

    private TextView guideButton;

    // 读取传入参数并按结果初始化界面
    private void readIntentAndShowResult() {


        // equals is called on from, photoType and result with no null check, so the launching
        // screen must supply these three extras. type and wwc may be absent.
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        photoType = getIntent().getStringExtra("photoType");
        resultStatus = getIntent().getStringExtra("result");
        wwc = getIntent().getStringExtra("wwc");
        photoPath = getIntent().getStringExtra("photoPath");

        // In "tjxj" mode the share and back slots get other labels and icons, matching the
        // different actions onClick takes for ll_one and ll_two in that mode.
        if (type != null && type.equals("tjxj")) {
            createOrderButton.setText(getString(R.string.sycjg));
            backYesButton.setText("再试一次");
            shareButton.setText("返回填写工单");
            shareIcon.setImageResource(R.mipmap.tianxiegongdan_icon);
            backIcon.setImageResource(R.mipmap.zaishiyici_icon);
        } else {
            backYesButton.setText(getString(R.string.fhzdsy));
            shareButton.setText(getString(R.string.fxjg));
            shareIcon.setImageResource(R.mipmap.fenxiang_icon);
            backIcon.setImageResource(R.mipmap.zhenduanshouye_icon);
        }


        // Only "yes" and "no" are handled; any other value leaves both content views as the layout
        // defines them.
        if (resultStatus.equals("yes")) {

            //识别结果
            contentLayout.setVisibility(View.VISIBLE);

            if (from.equals("杂草识别")) {
                showTitle(getString(R.string.sbjg));
            }
            if (from.equals("作物诊断")) {
                showTitle(getString(R.string.zdjg));
            }

            // The bean is read only here, on success, so recognitionBean stays null after a
            // failure result.
            showRecognitionResult();

        } else if (resultStatus.equals("no")) {

            //识别失败
            if (type != null && type.equals("tjxj")) {

                String eventCode = "";

                // A null or empty wwc selects the ZZ event code and any other value selects the
                // WWC one; each "tjxj" event in onClick uses the same split.
                if(TextUtils.isEmpty(wwc)){
                    eventCode = "TJXJ-ZZ-ZZSB-SBSB";
                }else{
                    eventCode = "TJXJ-WWC-ZZSB-SBSB";
                }

                requestInfo(eventCode);
            } else if (from.equals("杂草识别")) {
                // photoType "1" and "2" select different event codes; any other value sends no
                // event.
                if (photoType.equals("1")) {
                    requestInfo("HYSN-ZCSB-PZ-SBSB");
                } else if (photoType.equals("2")) {
                    requestInfo("HYSN-ZCSB-XC-SBSB");
                }
            } else if (from.equals("作物诊断")) {
                if (photoType.equals("1")) {
                    requestInfo("HYSN-GJZD-PZ-SBSB");
                } else if (photoType.equals("2")) {
                    requestInfo("HYSN-GJZD-XC-SBSB");
                }
            }

            // The refresh layout holds the failure view.
            refreshLayout.setVisibility(View.VISIBLE);

            if (from.equals("杂草识别")) {
                resultImage.setImageResource(R.mipmap.zdjg_three);
                tryAgainButton.setText(getString(R.string.zlyc_zc));
                showTitle(getString(R.string.sbjg));
            } else if (from.equals("作物诊断")) {
                showTitle(getString(R.string.zdjg));
                resultImage.setImageResource(R.mipmap.zdjg_five);
                tryAgainButton.setText(getString(R.string.zlyc));
            }
        }


    }

    /**
     * The String fields start empty and showRecognitionResult fills fromImageUrl and resultText;
     * onClick reads them, so a failure result forwards empty image and text values.
     */
    private WeedInfoAdapter resultAdapter;
    private String resultStatus = "";
    private WeedRecognitionBean recognitionBean;
    private String from = "";
    private String type = "";
    private String wwc = "";
    private String photoType = "";
    private String fromImageUrl = "";
    private String resultText = "";
    private String photoPath = "";

    /**
     * 展示识别结果
     */
    private void showRecognitionResult() {

        // Expects the bean extra with non-null data. fromImage is loaded even when the result list
        // is empty.
        recognitionBean = (WeedRecognitionBean) getIntent().getSerializableExtra("bean");

        fromImageUrl = recognitionBean.getData().getFromImage();

        ImageLoader.loadImage(fromImage, fromImageUrl, this, 0);

        // With an empty result list, the second image, name text and list stay unset, and
        // resultText stays empty.
        if (recognitionBean.getData().getResult().size() != 0) {

            if (!TextUtils.isEmpty(recognitionBean.getData().getResult().get(0).getImageUrl())) {
                // imageUrl may hold several URLs separated by commas, and only the first is shown;
                // for "a.jpg,b.jpg", a.jpg is displayed.
                String[] imageUrls = recognitionBean.getData().getResult().get(0).getImageUrl().split(",");
                ImageLoader.displayImage(imageUrlView, imageUrls[0], this, 0);
            }

            // Only the first result entry supplies the name, the list content and the later share
            // content.
            resultText = recognitionBean.getData().getResult().get(0).getResult();

            corpNameText.setText(resultText);

            resultAdapter = new WeedInfoAdapter(this, recognitionBean.getData().getResult().get(0).getContent(), R.layout.item_recognitionresult);
            resultList.setAdapter(resultAdapter);
        }
    }

    SmartRefreshLayout refreshLayout;

    private LinearLayout llOne;
    private LinearLayout llTwo;
    private ImageView shareIcon;
    private ImageView backIcon;

    /**
     * Every listener is this activity, and onClick dispatches on view id.
     */
    private void setClickListeners() {

        tryAgainButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        createOrderButton.setOnClickListener(this);
        guideButton.setOnClickListener(this);
        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
    }

    /**
     * Must run before readIntentAndShowResult, which writes into these views.
     */
    private void initViews() {

        tryAgainButton = (TextView) findViewById(R.id.tv_btn_tryagain);
        backButton = (TextView) findViewById(R.id.tv_btn_back);
        backYesButton = (TextView) findViewById(R.id.tv_btn_back_yes);
        resultImage = (ImageView) findViewById(R.id.iv_result);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        resultList = (ListView) findViewById(R.id.lv_result);

        createOrderButton = (TextView) findViewById(R.id.tv_btn_creatorder);

        shareButton = (TextView) findViewById(R.id.tv_btn_share);
        headerView = LayoutInflater.from(this).inflate(R.layout.head_recognitionresult, null);
        // The header is added before showRecognitionResult calls setAdapter; older ListView
        // versions accept headers only before an adapter is set.
        resultList.addHeaderView(headerView);

        fromImage = (ImageView) headerView.findViewById(R.id.iv_fromimage);
        imageUrlView = (ImageView) headerView.findViewById(R.id.iv_imageurl);
        corpNameText = (TextView) headerView.findViewById(R.id.tv_corpname);

        guideButton = (TextView) findViewById(R.id.tv_ckpzzn);

        shareIcon = (ImageView) findViewById(R.id.iv_share);
        backIcon = (ImageView) findViewById(R.id.ivback);
        llOne = (LinearLayout) findViewById(R.id.ll_one);
        llTwo = (LinearLayout) findViewById(R.id.ll_two);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.tv_btn_creatorder:

                // In "tjxj" mode the result goes back as an EventRecognitionResultMoudle posted on
                // the default EventBus instead of opening a new screen.
                if (type != null && type.equals("tjxj")) {

                    if(TextUtils.isEmpty(wwc)){
                        requestInfo("TJXJ-ZZ-ZZSB-SYJG");
                    }else{
                        requestInfo("TJXJ-WWC-ZZSB-SYJG");
                    }

                    EventRecognitionResultMoudle moudle = new EventRecognitionResultMoudle();

                    moudle.setImg(fromImageUrl);
                    moudle.setRemark(resultText);
                    moudle.setScantype(from);

                    EventBus.getDefault().post(moudle);

                    finish();
                    // Also closes the weed-recognition and crop-diagnosis screens through the
                    // application instance, not only this page.
                    MyApplation.getInstance().finishActivity(WeedRecognitionActivity.class);
                    MyApplation.getInstance().finishActivity(CropDiagnoseActivity.class);
                } else {
                    // Outside "tjxj" mode, opens the field inspection form filled with the scan
                    // source, photo type, image URL and result text.
                    Intent inspectionIntent = new Intent(RecognitionResultActivity.this, FieldInspectionAddActivity.class);
                    inspectionIntent.putExtra("from", "zdjg");
                    inspectionIntent.putExtra("type", "use");

                    inspectionIntent.putExtra("scantype", from);
                    inspectionIntent.putExtra("photoType", photoType);
                    inspectionIntent.putExtra("img", fromImageUrl);
                    inspectionIntent.putExtra("remark", resultText);

                    startActivity(inspectionIntent);
                }

                break;

            case R.id.tv_btn_tryagain:
                // Closes only this page, leaving the screen beneath it open.
                finish();
                break;

            case R.id.tv_btn_back:
                finish();
                // Closes this page and also the weed recognition screen.
                MyApplation.getInstance().finishActivity(WeedRecognitionActivity.class);

                break;

            case R.id.tv_ckpzzn:

                Intent intent = new Intent(RecognitionResultActivity.this, PaiZhaoZhiNanActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_one:
                if (type != null && type.equals("tjxj")) {

                    if(TextUtils.isEmpty(wwc)){
                        requestInfo("TJXJ-ZZ-ZZSB-TXGD");
                    }else{
                        requestInfo("TJXJ-WWC-ZZSB-TXGD");
                    }

                    // In "tjxj" mode this action closes this page and both recognition screens
                    // without posting any result.
                    finish();
                    MyApplation.getInstance().finishActivity(WeedRecognitionActivity.class);
                    MyApplation.getInstance().finishActivity(CropDiagnoseActivity.class);

                } else {
                    // Share flow: from and resultText decide which content section is sent.
                    Intent shareIntent = new Intent(RecognitionResultActivity.this, ShareRecognitionResultActivity.class);

                    shareIntent.putExtra("img", fromImageUrl);
                    shareIntent.putExtra("result", resultText);
                    shareIntent.putExtra("from", from);
                    shareIntent.putExtra("photoType", photoType);
                    shareIntent.putExtra("photoPath", photoPath);

                    // Reads the first result entry from recognitionBean, so sharing depends on
                    // showRecognitionResult having loaded it on the success path.
                    List<WeedRecognitionBean.DataBean.ResultBean.ContentBean> contentBeanList = recognitionBean.getData().getResult().get(0).getContent();

                    // For weed results the control-method section comes first; return leaves
                    // onClick at once, so the fallback loop cannot open a second share screen.
                    if (from.equals("杂草识别")) {

                        for (int i = 0; i < contentBeanList.size(); i++) {
                            if (contentBeanList.get(i).getTitle().equals("防治方法（此方案仅供参考）")) {
                                shareIntent.putExtra("title", "防治方法（此方案仅供参考）");
                                shareIntent.putExtra("content", contentBeanList.get(i).getContents());
                                startActivity(shareIntent);
                                return;
                            }
                        }

                        // Fallback when no control-method section exists: shares the species
                        // introduction instead, and opens nothing if neither title is found.
                        for (int i = 0; i < contentBeanList.size(); i++) {
                            if (contentBeanList.get(i).getTitle().equals("物种简介")) {
                                shareIntent.putExtra("title", "物种简介");
                                shareIntent.putExtra("content", contentBeanList.get(i).getContents());
                                startActivity(shareIntent);

                                break;

                            }
                        }

                    } else if (from.equals("作物诊断")) {

                        // For crop diagnosis the title is fixed from resultText before the search;
                        // if no section has that title, no screen opens.
                        if (resultText.equals("正常")) {
                            shareIntent.putExtra("title", "简介");
                            for (int i = 0; i < contentBeanList.size(); i++) {
                                if (contentBeanList.get(i).getTitle().equals("简介")) {
                                    shareIntent.putExtra("content", contentBeanList.get(i).getContents());
                                    startActivity(shareIntent);
                                    break;

                                }
                            }
                        } else {
                            shareIntent.putExtra("title", "防治方法（此方案仅供参考）");
                            for (int i = 0; i < contentBeanList.size(); i++) {
                                if (contentBeanList.get(i).getTitle().equals("防治方法（此方案仅供参考）")) {
                                    shareIntent.putExtra("content", contentBeanList.get(i).getContents());
                                    startActivity(shareIntent);
                                    break;

                                }
                            }
                        }
                    }
                }
                break;
            case R.id.ll_two:
                if (type != null && type.equals("tjxj")) {

                    if(TextUtils.isEmpty(wwc)){
                        requestInfo("TJXJ-ZZ-ZZSB-ZSYC");
                    }else{
                        requestInfo("TJXJ-WWC-ZZSB-ZSYC");
                    }

                    // In "tjxj" mode only this page is closed.
                    finish();

                } else {

                    // Outside "tjxj" mode the event code depends on from and photoType, following
                    // the same pattern as the failure codes in readIntentAndShowResult.
                    if (from.equals("杂草识别")) {
                        if (photoType.equals("1")) {
                            requestInfo("HYSN-ZCSB-PZ-ZDSY");
                        } else if (photoType.equals("2")) {
                            requestInfo("HYSN-ZCSB-XC-ZDSY");
                        }
                    } else if (from.equals("作物诊断")) {
                        if (photoType.equals("1")) {
                            requestInfo("HYSN-GJZD-PZ-ZDSY");
                        } else if (photoType.equals("2")) {
                            requestInfo("HYSN-GJZD-XC-ZDSY");
                        }
                    }

                    finish();
                    MyApplation.getInstance().finishActivity(WeedRecognitionActivity.class);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recognition_result);

        // initViews, readIntentAndShowResult and setClickListeners run in this order because the
        // views must exist before the intent data fills them and before listeners attach.
        initViews();
        readIntentAndShowResult();
        setClickListeners();

    }


}
