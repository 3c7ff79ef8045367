/*
 * Shows a paged list of sign/track records that can be filtered by land, worker and date range.
 * onCreate reads the intent extras, builds the header filters and starts a chain of requests:
 * lands, then workers for the current farmId, then the first page of records. The "from" extra
 * chooses one of two modes: the "首页" mode uses TrackListNewPresenter and trackNewList, and any
 * other value uses TrackListPresenter and trackList. Filter picks arrive as EventBus events, which
 * reset paging and reload. Outside the "首页" mode, time spent on the screen is reported on resume,
 * pause and destroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.SignRecordAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.callback.TrackListCallback;
import com.lorleria.gartedex.mvp.callback.TrackListNewCallback;
import com.lorleria.gartedex.mvp.callback.WorkerCallback;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.TrackListBean;
import com.lorleria.gartedex.mvp.model.TrackListNew;
import com.lorleria.gartedex.mvp.model.WorkerBean;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.mvp.presenter.TrackListNewPresenter;
import com.lorleria.gartedex.mvp.presenter.TrackListPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkerPresenter;
import com.lorleria.gartedex.ui.pop.LandPopup;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.WorkerChoosePopup;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignRecordActivity extends BaseActivity {
    /**
     * Rows for the non-"首页" mode. The adapter is built on this same list object, so later loads
     * clear or append to it in place rather than replacing it.
     */
    List<TrackListBean.DataBean.RowsBean> trackList;
    List<TrackListNew.DataBean.RowsBean> trackNewList;
    /**
     * One-based page number. Load-more raises it before the request, and it is lowered again when
     * that request fails or returns zero rows, so the next load-more asks for the same page again.
     */
    int page = 1;
    private int pageSize = 10;
    /**
     * An empty farmId is sent to the server as is and stands for all lands. An empty userId means
     * no userId parameter is sent at all.
     */
    private String farmId = "", farmName = "", userId = "";
    private LandPopup landPopup = null;
    /**
     * Entries offered by LandPopup. A name-only entry is put first when there is more than one
     * land and the mode is not "首页".
     */
    List<BaseLandBean.DataBean> landList;
    private LinearLayout nameFilterLayout;
    LinearLayout timeFilterLayout;
    private TextView timeText, nameText;
    RelativeLayout titleLayout;
    /**
     * Entry 0 is a name-only "all workers" item with id 0, and the real workers follow it. While
     * this list is empty, tapping the name filter shows a toast instead of the popup.
     */
    List<WorkerBean.DataBean> WorkerList = new ArrayList<>();
    private ListView listView;
    SignRecordAdapter adapter;
    RefreshLayout refreshLayout;
    /**
     * l_time is the resume timestamp in milliseconds and a_time is the end timestamp used to
     * compute the elapsed seconds.
     */
    private long a_time, l_time;
    /**
     * Query bounds in "yyyy-MM-dd HH:mm:ss" form. They default to 00:00:01 through 23:59:59 of the
     * current day.
     */
    private String start_Time, end_Time;
    private int nameFilterTop;
    /**
     * The raw "from" extra. Every mode check compares it with "首页".
     */
    String pages = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sign_record);
        // The guard keeps a second register call from throwing if this instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        start_Time = DateUtil.formatNow("yyyy-MM-dd") + " 00:00:01";
        end_Time = DateUtil.formatNow("yyyy-MM-dd") + " 23:59:59";
        showLoadingDialog(getString(R.string.cxz));
        showLoading();

        // Order matters here. initViews must run before resetFilter writes the header texts, and
        // the extras must be read before loadLandList, whose callback reads pages.
        readIntentExtras();
        initViews();
        resetFilter();
        nameFilterTop = nameFilterLayout.getTop();
        loadLandList();

        trackList = new ArrayList<>();
        trackNewList = new ArrayList<>();
        // The two SignRecordAdapter constructors take their arguments in different orders, and
        // each gets the list that the matching branch of loadTrackList fills.
        if (pages.equals("首页")) {
            adapter = new SignRecordAdapter(this, trackNewList, pages);
        } else {
            adapter = new SignRecordAdapter(trackList, this, pages);
        }
        bindAdapter();
        bindListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        farmName = intent.getStringExtra("farmname");
        farmId = intent.getStringExtra("baselandId");
        pages = intent.getStringExtra("from");
        showTitle(farmName);
    }

    /**
     * Requests lands for today's date. On non-empty data it fills landList, takes the title views
     * and continues the chain with loadWorkerList. Empty data or an error stops the chain and
     * dismisses the loading dialog.
     */
    private void loadLandList() {
        landList = new ArrayList<>();
        landList.clear();
        BaseLandPresenter presenter = new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(BaseLandBean landBean) {
                if (landBean.getData().size() == 0) {
                    ToastUtil.showToast(SignRecordActivity.this, getString(R.string.zwjdxx));
                    dismissLoading();
                } else {
                    landList.addAll(landBean.getData());
                    // With three lands outside "首页" mode, landList ends with four entries, the
                    // syjd-named one first. With a single land, no extra entry is added.
                    if (landList.size() == 1 || pages.equals("首页")) {

                    } else {
                        BaseLandBean.DataBean bean = new BaseLandBean.DataBean();
                        bean.setName(getString(R.string.syjd));
                        landList.add(0, bean);
                    }
                    // These title views are stored here because onTitleClicked anchors the popup
                    // on titleLayout and animates arrowDownView.
                    arrowDownView = getArrowDownView();
                    titleLayout = getTitleLayout();
                    showTitleArrow();
                    loadWorkerList();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(SignRecordActivity.this, msg);
                dismissLoading();
            }


        });
        presenter.loadBaseLand(DateUtil.formatNow("yyyy-MM-dd"), DateUtil.formatNow("yyyy-MM-dd"));
    }

    /**
     * The header holding both filter buttons is inflated without a parent and added as a ListView
     * header, so it scrolls with the rows and takes list position 0.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_signrecord);
        refreshLayout = (RefreshLayout) findViewById(R.id.rf_sign_record);
        View head = LayoutInflater.from(this).inflate(R.layout.headview_signrecord, null);
        nameFilterLayout = (LinearLayout) head.findViewById(R.id.ll_sign_name);
        timeFilterLayout = (LinearLayout) head.findViewById(R.id.ll_sign_time);
        timeText = (TextView) head.findViewById(R.id.tv_tracklist_headtime);
        nameText = (TextView) head.findViewById(R.id.tv_tracklist_headname);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, nameFilterLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, timeFilterLayout);
        listView.addHeaderView(head);
    }

    /**
     * Default filter state: all workers, no userId, and today's date as the time label. This
     * matches the start_Time and end_Time set in onCreate.
     */
    private void resetFilter() {
        nameText.setText(getString(R.string.qbyg));
        userId = "";
        timeText.setText(DateUtil.formatNow("yyyy-MM-dd"));

    }

    /**
     * Refetches workers for the current farmId. The list is cleared first so a land change does
     * not pile up old workers. A non-empty result prepends the id-0 "all" entry and then loads the
     * first record page.
     */
    final void loadWorkerList() {
        WorkerList.clear();
        WorkerPresenter presenter = new WorkerPresenter(new WorkerCallback() {
            @Override
            public void onLoaded(WorkerBean workerBean) {
                if (workerBean.getData().size() == 0) {
                    ToastUtil.showToast(SignRecordActivity.this, getString(R.string.dqjdxmyyg));
                    dismissLoading();
                } else {
                    WorkerBean.DataBean bean = new WorkerBean.DataBean();
                    bean.setName(getString(R.string.qbyg));
                    bean.setId(0);
                    WorkerList.add(bean);
                    WorkerList.addAll(workerBean.getData());
                    loadTrackList();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(SignRecordActivity.this, msg);
                dismissLoading();
            }
        });
        presenter.requestWorker(farmId);

    }

    private void bindAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh goes back to page 1, which replaces the list. Load-more asks for the next
     * page, which is appended.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadTrackList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page = page + 1;
                loadTrackList();
            }
        });
        nameFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup only receives WorkerList. The filter itself changes in the "user"
                // branch of onEventMainThread.
                if (WorkerList.size() == 0) {
                    ToastUtil.showToast(SignRecordActivity.this, getString(R.string.dqjdxmyyg));
                } else {
                    WorkerChoosePopup workerPopup = new WorkerChoosePopup(SignRecordActivity.this, WorkerList);
                    workerPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    // Dims the whole window to half opacity while the popup is open. The dismiss
                    // listener restores full opacity.
                    setWindowAlpha(0.5f);
                    workerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                        }
                    });
                }

            }
        });
        timeFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeChoosePop timeChoosePop = new TimeChoosePop(SignRecordActivity.this, "1");
                timeChoosePop.showAsDropDown(timeFilterLayout);
            }
        });
    }

    /**
     * Builds the query from the current filter fields and page, then sends it through the
     * presenter for the active mode. Page 1 replaces the rows, ends the refresh and dismisses the
     * loading dialog. Later pages append rows and end the load-more.
     */
    final void loadTrackList() {
        Map<String, Object> param = new HashMap<>();
        param.put("startTime", start_Time);
        param.put("farmId", farmId);
        param.put("endTime", end_Time);
        if (!userId.equals("")) {
            param.put("userId", userId);
        }
        param.put("page", page);
        param.put("pageSize", pageSize);
        if (pages.equals("首页")) {
            TrackListNewPresenter presenter = new TrackListNewPresenter(new TrackListNewCallback() {
                @Override
                public void onLoaded(TrackListNew trackListNew) {
                    if (page == 1) {
                        trackNewList.clear();
                        trackNewList.addAll(trackListNew.getData().getRows());
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        dismissLoading();
                    } else {
                        // 10 equals pageSize, so a short page means no more rows. For example, 4
                        // rows on page 3 are appended and a toast shows the new total. 0 rows show
                        // the unchanged total and roll page back to 2.
                        if (trackListNew.getData().getRows().size() < 10) {
                            if (trackListNew.getData().getRows().size() == 0) {
                                ToastUtil.showToast(SignRecordActivity.this, getString(R.string.yjzqbg) + trackNewList.size() + getString(R.string.tjl));
                                refreshLayout.finishLoadmore();
                                page--;
                                return;
                            } else {
                                trackNewList.addAll(trackListNew.getData().getRows());
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast(SignRecordActivity.this, getString(R.string.yjzqbg) + trackNewList.size() + getString(R.string.tjl));
                            }
                        } else {
                            trackNewList.addAll(trackListNew.getData().getRows());
                            adapter.notifyDataSetChanged();
                        }
                        refreshLayout.finishLoadmore();
                    }
                }

                // Only the loading dialog is dismissed here. The rows and the page number stay as
                // they were.
                @Override
                public void onEmpty() {
                    dismissLoading();
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showToast(SignRecordActivity.this, msg);
                    dismissLoading();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // For example, a failed request for page 3 drops page to 2, so the next
                    // load-more asks for page 3 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                }
            });
            presenter.loadTrackListNew(param);
        } else {
            // The same paging rules as the "首页" branch, applied to trackList and TrackListBean.
            TrackListPresenter presenter = new TrackListPresenter(new TrackListCallback() {
                @Override
                public void onLoaded(TrackListBean trackListBean) {
                    if (page == 1) {
                        trackList.clear();
                        trackList.addAll(trackListBean.getData().getRows());
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        dismissLoading();
                    } else {
                        if (trackListBean.getData().getRows().size() < 10) {
                            if (trackListBean.getData().getRows().size() == 0) {
                                ToastUtil.showToast(SignRecordActivity.this, getString(R.string.yjzqbg) + trackList.size() + getString(R.string.tjl));
                                refreshLayout.finishLoadmore();
                                page--;
                                return;
                            } else {
                                trackList.addAll(trackListBean.getData().getRows());
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast(SignRecordActivity.this, getString(R.string.yjzqbg) + trackList.size() + getString(R.string.tjl));
                            }
                        } else {
                            trackList.addAll(trackListBean.getData().getRows());
                            adapter.notifyDataSetChanged();
                        }
                        refreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onEmpty() {
                    dismissLoading();
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showToast(SignRecordActivity.this, msg);
                    dismissLoading();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (page > 1) {
                        page--;
                    }
                }
            });
            presenter.loadTrackList(param);
        }
    }

    /**
     * Changes the opacity of the whole activity window through its layout attributes. It is set to
     * 0.5 while the worker popup shows and back to 1.0 on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Applies a filter pick according to its type and reloads from page 1. Unknown types are
     * ignored without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean bean) {
        if ((bean.getType()).equals("user")) {
            nameText.setText(bean.getName());
            // Id "0" is the "all workers" entry built in loadWorkerList, so it clears the userId
            // filter.
            if (bean.getId().equals("0")) {
                userId = "";
            } else {
                userId = bean.getId();
            }
        } else if ((bean.getType()).equals("land")) {
            showTitle(bean.getName());
            // The name-only "all lands" entry has no id, so it is recognised by name and farmId is
            // cleared.
            if (bean.getName().equals("所有基地")) {
                farmId = "";
            } else {
                farmId = bean.getId();
            }
            page = 1;
            // loadWorkerList ends by calling loadTrackList on success, so this branch returns to
            // avoid a second request through the shared tail below.
            loadWorkerList();
            return;
        } else if ((bean.getType()).equals("time")) {
            // Name carries the start date and id the end date. When both match, the label shows
            // one date, otherwise "start~end".
            start_Time = bean.getName() + " 00:00:01";
            end_Time = bean.getId() + " 23:59:59";
            if (bean.getName().equals(bean.getId())) {
                timeText.setText(bean.getName());
            } else {
                timeText.setText(bean.getName() + "~" + bean.getId());
            }
        } else {
            return;
        }
        page = 1;
        loadTrackList();
    }

    /**
     * Opens the land popup just below the title bar. Its offset is the title height plus the
     * status bar height.
     */
    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        landPopup = new LandPopup(SignRecordActivity.this, landList, "signrecordland");
        landPopup.showAtLocation(titleLayout, Gravity.TOP, 0, titleLayout.getHeight() + StatusBarUtil.getStatusBarHeight(SignRecordActivity.this));
        // Turns the arrow 180 degrees about its centre over 500 ms. setFillAfter keeps it turned
        // until the dismiss listener rotates it back.
        RotateAnimation mRotateUpAnim = new RotateAnimation(0.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(500);
        mRotateUpAnim.setFillAfter(true);
        arrowDownView.startAnimation(mRotateUpAnim);
        landPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(500);
                rotateAnimation.setFillAfter(true);
                arrowDownView.startAnimation(rotateAnimation);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the non-"首页" mode is tracked. It reports the "ZGRY-YGGJ" code and stamps the start
        // of the visit.
        if (!pages.equals("首页")) {
            requestInfo("ZGRY-YGGJ");
            l_time = DateUtil.currentTimeMillis();
        }

    }

    @Override
    protected void onPause() {
        if (!pages.equals("首页")) {
            a_time = DateUtil.currentTimeMillis();
            // Integer division drops partial seconds, so 95,400 ms is sent as 95. Zeroing l_time
            // marks this visit as submitted for the check in onDestroy.
            submitTime("ZGRY-YGGJ", (a_time - l_time) / 1000);
            l_time = 0;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (!pages.equals("首页") && l_time != 0) {
            a_time = DateUtil.currentTimeMillis();
            // Only submitted when onPause has not already submitted since the last resume.
            submitTime("ZGRY-YGGJ", (a_time - l_time) / 1000);
        }
        // Pairs with the registration in onCreate so events stop reaching this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);/*反注册*/
        super.onDestroy();
    }
}
