// Stand-in for AMap MyLocationStyle (com.amap.api.maps.model.MyLocationStyle): how the my-location dot is shown.
package com.amap.api.maps.model;

/**
 * Stores settings but, unlike AMap's class, gives no getters to read them.
 */
public class MyLocationStyle {

    private int myLocationType;
    private int strokeColor;
    private int radiusFillColor;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }
}
