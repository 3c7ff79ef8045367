/*
 * Shows a three-column grid of work records for one farm and one month. newInstance stores the
 * farm id and a date string, and onCreateView reads them, registers on EventBus and fetches the
 * list through WorkAllListPresenter. The result shows either the grid or an empty layout. A
 * Date2Event with a non-empty date replaces the date and fetches again, until onDestroyView
 * unregisters the fragment.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmWorkAdapter2;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.WorkAllListCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.Date2Event;
import com.lorleria.gartedex.mvp.model.WorkAllListBean;
import com.lorleria.gartedex.mvp.presenter.WorkAllListPresenter;
import com.gartedex.utils.ColumnSpacingDecoration;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkBasicFragment extends BaseFragment {
    /**
     * Taken from the "id" argument, which reads as 0 when absent; 0 leaves the farm filter out of
     * the request.
     */
    Long farmId;
    /**
     * Needs at least eight characters, since loadWorkList keeps only its first eight.
     */
    private String date;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    FarmWorkAdapter2 adapter;
    List<WorkAllListBean> workList;

    public static Fragment newInstance(Long farmId, String date) {
        WorkBasicFragment fragment = new WorkBasicFragment();
        Bundle args = new Bundle();
        args.putLong("id", farmId);
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View v) {
        recyclerView = v.findViewById(R.id.rv_fieldphoto);
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        RecyclerViewHelper.createGridLayoutManager(getActivity(), recyclerView, 3);
        recyclerView.addItemDecoration(new ColumnSpacingDecoration(DensityUtils2.dp2px(getContext(), 5f)));
    }

    /*加载作业列表*/
    private void loadWorkList() {
        showLoading(getString(R.string.cxz));
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        if (farmId != 0) {
            params.put("farmId", farmId + "");
        }
        // Keeps the first eight characters and appends "01", so a "yyyy-MM-dd" value becomes the
        // first day of its month, and any date within one month yields the same request.
        params.put("dateTime", date.substring(0, 8) + "01");
        new WorkAllListPresenter(new WorkAllListCallback() {
            @Override
            public void onResult(BaseResponse<List<WorkAllListBean>> workAllList) {
                dismissDialog();
                // Each result replaces the list and builds a new adapter, so a later event fully
                // replaces the grid.
                workList = workAllList.getData();
                // A null or empty list shows the empty layout instead of the grid.
                if (workList != null && workList.size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new FarmWorkAdapter2(getActivity(), workList, farmId, R.layout.item_workbasic);
                    recyclerView.setAdapter(adapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissDialog();
                ToastUtil.showToast(getContext(), errorMsg);
            }
        }).requestWorkAllList(params);
    }

    private void initListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbasic, null);
        initViews(view);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read before loadWorkList, which uses both values.
        farmId = getArguments().getLong("id");
        date = getArguments().getString("date");
        loadWorkList();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Date2Event event) {
        // Events with an empty date are ignored and keep the current month.
        if (!TextUtils.isEmpty(event.getDate())) {
            date = event.getDate();
            loadWorkList();
        }
    }
}
