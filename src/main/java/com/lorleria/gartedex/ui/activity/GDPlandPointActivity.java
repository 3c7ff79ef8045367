/*
 * Lets the user outline a land plot on a satellite map and returns the outline as a list of
 * coordinates. The user taps to add vertices, drags vertices or the midpoints between them, and
 * taps the first vertex to close the shape. The shape is held in two parallel lists: drawPoints
 * holds MarkerData entries whose flag tells a vertex from a midpoint, and pointMarkers holds the
 * map markers that show them. Every editing method changes both lists at the same index. Map taps
 * reach the listener built by createMapClickListener, marker taps reach onMarkerClick, and
 * dispatchTouchEvent turns a finger move of more than 10dp into a drag that selectNearestPoint
 * starts and handleDrag routes to the helper for that entry's position and for an open or closed
 * shape. The farm's existing plots are fetched through FarmAllLandPresenter and drawn as coloured
 * fills behind a check box, and the saved outline goes to PlandAddActivity or back to the caller,
 * depending on the "from" extra.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.FarmAllLandView;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.PointUpdateBean;
import com.lorleria.gartedex.mvp.presenter.FarmAllLandPresenter;
import com.lorleria.gartedex.ui.pop.PlandPointPop;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DensityUtils;
import com.gartedex.utils.GeoUtil;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.PolygonUtil;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;
import com.lorleria.gartedex.widgets.MarkerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own buttons and as the map's marker click listener; the map
 * and drawing state are fields because the touch, click and drag paths all read and change them.
 */
public class GDPlandPointActivity extends FragmentActivity implements View.OnClickListener, AMap.OnMarkerClickListener {
    /**
     * Set in initMap from the MapView. initMap, addPoint, drawOutline and the map click listener
     * test it for null; the other methods use it directly.
     */
    AMap map;
    private TileOverlayOptions tileOverlayOptions;
    /**
     * Pixel radius, converted from 20dp in initMap, within which a tap or a drag start counts as
     * touching an existing entry; the map click listener and selectNearestPoint both use it.
     */
    int touchThreshold;
    /**
     * The filled polygon of a closed shape; drawOutline removes it and sets it to null while the
     * shape is open, and saving requires it to be non-null.
     */
    Polygon areaPolygon;
    /**
     * Rotated marker placed on the last touched or moved entry; each updateDragMarker call removes
     * the previous one before adding a new one, so this field holds at most one.
     */
    Marker dragMarker;
    TextView startDrawText;
    TextView callText;
    ImageView undoButton;
    LinearLayout saveRedrawLayout;
    RelativeLayout areaLayout;
    TextView tipText;
    private CheckBox showLandCheck;
    private MapView mapView;
    private RelativeLayout titleLayout;
    private ImageView rightButton;
    private ImageView backButton;
    private LinearLayout addLayout, deleteLayout;
    private TextView redrawText;
    private TextView sureText;
    private ImageView locationButton;
    TextView areaText;
    private TextView pointCountText;
    /**
     * Passed to the presenter that loads the farm's plots and returned with the saved outline.
     */
    private String farmId = "";
    private String farmName = "";
    /**
     * Camera zoom used by moveToCurrentLocation, the PointUpdateBean handler and the zoom buttons;
     * the buttons keep it between 13 and 19.
     */
    private int zoomLevel = 18;
    /**
     * Scratch copy of the drawPoints positions handed to AMapUtils.calculateArea; it is refilled
     * on every polygon draw.
     */
    private List<LatLng> areaPoints = new ArrayList<>();
    /**
     * Filled only in the tag-1 branch of initFromIntent, with the loaded vertices and their
     * computed midpoints interleaved.
     */
    private List<LatLng> expandedPoints = new ArrayList<>();
    /**
     * Built by createMapClickListener when editing starts; removeMapClickListener detaches it so
     * that taps stop adding points.
     */
    private AMap.OnMapClickListener mapClickListener;
    /**
     * The "from" extra; the values "first" and "second" decide both the start-up behaviour and
     * where the saved outline is sent.
     */
    private String fromPage;
    /**
     * The "tag" extra (default 1), which tells initFromIntent how to read a loaded point list.
     */
    private int listType;
    /**
     * The farm's existing plots, filled by the presenter's onSuccess and drawn by the check box
     * listener.
     */
    List<FarmAllLandBean.DataBean> farmLands;
    /**
     * Main-thread handler that hides the tip text when message 12 arrives; the "first" start posts
     * that message three seconds after showing the tip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12) {
                tipText.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Output list for saving; it is cleared before each fill and passed in the Intent as a
     * Serializable.
     */
    private List<LocationBean> resultLocations = new ArrayList<>();
    /**
     * Created by showLoadingWithText in onCreate, then shown and dismissed through showLoading and
     * dismissLoading.
     */
    Dialog loadingDialog;


    /**
     * Finds the point between a and b in screen pixels rather than on the globe. Both points are
     * projected with the current map projection, each axis is combined through
     * GeoUtil.floorAverage, and the resulting whole-pixel point is projected back. The result
     * therefore depends on the camera at the moment of the call.
     */
    private LatLng screenMidpoint(LatLng a, LatLng b) {
        Point screenLocationA = this.map.getProjection().toScreenLocation(a);
        Point screenLocationB = this.map.getProjection().toScreenLocation(b);
        Point screenLocationMiddle = new Point(GeoUtil.floorAverage(screenLocationA.x, screenLocationB.x), GeoUtil.floorAverage(screenLocationA.y, screenLocationB.y));
        return this.map.getProjection().fromScreenLocation(screenLocationMiddle);
    }


