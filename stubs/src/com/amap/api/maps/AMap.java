// Stand-in for the AMap SDK's AMap, the map controller of a TextureMapView. There is no map
// renderer here: it keeps the markers and texts it is given, the camera (centre and zoom) it is
// moved to and the last position of its "my location" layer, and its view draws them plainly.
// Switching the location layer on activates the LocationSource (off deactivates it); a tap on a
// marker reaches the OnMarkerClickListener; OnMapLoadedListener hears once the view is up.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    /** Shows one fix and centres the map on it. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private LatLng cameraTarget;
    private float zoom = 10f;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!myLocationEnabled || location == null) {
                        return;
                    }
                    boolean first = myLocation == null;
                    myLocation = location;
                    if (cameraTarget == null || (first && myLocationType == LOCATION_TYPE_LOCATE)) {
                        cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                    view.invalidate();
                }
            };

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null && locationSource != source) {
            locationSource.deactivate();
            if (source != null) {
                source.activate(myLocationListener);
            }
        }
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
        }
        view.invalidate();
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // Kept but not applied: the location dot here ignores the style's colours, which AMap
        // draws with.
        myLocationStyle = style;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3f, Math.min(20f, update.zoom));
        }
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(options);
        // Kept but never drawn here, unlike AMap, which shows the text on the map.
        texts.add(text);
        return text;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    // ---- used by the stand-in TextureMapView ----

    List<Marker> markers() {
        return markers;
    }

    Location myLocation() {
        return myLocation;
    }

    float zoom() {
        return zoom;
    }

    /** The centre to draw around: the camera, else the first marker, else (0, 0). */
    LatLng centre() {
        if (cameraTarget != null) {
            return cameraTarget;
        }
        if (!markers.isEmpty() && markers.get(0).getPosition() != null) {
            return markers.get(0).getPosition();
        }
        return new LatLng(0, 0);
    }

    void markerTapped(Marker marker) {
        if (markerClickListener != null) {
            // The returned value is ignored here; in AMap, false lets the map run its default
            // marker handling.
            markerClickListener.onMarkerClick(marker);
        }
    }

    void loaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void destroy() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
        myLocation = null;
    }
}
