/*
 * Lets the user pick a process for the crop category passed in as "cropbigid" and hands its name
 * and id back to the caller through setResult. The "flag" extra picks the mode. The exact value
 * "flag" hides the labels and only binds search suggestions with listFlag and no query. Any other
 * value queries the category's processes into clickable labels and shows an add icon. A label
 * click and a StringEvent on EventBus both finish with RESULT_OK under the keys "process" and
 * "processID". Adding a process goes through FormPresenter, and its onSuccess queries the list
 * again.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.QueryProcessCallback;
import com.lorleria.gartedex.mvp.callback.SimpleResponseView;
import com.lorleria.gartedex.mvp.model.AddProcessBean;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;
import com.lorleria.gartedex.mvp.model.StringEvent;
import com.lorleria.gartedex.mvp.presenter.FormPresenter;
import com.lorleria.gartedex.mvp.presenter.QueryProcessListPresenter;
import com.lorleria.gartedex.ui.dialog.TextInputListener;
import com.gartedex.utils.SearchSuggestUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ClearAllEditText;
import com.lorleria.gartedex.widgets.LabelClickListener;
import com.lorleria.gartedex.widgets.LabelTextProvider;
import com.lorleria.gartedex.widgets.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseProcessActivity extends BaseActivity implements SimpleResponseView, QueryProcessCallback {
    private ClearAllEditText searchEditText;
    private EditText clearEditText;
    private ListView searchListView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Category id read from the "cropbigid" extra; sent as "catId" in list queries and as the
     * catId of an added process.
     */
    String cropBigId;
    private LabelsView labelsView;
    private List<QueryProcessBean> processList;
    String newProcessName;
    /**
     * Built once in onCreate and reused by every list query and by the suggestion binding in
     * onResult.
     */
    private Map<String, String> requestParams;
    private RelativeLayout emptyLayout;
    /**
     * Tag passed to SearchSuggestUtil when suggestions are bound after a list load together with
     * requestParams; listFlag is passed instead in "flag" mode, with null params.
     */
    private String processFlag = "ProcesssFlag";
    private String listFlag = "ListFlag";
    private ArrayList<String> processNames;
    private ArrayAdapter<String> searchAdapter;

    /**
     * Value of the "flag" extra. Only the exact string "flag" selects search-only mode; null or
     * any other value gives the label list.
     */
    private String flag;

    /**
     * The activity itself is passed to the presenter as the callback. onResult or onFailure later
     * hides the loading state.
     */
    private void loadProcesses() {
        showLoadingDialog("获取中");
        showLoading();
        new QueryProcessListPresenter(this).queryProcessList(requestParams);
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_work_empty);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        searchEditText = (ClearAllEditText) findViewById(R.id.cet_search);
        // Inner EditText of the ClearAllEditText, found by R.id.edit_clear inside it; this is the
        // field handed to SearchSuggestUtil.
        clearEditText = (EditText) searchEditText.findViewById(R.id.edit_clear);
        labelsView = (LabelsView) findViewById(R.id.lv_label);
        searchEditText.setInputIcon(R.mipmap.icon_search);
        searchListView = (ListView) findViewById(R.id.listview_search);

        // Same test as in onCreate, negated. The add icon appears only in list mode, so flag must
        // already be read when initViews runs.
        if (TextUtils.isEmpty(flag) || !flag.equals("flag")) {
            setRightIcon(R.mipmap.icon_addto);
        }

    }

    /**
     * Reached after an add submitted in onRightIconClicked. It clears that loading state and
     * repeats the same catId query, so the new process shows up as a label.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        dismissLoading();
        showLoadingDialog("添加中");
        showLoading();
        new QueryProcessListPresenter(this).queryProcessList(requestParams);
    }

    @Override
    public void onError(String string) {
        ToastUtil.showToast(this, string);
        dismissLoading();
    }

    /**
     * Replaces the labels with the fetched list, treating null data as an empty list. Each label
     * shows getProName, and a click returns that bean's name and id.
     */
    @Override
    public void onResult(BaseResponse<List<QueryProcessBean>> response) {
        dismissLoading();
        processList = response.getData();
        if (processList == null) {
            processList = new ArrayList<>();
        }
        LabelTextProvider labelTextProvider = new LabelTextProvider() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                return ((QueryProcessBean) data).getProName();
            }
        };

        labelsView.setLabels(processList, labelTextProvider);
        labelsView.setOnLabelClickListener(new LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                QueryProcessBean bean = (QueryProcessBean) data;
                Intent intent = new Intent();
                intent.putExtra("process", bean.getProName());
                intent.putExtra("processID", bean.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Rebuilt on every load, one name per process in list order.
        processNames = new ArrayList<>();
        for (int i = 0; i < processList.size(); i++) {
            processNames.add(processList.get(i).getProName());
        }

        // Suggestions are bound again after each load, using processFlag and the category's
        // request params.
        SearchSuggestUtil.bindSearchView(this, clearEditText, searchAdapter, searchListView, processFlag, requestParams);

        // An empty result shows only the empty layout and hides both the refresh layout and the
        // search box. A category with processes shows those two and hides the empty view.
        if (processList == null || processList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String string) {
        ToastUtil.showToast(this, string);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Extras are read and requestParams is filled before initViews and the mode switch, because
     * both depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_process);
        showTitle("选择工序");
        // EventBus refuses a second registration of the same subscriber, so registration is
        // checked first; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cropBigId = getIntent().getStringExtra("cropbigid");

        flag = getIntent().getStringExtra("flag");

        requestParams = new HashMap<>();
        requestParams.put("catId", cropBigId);
        initViews();

        if (!TextUtils.isEmpty(flag) && flag.equals("flag")) {
            labelsView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            SearchSuggestUtil.bindSearchView(this, clearEditText, searchAdapter, searchListView, listFlag, null);
        } else {
            labelsView.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            loadProcesses();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Any StringEvent posted on the default bus while this screen is
     * registered finishes it with the event's name and id, under the same keys a label click uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(StringEvent stringEvent) {
        Intent intent = new Intent();
        intent.putExtra("process", stringEvent.getName());
        intent.putExtra("processID", stringEvent.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Visitors only get a toast. Other users get a text prompt, and empty text is rejected with a
     * toast.
     */
    @Override
    public void onRightIconClicked() {
        super.onRightIconClicked();
        if (isVisitor()) {
            ToastUtil.showToast(this, getString(R.string.syzhwf));
        } else {
            fragmentHelper.showTextInput(true, new TextInputListener() {
                @Override
                public void onTextConfirmed(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        newProcessName = text;
                        showLoadingDialog("添加中");
                        showLoading();
                        AddProcessBean addProcessBean = new AddProcessBean();
                        addProcessBean.setCatId(cropBigId);
                        addProcessBean.setProName(text);
                        // The bean is serialised with Gson and sent as JSON under the single form
                        // key "process".
                        String process = new Gson().toJson(addProcessBean);
                        Map<String, String> params = new HashMap<>();
                        params.put("process", process);
                        new FormPresenter(ChooseProcessActivity.this).submitForm(params);
                    } else {
                        ToastUtil.showToast(ChooseProcessActivity.this, "请填写工序名称");
                    }
                }
            });
        }
    }
}
