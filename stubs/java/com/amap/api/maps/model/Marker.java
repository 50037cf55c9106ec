// Stand-in for AMap Marker (com.amap.api.maps.model.Marker): a marker on an AMap; remove() takes it off the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final List<Marker> owner;
    private final View mapView;

    public Marker(MarkerOptions options, List<Marker> owner, View mapView) {
        this.position = options.position;
        this.icon = options.icon;
        this.owner = owner;
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
