package com.lorleria.gartedex.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorleria.gartedex.callback.PresenterHolder;
import com.lorleria.gartedex.mvp.model.AddNewResourceBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.DeviceTypBean;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.PlaninTimeBean;

import java.util.List;

/**
 * Shows each picker dialog under the single tag "list" and hands its callback to the
 * PresenterHolder, so only one of these dialogs is expected at a time and its callback can be
 * handed back later.
 */
public class DialogHelper {
    private FragmentManager fragmentManager;
    public PresenterHolder presenter = new PresenterHolder();

    /**
     * savedInstanceState is null on a first launch; it is passed to restorePresenterState as is.
     */
    public DialogHelper(FragmentManager fm, Bundle savedInstanceState) {
        this.fragmentManager = fm;
        presenter.restorePresenterState(savedInstanceState);
    }

    /**
     * height becomes the dialog's top offset in dp (see RecyclerDialog.onStart); key is
     * passed through to the list adapter. items must be Serializable, as RecyclerDialog casts it.
     */
    public void showLandList(int height, String key, List<LandBean.DataBean> items, boolean cancelable, RecyclerPickListener callback) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        RecyclerDialog newFragment = RecyclerDialog.newLandInstance(height, key, items, cancelable, callback);
        // Every show method in this class uses this same tag, whatever kind of dialog it opens.
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        // The callback is registered after show(), so the holder carries the callback of the most
        // recently shown dialog.
        presenter.setPresenter(callback);
    }


    /**
     * Passes the object straight to restorePresenter; the holder decides what it is restored to.
     */
    public void dispatchResult(Object presenter) {
        this.presenter.restorePresenter(presenter);
    }


    /**
     * height is passed to CropChooseDialog unchanged.
     */
    public void showCropChoose(String key, String key2, List<ChooseCropBean.DataBean> items, int height, boolean cancelable, CropChooseListener callback) {

        // call show on dialogFragment will do the transaction
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");     // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }
        // Create and show the dialog.
        CropChooseDialog newFragment = CropChooseDialog.newInstance(key, key2, items, height, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }


    /**
     * items must be an ArrayList, because ListViewDialog casts it before storing it in the
     * arguments; the same holds for every method below that opens a ListViewDialog.
     */
    public void showFarmingUnits(List<FarmingUnitBean> items, boolean cancelable, IndexPickListener callback) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");         // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }

        ListViewDialog newFragment = ListViewDialog.newFarmingUnits(items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showTextInput(boolean cancelable, TextInputListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        EditTextDialog newFragment = EditTextDialog.newInstance(cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showSelection(boolean cancelable, PicDialogListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        PicDialog newFragment = PicDialog.newInstance(cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showFieldTagList(int height, String key, List<FieldTagBean.DataBean> items, boolean cancelable, RecyclerPickListener callback) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        RecyclerDialog newFragment = RecyclerDialog.newFieldTagInstance(height, key, items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showPlanTimeList(List<PlaninTimeBean> items, boolean cancelable, IndexPickListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");         // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }

        ListViewDialog newFragment = ListViewDialog.newPlanTimes(items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showLandNames(List<LandBean.DataBean> items, boolean cancelable, IndexPickListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");         // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }

        ListViewDialog newFragment = ListViewDialog.newLands(items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showResourceList(List<AddNewResourceBean.DataBean> items, boolean cancelable, IndexPickListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");         // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }

        ListViewDialog newFragment = ListViewDialog.newResources(items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showDeviceTypeList(List<DeviceTypBean.DataBean> items, boolean cancelable, IndexPickListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");         // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }

        ListViewDialog newFragment = ListViewDialog.newDeviceTypes(items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

    public void showStringList(List<String> items, boolean cancelable, IndexPickListener callback) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("list");         // if there's an existing instance, tag enables us to find it
        if (prev != null) {
            ft.remove(prev);
        }

        ListViewDialog newFragment = ListViewDialog.newStrings(items, cancelable, callback);
        newFragment.show(ft, "list");
        fragmentManager.executePendingTransactions();

        presenter.setPresenter(callback);
    }

}
