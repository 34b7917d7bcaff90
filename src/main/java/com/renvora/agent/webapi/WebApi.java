/*
 * Builds the URL and form parameters for each call and hands them to the inherited getObject or
 * postObject, which return a StdModel; their exceptions pass straight to the caller. Mall calls go
 * under /MallApi/ and account calls (addresses, points, bonuses, notices) go under /BMApi/, both
 * on ServerApis.BASE_URL. params() puts the current user id first in every list, and userId()
 * reads it afresh on each call, so a sign-in or sign-out takes effect at once. One instance is
 * shared through getInstance.
 */
package com.renvora.agent.webapi;

import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.bean.AddressModel;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.model.UserModel;
import com.caldador.core.http.KeyValuePair;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.http.HttpAdapter;
import com.caldador.core.view.safty.NetWorkException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Requests of the older screens (points mall, addresses, points, bonuses), sent to the same server
 * as {@link ServerApis} through the core HttpAdapter. The user is the one saved at login
 * (UserSpManager), or else the program's signed-in user model; every request carries its id.
 */
public class WebApi extends HttpAdapter<StdModel> {

    /**
     * volatile is needed so the double-checked locking in getInstance never lets a thread see a
     * partly built instance.
     */
    private static volatile WebApi instance;

    public static WebApi getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each making one.
        if (null == instance) {
            synchronized (WebApi.class) {
                if (null == instance)
                    instance = new WebApi();
            }
        }
        return instance;
    }

    /**
     * For example, geneUrl("GetPointList") gives BASE_URL + "/BMApi/GetPointList"; geneMallUrl
     * does the same under /MallApi/.
     */
    private String geneUrl(String method) {
        return ServerApis.BASE_URL + "/BMApi/" + method;
    }

    private String geneMallUrl(String method) {
        return ServerApis.BASE_URL + "/MallApi/" + method;
    }

    /** The signed-in user's id, "" when nobody is signed in. */
    private String userId() {
        XFXApplication app = XFXApplication.getInstance();
        int saved = UserSpManager.getInstance(app).getUserId();
        // A saved id of 0 means no login was stored, so the application's user model is asked
        // instead.
        if (saved != 0) {
            return String.valueOf(saved);
        }
        UserModel user = app.getUserModel();
        return user == null || user.getUserId() == null ? "" : user.getUserId();
    }

    /** userId first, then the given names and values in turn. */
    private List<KeyValuePair> params(String... namesAndValues) {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId()));
        // Arguments are read as name/value pairs; the i + 1 bound drops a trailing name without a
        // value, so ("type", "2", "x") adds only type=2.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.add(new KeyValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

    //积分商城首页：积分、商品、轮播图
    public StdModel getHomeData() throws ReflectException, JSONException, IOException, NetWorkException {
        // Called with no names, params() sends the user id alone.
        return getObject(geneMallUrl("GetHomeData"), params(), new StdModel());
    }

    //分类商品列表
    public StdModel getGoodList(String type, int pageIndex) throws ReflectException, JSONException,
            IOException, NetWorkException {
        return getObject(geneMallUrl("GetClassifyGoods"), params("type", type, "pageIndex", String.valueOf(pageIndex)), new StdModel());
    }

    //积分够兑换的商品
    public StdModel getGoodsListForICan(int pageIndex) throws ReflectException, JSONException,
            IOException, NetWorkException {
        // Uses the same objType value as postExchange and getOrderList.
        return getObject(geneMallUrl("GetCanBuyGoodsList"), params("objType", "1", "pageIndex", String.valueOf(pageIndex)), new StdModel());
    }

    public StdModel getGoodDetail(String goodsId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        return getObject(geneMallUrl("GetGoodsInfo"), params("goodsId", goodsId), new StdModel());
    }

    //兑换商品，积分从账户扣除
    public StdModel postExchange(String goodsCount, AddressModel address, String goodsId) throws ReflectException,
            JSONException, IOException, NetWorkException {
        // A null address is swapped for an empty model so the six-field list below can still be
        // built.
        AddressModel a = address == null ? new AddressModel() : address;
        return postObject(geneMallUrl("ExchangePost"), params("objType", "1", "goodsId", goodsId, "goodsCount", goodsCount,
                "name", a.getName(), "gender", a.getGender(), "mobile", a.getMobile(), "address", a.getAddress()), new StdModel());
    }

    //修改未发货订单的收货信息
    public StdModel editAddress(String orderId, String name, String gender, String mobile, String address)
            throws ReflectException, JSONException, IOException, NetWorkException {
        return postObject(geneMallUrl("OrderAddressPost"), params("orderId", orderId, "name", name, "gender", gender,
                "mobile", mobile, "address", address), new StdModel());
    }

    public StdModel getOrderList(int pageIndex) throws ReflectException, JSONException, IOException, NetWorkException {
        return getObject(geneMallUrl("GetOrderList"), params("objType", "1", "pageIndex", String.valueOf(pageIndex)), new StdModel());
    }

    //确认收货
    public StdModel confirmReceive(int orderId) throws ReflectException, JSONException, IOException, NetWorkException {
        return postObject(geneMallUrl("ConfirmPost"), params("orderId", String.valueOf(orderId)), new StdModel());
    }

    public StdModel getDefAddress() throws ReflectException, JSONException, IOException, NetWorkException {
        return getObject(geneUrl("GetShippingAddressInfo"), params(), new StdModel());
    }

    public StdModel getAddressList() throws ReflectException, JSONException, IOException, NetWorkException {
        return getObject(geneUrl("GetShippingAddressList"), params(), new StdModel());
    }

    /** type "1" adds, "0" edits, "2" makes the address the default. */
    public StdModel updateAddress(AddressModel model, String type) throws ReflectException, JSONException,
            IOException, NetWorkException {
        // The owner passed here is userId() itself, so when nobody is signed in the overload below
        // puts "" back in the first place.
        return updateAddress(model.getAddressId(), userId(), type, model.getName(), model.getGender(), model.getMobile(),
                model.getAddress());
    }

    /** As above; userId names the owner when nobody is signed in. */
    public StdModel updateAddress(String addressId, String userId, String type, String name, String gender, String mobile,
            String address) throws ReflectException, JSONException, IOException, NetWorkException {
        List<KeyValuePair> params = params("addressId", addressId, "type", type, "name", name, "gender", gender,
                "mobile", mobile, "address", address);
        // Index 0 is always the userId pair because params() adds it first; an empty value means
        // nobody is signed in, and the caller's userId takes that place, keeping it first.
        if (params.get(0).getValue().length() == 0) {
            params.set(0, new KeyValuePair("userId", userId));
        }
        return postObject(geneUrl("ShippingAddressPost"), params, new StdModel());
    }

    /** addressIds separated by commas. */
    public StdModel deleteAddress(String addressIds) throws ReflectException, JSONException, IOException, NetWorkException {
        // For example, "3,7" names two addresses in one call.
        return postObject(geneUrl("ShippingAddressDelete"), params("addressIds", addressIds), new StdModel());
    }

    /** type 1 income, -1 spending. */
    public StdModel getMinePoint(int pageIndex, int type) throws ReflectException, JSONException, IOException, NetWorkException {
        // Both numbers are sent as text; type keeps the sign described above.
        return getObject(geneUrl("GetPointList"), params("pageIndex", String.valueOf(pageIndex), "type", String.valueOf(type)),
                new StdModel());
    }

    //成交奖励；type -1 待结，1 已结
    public StdModel getBonusList(int pageIndex, String type) throws ReflectException, JSONException, IOException,
            NetWorkException {
        // The same endpoint as getCommissionList; only kind differs, "3" here and "2" there, while
        // status carries the caller's type.
        return getObject(geneUrl("GetBonusList"), params("kind", "3", "status", type, "pageIndex", String.valueOf(pageIndex)),
                new StdModel());
    }

    //佣金；type -1 待结，1 已结
    public StdModel getCommissionList(int pageIndex, String type) throws ReflectException, JSONException, IOException,
            NetWorkException {
        return getObject(geneUrl("GetBonusList"), params("kind", "2", "status", type, "pageIndex", String.valueOf(pageIndex)),
                new StdModel());
    }

    public StdModel getBonusDetail(String id, String type, String source) throws ReflectException, JSONException,
            IOException, NetWorkException {
        // The id is sent under the name docId.
        return getObject(geneUrl("GetCommissionBonusInfo"), params("docId", id, "type", type, "source", source), new StdModel());
    }

    //当前城市的公告
    public StdModel getObj() throws ReflectException, JSONException, IOException, NetWorkException {
        // The city name is read from SysSpManager at each call, so the notices follow the stored
        // city.
        return getObject(geneUrl("GetAfficheList"),
                params("cityname", SysSpManager.getInstance(XFXApplication.getInstance()).getLocaltion()), new StdModel());
    }

    /** The lottery page for the signed-in user, shown in a web view. */
    public String getSweepstakesUrl() {
        // Only builds a link, with no request made; the id is appended as is, so with nobody
        // signed in the link ends in "userId=".
        return ServerApis.BASE_URL + "/Mall/Sweepstakes?userId=" + userId();
    }
}
