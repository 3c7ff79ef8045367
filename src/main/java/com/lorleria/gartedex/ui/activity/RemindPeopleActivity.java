/*
 * Shows users in letter groups with a letter index and a search box, lets the user mark people to
 * remind, and returns the marked set to the caller. onCreate copies the groups passed in the
 * "list" extra, keeps the non-empty ones in groups and allGroups, and shows them through
 * RemindGroupAdapter. Marks change through RemindEvent posts on the EventBus and through the
 * right-title select-all toggle. The search box swaps the adapter data between the full list and
 * the one-user result groups built by filterUsers. Tapping commit gathers the marked users into a
 * summary name string and a comma-joined id string, then finishes with RESULT_OK.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.RemindGroupAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.model.RemindBean;
import com.lorleria.gartedex.mvp.model.RemindEvent;
import com.lorleria.gartedex.widgets.CharIndexView;
import com.lorleria.gartedex.widgets.ClearAllEditText;
import com.lorleria.gartedex.widgets.KeyListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提醒人员界面
 */
public class RemindPeopleActivity extends BaseActivity implements KeyListener {

    /**
     * Set true in initAdapter when any loaded user has mark 0. onRightTitleClicked reads it to
     * decide between marking everyone (true) and clearing everyone (false), then flips it. Single
     * marks from onSearchEvent do not recompute it.
     */
    private boolean hasUnmarked;

    /**
     * 搜索
     */
    private ClearAllEditText searchBox;
    /**
     * 搜索输入内容
     */
    EditText searchEdit;
    /**
     * 下拉刷新
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 列表展示
     */
    private RecyclerView recyclerView;
    /**
     * 索引
     */
    private CharIndexView charIndexView;
    /**
     * 提示
     */
    private TextView indexHint;
    /**
     * 提交
     */
    private TextView commitView;
    /**
     * 适配器
     */
    RemindGroupAdapter adapter;
    /**
     * 布局管理器
     */
    private GridLayoutManager layoutManager;
    /**
     * 传入的通讯录
     */
    private List<RemindBean.DataBean.UsersBean> sourceGroups = new ArrayList<>();
    /**
     * 通讯录
     */
    List<RemindBean.DataBean.UsersBean> groups = new ArrayList<>();
    /**
     * 所有通信录
     */
    List<RemindBean.DataBean.UsersBean> allGroups = new ArrayList<>();
    /**
     * 通信录过滤
     */
    List<RemindBean.DataBean.UsersBean> filteredGroups = new ArrayList<>();
    /**
     * 姓名
     */
    private List<String> selectedNames = new ArrayList<>();
    /**
     * ID
     */
    private List<String> selectedIds = new ArrayList<>();


