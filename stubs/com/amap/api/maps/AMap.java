package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's AMap, the map controller of a MapView. AMap's renderer needs native
 * libraries, so this one keeps what the code adds (markers, polygons, polylines, texts, tile
 * overlays) in lists that code and tests can read back, keeps the camera and map type, projects
 * with Web Mercator (see Projection), lets MapView draw the overlays, and calls the click
 * listeners when the view is tapped or when a test calls performMapClick / performMarkerClick.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final LatLng DEFAULT_TARGET = new LatLng(39.90923, 116.397428);

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private CameraPosition camera = new CameraPosition(DEFAULT_TARGET, 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private CancelableCallback runningCallback;
    private Runnable runningFinish;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            pruneRemoved();
            mapView.invalidate();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        mapView.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, redraw);
        polygons.add(polygon);
        mapView.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, redraw);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(options, redraw);
        texts.add(text);
        mapView.invalidate();
        return text;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        cancelRunningAnimation();
        setCamera(update.apply(camera, getViewWidth(), getViewHeight()));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * The camera takes its new position at once; the callback's onFinish follows after the
     * duration, unless another camera change comes first, which calls its onCancel instead.
     */
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        cancelRunningAnimation();
        setCamera(update.apply(camera, getViewWidth(), getViewHeight()));
        if (callback != null) {
            runningCallback = callback;
            runningFinish = new Runnable() {
                @Override
                public void run() {
                    runningCallback = null;
                    runningFinish = null;
                    callback.onFinish();
                }
            };
            handler.postDelayed(runningFinish, Math.max(0, duration));
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        if (listener != null && !mapClickListeners.contains(listener)) {
            mapClickListeners.add(listener);
        }
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
        if (mapClickListener == listener) {
            mapClickListener = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Draws the map as MapView shows it into a bitmap of the view's size, handed over on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.ARGB_8888);
        mapView.drawMap(new Canvas(bitmap), getViewWidth(), getViewHeight());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    /** Stand-in only: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        pruneRemoved();
        return new ArrayList<>(markers);
    }

    /** Stand-in only: the polygons on the map, in the order they were added. */
    public List<Polygon> getPolygons() {
        pruneRemoved();
        return new ArrayList<>(polygons);
    }

    /** Stand-in only: the polylines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        pruneRemoved();
        return new ArrayList<>(polylines);
    }

    /** Stand-in only: the texts on the map, in the order they were added. */
    public List<Text> getTexts() {
        pruneRemoved();
        return new ArrayList<>(texts);
    }

    /** Stand-in only: the tile overlays on the map. */
    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    /** A tap on the map at latLng, as a user's tap on an empty spot: every map click listener hears it. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            listener.onMapClick(latLng);
        }
    }

    /**
     * A tap on a marker: the marker click listener hears it; when there is none or it returns
     * false, the map does its default, showing the marker's info window.
     */
    public void performMarkerClick(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    void setCamera(CameraPosition position) {
        camera = position;
        mapView.invalidate();
    }

    int getViewWidth() {
        int width = mapView.getWidth();
        return width > 0 ? width : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int getViewHeight() {
        int height = mapView.getHeight();
        return height > 0 ? height : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    void cancelRunningAnimation() {
        if (runningCallback != null) {
            CancelableCallback callback = runningCallback;
            handler.removeCallbacks(runningFinish);
            runningCallback = null;
            runningFinish = null;
            callback.onCancel();
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        runningCallback = null;
        runningFinish = null;
        markers.clear();
        polygons.clear();
        polylines.clear();
        texts.clear();
        tileOverlays.clear();
    }

    private void pruneRemoved() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            if (polygons.get(i).isRemoved()) {
                polygons.remove(i);
            }
        }
        for (int i = polylines.size() - 1; i >= 0; i--) {
            if (polylines.get(i).isRemoved()) {
                polylines.remove(i);
            }
        }
        for (int i = texts.size() - 1; i >= 0; i--) {
            if (texts.get(i).isRemoved()) {
                texts.remove(i);
            }
        }
    }
}
