/*
 * Loads one employee's attendance records for a month and turns them into per-day label and color
 * maps for a calendar-style view. getDailyInfo answers from three month-keyed caches when all of
 * them hold the month; otherwise it posts a request, and the callback hands status-200 results to
 * onReceiveDailyInfo, which fills the caches and pushes the data to the view. getCurrentDailyInfo
 * then looks up a single day's record in the cached month. clearPresenter detaches the view so
 * that late callbacks stop reaching it.
 */
package com.evvenor.tingche.presenter;

import android.graphics.Color;
import android.util.Log;

import com.evvenor.tingche.base.IBasePresenter;
import com.evvenor.tingche.bean.task.DailyInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.uiinterface.task.IDailyView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DailyPresenter implements IBasePresenter {
    private IDailyView mIDailyView;
    /**
     * Month key to a map of day key (text before the first space of attendanceday) to the color
     * shown for that day; weekend rest days get no entry.
     */
    private Map<String, Map<String, Integer>> mColorMap;
    /**
     * Month key to a map of day key to the label text shown for that day.
     */
    private Map<String, Map<String, String>> mContentMap;
    /**
     * Month key to the whole parsed response, used by getCurrentDailyInfo to find individual
     * records.
     */
    private Map<String, DailyInfo> mDailyMap;

    public DailyPresenter(IDailyView iDailyView) {
        this.mIDailyView = iDailyView;
    }

    @Override
    public void clearPresenter() {
        this.mIDailyView = null;
        if (this.mColorMap != null) {
            this.mColorMap.clear();
        }
        if (this.mContentMap != null) {
            this.mContentMap.clear();
        }
    }

    /**
     * Returns null when the month was never loaded successfully or no record matches; otherwise
     * the first record, in list order, whose attendanceday string contains date as a substring.
     */
    public DailyInfo.ObjBean.RecordsBean getCurrentDailyInfo(String month, String date) {
        if (this.mDailyMap != null && this.mDailyMap.containsKey(month)) {
            List<DailyInfo.ObjBean.RecordsBean> records = this.mDailyMap.get(month).getObj().getRecords();
            for (int i=0 ;i<records.size();i++) {
                DailyInfo.ObjBean.RecordsBean record = records.get(i);
                if(record.getAttendanceday().contains(date)){
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Lazily creates the three caches so that the cache check and the callback can use them
     * without null checks.
     */
    public void getDailyInfo(String currentMonth) {
        if (this.mContentMap == null) {
            this.mContentMap = new HashMap();
        }
        if (this.mColorMap == null) {
            this.mColorMap = new HashMap();
        }
        if (this.mDailyMap == null) {
            this.mDailyMap = new HashMap();
        }
        // Serves from cache only when a view is attached and all three maps hold the month; if the
        // view is detached, the request is sent anyway.
        if (!(this.mIDailyView == null || !this.mContentMap.containsKey(currentMonth) || !this.mColorMap.containsKey(currentMonth) || !this.mDailyMap.containsKey(currentMonth))) {
            this.mIDailyView.onReceiveDailyInfo(this.mDailyMap.get(currentMonth), this.mContentMap.get(currentMonth), this.mColorMap.get(currentMonth));
            return;
        }
        // Asks for page 1 with up to 100 records, so a month with more records than that is cut
        // short.
        Map<String, Object> params = new HashMap();
        params.put("current", Integer.valueOf(1));
        params.put("size", Integer.valueOf(100));
        // The month is kept in a final copy because currentMonth is reused below for the query
        // string, and the callback needs the plain month as its cache key.
        final String month=currentMonth;
        // The user's real name is URL-encoded because it goes into the query string; attendanceday
        // filters by the month value as given.
        currentMonth = "?employeename=" + URLEncoder.encode(AccountUtils.getUser().getTrueName()) + "&attendanceday=" + currentMonth;
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/attereportinfo/list" + currentMonth, params, new CallBackUTF8() {
            public void onSuccess(Response response, String result) {
                try {
                    DailyInfo bean = GsonUtil.GsonToBean(result, DailyInfo.class);
                    Log.d("getDailyInfo", " result = " + result);
                    // Responses that fail to parse or carry a status other than "200" are dropped
                    // without any view callback; only exceptions thrown during parsing or
                    // processing reach onError.
                    if (bean != null && "200".equals(bean.getStatus())) {
                        DailyPresenter.this.onReceiveDailyInfo(month, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DailyPresenter.this.mIDailyView != null) {
                        DailyPresenter.this.mIDailyView.onError();
                    }
                }
            }

            public void onError(Call call, IOException e) {
            }

            public void onComplete(String msg) {
            }
        });
    }


    /**
     * An empty or null record list leaves every cache untouched and does not notify the view, so
     * the next getDailyInfo call for that month fetches again.
     */
    private void onReceiveDailyInfo(String currentMonth, DailyInfo dailyInfoBean) {
        List<DailyInfo.ObjBean.RecordsBean> list = dailyInfoBean.getObj().getRecords();
        if (list != null && list.size() > 0) {
            DailyInfo.ObjBean.RecordsBean recordsBean;
            // The raw response is cached before the maps are built, so getCurrentDailyInfo can
            // find the records even though the label and color caches are filled afterwards.
            this.mDailyMap.put(currentMonth,dailyInfoBean);
            Map<String, String> contentMap = new HashMap();
            Map<String, Integer> colorMap = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                recordsBean = list.get(i);
                // For an attendanceday of "d t", the day key is "d"; several records on the same
                // day overwrite one another, so the last one in the list wins.
                String dayStr = recordsBean.getAttendanceday();
                String [] dayParts=dayStr.split(" ");
                if(dayParts.length>0) {
                    // No leave status means a normal workday, labelled with the day-shift text and
                    // colored green.
                    if (recordsBean.getLeavestatus() == null || "".equals(recordsBean.getLeavestatus())) {
                        contentMap.put(dayParts[0], "白班");
                        colorMap.put(dayParts[0], Color.GREEN);
                    } else if (DSDataUtil.isWeekend(dayParts[0])) {
                        contentMap.put(dayParts[0], "休班");
                    } else {
                        contentMap.put(dayParts[0], recordsBean.getLeavestatus());
                        colorMap.put(dayParts[0], Color.RED);
                    }
                }
            }
            this.mContentMap.put(currentMonth,contentMap);
            this.mColorMap.put(currentMonth,colorMap);

            if (this.mIDailyView!= null) {
                this.mIDailyView.onReceiveDailyInfo(dailyInfoBean, contentMap, colorMap);
            }
        }
    }
}
