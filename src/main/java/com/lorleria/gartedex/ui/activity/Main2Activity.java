/*
 * Hosts three fragment pages in one container and switches between them with a row of tab text
 * views. When the activity is recreated, it reuses the fragments it finds by tag. A header built
 * in code is placed above the container and filled by three presenters. loadHeader runs at
 * creation and again when a work event arrives over EventBus. Creation also stores today's date
 * and the user's permission codes in preferences, asks for location permissions when needed and
 * may show a first-login greeting. The back key goes to the app-wide exit instead of the default
 * finish.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.adapter.UnExecutedListAdapter;
import com.lorleria.gartedex.adapter.WorkCalendarPagerAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CheckPermissionCallback;
import com.lorleria.gartedex.mvp.callback.HomeBannerView;
import com.lorleria.gartedex.mvp.callback.HomeRemindView;
import com.lorleria.gartedex.mvp.callback.UnExecutedCallback;
import com.lorleria.gartedex.mvp.callback.VoiceFirstCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;
import com.lorleria.gartedex.mvp.model.HomeBannerBean;
import com.lorleria.gartedex.mvp.model.HomeRemindBean;
import com.lorleria.gartedex.mvp.model.UnExecutedBean;
import com.lorleria.gartedex.mvp.model.VoiceFirstBean;
import com.lorleria.gartedex.mvp.presenter.CheckPermissionPresenter;
import com.lorleria.gartedex.mvp.presenter.HomeBannerPresenter;
import com.lorleria.gartedex.mvp.presenter.HomeRemindPresenter;
import com.lorleria.gartedex.mvp.presenter.UnExecutedPresenter;
import com.lorleria.gartedex.mvp.presenter.VoiceFirstPresenter;
import com.lorleria.gartedex.ui.farmrecord.AnalyseFragment;
import com.lorleria.gartedex.ui.farmrecord.MineFragment;
import com.lorleria.gartedex.ui.farmrecord.WorkFragment;
import com.lorleria.gartedex.ui.pop.XiaoDFirstPop;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

/**
 * The home screen: the work, analysis and mine pages in one container, switched with show/hide
 * (the pages rely on onHiddenChanged and isHidden) from the bottom bar. Above the work page: the
 * notices and sign entries, the work calendar, the reminders and the unfinished work.
 */
