// Stand-in for the app's server, parking area: car parks near a point (table "parkinglot": name, latitude,
// longitude, outline latAndLong ["lng,lat"...], lightlist [{lightname, spaceList [{spacenumber, pstatus}]}]).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ParkingRoutes {
    /** How far from the posted point a car park still counts as near, in metres. */
    static final double REACH = 2000;

    private ParkingRoutes() { }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        // {latitude, longitude} → the car parks within REACH, nearest first, with distance (m), all and free spaces.
        s.route("POST", "/smartparking/parkinglotCustom/nearByParkingLot", r -> {
            double lat = Double.parseDouble(r.param("latitude")), lng = Double.parseDouble(r.param("longitude"));
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> lot : s.select("parkinglot", Map.of())) {
                double d = metres(lat, lng, Double.parseDouble(StubServer.str(lot.get("latitude"))),
                        Double.parseDouble(StubServer.str(lot.get("longitude"))));
                if (d > REACH) continue;
                int all = 0, free = 0;
                for (Map<String, Object> light : (List<Map<String, Object>>) lot.get("lightlist")) {
                    for (Map<String, Object> space : (List<Map<String, Object>>) light.get("spaceList")) {
                        all++;
                        if ("OPEN".equals(space.get("pstatus"))) free++;
                    }
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("name", lot.get("name"));
                o.put("distance", String.valueOf(Math.round(d)));
                o.put("all", String.valueOf(all));
                o.put("free", String.valueOf(free));
                o.put("latAndLong", lot.get("latAndLong"));
                o.put("lightlist", lot.get("lightlist"));
                near.add(o);
            }
            if (near.isEmpty()) return Reply.error("附近" + Math.round(REACH) + "米内没有停车场");
            near.sort(Comparator.comparingLong(o -> Long.parseLong((String) o.get("distance"))));
            return Reply.ok(near);
        });
    }

    /** Great-circle distance (haversine) in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
