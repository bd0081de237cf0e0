// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap): it keeps the
// overlays, map status, location layer and listeners it is given, draws them on its MapView on a
// plain background (no base map), and hands taps on: a tap on a marker's icon goes to
// OnMarkerClickListener, any other tap to OnMapClickListener; a drag pans the map. Each camera move
// (animateMapStatus or a drag) tells OnMapStatusChangeListener start, change and finish.
// performMapClick / performMarkerClick do what a tap does, for code that has no touch screen.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    /** What the map holds now, in drawing order. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        float width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        float height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        double lngSpan = width / scale();
        double latSpan = height / scale() * Math.cos(Math.toRadians(target.latitude));
        return new MapStatus(target, zoom, new LatLngBounds(
                new LatLng(target.latitude + latSpan / 2, target.longitude + lngSpan / 2),
                new LatLng(target.latitude - latSpan / 2, target.longitude - lngSpan / 2)));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus before = getMapStatus();
        if (update.target != null) {
            target = update.target;
        }
        zoom = Math.max(3, Math.min(21, update.zoom));
        view.invalidate();
        view.requestLayout();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyStatusChange(before);
            }
        });
    }

    void notifyStatusChange(MapStatus before) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(before);
            statusChangeListener.onMapStatusChange(getMapStatus());
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        this.infoWindow = infoWindow;
        view.addView(infoWindow.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** What a tap on the map away from any marker does. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** What a tap on the marker's icon does. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && ((MarkerOptions) overlay.options).bounds(this).contains(x, y)) {
                performMarkerClick((Marker) overlay);
                return;
            }
        }
        performMapClick(fromScreen(x, y));
    }

    /** Moves the centre by a drag of dx, dy pixels; the status change is told once the drag ends. */
    void pan(float dx, float dy) {
        LatLng centre = fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        target = centre;
        view.invalidate();
        view.requestLayout();
    }

    /** Pixels per degree of longitude: the world is 256 * 2^zoom pixels wide. */
    private double scale() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    PointF toScreen(LatLng latLng) {
        double k = scale();
        double cos = Math.cos(Math.toRadians(target.latitude));
        return new PointF((float) (view.getWidth() / 2f + (latLng.longitude - target.longitude) * k),
                (float) (view.getHeight() / 2f - (latLng.latitude - target.latitude) * k / cos));
    }

    LatLng fromScreen(float x, float y) {
        double k = scale();
        double cos = Math.cos(Math.toRadians(target.latitude));
        return new LatLng(target.latitude - (y - view.getHeight() / 2f) * cos / k,
                target.longitude + (x - view.getWidth() / 2f) / k);
    }

    Path toPath(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; points != null && i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFF5F1E8);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            BitmapDescriptor icon = myLocationConfiguration != null ? myLocationConfiguration.customMarker : null;
            if (icon != null) {
                canvas.drawBitmap(icon.bitmap, p.x - icon.bitmap.getWidth() / 2f, p.y - icon.bitmap.getHeight() / 2f, null);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(0x332E8CEF);
                float metresPerPixel = (float) (40075016.686 / 360 / scale());
                canvas.drawCircle(p.x, p.y, myLocationData.accuracy / metresPerPixel, paint);
                paint.setColor(0xFF2E8CEF);
                canvas.drawCircle(p.x, p.y, 8 * view.getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
