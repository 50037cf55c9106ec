// Stand-in for the app's server, login area: log in and out (cookie session), verify codes, register by phone,
// reset a forgotten password, the user record (table "user") and the payslip screen's password check.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class LoginRoutes {
    private LoginRoutes() { }

    static void register(StubServer s) {
        s.route("POST", "/member/home/wxbackAjaxLogin", r -> {
            Map<String, Object> u = user(s, r.param("name"), r.param("passWord"), "name", "mobile");
            if (u == null) return Reply.error("用户名或密码错误");
            String id = StubServer.str(u.get("id"));
            return Reply.ok(Map.of("userid", id)).cookie(s.startSession(id));
        });

        s.route("POST", "/member/home/ajaxLeave", r -> {
            s.endSession(r);
            return Reply.ok(null);
        });

        s.route("GET", "/member/user/{id}", r -> {
            Map<String, Object> u = s.get("user", r.var("id"));
            return u == null ? Reply.error("用户不存在") : Reply.ok(u);
        });

        s.route("PUT", "/member/user/{id}", r -> {
            Map<String, Object> u = s.update("user", r.var("id"), r.body);
            return u == null ? Reply.error("用户不存在") : Reply.ok(u);
        });

        s.route("POST", "/message/phoneMessage/sendPhoneVerifyCode", r -> {
            String mobile = r.param("mobile");
            if (mobile.isEmpty()) return Reply.error("手机号不能为空");
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
            s.verifyCodes.put(mobile, code);
            System.out.println("verify code for " + mobile + ": " + code);
            return Reply.ok(null);
        });

        s.route("POST", "/member/home/registByPhone", r -> {
            String mobile = r.param("mobile");
            if (!codeMatches(s, mobile, r.param("verifyCode"))) return Reply.error("验证码错误");
            synchronized (s) {
                if (user(s, mobile, null, "mobile") != null) return Reply.error("该手机号已注册");
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("name", mobile);
                u.put("trueName", mobile);
                u.put("mobile", mobile);
                u.put("password", r.param("password"));
                s.verifyCodes.remove(mobile);
                return Reply.ok(Map.of("userid", StubServer.str(s.insert("user", u).get("id"))));
            }
        });

        s.route("POST", "/member/home/forgetPassword", r -> {
            String mobile = r.param("mobile");
            if (!codeMatches(s, mobile, r.param("verifyCode"))) return Reply.error("验证码错误");
            synchronized (s) {
                Map<String, Object> u = user(s, mobile, null, "mobile");
                if (u == null) return Reply.error("该手机号未注册");
                u.put("password", r.param("password"));
            }
            s.verifyCodes.remove(mobile);
            return Reply.ok(null);
        });

        // The payslip screen sends the user's trueName as name.
        s.route("POST", "/member/user/verificationPassword", r ->
                user(s, r.param("name"), r.param("password"), "trueName", "name", "mobile") == null
                        ? Reply.error("密码错误") : Reply.ok(null));
    }

    private static boolean codeMatches(StubServer s, String mobile, String code) {
        String sent = s.verifyCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /** The live user one of whose fields equals value and, unless password is null, whose password matches. */
    private static Map<String, Object> user(StubServer s, String value, String password, String... fields) {
        if (value.isEmpty() || "".equals(password)) return null;
        synchronized (s) {
            for (Map<String, Object> u : s.table("user")) {
                if (password != null && !password.equals(StubServer.str(u.get("password")))) continue;
                for (String f : fields) if (value.equals(StubServer.str(u.get(f)))) return u;
            }
        }
        return null;
    }
}
