/*
 * Callback for daily data: the DailyInfo plus two string-keyed maps, one of texts and one of
 * colour integers, or a bare error call.
 */
package com.evvenor.tingche.uiinterface.task;

import com.evvenor.tingche.bean.task.DailyInfo;

import java.util.Map;

public interface IDailyView {
    void onReceiveDailyInfo(DailyInfo info, Map<String, String> contentMap, Map<String, Integer> colorMap);

    void onError();
}
