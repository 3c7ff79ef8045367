/*
 * Shows a right-hand drawer with two lists: parent crops on the left and the sub-crops of one
 * parent on the right. On creation it finds both ListViews, then asks ChooseCropPresenter for the
 * crop tree. The callback fills the lists, finds the preselected parent, and only then creates the
 * adapters and the right-side click handler. The popup is registered with the default EventBus
 * from construction until dismissal, so a posted String index switches the right list to another
 * parent. Clicking a sub-crop posts a ChartLabelInfo with both ids and names and closes the
 * drawer.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lxj.xpopup.core.DrawerPopupView;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.internetofthings.ChartLabelInfo;
import com.lorleria.gartedex.internetofthings.CropChooseLeftAdapter;
import com.lorleria.gartedex.internetofthings.CropChooseRightAdapter;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class InternetOfThingsChooseCropPop extends DrawerPopupView implements View.OnClickListener {
    private ListView leftListView;
    private ListView rightListView;
    String selectedCropId;
    String selectedSubCropId;
    CropChooseLeftAdapter leftAdapter;
    CropChooseRightAdapter rightAdapter;
    List<ChooseCropBean.DataBean> cropList;
    List<ChooseCropBean.DataBean.SubCategorysBean> subCropList;
    /**
     * Position in cropList of the parent whose sub-crops are shown. It stays 0 when no id matches
     * selectedCropId, so the first parent is used in that case.
     */
    int selectedIndex;
    Context context;

    public InternetOfThingsChooseCropPop(Context context, String cropId, String subCropId) {
        super(context);
        this.context = context;
        this.selectedCropId = cropId;
        // The subCropId argument is kept as selectedSubCropId and given to the right adapter as its
        // preselected key.
        this.selectedSubCropId = subCropId;

        // 注册事件
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.internet_of_things_choosecrop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        loadCrops();
    }

    /**
     * Balances the registration done in the constructor, so a dismissed drawer no longer receives
     * String events.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    final void bindAdapters() {
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

    }

    private void bindViews() {
        leftListView = (ListView) findViewById(R.id.lv_crop_bg);
        rightListView = (ListView) findViewById(R.id.lv_crop_small);
    }

    /**
     * Both lists start empty here. The adapters are created only inside onLoaded, so leftAdapter
     * and rightAdapter stay null until the data arrives.
     */
    private void loadCrops() {
        cropList = new ArrayList<>();
        subCropList = new ArrayList<>();

        new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean chooseCropBean) {
                cropList.addAll(chooseCropBean.getData());

                // An empty result creates no adapters and binds no click handler, so both lists
                // stay empty.
                if (cropList.size() != 0) {
                    leftAdapter = new CropChooseLeftAdapter(context, cropList, R.layout.item_cropchoose_left, selectedCropId);
                    // Ids are compared as strings because selectedCropId is a String. The loop
                    // does not stop at a match, so with duplicate ids the last one wins. For
                    // example, ids 7 and 9 with selectedCropId "9" give selectedIndex 1.
                    for (int i = 0; i < cropList.size(); i++) {
                        if ((cropList.get(i).getId() + "").equals(selectedCropId)) {
                            selectedIndex = i;
                        }
                    }
                    // Seeds the right list from the chosen parent, so the drawer opens on the
                    // sub-crops of the preselected crop.
                    subCropList.addAll(chooseCropBean.getData().get(selectedIndex).getSubCategorys());
                    rightAdapter = new CropChooseRightAdapter(context, subCropList, R.layout.item_cropchoose_right, selectedSubCropId);
                    bindAdapters();
                    bindItemClick();
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(context, message);
            }
        }).loadCrops();
    }

    /**
     * Must run after rightAdapter exists, which loadCrops ensures by calling it right after
     * bindAdapters.
     */
    final void bindItemClick() {

        rightAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChartLabelInfo chartLabelInfo = new ChartLabelInfo();
                // The parent id and name come from cropList at selectedIndex, and the sub-crop
                // comes from subCropList at the clicked position. Both must describe the same
                // parent when a click arrives, and onEventMainThread updates them together.
                chartLabelInfo.setNoteText(cropList.get(selectedIndex).getId() + "");
                chartLabelInfo.setValueText(subCropList.get(position).getId() + "");
                chartLabelInfo.setLabelText(subCropList.get(position).getCatName());
                chartLabelInfo.setUnitText(cropList.get(selectedIndex).getCatName());
                org.greenrobot.eventbus.EventBus.getDefault().post(chartLabelInfo);
                InternetOfThingsChooseCropPop.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // The string is parsed as a position in cropList; a non-numeric string throws
        // NumberFormatException. The new selectedIndex also decides which parent crop a later
        // right-side click reports, and subCropList which sub-crop.
        selectedIndex = Integer.parseInt(event);
        subCropList = cropList.get(selectedIndex).getSubCategorys();
        rightAdapter.setData(subCropList);
    }
}
