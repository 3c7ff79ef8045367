/*
 * Feeds a decoded QR code to QRCodeActivity without a camera and checks that AddDeviceTwoActivity
 * is started with the scanned code. scan() builds a decode-success Message holding a BarcodeResult
 * and passes it straight to the BarcodeView's private result callback, the way the scanner's
 * decoder thread would. The activity does not react synchronously, so the test polls nextStarted
 * until an intent appears.
 */
package com.lorleria.gartedex.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.AddDeviceTwoActivity;
import com.lorleria.gartedex.ui.activity.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest extends AppTestSupport {

    /** The camera is a device: the decoded frame is handed to the scanner view as its decoder thread does. */
    private static void scan(QRCodeActivity activity, String text) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) activity.findViewById(R.id.barcode_scanner)).getBarcodeView();
        // resultCallback is a private field of BarcodeView. Reflection with setAccessible is the
        // only way to reach the Handler.Callback stored in it.
        Field field = BarcodeView.class.getDeclaredField("resultCallback");
        field.setAccessible(true);
        Message message = Message.obtain();
        // The what field carries the zxing success id and obj carries the result, which is the
        // shape of a finished decode message.
        message.what = com.google.zxing.client.android.R.id.zxing_decode_succeeded;
        // The Result holds only the text and the QR_CODE format. It has no raw bytes and no result
        // points, and the BarcodeResult has no source image.
        message.obj = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        ((Handler.Callback) field.get(view)).handleMessage(message);
    }

    @Test
    public void scannedCodeIsCheckedAndOpensActivation() throws Exception {
        loginAs("13800000001");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent(context(), QRCodeActivity.class)).setup().get();
        scan(activity, "HZ20240011");
        // A one-slot array lets the lambda store the started intent, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(AddDeviceTwoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("HZ20240011", next[0].getStringExtra("machCode"));
    }
}
