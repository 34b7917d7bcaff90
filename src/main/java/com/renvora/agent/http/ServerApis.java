/*
 * Builds and sends the app's server requests. Each public method puts its arguments into a new
 * ordered list of key/value pairs. It then builds an endpoint URL by appending a method name to
 * one of two path prefixes under BASE_URL, and passes the URL, the list and a new StdModel to the
 * inherited getObject or postObject, returning whatever that call returns. A single shared
 * instance comes from getInstance, which creates it lazily with double-checked locking. Paged list
 * calls add their page number through addPageParams, and every declared exception passes straight
 * up to the caller without being caught here.
 */
package com.renvora.agent.http;

import com.renvora.agent.model.AgentLoginDeviceInfo;
import com.caldador.core.view.http.HttpAdapter;
import com.caldador.core.http.KeyValuePair;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Binding HttpAdapter to StdModel is why every request method returns a StdModel. The methods here
 * keep no per-call data in fields, so the one shared instance can serve every screen.
 */
public class ServerApis extends HttpAdapter<StdModel> {

    /**
     * Both URL builders start from this prefix, so changing it moves every request at once. As a
     * public static final String initialised with a literal, it is a compile-time constant, and
     * other classes that read it get the value inlined when they are compiled, so they must be
     * recompiled after a change.
     */
    public static final String BASE_URL = "http://app.agent-service.example:8522";

    private static final String TAG = "ServerApis";
    /**
     * Written once, inside the lock in getInstance. Declaring it volatile means a thread that sees
     * it non-null on the unlocked check also sees a fully constructed object, not one whose fields
     * are still being written.
     */
    private static volatile ServerApis instance;
    private static int count = 1;

    /**
     * Lazily creates the shared instance on first call and returns the same object on every later
     * call.
     */
    public static ServerApis getInstance() {
        // Unlocked fast path: once the instance exists, callers skip the synchronized block
        // entirely.
        if (null == instance) {
            synchronized (ServerApis.class) {
                // Second check under the lock. Two threads can both pass the outer check while the
                // field is still null; only the first one into the block creates the object, and
                // the second then finds it set.
                if (null == instance)
                    instance = new ServerApis();
            }
        }
        return instance;
    }

    /**
     * Plain string concatenation with no escaping or validation, so the method name must match the
     * server's spelling exactly, case included. For example, geneUrl("GetRankList") yields
     * BASE_URL followed by "/BMApi/GetRankList".
     */
    public String geneUrl(String method) {
        return BASE_URL + "/BMApi/" + method;
    }

    /**
     * Same concatenation with the "/MallApi/" segment. Only seven request methods use it:
     * getCanBuyGoodsList, getOrderList, getGoodsList, getGoodsInfo, getIndexInfo, confirmPost and
     * orderPost. All the others go through geneUrl.
     */
    public String geneMallUrl(String method) {
        return BASE_URL + "/MallApi/" + method;
    }

    //添加分页参数（第一页，每页10条）
    public void addPageParams(List<KeyValuePair> params) {
        // Fixed values, ignoring any pager state: always page "1" with "10" rows. The keys are
        // sent exactly as spelled, so "PageSize" keeps its capital P while "pageIndex" does not.
        params.add(new KeyValuePair("pageIndex", "1"));
        params.add(new KeyValuePair("PageSize", "10"));
    }

    //添加分页参数（仅页码）
    public void addPageParams(List<KeyValuePair> params, ListPagerModel pagerModel) {
        // Adds only the page number, with no page size key at all. pagerModel.index is turned into
        // text by String.valueOf, so an index of 3 is sent as "3". A null pagerModel throws
        // NullPointerException here, before any request is made.
        params.add(new KeyValuePair("pageIndex", String.valueOf(pagerModel.index)));
    }

