/*
 * Holds server endpoint strings, each built once at class load by appending a path, and often a
 * query template, to BASIC_URL. Callers fill the %s and %d placeholders with String.format;
 * AfficheDetailFragment, for example, formats AFFICHE_DETAIL with an int id to get
 * ".../GetBlockAdDetail?adId=12". The arguments must match each template's placeholders in count
 * and order. %d takes only integer values, so shopid in the register templates cannot be a String.
 * String.format inserts values verbatim with no URL encoding, so a name or search text is placed
 * in the query exactly as given. Templates without placeholders, such as AGENT_UPDATE_PWD, are
 * used as they stand. A few constants are not URLs at all: AGENT_GET_SPLASH is a bare key.
 * HOUSES_LIST_SEARCH_BY_DISID fixes pageIndex=1 and pageSize=8 and leaves only the city name and
 * district id to fill.
 */
package com.renvora.agent.config;

/**
 * 作用说明：URL配置文件
 * <p>
 * {@link #BASIC_URL}：地址前半部分配置
 */
public class UrlsConfig {

	/** 公共head地址 */
	public static final String BASIC_URL = "http://app.agent-service.example:8522/BMNative";

	/** 启动闪屏页面 */
	public static final String AGENT_SPLAH = BASIC_URL + "/GetStartImage";

	/** 启动闪屏更新使用 */
	public static final String AGENT_GET_SPLASH = "splashImage";

	/** 代理人密码找回 */
	public static final String AGENT_FORGET_PWD = BASIC_URL + "/FindPwd?mobile=%s";

	/** 注册获取短信验证码 */
	public static final String AGENT_GET_AUTH_CODE = BASIC_URL + "/SetCode";

	/** 代理人注册 */
	public static final String AGENT_REGISTER = BASIC_URL + "/Register?name=%s&mobile=%s&shopid=%d&pwd=%s";

	/** 代理人注册0520版本 */
	public static final String AGENT_REGISTER_0520 = BASIC_URL + "/RegisterBy0520?name=%s&mobile=%s&shopid=%d&pwd=%s";

	/** 代理人城市注册 */
	public static final String AGENT_REGISTER_CIty = BASIC_URL + "/RegisterByCityId?name=%s&mobile=%s&shopid=%d&pwd=%s&&cityname=%s";

	/** 代理人登录 */
	public static final String AGENT_LOGIN = BASIC_URL + "/CheckLogin?mobile=%s&pwd=%s";

	/** 代理人登录 */
	public static final String AGENT_LOGINByCityId = BASIC_URL + "/CheckLoginByCityId?mobile=%s&pwd=%s&cityname=%s";

	/** 代理人登录0520 */
	public static final String AGENT_LOGIN_0520 = BASIC_URL + "/CheckLoginBy0520?mobile=%s&pwd=%s&cityId=%s";

	/** 代理人账号信息修改 */
	public static final String AGENT_UPDATE_AGENT_INFO = BASIC_URL + "/UpdateUserInfo";

	/** 代理人头像修改 */
	public static final String AGENT_POST_PHOTO = BASIC_URL + "/UpdateUserPhoto1";

	/** 代理人修改密码 */
	public static final String AGENT_UPDATE_PWD = BASIC_URL + "/UpdatePwd";

	/** 我的佣金信息 */
	public static final String AGENT_COMMISSION = BASIC_URL + "/GetCmCost_Status";
	/** 我的佣金详细信息 */
	public static final String AGENT_COMMISSION_DETAIL = BASIC_URL + "/GetCmCost_StatusDetails";

	/** 我的积分列表 */
	public static final String AGENT_GET_POINTS = BASIC_URL + "/GetPointRecord?userId=%s&pageIndex=%s";

	/** 获取个人积分 */
	public static final String AGENT_GET_MINE_POINT = BASIC_URL + "/GetAllPoint?userid=%s";

	/** 签到获取积分 */
	public static final String AGENT_SIGNED_AND_SHARE = BASIC_URL + "/SignInOrShare?userId=%s&type=%s";

	/** 代理人费用总额 */
	public static final String AGENT_GET_TOTLA_MONEY = BASIC_URL + "/GetBmUserExpenses";

	/** 联售点地址 */
	public static final String AGENT_GET_SHOP_ADDRESS = BASIC_URL + "/SelectShopInfoById";

	/** 代理人排行榜访问数排行 */
	public static final String AGENT_RANK_Visit = BASIC_URL + "/GetRankList?type=1&cityId=%s";
	/** 代理人排行榜推荐数排行 */
	public static final String AGENT_RANK_Recommend = BASIC_URL + "/GetRankList?type=0&cityId=%s";
	/** 代理人排行榜成交数排行 */
	public static final String AGENT_RANK_Turnover = BASIC_URL + "/GetRankList?type=2&cityId=%s";

	/** 代理人反馈意见 */
	public static final String AGENT_SUGGEST = BASIC_URL + "/VipComplainPost";
	/** 获取代理人可以登录的城市 */
	public static final String AGENT_CITY_LIST = BASIC_URL + "/GetIsOpenCity";

	/**
	 * Takes exactly one argument, substituted for the cityname query value; unlike its neighbours,
	 * it carries no description comment.
	 */
	public static final String GETCITYLIST = BASIC_URL + "/GetDistrictByCityId?cityname=%s";

