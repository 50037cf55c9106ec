package com.evvenor.tingche.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtil {

    private static final Gson sGson = new Gson();

    /**
     * Null when the text is null or not valid JSON for the class.
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        try {
            return sGson.fromJson(gsonString, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String GsonString(Object object) {
        return sGson.toJson(object);
    }

    /**
     * Null when the text is null or not a JSON object.
     */
    public static Map<String, Object> GsonToMaps(String gsonString) {
        try {
            return sGson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
