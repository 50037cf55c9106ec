// Stand-in for the app's server, office area (service home, notices, sign-in, attendance, performance): the lists
// whose filters are not plain equality (a month or day prefix, the projects and tasks running at a time, the weeks
// from a Monday on, a notice's read list), marking a notice read and signing in. Payslips are the generic list.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OfficeRoutes {
    private OfficeRoutes() { }

    static void register(StubServer s) {
        // entity.readlist names the asking user; a notice that user has read comes back with companyid "1".
        s.route("POST", "/anbao/notifymsg/getInfos", r -> {
            Map<String, Object> f = r.filters();
            String user = StubServer.str(f.remove("readlist"));
            List<Map<String, Object>> rows = s.select("notifymsg", f);
            for (Map<String, Object> m : rows) m.put("companyid", !user.isEmpty() && readers(m).contains(user) ? "1" : "0");
            return Reply.ok(s.page(rows, r));
        });

        // The user (readlist) joins the notice's read list.
        s.route("POST", "/anbao/notifymsg/readUpdate", r -> {
            synchronized (s) {
                Map<String, Object> m = s.get("notifymsg", r.param("id"));
                if (m == null) return Reply.error("记录不存在: " + r.param("id"));
                List<String> readers = readers(m);
                if (!r.param("readlist").isEmpty() && !readers.contains(r.param("readlist"))) readers.add(r.param("readlist"));
                return Reply.ok(s.update("notifymsg", r.param("id"), Map.of("readlist", String.join(",", readers))));
            }
        });

        s.route("POST", "/anbao/signin/addentity", r -> {
            Map<String, Object> rec = new LinkedHashMap<>(r.body);
            rec.put("signTime", StubServer.now());
            return Reply.ok(s.insert("signin", rec));
        });

        // signTime, attendanceday and dailydate are a day (yyyy-MM-dd) or a month (yyyy-MM).
        s.route("POST", "/anbao/signin/listing", r -> Reply.ok(s.page(prefixed(s, "signin", r, "signTime"), r)));
        s.route("POST", "/anbao/attereportinfo/list", r -> Reply.ok(s.page(prefixed(s, "attereportinfo", r, "attendanceday"), r)));
        s.route("POST", "/anbao/dailyinfo/list", r -> Reply.ok(s.page(prefixed(s, "dailyinfo", r, "dailydate"), r)));

        // Projects the member (projectmembers) belongs to that run at some time from starttime to cutofftime.
        s.route("POST", "/anbao/jmetaprojectinfo/list", r -> {
            Map<String, Object> f = r.filters();
            String member = StubServer.str(f.remove("projectmembers"));
            String from = day(f.remove("starttime")), to = day(f.remove("cutofftime"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : s.select("jmetaprojectinfo", f)) {
                if ((member.isEmpty() || List.of(StubServer.str(m.get("projectmember")).split(",")).contains(member))
                        && running(m, "startdate", "enddate", from, to)) rows.add(m);
            }
            return Reply.ok(s.page(rows, r));
        });

        // The executor's tasks planned to run at some time from startdate to enddate; tkcompletionrate "-" is no
        // value to match and is left out. Other filters (an entity) are plain equality.
        s.route("POST", "/anbao/projectswbs/listing", r -> {
            Map<String, Object> f = r.filters();
            f.remove("tkcompletionrate");
            String executor = StubServer.str(f.remove("executor"));
            String from = day(f.remove("startdate")), to = day(f.remove("enddate"));
            String due = day(f.remove("planendBT2")); // due by that day
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : s.select("projectswbs", f)) {
                if ((executor.isEmpty() || executor.equals(StubServer.str(m.get("taskexcutor"))))
                        && running(m, "planstart", "planend", from, to)
                        && (due.isEmpty() || day(m.get("planend")).compareTo(due) <= 0)) rows.add(m);
            }
            return Reply.ok(s.page(rows, r));
        });

        // The logged-in user's weeks from mondaydate on.
        s.route("POST", "/anbao/psweeklyachievements/list", r -> {
            Map<String, Object> f = r.filters();
            String monday = day(f.remove("mondaydate"));
            Map<String, Object> user = r.userId == null ? null : s.get("user", r.userId);
            if (user != null) f.put("executor", user.get("trueName"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : s.select("psweeklyachievements", f)) {
                if (day(m.get("mondaydate")).compareTo(monday) >= 0) rows.add(m);
            }
            return Reply.ok(s.page(rows, r));
        });
    }

    /** The records matching the filters whose field starts with the filter's value for it. */
    private static List<Map<String, Object>> prefixed(StubServer s, String table, Request r, String field) {
        Map<String, Object> f = r.filters();
        String prefix = StubServer.str(f.remove(field));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : s.select(table, f)) {
            if (StubServer.str(m.get(field)).startsWith(prefix)) rows.add(m);
        }
        return rows;
    }

    /** Whether [start, end] of the record meets [from, to] (days; an empty bound is open). */
    private static boolean running(Map<String, Object> m, String start, String end, String from, String to) {
        return (to.isEmpty() || day(m.get(start)).compareTo(to) <= 0) && (from.isEmpty() || day(m.get(end)).compareTo(from) >= 0);
    }

    /** The yyyy-MM-dd part of a date or date-time. */
    private static String day(Object v) {
        String d = StubServer.str(v);
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    private static List<String> readers(Map<String, Object> notice) {
        List<String> out = new ArrayList<>();
        for (String id : StubServer.str(notice.get("readlist")).split(",")) if (!id.isEmpty()) out.add(id);
        return out;
    }
}
