// Stand-in for AMap CameraUpdate (com.amap.api.maps.CameraUpdate): a camera change made by CameraUpdateFactory;
// a null part leaves that part of the camera as it is.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
