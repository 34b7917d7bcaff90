/*
 * Part of the stand-in for the app's own HTTP server (see StubServer): cities, districts,
 * property types, blocks (lists, search, details, layouts), pictures, notices, shops and their
 * agents, service phones.
 */
package com.renvora.stubserver;

import static com.renvora.stubserver.StubServer.route;
import static com.renvora.stubserver.StubServer.store;
import static com.renvora.stubserver.Store.num;
import static com.renvora.stubserver.Store.obj;
import static com.renvora.stubserver.Store.str;

import com.renvora.stubserver.StubServer.Reply;
import com.renvora.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class HouseApi {

    private HouseApi() {
    }

    static void register() {
        // ---- ServerApis (the body is what the model reads, see Reply.ok)
        route(r -> Reply.ok(map(store.t("cities"), c -> obj("cityId", c.get("cityId"), "cityName", c.get("cityName")))), "/BMApi/GetCityList");
        route(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(obj("disId", 0, "disName", "全部"));
            out.addAll(map(districts(city(r)), d -> obj("disId", d.get("disId"), "disName", d.get("disName"))));
            return Reply.ok(out);
        }, "/BMApi/GetDistrictList");
        route(r -> {
            Set<String> kinds = new LinkedHashSet<>();
            kinds.add("全部");
            for (Map<String, Object> b : blocks(city(r), 0, "", "", false)) kinds.add(str(b.get("property")));
            return Reply.ok(map(new ArrayList<>(kinds), k -> obj("property", k)));
        }, "/BMApi/GetPropertyList");
        route(r -> Reply.okPage(map(blocks(city(r), r.n("disId"), r.s("property"), r.s("blockName", "blockname"), false), HouseApi::houseModel), r),
                "/BMApi/GetBlockList");
        route(r -> Reply.ok(map(blocks(city(r), 0, "", r.s("blockname", "blockName"), false),
                b -> obj("blockId", b.get("blockId"), "blockName", b.get("blockName"), "districtName", districtName(b), "address", b.get("address")))),
                "/BMApi/GetBlockNameList");
        route(r -> Reply.ok(map(blocks(city(r), 0, "", "", true), HouseApi::houseModel)), "/BMApi/GetRecommendBlockList");
        route(r -> {
            Map<String, Object> b = store.get("blocks", "blockId", r.s("blockId"));
            return b == null ? Reply.err("楼盘不存在") : Reply.ok(blockDetail(b));
        }, "/BMApi/GetBlockInfo");
        route(r -> Reply.ok(map(pictures(r.s("type"), city(r)), i -> obj("imgPath", i.get("img"), "blockId", str(i.get("blockId")), "url", i.get("url")))),
                "/BMApi/GetImageList");
        route(r -> Reply.okPage(map(notices(city(r)), HouseApi::afficheModel), r), "/BMApi/GetAdList");
        route(r -> Reply.ok(items(Store.page(map(notices(city(r)), HouseApi::afficheBean), r.pageIndex(), r.pageSize()))), "/BMApi/GetAfficheList");
        route(r -> Reply.ok(companies(city(r), s -> obj("ushopid", str(s.get("shopId")), "ushopname", s.get("shopName")), "compid", "compname", "shops")),
                "/BMApi/GetShopList");
        route(r -> Reply.ok(shopAgents(AccountApi.agent(r), city(r))), "/BMApi/GetUserList");
        route(r -> Reply.ok(obj("servicePhone", servicePhone(city(r)))), "/BMApi/GetServicePhoneInfo");

        // ---- older screens (/BMNative)
        route(r -> Reply.json(items(map(store.t("cities"), c -> obj("cityId", c.get("cityId"), "cityName", c.get("cityName"))))), "/BMNative/GetIsOpenCity");
        route(r -> Reply.json(items(map(districts(city(r)), d -> obj("disId", d.get("disId"), "disName", d.get("disName"))))),
                "/BMNative/GetDistrictByCityId");
        route(r -> Reply.json(items(Store.page(map(blocks(city(r), r.n("disId"), "", r.s("blockname"), false), HouseApi::housesBean), r.pageIndex(), r.pageSize()))),
                "/BMNative/GetBlockListCanSearch", "/BMNative/GetBlockList");
        route(r -> Reply.json(items(map(blocks(city(r), 0, "", "", true), HouseApi::housesBean))), "/BMNative/GetzaishouBlock");
        route(r -> Reply.json(obj("result", blocks(city(r), 0, "", "", false).size())), "/BMNative/GetBlockListCount");
        route(r -> {
            List<Map<String, Object>> start = pictures("0", city(r));
            if (start.isEmpty()) return Reply.json(obj("imgPath", "", "imgTime", ""));
            return Reply.json(obj("imgPath", start.get(0).get("img"), "imgTime", str(start.get(0).get("time"))));
        }, "/BMNative/GetStartImage");
        route(r -> {
            Map<String, Object> b = store.get("blocks", "blockId", r.s("blockId"));
            return b == null ? Reply.status(404, "no block") : Reply.json(houseInfo(b));
        }, "/BMNative/GetBlockDetailsBy0520", "/BMNative/GetBlockDetailsByIdFinal");
        route(r -> {
            Map<String, Object> b = store.get("blocks", "blockId", r.s("blockId"));
            return Reply.json(b == null ? new ArrayList<>() : map(list(b, "layouts"), l -> obj("layoutId", l.get("layoutId"), "remark", str(l.get("desc")))));
        }, "/BMNative/GetLayoutDetialByBlockId");
        route(r -> Reply.json(items(Store.page(map(notices(city(r)), HouseApi::afficheBean), r.pageIndex(), r.pageSize()))),
                "/BMNative/GetBlockAdByCityId", "/BMNative/GetBlockAD");
        route(r -> {
            Map<String, Object> f = store.get("affiches", "afficheId", r.s("adId"));
            return f == null ? Reply.status(404, "no notice") : Reply.json(afficheBean(f));
        }, "/BMNative/GetBlockAdDetail");
        route(r -> Reply.json(items(companies(city(r), s -> obj("ushopid", s.get("shopId"), "ushopname", s.get("shopName"), "ucompanyname", s.get("compName")),
                "compid", "compname", "shops"))), "/BMNative/SelectCompShopByCityId", "/BMNative/SelectCompShop");
        route(r -> {
            Map<String, Object> s = store.get("shops", "shopId", r.s("shopid"));
            return Reply.json(obj("shopAddress", s == null ? "" : s.get("address")));
        }, "/BMNative/SelectShopInfoById");
        route(r -> Reply.json(items(shopAgents(store.get("agents", "userId", r.s("memId")), city(r)))),
                "/BMNative/SelectBMUserByShopByCityId", "/BMNative/SelectBMUserByShop");
    }

    // ---- lookups

    /** The city a request names: cityId, or cityname holding an id or a name such as 南京市. */
    static long city(Req r) {
        for (String v : new String[] {r.s("cityId"), r.s("cityname")}) {
            if (v.isEmpty()) continue;
            for (Map<String, Object> c : store.t("cities")) {
                if (v.equals(str(c.get("cityId"))) || v.startsWith(str(c.get("cityName")))) return num(c.get("cityId"));
            }
            return -1;
        }
        return -1;
    }

    static List<Map<String, Object>> districts(long city) {
        return store.where("districts", d -> num(d.get("cityId")) == city);
    }

    /** The blocks of a city, narrowed by district (0: all), kind (""/全部: all), name part and sale. */
    static List<Map<String, Object>> blocks(long city, long disId, String property, String key, boolean onSaleOnly) {
        return store.where("blocks", b -> num(b.get("cityId")) == city && (disId == 0 || num(b.get("disId")) == disId)
                && (property.isEmpty() || property.equals("全部") || property.equals(b.get("property")))
                && (key.isEmpty() || str(b.get("blockName")).contains(key) || str(b.get("address")).contains(key))
                && (!onSaleOnly || Boolean.TRUE.equals(b.get("onSale"))));
    }

    static String blockName(Object blockId) {
        Map<String, Object> b = store.get("blocks", "blockId", blockId);
        return b == null ? "" : str(b.get("blockName"));
    }

    static String districtName(Map<String, Object> b) {
        Map<String, Object> d = store.get("districts", "disId", b.get("disId"));
        return d == null ? "" : str(d.get("disName"));
    }

    /** Pictures of a type ("0" start, "1" carousel) for the city, or for every city (cityId 0). */
    private static List<Map<String, Object>> pictures(String type, long city) {
        return store.where("images", i -> str(i.get("type")).equals(type.isEmpty() ? "0" : type)
                && (num(i.get("cityId")) == 0 || num(i.get("cityId")) == city));
    }

    private static List<Map<String, Object>> notices(long city) {
        List<Map<String, Object>> out = store.where("affiches", f -> num(f.get("cityId")) == city);
        Store.newestFirst(out, "time");
        return out;
    }

    private static String servicePhone(long city) {
        Object phone = ((Map<?, ?>) store.conf("servicePhones")).get(String.valueOf(city));
        return phone == null ? "" : phone.toString();
    }

    /** The shops of a city grouped by company, each shop drawn by shopView. */
    private static List<Map<String, Object>> companies(long city, Function<Map<String, Object>, Map<String, Object>> shopView,
            String idKey, String nameKey, String shopsKey) {
        Map<Object, Map<String, Object>> byComp = new LinkedHashMap<>();
        for (Map<String, Object> s : store.where("shops", s -> num(s.get("cityId")) == city)) {
            Map<String, Object> c = byComp.computeIfAbsent(s.get("compId"), k -> obj(idKey, s.get("compId"), nameKey, s.get("compName"), shopsKey, new ArrayList<>()));
            list(c, shopsKey).add(shopView.apply(s));
        }
        return new ArrayList<>(byComp.values());
    }

    /** The agent's own shop with its agents; an area manager (区域经理) sees every shop of the company in the city. */
    private static List<Map<String, Object>> shopAgents(Map<String, Object> agent, long city) {
        if (agent == null) return new ArrayList<>();
        Map<String, Object> own = AccountApi.shopOf(agent);
        boolean manager = "区域经理".equals(agent.get("role"));
        List<Map<String, Object>> shops = store.where("shops", s -> manager
                ? num(s.get("compId")) == num(own.get("compId")) && (city < 0 || num(s.get("cityId")) == city)
                : num(s.get("shopId")) == num(own.get("shopId")));
        return map(shops, s -> obj("csStoreId", s.get("shopId"), "csStoreName", s.get("shopName"), "csCompanyName", s.get("compName"),
                "csAgents", map(store.where("agents", a -> num(a.get("shopId")) == num(s.get("shopId"))),
                        a -> obj("csAgentid", a.get("userId"), "csAgentName", a.get("name"), "csAgentPhone", a.get("phone")))));
    }

    // ---- views

    private static Map<String, Object> houseModel(Map<String, Object> b) {
        return obj("blockId", b.get("blockId"), "blockName", b.get("blockName"), "districtName", districtName(b),
                "avgPrice", b.get("avgPrice") + "元/㎡", "address", b.get("address"), "blobkImg", b.get("img"), "blockEndTime", b.get("endTime"),
                "commission", str(b.get("commission")), "commissionCount", String.valueOf(list(b, "rules").size()), "property", b.get("property"));
    }

    private static Map<String, Object> housesBean(Map<String, Object> b) {
        return obj("blockId", b.get("blockId"), "blockName", b.get("blockName"), "blickDistName", districtName(b),
                "blockAvprice", b.get("avgPrice") + "元/㎡", "blobkImg", b.get("img"), "blockPro", str(b.get("commission")),
                "blockEndTime", b.get("endTime"), "recmdId", 0);
    }

    private static Map<String, Object> blockDetail(Map<String, Object> b) {
        List<String> all = new ArrayList<>();
        for (Map<String, Object> p : list(b, "photos")) for (Object u : list(p, "value")) all.add(str(u));
        if (all.isEmpty()) all.add(str(b.get("img")));
        Map<String, Object> base = obj();
        for (String k : new String[] {"openingTime", "roomTime", "developer", "devBrand", "propertyCom", "buildArea", "totalHouse",
                "plotRatio", "greenRate", "parkRate", "propertyFee", "buildType", "fit", "propertyYear"}) {
            base.put(k, str(b.get("baseInfo") instanceof Map ? ((Map<?, ?>) b.get("baseInfo")).get(k) : null));
        }
        return obj("rowId", b.get("blockId"), "blockName", b.get("blockName"), "avgPrice", b.get("avgPrice") + "元/㎡", "address", b.get("address"),
                "hotImg", b.get("img"), "imgs", map(list(b, "photos"), p -> obj("name", p.get("name"), "value", p.get("value"))),
                "shufflingImgs", all, "longitude", str(b.get("longitude")), "latitude", str(b.get("latitude")),
                "takeLookIncentive", str(b.get("takeLookIncentive")), "ruleInfo", str(b.get("ruleInfo")), "demand", str(b.get("demand")),
                "housing", str(b.get("housing")), "activeInfo", str(b.get("activeInfo")), "salesPoint", String.join("\n", strings(b, "sellingPoints")),
                "contact1", str(b.get("contact1")), "contact2", str(b.get("contact2")), "baseInfo", base,
                "shareInfo", share(b),
                "commissions", map(list(b, "rules"), c -> obj("keyTitle", c.get("keyTitle"), "val", str(c.get("val")), "unit", c.get("unit"), "desc", c.get("desc"))),
                "layouts", map(list(b, "layouts"), l -> obj("title", l.get("title"), "area", l.get("area"), "desc", l.get("desc"), "url", l.get("img"))));
    }

    private static Map<String, Object> share(Map<String, Object> b) {
        String text = b.get("blockName") + "，均价" + b.get("avgPrice") + "元/㎡，" + b.get("address");
        return obj("smsContent", text, "weTitle", b.get("blockName"), "weContent", text,
                "shareUrl", store.conf("imgBase").toString().replace("/img/", "/BMNative/GetBlockDetailsBy0520?blockId=") + b.get("blockId"));
    }

    private static Map<String, Object> houseInfo(Map<String, Object> b) {
        Map<String, Object> s = share(b);
        List<Map<String, Object>> rules = list(b, "rules");
        Map<String, Object> first = rules.isEmpty() ? obj() : rules.get(0);
        return obj("houseId", b.get("blockId"), "houseName", b.get("blockName"), "houseAreaName", districtName(b), "houseDistName", districtName(b),
                "houseAvgPrice", b.get("avgPrice") + "元/㎡", "houseAddress", b.get("address"),
                "houseStatus", Boolean.TRUE.equals(b.get("onSale")) ? "在售" : "售罄", "houseImg", b.get("img"),
                "Latitude", str(b.get("latitude")), "Longitude", str(b.get("longitude")),
                "ruleInfo", obj("award", str(b.get("takeLookIncentive")), "money", str(b.get("commission")), "desc", str(first.get("desc"))),
                "activeInfo", obj("activeinfos", b.get("activeInfo") == null ? new ArrayList<>() : List.of(str(b.get("activeInfo")))),
                "salesInfo", obj("salesinfos", strings(b, "sellingPoints")),
                "houseLayouts", map(list(b, "layouts"), l -> obj("layoutId", l.get("layoutId"), "layoutName", l.get("title"),
                        "layoutRoomName", str(l.get("room")), "layoutArea", str(l.get("area")), "layoutImg", l.get("img"), "layoutDesc", str(l.get("desc")))),
                "SharePageUrl", s.get("shareUrl"), "wxTemplate", obj("title", s.get("weTitle"), "content", s.get("weContent")), "dxTemplate", s.get("smsContent"));
    }

    private static Map<String, Object> afficheModel(Map<String, Object> f) {
        return obj("afficheId", str(f.get("afficheId")), "afficheTitle", f.get("title"), "afficheTime", f.get("time"), "afficheContent", f.get("content"),
                "blockId", f.get("blockId"), "blockName", num(f.get("blockId")) == 0 ? null : blockName(f.get("blockId")),
                "afficheImgs", map(strings(f, "imgs"), u -> obj("smallUrl", u, "bigUrl", u)));
    }

    private static Map<String, Object> afficheBean(Map<String, Object> f) {
        List<String> imgs = strings(f, "imgs");
        return obj("afficheId", f.get("afficheId"), "afficheTitle", f.get("title"), "afficheContent", f.get("content"),
                "afficheTime", f.get("time"), "afficheImg", imgs.isEmpty() ? "" : imgs.get(0));
    }

    // ---- small helpers

    static Map<String, Object> items(List<?> items) {
        return obj("items", items);
    }

    static <T> List<Map<String, Object>> map(List<T> in, Function<T, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            row.put(key, v);
        }
        return (List<Map<String, Object>>) v;
    }

    static List<String> strings(Map<String, Object> row, String key) {
        List<String> out = new ArrayList<>();
        if (row.get(key) instanceof List) for (Object o : (List<?>) row.get(key)) out.add(str(o));
        return out;
    }
}
