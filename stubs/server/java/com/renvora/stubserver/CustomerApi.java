/*
 * Part of the stand-in for the app's own HTTP server (see StubServer): customers and their
 * recommendations, notifications (type 1: news about the agent's customers, type 2: house news of
 * a city) and the agents' ranking, worked out from the recommendations.
 */
package com.renvora.stubserver;

import static com.renvora.stubserver.HouseApi.items;
import static com.renvora.stubserver.HouseApi.map;
import static com.renvora.stubserver.StubServer.route;
import static com.renvora.stubserver.StubServer.store;
import static com.renvora.stubserver.Store.num;
import static com.renvora.stubserver.Store.obj;
import static com.renvora.stubserver.Store.str;

import com.renvora.stubserver.StubServer.Reply;
import com.renvora.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomerApi {

    private static final List<String> VISITED = List.of("已到访", "已认购");

    private CustomerApi() {
    }

    static void register() {
        // ---- ServerApis (the body is what the model reads, see Reply.ok)
        route(r -> Reply.okPage(map(recommendations(r.s("userId"), cityOrAll(r), r.s("content"), r.s("blockId")), CustomerApi::advisedBlock), r),
                "/BMApi/GetCustomerList");
        route(r -> {
            Map<String, Object> c = store.get("customers", "cId", r.s("infoId"));
            return c == null ? Reply.err("客户不存在") : Reply.ok(obj("cName", c.get("cName"), "cPhone", c.get("cPhone"),
                    "recomInfos", map(recommendationsOf(c), CustomerApi::recomInfo)));
        }, "/BMApi/GetCustomerInfo");
        route(r -> {
            Object made = recommend(r);
            return made instanceof String ? Reply.err((String) made) : Reply.ok(made);
        }, "/BMApi/RecommendCustomerPost");
        route(r -> Reply.okPage(map(visible(num(r.s("userId")), HouseApi.city(r), 0), CustomerApi::messageModel), r), "/BMApi/GetNotificationList");
        route(r -> {
            markRead(num(r.s("userId")), HouseApi.city(r), 0, null);
            return Reply.ok(obj());
        }, "/BMApi/ReadNotificationPost");
        route(r -> Reply.ok(obj("userCustNewsNum", unread(num(r.s("userId")), HouseApi.city(r), 1),
                "userAdNewsNum", unread(num(r.s("userId")), HouseApi.city(r), 2))), "/BMApi/GetNewInfo");
        route(r -> {
            List<Map<String, Object>> rank = rank(r.s("type"), HouseApi.city(r));
            Map<String, Object> me = obj();
            for (Map<String, Object> row : rank) if (r.s("userId").equals(str(row.remove("userId")))) me = row;
            return Reply.ok(obj("myself", me, "list", rank));
        }, "/BMApi/GetRankList");

        // ---- older screens (/BMNative)
        route(r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : store.where("customers", c -> str(c.get("userId")).equals(r.s("memId")))) {
                Map<String, Object> bean = customerBean(c, cityOrAll(r));
                String key = r.s("content");
                if (bean != null && (key.isEmpty() || (c.get("cName") + " " + c.get("cPhone") + " " + bean.get("cBlockname")).contains(key))) all.add(bean);
            }
            return Reply.json(items(Store.page(all, r.pageIndex(), r.pageSize())));
        }, "/BMNative/GetUserRecmdList_0520");
        route(r -> {
            Map<String, Object> c = store.get("customers", "cId", r.s("id"));
            return c == null ? Reply.status(404, "no customer") : Reply.json(customerBean(c, null));
        }, "/BMNative/GetUserRecmdDetial");
        route(r -> {
            Object made = recommend(r);
            return Reply.json(obj("result", made instanceof String ? made : "推荐成功"));
        }, "/BMNative/tuijianBlockPost");
        route(r -> Reply.json(items(Store.page(map(visible(num(r.s("userId")), HouseApi.city(r), r.n("type")), CustomerApi::warnBean), r.pageIndex(), r.pageSize()))),
                "/BMNative/GetAllNotification");
        route(r -> {
            markRead(num(r.s("userId")), HouseApi.city(r), r.n("type"), null);
            return Reply.text("true");
        }, "/BMNative/MakeReadNotification");
        route(r -> {
            Map<String, Object> n = store.get("notifications", "warnId", r.s("newsId"));
            if (n == null) return Reply.json(obj("result", ""));
            markRead(num(r.s("userId")), -1, 0, n);
            return Reply.json(obj("result", "ok"));
        }, "/BMNative/InsertNotificationByKu", "/BMNative/InsertNotification");
        route(r -> Reply.json(items(map(rank(r.s("type"), HouseApi.city(r)),
                row -> obj("name", row.get("name"), "tjcount", row.get("tjcount"), "companyname", row.get("companyname"), "uphoto", row.get("uphoto"))))),
                "/BMNative/GetRankList");
    }

    // ---- recommendations

    /** The city to filter by, or 0 when the request names none. */
    private static long cityOrAll(Req r) {
        return r.s("cityId", "cityname").isEmpty() ? 0 : HouseApi.city(r);
    }

    private static boolean inCity(Map<String, Object> rec, long city) {
        Map<String, Object> b = store.get("blocks", "blockId", rec.get("blockId"));
        return city == 0 || b != null && num(b.get("cityId")) == city;
    }

    /** An agent's recommendations, newest first, by city, key word (name, phone, block) and block. */
    private static List<Map<String, Object>> recommendations(String userId, long city, String key, String blockId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : store.t("recommendations")) {
            Map<String, Object> c = store.get("customers", "cId", rec.get("cId"));
            if (c == null || !str(c.get("userId")).equals(userId) || !inCity(rec, city)) continue;
            if (!blockId.isEmpty() && !blockId.equals("0") && !blockId.equals(str(rec.get("blockId")))) continue;
            if (!key.isEmpty() && !(c.get("cName") + " " + c.get("cPhone") + " " + HouseApi.blockName(rec.get("blockId"))).contains(key)) continue;
            out.add(rec);
        }
        Store.newestFirst(out, "createTime");
        return out;
    }

    private static List<Map<String, Object>> recommendationsOf(Map<String, Object> c) {
        List<Map<String, Object>> out = store.where("recommendations", rec -> num(rec.get("cId")) == num(c.get("cId")));
        Store.newestFirst(out, "createTime");
        return out;
    }

    /** Records a recommendation (and the customer if new); the new ids, or the refusal text. */
    private static Object recommend(Req r) {
        Map<String, Object> agent = AccountApi.agent(r);
        Map<String, Object> block = store.get("blocks", "blockId", r.s("blockId"));
        String name = r.s("cusName");
        String mobile = r.s("cusMobile");
        if (agent == null) return "用户不存在";
        if (name.isEmpty()) return "请输入客户姓名";
        if (!AccountApi.isMobile(mobile)) return "请输入正确的客户手机号";
        if (block == null) return "请选择意向楼盘";
        if (!Boolean.TRUE.equals(block.get("onSale"))) return "该楼盘已停售";
        for (Map<String, Object> rec : store.where("recommendations", x -> num(x.get("blockId")) == num(block.get("blockId")))) {
            Map<String, Object> c = store.get("customers", "cId", rec.get("cId"));
            if (c != null && mobile.equals(c.get("cPhone")) && !"无效推荐".equals(rec.get("status"))) return "该客户已被报备";
        }
        Map<String, Object> customer = null;
        for (Map<String, Object> c : store.t("customers")) {
            if (mobile.equals(c.get("cPhone")) && str(c.get("userId")).equals(str(agent.get("userId")))) customer = c;
        }
        if (customer == null) customer = store.insert("customers", "cId", obj("userId", agent.get("userId"), "cName", name, "cPhone", mobile));
        Map<String, Object> rec = store.insert("recommendations", "recomId", obj("cId", customer.get("cId"), "blockId", block.get("blockId"),
                "createTime", Store.now(), "status", "已报备", "statusNote", "等待到访", "arrivalDate", r.s("nextTime"), "fromStatus", "通过", "note", r.s("note")));
        store.insert("notifications", "warnId", obj("cityId", 0, "userId", agent.get("userId"), "type", 1, "toId", customer.get("cId"),
                "content", "您已向" + block.get("blockName") + "推荐客户" + name, "time", Store.now(), "readBy", new ArrayList<>()));
        return obj("cId", customer.get("cId"), "recomId", rec.get("recomId"));
    }

    private static Map<String, Object> advisedBlock(Map<String, Object> rec) {
        Map<String, Object> c = store.get("customers", "cId", rec.get("cId"));
        return obj("cId", c.get("cId"), "cName", c.get("cName"), "cPhone", c.get("cPhone"), "cBlockId", str(rec.get("blockId")),
                "cBlockname", HouseApi.blockName(rec.get("blockId")), "cCreateTime", rec.get("createTime"),
                "cStatus", rec.get("status"), "cStatusNote", rec.get("statusNote"), "recomId", rec.get("recomId"));
    }

    private static Map<String, Object> recomInfo(Map<String, Object> rec) {
        Map<String, Object> b = store.get("blocks", "blockId", rec.get("blockId"));
        return obj("recomId", str(rec.get("recomId")), "blockId", str(rec.get("blockId")), "blockName", HouseApi.blockName(rec.get("blockId")),
                "avgPrice", b == null ? "" : b.get("avgPrice") + "元/㎡", "recomStatus", rec.get("status"), "recomFromStatus", rec.get("fromStatus"),
                "recomNote", str(rec.get("note")).isEmpty() ? rec.get("statusNote") : rec.get("note"), "recomArrivalDate", rec.get("arrivalDate"));
    }

    /** The older screens' CustomerBean; null when none of its recommendations is in the city. */
    private static Map<String, Object> customerBean(Map<String, Object> c, Long city) {
        List<Map<String, Object>> recs = recommendationsOf(c);
        if (city != null) recs.removeIf(rec -> !inCity(rec, city));
        if (recs.isEmpty() && city != null) return null;
        Map<String, Object> last = recs.isEmpty() ? obj() : recs.get(0);
        return obj("cId", c.get("cId"), "cName", c.get("cName"), "cPhone", c.get("cPhone"), "cBlockId", num(last.get("blockId")),
                "cBlockname", HouseApi.blockName(last.get("blockId")), "cCreateTime", str(last.get("createTime")),
                "cStatus", str(last.get("status")), "cStatusNote", str(last.get("statusNote")),
                "recominfos", map(recs, rec -> obj("recomId", rec.get("recomId"), "housesId", rec.get("blockId"),
                        "housesName", HouseApi.blockName(rec.get("blockId")), "recomDate", rec.get("createTime"), "recomStatus", rec.get("status"),
                        "recomArrivalDate", rec.get("arrivalDate"), "housesArea", houseArea(rec.get("blockId")), "recomFromStatus", rec.get("fromStatus"),
                        "recomNote", rec.get("note"), "recomNoteStatus", "1")));
    }

    private static String houseArea(Object blockId) {
        Map<String, Object> b = store.get("blocks", "blockId", blockId);
        return b == null ? "" : HouseApi.districtName(b);
    }

    // ---- notifications

    /** What a user sees in a city: news about the user's customers and the city's house news; type 0 means both. */
    private static List<Map<String, Object>> visible(long userId, long city, long type) {
        List<Map<String, Object>> out = store.where("notifications", n -> (type == 0 || num(n.get("type")) == type)
                && (num(n.get("userId")) == userId || num(n.get("userId")) == 0 && (num(n.get("cityId")) == 0 || num(n.get("cityId")) == city)));
        Store.newestFirst(out, "time");
        out.replaceAll(n -> {
            Map<String, Object> view = new LinkedHashMap<>(n);
            view.put("read", HouseApi.strings(n, "readBy").contains(String.valueOf(userId)));
            return view;
        });
        return out;
    }

    static int unread(long userId, long city, long type) {
        int count = 0;
        for (Map<String, Object> n : visible(userId, city, type)) if (!Boolean.TRUE.equals(n.get("read"))) count++;
        return count;
    }

    /** Marks one notification read for the user, or (one == null) all the user sees of a type. */
    @SuppressWarnings("unchecked")
    private static void markRead(long userId, long city, long type, Map<String, Object> one) {
        List<Map<String, Object>> targets = new ArrayList<>();
        if (one != null) targets.add(one);
        else for (Map<String, Object> v : visible(userId, city, type)) targets.add(store.get("notifications", "warnId", v.get("warnId")));
        for (Map<String, Object> n : targets) {
            List<Object> readBy = (List<Object>) (List<?>) HouseApi.list(n, "readBy");
            if (!HouseApi.strings(n, "readBy").contains(String.valueOf(userId))) readBy.add(userId);
        }
    }

    private static Map<String, Object> messageModel(Map<String, Object> n) {
        return obj("warnId", str(n.get("warnId")), "warnToId", num(n.get("toId")), "warnContent", n.get("content"),
                "warnTime", n.get("time"), "warnIsRead", n.get("read"), "warnType", n.get("type"));
    }

    private static Map<String, Object> warnBean(Map<String, Object> n) {
        return obj("warnId", n.get("warnId"), "warnToId", num(n.get("toId")), "warnType", n.get("type"), "warnContent", n.get("content"),
                "warnTime", n.get("time"), "warnIsRead", n.get("read"));
    }

    // ---- ranking

    /** Agents of the city's shops by count: type 0 recommendations, 1 visits, 2 deals; best first. */
    private static List<Map<String, Object>> rank(String type, long city) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : store.t("agents")) {
            Map<String, Object> shop = AccountApi.shopOf(a);
            if (num(shop.get("cityId")) != city) continue;
            int count = 0;
            for (Map<String, Object> c : store.where("customers", c -> num(c.get("userId")) == num(a.get("userId")))) {
                for (Map<String, Object> rec : recommendationsOf(c)) {
                    String status = str(rec.get("status"));
                    if (type.equals("2") ? status.equals("已认购") : type.equals("1") ? VISITED.contains(status) : !status.equals("无效推荐")) count++;
                }
            }
            rows.add(obj("userId", a.get("userId"), "name", a.get("name"), "tjcount", String.valueOf(count), "companyname", str(shop.get("compName")),
                    "shopname", str(shop.get("shopName")), "uphoto", a.get("photo")));
        }
        rows.sort(Comparator.comparing((Map<String, Object> m) -> -num(m.get("tjcount"))).thenComparing(m -> num(m.get("userId"))));
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("no", i + 1);
        return rows;
    }
}
