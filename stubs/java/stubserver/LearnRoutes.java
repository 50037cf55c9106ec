// Stand-in for the app's server, learn area: the replies that are computed. A type's products whose name
// holds the typed text; a training's files (the body's "picture" fields); a check column's questions as
// {entrycheck:{id,title,useranswer,rightkey}, optionArray}; a user's answers (colid, subjectid, useranswer,
// userid), one per question, a new one replacing the old; the score they make against the right keys; and
// the questions with the user's answer beside the right key. Other learn tables are plain lists.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LearnRoutes {
    private LearnRoutes() { }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        s.route("POST", "/anbao/product/list", r -> {
            Map<String, Object> f = r.filters();
            String name = StubServer.str(f.remove("productname"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.select("product", f)) {
                if (StubServer.str(p.get("productname")).contains(name)) rows.add(p);
            }
            return Reply.ok(s.page(rows, r));
        });

        s.route("POST", "/resources/picture/list", r -> {
            Object picture = r.body.get("picture");
            return Reply.ok(s.page(s.select("picture", picture instanceof Map ? (Map<String, Object>) picture : Map.of()), r));
        });

        s.route("POST", "/anbao/entrycheckvo/listing", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : s.select("entrycheck", r.filters())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("entrycheck", check(q, null));
                item.put("optionArray", q.get("optionArray"));
                out.add(item);
            }
            return Reply.ok(out);
        });

        s.route("POST", "/anbao/answertable/addAnswerRecords", r -> {
            if (!(r.body.get("answertables") instanceof List)) return Reply.error("没有答案");
            for (Object o : (List<Object>) r.body.get("answertables")) {
                Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
                synchronized (s) {
                    s.table("answertable").removeIf(old -> same(old, a, "userid") && same(old, a, "colid") && same(old, a, "subjectid"));
                }
                s.insert("answertable", a);
            }
            return Reply.ok(null);
        });

        s.route("POST", "/anbao/answertable/getUserAnswer", r -> {
            long score = 0, full = 0, right = 0, answered = 0;
            Map<String, String> answers = answers(s, r);
            for (Map<String, Object> q : s.select("entrycheck", Map.of("columnid", r.param("colid")))) {
                long points = q.get("score") instanceof Number ? ((Number) q.get("score")).longValue() : 0;
                String answer = answers.get(StubServer.str(q.get("id")));
                full += points;
                if (answer == null) continue;
                answered++;
                if (answer.equals(StubServer.str(q.get("rightkey")))) {
                    right++;
                    score += points;
                }
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("getscore", score);
            obj.put("totalscore", full);
            obj.put("rightcount", right);
            obj.put("total", answered);
            return Reply.ok(obj);
        });

        s.route("POST", "/anbao/answertable/getRightKey", r -> {
            Map<String, String> answers = answers(s, r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : s.select("entrycheck", Map.of("columnid", r.param("colid")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", q.get("title"));
                item.put("answertables", check(q, answers.get(StubServer.str(q.get("id")))));
                item.put("optionArray", q.get("optionArray"));
                out.add(item);
            }
            return Reply.ok(out);
        });
    }

    /** The question as the app's entrycheck: {id, title, useranswer, rightkey}. */
    private static Map<String, Object> check(Map<String, Object> q, String useranswer) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", q.get("id"));
        c.put("title", q.get("title"));
        c.put("useranswer", useranswer);
        c.put("rightkey", q.get("rightkey"));
        return c;
    }

    /** The request user's answers in the request column, by question id. */
    private static Map<String, String> answers(StubServer s, Request r) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map<String, Object> a : s.select("answertable", Map.of("colid", r.param("colid")))) {
            if (StubServer.str(a.get("userid")).equals(r.param("userid"))) {
                out.put(StubServer.str(a.get("subjectid")), StubServer.str(a.get("useranswer")));
            }
        }
        return out;
    }

    private static boolean same(Map<String, Object> a, Map<String, Object> b, String key) {
        return StubServer.str(a.get(key)).equals(StubServer.str(b.get(key)));
    }
}
