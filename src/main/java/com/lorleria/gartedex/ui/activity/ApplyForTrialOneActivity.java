/*
 * Lets the user pick one crop out of at most five as the first step of a trial application, then
 * passes it on to ApplyForTrialTwoActivity. onCreate binds the views, asks SyCropPresenter for the
 * crop list and attaches the check listeners. The loaded list is kept in cropList, and its names
 * are written onto the radio buttons by position. Each button's listener stores its position in
 * selectedIndex, which the next-step view reads when clicked, so the chosen index and cropList
 * together decide what is sent on.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.content.Intent;
import android.view.View;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.SyCropCallback;
import com.lorleria.gartedex.mvp.model.SyCropBean;
import com.lorleria.gartedex.mvp.presenter.SyCropPresenter;

import java.util.List;

public class ApplyForTrialOneActivity extends BaseActivity {

    /**
     * 第一下
     */
    RadioButton cropOne;
    /**
     * 第二下
     */
    RadioButton cropTwo;
    /**
     * 第三下
     */
    RadioButton cropThree;
    /**
     * 第四下
     */
    RadioButton cropFour;
    /**
     * 第五下
     */
    RadioButton cropFive;
    /**
     * 选择作物集合
     */
    List<SyCropBean.DataBean> cropList;
    /**
     * 选中第几个标记
     */
    int selectedIndex = -1;
    /**
     * The next-step view; in this class it gets a click handler only from enableNextButton, so it
     * does not open the next screen before a crop has been checked.
     */
    private TextView tagTwo;

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Closes this screen once the base handling has run.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_apply_for_trial_one);
        showTitle("申请试用");
        showLoadingDialog("加载中...");
        showLoading();
        // initViews must run before loadVoiceList and bindCropListeners, because both use the
        // button fields it fills and the response callback writes into them.
        initViews();
        loadVoiceList();
        bindCropListeners();
    }

    private void loadVoiceList() {
        // Names are filled by list position, from item 0 on cropOne to item 4 on cropFive. With a
        // list of 3, the fourth and fifth buttons keep their layout text, and items past the fifth
        // are never shown.
        SyCropPresenter picForumPresenter = new SyCropPresenter(new SyCropCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onLoaded(SyCropBean syCropBean) {
                // The list is stored, not only displayed, because the next-step handler later
                // looks up the chosen item's id, name and company id by selectedIndex.
                cropList = syCropBean.getData();
                if (cropList.size() != 0) {
                    for (int i = 0; i < cropList.size(); i++) {
                        switch (i) {
                            case 0:
                                cropOne.setText(cropList.get(i).getCropName());
                                break;
                            case 1:
                                cropTwo.setText(cropList.get(i).getCropName());
                                break;
                            case 2:
                                cropThree.setText(cropList.get(i).getCropName());
                                break;
                            case 3:
                                cropFour.setText(cropList.get(i).getCropName());
                                break;
                            case 4:
                                cropFive.setText(cropList.get(i).getCropName());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(ApplyForTrialOneActivity.this, error);
            }
        });
        picForumPresenter.fetchSyCrop();
    }


    /**
     * 单选点击事件
     */
    private void bindCropListeners() {
        /**
         * 第一下
         */
        cropOne.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            // All five listeners work the same way: a button becoming checked unchecks the other
            // four by hand, so only one stays checked and selectedIndex matches it. Unchecking
            // fires those buttons' listeners with isChecked false, which do nothing, so the calls
            // do not loop.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cropOne.setChecked(true);
                    cropTwo.setChecked(false);
                    cropThree.setChecked(false);
                    cropFour.setChecked(false);
                    cropFive.setChecked(false);
                    selectedIndex = 0;
                    // Runs on every selection, and each call sets a new click listener on tagTwo
                    // that replaces the earlier one.
                    enableNextButton();
                }
            }
        });
        /**
         * 第二下
         */
        cropTwo.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIndex = 1;
                    cropTwo.setChecked(true);
                    cropOne.setChecked(false);
                    cropFive.setChecked(false);
                    cropThree.setChecked(false);
                    cropFour.setChecked(false);
                    enableNextButton();
                }
            }
        });
        /**
         * 第三下
         */
        cropThree.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIndex = 2;
                    cropThree.setChecked(true);
                    cropOne.setChecked(false);
                    cropTwo.setChecked(false);
                    cropFour.setChecked(false);
                    cropFive.setChecked(false);
                    enableNextButton();
                }
            }
        });
        /**
         * 第四下
         */
        cropFour.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIndex = 3;
                    cropFour.setChecked(true);
                    cropOne.setChecked(false);
                    cropTwo.setChecked(false);
                    cropThree.setChecked(false);
                    cropFive.setChecked(false);
                    enableNextButton();
                }
            }
        });
        /**
         * 第五下
         */
        cropFive.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIndex = 4;
                    cropFive.setChecked(true);
                    cropOne.setChecked(false);
                    cropTwo.setChecked(false);
                    cropThree.setChecked(false);
                    cropFour.setChecked(false);
                    enableNextButton();
                }
            }
        });

    }


    /**
     * 启用下一步按钮
     */
    final void enableNextButton() {
        // Makes the next-step view clickable and black. Its click handler reads selectedIndex when
        // clicked, not when registered, so a later selection changes what is sent.
        tagTwo.setClickable(true);
        tagTwo.setTextColor(getResources().getColor(R.color.black));
        tagTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button past the end of cropList has no item behind it. With 3 crops, picking
                // the fifth button sets selectedIndex to 4, and 4 > 2 shows the error toast
                // instead of opening the next screen.
                if (selectedIndex > cropList.size() - 1) {
                    ToastUtil.showToast(ApplyForTrialOneActivity.this, "服务器异常!");

                } else {
                    Intent intent = new Intent(ApplyForTrialOneActivity.this, ApplyForTrialTwoActivity.class);
                    // Passes the chosen crop's cropId, cropName and companyId as extras under
                    // those keys.
                    intent.putExtra("cropId", cropList.get(selectedIndex).getCropId());
                    intent.putExtra("cropName", cropList.get(selectedIndex).getCropName());
                    intent.putExtra("companyId", cropList.get(selectedIndex).getCompanyId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // These lookups use the layout set in onCreate, so this must run after setContentLayout.
        cropOne = findViewById(R.id.crop_one);
        cropTwo = findViewById(R.id.crop_two);
        cropThree = findViewById(R.id.crop_three);
        cropFour = findViewById(R.id.crop_four);
        cropFive = findViewById(R.id.crop_five);
        tagTwo = findViewById(R.id.tag_two);
    }
}
