// Stand-in for the app's server, wallet area: the wallet (balance and arrears "jmetaarrears", the arrears worked
// out from the user's unpaid bills on each request; recharge records
// "rechargerecord", newest first) with paid top-ups credited (WeChat orders "wxorder" of type recharge, see
// ParkingBillRoutes), applying for an invoice ("invoiceinfor"; the paid bill becomes invoiced) and the parking
// records' photos (files in stubs/data/park). Disputes ("zhiyi") and parking records ("jmetaparkinginfor") are
// plain tables.
package stubserver;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletRoutes {
    private WalletRoutes() { }

    static void register(StubServer s) {
        s.route("POST", "/smartparking/jmetaarrears/listing", r -> {
            credit(s);
            arrears(s);
            return Reply.ok(s.page(s.select("jmetaarrears", r.filters()), r));
        });
        s.route("POST", "/smartparking/rechargerecord/listing", r -> {
            credit(s);
            List<Map<String, Object>> records = s.select("rechargerecord", r.filters());
            records.sort(Comparator.comparing((Map<String, Object> m) -> StubServer.str(m.get("rechargetime"))).reversed());
            return Reply.ok(s.page(records, r));
        });

        // The bill must be the user's, paid and not yet invoiced; the invoice is for what was paid.
        s.route("POST", "/smartparking/invoiceinfor/add", r -> {
            synchronized (s) {
                Map<String, Object> bill = null;
                for (Map<String, Object> b : s.table("jmetaparkingbill")) {
                    if (StubServer.str(b.get("ordernumber")).equals(r.param("ordernumber"))
                            && StubServer.str(b.get("userid")).equals(r.param("userid"))) bill = b;
                }
                if (bill == null) return Reply.error("订单不存在");
                if (!"1".equals(StubServer.str(bill.get("orderstatus")))) return Reply.error("订单未支付");
                if ("1".equals(StubServer.str(bill.get("voicestatus")))) return Reply.error("该订单已开票");
                Map<String, Object> invoice = new LinkedHashMap<>(r.body);
                if (StubServer.str(invoice.get("enterpriseName")).isEmpty()) invoice.put("enterpriseName", "个人");
                invoice.put("amount", paid(bill));
                bill.put("voicestatus", "1");
                return Reply.ok(s.insert("invoiceinfor", invoice));
            }
        });

        s.route("GET", "/files/park/{name}", r -> {
            File f = new File(new File(System.getProperty("tingche.stubdata", "stubs/data"), "park"), r.var("name"));
            if (!f.isFile()) return Reply.raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return Reply.raw(200, "image/png", Files.readAllBytes(f.toPath()));
        });
    }

    /** Each paid top-up not yet credited adds a recharge record and its amount to the user's balance. */
    private static void credit(StubServer s) {
        synchronized (s) {
            for (Map<String, Object> order : s.table("wxorder")) {
                if (!"recharge".equals(order.get("type")) || !"SUCCESS".equals(order.get("trade_state"))
                        || order.containsKey("credited")) continue;
                order.put("credited", StubServer.now());
                String userid = StubServer.str(order.get("userid"));
                BigDecimal fee = new BigDecimal(StubServer.str(order.get("total_fee")));
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("userid", userid);
                record.put("rechargeamount", fee.toPlainString());
                record.put("rechargetime", order.get("time_end"));
                record.put("rechargestatus", "1");
                record.put("ordernumber", order.get("ordernumber"));
                s.insert("rechargerecord", record);
                Map<String, Object> wallet = null;
                for (Map<String, Object> w : s.table("jmetaarrears")) if (userid.equals(StubServer.str(w.get("userid")))) wallet = w;
                if (wallet == null) {
                    wallet = new LinkedHashMap<>(Map.of("userid", userid, "amount", "0", "arrears", "0"));
                    s.insert("jmetaarrears", wallet);
                }
                wallet.put("amount", new BigDecimal(StubServer.str(wallet.get("amount"))).add(fee).stripTrailingZeros().toPlainString());
            }
        }
    }

    /** Each wallet's arrears: what its user's unpaid bills (orderstatus 0) come to. */
    private static void arrears(StubServer s) {
        synchronized (s) {
            for (Map<String, Object> wallet : s.table("jmetaarrears")) {
                BigDecimal owed = BigDecimal.ZERO;
                for (Map<String, Object> bill : s.select("jmetaparkingbill", Map.of("userid", StubServer.str(wallet.get("userid")), "orderstatus", "0")))
                    owed = owed.add(new BigDecimal(paid(bill)));
                wallet.put("arrears", owed.stripTrailingZeros().toPlainString());
            }
        }
    }

    /** The amount paid for a bill: its total less its coupon. */
    private static String paid(Map<String, Object> bill) {
        String cou = StubServer.str(bill.get("couamount"));
        return new BigDecimal(StubServer.str(bill.get("totalparking"))).subtract(new BigDecimal(cou.isEmpty() ? "0" : cou))
                .max(BigDecimal.ZERO).stripTrailingZeros().toPlainString();
    }
}