    /**
     * The marker is centred on the point. The title stores the list index at creation time;
     * onMarkerClick looks the marker up in pointMarkers for its current index.
     */
    private Marker createBigMarker(LatLng latLng, int anIndex) {
        return this.map.addMarker(new MarkerOptions().position(latLng).anchor((float) 0.5, (float) 0.5).title(String.valueOf(anIndex)).icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_draw_marker_big_white, null))));
    }

    /**
     * Turns the midpoint at aPreviousIndex into a vertex at latLng and gives it new midpoints on
     * both sides. The list grows by two and keeps its vertex/midpoint alternation. Example with
     * V0, M1, V2 and aPreviousIndex 1: a midpoint of V0 and M1 is inserted at 1, the old M1 (now
     * at 2) is replaced by vertex X, and a midpoint of X and V2 is inserted at 3, giving V0, m, X,
     * m', V2. The map click listener passes the tapped midpoint's own position as latLng.
     */
    private void insertPoint(int aPreviousIndex, LatLng latLng) {
        // When the midpoint is the last entry, no vertex follows it, so the second new midpoint is
        // built towards vertex 0 and appended instead of inserted.
        if (aPreviousIndex == this.drawPoints.size() - 1) {
            // Inserted in front of the old midpoint, which shifts that midpoint to aPreviousIndex
            // + 1.
            LatLng lastMidpoint = screenMidpoint(this.drawPoints.get(aPreviousIndex - 1).getLatLng(), this.drawPoints.get(aPreviousIndex).getLatLng());
            this.pointMarkers.add(aPreviousIndex, createSmallMarker(lastMidpoint, aPreviousIndex));
            this.drawPoints.add(aPreviousIndex, new MarkerData(lastMidpoint, false));
            // The marker is removed from the map before its list slot is dropped; dropping only
            // the list entry would leave the icon drawn.
            this.pointMarkers.get(aPreviousIndex + 1).remove();
            this.pointMarkers.remove(aPreviousIndex + 1);
            this.drawPoints.remove(aPreviousIndex + 1);
            this.pointMarkers.add(aPreviousIndex + 1, createBigMarker(latLng, aPreviousIndex + 1));
            this.drawPoints.add(aPreviousIndex + 1, new MarkerData(latLng, true));
            // This path starts from a map tap, which the listener accepts only while not dragging,
            // so selectedIndex has been reset to -1 by resetDrawState.
            this.lastIndex = this.selectedIndex;
            updateDragMarker(latLng);
            LatLng firstMidpoint = screenMidpoint(this.drawPoints.get(aPreviousIndex + 1).getLatLng(), this.drawPoints.get(0).getLatLng());
            this.pointMarkers.add(createSmallMarker(firstMidpoint, this.pointMarkers.size()));
            this.drawPoints.add(new MarkerData(firstMidpoint, false));
        } else {
            // After the replacement a vertex sits at aPreviousIndex + 2, so the second midpoint is
            // inserted between the new vertex and that vertex.
            LatLng midpoint = screenMidpoint(this.drawPoints.get(aPreviousIndex - 1).getLatLng(), this.drawPoints.get(aPreviousIndex).getLatLng());
            this.pointMarkers.add(aPreviousIndex, createSmallMarker(midpoint, aPreviousIndex));
            this.drawPoints.add(aPreviousIndex, new MarkerData(midpoint, false));
            this.pointMarkers.get(aPreviousIndex + 1).remove();
            this.pointMarkers.remove(aPreviousIndex + 1);
            this.drawPoints.remove(aPreviousIndex + 1);
            this.pointMarkers.add(aPreviousIndex + 1, createBigMarker(latLng, aPreviousIndex + 1));
            this.drawPoints.add(aPreviousIndex + 1, new MarkerData(latLng, true));
            this.lastIndex = this.selectedIndex;
            updateDragMarker(latLng);
            LatLng secondMidpoint = screenMidpoint(this.drawPoints.get(aPreviousIndex + 1).getLatLng(), this.drawPoints.get(aPreviousIndex + 2).getLatLng());
            this.pointMarkers.add(aPreviousIndex + 2, createSmallMarker(secondMidpoint, aPreviousIndex + 2));
            this.drawPoints.add(aPreviousIndex + 2, new MarkerData(secondMidpoint, false));
        }
    }

    /**
     * Forwards each ACTION_MOVE of an active drag to the router for a closed shape or the one for
     * an open shape.
     */
    private void handleDrag(MotionEvent ev) {
        // -1 means selectNearestPoint found no entry within touchThreshold of the finger, so the
        // move is ignored and the map keeps its own gesture handling.
        if (selectedIndex == -1) {
            return;
        }
        if (closed) {
            routeDrag(ev);
        } else {
            dragPoint(ev);
        }
    }


    /**
     * Promotes the last entry, the closing midpoint that lies between the
     * last vertex (selectedIndex - 1) and vertex 0. On the first move the new vertex and the new
     * midpoint toward vertex 0 are appended at the end. Once selectedIndex is no longer last,
     * lastAdded keeps later moves coming here.
     */
    private void dragClosingMidpoint(MotionEvent ev, LatLng latLng) {
        // The dragged midpoint becomes the midpoint between the last vertex and the finger.
        // selectedIndex - 1 stays that last vertex on every move because new entries are only
        // added after selectedIndex.
        LatLng firstMidpoint = screenMidpoint(this.drawPoints.get(this.selectedIndex - 1).getLatLng(), latLng);
        this.pointMarkers.get(this.selectedIndex).remove();
        this.pointMarkers.remove(this.selectedIndex);
        this.drawPoints.remove(this.selectedIndex);
        this.pointMarkers.add(this.selectedIndex, createSmallMarker(firstMidpoint, this.selectedIndex));
        this.drawPoints.add(this.selectedIndex, new MarkerData(firstMidpoint, false));
        // On later moves, the vertex created by the first move sits right after the midpoint and
        // is replaced in place.
        if (this.nextAdded) {
            this.pointMarkers.get(this.selectedIndex + 1).remove();
            this.pointMarkers.remove(this.selectedIndex + 1);
            this.drawPoints.remove(this.selectedIndex + 1);
            this.pointMarkers.add(this.selectedIndex + 1, createBigMarker(latLng, this.selectedIndex + 1));
            this.drawPoints.add(this.selectedIndex + 1, new MarkerData(latLng, true));
        } else {
            // On the first move the new vertex has no slot yet and is appended at the end,
            // directly after selectedIndex.
            this.pointMarkers.add(createBigMarker(latLng, this.pointMarkers.size()));
            this.drawPoints.add(new MarkerData(latLng, true));
            this.nextAdded = true;
        }

        this.lastIndex = this.selectedIndex;
        updateDragMarker(latLng);
        // The closing side now runs from the new vertex back to vertex 0.
        LatLng secondMidpoint = screenMidpoint(this.drawPoints.get(0).getLatLng(), latLng);
        // The same first-move/later-move split applies to the new closing midpoint, which ends up
        // at selectedIndex + 2.
        if (this.nextNextAdded) {
            this.pointMarkers.get(this.selectedIndex + 2).remove();
            this.pointMarkers.remove(this.selectedIndex + 2);
            this.drawPoints.remove(this.selectedIndex + 2);
            this.pointMarkers.add(this.selectedIndex + 2, createSmallMarker(secondMidpoint, this.selectedIndex + 2));
            this.drawPoints.add(this.selectedIndex + 2, new MarkerData(secondMidpoint, false));
        } else {
            this.pointMarkers.add(createSmallMarker(secondMidpoint, this.pointMarkers.size()));
            this.drawPoints.add(new MarkerData(secondMidpoint, false));
            this.nextNextAdded = true;
        }
        if (closed) {
            redrawAreaPolygon();
        } else {
            drawOutline();
        }
    }

    //更新标记，旋转角度

    private void updateDragMarker(LatLng latLng) {
        // Centroid of all entries, midpoints included, from GeoUtil.polygonCentroid; it serves
        // only to pick the rotation quadrant below.
        LatLng polyCenter = GeoUtil.polygonCentroid(this.drawPoints);
        View dragMarkerView = getLayoutInflater().inflate(R.layout.map_draw_marker, null);
        // The drag marker is recreated rather than moved, so the previous instance must go first.
        if (dragMarker != null) {
            dragMarker.remove();
        }
        dragMarker = this.map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(dragMarkerView)));
        // The rotation follows the quadrant of latLng relative to the centroid: north-west gives
        // 45, south-west 135, south-east 225 and north-east -45 degrees. A point with the same
        // latitude or longitude as the centroid matches none of these and keeps the default angle.
        if (latLng.latitude > polyCenter.latitude && latLng.longitude < polyCenter.longitude) {
            dragMarker.setRotateAngle(45);
        } else if (latLng.latitude < polyCenter.latitude && latLng.longitude < polyCenter.longitude) {
            dragMarker.setRotateAngle(135);
        } else if (latLng.latitude < polyCenter.latitude && latLng.longitude > polyCenter.longitude) {
            dragMarker.setRotateAngle(225);
        } else if (latLng.latitude > polyCenter.latitude && latLng.longitude > polyCenter.longitude) {
            dragMarker.setRotateAngle(-45);
        }
    }

    //绘制顶点

    private void addPoint(LatLng latLng, int position, int size) {
        // Without a map nothing is added, and both lists stay as they were.
        if (this.map == null)
            return;
        // A single starting vertex gets no outline.
        if (drawPoints.size() == 0) {
            MarkerData point = new MarkerData(latLng, true);
            pointMarkers.add(createBigMarker(latLng, 0));
            drawPoints.add(point);
        } else {
            if (position % 2 == 1) {
                pointMarkers.add(createSmallMarker(latLng, pointMarkers.size()));
                drawPoints.add(new MarkerData(latLng, false));
            } else {
                pointMarkers.add(createBigMarker(latLng, pointMarkers.size()));
                drawPoints.add(new MarkerData(latLng, true));
            }
            drawOutline();
        }
    }


    /**
     * Fits the camera around all given points with 15 pixels of padding and animates the move.
     */
    private void zoomToBounds(List<LatLng> boundsPoints) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (int i = 0; i < boundsPoints.size(); i++) {
            b.include(boundsPoints.get(i));
        }
        LatLngBounds bounds = b.build();
        this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
    }

    /**
     * Finds the geographic centre of the points. Each latitude/longitude pair is turned into a
     * unit vector on the sphere, the vectors are averaged, and the average is turned back into
     * angles. For (0°, 0°) and (0°, 90°) the average is x = 0.5, y = 0.5, z = 0, which gives
     * longitude atan2(0.5, 0.5) = 45° and latitude 0°. initFromIntent calls it with two points to
     * place a side's midpoint.
     */
    private LatLng sphericalCenter(List<LatLng> list) {
        double x = 0.0;
        double y = 0.0;
        double z = 0.0;
        for (int i = 0; i < list.size(); i++) {
            double lon = list.get(i).longitude * Math.PI / 180;
            double lat = list.get(i).latitude * Math.PI / 180;
            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);
        }
        // The averaged vector is shorter than 1 unless the points coincide, but atan2 uses only
        // ratios, so it needs no normalising. Two antipodal points average to the zero vector and
        // give (0, 0).
        x = x / list.size();
        y = y / list.size();
        z = z / list.size();
        double resultLon = Math.atan2(y, x);
        double resultLat = Math.atan2(z, Math.sqrt(x * x + y * y));
        return new LatLng(resultLat * 180 / Math.PI, resultLon * 180 / Math.PI);
    }


    /**
     * Same as createBigMarker but with the small icon used for midpoints. The title holds the
     * index at creation time, and later insertions do not update it.
     */
    private Marker createSmallMarker(LatLng latLng, int anIndex) {
        return this.map.addMarker(new MarkerOptions().position(latLng).anchor((float) 0.5, (float) 0.5).title(String.valueOf(anIndex)).icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_draw_marker_small_white, null))));
    }

    /**
     * Starts a drag on the entry closest to the touch. The pixel distance from the event to every
     * entry, vertices and midpoints alike, goes into distanceMap, and GeoUtil.findMinEntry
     * supplies, as used here, the nearest index in element 0 and its distance in element 1. The
     * entry is selected only if that distance is below touchThreshold; otherwise selectedIndex
     * stays -1.
     */
    private void selectNearestPoint(MotionEvent event) {
        this.distanceMap.clear();
        for (int i = 0; i < drawPoints.size(); i++) {
            Point point = map.getProjection().toScreenLocation(drawPoints.get(i).getLatLng());
            // Distances are truncated to whole pixels.
            int dist = (int) Math.sqrt(Math.pow(event.getX() - point.x, 2) + Math.pow(event.getY() - point.y, 2));
            distanceMap.put(i, dist);
        }
        int[] minDist = GeoUtil.findMinEntry(distanceMap);
        if (minDist != null && minDist[1] < this.touchThreshold) {
            this.dragging = true;
            // Map gestures are switched off so that the finger moves the point instead of panning;
            // resetDrawState turns them back on when the finger lifts.
            this.map.getUiSettings().setAllGesturesEnabled(false);
            if (dragMarker != null) {
                // The drag marker is hidden while moving; each drag helper adds it again at the
                // new position.
                dragMarker.remove();
            }
            this.selectedIndex = minDist[0];
            // The flag decides whether the drag helpers move a vertex (true) or split a midpoint
            // (false).
            this.selectedFlag = this.drawPoints.get(selectedIndex).getFlag();
        }
    }


    /**
     * Moves a vertex of a closed shape that is neither vertex 0 nor the last vertex. The midpoint
     * before it (selectedIndex - 1) is recomputed from the previous vertex (selectedIndex - 2),
     * the vertex itself is replaced, and the midpoint after it (selectedIndex + 1) is recomputed
     * from the next vertex (selectedIndex + 2). The list length does not change, so selectedIndex
     * stays valid for the next move.
     */
    private void dragMiddleVertex(MotionEvent ev, LatLng newPosition) {
        LatLng newMidpointBefore = screenMidpoint(this.drawPoints.get(this.selectedIndex - 2).getLatLng(), newPosition);

        this.pointMarkers.get(this.selectedIndex - 1).remove();
        this.pointMarkers.remove(this.selectedIndex - 1);
        this.drawPoints.remove(selectedIndex - 1);

        this.pointMarkers.add(this.selectedIndex - 1, createSmallMarker(newMidpointBefore, this.selectedIndex - 1));
        this.drawPoints.add(selectedIndex - 1, new MarkerData(newMidpointBefore, false));

        this.pointMarkers.get(this.selectedIndex).remove();
        this.pointMarkers.remove(this.selectedIndex);
        this.drawPoints.remove(selectedIndex);

        this.pointMarkers.add(selectedIndex, createBigMarker(newPosition, selectedIndex));
        this.drawPoints.add(selectedIndex, new MarkerData(newPosition, true));
        this.lastIndex = this.selectedIndex;
        updateDragMarker(newPosition);

        // Read before the midpoint at selectedIndex + 1 is replaced; that replacement does not
        // shift the vertex at selectedIndex + 2.
        LatLng newMidpointAfter = screenMidpoint(drawPoints.get(selectedIndex + 2).getLatLng(), newPosition);
        this.pointMarkers.get(selectedIndex + 1).remove();
        this.pointMarkers.remove(selectedIndex + 1);
        this.drawPoints.remove(selectedIndex + 1);

        pointMarkers.add(selectedIndex + 1, createSmallMarker(newMidpointAfter, this.selectedIndex + 1));
        this.drawPoints.add(selectedIndex + 1, new MarkerData(newMidpointAfter, false));

        redrawAreaPolygon();
    }

    //拖动多边形的顶点

    private void dragPoint(MotionEvent event) {
        LatLng newPosition = this.map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
        if (selectedFlag) {
            // Vertex 0 has only a following side, so only midpoint 1, between vertex 0 and vertex
            // 2, is recomputed.
            if (selectedIndex == 0) {
                this.pointMarkers.get(0).remove();
                this.pointMarkers.remove(0);
                this.drawPoints.remove(0);
                this.pointMarkers.add(0, createBigMarker(newPosition, 0));
                this.drawPoints.add(0, new MarkerData(newPosition, true));
                LatLng newMidpointAfter = screenMidpoint(drawPoints.get(2).getLatLng(), newPosition);
                this.pointMarkers.get(1).remove();
                this.pointMarkers.remove(1);
                this.drawPoints.remove(1);
                pointMarkers.add(1, createSmallMarker(newMidpointAfter, 1));
                this.drawPoints.add(1, new MarkerData(newMidpointAfter, false));
                this.lastIndex = this.selectedIndex;
                updateDragMarker(newPosition);
                drawOutline();
            } else if (selectedIndex == this.drawPoints.size() - 1) {
                LatLng newMidpointBefore = screenMidpoint(this.drawPoints.get(this.selectedIndex - 2).getLatLng(), newPosition);
                this.pointMarkers.get(this.selectedIndex - 1).remove();
                this.pointMarkers.remove(this.selectedIndex - 1);
                this.drawPoints.remove(selectedIndex - 1);
                this.pointMarkers.add(this.selectedIndex - 1, createSmallMarker(newMidpointBefore, this.selectedIndex - 1));
                this.drawPoints.add(selectedIndex - 1, new MarkerData(newMidpointBefore, false));
                this.pointMarkers.get(this.selectedIndex).remove();
                this.pointMarkers.remove(this.selectedIndex);
                this.drawPoints.remove(selectedIndex);
                this.pointMarkers.add(selectedIndex, createBigMarker(newPosition, selectedIndex));
                this.drawPoints.add(selectedIndex, new MarkerData(newPosition, true));
                this.lastIndex = this.selectedIndex;
                updateDragMarker(newPosition);
                drawOutline();
            } else {
                LatLng newMidpointBefore = screenMidpoint(this.drawPoints.get(this.selectedIndex - 2).getLatLng(), newPosition);
                this.pointMarkers.get(this.selectedIndex - 1).remove();
                this.pointMarkers.remove(this.selectedIndex - 1);
                this.drawPoints.remove(selectedIndex - 1);
                this.pointMarkers.add(this.selectedIndex - 1, createSmallMarker(newMidpointBefore, this.selectedIndex - 1));
                this.drawPoints.add(selectedIndex - 1, new MarkerData(newMidpointBefore, false));
                this.pointMarkers.get(this.selectedIndex).remove();
                this.pointMarkers.remove(this.selectedIndex);
                this.drawPoints.remove(selectedIndex);
                this.pointMarkers.add(selectedIndex, createBigMarker(newPosition, selectedIndex));
                this.drawPoints.add(selectedIndex, new MarkerData(newPosition, true));
                LatLng newMidpointAfter = screenMidpoint(drawPoints.get(selectedIndex + 2).getLatLng(), newPosition);
                this.pointMarkers.get(selectedIndex + 1).remove();
                this.pointMarkers.remove(selectedIndex + 1);
                this.drawPoints.remove(selectedIndex + 1);
                pointMarkers.add(selectedIndex + 1, createSmallMarker(newMidpointAfter, this.selectedIndex + 1));
                this.drawPoints.add(selectedIndex + 1, new MarkerData(newMidpointAfter, false));
                this.lastIndex = this.selectedIndex;
                updateDragMarker(newPosition);
                drawOutline();
            }
        } else {
            // Splitting a midpoint inserts entries after selectedIndex, so these index tests would
            // give another answer after the first move. lastAdded and prevAdded latch the branch
            // chosen on that first move for the rest of the gesture.
            if (selectedIndex == drawPoints.size() - 1 || lastAdded) {
                dragClosingMidpoint(event, newPosition);
                lastAdded = true;
            } else if (selectedIndex == 1 || prevAdded) {
                dragFirstSide(event, newPosition);
                prevAdded = true;
            } else {
                dragSecondSide(event, newPosition);
            }
        }
    }


    /**
     * Moves vertex 0 of a closed shape. Its two sides lead to the last vertex (size - 2), across
     * the closing midpoint in the last slot, and to vertex 2, across midpoint 1. The closing
     * midpoint is replaced at the end of both lists, then vertex 0 is replaced, then midpoint 1 is
     * recomputed; the length stays the same.
     */
    private void dragWrapAround(MotionEvent ev, LatLng newPosition) {
        LatLng newMidpointBefore = screenMidpoint(this.drawPoints.get(this.drawPoints.size() - 2).getLatLng(), newPosition);
        this.pointMarkers.get(this.pointMarkers.size() - 1).remove();
        this.pointMarkers.remove(this.pointMarkers.size() - 1);
        // After the removal, pointMarkers.size() equals the index the new marker takes.
        this.pointMarkers.add(createSmallMarker(newMidpointBefore, this.pointMarkers.size()));

        this.drawPoints.remove(this.drawPoints.size() - 1);
        this.drawPoints.add(new MarkerData(newMidpointBefore, false));
        this.pointMarkers.get(0).remove();
        this.pointMarkers.remove(0);
        this.drawPoints.remove(0);
        this.pointMarkers.add(0, createBigMarker(newPosition, 0));
        this.drawPoints.add(0, new MarkerData(newPosition, true));
        this.lastIndex = this.selectedIndex;
        updateDragMarker(newPosition);

        LatLng newMidpointAfter = screenMidpoint(drawPoints.get(2).getLatLng(), newPosition);
        this.pointMarkers.get(1).remove();
        this.pointMarkers.remove(1);
        this.drawPoints.remove(1);

        pointMarkers.add(1, createSmallMarker(newMidpointAfter, 1));
        this.drawPoints.add(1, new MarkerData(newMidpointAfter, false));

        redrawAreaPolygon();
    }


    /**
     * Set to false when redrawAreaPolygon finds the closed outline crossing itself; tv_sure
     * refuses to save while it is false.
     */
    private boolean areaValid = true;

    /**
     * Routes marker clicks and the buttons to this activity's onMarkerClick and onClick; onCreate
     * calls it last, after the map and views are ready.
     */
    private void bindClickListeners() {
        this.map.setOnMarkerClickListener(this);
        this.startDrawText.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.addLayout.setOnClickListener(this);
        this.addLayout.setOnClickListener(this);
        this.deleteLayout.setOnClickListener(this);
        this.locationButton.setOnClickListener(this);
        this.redrawText.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.sureText.setOnClickListener(this);
    }


    /**
     * Handles a drag on a closed shape, whose list ends with the closing midpoint between the last
     * vertex (size - 2) and vertex 0. Vertex 0 goes to dragWrapAround, the last vertex to
     * dragSideBeforeLast and other vertices to dragMiddleVertex. Midpoints go to the same
     * splitting helpers as in dragPoint.
     */
    private void routeDrag(MotionEvent ev) {
        LatLng newPosition = this.map.getProjection().fromScreenLocation(new Point((int) ev.getX(), (int) ev.getY()));
        if (selectedFlag) {
            // The latches are set before the helper runs and hold for the whole gesture;
            // resetDrawState clears them on ACTION_UP.
            if (selectedIndex == 0 || prevAdded) {
                prevAdded = true;
                dragWrapAround(ev, newPosition);
            } else if (selectedIndex == this.drawPoints.size() - 2 || lastAdded) {
                lastAdded = true;
                dragSideBeforeLast(ev, newPosition);
            } else {
                dragMiddleVertex(ev, newPosition);
            }
        } else {
            if (selectedIndex == this.drawPoints.size() - 1 || lastAdded) {
                lastAdded = true;
                dragClosingMidpoint(ev, newPosition);
            } else if (selectedIndex == 1 || prevAdded) {
                prevAdded = true;
                dragFirstSide(ev, newPosition);
            } else {
                dragSecondSide(ev, newPosition);
            }
        }
    }


    /**
     * Splits midpoint 1, the one between vertex 0 and vertex 2, into a vertex under the finger.
     * Pixel midpoints are built here directly from the event coordinates instead of through
     * screenMidpoint. The first move on V0, M1, V2 turns M1 into the midpoint of V0 and the
     * finger, inserts the finger vertex F at 2 and inserts the midpoint of F and V2 at 3, giving
     * V0, m, F, m', V2. Later moves replace these entries in place.
     */
    private void dragFirstSide(MotionEvent event, LatLng newMarkerPosition) {


        Point firstVertCoords = this.map.getProjection().toScreenLocation(this.drawPoints.get(0).getLatLng());
        Point firstMidpointCoords = new Point(GeoUtil.floorAverage(firstVertCoords.x, (int) event.getX()), GeoUtil.floorAverage(firstVertCoords.y, (int) event.getY()));
        LatLng newFirstMidpointPosition = this.map.getProjection().fromScreenLocation(firstMidpointCoords);
        this.pointMarkers.get(this.selectedIndex).remove();
        this.pointMarkers.remove(this.selectedIndex);
        this.drawPoints.remove(selectedIndex);
        this.pointMarkers.add(this.selectedIndex, createSmallMarker(newFirstMidpointPosition, this.selectedIndex));
        this.drawPoints.add(selectedIndex, new MarkerData(newFirstMidpointPosition, false));
        if (this.nextAdded) {
            this.pointMarkers.get(this.selectedIndex + 1).remove();
            this.pointMarkers.remove(this.selectedIndex + 1);
            this.drawPoints.remove(this.selectedIndex + 1);
            this.pointMarkers.add(this.selectedIndex + 1, createBigMarker(newMarkerPosition, this.selectedIndex + 1));
            this.drawPoints.add(this.selectedIndex + 1, new MarkerData(newMarkerPosition, true));
        } else {
            this.pointMarkers.add(this.selectedIndex + 1, createBigMarker(newMarkerPosition, this.selectedIndex + 1));
            this.drawPoints.add(this.selectedIndex + 1, new MarkerData(newMarkerPosition, true));
            this.nextAdded = true;
        }
        this.lastIndex = this.selectedIndex;
        updateDragMarker(newMarkerPosition);
        LatLng nextMarkerPosition;
        // Before the second midpoint exists, the original next vertex sits at selectedIndex + 2;
        // once it is inserted, that vertex shifts to selectedIndex + 3. In the trace above this is
        // index 3 on the first move and index 4 afterwards, both V2.
        if (this.nextNextAdded) {
            nextMarkerPosition = this.drawPoints.get(this.selectedIndex + 3).getLatLng();
        } else {
            nextMarkerPosition = this.drawPoints.get(this.selectedIndex + 2).getLatLng();
        }
        Point nextVertCoords = this.map.getProjection().toScreenLocation(nextMarkerPosition);
        Point nextMidpointCoords = new Point(GeoUtil.floorAverage(nextVertCoords.x, (int) event.getX()), GeoUtil.floorAverage(nextVertCoords.y, (int) event.getY()));
        LatLng newSecondMidpointPosition = this.map.getProjection().fromScreenLocation(nextMidpointCoords);
        if (this.nextNextAdded) {
            this.pointMarkers.get(this.selectedIndex + 2).remove();
            this.pointMarkers.remove(this.selectedIndex + 2);
            this.drawPoints.remove(selectedIndex + 2);
            this.pointMarkers.add(this.selectedIndex + 2, createSmallMarker(newSecondMidpointPosition, this.selectedIndex + 2));
            this.drawPoints.add(this.selectedIndex + 2, new MarkerData(newSecondMidpointPosition, false));
        } else {
            this.pointMarkers.add(this.selectedIndex + 2, createSmallMarker(newSecondMidpointPosition, this.selectedIndex + 2));
            this.drawPoints.add(this.selectedIndex + 2, new MarkerData(newSecondMidpointPosition, false));
            this.nextNextAdded = true;
        }
        if (closed) {
            redrawAreaPolygon();
        } else {
            drawOutline();
        }
    }

    //初始化数据

    private void initFromIntent() {
        fromPage = getIntent().getStringExtra("from");
        farmId = getIntent().getStringExtra("farmId");
        if (fromPage.equals("first")) {
            farmName = getIntent().getStringExtra("farmName");
            tipText.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(12, 3000);
            moveToCurrentLocation();
        } else if (fromPage.equals("second")) {
            createMapClickListener();
            this.map.setOnMapClickListener(mapClickListener);
            saveRedrawLayout.setVisibility(View.VISIBLE);
            startDrawText.setVisibility(View.INVISIBLE);
            callText.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.VISIBLE);
            // The "tag" extra is read only on the "second" path, because only that path loads a
            // point list.
            listType = getIntent().getIntExtra("tag", 1);
            List<LocationBean> locationBeenList = (List<LocationBean>) getIntent().getSerializableExtra("pointlist");
            if (locationBeenList.size() > 2) {
                List<LatLng> pointList = new ArrayList<>();
                // Tag 2: the list is taken as already interleaved, so addPoint makes each odd
                // position a midpoint. The polygon is drawn without the self-intersection check,
                // and closed is set right after.
                if (listType == 2) {
                    for (int i = 0; i < locationBeenList.size(); i++) {
                        // Stored coordinates pass through CoordinateTransform.transformToGcj02
                        // before use; the LatLng built from the result reads latitude from element
                        // 0 and longitude from element 1.
                        double[] coors = CoordinateTransform.transformToGcj02(locationBeenList.get(i).getLatitude(), locationBeenList.get(i).getLongitude());
                        LatLng latLng = new LatLng(coors[0], coors[1]);
                        pointList.add(latLng);
                        addPoint(latLng, i, locationBeenList.size());
                    }
                    drawAreaPolygon();
                    this.closed = true;
                    // The counter shows the number of loaded entries, midpoints included.
                    this.pointCountText.setText(locationBeenList.size() + "/100");
                    zoomToBounds(pointList);
                } else if (listType == 1) {
                    for (int i = 0; i < locationBeenList.size(); i++) {
                        double[] coors = CoordinateTransform.transformToGcj02(locationBeenList.get(i).getLatitude(), locationBeenList.get(i).getLongitude());
                        LatLng latLng = new LatLng(coors[0], coors[1]);
                        pointList.add(latLng);
                    }
                    List<LatLng> sideLatLngList = new ArrayList<>();
                    // The loop runs one step past the last index to produce the closing midpoint.
                    for (int i = 0; i < pointList.size() + 1; i++) {
                        if (i != 0) {
                            if (i < pointList.size()) {
                                sideLatLngList.clear();
                                sideLatLngList.add(pointList.get(i));
                                sideLatLngList.add(pointList.get(i - 1));
                                LatLng lastMidpoint = sphericalCenter(sideLatLngList);
                                this.expandedPoints.add(lastMidpoint);
                            } else {
                                if (i == pointList.size()) {
                                    sideLatLngList.clear();
                                    sideLatLngList.add(pointList.get(pointList.size() - 1));
                                    sideLatLngList.add(pointList.get(0));
                                    LatLng firstMidpoint = sphericalCenter(sideLatLngList);
                                    this.expandedPoints.add(firstMidpoint);
                                }
                                // Skips the vertex append below, because index n has no vertex.
                                continue;
                            }
                        }
                        this.expandedPoints.add(pointList.get(i));
                    }
                    for (int i = 0; i < this.expandedPoints.size(); i++) {
                        // The computed list has even indexes for vertices, matching the parity
                        // rule in addPoint.
                        addPoint(this.expandedPoints.get(i), i, locationBeenList.size());
                    }
                    drawAreaPolygon();
                    this.closed = true;
                    // Here the counter shows vertices only, while tag 2 counts every entry.
                    this.pointCountText.setText(locationBeenList.size() + "/100");
                    zoomToBounds(this.expandedPoints);
                }
            } else {
                moveToCurrentLocation();
            }
        }
    }


    /**
     * Splits any midpoint other than the first or the closing one into a vertex under the finger.
     * The steps are those of dragFirstSide, but the previous vertex is taken at selectedIndex - 1.
     * On V0, M1, V2, M3, V4 with M3 selected, the first move gives V0, M1, V2, m, F, m', V4.
     */
    private void dragSecondSide(MotionEvent event, LatLng newMarkerPosition) {
        LatLng newFirstMidpointPosition;
        LatLng newSecondMidpointPosition;
        Point firstVertCoords = this.map.getProjection().toScreenLocation(this.drawPoints.get(this.selectedIndex - 1).getLatLng());
        Point firstMidpointCoords = new Point(GeoUtil.floorAverage(firstVertCoords.x, (int) event.getX()), GeoUtil.floorAverage(firstVertCoords.y, (int) event.getY()));
        newFirstMidpointPosition = this.map.getProjection().fromScreenLocation(firstMidpointCoords);
        this.pointMarkers.get(this.selectedIndex).remove();
        this.pointMarkers.remove(this.selectedIndex);
        this.drawPoints.remove(selectedIndex);
        this.pointMarkers.add(this.selectedIndex, createSmallMarker(newFirstMidpointPosition, this.selectedIndex));
        this.drawPoints.add(selectedIndex, new MarkerData(newFirstMidpointPosition, false));
        if (this.nextAdded) {
            this.pointMarkers.get(this.selectedIndex + 1).remove();
            this.pointMarkers.remove(this.selectedIndex + 1);
            this.drawPoints.remove(this.selectedIndex + 1);
            this.pointMarkers.add(this.selectedIndex + 1, createBigMarker(newMarkerPosition, this.selectedIndex + 1));
            this.drawPoints.add(this.selectedIndex + 1, new MarkerData(newMarkerPosition, true));
        } else {
            this.pointMarkers.add(this.selectedIndex + 1, createBigMarker(newMarkerPosition, this.selectedIndex + 1));
            this.drawPoints.add(this.selectedIndex + 1, new MarkerData(newMarkerPosition, true));
            this.nextAdded = true;
        }
        this.lastIndex = this.selectedIndex;
        updateDragMarker(newMarkerPosition);
        LatLng nextMarkerPosition;
        // Same index shift as in dragFirstSide: the next vertex is at +2 before the second
        // midpoint is inserted and at +3 after.
        if (this.nextNextAdded) {
            nextMarkerPosition = this.drawPoints.get(this.selectedIndex + 3).getLatLng();
        } else {
            nextMarkerPosition = this.drawPoints.get(this.selectedIndex + 2).getLatLng();
        }
        Point nextVertCoords = this.map.getProjection().toScreenLocation(nextMarkerPosition);
        Point nextMidpointCoords = new Point(GeoUtil.floorAverage(nextVertCoords.x, (int) event.getX()), GeoUtil.floorAverage(nextVertCoords.y, (int) event.getY()));
        newSecondMidpointPosition = this.map.getProjection().fromScreenLocation(nextMidpointCoords);
        if (this.nextNextAdded) {
            this.pointMarkers.get(this.selectedIndex + 2).remove();
            this.pointMarkers.remove(this.selectedIndex + 2);
            this.drawPoints.remove(selectedIndex + 2);
            this.pointMarkers.add(this.selectedIndex + 2, createSmallMarker(newSecondMidpointPosition, this.selectedIndex + 2));
            this.drawPoints.add(selectedIndex + 2, new MarkerData(newSecondMidpointPosition, false));
        } else {
            this.pointMarkers.add(this.selectedIndex + 2, createSmallMarker(newSecondMidpointPosition, this.selectedIndex + 2));
            this.drawPoints.add(this.selectedIndex + 2, new MarkerData(newSecondMidpointPosition, false));
            this.nextNextAdded = true;
        }
        if (closed) {
            redrawAreaPolygon();
        } else {
            drawOutline();
        }
    }

    /**
     * Moves the last vertex of a closed shape (index size - 2). The midpoint before it is
     * recomputed from the vertex at selectedIndex - 2, the vertex is replaced, and the closing
     * midpoint at selectedIndex + 1 is recomputed from the finger and vertex 0. The length does
     * not change.
     */
    private void dragSideBeforeLast(MotionEvent event, LatLng newMarkerPosition) {
        LatLng newSecondMidpointPosition;
        Point secondVertCoords = this.map.getProjection().toScreenLocation(this.drawPoints.get(this.selectedIndex - 2).getLatLng());
        Point secondMidpointCoords = new Point(GeoUtil.floorAverage(secondVertCoords.x, (int) event.getX()), GeoUtil.floorAverage(secondVertCoords.y, (int) event.getY()));
        newSecondMidpointPosition = this.map.getProjection().fromScreenLocation(secondMidpointCoords);

        this.pointMarkers.get(this.selectedIndex - 1).remove();
        this.pointMarkers.remove(this.selectedIndex - 1);
        this.drawPoints.remove(this.selectedIndex - 1);
        this.pointMarkers.add(this.selectedIndex - 1, createSmallMarker(newSecondMidpointPosition, this.selectedIndex - 1));
        this.drawPoints.add(this.selectedIndex - 1, new MarkerData(newSecondMidpointPosition, false));
        this.pointMarkers.get(this.selectedIndex).remove();
        this.pointMarkers.remove(this.selectedIndex);
        this.drawPoints.remove(selectedIndex);
        this.pointMarkers.add(this.selectedIndex, createBigMarker(newMarkerPosition, this.selectedIndex));
        this.drawPoints.add(this.selectedIndex, new MarkerData(newMarkerPosition, true));
        this.lastIndex = this.selectedIndex;
        updateDragMarker(newMarkerPosition);

        LatLng nextMarkerPosition = this.drawPoints.get(0).getLatLng();
        Point nextVertCoords = this.map.getProjection().toScreenLocation(nextMarkerPosition);
        Point nextMidpointCoords = new Point(GeoUtil.floorAverage(nextVertCoords.x, (int) event.getX()), GeoUtil.floorAverage(nextVertCoords.y, (int) event.getY()));
        LatLng newMidpointPosition = this.map.getProjection().fromScreenLocation(nextMidpointCoords);
        this.pointMarkers.get(this.selectedIndex + 1).remove();
        this.pointMarkers.remove(this.selectedIndex + 1);
        this.drawPoints.remove(this.selectedIndex + 1);
        this.pointMarkers.add(this.selectedIndex + 1, createSmallMarker(newMidpointPosition, this.selectedIndex + 1));
        this.drawPoints.add(this.selectedIndex + 1, new MarkerData(newMidpointPosition, false));

        redrawAreaPolygon();
    }

    //获取已添加的图层

    private void loadFarmLands() {
        // A fresh list for each load, filled by onSuccess.
        farmLands = new ArrayList<>();
        FarmAllLandPresenter presenter = new FarmAllLandPresenter(new FarmAllLandView() {
            @Override
            public void onCompleted() {
                onLandsLoaded();
                dismissLoading();
            }

            @Override
            public void onSuccess(FarmAllLandBean farmAllLandBean) {
                farmLands.addAll(farmAllLandBean.getData());
            }

            @Override
            public void onError(String errorString) {
                ToastUtil.showToast(GDPlandPointActivity.this, errorString);
                dismissLoading();
            }
        });
        presenter.load(farmId);
    }

    /**
     * Attaches the check box listener that shows or hides the farm's other plots, then toggles the
     * box once so the listener runs at once. With no plots it shows a message and leaves the box
     * without a listener.
     */
    final void onLandsLoaded() {
        if (farmLands.size() == 0) {
            ToastUtil.showToast(GDPlandPointActivity.this, getString(R.string.dqjdxwdkxx));
            return;
        }
        showLandCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The earlier overlay is cleared first, so unchecking hides the plots and checking
                // again does not stack duplicates.
                if (landPolygons.size() != 0) {
                    for (int i = 0; i < landPolygons.size(); i++) {
                        landPolygons.get(i).remove();
                    }
                    landPolygons.clear();
                }
                if (isChecked) {
                    for (int i = 0; i < farmLands.size(); i++) {
                        List<FarmAllLandBean.DataBean.LandCoordinatesBean> coordList = farmLands.get(i).getLandCoordinates();
                        // Plots with fewer than three coordinates cannot enclose an area and are
                        // skipped.
                        if (coordList.size() > 2) {
                            polygonOptions = new PolygonOptions();
                            // Colours cycle through fillColors by plot index, so plot 12 uses
                            // fillColors[2]. A stroke of 0 and z-index 999 draw the plots as
                            // borderless fills above the edited polygon, which uses z-index 100.
                            polygonOptions.strokeWidth(0).zIndex(999).fillColor(fillColors[i % fillColors.length]);
                            for (int j = 0; j < coordList.size(); j++) {
                                double[] coors = CoordinateTransform.transformToGcj02(coordList.get(j).getLatitude(), coordList.get(j).getLongitude());
                                LatLng latLng = new LatLng(coors[0], coors[1]);
                                polygonOptions.add(latLng);
                            }
                            Polygon otherPolygon = map.addPolygon(polygonOptions);
                            landPolygons.add(otherPolygon);
                        }
                    }
                }
            }
        });
        // performClick flips the checked state, which fires the listener with the new value.
        showLandCheck.performClick();
    }


    /**
     * Rebuilt for each plot inside the check box listener.
     */
    PolygonOptions polygonOptions;
    /**
     * Polygons of the other plots currently on the map, kept so the check box can remove them.
     */
    List<Polygon> landPolygons = new ArrayList<>();
    /**
     * Ten half-transparent fills (alpha 127 of 255), picked by plot index modulo the array length.
     */
    Integer[] fillColors = {Color.argb(127, 241, 145, 8), Color.argb(127, 59, 102, 233),
            Color.argb(127, 19, 184, 199), Color.argb(127, 30, 232, 149), Color.argb(127, 226, 37, 18),
            Color.argb(127, 112, 20, 216), Color.argb(127, 214, 203, 26), Color.argb(127, 5, 71, 36),
            Color.argb(127, 94, 57, 5), Color.argb(127, 4, 35, 87)};

    /**
     * Sets the map up for drawing: satellite imagery plus the tile overlay from MapTileUtils, no
     * zoom buttons, and no rotation or tilt gestures. It also sets mapReady, which the touch and
     * click handlers check, and converts the 20dp touch radius to pixels. onCreate calls it before
     * initFromIntent, which already draws on the map.
     */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
        }
        map.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        map.getUiSettings().setLogoBottomMargin(-50);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.setMapType(AMap.MAP_TYPE_SATELLITE);
        tileOverlayOptions = MapTileUtils.getTileOverlayOptions();
        map.addTileOverlay(tileOverlayOptions);
        mapReady = true;
        touchThreshold = DensityUtils.dp2px(this, 20.0F);
    }

    /**
     * Centres the camera at zoomLevel on MyApplation.latitude and MyApplation.longitude, which are
     * parsed from strings; Double.parseDouble throws if either is null or not a number.
     */
    private void moveToCurrentLocation() {
        LatLng latLng = new LatLng(Double.parseDouble(MyApplation.latitude), Double.parseDouble(MyApplation.longitude));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    /**
     * Looks up every view the activity uses; initMap, initFromIntent and bindClickListeners rely
     * on these fields, so this must run first. The area label starts as the unit alone.
     */
    private void bindViews() {
        mapView = (MapView) findViewById(R.id.gdmapView);
        backButton = (ImageView) findViewById(R.id.iv_base_back);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_base_title);
        rightButton = (ImageView) findViewById(R.id.iv_base_right);
        callText = (TextView) findViewById(R.id.tv_drawland_call);
        startDrawText = (TextView) findViewById(R.id.tv_startdrawland);
        undoButton = (ImageView) findViewById(R.id.iv_drawland_undo);
        addLayout = (LinearLayout) findViewById(R.id.ll_add);
        tipText = (TextView) findViewById(R.id.tv_tishi);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        locationButton = (ImageView) findViewById(R.id.iv_location);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        sureText = (TextView) findViewById(R.id.tv_sure);
        redrawText = (TextView) findViewById(R.id.tv_redraw);
        saveRedrawLayout = (LinearLayout) findViewById(R.id.ll_saveandredraw);
        showLandCheck = (CheckBox) findViewById(R.id.cb_changepsw_showpsw);
        areaText = (TextView) findViewById(R.id.tv_area);
        pointCountText = (TextView) findViewById(R.id.tv_area_pointnum);
        areaText.setText(getString(R.string.mu));
    }

    /**
     * Detaches the listener made by createMapClickListener; after that, map taps no longer add
     * points.
     */
    final void removeMapClickListener() {
        this.map.removeOnMapClickListener(mapClickListener);
    }

    //绘制多边形

    private String areaLabel;

    /**
     * Draws the closed shape from all entries, midpoints included, after removing the outline or
     * the previous polygon, and always marks it valid. Only initFromIntent calls it, for loaded
     * lists; edits go through redrawAreaPolygon, which adds the self-intersection test.
     */
    private void drawAreaPolygon() {
        if (outlinePolyline != null) {
            outlinePolyline.remove();
        }
        if (areaPolygon != null) {
            areaPolygon.remove();
        }
        PolygonOptions opts = new PolygonOptions();
        areaPoints.clear();
        for (int i = 0; i < this.drawPoints.size(); i++) {
            opts.add(this.drawPoints.get(i).getLatLng());
            areaPoints.add(this.drawPoints.get(i).getLatLng());
        }
        opts.strokeWidth(2).strokeColor(getResources().getColor(R.color.pure_white)).fillColor(getResources().getColor(R.color.black60));
        areaValid = true;
        // calculateArea returns square metres, and one mu is 2000/3 square metres. For example,
        // 1000 m² gives 1.5, which is shown as "1" + "." + "50" followed by the unit (hundredths in two
        // digits, so 24.04 shows as "24.04").
        float newLabelArea = AMapUtils.calculateArea(areaPoints) * 3 / 2000;
        areaLabel = Math.abs((int) newLabelArea) + "."
                + String.format("%02d", Math.abs((int) ((newLabelArea - ((int) newLabelArea)) * 100)))
                + getString(R.string.mu);
        areaText.setText(areaLabel);
        areaPolygon = this.map.addPolygon(opts.zIndex(100));
    }

    //重新绘制多边形

    private void redrawAreaPolygon() {
        if (outlinePolyline != null) {
            outlinePolyline.remove();
        }
        if (areaPolygon != null) {
            areaPolygon.remove();
        }
        PolygonOptions opts = new PolygonOptions();
        areaPoints.clear();
        for (int i = 0; i < this.drawPoints.size(); i++) {
            opts.add(this.drawPoints.get(i).getLatLng());
            areaPoints.add(this.drawPoints.get(i).getLatLng());
        }
        if (PolygonUtil.isSelfIntersecting(drawPoints, map)) {
            opts.strokeWidth(2).strokeColor(getResources().getColor(R.color.pure_white)).fillColor(getResources().getColor(R.color.half_red));
            areaValid = false;
            areaText.setText(getString(R.string.mu));
        } else {
            opts.strokeWidth(2).strokeColor(getResources().getColor(R.color.pure_white)).fillColor(getResources().getColor(R.color.black60));
            areaValid = true;
            float newLabelArea = AMapUtils.calculateArea(areaPoints) * 3 / 2000;
            areaLabel = Math.abs((int) newLabelArea) + "."
                    + String.format("%02d", Math.abs((int) ((newLabelArea - ((int) newLabelArea)) * 100)))
                    + getString(R.string.mu);
            areaText.setText(areaLabel);
        }
        areaPolygon = this.map.addPolygon(opts.zIndex(100));
    }

    /**
     * Ends a touch gesture: clears the selection and every latch the drag helpers use, and
     * restores map gestures. setAllGesturesEnabled(true) would also turn rotation and tilt back
     * on, so both are switched off again to keep the setup from initMap.
     */
    private void resetDrawState() {
        this.dragging = false;
        this.selectedFlag = false;
        this.selectedIndex = -1;
        this.nextAdded = false;
        this.nextNextAdded = false;
        this.prevAdded = false;
        this.lastAdded = false;
        this.map.getUiSettings().setAllGesturesEnabled(true);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.getUiSettings().setTiltGesturesEnabled(false);
    }

    /**
     * Index in drawPoints of the entry being dragged, or -1 when no drag has selected one.
     */
    int selectedIndex = -1;

    /**
     * Index of the entry the drag marker was last placed on; undo and a full redraw set it to -1.
     */
    int lastIndex = -1;

    /**
     * Set by initMap; touch, tap and marker handling do nothing while it is false.
     */
    Boolean mapReady = false;

    /**
     * True from the moment a touch moves past 10dp until it lifts, whether or not an entry was
     * selected; map taps are ignored while it is true.
     */
    Boolean dragging = false;

    /**
     * Markers for drawPoints, kept at the same length and order, so pointMarkers.get(i) shows
     * drawPoints.get(i).
     */
    ArrayList<Marker> pointMarkers = new ArrayList<>();

    /**
     * The polyline of an open shape; it is removed whenever a polygon is drawn.
     */
    Polyline outlinePolyline;

    /**
     * True once the outline has been closed by tapping vertex 0 or has been loaded; drag routing,
     * undo and the tap listener depend on it.
     */
    Boolean closed = false;

    /**
     * The shape as alternating entries: even indexes hold vertices (flag true) and odd indexes
     * hold midpoints (flag false). An open shape has odd length and ends on a vertex. Closing
     * appends one midpoint between the last vertex and vertex 0, so a closed shape has even
     * length; three closed vertices give V0, M, V1, M, V2, M.
     */
    List<MarkerData> drawPoints = new ArrayList<>();

    /**
     * Scratch map from entry index to pixel distance, refilled by each selectNearestPoint call.
     */
    private Map<Integer, Integer> distanceMap = new HashMap<>();

    /**
     * Flag of the selected entry: true means a vertex to move, false a midpoint to split.
     */
    private Boolean selectedFlag = false;
    /**
     * Whether the current midpoint drag has already inserted its new vertex; the first move
     * inserts it and later moves replace it.
     */
    private Boolean nextAdded = false;
    /**
     * The same for the second new midpoint that follows that vertex.
     */
    private Boolean nextNextAdded = false;
    /**
     * Latches routing to dragFirstSide for a midpoint, or dragWrapAround for vertex 0, for the
     * rest of the gesture.
     */
    private Boolean prevAdded = false;
    /**
     * Latches routing to dragClosingMidpoint, or dragSideBeforeLast for the last vertex, for the
     * rest of the gesture.
     */
    private Boolean lastAdded = false;

    //绘制多边形外边框

    protected void drawOutline() {
        if (outlinePolyline != null) {
            outlinePolyline.remove();
        }
        if (areaPolygon != null) {
            areaPolygon.remove();
            areaPolygon = null;
        }
        if (this.map != null && this.drawPoints.size() > 0) {
            outlinePolyline = this.map.addPolyline(new PolylineOptions().addAll(PolygonUtil.toLatLngList(this.drawPoints)).width(2).color(getResources().getColor(R.color.green)).zIndex(999));
        }
    }

    public double defaultLatitude = 39.90613850442552;
    public double defaultLongitude = 116.40717000000001;

    /**
     * Creates the loading dialog but does not show it; showLoading does that. Back can close it,
     * but a touch outside cannot.
     */
    public void showLoadingWithText(String texts) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(GDPlandPointActivity.this, texts);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Dismisses the dialog when Back is released and returns false, so the dialog's own key
        // handling still runs.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                loadingDialog.dismiss();
            }
            return false;
        });
    }

    /**
     * Does nothing if the dialog was never created or is already hidden; both presenter callbacks
     * call it.
     */
    public void dismissLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the dialog only if it exists and is not already showing.
     */
    public void showLoading() {
        if ((loadingDialog != null) && (!loadingDialog.isShowing())) {
            loadingDialog.show();
        }
    }


    /**
     * Builds the tap handler used while drawing. It ignores taps during a drag or before the map
     * is ready, refuses a tap once a new vertex would take the list past 100 entries, and edits
     * only open shapes. A tap near a midpoint turns it into a vertex, a tap near a vertex does
     * nothing, and any other tap appends a midpoint and a vertex.
     */
    private void createMapClickListener() {
        this.mapClickListener = new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (GDPlandPointActivity.this.map != null && !GDPlandPointActivity.this.dragging && mapReady) {
                    // Each new vertex adds two entries, so 97 entries may grow to 99, but 99
                    // cannot grow to 101; this stops at 50 vertices.
                    if (GDPlandPointActivity.this.drawPoints.size() + 2 > 100) {
                        ToastUtil.showToast(GDPlandPointActivity.this, getString(R.string.zdbjgd));
                        return;
                    }
                    if (!GDPlandPointActivity.this.closed) {
                        // The first tap places vertex 0 with no outline.
                        if (GDPlandPointActivity.this.drawPoints.size() == 0) {
                            MarkerData point = new MarkerData(latLng, true);
                            GDPlandPointActivity.this.pointMarkers.add(createBigMarker(latLng, 0));
                            GDPlandPointActivity.this.drawPoints.add(point);
                            return;
                        }

                        for (int i = 0; i < GDPlandPointActivity.this.drawPoints.size(); i++) {
                            // A tap within touchThreshold pixels of any entry counts as hitting
                            // that entry rather than as a new point.
                            if (PolygonUtil.screenDistance(GDPlandPointActivity.this.map, GDPlandPointActivity.this.drawPoints.get(i).getLatLng(), latLng) < GDPlandPointActivity.this.touchThreshold) {
                                if (GDPlandPointActivity.this.drawPoints.size() > 1) {
                                    MarkerData pData = GDPlandPointActivity.this.drawPoints.get(i);
                                    // Only midpoints are split; a tap on a vertex ends at the
                                    // return below.
                                    if (!pData.getFlag()) {
                                        insertPoint(i, pData.getLatLng());
                                    }
                                }
                                return;
                            }
                        }
                        // A new side: a midpoint between the current last vertex and the tap, then
                        // the tap itself as the new last vertex, which keeps the open shape's
                        // length odd.
                        LatLng newMidpoint = screenMidpoint(GDPlandPointActivity.this.drawPoints.get(GDPlandPointActivity.this.drawPoints.size() - 1).getLatLng(), latLng);
                        GDPlandPointActivity.this.pointMarkers.add(createSmallMarker(newMidpoint, GDPlandPointActivity.this.pointMarkers.size()));
                        GDPlandPointActivity.this.pointMarkers.add(createBigMarker(latLng, GDPlandPointActivity.this.pointMarkers.size()));
                        GDPlandPointActivity.this.drawPoints.add(new MarkerData(newMidpoint, false));
                        GDPlandPointActivity.this.drawPoints.add(new MarkerData(latLng, true));
                        drawOutline();
                    }
                }
            }
        };

    }

    /**
     * Position of the last ACTION_DOWN, compared with later moves to tell a drag from a tap.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Latest move position, updated until a drag starts.
     */
    private int moveX = 0;
    private int moveY = 0;

    /**
     * Sees every touch before the views do, so vertex dragging works on top of the map. It acts
     * only with more than two entries and a ready map, and passes the event on to the normal
     * dispatch; the map is kept still by switching its gestures off once a point is selected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.drawPoints.size() > 2 && mapReady) {
            // An exception thrown by the editing code is caught and dropped, and the event is
            // still dispatched.
            try {
                //按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {//移动
                    if (dragging) {
                        handleDrag(event);
                    } else {
                        moveX = (int) event.getX();
                        moveY = (int) event.getY();
                        double distance = Math.sqrt(Math.pow(downX - moveX, 2) + Math.pow(downY - moveY, 2));
                        if (distance > DensityUtils.dp2px(GDPlandPointActivity.this, 10.0f)) {//位移超过10dp时才开始拖动顶点
                            dragging = true;
                            // The selection uses the position where the threshold was crossed, not
                            // the position where the finger went down.
                            selectNearestPoint(event);
                        }
                    }
                } else if (MotionEvent.ACTION_UP == event.getAction()) {//抬起
                    // Lifting the finger ends any drag; flags and gestures are restored even if no
                    // entry was selected.
                    resetDrawState();
                }
            } catch (Exception e) {
            }
            return super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the title bar, zoom and drawing buttons by view id.
        switch (v.getId()) {
            case R.id.iv_base_back://返回
                finish();
                break;
            case R.id.iv_base_right://弹出层
                // Opens PlandPointPop as a custom XPopup anchored to the title bar, closable by an
                // outside touch or Back.
                new com.lxj.xpopup.XPopup.Builder(this).atView(titleLayout)
                        .dismissOnTouchOutside(true)
                        .autoDismiss(false)
                        .dismissOnBackPressed(Boolean.valueOf(true))
                        .asCustom(new PlandPointPop(this))
                        .show();
                break;
            case R.id.iv_drawland_undo://撤销
                // Open shape: removes the last vertex and, if more than one entry is left, the
                // midpoint before it. V0, m, V1 becomes V0, and a lone V0 becomes an empty list.
                if (!closed) {
                    if (pointMarkers.size() > 0) {
                        pointMarkers.get(pointMarkers.size() - 1).remove();
                        pointMarkers.remove(pointMarkers.size() - 1);
                        drawPoints.remove(drawPoints.size() - 1);
                        if (pointMarkers.size() > 1) {
                            pointMarkers.get(pointMarkers.size() - 1).remove();
                            pointMarkers.remove(pointMarkers.size() - 1);
                            drawPoints.remove(drawPoints.size() - 1);
                        }
                    }
                } else {
                    // Closed shape: removing only the closing midpoint reopens the outline and
                    // keeps every vertex.
                    pointMarkers.get(pointMarkers.size() - 1).remove();
                    pointMarkers.remove(pointMarkers.size() - 1);
                    drawPoints.remove(drawPoints.size() - 1);
                }
                if (dragMarker != null) {
                    dragMarker.remove();
                    lastIndex = -1;
                }
                // The polygon and its area label give way to the open outline.
                drawOutline();
                areaText.setText(getString(R.string.mu));
                closed = false;
                break;
            case R.id.iv_location://定位
                moveToCurrentLocation();
                break;
            case R.id.ll_add://放大
                // zoomLevel stays within 13 to 19; a step past either end is undone and the click
                // returns early, so at 19 a further zoom-in leaves the camera as it is.
                zoomLevel++;
                if (zoomLevel > 19) {
                    zoomLevel--;
                    return;
                }
                map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.ll_delete://缩小
                zoomLevel--;
                if (zoomLevel < 13) {
                    zoomLevel++;
                    return;
                }
                map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.tv_redraw://右下角重绘
                // Asks for confirmation before clearing the whole shape.
                CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(GDPlandPointActivity.this);
                dialogBuilder.setContent(getString(R.string.jqxnshdqbdw));
                dialogBuilder.setSureText(getString(R.string.qd));
                dialogBuilder.setCancelText(getString(R.string.qx));
                dialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        areaText.setText(getString(R.string.mu));
                        callText.setVisibility(View.INVISIBLE);
                        undoButton.setVisibility(View.INVISIBLE);
                        saveRedrawLayout.setVisibility(View.GONE);
                        startDrawText.setVisibility(View.VISIBLE);
                        areaLayout.setVisibility(View.INVISIBLE);
                        // Taps stop adding points until the start button installs a new listener.
                        removeMapClickListener();
                        // Every marker is removed from the map before both lists are cleared, so
                        // no icon is left behind.
                        for (int i = 0; i < pointMarkers.size(); i++) {
                            pointMarkers.get(i).remove();
                        }
                        pointMarkers.clear();
                        drawPoints.clear();
                        if (areaPolygon != null) {
                            areaPolygon.remove();
                            areaPolygon = null;
                        }
                        if (outlinePolyline != null) {
                            outlinePolyline.remove();
                        }
                        if (dragMarker != null) {
                            dragMarker.remove();
                            selectedIndex = -1;
                            lastIndex = -1;
                        }
                        closed = false;
                        dialog.dismiss();
                    }

                });
                dialogBuilder.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create().show();
                break;
            case R.id.tv_startdrawland://开始绘制
                // Creates a new listener on each press, installs it on the map and shows the
                // editing controls.
                createMapClickListener();
                this.map.setOnMapClickListener(mapClickListener);
                saveRedrawLayout.setVisibility(View.VISIBLE);
                startDrawText.setVisibility(View.INVISIBLE);
                callText.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);
                areaLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure://保存数据
                // Saving needs a polygon, which exists only for a closed shape, and an outline
                // that does not cross itself.
                if (areaValid && areaPolygon != null) {
                    resultLocations.clear();
                    // Every polygon point is saved, midpoints included, after conversion with
                    // CoordinateTransform.gcj02ToWgs84.
                    List<LatLng> positionList = areaPolygon.getPoints();
                    for (int i = 0; i < positionList.size(); i++) {
                        double[] coors = CoordinateTransform.gcj02ToWgs84(positionList.get(i).latitude, positionList.get(i).longitude);
                        LocationBean bean = new LocationBean();
                        bean.setLatitude(coors[0]);
                        bean.setLongitude(coors[1]);
                        resultLocations.add(bean);
                    }
                    // From "first", the outline moves on to PlandAddActivity as a "second" launch
                    // and this screen closes; from "second", it goes back to the caller with
                    // result code 100.
                    if (fromPage.equals("first")) {
                        Intent intent = new Intent(this, PlandAddActivity.class);
                        intent.putExtra("pointlist", (Serializable) resultLocations);
                        intent.putExtra("from", "second");
                        intent.putExtra("farmId", farmId);
                        intent.putExtra("farmName", farmName);
                        startActivity(intent);
                        finish();
                    } else if (fromPage.equals("second")) {
                        Intent intent = new Intent();
                        intent.putExtra("pointlist", (Serializable) resultLocations);
                        intent.putExtra("farmId", farmId);
                        this.setResult(100, intent);
                        finish();
                    }
                    // The confirmation toast is shown after finish has been requested on either
                    // path.
                    ToastUtil.showToast(GDPlandPointActivity.this, getString(R.string.dkyhd));
                } else {
                    Toast.makeText(this, getString(R.string.qhzzqtxhzsc), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Order matters: views are bound before the MapView receives onCreate, initMap sets up the map
     * before initFromIntent draws on it, the loading dialog exists before loadFarmLands can
     * dismiss it, and button listeners are bound last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpland_point);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.title_blue));
        // Registers for PointUpdateBean events only if this instance is not already registered.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        bindViews();
        mapView.onCreate(savedInstanceState);
        initMap();
        initFromIntent();
        showLoadingWithText(getString(R.string.jzdkz));
        showLoading();
        loadFarmLands();
        bindClickListeners();
    }

    /**
     * Unregisters from EventBus and drops any pending tip-hide message so the handler does not
     * touch the view after the activity is gone, then destroys the map view.
     */
    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        handler.removeMessages(12);
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Recentres the camera on the position in a PointUpdateBean delivered on the main thread;
     * unlike loaded point lists, these coordinates are used without any CoordinateTransform call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PointUpdateBean bean) {
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }


    /**
     * Handles taps on the shape's markers. Before the map is ready, or with fewer than three
     * entries, it returns false and leaves the tap to the map's default handling. On an open shape
     * a tap on vertex 0 closes it; then any marker found in pointMarkers receives the drag marker,
     * and the tap is consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!this.mapReady) {
            return false;
        }
        if (this.drawPoints.size() <= 2) {
            return false;
        }
        if (!this.closed) {
            // Vertex 0 is recognised by equal latitude and longitude, not by index.
            if (marker.getPosition().latitude == this.drawPoints.get(0).getLatLng().latitude && marker.getPosition().longitude == this.drawPoints.get(0).getLatLng().longitude) {
                // Closing appends the midpoint between the last vertex and vertex 0, which makes
                // the length even, and redrawAreaPolygon replaces the outline with the checked
                // polygon.
                LatLng newMidpoint = screenMidpoint(this.drawPoints.get(this.drawPoints.size() - 1).getLatLng(), this.drawPoints.get(0).getLatLng());
                this.pointMarkers.add(createSmallMarker(newMidpoint, this.pointMarkers.size()));
                this.drawPoints.add(new MarkerData(newMidpoint, false));
                redrawAreaPolygon();
                closed = true;
            }
        }
        String mTitle = marker.getTitle();
        // The index comes from the marker's place in pointMarkers, not from its title, because
        // insertions shift indexes; the drag marker is not in the list and is skipped.
        int markerIndex = this.pointMarkers.indexOf(marker);
        if (!TextUtils.isEmpty(mTitle) && markerIndex >= 0) {
            lastIndex = markerIndex;
            updateDragMarker(this.drawPoints.get(lastIndex).getLatLng());
        }
        return true;

    }

    /**
     * The MapView must receive the activity's lifecycle calls; this method, onResume and
     * onSaveInstanceState forward them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    /**
     * Lets the MapView store its own state next to the activity's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
