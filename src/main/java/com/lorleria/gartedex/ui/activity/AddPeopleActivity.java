/*
 * Lets the user pick one person for a farm and returns that person's id and NAME to the caller.
 * onCreate reads the land name and farmId from the intent, shows the land name, and starts
 * ChoosePeoplePresenter. The presenter answers through this activity's onSuccess or onError.
 * onSuccess fills peopleList and shows it as a four-column grid. A tap on a person puts that
 * person's id and NAME, as strings, into the result with RESULT_OK and closes the screen.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PeopleAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ChoosePeopleView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ChoosePeopleBean;
import com.lorleria.gartedex.mvp.presenter.ChoosePeoplePresenter;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPeopleActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChoosePeopleView {
    private RelativeLayout rootLayout;
    private RecyclerView peopleListView;
    private TextView landNameView;
    private List<ChoosePeopleBean> peopleList;
    private String farmId;
    private String landName;


    private void loadPeople() {
        // The list is created before the request is sent, so onSuccess can clear and refill it.
        peopleList = new ArrayList<>();
        showLoadingDialog(getString(R.string.dialog_cxz));
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The request carries only farmId, as a string.
        map.put("farmId", farmId + "");
        new ChoosePeoplePresenter(this).fetchChoosePeople(map);
    }


    private void initViews() {
        rootLayout = findViewById(R.id.rl_people);
        peopleListView = findViewById(R.id.rv_people);
        landNameView = findViewById(R.id.tv_land);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, rootLayout);
        landNameView.setText(landName + "");

    }


    @Override
    public void onSuccess(BaseResponse<List<ChoosePeopleBean>> response) {
        dismissLoading();
        peopleList.clear();
        peopleList.addAll(response.getData());
        // The grid layout manager and adapter are set on each success, replacing any earlier
        // adapter.
        RecyclerViewHelper.createGridLayoutManager(this, peopleListView, 4);
        PeopleAdapter peopleAdapter = new PeopleAdapter(this, peopleList, R.layout.item_people_layout);
        peopleListView.setAdapter(peopleAdapter);
        peopleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onError(String result) {
        dismissLoading();
        ToastUtil.showToast(this, result);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_people);
        showTitle(getString(R.string.activity_addpeople_title));
        landName = getIntent().getStringExtra("landname");
        farmId = getIntent().getStringExtra("farmId");
        initViews();
        loadPeople();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("id", peopleList.get(position).getId() + "");
        intent.putExtra("NAME", peopleList.get(position).getNAME() + "");
        setResult(RESULT_OK, intent);
        finish();
    }


}