public class Main2Activity extends BaseActivity {
    /**
     * Fragment tags, indexed like pages and tabs; the lookup in onCreate needs them to stay the
     * same across recreations.
     */
    private static final String[] TAGS = {"work", "analyse", "mine"};
    /**
     * Filled either from the fragment manager or freshly in onCreate; every later index assumes
     * all three are non-null.
     */
    private final Fragment[] pages = new Fragment[3];
    private TextView[] tabs;
    /**
     * Index of the visible page, set only by showPage and read through getCurrentPage.
     */
    private int current;
    private LinearLayout header;
    private ViewPager calendarPager;
    private TextView remindText;
    private ExpandableListView unExecutedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main2);
        hideBack();
        // The tab order must match TAGS and pages, because showPage uses one index for all three
        // arrays.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_main_work),
                (TextView) findViewById(R.id.tv_main_analyse), (TextView) findViewById(R.id.tv_main_mine)};
        FragmentManager manager = getSupportFragmentManager();
        // After a configuration change or restore, the manager already holds the fragments, so
        // they are looked up by tag instead of being added a second time.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = manager.findFragmentByTag(TAGS[i]);
        }
        // The three pages are added together in one transaction, so a missing first page stands
        // for all three missing.
        if (pages[0] == null) {
            pages[0] = new WorkFragment();
            pages[1] = new AnalyseFragment();
            pages[2] = new MineFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                transaction.add(R.id.fl_main_container, pages[i], TAGS[i]);
            }
            // commitNow attaches the fragments before showPage runs its own show/hide transaction
            // below.
            transaction.commitNow();
        }
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
        // initHeader must come before showPage, which sets the header's visibility.
        initHeader();
        showPage(0);
        savePermissions();
        // The work overview reads the month it opens on from ("User", "date").
        PreferencesUtils.putValue(this, "User", "date", DateUtil.getCurrentDate());
        // Called before the two permission flags are read, as it is again in
        // onRequestPermissionsResult.
        MyApplation.getInstance().getLocationPermission();
        if (!MyApplation.permissionCheck1 || !MyApplation.permissionCheck2) {
            // Request code 2 is the code onRequestPermissionsResult checks before starting
            // location.
            ActivityCompat.requestPermissions(this, MyApplation.reqPermissions, 2);
        }
        loadHeader();
        // Registered after the first loadHeader; from then on onWorkChanged reloads the header,
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        showFirstGreeting();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no bus event reaches an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Work screens post "1001" (patrols) and "1002" (plan orders) after a change. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkChanged(String event) {
        // Any other string posted on the bus is ignored here.
        if (event.equals("1001") || event.equals("1002")) {
            loadHeader();
        }
    }

    /** Location starts once both location permissions are granted (sign-in and the land maps read it). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called before the flags are checked, as in onCreate.
        MyApplation.getInstance().getLocationPermission();
        if (requestCode == 2 && MyApplation.permissionCheck1 && MyApplation.permissionCheck2) {
            MyApplation.getInstance().initLocation();
        }
    }

    /**
     * Builds the header in code: a row of equal-width entries, the calendar pager, the reminder
     * line and the unfinished-work list. It is then inserted as the first child of the container's
     * parent.
     */
    private void initHeader() {
        header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        LinearLayout entries = new LinearLayout(this);
        TextView notices = entry(entries, getString(R.string.xxlb));
        notices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, NoticeListActivity.class));
            }
        });
        TextView sign = entry(entries, getString(R.string.qiandao));
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, SignActivity.class);
                intent.putExtra("from", "首页");
                startActivity(intent);
            }
        });
        // The work calendar is the work overview (its clicks report GZGK_*); its "more" is WorkBasicActivity.
        TextView overview = entry(entries, getString(R.string.gzgk));
        overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, WorkBasicActivity.class));
            }
        });
        header.addView(entries);
        calendarPager = new ViewPager(this);
        header.addView(calendarPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 100)));
        remindText = new TextView(this);
        header.addView(remindText);
        unExecutedList = new ExpandableListView(this);
        // a fixed height (the list scrolls) so an opened group never pushes the page's menu down
        header.addView(unExecutedList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 96)));
        // Index 0 puts the header before every other child of the container's parent.
        ViewGroup root = (ViewGroup) findViewById(R.id.fl_main_container).getParent();
        root.addView(header, 0);
    }

    /**
     * Each entry gets zero width and weight 1, so all entries share the row equally; it is
     * returned so the caller can attach a click listener.
     */
    private TextView entry(LinearLayout entries, String text) {
        TextView entry = new TextView(this);
        entry.setText(text);
        int padding = DensityUtils.dp2px(this, 10);
        entry.setPadding(padding, padding, padding, padding);
        entries.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return entry;
    }

    /**
     * Starts three independent requests, each filling only its own view, so they may finish in any
     * order. Errors are ignored and leave the earlier content in place.
     */
    private void loadHeader() {
        new HomeBannerPresenter(new HomeBannerView() {
            @Override
            public void onSuccess(BaseResponse<List<HomeBannerBean>> response) {
                // A fresh adapter for each response replaces whatever the pager showed before.
                calendarPager.setAdapter(new WorkCalendarPagerAdapter(Main2Activity.this, response.getData()));
            }

            @Override
            public void onError(String error) {
            }
        }).loadHomeBanners();
        new HomeRemindPresenter(new HomeRemindView() {
            @Override
            public void onSuccess(HomeRemindBean dto) {
                // Joins three counts with their labels; the photo hint is appended only when
                // isFieldPic is true.
                remindText.setText(getString(R.string.bcch) + " " + dto.getBcch() + "  " + getString(R.string.home_wait_execute) + " " + dto.getWaitExecute()
                        + "  " + getString(R.string.home_time_out) + " " + dto.getTimeOut() + (dto.isFieldPic() ? "  " + getString(R.string.tjzp) : ""));
            }

            @Override
            public void onError(String error) {
            }
        }).loadHomeRemind();
        new UnExecutedPresenter(new UnExecutedCallback() {
            @Override
            public void onResult(BaseResponse<List<UnExecutedBean>> response) {
                // The adapter keeps no data-set observers, so new data needs a new adapter.
                unExecutedList.setAdapter(new UnExecutedListAdapter(Main2Activity.this, response.getData(), R.layout.item_workorder_list_));
            }

            @Override
            public void onFailure(String msg) {
            }
        }).loadUnExecuted(new HashMap<String, String>());
    }

    /** A visitor's first home screen after login greets with the voice guide's first words. */
    private void showFirstGreeting() {
        // Returns unless usertype is "2" and isfirstlogin is still true; a missing isfirstlogin
        // counts as a first login.
        if (!"2".equals(PreferencesUtils.getValue(this, "User", "usertype", ""))
                || !(Boolean) PreferencesUtils.getValue(this, "User", "isfirstlogin", true)) {
            return;
        }
        new VoiceFirstPresenter(new VoiceFirstCallback() {
            @Override
            public void onLoaded(VoiceFirstBean voiceFirstBean) {
                // The flag is cleared only once the guide loads, so an empty or failed response
                // lets the greeting try again the next time this screen is created.
                PreferencesUtils.putValue(Main2Activity.this, "User", "isfirstlogin", false);
                new XPopup.Builder(Main2Activity.this).asCustom(new XiaoDFirstPop(Main2Activity.this, voiceFirstBean.getData())).show();
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String msg) {
            }
        }).requestVoiceFirst();
    }

    /**
     * The work screens read the user's permission codes from ("config", "permission"); they are
     * stored here, after login, and cleared at logout.
     */
    private void savePermissions() {
        new CheckPermissionPresenter(new CheckPermissionCallback() {
            @Override
            public void onLoaded(CheckPermissionBean bean) {
                // Overwrites the stored list with the server's codes; a failure keeps whatever
                // list was stored before.
                PreferenceListUtils.saveStringList(Main2Activity.this, "config", "permission", bean.getData());
            }

            @Override
            public void onFailure(String msg) {
            }
        }).checkPermission();
    }

    /**
     * Shows one page and hides the other two in one transaction and marks and colors the matching
     * tab. It then shows the header only for page 0 and takes the title from the tab's text.
     */
    private void showPage(int index) {
        current = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.title_blue : R.color.text_gray));
        }
        // commitNow applies the change at once, so each page's isHidden is already correct when
        // this method returns.
        transaction.commitNow();
        header.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        showTitle(tabs[index].getText().toString());
        rightTitleView.setVisibility(View.GONE);
    }

    public int getCurrentPage() {
        return current;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed; other keys and actions get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is handed to AppExit instead of finishing only this screen.
            MyApplation.getInstance().AppExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
