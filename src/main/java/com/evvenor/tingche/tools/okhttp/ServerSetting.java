package com.evvenor.tingche.tools.okhttp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one server setting: System property "tingche.server" ("host:port"). Unset, every URL stays as
 * the code wrote it; set, the fixed server addresses, wherever they stand in the URL, are sent to that host instead.
 */
public class ServerSetting {

    private static final Pattern FIXED = Pattern.compile("(https?|ws)://203\\.0\\.113\\.\\d+(:\\d+)?");

    public static String map(String url) {
        String setting = System.getProperty("tingche.server");
        if (url == null || setting == null || setting.trim().length() == 0) {
            return url;
        }
        setting = setting.trim();
        // Every fixed address is sent on, also one inside another URL (a viewer's src=...).
        Matcher m = FIXED.matcher(url);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String to = "http://" + setting;
            if ("ws".equals(m.group(1))) {
                // The websocket listens one port above the HTTP server.
                int colon = setting.lastIndexOf(':');
                String host = colon < 0 ? setting : setting.substring(0, colon);
                int port = colon < 0 ? 80 : Integer.parseInt(setting.substring(colon + 1));
                to = "ws://" + host + ":" + (port + 1);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(to));
        }
        return m.appendTail(out).toString();
    }
}
