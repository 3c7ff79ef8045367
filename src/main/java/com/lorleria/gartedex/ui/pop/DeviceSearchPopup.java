/*
 * Full-screen device search. With an empty query it shows a flow layout of devices stored through
 * LitePal; typing switches to a result list filled by NewMonitorPresenter. DeviceSearchTextWatcher
 * calls search on each text change, and DeviceSearchMonitorView fills resultRecycler with the
 * results. Tapping a stored device in DeviceSearchFlowAdapter opens its screen and dismisses the
 * popup. The package-visible fields are the state these helper classes read and replace.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.DeviceAdapter;
import com.lorleria.gartedex.callback.ActionCallback;
import com.lorleria.gartedex.db.DBdeviceBean;
import com.lorleria.gartedex.mvp.presenter.NewMonitorPresenter;
import com.lorleria.gartedex.mvp.model.NewMontiorBean;
import com.gartedex.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceSearchPopup extends PopupWindow {

    Context context;

    private View contentView;
    EditText searchEdit;
    LinearLayout contentLayout;
    private TextView cancelView;
    RecyclerView resultRecycler;
    DeviceAdapter deviceAdapter;
    /**
     * Replaced with an empty list by each search call and filled by the presenter's success
     * callback.
     */
    List<NewMontiorBean.DataBean.ListBean> devices;
    private com.cy.cyflowlayoutlibrary.FlowLayoutAdapter<String> flowAdapter;
    FlowLayout flowLayout;
    private ImageView deleteView;
    /**
     * Handed to every DeviceAdapter; its onAction dismisses the popup.
     */
    ActionCallback listener = new DeviceSearchPopupAction(this);

    /**
     * bindViews runs first because loadDevices sets the adapter on flowLayout.
     */
    public DeviceSearchPopup(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_newmonitorsearch_point, null);
        bindViews();
        loadDevices();
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.pure_white)));
    }

    /**
     * Reads every stored DBdeviceBean row once, at construction. Names are added in row order so
     * the flow adapter can map a chip position back to its row; an empty table gives no chips.
     */
    private void loadDevices() {
        List<DBdeviceBean> deviceBeans = DataSupport.findAll(DBdeviceBean.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < deviceBeans.size(); i++) {
            names.add(deviceBeans.get(i).getMachName());
        }
        flowAdapter = new DeviceSearchFlowAdapter(this, names, deviceBeans);
        flowLayout.setAdapter(flowAdapter);
    }

    /**
     * Each call starts a fresh devices list and a new presenter, then requests the given page for
     * the query; results arrive through DeviceSearchMonitorView.
     */
    final void search(int pageNum,String like) {
        devices = new ArrayList<>();
        NewMonitorPresenter presenter = new NewMonitorPresenter(new DeviceSearchMonitorView(this));
        presenter.loadNewMonitor(pageNum,like);
    }

    private void bindViews() {
        searchEdit = (EditText) contentView.findViewById(R.id.et_search);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        cancelView = (TextView) contentView.findViewById(R.id.tv_btn_qx);
        deleteView = (ImageView) contentView.findViewById(R.id.iv_delete);
        flowLayout = (FlowLayout) contentView.findViewById(R.id.fl);
        // Listeners are attached before resultRecycler is looked up; the text watcher reads
        // resultRecycler only when the text changes.
        bindListeners();
        resultRecycler = (RecyclerView) contentView.findViewById(R.id.rv_content);
        // A one-column grid lists results one per row.
        RecyclerViewHelper.createGridLayoutManager(context, resultRecycler, 1);

    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new DeviceSearchTextWatcher(this));
        cancelView.setOnClickListener(new DeviceSearchCancelClick(this));
        deleteView.setOnClickListener(new DeviceSearchDeleteClick(this));
    }

    /**
     * On API 24 and later, the height becomes the screen height minus the anchor's bottom edge in
     * global coordinates. For example, a 1920 px screen and an anchor bottom at 300 give 1620.
     * Older versions keep MATCH_PARENT.
     */
    @Override
    public void showAsDropDown(View view) {
        //高度限制为锚点视图下方的剩余空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(view);
    }
}
