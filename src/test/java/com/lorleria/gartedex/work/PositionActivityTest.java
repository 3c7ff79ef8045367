/*
 * Opens PositionActivity with a farm id and a list of sample labels, then checks what is drawn on
 * the AMap map. The labels are parsed by Gson from JSON in the shape of a server reply. The checks
 * cover markers for the samples, polygons and texts for the lands, and where the camera ends up.
 */
package com.lorleria.gartedex.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.lorleria.gartedex.support.AppTestSupport;
import com.lorleria.gartedex.ui.activity.PositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.List;

/** Sample positions of a data collection, as DataCollectionDetailActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest extends AppTestSupport {

    @Test
    public void drawsTheBasesLandsAndNumberedSamples() {
        loginAs("13800000001");
        // The whole response object is parsed to produce label beans the way the model class
        // deserialises them. The list is then passed as a Serializable under the key spelled
        // "lablelist".
        List<DataCollectionBeanBackBean.DataBean.LabelListBean> labels = new Gson().fromJson(
                "{\"code\":0,\"data\":{\"labelList\":[{\"label\":\"1\",\"latitude\":30.5005,\"longitude\":114.402,\"targetList\":[]},"
                        + "{\"label\":\"2\",\"latitude\":30.5002,\"longitude\":114.403,\"targetList\":[]}]}}",
                DataCollectionBeanBackBean.class).getData().getLabelList();
        Intent intent = new Intent(context(), PositionActivity.class)
                .putExtra("farmId", 1).putExtra("lablelist", (Serializable) labels);
        PositionActivity activity = Robolectric.buildActivity(PositionActivity.class, intent).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.gdmapView)).getMap();
        // Markers appear once the asynchronous land load has finished; there is one marker per
        // label, two in all.
        idleUntil(() -> map.getMarkers().size() == 2);
        // the two lands of base 1 (一号地, 二号地), each with its name, and the samples numbered 1 and 2
        assertEquals(2, map.getPolygons().size());
        // Four texts: one name for each of the two lands plus one number for each of the two
        // samples.
        assertEquals(4, map.getTexts().size());
        // the map centres on the first sample (ll_loction does the same)
        idleUntil(() -> map.getCameraPosition().zoom == 18f);
        // The 0.01-degree tolerance accepts the first sample's latitude of 30.5005 but rejects a
        // centre about a kilometre or more away.
        assertEquals(30.5005, map.getCameraPosition().target.latitude, 0.01);
    }
}
