/*
 * A two-column crop picker: categories on the left and the subcategories of the selected category
 * on the right. newInstance packs the items, keys and top offset into the arguments, and
 * restoreArguments reads them back. A category choice arrives as a String event on the default
 * EventBus and swaps the right list's data. Tapping a right item reports the left and right
 * positions to the static listener and closes the dialog. onStart pins the window to the top and
 * sizes it to fit the longer list.
 */
package com.lorleria.gartedex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropChooseLeftAdapter;
import com.lorleria.gartedex.adapter.SubCategoryAdapter;
import com.lorleria.gartedex.base.BaseCallback;
import com.lorleria.gartedex.base.BaseDialogFragment;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.gartedex.utils.DensityUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CropChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Index of the current category. It starts at 0, which matches the right list first being
     * filled from categories.get(0).
     */
    private int selectedPosition;
    private ListView leftList, rightList;
    private CropChooseLeftAdapter leftAdapter;
    private SubCategoryAdapter rightAdapter;
    /**
     * Static, so a dialog rebuilt by the framework still reaches the caller's listener.
     * listenerOwner decides who may clear it.
     */
    private static CropChooseListener cropChooseListener;
    // The dialog that last set cropChooseListener; only that one clears it when destroyed.
    private static CropChooseDialog listenerOwner;
    private RelativeLayout contentLayout;
    private List<ChooseCropBean.DataBean> categories;
    private List<ChooseCropBean.DataBean.SubCategorysBean> subCategories;
    private String key, key2;
    /**
     * Top offset in dp, converted to pixels in onStart.
     */
    private int dialogHeight;

    /**
     * itemList must be Serializable, and restoreArguments later casts it to ArrayList. The
     * listener is stored statically rather than in the Bundle.
     */
    public static CropChooseDialog newInstance(String key, String key2, List<ChooseCropBean.DataBean> itemList, int height, boolean cancelable, CropChooseListener bizChooseListener) {
        CropChooseDialog dialog = new CropChooseDialog();
        Bundle args = new Bundle();
        args.putSerializable("items", (Serializable) itemList);
        args.putString("key", key);
        args.putString("key2", key2);
        args.putInt("myheight", height);
        putCancelable(args, cancelable);
        dialog.setArguments(args);
        cropChooseListener = bizChooseListener;
        listenerOwner = dialog;
        return dialog;
    }

    private void setAdapters() {
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);
    }

    private void bindViews(View view) {
        leftList = (ListView) view.findViewById(R.id.lv_cropchoose_left);
        rightList = (ListView) view.findViewById(R.id.lv_cropchoose_right);
        contentLayout = (RelativeLayout) view.findViewById(R.id.ll_content);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Registration is guarded so that a second call does not register this dialog twice.
     * categories must not be empty, because the right list starts with the first category's
     * subcategories.
     */
    private void initLists() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        leftAdapter = new CropChooseLeftAdapter(getActivity(), categories, R.layout.item_cropchoose_left);
        subCategories.addAll(categories.get(0).getSubCategorys());
        leftAdapter = new CropChooseLeftAdapter(getActivity(), categories, R.layout.item_cropchoose_left);
        rightAdapter = new SubCategoryAdapter(getActivity(), subCategories, R.layout.item_cropchoose_right);
        rightAdapter.setOnItemClickListener(this);
        setAdapters();

    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        categories = (ArrayList<ChooseCropBean.DataBean>) savedInstanceState.getSerializable("items");
        key = savedInstanceState.getString("key");
        key2 = savedInstanceState.getString("key2");
        dialogHeight = savedInstanceState.getInt("myheight");
    }

    @Override
    protected void onDialogCallback(BaseCallback callback) {
        super.onDialogCallback(callback);
        if (callback instanceof CropChooseListener) {
            cropChooseListener = (CropChooseListener) callback;
            listenerOwner = this;
        }
    }

    /**
     * The custom layout is set on the window after show(), so it replaces the content the
     * AlertDialog installs while showing.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!customDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_crop_choose, null);
            bindViews(v);
            initLists();

            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setContentView(v);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initLists, so events stop reaching a dialog whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another dialog may have replaced the listener since, and this check keeps this dialog
        // from clearing that one.
        if (listenerOwner == this) {
            cropChooseListener = null;
            listenerOwner = null;
        }
    }

    /**
     * Expects the posted string to be a decimal category index. It then points the right adapter
     * at that category's subcategories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        selectedPosition = Integer.parseInt(msg);
        rightAdapter.setData(categories.get(selectedPosition).getSubCategorys());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the remembered category index with the tapped subcategory position.
        cropChooseListener.onCropSelected(selectedPosition, position);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        wlp.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pure_white)));
        window.setGravity(Gravity.TOP);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Moves the top-gravity window down by dialogHeight dp. For example, 48 becomes 48 dp in
        // pixels for the current density.
        wlp.y = DensityUtils2.dip2px(getContext(), dialogHeight);

        // Height follows the longer list, 50 per row, capped at 270
        if (categories.size() > subCategories.size()) {
            if (categories.size() * 50 <= 270) {
                wlp.height = DensityUtils2.dip2px(getContext(), categories.size() * 50);
            } else {
                wlp.height = DensityUtils2.dip2px(getContext(), 270.0F);
            }
        } else {
            if (subCategories.size() * 50 <= 270) {
                wlp.height = DensityUtils2.dip2px(getContext(), subCategories.size() * 50);
            } else {
                wlp.height = DensityUtils2.dip2px(getContext(), 270.0F);
            }
        }

        window.setAttributes(wlp);
    }

}
