// Stand-in for the app's server, office area (approvals, business, groups): the lists whose filters are
// more than field equality: business opportunities by member, and a group's members with their user
// records. The other office tables are plain lists (generic handling); users by name: MineRoutes.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApprovalRoutes {
    /** The people of a business opportunity; member=name matches any of them. */
    private static final String[] PEOPLE = {"projectleader", "personincharge", "planleader", "designdirector",
            "affiliatesales", "founder"};

    private ApprovalRoutes() { }

    static void register(StubServer s) {
        s.route("POST", "/anbao/crmbusioppoinfo/list", r -> {
            Map<String, Object> f = r.filters();
            String member = StubServer.str(f.remove("member"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> rec : s.select("crmbusioppoinfo", f)) {
                boolean match = member.isEmpty();
                for (String key : PEOPLE) match |= member.equals(StubServer.str(rec.get(key)));
                if (match) out.add(rec);
            }
            return Reply.ok(s.page(out, r));
        });

        // Table grpUser links groupId to userId; each record goes out with its user.
        s.route("POST", "/member/grpUser/getUser", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> link : s.select("grpUser", r.filters())) {
                Map<String, Object> user = s.get("user", StubServer.str(link.get("userId")));
                if (user == null) continue;
                Map<String, Object> rec = new LinkedHashMap<>(link);
                rec.put("user", user);
                out.add(rec);
            }
            return Reply.ok(s.page(out, r));
        });
    }
}
