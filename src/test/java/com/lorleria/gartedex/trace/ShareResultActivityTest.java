/*
 * Checks that the share screen loads the picture named by the Img extra into its QR view. Tapping
 * the friend-share button in the Robolectric environment then ends in the not-installed toast.
 */
package com.lorleria.gartedex.trace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.ui.activity.ShareResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareResultActivityTest extends TraceTestBase {

    @Test
    public void showsTheSavedQrPictureAndSharesIt() {
        loginAs("13800000001");
        // as YLFarmProduceReview2Activity starts it after a save, with the product's QR picture
        Intent intent = new Intent(context(), ShareResultActivity.class).putExtra("Img", TraceTestViews.picture(backend));
        ShareResultActivity activity = Robolectric.buildActivity(ShareResultActivity.class, intent).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_share_qr);
        // The picture is fetched from its backend URL asynchronously, so the test clicks share
        // only once the QR view holds a drawable.
        idleUntil(() -> qr.getDrawable() != null);
        activity.findViewById(R.id.tv_goodfriend).performClick();
        assertEquals("您还没有安装微信", latestToast());
    }
}
