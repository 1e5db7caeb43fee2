// Stand-in for the AMap SDK's TextureMapView, the map widget. It renders no map tiles: it draws a
// plain background with the AMap's markers (red dots) and its "my location" point (a blue dot),
// projected around the camera centre at the camera's zoom level, and passes a tap on a marker to
// the map's OnMarkerClickListener. getMap() works from construction; the map is "loaded" once the
// view is attached after onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class TextureMapView extends FrameLayout {

    private static final double METRES_PER_DEGREE_LAT = 110574.0;
    private static final double METRES_PER_DEGREE_LON_AT_EQUATOR = 111320.0;
    /** Web-Mercator metres per pixel at zoom 0 on the equator, for 256-pixel tiles. */
    private static final double METRES_PER_PIXEL_ZOOM0 = 156543.03392;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(234, 240, 228));
        setClickable(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty here; the SDK view pauses its map rendering between onPause and onResume.
     */
    public void onPause() {
    }

    /**
     * Stores nothing here; the SDK view saves its map state into outState.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    /** Screen x, y (pixels, relative to this view) of a point. */
    private float[] project(LatLng point) {
        LatLng centre = map.centre();
        double cos = Math.cos(Math.toRadians(centre.latitude));
        double metresPerPixel = METRES_PER_PIXEL_ZOOM0 * cos / Math.pow(2, map.zoom()) / density;
        double dx = (point.longitude - centre.longitude) * METRES_PER_DEGREE_LON_AT_EQUATOR * cos;
        double dy = (point.latitude - centre.latitude) * METRES_PER_DEGREE_LAT;
        return new float[]{
                (float) (getWidth() / 2.0 + dx / metresPerPixel),
                (float) (getHeight() / 2.0 - dy / metresPerPixel)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 7 * density;
        for (Marker marker : map.markers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = project(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(214, 48, 49));
            canvas.drawCircle(p[0], p[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], r, paint);
        }
        Location me = map.myLocation();
        if (me != null) {
            float[] p = project(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(30, 110, 230));
            canvas.drawCircle(p[0], p[1], r * 0.8f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], r * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker hit = markerAt(event.getX(), event.getY());
            if (hit != null) {
                map.markerTapped(hit);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The marker nearest to (x, y) within 24 dp, or null; later markers win ties. */
    private Marker markerAt(float x, float y) {
        float best = 24 * density;
        Marker found = null;
        List<Marker> markers = map.markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = project(marker.getPosition());
            float d = (float) Math.hypot(p[0] - x, p[1] - y);
            if (d < best) {
                best = d;
                found = marker;
            }
        }
        return found;
    }
}
