/*
 * Shows a swipeable set of field photos passed in through the "photolist" and "position" intent
 * extras, with captions for content, type, date, farm land and executor of the photo on screen.
 * onCreate builds the views, reads the extras and fills pager and captions in bindData before
 * bindListeners adds the page listener, which then refreshes captions and arrow icons on each
 * swipe. Arrow taps step the pager. When permission request 12 is granted, MyApplation.imageView
 * is drawn to a bitmap and saved by WorkPhotoBitmapSaver on an io thread, with WorkPhotoSubscriber
 * called on the main thread.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoPagerAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.Marker2;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;

import java.util.List;

public  class WorkPhotoActivity extends BaseActivity {

    private ViewPager  viewPager;
    ImageView ivLeft;
   ImageView ivRight;
    TextView tvContent;
    TextView tvType;
    TextView tvDate;
    TextView tvFarmLandName;
    TextView tvExecutorName;
    /**
     * Every caption and arrow check indexes into this list, so it must be non-null and contain the
     * start position.
     */
    List<FieldPhotoBean.DataBean.FieldPicDetailsDtosBean> photoList;
    /**
     * Index of the photo on screen, from the extra (default 0), then updated by the page listener.
     */
    int currentPosition;
    private PhotoPagerAdapter pagerAdapter;

    private  void readIntentExtras(){
        photoList = (List<FieldPhotoBean.DataBean.FieldPicDetailsDtosBean>) getIntent().getSerializableExtra("photolist") ;
        currentPosition = getIntent().getIntExtra("position", 0);
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Kept in step so arrow taps move relative to the page shown.
                currentPosition = i;
                // First page dims left, last page dims right, any other page lights both.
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
                tvContent.setText(   photoList.get(i).getContent() );
                // Type comes as text from the photo entry and is shown as is.
                tvType.setText(photoList.get(i).getType());
                // Date follows the prefix from R.string.zxsj.
                tvDate.setText(getString(R.string.zxsj)+ photoList.get(i).getDate());
                tvFarmLandName.setText(photoList.get(i).getFarmLandName());
                tvExecutorName.setText(photoList.get(i).getExecutorName());
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }
    private void bindData() {
        // photoListener is a field initializer, so it is set although declared further down.
        pagerAdapter = new PhotoPagerAdapter(this, photoList,photoListener);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added after this, so it is not called for the starting page; the
        // captions are filled here instead.
        viewPager.setCurrentItem(currentPosition);
        tvContent.setText(  photoList.get(currentPosition).getContent() );
        tvType.setText( photoList.get(currentPosition).getType());
        tvDate.setText(getString(R.string.zxsj)+photoList.get(currentPosition).getDate());
        tvFarmLandName.setText(photoList.get(currentPosition).getFarmLandName());
        tvExecutorName.setText(photoList.get(currentPosition).getExecutorName());

        // Same rule as the page listener; both arrows are set in each branch, so a one-photo list
        // ends with left dimmed and right lit.
        if(currentPosition == 0) {
            ivLeft.setImageResource(R.mipmap.left_no);
            ivRight.setImageResource(R.mipmap.right_yes);
        }else if(currentPosition == photoList.size() -1){
            ivLeft.setImageResource(R.mipmap.left_yes);
            ivRight.setImageResource(R.mipmap.right_no);
        }else {
            ivLeft.setImageResource(R.mipmap.left_yes);
            ivRight.setImageResource(R.mipmap.right_yes);
        }
    }
    private void initViews(){
        viewPager = findViewById(R.id.vp_photo);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvContent = findViewById(R.id.tv_workphoto_bcch);
        tvType = findViewById(R.id.tv_workphoto_name);
        tvDate = findViewById(R.id.tv_workphoto_time);
        tvFarmLandName = findViewById(R.id.tv_workphoto_landname);
        tvExecutorName = findViewById(R.id.tv_workphoto_workername);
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
        showTitle( getString( R.string.gzzp ) );

        initViews();
        readIntentExtras();
        // bindData needs the views and the list, and must precede bindListeners.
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
        // The view needs a nonzero laid-out size, since createBitmap rejects zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap) {
        // The save runs on an io thread; the subscriber gets the outcome on the main thread.
        Observable.create(new WorkPhotoBitmapSaver(this, bitmap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //观察者线程
                .subscribe(new WorkPhotoSubscriber(this))   //观察者
        ;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 12:
                // Saves only when the first result is a grant; otherwise a short toast shows
                // R.string.bcsb.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    saveBitmap(captureView(MyApplation.imageView));
                }else {
                    Toast.makeText(this, getString(R.string.bcsb), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
