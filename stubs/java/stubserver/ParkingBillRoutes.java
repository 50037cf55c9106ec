// Stand-in for the app's server, parking money area: bound plates (table "jmetauserlicense", also reached as
// /userboundcar/{id}), parking bills ("jmetaparkingbill"), coupons ("jmetausercoup") and WeChat pay orders
// ("wxorder"). doAppPay makes an order (trade_state NOTPAY) and answers WeChat's app-pay fields; WeChat's pay
// notify marks it SUCCESS (a parking order also marks its bill paid and its coupon used); checkOrderStatus
// reads the order, or the bill of that number while no order was made. Listings are the generic ones.
package stubserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class ParkingBillRoutes {
    static final String APPID = "wx0000000000000000";
    static final String PARTNER_ID = "1900000109";
    private static final String API_KEY = "stubserverwxpaykey00000000000000";

    private ParkingBillRoutes() { }

    static void register(StubServer s) {
        s.route("POST", "/smartparking/license/bindingLicense", r -> {
            String license = r.param("license"), userid = r.param("userid");
            if (userid.isEmpty()) return Reply.error("请先登录");
            if (license.isEmpty()) return Reply.error("请输入车牌号码");
            synchronized (s) {
                List<Map<String, Object>> mine = s.select("jmetauserlicense", Map.of("userid", userid));
                if (mine.size() >= 5) return Reply.error("最多绑定5辆");
                for (Map<String, Object> car : mine)
                    if (license.equals(StubServer.str(car.get("license")))) return Reply.error("该车辆已绑定");
                Map<String, Object> car = new LinkedHashMap<>();
                car.put("license", license);
                car.put("licenseType", r.param("licenseType"));
                car.put("userid", userid);
                return Reply.ok(s.insert("jmetauserlicense", car));
            }
        });
        s.route("DELETE", "/smartparking/userboundcar/{id}", r ->
                s.delete("jmetauserlicense", r.var("id")) ? Reply.ok(null) : Reply.error("记录不存在"));
        s.route("PUT", "/smartparking/userboundcar/{id}", r -> {
            Map<String, Object> car = s.update("jmetauserlicense", r.var("id"), r.body);
            return car == null ? Reply.error("记录不存在") : Reply.ok(car);
        });

        s.route("POST", "/smartparking/wxpay/doAppPay", r -> {
            synchronized (s) {
                Map<String, Object> order = new LinkedHashMap<>();
                String userid = r.param("userid"), couponid = r.param("couponid");
                if (userid.isEmpty()) return Reply.error("请先登录");
                BigDecimal fee;
                if ("parking".equals(r.param("type"))) {
                    Map<String, Object> bill = one(s, "jmetaparkingbill", "ordernumber", r.param("orderId"), userid);
                    if (bill == null) return Reply.error("账单不存在");
                    if ("1".equals(StubServer.str(bill.get("orderstatus")))) return Reply.error("订单已支付");
                    fee = new BigDecimal(StubServer.str(bill.get("totalparking")));
                    if (!couponid.isEmpty()) {
                        Map<String, Object> coupon = one(s, "jmetausercoup", "id", couponid, userid);
                        if (coupon == null || !"0".equals(StubServer.str(coupon.get("conponstate"))))
                            return Reply.error("优惠券不可用");
                        fee = fee.subtract(new BigDecimal(StubServer.str(coupon.get("couponmoney")))).max(BigDecimal.ZERO);
                    }
                    order.put("ordernumber", r.param("orderId"));
                } else {
                    fee = new BigDecimal(r.param("totalAmount").isEmpty() ? "0" : r.param("totalAmount"));
                    order.put("ordernumber", "CZ" + System.currentTimeMillis() + (int) (Math.random() * 1000));
                }
                if (fee.signum() <= 0) return Reply.error("金额不正确");
                Map<String, Object> old = one(s, "wxorder", "ordernumber", StubServer.str(order.get("ordernumber")), userid);
                if (old != null) s.delete("wxorder", StubServer.str(old.get("id")));
                order.put("type", r.param("type"));
                order.put("userid", userid);
                order.put("couponid", couponid);
                order.put("total_fee", fee.toPlainString());
                order.put("trade_state", "NOTPAY");
                // The prepayid is made up here, unlike WeChat Pay's app flow, where the prepay_id
                // comes back from WeChat's unified order API for the merchant to sign into these
                // app-pay fields.
                order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                s.insert("wxorder", order);

                Map<String, String> pay = new TreeMap<>();
                pay.put("appid", APPID);
                pay.put("partnerid", PARTNER_ID);
                pay.put("prepayid", StubServer.str(order.get("prepayid")));
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                Map<String, Object> obj = new LinkedHashMap<>(pay);
                obj.put("sign", sign(pay));
                obj.put("ordernumber", order.get("ordernumber"));
                return Reply.ok(obj);
            }
        });

        // WeChat's server tells this one that the order was paid.
        s.route("POST", "/smartparking/wxpay/notify", r -> {
            synchronized (s) {
                // WeChat Pay's own payment notification posts an XML body carrying out_trade_no
                // and its own sign, and expects an XML return_code reply; this stub reads a plain
                // ordernumber parameter instead and answers with its usual Reply.
                Map<String, Object> order = live(s, "wxorder", "ordernumber", r.param("ordernumber"));
                if (order == null) return Reply.error("订单不存在");
                if ("SUCCESS".equals(order.get("trade_state"))) return Reply.ok(null);
                order.put("trade_state", "SUCCESS");
                order.put("time_end", StubServer.now());
                if ("parking".equals(order.get("type"))) {
                    Map<String, Object> bill = live(s, "jmetaparkingbill", "ordernumber", StubServer.str(order.get("ordernumber")));
                    Map<String, Object> coupon = live(s, "jmetausercoup", "id", StubServer.str(order.get("couponid")));
                    if (bill != null) bill.put("orderstatus", "1");
                    if (bill != null && coupon != null) bill.put("couamount", coupon.get("couponmoney"));
                    if (coupon != null) coupon.put("conponstate", "1");
                }
                return Reply.ok(null);
            }
        });

        s.route("POST", "/smartparking/wxpay/checkOrderStatus", r -> {
            String number = r.param("orderId");
            synchronized (s) {
                Map<String, Object> order = live(s, "wxorder", "ordernumber", number);
                Map<String, Object> bill = live(s, "jmetaparkingbill", "ordernumber", number);
                if (order == null && bill == null) return Reply.error("订单不存在");
                String state = order != null ? StubServer.str(order.get("trade_state"))
                        : "1".equals(StubServer.str(bill.get("orderstatus"))) ? "SUCCESS" : "NOTPAY";
                return Reply.ok(Map.of("ordernumber", number, "trade_state", state));
            }
        });
    }

    /** A copy of the user's record whose field equals value, or null. */
    private static Map<String, Object> one(StubServer s, String table, String field, String value, String userid) {
        if (value.isEmpty()) return null;
        List<Map<String, Object>> found = s.select(table, Map.of(field, value, "userid", userid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The live record whose field equals value, or null (hold the server's lock). */
    private static Map<String, Object> live(StubServer s, String table, String field, String value) {
        if (value.isEmpty()) return null;
        for (Map<String, Object> rec : s.table(table)) if (value.equals(StubServer.str(rec.get(field)))) return rec;
        return null;
    }

    /** WeChat's MD5 sign: the fields sorted by name as a=1&b=2, then &key=API key, upper-case hex. */
    private static String sign(Map<String, String> sorted) throws Exception {
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(API_KEY);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }
}
