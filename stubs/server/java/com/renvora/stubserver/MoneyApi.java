/*
 * Part of the stand-in for the app's own HTTP server (see StubServer): the agent's money and
 * points. Fees (kind 1 viewing fee, 2 commission, 3 deal bonus; status -1 open, 1 settled), point
 * records (positive: income, negative: spending), sign-in and share rewards.
 */
package com.renvora.stubserver;

import static com.renvora.stubserver.HouseApi.items;
import static com.renvora.stubserver.HouseApi.map;
import static com.renvora.stubserver.StubServer.route;
import static com.renvora.stubserver.StubServer.store;
import static com.renvora.stubserver.Store.dbl;
import static com.renvora.stubserver.Store.num;
import static com.renvora.stubserver.Store.obj;
import static com.renvora.stubserver.Store.str;

import com.renvora.stubserver.StubServer.Reply;
import com.renvora.stubserver.StubServer.Req;

import java.util.List;
import java.util.Map;

final class MoneyApi {

    private MoneyApi() {
    }

    static void register() {
        // ---- ServerApis (the body is what the model reads, see Reply.ok)
        route(r -> Reply.ok(totals(r.s("userId"), r.n("type"))), "/BMApi/GetCommissionInfo");
        route(r -> Reply.okPage(map(fees(r.s("userId"), r.n("type"), r.n("status")), MoneyApi::bonusEntity), r), "/BMApi/GetCommissionList");
        route(r -> {
            Map<String, Object> f = store.get("fees", "docId", r.s("docId"));
            if (f == null) return Reply.err("记录不存在");
            Map<String, Object> c = customerOf(f);
            return Reply.ok(obj("cName", c.get("cName"), "cPhone", c.get("cPhone"), "blockName", blockOf(f), "seeTime", f.get("seeTime"),
                    "cost", dbl(f.get("amount")), "endSettleTime", f.get("settleDate")));
        }, "/BMApi/GetWithSeeFeeInfo");
        route(r -> {
            String refusal = settle(store.get("fees", "docId", r.s("docId")));
            return refusal != null ? Reply.err(refusal) : Reply.ok(obj());
        }, "/BMApi/WithSeeFeeInfoPost");
        route(r -> {
            Map<String, Object> f = store.get("fees", "docId", r.s("docId"));
            return f == null ? Reply.errDesc("记录不存在") : Reply.ok(bonusDetail(f));
        }, "/BMApi/GetCommissionBonusInfo");
        route(r -> {
            List<Map<String, Object>> rows = points(r.s("userId"), r.s("type"));
            return Reply.ok(obj("point", pointsOf(r.s("userId")), "records", Store.page(map(rows, MoneyApi::pointRecord), r.pageIndex(), r.pageSize())));
        }, "/BMApi/GetPointRecordList");
        route(r -> {
            Object done = signInOrShare(r);
            return done instanceof String ? Reply.err((String) done) : Reply.ok(obj("point", str(((Map<?, ?>) done).get("point"))));
        }, "/BMApi/SignInOrSharePost");

        // ---- webapi.WebApi only (refusals in codeDesc)
        route(r -> Reply.okPage(map(points(r.s("userId"), r.s("type")), MoneyApi::pointRecord), r), "/BMApi/GetPointList");
        route(r -> {
            Map<String, Object> t = totals(r.s("userId"), r.n("kind"));
            List<Map<String, Object>> rows = Store.page(fees(r.s("userId"), r.n("kind"), r.n("status")), r.pageIndex(), r.pageSize());
            t.put("bonusList", map(rows, f -> {
                Map<String, Object> e = bonusEntity(f);
                e.put("id", e.remove("docId"));
                return e;
            }));
            return Reply.ok(t);
        }, "/BMApi/GetBonusList");

        // ---- older screens (/BMNative)
        route(r -> Reply.json(items(Store.page(map(fees(r.s("uid"), 1, r.n("statusId") == 1 ? 1 : -1), MoneyApi::commissionItem),
                r.pageIndex(), r.pageSize()))), "/BMNative/GetCmCost_Status");
        route(r -> {
            Map<String, Object> f = store.get("fees", "docId", r.s("docId"));
            String refusal = f != null && num(f.get("status")) == 1 ? "当前记录已领款,不可重置为已结算!" : settle(f);
            return Reply.json(obj("result", refusal != null ? refusal : "确认收款成功"));
        }, "/BMNative/SetCusIS_End_Settle");
        route(r -> {
            Map<String, Object> t = totals(r.s("uid"), 1); // the viewing fees its two lists show
            return Reply.json(obj("NotEndMoney", money(dbl(t.get("unSettle"))), "YesEndMoney", money(dbl(t.get("settled")))));
        }, "/BMNative/GetBmUserExpenses");
        route(r -> Reply.json(obj("result1", pointsOf(r.s("userid")))), "/BMNative/GetAllPoint");
        route(r -> {
            Object done = signInOrShare(r);
            if (done instanceof String) return Reply.json(obj("result", done));
            return Reply.json(obj("result", r.s("type").equals("0") ? "签到成功" : "分享成功"));
        }, "/BMNative/SignInOrShare");
    }

