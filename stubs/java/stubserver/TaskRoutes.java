// Stand-in for the app's server, tasks and projects area: the lists whose reply is more than a filtered page:
// my projects (leader, one of the comma-separated members, a part of the contract title), a project's
// first-level tasks (obj is the list itself), and the WBS tasks of one level. A projectswbs record is a task of
// level n when its first n level names are set. The other project tables are plain lists (generic handling).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TaskRoutes {
    private static final String[] LEVELS = {"milepost", "projectphase", "threeleveltask", "fourleveltask",
            "fiveleveltask", "sixleveltask", "sevenleveltask"};
    /** The per-level lists /anbao/jmeta{name}leveltaskslist/list, from level 2 on. */
    private static final String[] LEVEL_LISTS = {"two", "three", "four", "five", "six"};

    private TaskRoutes() { }

    static void register(StubServer s) {
        s.route("POST", "/anbao/crmcontractinfo/getList", r -> {
            Map<String, Object> f = r.filters();
            String member = StubServer.str(f.remove("projectmembers"));
            String title = StubServer.str(f.remove("contracttitle"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : s.select("crmcontractinfo", f)) {
                if ((member.isEmpty() || List.of(StubServer.str(m.get("projectmember")).split(",")).contains(member))
                        && StubServer.str(m.get("contracttitle")).contains(title)) rows.add(m);
            }
            return Reply.ok(s.page(rows, r));
        });

        s.route("POST", "/anbao/projectswbs/getTaskList", r -> Reply.ok(s.page(level(s, r, 1), r).get("records")));

        for (int i = 0; i < LEVEL_LISTS.length; i++) {
            int level = i + 2;
            s.route("POST", "/anbao/jmeta" + LEVEL_LISTS[i] + "leveltaskslist/list", r -> Reply.ok(s.page(level(s, r, level), r)));
        }
    }

    /** The projectswbs records matching the request's filters that are tasks of the given level. */
    private static List<Map<String, Object>> level(StubServer s, Request r, int level) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : s.select("projectswbs", r.filters())) {
            int n = 0;
            while (n < LEVELS.length && !StubServer.str(m.get(LEVELS[n])).isEmpty()) n++;
            if (n == level) rows.add(m);
        }
        return rows;
    }
}
