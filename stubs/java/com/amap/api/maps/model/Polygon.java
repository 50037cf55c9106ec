// Stand-in for AMap Polygon (com.amap.api.maps.model.Polygon): a polygon on an AMap; remove() takes it off the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Points and colours are fixed when made, unlike AMap's Polygon, whose setters change them on the
 * map.
 */
public class Polygon {

    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private final List<Polygon> owner;
    private final View mapView;

    public Polygon(PolygonOptions options, List<Polygon> owner, View mapView) {
        this.points = new ArrayList<>(options.points);
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.owner = owner;
        this.mapView = mapView;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
