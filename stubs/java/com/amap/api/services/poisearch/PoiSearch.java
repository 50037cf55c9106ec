// Stand-in for AMap POI search (com.amap.api.services.poisearch.PoiSearch): no map company's server here.
// searchPOIAsyn() looks the keyword up in the data file poi.json in the folder named by System property
// "tingche.stubdata" (default "stubs/data"): places whose title or address contains the keyword, in the query's
// city (any city when it is empty), paged by page size and page number (0 = first page). The reply is posted on
// the main looper: onPoiSearched(result, 1000) on success; (null, 1900) when the data file can't be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PoiResult result;
        int code;
        try {
            result = new PoiResult(find());
            code = 1000;
        } catch (Exception e) {
            result = null;
            code = 1900;
        }
        final PoiResult reply = result;
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(reply, rCode);
                }
            }
        });
    }

    private ArrayList<PoiItem> find() throws Exception {
        File file = new File(System.getProperty("tingche.stubdata", "stubs/data"), "poi.json");
        JSONArray places = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        String keyword = query.keyword.toLowerCase();
        String city = query.city == null ? "" : query.city;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            String title = p.getString("title");
            String snippet = p.getString("snippet");
            String placeCity = p.getString("city");
            boolean inCity = city.isEmpty() || placeCity.contains(city) || city.contains(placeCity);
            if (inCity && (title.toLowerCase().contains(keyword) || snippet.toLowerCase().contains(keyword))) {
                found.add(new PoiItem(title, snippet, new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")),
                        p.getString("province"), placeCity, p.getString("adname")));
            }
        }
        int from = Math.min(Math.max(query.pageNum, 0) * query.pageSize, found.size());
        return new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size())));
    }

    public static class Query {

        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
