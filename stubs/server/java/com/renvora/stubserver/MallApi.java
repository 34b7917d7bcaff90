/*
 * Part of the stand-in for the app's own HTTP server (see StubServer): the points mall (goods,
 * exchange orders paid with the agent's points), delivery addresses, feedback and the rule pages.
 */
package com.renvora.stubserver;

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
import java.util.List;
import java.util.Map;

final class MallApi {

    private MallApi() {
    }

    static void register() {
        // ---- ServerApis and webapi.WebApi (see Reply.ok)
        route(r -> {
            Map<String, Object> index = mallInfo(r);
            index.put("goods", map(store.t("goods"), MallApi::goodsView));
            return Reply.ok(index);
        }, "/MallApi/GetIndexInfo", "/MallApi/GetHomeData");
        route(r -> Reply.okPage(map(goodsOf(r.s("type")), MallApi::goodsView), r), "/MallApi/GetGoodsList");
        route(r -> {
            Map<String, Object> m = mallInfo(r);
            m.put("goods", Store.page(map(goodsOf(r.s("type")), MallApi::goodsView), r.pageIndex(), r.pageSize()));
            return Reply.ok(m);
        }, "/MallApi/GetClassifyGoods");
        route(r -> {
            long points = MoneyApi.pointsOf(r.s("userId"));
            return Reply.okPage(map(store.where("goods", g -> num(g.get("point")) <= points && num(g.get("inventory")) > 0), MallApi::goodsView), r);
        }, "/MallApi/GetCanBuyGoodsList");
        route(r -> {
            Map<String, Object> g = store.get("goods", "goodId", r.s("goodsId"));
            return g == null ? Reply.errDesc("商品不存在") : Reply.ok(goodsView(g));
        }, "/MallApi/GetGoodsInfo");
        route(r -> {
            Object made = order(r);
            return made instanceof String ? Reply.err((String) made) : Reply.ok(made);
        }, "/MallApi/OrderPost");
        route(r -> {
            Object made = order(r);
            if (made instanceof String) return Reply.errDesc((String) made);
            cast(made).put("success", true);
            return Reply.ok(made);
        }, "/MallApi/ExchangePost");
        route(r -> Reply.okPage(map(orders(r.s("userId")), MallApi::orderView), r), "/MallApi/GetOrderList");
        route(r -> {
            Map<String, Object> o = store.get("orders", "orderId", r.s("orderId"));
            if (o == null || !List.of("待收货", "已发货").contains(o.get("status"))) return Reply.err("该订单不能确认收货");
            o.put("status", "已完成");
            return Reply.ok(obj("orderId", o.get("orderId"), "orderStatus", o.get("status")));
        }, "/MallApi/ConfirmPost");
        route(r -> {
            Map<String, Object> o = store.get("orders", "orderId", r.s("orderId"));
            if (o == null || !"待发货".equals(o.get("status"))) return Reply.errDesc("订单已发货，不能修改");
            for (String k : new String[] {"name", "gender", "mobile", "address"}) if (!r.s(k).isEmpty()) o.put(k, r.s(k));
            return Reply.ok(obj("success", true, "msg", "修改成功"));
        }, "/MallApi/OrderAddressPost");

        route(r -> Reply.ok(map(addresses(r.s("userId")), MallApi::addressView)), "/BMApi/GetShippingAddressList");
        route(r -> {
            List<Map<String, Object>> all = addresses(r.s("userId"));
            return Reply.ok(all.isEmpty() ? obj() : addressView(all.get(0)));
        }, "/BMApi/GetShippingAddressInfo");
        route(r -> {
            Object saved = saveAddress(r);
            return saved instanceof String ? Reply.err((String) saved) : Reply.ok(obj("success", true, "address", addressView(cast(saved))));
        }, "/BMApi/ShippingAddressPost");
        route(r -> {
            List<String> ids = List.of(r.s("addressIds").split("[,\\s]+"));
            Map<String, Object> first = null;
            for (Map<String, Object> a : new ArrayList<>(store.t("addresses"))) {
                if (ids.contains(str(a.get("addressId")))) {
                    store.t("addresses").remove(a);
                    if (first == null) first = a;
                }
            }
            if (first == null) return Reply.err("请选择要删除的地址");
            List<Map<String, Object>> rest = addresses(str(first.get("userId")));
            if (!rest.isEmpty()) rest.get(0).put("isDefault", true);
            return Reply.ok(obj("success", true));
        }, "/BMApi/ShippingAddressDelete");

        route(r -> {
            List<Map<String, Object>> mine = store.where("complaints", c -> str(c.get("userId")).equals(r.s("userId")));
            Store.newestFirst(mine, "time");
            return Reply.okPage(map(mine, c -> obj("complainId", c.get("complainId"), "content", c.get("content"), "time", c.get("time"),
                    "reply", str(c.get("reply")))), r);
        }, "/BMApi/GetVipComplainList");
        route(r -> {
            if (r.s("content").isEmpty()) return Reply.err("请输入反馈内容");
            if (AccountApi.agent(r) == null) return Reply.err("用户不存在");
            return Reply.ok(store.insert("complaints", "complainId", obj("userId", num(r.s("userId")), "content", r.s("content"), "time", Store.now(), "reply", "")));
        }, "/BMApi/VipComplainPost");
        route(r -> {
            if (r.s("content").isEmpty()) return Reply.json(obj("result", "请输入反馈内容"));
            Map<String, Object> a = AccountApi.byPhone(r.s("mobile"));
            store.insert("complaints", "complainId", obj("userId", a == null ? 0 : a.get("userId"), "mobile", r.s("mobile"),
                    "content", r.s("content"), "time", Store.now(), "reply", ""));
            return Reply.json(obj("result", "提交成功，感谢您的反馈"));
        }, "/BMNative/VipComplainPost");

        // ---- pages shown in web views
        route(r -> Reply.html(page("积分规则", "<p>每日签到 +" + store.conf("signInPoint") + " 分</p><p>分享楼盘或应用 +"
                + store.conf("sharePoint") + " 分</p><p>积分可在积分商城兑换商品</p>")), "/BMNative/PointRule/Rule");
        route(r -> {
            StringBuilder sb = new StringBuilder("<p>兑换所需积分从账户中扣除，实物商品按收货地址寄送。</p><ul>");
            for (Map<String, Object> g : store.t("goods")) sb.append("<li>").append(g.get("name")).append("：").append(g.get("point")).append(" 分</li>");
            return Reply.html(page("兑换规则", sb + "</ul>"));
        }, "/Mall/Rule");
        route(r -> {
            Map<String, Object> a = AccountApi.agent(r);
            return Reply.html(page("积分抽奖", a == null ? "<p>请先登录</p>" : "<p>" + a.get("name") + "，您当前积分：" + a.get("point") + "</p>"
                    + "<p><a href=\"javascript:xfx.share()\">分享给好友</a></p>"));
        }, "/Mall/Sweepstakes", "/Mall/Index");
    }

