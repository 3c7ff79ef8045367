/*
 * Shows a full-width list dialog at the top of the screen, moved down by a caller-given number of
 * dp, and reports the tapped row to a RecyclerPickListener. The two factories store the items, an
 * adapter key and that offset in the arguments Bundle and record the listener in shared static
 * state; restoreArguments reads them back and setupRecycler picks an adapter by which list is
 * present. A tap dismisses the dialog and then calls the static listener with the position;
 * onDestroy clears the listener only while this dialog owns it.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.DensityUtils2;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ChooseItemAdapter;
import com.lorleria.gartedex.base.BaseCallback;
import com.lorleria.gartedex.base.BaseDialogFragment;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.WorkOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecyclerDialog extends BaseDialogFragment {
    private RecyclerView recyclerView;

    /**
     * setupRecycler checks fieldTags first, then workOrders, and falls back to lands when both are
     * null.
     */
    private ArrayList<LandBean.DataBean> lands;
    private ArrayList<WorkOrderBean> workOrders;
    private ArrayList<FieldTagBean.DataBean> fieldTags;
    /**
     * Passed unchanged to ChooseItemAdapter.
     */
    private String key;
    /**
     * Top offset in dp, applied as the window's y position in onStart.
     */
    private int height;

    /**
     * Shared by every RecyclerDialog; a newly created dialog overwrites it and becomes its owner.
     */
    static RecyclerPickListener pickListener;
    // The dialog that last set pickListener; only that one clears it when destroyed.
    private static RecyclerDialog pickOwner;

    public RecyclerDialog() {
    }

    public static RecyclerDialog newLandInstance(int height, String key, List<LandBean.DataBean> items, boolean cancelable, RecyclerPickListener callback) {
        RecyclerDialog frag = new RecyclerDialog();
        Bundle args = new Bundle();
        // The list must be Serializable, as an ArrayList is; another List type fails this cast.
        args.putSerializable("items", (Serializable) items);
        args.putString("key", key);
        args.putInt("height", height);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    public static RecyclerDialog newFieldTagInstance(int height, String key, List<FieldTagBean.DataBean> items, boolean cancelable, RecyclerPickListener callback) {
        RecyclerDialog frag = new RecyclerDialog();
        Bundle args = new Bundle();
        // Field tags go under "items3", apart from the lands key "items", so restoreArguments can
        // tell the two kinds apart.
        args.putSerializable("items3", (Serializable) items);
        args.putString("key", key);
        args.putInt("height", height);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        lands = (ArrayList<LandBean.DataBean>) savedInstanceState.getSerializable("items");
        workOrders = (ArrayList<WorkOrderBean>) savedInstanceState.getSerializable("items2");
        fieldTags = (ArrayList<FieldTagBean.DataBean>) savedInstanceState.getSerializable("items3");
        key = savedInstanceState.getString("key");
        // When "height" is missing the offset defaults to 40 dp.
        height = savedInstanceState.getInt("height", 40);
    }

    @Override
    protected void onDialogCallback(BaseCallback callback) {
        super.onDialogCallback(callback);
        // Only a RecyclerPickListener replaces the stored listener; other callbacks go to the base
        // class alone.
        if (callback instanceof RecyclerPickListener) {
            pickListener = (RecyclerPickListener) callback;
            pickOwner = this;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handlers
        if (!customDialog) {
            // Unlike the other dialogs here, the builder uses the default theme; onStart then sets
            // a white background on the window.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View layout = inflater.inflate(R.layout.layout_dialog_list, null);
            recyclerView = (RecyclerView) layout.findViewById(R.id.select_dialog_listview);
            setupRecycler();

            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setContentView(layout);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    private void setupRecycler() {
        // setup recyclerview
        ChooseItemAdapter adapter;
        if (fieldTags != null) {
            adapter = new ChooseItemAdapter(getActivity(), fieldTags, R.layout.item_dialog_list, key, "STRING", "");
        } else if (workOrders != null) {
            adapter = new ChooseItemAdapter(getActivity(), workOrders, R.layout.item_dialog_list, key, "STRING");
        } else {
            adapter = new ChooseItemAdapter(getActivity(), lands, R.layout.item_dialog_list, key);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap with no listener set leaves the dialog open; otherwise the dialog is
                // dismissed first and the listener is called after.
                if (pickListener != null) {
                    dismiss();
                    pickListener.onItemPicked(position);
                }
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // set recyclerview layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // The same rule holds for all three kinds: up to five rows take 50 dp each, e.g. 4 rows
        // give 200 dp, and six or more are capped at 275 dp.
        if (fieldTags != null) {
            if (fieldTags.size() <= 5) {
                params.height = DensityUtils2.dp2px(getContext(), 50 * fieldTags.size());
            } else {
                params.height = DensityUtils2.dp2px(getContext(), 275);
            }
        } else if (workOrders != null) {    // 工单
            if (workOrders.size() <= 5) {
                params.height = DensityUtils2.dp2px(getContext(), 50 * workOrders.size());
            } else {
                params.height = DensityUtils2.dp2px(getContext(), 275);
            }
        } else {    // 地块
            if (lands.size() <= 5) {
                params.height = DensityUtils2.dp2px(getContext(), 50 * lands.size());
            } else {
                params.height = DensityUtils2.dp2px(getContext(), 275);
            }
        }
        recyclerView.setLayoutParams(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A dim amount of 0 leaves the screen behind undimmed, unlike the 0.5 used by the other
        // dialogs here.
        lp.dimAmount = 0.0f;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pure_white)));
        dialogWindow.setGravity(Gravity.TOP);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // lp填充父控件
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With TOP gravity, y moves the window down from the top edge; with the default height of
        // 40 it sits 40 dp down.
        lp.y = DensityUtils2.dp2px(getContext(), height);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pickOwner == this) {
            pickListener = null;
            pickOwner = null;
        }
    }
}
