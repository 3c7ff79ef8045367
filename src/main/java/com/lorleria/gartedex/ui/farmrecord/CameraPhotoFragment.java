/*
 * Shows the photos for one machine code and day in a two-column grid. newInstance stores both
 * values in the arguments, and onCreateView reads them back, binds the views and asks
 * CamarePhotoPresenter for the photos. The onLoaded callback fills dataList and then either builds
 * and attaches the adapter or swaps the grid for the empty layout. A failed request shows its
 * message as a toast.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CameraPhotoAdapter;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.CamarePhotoCallback;
import com.lorleria.gartedex.mvp.model.CamarePhotoBean;
import com.lorleria.gartedex.mvp.presenter.CamarePhotoPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机图片列表
 */
public class CameraPhotoFragment extends BaseFragment {
    RecyclerView recyclerView;
    private String machCode,dayTime;
    List<CamarePhotoBean.DataBean> dataList;
    CameraPhotoAdapter adapter;
    LinearLayout emptyLayout;

    /**
     * The keys "machCode" and "dayTime" must match the ones read in onCreateView. Create the
     * fragment through this method, or getArguments() is null there.
     */
    public static Fragment newInstance(String machCode, String dayTime) {
        CameraPhotoFragment fragment = new CameraPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("machCode", machCode);
        bundle.putString("dayTime", dayTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_phtot);
        emptyLayout = view.findViewById(R.id.rl_empty);
        // Two columns per row.
        RecyclerViewHelper.createGridLayoutManager(getActivity(),recyclerView,2);
    }

    private void initAdapter(){
        recyclerView.setAdapter(adapter);
    }

    private void loadData(){
        // A fresh list on each call, so the size check below counts only this response's items.
        dataList = new ArrayList<>();
        CamarePhotoPresenter presenter = new CamarePhotoPresenter(new CamarePhotoCallback() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onLoaded(CamarePhotoBean camarePhotoBean) {
                dataList.addAll(camarePhotoBean.getData());
                // With zero items the grid is hidden and the empty layout is shown. Otherwise the
                // adapter is built only at this point, from the filled list, and attached.
                if(dataList.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    adapter = new CameraPhotoAdapter(getActivity(),dataList, R.layout.item_filerealtime_photo);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(getActivity(),msg);
            }
        });
        presenter.loadCamarePhoto(machCode,dayTime);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filerealtime_monitorphoto, null);
        // Both values are read before loadData, which passes them to the presenter.
        machCode = getArguments().getString("machCode");
        dayTime = getArguments().getString("dayTime");
        initViews(view);
        loadData();
        initAdapter();
        return view;
    }
}
