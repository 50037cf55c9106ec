/*
 * Supplies the two-entry type list 个人 and 企业 through one shared static list.
 */
package com.evvenor.tingche.tools;

import java.util.ArrayList;
import java.util.List;

public class ArrayListForType {

    public static List<String> tudiliyongleixing = new ArrayList<>();

    //类型列表：个人、企业
    public static List<String> getTudiliyongleixing() {
        // Clearing first keeps repeated calls from appending duplicates; every caller gets the
        // same list instance.
        tudiliyongleixing.clear();
        tudiliyongleixing.add("个人");
        tudiliyongleixing.add("企业");
        return tudiliyongleixing;
    }

}