    /**
     * 设置监听
     */
    private void bindListeners() {
        // setOnCharIndexChangedListener takes this activity as the KeyListener, which receives
        // letter taps in onCharKey.
        charIndexView.setOnCharIndexChangedListener(this);
        commitView.setOnClickListener(this);
        /**
         * 搜索
         */
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query puts back the full list. Otherwise filteredGroups is rebuilt from
                // groups on every edit and shown, and onCharKey and onSearchEvent index into it
                // while the query is non-empty.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    adapter.updateData(allGroups);
                } else {
                    filteredGroups = filterUsers(groups, searchEdit.getText().toString());
                    adapter.updateData(filteredGroups);
                }
            }
        });
    }

    /**
     * 遍历数据，将数据存入适配器
     */
    private void initAdapter() {
        // Groups whose user list is null or empty are dropped, so each entry in groups has at
        // least one user. filterUsers and onClick read getUsers() from these entries.
        for (int i = 0; i < sourceGroups.size(); i++) {
            if (sourceGroups.get(i).getUsers() != null && !sourceGroups.get(i).getUsers().isEmpty()) {
                groups.add(sourceGroups.get(i));
                allGroups.add(sourceGroups.get(i));

                for (int j = 0; j < sourceGroups.get(i).getUsers().size(); j++) {
                    // A single unmarked user anywhere is enough for the first select-all tap to
                    // mark everyone.
                    if (sourceGroups.get(i).getUsers().get(j).getMark() == 0){
                        hasUnmarked = true;
                    }
                }
            }
        }
        // The adapter is built on groups itself, so setMark calls on those entries appear after
        // notifyDataSetChanged.
        adapter = new RemindGroupAdapter(this, groups, R.layout.item_remindpeople_layout);
        recyclerView.setAdapter(adapter);

    }
    /**
     * findViewById
     */
    private void findViews() {
        searchBox = (ClearAllEditText) findViewById(R.id.cet_choose_people);
        // The text field sits inside the ClearAllEditText layout, so it is looked up from
        // searchBox and not from the activity.
        searchEdit = (EditText) searchBox.findViewById(R.id.edit_clear);
        searchBox.setInputIcon(R.mipmap.icon_search);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        charIndexView = (CharIndexView) findViewById(R.id.iv_main);
        indexHint = (TextView) findViewById(R.id.tv_index);
        commitView = (TextView) findViewById(R.id.tv_commit);
        // A span count of 1 makes the grid a single column. onCharKey scrolls through this
        // manager.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * 过滤
     * @param groups 分组列表
     * @param query 搜索关键字
     * @return 姓名包含关键字的人员，每人一个分组
     */
    private List<RemindBean.DataBean.UsersBean> filterUsers(List<RemindBean.DataBean.UsersBean> groups, String query) {
        // Each matching user becomes its own result entry that holds only that user and the source
        // group's letter. Example: two matching users in group "L" give two one-user "L" entries.
        // The user objects are shared with groups, so marking a result marks the original.
        List<RemindBean.DataBean.UsersBean> result = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getUsers().size(); j++) {
                // String.contains is case-sensitive, and an empty query would match everyone.
                // afterTextChanged never passes an empty query.
                if (groups.get(i).getUsers().get(j).getName().contains(query)) {
                    List<RemindBean.DataBean.UsersBean.usersBean> usersBeanList = new ArrayList<>();
                    RemindBean.DataBean.UsersBean usersBean = new RemindBean.DataBean.UsersBean();
                    usersBeanList.add(groups.get(i).getUsers().get(j));
                    usersBean.setUsers(usersBeanList);
                    usersBean.setGroup(groups.get(i).getGroup());
                    result.add(usersBean);

                }
            }

        }
        return result;
    }

    /**
     * 索引字母变化，滚动到对应分组
     *
     * @param beatChar beatChar
     */
    @Override
    public void onCharKey(char beatChar) {
        // Scrolls within whichever list is on screen, the same choice onSearchEvent makes, so the
        // position matches the adapter. The first group whose letter equals the tapped character
        // is used. If no group matches, the scroll stays where it is.
        List<RemindBean.DataBean.UsersBean> shown = TextUtils.isEmpty(searchEdit.getText().toString()) ? groups : filteredGroups;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getGroup().equals(String.valueOf(beatChar))) {
                //加 0，头部不留空
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }

    }

    /**
     * 显示索引提示
     *
     * @param content content
     */
    @Override
    public void onTextCommit(String content) {
        // A null content hides the hint. INVISIBLE keeps the hint's layout space.
        if (content == null) {
            indexHint.setVisibility(View.INVISIBLE);
        } else {
            indexHint.setVisibility(View.VISIBLE);
            indexHint.setText(content);
        }

    }
    /**
     * 返回键
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onRightTitleClicked() {
        super.onRightTitleClicked();
        // The toggle is applied to groups. Search results share these user objects, so a filtered
        // view changes too.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getUsers() != null && !groups.get(i).getUsers().isEmpty()) {
                for (int j = 0; j < groups.get(i).getUsers().size(); j++) {
                    if (hasUnmarked){
                        groups.get(i).getUsers().get(j).setMark(1);
                    }else {
                        groups.get(i).getUsers().get(j).setMark(0);
                    }
                }
            }
        }
        // The flag is flipped after it is applied, so the next tap does the opposite. The first
        // tap marks all when anyone was unmarked, and the second tap clears all.
        if (hasUnmarked){
            hasUnmarked = false;
        }else {
            hasUnmarked = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交的点击事件
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                // The adapter is reset to the full list before collecting. The loop walks groups,
                // so marks made while filtering are included.
                adapter.updateData(allGroups);
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getUsers() != null && !groups.get(i).getUsers().isEmpty()) {
                        for (int j = 0; j < groups.get(i).getUsers().size(); j++) {
                            if (groups.get(i).getUsers().get(j).getMark() == 1) {
                                selectedNames.add(groups.get(i).getUsers().get(j).getName());
                                selectedIds.add(String.valueOf(groups.get(i).getUsers().get(j).getId()));
                            }
                        }
                    }
                }
                // Example summaries: one name gives "A", two give "A,B", and four give "A,B等4人",
                // which is the first two names plus the total count.
                int size = selectedNames.size();
                Intent intent = new Intent();
                // The full group list, marks included, goes back under the same "list" key that
                // onCreate reads.
                intent.putExtra("list", (Serializable) groups);
                if (size == 0) {
                    intent.putExtra("name", "");
                } else if (size == 1) {
                    intent.putExtra("name", "" + selectedNames.get(0));
                } else if (size == 2) {
                    intent.putExtra("name", selectedNames.get(0) + "," + selectedNames.get(1));
                } else {
                    intent.putExtra("name", selectedNames.get(0) + "," + selectedNames.get(1) + "等" + selectedNames.size() + "人");
                }
                // Ids are joined in the same group and user order as the names.
                intent.putExtra("id", selectedIds.size() == 0 ? "" : "" + TextUtils.join(",", selectedIds));

                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_remind_people);
        showTitle("提醒人员");
        setRightTitle("全选");
        // The guard prevents a second registration. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The "list" extra must be present, because addAll throws NullPointerException on a null
        // collection.
        sourceGroups.addAll((List<RemindBean.DataBean.UsersBean>) getIntent().getSerializableExtra("list"));

        // findViews must run before initAdapter, which sets the adapter on recyclerView.
        // bindListeners needs the adapter for its text watcher.
        findViews();
        initAdapter();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新数据
     * @param event 人员勾选事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(RemindEvent event) {
        // Positions index into the list on screen: the search result while a query is typed. Its
        // entries hold the same user objects as groups, so the mark reaches the full list.
        List<RemindBean.DataBean.UsersBean> shown = TextUtils.isEmpty(searchEdit.getText().toString()) ? groups : filteredGroups;
        // The event's mark replaces the user's mark. The adapter is not notified here.
        shown.get(event.getGroupPosion()).getUsers().get(event.getPosion()).setMark(event.getMark());
    }
}