    // ---- goods and orders

    private static List<Map<String, Object>> goodsOf(String category) {
        return store.where("goods", g -> category.isEmpty() || category.equals(g.get("category")));
    }

    /** The goods fields both versions read (goodId for the program, id for the older screens). */
    private static Map<String, Object> goodsView(Map<String, Object> g) {
        return obj("goodId", g.get("goodId"), "id", str(g.get("goodId")), "name", g.get("name"), "imgUrl", g.get("img"), "orgPrice", g.get("orgPrice"),
                "point", g.get("point"), "inventory", g.get("inventory"), "type", g.get("type"), "category", g.get("category"), "desc", g.get("desc"));
    }

    /** Points, time window (seconds; "0" means always open), server time and banners. */
    private static Map<String, Object> mallInfo(Req r) {
        Map<?, ?> mall = (Map<?, ?>) store.conf("mall");
        return obj("point", MoneyApi.pointsOf(r.s("userId")), "beginDT", str(mall.get("beginDT")), "endDT", str(mall.get("endDT")),
                "date", String.valueOf(System.currentTimeMillis() / 1000), "imgs", mall.get("imgs"));
    }

    /** Places an exchange order paid with points; the order, or the refusal text. */
    private static Object order(Req r) {
        Map<String, Object> agent = AccountApi.agent(r);
        Map<String, Object> g = store.get("goods", "goodId", r.s("goodsId"));
        long count = Math.max(1, r.n("goodsCount"));
        if (agent == null) return "用户不存在";
        if (g == null) return "商品不存在";
        Map<?, ?> mall = (Map<?, ?>) store.conf("mall");
        long nowSec = System.currentTimeMillis() / 1000;
        if (num(mall.get("beginDT")) > 0 && (nowSec < num(mall.get("beginDT")) || nowSec > num(mall.get("endDT")))) return "不在兑换时间内";
        if (num(g.get("inventory")) < count) return "库存不足";
        long cost = num(g.get("point")) * count;
        if (num(agent.get("point")) < cost) return "积分不足";
        boolean real = "实际物品".equals(g.get("type"));
        if (real && (r.s("name").isEmpty() || r.s("address").isEmpty() || r.s("mobile").isEmpty())) return "请填写收货地址";
        if (!real && !AccountApi.isMobile(r.s("mobile"))) return "请输入正确的手机号";
        g.put("inventory", num(g.get("inventory")) - count);
        MoneyApi.addPoints(agent, -cost, "兑换：" + g.get("name"));
        Map<String, Object> o = store.insert("orders", "orderId", obj("userId", agent.get("userId"), "goodId", g.get("goodId"), "count", count,
                "points", cost, "name", r.s("name"), "gender", r.s("gender"), "mobile", r.s("mobile"), "address", r.s("address"),
                "remark", r.s("remark"), "status", real ? "待发货" : "已完成", "time", Store.now()));
        return obj("orderId", o.get("orderId"), "point", agent.get("point"), "msg", "兑换成功");
    }

