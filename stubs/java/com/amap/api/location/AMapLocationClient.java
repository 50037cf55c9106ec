// Stand-in for AMap location (com.amap.api.location.AMapLocationClient): no device or location server here.
// startLocation() posts one fix on the main looper, taken from System property "tingche.location" =
// "lat,lng,city,address" (default a point in 深圳市); stopLocation() and onDestroy() cancel a fix not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String DEFAULT_LOCATION = "22.5431,114.0579,深圳市,深圳市福田区市民中心";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                String[] parts = System.getProperty("tingche.location", DEFAULT_LOCATION).split(",", 4);
                boolean address = option.isNeedAddress();
                listener.onLocationChanged(new AMapLocation(Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()), address ? parts[2].trim() : "", address ? parts[3].trim() : ""));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
