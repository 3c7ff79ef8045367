/*
 * Shows one image, loaded by URL with Glide, full screen in a zoomable PhotoView, and saves a
 * snapshot of a view to external storage. newInstance puts the URL in the arguments and onCreate
 * reads it back. onCreateView builds the views and listeners, and onActivityCreated then starts
 * the load using those views. A long press opens a SaveImagePopup and dims the window until the
 * popup is dismissed. When request code 12 gets a grant, the view in MyApplation.imageView is
 * drawn to a bitmap, written on an IO thread by SaveBitmapAction and reported on the main thread
 * by SaveResultSubscriber.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import rx.Observable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.ui.pop.SaveImagePopup;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    /**
     * Set once in onCreate from the "url" argument; null when the fragment has no arguments.
     */
    private String imageUrl;
    private PhotoView photoView;
    ProgressBar loadingBar;
    SaveImagePopup popupWindow;

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size and returns null for a
     * null view. The view must be laid out with nonzero width and height, since
     * Bitmap.createBitmap rejects zero dimensions. At four bytes per pixel, a 1080 by 1920 view
     * needs 8,294,400 bytes.
     */
    private Bitmap captureView(View view) {
        if (view == null) {
            return null;
        } else {
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            view.draw(c);
            return b;
        }
    }


    /**
     * The "url" key must match the key onCreate reads.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    private void saveImage(Bitmap bitmap) {
        // The file is written on an RxJava IO thread, and the toasts in SaveResultSubscriber run
        // on the Android main thread.
        Observable.create(new SaveBitmapAction(this, bitmap)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SaveResultSubscriber(this));
    }

    /**
     * Sets the alpha of the host activity's whole window, from 0.0 (transparent) to 1.0 (opaque);
     * the fragment must be attached, because getActivity() is dereferenced.
     */
    public void setWindowAlpha(float alpaha) {//设置屏幕透明度  0.0~1.0 透明度
        WindowManager.LayoutParams param = getActivity().getWindow().getAttributes();
        param.alpha = alpaha;
        getActivity().getWindow().setAttributes(param);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown before the request starts and hidden by either listener callback, so it is visible
        // only while the load is pending.
        loadingBar.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(imageUrl).fitCenter().crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                String str = getString(R.string.xzcw);
                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide still set the loaded image into the PhotoView.
                loadingBar.setVisibility(View.GONE);
                return false;
            }
        }).into(photoView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        photoView = v.findViewById(R.id.big_image);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onOutsidePhotoTap() {
            }

            @Override
            public void onPhotoTap(View view, float v, float v2) {
                // A tap on the image closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        popupWindow = new SaveImagePopup(getActivity(), photoView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // v is the inflated root, so the popup is placed at the bottom of the root's
                // window.
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // Dims the window to half opacity while the popup is open; the dismiss listener
                // below restores full opacity.
                setWindowAlpha(0.5f);
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for request code 12 are handled; other codes are ignored.
        if (requestCode == 12) {
            // A cancelled request (empty arrays) counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result is checked, so the grant of the first permission in the
                // request decides whether the save runs.
                saveImage(captureView(MyApplation.imageView));
            } else {
                Toast.makeText(getActivity(), getString(R.string.bcsb),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

}
