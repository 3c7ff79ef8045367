/*
 * Shows a swipeable set of work photos passed in through the "photolist" and "position" intent
 * extras, with captions for the photo on screen. onCreate looks up views, reads the extras and
 * fills pager and captions for the starting photo in bindData. Only then does it add the page
 * listener, which refreshes captions and arrow icons on each page change, and arrow taps step the
 * pager. When permission request 12 is granted, MyApplation.imageView is drawn to a bitmap and
 * passed to WorkPhoto2BitmapSaver on an io thread, with WorkPhoto2Subscriber notified on the main
 * thread.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ImagePagerAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.Marker2;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.gartedex.utils.ToastUtil;

import java.util.List;

public class WorkPhoto2Activity extends BaseActivity {
    private ViewPager viewPager;
    ImageView ivLeft;
    ImageView ivRight;
    TextView tvProName;
    TextView tvType;
    TextView tvTime;
    TextView tvLandName;
    TextView tvWorkerName;
    /**
     * Every caption and arrow check indexes into this list, so it must be non-null and contain the
     * start position.
     */
    List<FarmPhotoListBean.PicListBean> photoList;
    /**
     * Index of the photo on screen: starts from the extra (default 0), follows the page listener
     * and is read by arrow taps.
     */
    int currentPosition;
    private ImagePagerAdapter pagerAdapter;
    private void readIntentExtras(){
        photoList = (List<FarmPhotoListBean.PicListBean>) getIntent().getSerializableExtra("photolist") ;
        currentPosition = getIntent().getIntExtra("position", 0);
    }
    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Kept in step so arrow taps move relative to the page actually shown.
                currentPosition = i;
                // First page dims the left arrow, last page dims the right, any other page lights
                // both.
                if (i == 0) {
                    ivLeft.setImageResource(R.mipmap.left_no);
                    ivRight.setImageResource(R.mipmap.right_yes);
                } else if (i == photoList.size() - 1) {
                    ivLeft.setImageResource(R.mipmap.left_yes);
                    ivRight.setImageResource(R.mipmap.right_no);
                } else {
                    ivLeft.setImageResource(R.mipmap.left_yes);
                    ivRight.setImageResource(R.mipmap.right_yes);
                }
                tvProName.setText(   photoList.get(i).getProName() );
                // Codes 1 and 3 show the temporary farm work order label, 2 planned farm work, 4
                // and 5 field inspection, 6 data collection, 7 harvest; any other code leaves the
                // previous text.
                if (photoList.get(i).getType() == 1 || photoList.get(i).getType() == 3) {
                    tvType.setText("临时农事工单");
                } else if (photoList.get(i).getType() == 2) {
                    tvType.setText("计划农事工单");
                } else if (photoList.get(i).getType() == 4 || photoList.get(i).getType() == 5) {
                    tvType.setText("田间巡检工单");
                } else if (photoList.get(i).getType() == 6) {
                    tvType.setText("数据采集工单");
                } else if (photoList.get(i).getType() == 7) {
                    tvType.setText("采收工单");
                }
                tvTime.setText("执行时间："+ photoList.get(i).getExcuteTime());
                // Farm name and land name joined by a double dash.
                tvLandName.setText(photoList.get(i).getFarmName()+"——"+ photoList.get(i).getLandName());
                tvWorkerName.setText(photoList.get(i).getUserName());
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }
    private void bindData() {
        // photoListener is a field initializer, so it is already set although declared further
        // down.
        pagerAdapter = new ImagePagerAdapter(this, photoList,photoListener);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added only after this, so it is not called for the starting page;
        // the captions below are filled here instead.
        viewPager.setCurrentItem(currentPosition);
        tvProName.setText(   photoList.get(currentPosition).getProName() );
        if (photoList.get(currentPosition).getType() == 1 || photoList.get(currentPosition).getType() == 3) {
            tvType.setText("临时农事工单");
        } else if (photoList.get(currentPosition).getType() == 2) {
            tvType.setText("计划农事工单");
        } else if (photoList.get(currentPosition).getType() == 4 || photoList.get(currentPosition).getType() == 5) {
            tvType.setText("田间巡检工单");
        } else if (photoList.get(currentPosition).getType() == 6) {
            tvType.setText("数据采集工单");
        } else if (photoList.get(currentPosition).getType() == 7) {
            tvType.setText("采收工单");
        }
        tvTime.setText("执行时间："+ photoList.get(currentPosition).getExcuteTime());
        tvLandName.setText(photoList.get(currentPosition).getFarmName()+"——"+ photoList.get(currentPosition).getLandName());
        tvWorkerName.setText(photoList.get(currentPosition).getUserName());
        // Position 0 dims left and falls through to light right; the last position dims right and
        // returns early; others light both. With 3 photos at position 2, left is lit and right
        // dimmed; a one-photo list takes the first branch.
        if(currentPosition == 0) {
            ivLeft.setImageResource(R.mipmap.left_no);
        }else if(currentPosition == photoList.size() -1){
            ivLeft.setImageResource(R.mipmap.left_yes);
            ivRight.setImageResource(R.mipmap.right_no);
            return ;
        }else {
            ivLeft.setImageResource(R.mipmap.left_yes);
        }
        ivRight.setImageResource(R.mipmap.right_yes);
    }
    private void initViews(){
        viewPager = findViewById(R.id.vp_photo);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvProName = findViewById(R.id.tv_workphoto_bcch);
        tvType = findViewById(R.id.tv_workphoto_name);
        tvTime = findViewById(R.id.tv_workphoto_time);
        tvLandName = findViewById(R.id.tv_workphoto_landname);
        tvWorkerName = findViewById(R.id.tv_workphoto_workername);
    }
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_left:
                if(currentPosition <= 0 ){
                    return ;
                }
                viewPager.setCurrentItem(currentPosition-1);
                break;
            case R.id.iv_right:
                // Only a position at or past the list size is rejected; ViewPager clamps a request
                // beyond the last page to that page.
                if(currentPosition >= photoList.size() ){
                    return ;
                }
                viewPager.setCurrentItem(currentPosition+1);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_work_photo);
        showTitle("工作照片");
        initViews();
        readIntentExtras();
        // bindData needs the views and the list, and must precede bindListeners (see bindData).
        bindData() ;
        bindListeners() ;
    }
    /**
     * Marker2 with no overridden members, handed to the pager adapter.
     */
    private Marker2 photoListener = new Marker2() {
    };
    private Bitmap captureView(View view) {
        if (view == null) return null;
        // The view needs a nonzero laid-out size, since createBitmap rejects zero width or height;
        // its current drawing is copied.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap) {
        // The save runs on an io thread; the subscriber gets the outcome on the main thread.
        Observable.create(new WorkPhoto2BitmapSaver(this, bitmap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //观察者线程
                .subscribe(new WorkPhoto2Subscriber(this))   //观察者
         ;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 12:
                // Saves only when the first result is a grant; an empty result or a denial shows a
                // toast asking to allow storage permission.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    saveBitmap(captureView(MyApplation.imageView));
                }else {
                    ToastUtil.showToast(this,"保存失败，请允许存储权限后再试");
                }
                break;
        }

    }
}
