/*
 * Shows a full-width list dialog at the bottom of the screen for one kind of item and reports the
 * tapped row's index to an IndexPickListener. Each static factory puts its list under its own
 * Bundle key and records the listener in shared static state; restoreArguments reads every key
 * back, and setupList builds the adapter from the first non-null list, turning non-string items
 * into display strings. A tap calls the static listener with the row index and then dismisses;
 * onDestroy clears the listener only while this dialog still owns it.
 */
package com.lorleria.gartedex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.utils.DensityUtils2;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.UnitChooseAdapter;
import com.lorleria.gartedex.base.BaseCallback;
import com.lorleria.gartedex.base.BaseDialogFragment;
import com.lorleria.gartedex.mvp.model.AddNewResourceBean;
import com.lorleria.gartedex.mvp.model.DeviceTypBean;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.PlaninTimeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListViewDialog extends BaseDialogFragment {
    /**
     * Each factory writes one list key; setupList uses the first non-null list in the order
     * farmingUnits, planTimes, lands, resources, deviceTypes, stringItems.
     */
    private ArrayList<FarmingUnitBean> farmingUnits;
    private ArrayList<PlaninTimeBean> planTimes;
    private ArrayList<LandBean.DataBean> lands;
    private ArrayList<DeviceTypBean.DataBean> deviceTypes;
    private ArrayList<AddNewResourceBean.DataBean> resources;
    private ArrayList<String> stringItems;

    private ListView listView;
    private UnitChooseAdapter adapter;
    private TextView cancelView;

    /**
     * Shared by every ListViewDialog; a newly created dialog overwrites it and becomes its owner.
     */
    static IndexPickListener pickListener;
    // The dialog that last set pickListener; only that one clears it when destroyed.
    private static ListViewDialog pickOwner;

    public ListViewDialog() {
    }

    public static ListViewDialog newFarmingUnits(List<FarmingUnitBean> items, boolean cancelable, IndexPickListener callback) {
        ListViewDialog frag = new ListViewDialog();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList whose elements are Parcelable; any
        // other List type fails here with a ClassCastException.
        args.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) items);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    public static ListViewDialog newPlanTimes(List<PlaninTimeBean> items, boolean cancelable, IndexPickListener callback) {
        ListViewDialog frag = new ListViewDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("items2", (ArrayList<? extends Parcelable>) items);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    public static ListViewDialog newLands(List<LandBean.DataBean> items, boolean cancelable, IndexPickListener callback) {
        ListViewDialog frag = new ListViewDialog();
        Bundle args = new Bundle();
        // Stored as Serializable, so the list must be an ArrayList and its elements serializable
        // when the Bundle is written out.
        args.putSerializable("items3", (ArrayList<LandBean.DataBean>) items);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    public static ListViewDialog newResources(List<AddNewResourceBean.DataBean> items, boolean cancelable, IndexPickListener callback) {
        ListViewDialog frag = new ListViewDialog();
        Bundle args = new Bundle();
        args.putSerializable("items4", (ArrayList<AddNewResourceBean.DataBean>) items);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    public static ListViewDialog newDeviceTypes(List<DeviceTypBean.DataBean> items, boolean cancelable, IndexPickListener callback) {
        ListViewDialog frag = new ListViewDialog();
        Bundle args = new Bundle();
        args.putSerializable("items5", (ArrayList<DeviceTypBean.DataBean>) items);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    public static ListViewDialog newStrings(List<String> items, boolean cancelable, IndexPickListener callback) {
        ListViewDialog frag = new ListViewDialog();
        Bundle args = new Bundle();
        // The strings are stored with putSerializable and read back in restoreArguments with
        // getStringArrayList under the same key.
        args.putSerializable("items6", (ArrayList<? extends Serializable>) items);
        putCancelable(args, cancelable);
        frag.setArguments(args);

        pickListener = callback;   // store this callback
        pickOwner = frag;
        return frag;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        // Keys absent from the Bundle give null, which is how setupList tells which kind of list
        // this dialog was made with.
        farmingUnits = savedInstanceState.getParcelableArrayList("items");
        planTimes = savedInstanceState.getParcelableArrayList("items2");
        lands = (ArrayList<LandBean.DataBean>) savedInstanceState.getSerializable("items3");
        resources = (ArrayList<AddNewResourceBean.DataBean>) savedInstanceState.getSerializable("items4");
        deviceTypes = (ArrayList<DeviceTypBean.DataBean>) savedInstanceState.getSerializable("items5");
        stringItems = savedInstanceState.getStringArrayList("items6");
    }

    @Override
    protected void onDialogCallback(BaseCallback callback) {
        super.onDialogCallback(callback);
        // Only an IndexPickListener replaces the stored listener; other callbacks go to the base
        // class alone.
        if (callback instanceof IndexPickListener) {
            pickListener = (IndexPickListener) callback;
            pickOwner = this;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!customDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The same inflated view supplies both the cancel text and the list, and setupList
            // needs both found before it runs.
            View v = inflater.inflate(R.layout.pop_cropchoose_, null);
            cancelView = (TextView) v.findViewById(R.id.tv_cancel);
            listView = (ListView) v.findViewById(R.id.lv_choosecrop);
            // The adapter and list height are set before the dialog is shown, so the window lays
            // out with them from the start.
            setupList();
            Dialog dialog = builder.create();
            // As in the other dialogs here, the custom view is set after show() so the
            // AlertDialog's own content does not replace it.
            dialog.show();
            dialog.getWindow().setContentView(v);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    private void setupList() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Row count kept for the list height computed at the end of this method.
        int mCount = 0;
        if (farmingUnits != null) {
            // Farming units go to the adapter as objects; every other kind is shown as strings and
            // uses the constructor with the extra true flag.
            adapter = new UnitChooseAdapter(getActivity(), farmingUnits, R.layout.item_chooseecroppop);
            mCount = farmingUnits.size();
        } else if (planTimes != null) {
            ArrayList<String> tempItems = new ArrayList<>();
            for (int i = 0; i < planTimes.size(); i++) {
                // Each plan time is shown by its year, in list order, so a tapped row's index also
                // indexes planTimes.
                tempItems.add(planTimes.get(i).getYear());
            }
            adapter = new UnitChooseAdapter(getActivity(), tempItems, R.layout.item_chooseecroppop, true);
            mCount = planTimes.size();
        } else if (lands != null) {
            ArrayList<String> tempItems = new ArrayList<>();
            for (int i = 0; i < lands.size(); i++) {
                tempItems.add(lands.get(i).getName());
            }
            adapter = new UnitChooseAdapter(getActivity(), tempItems, R.layout.item_chooseecroppop, true);
            mCount = lands.size();
        } else if (resources != null) {
            ArrayList<String> tempItems = new ArrayList<>();
            for (int i = 0; i < resources.size(); i++) {
                tempItems.add(resources.get(i).getUnitName());
            }
            adapter = new UnitChooseAdapter(getActivity(), tempItems, R.layout.item_chooseecroppop, true);
            mCount = resources.size();
        } else if (deviceTypes != null) {
            ArrayList<String> tempItems = new ArrayList<>();
            for (int i = 0; i < deviceTypes.size(); i++) {
                tempItems.add(deviceTypes.get(i).getTypeName());
            }
            adapter = new UnitChooseAdapter(getActivity(), tempItems, R.layout.item_chooseecroppop, true);
            mCount = deviceTypes.size();
        } else if (stringItems != null) {
            adapter = new UnitChooseAdapter(getActivity(), stringItems, R.layout.item_chooseecroppop, true);
            mCount = stringItems.size();
        }
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Because each display list is built in the source list's order, position is the
                // index into the caller's original list; the listener runs before dismiss.
                pickListener.onItemPicked(position);
                dismiss();
            }
        });
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // More than five rows caps the list at 280 dp and it scrolls; otherwise each row gets 50
        // dp, e.g. 3 rows give 150 dp and an empty list 0 dp.
        if (mCount > 5) {
            params.height = DensityUtils2.dp2px(getContext(), 280);
        } else {
            params.height = DensityUtils2.dp2px(getContext(), 50 * mCount);
        }
        listView.setLayoutParams(params);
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
        lp.dimAmount = 0.5f; // 设置dialog的背景不模糊，只是dim。
        // Anchored to the bottom edge at full screen width, with height following the content
        // sized in setupList.
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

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
