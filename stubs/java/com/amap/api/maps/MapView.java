// Stand-in for AMap MapView (com.amap.api.maps.MapView): a map company's renderer can't be had here. This view
// keeps an AMap (camera, markers, polygons), draws polygons and markers as plain shapes on a flat background
// (Web Mercator projection around the camera target), and a tap on a drawn marker calls the marker listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;

/**
 * Unlike AMap's MapView, which is a FrameLayout rendering map tiles, this is a plain View, and
 * drags or pinches never move the camera.
 */
public class MapView extends View {

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while AMap's MapView resumes, pauses and releases its
     * map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private PointF toScreen(LatLng p) {
        CameraPosition camera = map.getCameraPosition();
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        return new PointF((float) (getWidth() / 2f + (mercatorX(p) - mercatorX(camera.target)) * world),
                (float) (getHeight() / 2f + (mercatorY(p) - mercatorY(camera.target)) * world));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(238, 240, 234));
        if (map == null) {
            return;
        }
        for (Polygon polygon : map.polygons) {
            Path path = new Path();
            for (LatLng p : polygon.getPoints()) {
                PointF s = toScreen(p);
                if (path.isEmpty()) {
                    path.moveTo(s.x, s.y);
                } else {
                    path.lineTo(s.x, s.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(polygon.getStrokeWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // Each marker is drawn as a red dot whatever its icon, where AMap draws the marker's own
        // BitmapDescriptor image.
        for (Marker marker : map.markers) {
            PointF s = toScreen(marker.getPosition());
            canvas.drawCircle(s.x, s.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && map != null && map.markerClickListener != null) {
            float radius = 24 * getResources().getDisplayMetrics().density;
            if (Math.hypot(event.getX() - downX, event.getY() - downY) < radius) {
                for (int i = map.markers.size() - 1; i >= 0; i--) {
                    Marker marker = map.markers.get(i);
                    PointF s = toScreen(marker.getPosition());
                    if (Math.hypot(event.getX() - s.x, event.getY() - s.y) < radius) {
                        map.markerClickListener.onMarkerClick(marker);
                        break;
                    }
                }
            }
        }
        return true;
    }
}
