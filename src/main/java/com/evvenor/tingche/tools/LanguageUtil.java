package com.evvenor.tingche.tools;

import java.util.Locale;

/**
 * Texts are written in Chinese and no language pack is fetched, so every text is shown as written.
 */
public class LanguageUtil {

    public static String getFinalLanguage(String text) {
        return text;
    }

    public static boolean isCn() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isEn() {
        return "en".equals(Locale.getDefault().getLanguage());
    }
}
