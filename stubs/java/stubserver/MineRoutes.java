// Stand-in for the app's server, mine area: the user list to pick from, and the reporting relations
// (table "workreportrel" {userid, partyid, reportrel}: "03" userid leads partyid, "02" partyid is a virtual
// reporter of userid) that are looked up by id lists, added and deleted. Plain lists (workreportrel/list, arrears,
// site channels, accounts), feedback and uploads go through the generic handling.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineRoutes {
    private MineRoutes() { }

    static void register(StubServer s) {
        // entity.sign is the kind of account asked for; a user record without one is a staff account, sign 0.
        s.route("POST", "/member/user/list", r -> {
            Map<String, Object> f = r.filters();
            String sign = StubServer.str(f.remove("sign"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : s.select("user", f)) {
                String own = StubServer.str(u.get("sign"));
                if (sign.isEmpty() || sign.equals(own.isEmpty() ? "0" : own)) users.add(u);
            }
            return Reply.ok(s.page(users, r));
        });

        // ?ids=a,b: those users, in that order.
        s.route("POST", "/anbao/workreportrel/getLowers", r -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : ids(r.param("ids"))) {
                Map<String, Object> u = s.get("user", id);
                if (u != null) users.add(u);
            }
            return Reply.ok(s.page(users, r));
        });

        // ?reportrel=02&partyids=a,b&userid=u: one relation per party not yet related.
        s.route("POST", "/anbao/workreportrel/addRelations", r -> {
            String userid = r.param("userid"), rel = r.param("reportrel");
            if (userid.isEmpty() || rel.isEmpty()) return Reply.error("参数不完整");
            for (String party : ids(r.param("partyids"))) relate(s, userid, party, rel);
            return Reply.ok(null);
        });

        // ?reportrel=02&partyid=p: removes the logged-in user's relation of that kind to p.
        s.route("POST", "/anbao/workreportrel/deleteLeader", r -> {
            if (r.userId == null) return Reply.error("请先登录");
            Map<String, Object> f = Map.of("userid", r.userId, "partyid", r.param("partyid"), "reportrel", r.param("reportrel"));
            List<Map<String, Object>> found = s.select("workreportrel", f);
            if (found.isEmpty()) return Reply.error("没有这个汇报关系");
            for (Map<String, Object> rec : found) s.delete("workreportrel", StubServer.str(rec.get("id")));
            return Reply.ok(null);
        });

        // The app posts to http://host:9095//user/setLowerLv?ids=x; the request target //user/setLowerLv
        // reads as authority "user" and path /setLowerLv. Makes x a subordinate of the logged-in user.
        s.route("POST", "/setLowerLv", r -> {
            if (r.userId == null) return Reply.error("请先登录");
            for (String party : ids(r.param("ids"))) {
                if (s.get("user", party) == null) return Reply.error("用户不存在: " + party);
                relate(s, r.userId, party, "03");
                s.update("user", party, new LinkedHashMap<>(Map.of("leaderId", r.userId)));
            }
            return Reply.ok(null);
        });
    }

    private static void relate(StubServer s, String userid, String party, String rel) {
        synchronized (s) {
            if (!s.select("workreportrel", Map.of("userid", userid, "partyid", party, "reportrel", rel)).isEmpty()) return;
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("userid", userid);
            rec.put("partyid", party);
            rec.put("reportrel", rel);
            s.insert("workreportrel", rec);
        }
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : Arrays.asList(list.split(","))) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