    // ---- fees

    /** A user's fees of a kind (0: all) and status (0: both), newest first. */
    private static List<Map<String, Object>> fees(String userId, long kind, long status) {
        List<Map<String, Object>> out = store.where("fees", f -> str(f.get("userId")).equals(userId) && (kind == 0 || num(f.get("kind")) == kind)
                && (status == 0 || num(f.get("status")) == status));
        Store.newestFirst(out, "seeTime");
        return out;
    }

    private static Map<String, Object> totals(String userId, long kind) {
        double open = 0;
        double settled = 0;
        for (Map<String, Object> f : fees(userId, kind, 0)) {
            if (num(f.get("status")) == 1) settled += dbl(f.get("amount"));
            else open += dbl(f.get("amount"));
        }
        return obj("unSettle", open, "settled", settled);
    }

    /** Moves an open fee to settled; the refusal text when it can't. */
    private static String settle(Map<String, Object> f) {
        if (f == null) return "记录不存在";
        if (num(f.get("status")) == 1) return "该费用已结算";
        f.put("status", 1);
        f.put("settleDate", Store.now());
        return null;
    }

    private static Map<String, Object> customerOf(Map<String, Object> f) {
        Map<String, Object> rec = store.get("recommendations", "recomId", f.get("recomId"));
        Map<String, Object> c = rec == null ? null : store.get("customers", "cId", rec.get("cId"));
        return c != null ? c : obj();
    }

    private static String blockOf(Map<String, Object> f) {
        Map<String, Object> rec = store.get("recommendations", "recomId", f.get("recomId"));
        return rec == null ? "" : HouseApi.blockName(rec.get("blockId"));
    }

    private static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    private static Map<String, Object> bonusEntity(Map<String, Object> f) {
        Map<String, Object> c = customerOf(f);
        return obj("docId", str(f.get("docId")), "name", c.get("cName"), "mobile", c.get("cPhone"), "blockName", blockOf(f),
                "bonus", money(dbl(f.get("amount"))), "settleDate", num(f.get("status")) == 1 ? f.get("settleDate") : f.get("seeTime"),
                "seeTime", f.get("seeTime"), "cost", money(dbl(f.get("amount"))));
    }

    private static Map<String, Object> bonusDetail(Map<String, Object> f) {
        Map<String, Object> agent = store.get("agents", "userId", f.get("userId"));
        Map<String, Object> e = bonusEntity(f);
        e.put("userName", agent == null ? "" : agent.get("name"));
        e.put("shopName", str(AccountApi.shopOf(agent).get("shopName")));
        e.put("roomNum", str(f.get("roomNum")));
        return e;
    }

    private static Map<String, Object> commissionItem(Map<String, Object> f) {
        Map<String, Object> c = customerOf(f);
        return obj("docId", f.get("docId"), "cname", c.get("cName"), "cphone", c.get("cPhone"), "blockName", blockOf(f),
                "seeTime", f.get("seeTime"), "cost", money(dbl(f.get("amount"))), "endSettleTime", str(f.get("settleDate")), "time", f.get("seeTime"));
    }

    // ---- points

    static long pointsOf(String userId) {
        Map<String, Object> a = store.get("agents", "userId", userId);
        return a == null ? 0 : num(a.get("point"));
    }

    /** A user's point records, newest first; type "1" income, "-1" (or any other) spending, "" all. */
    private static List<Map<String, Object>> points(String userId, String type) {
        List<Map<String, Object>> out = store.where("points", p -> str(p.get("userId")).equals(userId)
                && (type.isEmpty() || (type.equals("1") == (num(p.get("point")) > 0))));
        Store.newestFirst(out, "time");
        return out;
    }

    private static Map<String, Object> pointRecord(Map<String, Object> p) {
        String time = str(p.get("time"));
        long point = num(p.get("point"));
        return obj("recordId", p.get("recordId"), "date", time.substring(0, Math.min(10, time.length())),
                "time", time.length() > 11 ? time.substring(11) : "", "point", (point > 0 ? "+" : "") + point, "type", p.get("source"),
                "content", p.get("source"), "createTime", time);
    }

    /** Adds points to (or, negative, takes them from) an agent and records why. */
    static void addPoints(Map<String, Object> agent, long points, String source) {
        agent.put("point", num(agent.get("point")) + points);
        store.insert("points", "recordId", obj("userId", agent.get("userId"), "point", points, "source", source, "time", Store.now()));
    }

    /** type 0 daily sign-in, 1 share of a block, 2 share of the app; the agent, or the refusal text. */
    private static Object signInOrShare(Req r) {
        Map<String, Object> a = AccountApi.agent(r);
        if (a == null) return "用户不存在";
        if (r.s("type").equals("0")) {
            if (AccountApi.signedToday(a)) return "您今天已经签过到了";
            a.put("lastSignIn", Store.today());
            addPoints(a, num(store.conf("signInPoint")), "签到");
        } else {
            String what = r.s("blockName").isEmpty() ? (r.s("type").equals("1") ? "楼盘" : "应用") : r.s("blockName");
            addPoints(a, num(store.conf("sharePoint")), "分享" + what);
        }
        return a;
    }
}