	/** 获取城市行政区域的楼盘 */
	public static final String HOUSES_LIST_SEARCH = BASIC_URL + "/GetBlockListCanSearch?pageIndex=%s&pageSize=%s&cityname=%s&blockname=%s&disId=%s";
	/** 获取城市行政区域的楼盘 */
	public static final String HOUSES_LIST_SEARCH_BY_DISID = BASIC_URL + "/GetBlockListCanSearch?pageIndex=1&pageSize=8&cityname=%s&blockname&disId=%s";
	/** 获取一个城市的楼盘列表数据 */
	public static final String HOUSES_LIST = BASIC_URL + "/GetBlockList?pageIndex=%s&pageSize=%s&cityname=%s";
	/**
	 * 获取楼盘列表去重后总条数
	 */
	public static final String HOUSE_COUNT = BASIC_URL + "/GetBlockListCount";
	/** 获取联卖点列表信息界面 */
	public static final String STORES_LIST = BASIC_URL + "/SelectCompShop";

	/** 获取城市所有或联卖店的代理人信息 */
	public static final String CUSTOMERS_STORES_LIST = BASIC_URL + "/SelectBMUserByShop?memId=%s";
	
	/** 获取城市所有或联卖店的代理人信息 */
	public static final String CUSTOMERS_STORES_LIST_CITY = BASIC_URL + "/SelectBMUserByShopByCityId?memId=%s&cityname=%s";

	/** 查询所有在售楼盘的名称 */
	public static final String HOUSES_NAME_LIST = BASIC_URL + "/GetzaishouBlock?cityname=%s";

	/** 获取联卖点列表信息界面 */
	public static final String STORES_LIST_BY_CITY = BASIC_URL + "/SelectCompShopByCityId?cityname=%s";

	/** 客户列表 */
	public static final String CUSTOMERS_LIST = BASIC_URL + "/GetUserRecmdList_0520?memId=%s&type=0&pageSize=%s&pageIndex=%s&content=%s&cityname=%s";

	/** 添加客户 */
	public static final String ADD_CUSTMOER = BASIC_URL + "/tuijianBlockPost";
	/** 代理人登录设备信息日志 */
	public static final String AGENT_LOGIN_DEVICE_INFO_LOG = BASIC_URL + "/AgentLoginDeviceInfoLog";

	/** 楼盘详情 */
	public static final String HOUSE_DETAIL = BASIC_URL + "/GetBlockDetailsByIdFinal?blockId=%s";
	/** 楼盘详情 0520 */
	public static final String HOUSE_DETAIL_0520 = BASIC_URL + "/GetBlockDetailsBy0520?blockId=%s&cityId=%s";
	/** 客户详情 */
	public static final String CUSTOMER_DETAIL = BASIC_URL + "/GetUserRecmdDetial?id=%s";

	/**
	 * 获取楼盘户型列表
	 */
	public static final String LAYOUT_DETAIL_LIST = BASIC_URL + "/GetLayoutDetialByBlockId?blockId=%s";

	/*** 更新检测 */
	public static final String UPDATE_CHECK = BASIC_URL + "/GetVersioninfo";

	/***************************************** 消息通知 **************************************/
	/**
	 * 启动app的时候，获取未读消息列表
	 */
	public static final String APP_INITDATA = BASIC_URL + "/InitNotReadNumberByCityId";

	/**
	 * 获取消息列表
	 */
	public static final String NEWS_LIST = BASIC_URL + "/GetAllNotification?pageIndex=%s&PageSize=%s&cityname=%s&type=%s&userId=%S";

	/**
	 * 更新消息状态
	 */
	public static final String NEWS_UPDATESTATE = BASIC_URL + "/InsertNotification?newsId=%s&userId=%s";
	/**
	 * 更新消息状态
	 */
	public static final String NEWS_UPDATESTATE_KU = BASIC_URL + "/InsertNotificationByKu?newsId=%s&userId=%s&type=%s";
	/**
	 * 将消息全部标记成已读
	 */
	public static final String MAKEREADNOTIFICATION = BASIC_URL + "/MakeReadNotification?userId=%s&type=%s&cityname=%s";
	/*****************************************************************/

	/*** 获得注册页面的优惠信息 */
	public static final String REGIST_PREFERENTIAL_INFO = BASIC_URL + "/GetPreferentialInfo";

	// ************************************0520版本新接口 start********************************
	/**
	 * 初始化获取各种数量数据
	 */
	public static final String InitNotReadNumber_0520 = BASIC_URL + "/InitNotReadNumberBy0520";

	/**
	 * 申请结佣
	 */
	public static final String AGENT_COMIT_JIE_YONG = BASIC_URL + "/SetCusIS_End_Settle";
	/***************************************************************************************************************************************/

	// ****************************************** 公告列表 ***************************************//
	/** 公告列表 */
	public final static String AFFICHE_LIST = BASIC_URL + "/GetBlockAD?pageIndex=%s&pageSize=%s";
	/** 公告列表 */
	public final static String AFFICHE_LIST_CITY = BASIC_URL + "/GetBlockAdByCityId?pageIndex=%s&pageSize=%s&cityname=%s";
	/** 公告详情 */
	public final static String AFFICHE_DETAIL = BASIC_URL + "/GetBlockAdDetail?adId=%s";
}
