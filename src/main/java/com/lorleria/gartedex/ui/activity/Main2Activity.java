package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.gartedex.utils.PreferenceListUtils;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CheckPermissionCallback;
import com.lorleria.gartedex.mvp.model.CheckPermissionBean;
import com.lorleria.gartedex.mvp.presenter.CheckPermissionPresenter;
import com.lorleria.gartedex.ui.farmrecord.AnalyseFragment;
import com.lorleria.gartedex.ui.farmrecord.MineFragment;
import com.lorleria.gartedex.ui.farmrecord.WorkFragment;

/**
 * The home screen: the work, analysis and mine pages in one container, switched with show/hide
 * (the pages rely on onHiddenChanged and isHidden) from the bottom bar.
 */
public class Main2Activity extends BaseActivity {
    private static final String[] TAGS = {"work", "analyse", "mine"};
    private final Fragment[] pages = new Fragment[3];
    private TextView[] tabs;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main2);
        hideBack();
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_main_work),
                (TextView) findViewById(R.id.tv_main_analyse), (TextView) findViewById(R.id.tv_main_mine)};
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < pages.length; i++) {
            pages[i] = manager.findFragmentByTag(TAGS[i]);
        }
        if (pages[0] == null) {
            pages[0] = new WorkFragment();
            pages[1] = new AnalyseFragment();
            pages[2] = new MineFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                transaction.add(R.id.fl_main_container, pages[i], TAGS[i]);
            }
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
        showPage(0);
        savePermissions();
    }

    /**
     * The work screens read the user's permission codes from ("config", "permission"); they are
     * stored here, after login, and cleared at logout.
     */
    private void savePermissions() {
        new CheckPermissionPresenter(new CheckPermissionCallback() {
            @Override
            public void onLoaded(CheckPermissionBean bean) {
                PreferenceListUtils.saveStringList(Main2Activity.this, "config", "permission", bean.getData());
            }

            @Override
            public void onFailure(String msg) {
            }
        }).checkPermission();
    }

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
        transaction.commitNow();
        showTitle(tabs[index].getText().toString());
        rightTitleView.setVisibility(View.GONE);
    }

    public int getCurrentPage() {
        return current;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplation.getInstance().AppExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