    /***************************
     * 获取图片信息列表
     *
     ***************************/
    public StdModel getStartImg(String type, String cityId) throws ReflectException,
            JSONException, IOException, NetWorkException {
        // A new list on every call keeps concurrent calls on the shared instance from mixing their
        // parameters. Since it is an ArrayList, pairs are sent in the order they are added.
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("cityId", cityId));
        // Each call gets a new StdModel, so results from different requests never share one
        // object.
        return getObject(geneUrl("GetImageList"), params, new StdModel());
    }

    /**************************************
     * 获取城市行政区列表
     *
     **************************************/
    public StdModel getDistrictList(String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetDistrictList"), params, new StdModel());
    }

    /**************************************
     * 获取城市楼盘性质列表
     *
     **************************************/
    public StdModel getPropertyList(String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetPropertyList"), params, new StdModel());
    }

    /**************************************
     * 搜索城市楼盘
     *
     **************************************/
    public StdModel search(String cityId, String key) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("cityId", cityId));
        // The search text goes under "blockname" with a lowercase n, while getBlockList uses
        // "blockName". The keys are distinct strings and must stay as the server spells them.
        params.add(new KeyValuePair("blockname", key));
        return getObject(geneUrl("GetBlockNameList"), params, new StdModel());
    }

    /**************************************
     * 搜索开通的城市
     *
     **************************************/
    public StdModel searchOpenCity() throws ReflectException, JSONException, IOException, NetWorkException {
        // No parameters are needed, but an empty list is still passed rather than null.
        List<KeyValuePair> params = new ArrayList<>();
        return getObject(geneUrl("GetCityList"), params, new StdModel());
    }


    /**************************************
     * 获取用户列表
     *
     **************************************/
    public StdModel getUserList(String userId, String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetUserList"), params, new StdModel());
    }

    /**************************************
     * 业绩排名列表
     *
     **************************************/
    public StdModel getRankList(String type, String cityId, String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("cityId", cityId));
        params.add(new KeyValuePair("userId", userId));
        return getObject(geneUrl("GetRankList"), params, new StdModel());
    }


    /**************************************
     * 获取城市推荐楼盘
     *
     **************************************/
    public StdModel GetzaishouBlock(String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();

        // Only the city is sent, and the request goes to GetRecommendBlockList.
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetRecommendBlockList"), params, new StdModel());
    }

    /******************************************
     * 获取楼盘列表
     *
     *******************************************/
    public StdModel getBlockList(ListPagerModel pagerModel, String cityId, String disId, String property) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // The page index is added first here. Other paged methods add it after their leading keys,
        // so the position of this call decides where "pageIndex" sits in the sent list.
        addPageParams(params, pagerModel);
        params.add(new KeyValuePair("cityId", cityId));
        // Always sent with an empty value, whatever the arguments are. Searching by name goes
        // through search instead.
        params.add(new KeyValuePair("blockName", ""));
        params.add(new KeyValuePair("disId", disId));
        params.add(new KeyValuePair("property", property));
        return getObject(geneUrl("GetBlockList"), params, new StdModel());
    }

    /******************************************
     * 获取推荐列表
     *
     *******************************************/
    public StdModel getUserRecmdList(String userId, ListPagerModel pagerModel, String cityId, String content, String blockId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        // userId precedes the page index in this list. content and blockId are passed through
        // unchanged, including null if the caller supplies it.
        addPageParams(params, pagerModel);
        params.add(new KeyValuePair("cityId", cityId));
        params.add(new KeyValuePair("content", content));
        params.add(new KeyValuePair("blockId", blockId));
        return getObject(geneUrl("GetCustomerList"), params, new StdModel());
    }


    /******************************************
     * 消息通知列表
     *******************************************/
    public StdModel getNotificationList(ListPagerModel pagerModel, String cityId, String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        addPageParams(params, pagerModel);
        params.add(new KeyValuePair("cityId", cityId));
        params.add(new KeyValuePair("userId", userId));
        return getObject(geneUrl("GetNotificationList"), params, new StdModel());
    }

    /******************************************
     * 广告列表
     *******************************************/
    public StdModel getAdList(ListPagerModel pagerModel, String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        addPageParams(params, pagerModel);
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetAdList"), params, new StdModel());
    }


    /******************************************
     * 投诉列表
     *******************************************/
    public StdModel getVipComplainList(String userId, ListPagerModel pagerModel) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        // The page index is the last pair here, after userId.
        addPageParams(params, pagerModel);
        return getObject(geneUrl("GetVipComplainList"), params, new StdModel());
    }


    /******************************************
     * 获取可购买商品列表
     *******************************************/
    public StdModel getCanBuyGoodsList(String objType, String userId, ListPagerModel pagerModel) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("objType", objType));
        params.add(new KeyValuePair("userId", userId));
        addPageParams(params, pagerModel);
        // Goods lists come from the mall prefix, not the one used by the general endpoints above.
        return getObject(geneMallUrl("GetCanBuyGoodsList"), params, new StdModel());
    }


    /******************************************
     * 获取积分消费记录
     *******************************************/
    public StdModel getPointRecordList(String userId, ListPagerModel pagerModel, String type) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        addPageParams(params, pagerModel);
        // type is appended after the page index, so this list runs userId, pageIndex, type.
        params.add(new KeyValuePair("type", type));
        return getObject(geneUrl("GetPointRecordList"), params, new StdModel());
    }

    /******************************************
     * 我的佣金列表
     *******************************************/
    public StdModel getCommissionList(String type, String status, String userId, ListPagerModel pagerModel) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("status", status));
        params.add(new KeyValuePair("userId", userId));
        // Three filters first, then the page index. For pagerModel.index 2 the list ends with the
        // pair pageIndex "2".
        addPageParams(params, pagerModel);
        return getObject(geneUrl("GetCommissionList"), params, new StdModel());
    }


    /******************************************
     * 获取订单信息列表
     *******************************************/
    public StdModel getOrderList(ListPagerModel pagerModel, String userId, String objType) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        addPageParams(params, pagerModel);
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("objType", objType));
        // Orders are read through the mall prefix. Each argument goes under a key of the same
        // name.
        return getObject(geneMallUrl("GetOrderList"), params, new StdModel());
    }

    /******************************************
     * 获取商城商品列表
     *******************************************/
    public StdModel getGoodsList(String type, ListPagerModel pagerModel) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("type", type));
        addPageParams(params, pagerModel);
        return getObject(geneMallUrl("GetGoodsList"), params, new StdModel());
    }


    /******************************************
     * 获取城市门店列表
     *******************************************/
    public StdModel SelectCompShopByCityId(String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("cityId", cityId));
        // Despite the method name, the endpoint called is GetShopList, with cityId as the only
        // parameter.
        return getObject(geneUrl("GetShopList"), params, new StdModel());
    }


    /******************************************
     * 获取用户推荐详情
     *******************************************/
    public StdModel getUserRecmdDetial(String infoId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("infoId", infoId));
        // The single id goes under "infoId" to GetCustomerInfo.
        return getObject(geneUrl("GetCustomerInfo"), params, new StdModel());
    }

    /******************************************
     * 用户信息
     *******************************************/
    public StdModel getUserInfo(String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        return getObject(geneUrl("GetUserInfo"), params, new StdModel());
    }
    /******************************************
     * 登陆服务
     *******************************************/
    public StdModel login(String mobile, String pwd) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("mobile", mobile));
        params.add(new KeyValuePair("pwd", pwd));
        // Sent through postObject rather than getObject. mobile and pwd go into the list
        // unchanged; this class does not transform them.
        return postObject(geneUrl("CheckLoginPost"), params, new StdModel());
    }

    /******************************************
     * 确认邮寄服务（商城）
     *******************************************/
    public StdModel confirmPost(String orderId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("orderId", orderId));
        // Uses the mall prefix with postObject. orderId is the only parameter.
        return postObject(geneMallUrl("ConfirmPost"), params, new StdModel());
    }

    /******************************************
     * 登陆日志
     *******************************************/
    public StdModel agentLoginDeviceInfoLog(AgentLoginDeviceInfo info) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // Reads fourteen getters from info in a fixed order. A null info throws
        // NullPointerException on this first getter, before any request is sent.
        params.add(new KeyValuePair("agentAccount", info.getAgentAccount()));
        params.add(new KeyValuePair("deviceCode", info.getDeviceCode()));
        params.add(new KeyValuePair("mobileCode", info.getMobileCode()));
        params.add(new KeyValuePair("mobileBrand", info.getMobileBrand()));
        params.add(new KeyValuePair("mobileOperator", info.getMobileOperator()));
        params.add(new KeyValuePair("deviceModel", info.getDeviceModel()));
        params.add(new KeyValuePair("firmwareVersion", info.getFirmwareVersion()));
        params.add(new KeyValuePair("macAddress", info.getMacAddress()));
        params.add(new KeyValuePair("lanIpAddress", info.getLanIpAddress()));
        params.add(new KeyValuePair("screenWidth", info.getScreenWidth()));
        params.add(new KeyValuePair("screenHeight", info.getScreenHeight()));
        params.add(new KeyValuePair("versionCode", info.getVersionCode()));
        params.add(new KeyValuePair("androidVersionCode", info.getAndroidVersionCode()));
        params.add(new KeyValuePair("networkType", info.getNetworkType()));
        // All fourteen pairs go in one postObject call. Each getter's result is passed to
        // KeyValuePair as is.
        return postObject(geneUrl("AgentLoginDeviceInfoLogPost"), params, new StdModel());
    }

    /******************************************
     * 最新消息列表
     *******************************************/
    public StdModel getNewInfo(String userId, String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetNewInfo"), params, new StdModel());
    }


    /******************************************
     * 签到与分享服务
     *******************************************/
    public StdModel signInOrSharePost(String userId, String type, String blockName) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("blockName", blockName));
        // Sign-in and share share one endpoint. Only the caller's type value tells them apart, and
        // blockName is sent in both cases.
        return postObject(geneUrl("SignInOrSharePost"), params, new StdModel());
    }

    /******************************************
     * 客服信息列表
     *******************************************/
    public StdModel getServicePhoneInfo(String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetServicePhoneInfo"), params, new StdModel());
    }

    /******************************************
     * 推荐成功的到访费用确认
     *******************************************/
    public StdModel getWithSeeFeeInfo(String docId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("docId", docId));
        // Reads the visit fee record for docId through getObject. withSeeFeeInfoPost sends the
        // same docId to a separate endpoint through postObject.
        return getObject(geneUrl("GetWithSeeFeeInfo"), params, new StdModel());
    }

    /******************************************
     * 获取佣金奖励详细界面 服务端数据
     *******************************************/
    public StdModel getCommissionBonusInfo(String id, String type, String source) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // The id argument is sent under the key "docId", not "id".
        params.add(new KeyValuePair("docId", id));
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("source", source));
        return getObject(geneUrl("GetCommissionBonusInfo"), params, new StdModel());
    }

    /******************************************
     * 获取佣金信息
     *******************************************/
    public StdModel getCommissionInfo(String type, String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("userId", userId));
        // type comes before userId. Both go to GetCommissionInfo unchanged.
        return getObject(geneUrl("GetCommissionInfo"), params, new StdModel());
    }

    /******************************************
     * 获取优惠函信息
     *******************************************/
    public StdModel getPreferentialInfo() throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // Empty parameter list: the request carries only the endpoint name.
        return getObject(geneUrl("GetPreferentialInfo"), params, new StdModel());
    }

    /******************************************
     * 获取版本信息接口
     *******************************************/
    public StdModel getVersionInfo() throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // Also parameterless, built the same way as getPreferentialInfo.
        return getObject(geneUrl("GetVersionInfo"), params, new StdModel());
    }

    /******************************************
     * 获取商城商品信息
     *******************************************/
    public StdModel getGoodsInfo(String goodsId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("goodsId", goodsId));
        // Goods detail uses the mall prefix with goodsId as the only key.
        return getObject(geneMallUrl("GetGoodsInfo"), params, new StdModel());
    }

    /******************************************
     * 获取配送地址信息接口
     *******************************************/
    public StdModel getShippingAddressInfo(String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        // Address data is read through geneUrl, under "/BMApi/", not the mall prefix, even though
        // orders that ship to addresses use the mall one.
        return getObject(geneUrl("GetShippingAddressInfo"), params, new StdModel());
    }


    /******************************************
     * 获取商品配送地址列表接口
     *******************************************/
    public StdModel getShippingAddressList(String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        // Same prefix and single userId key as getShippingAddressInfo, but calls the list
        // endpoint.
        return getObject(geneUrl("GetShippingAddressList"), params, new StdModel());
    }


    /******************************************
     * 消息推送修改状态
     *******************************************/
    public StdModel PostReadNotification(String userId, String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("cityId", cityId));
        // Uses postObject with only userId and cityId. No notification id is part of this request.
        return postObject(geneUrl("ReadNotificationPost"), params, new StdModel());
    }

    /******************************************
     * 获取楼盘信息及优惠政策
     *******************************************/
    public StdModel getBlockInfo(String blockId, String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("blockId", blockId));
        params.add(new KeyValuePair("cityId", cityId));
        return getObject(geneUrl("GetBlockInfo"), params, new StdModel());
    }

    /******************************************
     * 获取首页信息
     *******************************************/
    public StdModel getIndexInfo(String objType, String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("objType", objType));
        params.add(new KeyValuePair("userId", userId));
        // Mall prefix; objType and userId go through unchanged.
        return getObject(geneMallUrl("GetIndexInfo"), params, new StdModel());
    }


    //注册
    public StdModel register(String name, String mobile, String shopId, String pwd, String cityId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("name", name));
        params.add(new KeyValuePair("mobile", mobile));
        params.add(new KeyValuePair("shopId", shopId));
        params.add(new KeyValuePair("pwd", pwd));
        // The cityId argument is sent under the key "cityname". Whatever value the caller passes
        // goes out as is under that key.
        params.add(new KeyValuePair("cityname", cityId));

        // Registration uses postObject, with the five pairs in the order built above.
        return postObject(geneUrl("RegistePost"), params, new StdModel());
    }

    //找回密码
    public StdModel findPwdPost(String mobile, String pwd) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("mobile", mobile));
        params.add(new KeyValuePair("pwd", pwd));
        // Only mobile and pwd are sent. A code obtained through getMsgCode is not among this
        // request's parameters.
        return postObject(geneUrl("FindPwdPost"), params, new StdModel());
    }

    //到访确认
    public StdModel withSeeFeeInfoPost(String docId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("docId", docId));
        // Posts docId to WithSeeFeeInfoPost, while getWithSeeFeeInfo reads the same docId through
        // getObject from GetWithSeeFeeInfo.
        return postObject(geneUrl("WithSeeFeeInfoPost"), params, new StdModel());
    }


    /*************************************************
     * 获取短信验证码
     **************************************************/
    public StdModel getMsgCode(String type, String mobile) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("type", type));
        params.add(new KeyValuePair("mobile", mobile));
        // Goes through getObject, unlike the methods whose endpoint names end in Post. type and
        // mobile are sent exactly as given.
        return getObject(geneUrl("GetCodeInfo"), params, new StdModel());
    }

    //删除配送地址
    public StdModel shippingAddressDelete(String addressIds) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // All ids travel as one string value under "addressIds". Joining several ids into that
        // string is left to the caller.
        params.add(new KeyValuePair("addressIds", addressIds));
        return postObject(geneUrl("ShippingAddressDelete"), params, new StdModel());
    }

    //修改用户信息
    public StdModel updateName(String userId, String name, String sex, String personAgedes) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("name", name));
        params.add(new KeyValuePair("sex", sex));
        params.add(new KeyValuePair("personAgedes", personAgedes));
        // All four keys are sent on every call, even when a caller means to change only one field.
        // The endpoint is UpdateUserInfoPost.
        return postObject(geneUrl("UpdateUserInfoPost"), params, new StdModel());
    }

    /********************************************
     * 修改头像
     ********************************************/
    public StdModel updateUserPhotoPost(String userId, String content) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("content", content));
        // content goes as a single string value. Any encoding of it is done before this call.
        return postObject(geneUrl("UpdateUserPhotoPost"), params, new StdModel());
    }


    /********************************************
     * 提交商城订单
     ********************************************/
    public StdModel orderPost(String objType, String userId, String goodsId, String goodsCount, String name, String gender, String mobile, String address, String remark) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // Nine pairs in a fixed order. goodsCount is a String and is not checked as a number here,
        // so "2" and "abc" are both passed through.
        params.add(new KeyValuePair("objType", objType));
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("goodsId", goodsId));
        params.add(new KeyValuePair("goodsCount", goodsCount));
        params.add(new KeyValuePair("name", name));
        params.add(new KeyValuePair("gender", gender));
        params.add(new KeyValuePair("mobile", mobile));
        params.add(new KeyValuePair("address", address));
        params.add(new KeyValuePair("remark", remark));
        return postObject(geneMallUrl("OrderPost"), params, new StdModel());
    }


    /********************************************
     * 添加/编辑地址
     ********************************************/
    public StdModel shippingAddressPost(String addressId, String userId, String type, String name, String gender, String mobile, String address) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();

        // Both addressId and type are always sent. This method does not choose between adding and
        // editing; the caller's values decide.
        params.add(new KeyValuePair("addressId", addressId));
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("type", type));

        params.add(new KeyValuePair("name", name));
        params.add(new KeyValuePair("gender", gender));
        params.add(new KeyValuePair("mobile", mobile));
        params.add(new KeyValuePair("address", address));
        // Posted through geneUrl, under "/BMApi/", the same prefix as the other address endpoints.
        return postObject(geneUrl("ShippingAddressPost"), params, new StdModel());
    }


    /********************************************
     * 添加投诉件
     ********************************************/
    public StdModel vipComplainPost(String content, String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // content is added before userId. Both go to VipComplainPost through postObject.
        params.add(new KeyValuePair("content", content));
        params.add(new KeyValuePair("userId", userId));
        return postObject(geneUrl("VipComplainPost"), params, new StdModel());
    }

    /********************************************
     * 修改密码
     ********************************************/
    public StdModel updatePwd(String oldpwd, String newpwd, String userId) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // Old and new passwords are sent as received. This method does not compare them or check
        // that they differ.
        params.add(new KeyValuePair("oldpwd", oldpwd));
        params.add(new KeyValuePair("newpwd", newpwd));

        params.add(new KeyValuePair("userId", userId));
        return postObject(geneUrl("UpdatePwdPost"), params, new StdModel());
    }

    /********************************************
     * 推荐客户
     ********************************************/
    public StdModel tuijianBlockPost(String cusName, String cusMobile, String blockId, String userId, String nextTime) throws ReflectException, JSONException,
            IOException, NetWorkException {
        List<KeyValuePair> params = new ArrayList<>();
        // Five pairs go to RecommendCustomerPost. nextTime is a String and goes out in whatever
        // format the caller used, with no parsing here.
        params.add(new KeyValuePair("cusName", cusName));
        params.add(new KeyValuePair("cusMobile", cusMobile));
        params.add(new KeyValuePair("blockId", blockId));
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("nextTime", nextTime));
        return postObject(geneUrl("RecommendCustomerPost"), params, new StdModel());
    }

}