    private static List<Map<String, Object>> orders(String userId) {
        List<Map<String, Object>> out = store.where("orders", o -> str(o.get("userId")).equals(userId));
        Store.newestFirst(out, "time");
        return out;
    }

    private static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> g = store.get("goods", "goodId", o.get("goodId"));
        if (g == null) g = obj();
        return obj("orderId", o.get("orderId"), "orderStatus", o.get("status"), "orderType", "兑换", "orderTime", o.get("time"),
                "goodsId", o.get("goodId"), "goodsName", g.get("name"), "goodsImg", g.get("img"), "goodsType", g.get("type"),
                "goodsPoints", o.get("points"), "goodsCount", o.get("count"), "cusName", o.get("name"), "cusMobile", o.get("mobile"),
                "cusAddress", o.get("address"));
    }

    // ---- addresses

    /** A user's addresses, the default first. */
    private static List<Map<String, Object>> addresses(String userId) {
        List<Map<String, Object>> out = store.where("addresses", a -> str(a.get("userId")).equals(userId));
        out.sort(Comparator.comparing((Map<String, Object> a) -> !Boolean.TRUE.equals(a.get("isDefault"))));
        return out;
    }

    private static Map<String, Object> addressView(Map<String, Object> a) {
        return obj("addressId", str(a.get("addressId")), "name", a.get("name"), "gender", a.get("gender"), "mobile", a.get("mobile"),
                "address", a.get("address"), "isDefault", a.get("isDefault"), "addressIsSelect", false);
    }

    /** type 1 adds, 0 edits, 2 makes the address the default; the address, or the refusal text. */
    private static Object saveAddress(Req r) {
        String userId = r.s("userId");
        if (store.get("agents", "userId", userId) == null) return "用户不存在";
        Map<String, Object> a = store.get("addresses", "addressId", r.s("addressId"));
        if (a != null && !str(a.get("userId")).equals(userId)) return "地址不存在";
        if (r.s("type").equals("2")) {
            if (a == null) return "地址不存在";
            for (Map<String, Object> other : addresses(userId)) other.put("isDefault", other == a);
            return a;
        }
        if (r.s("name").isEmpty() || r.s("address").isEmpty()) return "请填写收货人和地址";
        if (!AccountApi.isMobile(r.s("mobile"))) return "请输入正确的手机号";
        if (a == null && r.s("type").equals("0")) return "地址不存在";
        if (a == null || r.s("type").equals("1")) {
            a = store.insert("addresses", "addressId", obj("userId", num(userId), "isDefault", addresses(userId).isEmpty()));
        }
        for (String k : new String[] {"name", "gender", "mobile", "address"}) a.put(k, r.s(k));
        return a;
    }

    // ---- pages

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
