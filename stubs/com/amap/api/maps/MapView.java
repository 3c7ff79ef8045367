package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's MapView. AMap's view renders with native libraries that can't load here;
 * this one is a plain FrameLayout that draws its AMap's overlays (polygons, polylines, texts,
 * markers, info windows) on a plain background with the map's Projection, pans on drag and zooms
 * on pinch when UiSettings allow it, and turns a tap into a marker click or a map click. Its
 * lifecycle keeps the camera and map type across onSaveInstanceState / onCreate and lets the map
 * go in onDestroy.
 */
public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";
    private static final String STATE_MAP_TYPE = "com.amap.api.maps.MapView.mapType";

    private final AMap map;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapDescriptor defaultIcon;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean scaled;
    private boolean resumed;

    /**
     * Only the two-argument constructor used when inflating from a layout exists here, whereas
     * AMap's MapView can also be built in code from a Context alone.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.getUiSettings().isZoomGesturesEnabled()) {
                    return false;
                }
                scaled = true;
                CameraPosition camera = map.getCameraPosition();
                float zoom = camera.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                map.cancelRunningAnimation();
                map.setCamera(new CameraPosition(camera.target, Projection.clampZoom(zoom), camera.tilt, camera.bearing));
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null && camera.length == 5) {
            map.setCamera(new CameraPosition(new LatLng(camera[0], camera[1]),
                    (float) camera[2], (float) camera[3], (float) camera[4]));
        }
        if (savedInstanceState.containsKey(STATE_MAP_TYPE)) {
            map.setMapType(savedInstanceState.getInt(STATE_MAP_TYPE));
        }
    }

    /**
     * Only records the state and redraws, whereas AMap's MapView also resumes its map rendering
     * here; this view draws whenever it is invalidated, resumed or not.
     */
    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    /** Stand-in only: whether the view is between onResume and onPause. */
    public boolean isResumed() {
        return resumed;
    }

    public void onDestroy() {
        resumed = false;
        map.destroy();
        invalidate();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
        outState.putInt(STATE_MAP_TYPE, map.getMapType());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas, getWidth(), getHeight());
    }

    void drawMap(Canvas canvas, int width, int height) {
        Projection projection = map.getProjection();
        // A flat colour stands in for the base map: AMap's view renders map tiles or satellite
        // imagery here, while this one shows only the overlays the code added.
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? Color.rgb(58, 74, 52) : Color.rgb(242, 239, 233));

        List<Polygon> polygons = map.getPolygons();
        Collections.sort(polygons, new Comparator<Polygon>() {
            @Override
            public int compare(Polygon a, Polygon b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Polygon polygon : polygons) {
            Path path = toPath(projection, polygon.getPoints(), true);
            if (path == null) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }

        List<Polyline> polylines = map.getPolylines();
        Collections.sort(polylines, new Comparator<Polyline>() {
            @Override
            public int compare(Polyline a, Polyline b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Polyline polyline : polylines) {
            Path path = toPath(projection, polyline.getPoints(), false);
            if (path == null) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path, paint);
        }

        for (Text text : map.getTexts()) {
            if (text.getPosition() == null || text.getText() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(text.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(text.getFontSize());
            float textWidth = paint.measureText(text.getText());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            paint.setColor(text.getBackgroundColor());
            canvas.drawRect(point.x - textWidth / 2 - 4, point.y - textHeight / 2 - 2,
                    point.x + textWidth / 2 + 4, point.y + textHeight / 2 + 2, paint);
            paint.setColor(text.getFontColor());
            canvas.drawText(text.getText(), point.x - textWidth / 2, point.y - (metrics.ascent + metrics.descent) / 2, paint);
        }

        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = iconOf(marker).getBitmap();
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), point.x, point.y);
            canvas.drawBitmap(icon, point.x - marker.getAnchorU() * icon.getWidth(),
                    point.y - marker.getAnchorV() * icon.getHeight(), paint);
            canvas.restore();
            if (marker.isInfoWindowShown()) {
                drawInfoWindow(canvas, marker, point, icon);
            }
        }
    }

    private void drawInfoWindow(Canvas canvas, Marker marker, Point point, Bitmap icon) {
        StringBuilder content = new StringBuilder();
        if (marker.getTitle() != null) {
            content.append(marker.getTitle());
        }
        if (marker.getSnippet() != null) {
            if (content.length() > 0) {
                content.append('\n');
            }
            content.append(marker.getSnippet());
        }
        if (content.length() == 0) {
            return;
        }
        String[] lines = content.toString().split("\n");
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(28);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float boxWidth = 0;
        for (String line : lines) {
            boxWidth = Math.max(boxWidth, paint.measureText(line));
        }
        float bottom = point.y - marker.getAnchorV() * icon.getHeight() - 4;
        RectF box = new RectF(point.x - boxWidth / 2 - 12, bottom - lineHeight * lines.length - 16,
                point.x + boxWidth / 2 + 12, bottom);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(box, 8, 8, paint);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], box.left + 12, box.top + 8 - metrics.ascent + i * lineHeight, paint);
        }
    }

    private BitmapDescriptor iconOf(Marker marker) {
        if (marker.getIcon() != null) {
            return marker.getIcon();
        }
        if (defaultIcon == null) {
            defaultIcon = BitmapDescriptorFactory.defaultMarker(0f);
        }
        return defaultIcon;
    }

    private Path toPath(Projection projection, List<LatLng> points, boolean close) {
        if (points.size() < 2) {
            return null;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    /**
     * Only one-finger pans, pinch zoom and taps are handled here, whereas AMap's view also rotates
     * and tilts the map in answer to gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                scaled = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaled && map.getUiSettings().isScrollGesturesEnabled()) {
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        pan(event.getX() - lastX, event.getY() - lastY);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!scaled && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pan(float dx, float dy) {
        Projection projection = map.getProjection();
        Point center = new Point(map.getViewWidth() / 2 - Math.round(dx), map.getViewHeight() / 2 - Math.round(dy));
        CameraPosition camera = map.getCameraPosition();
        map.cancelRunningAnimation();
        map.setCamera(new CameraPosition(projection.fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing));
    }

    private void tap(float x, float y) {
        performClick();
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.getMarkers());
        Collections.reverse(markers);
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = iconOf(marker).getBitmap();
            float left = point.x - marker.getAnchorU() * icon.getWidth();
            float top = point.y - marker.getAnchorV() * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }
}
