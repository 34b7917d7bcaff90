/*
 * Lets an agent report a customer for a property. The form takes the property, the next visit
 * date, the customer's name and mobile, and a note, then sends them through HttpUtils with a GET
 * request. A property or customer can arrive as an intent extra and prefill the form, and the name
 * and mobile can be picked from the address book. The property list is fetched once using the
 * stored city and kept for later picks. On submit the fields are copied into member strings and
 * validated; on the exact success reply a refresh flag is set and the screen closes.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.bean.ContactsBean;
import com.renvora.agent.bean.CustomerBean;
import com.renvora.agent.bean.HousesBean;
import com.renvora.agent.bean.HousesListBean;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.core.view.dialog.fourmob.datetimepicker.date.DatePickerDialog;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomerActivity extends BaseTabActivity implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener {

	private DatePickerDialog datePickerDialog;
	private static final String DATEPICKER_TAG = "datepicker";
	private Calendar calendar;
	/**
	 * Request code used when opening the address book and checked again in onActivityResult.
	 */
	private static final int REQUEST_FOR_CONTACTS = 101;
	/**
	 * Filled by the first successful property fetch and reused after that. Null means the list has
	 * not been loaded yet.
	 */
	private List<HousesBean> housesList;

	private EditText etRecomHouseName;
	private EditText etRecomArrivalDate;
	private EditText etRecomCustName;
	private EditText etRecomCustMobile;
	private EditText edRecomNote;
	private Button btSubmit;
	/**
	 * Id of the chosen property. 0 means no property is chosen, which toVerifyData rejects.
	 */
	private int willhouseid = 0;
	/**
	 * cusName, cusMobile, note and nextTime are overwritten from the text fields by toInjectData
	 * before each submit.
	 */
	private String cusName;
	private String cusMobile;
	private String note;
	private String nextTime;

	/**
	 * Each toHere variant starts the screen with at most one extra: none, a property under
	 * "house", or a customer under "customer".
	 */
	public static void toHere(Activity currentActivity, Integer requestCode) {// 正常状态下
		Intent mIntent = new Intent(currentActivity, AddCustomerActivity.class);
		currentActivity.startActivity(mIntent);
	}

	public static void toHere(Activity currentActivity, HousesBean housesBean,
			Integer requestCode) {// 传递楼盘对象
		Intent mIntent = new Intent(currentActivity, AddCustomerActivity.class);
		mIntent.putExtra("house", housesBean);
		currentActivity.startActivity(mIntent);
	}

	public static void toHere(Activity currentActivity,
			CustomerBean customerBean, Integer requestCode) {// 传递客户对象
		Intent mIntent = new Intent(currentActivity, AddCustomerActivity.class);
		mIntent.putExtra("customer", customerBean);
		currentActivity.startActivity(mIntent);
	}

	// 定义楼盘缓存获取方法
	public HousesBean getHouse() {
		return (HousesBean) this.getCache("house");
	}

	// 定义用户缓存获取方法
	public CustomerBean getCustomer() {
		return (CustomerBean) this.getCache("customer");
	}

	@Override
	protected void initExtras() {
		// Both extra keys are registered before the base class processes extras. getHouse and
		// getCustomer read them back from that cache.
		this.setExtrasCache("house");
		this.setExtrasCache("customer");
		super.initExtras();
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_add_customer;
	}

	private void initViewDatePickerDialog() {
		// calendar keeps the moment the dialog was built, and onDateSet compares each pick against
		// it.
		calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		// After a recreation, a dialog fragment may already exist under this tag, so this activity
		// is set again as its listener.
		DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager()
				.findFragmentByTag(DATEPICKER_TAG);
		if (dpd != null) {
			dpd.setOnDateSetListener(this);
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		initViewDatePickerDialog();
		etRecomHouseName = (EditText) findViewById(R.id.et_addcust_recomhousename);
		etRecomArrivalDate = (EditText) findViewById(R.id.et_addcust_reomarrivaldate);
		etRecomCustName = (EditText) findViewById(R.id.et_addcust_recomcustname);
		etRecomCustMobile = (EditText) findViewById(R.id.et_addcust_recomcustmobile);
		edRecomNote = (EditText) findViewById(R.id.et_addcust_recomcustnote);
		btSubmit = (Button) findViewById(R.id.bt_addcust_recomcust_submit);
		// 设置监听器
		btSubmit.setOnClickListener(this);
		etRecomArrivalDate.setOnClickListener(this);
		etRecomHouseName.setOnClickListener(this);
		setTitleBarRightTxt("通讯录");
		setTitle("报备客户");
	}

	@Override
	protected void afterViews() {
		super.afterViews();
		// 检测是否带入楼盘对象
		if (this.getHouse() != null) {
			etRecomHouseName.setText(this.getHouse().getBlockName());
			willhouseid = this.getHouse().getBlockId();
		}
		// 检测是够带入用户对象
		if (this.getCustomer() != null) {
			// A passed customer locks the name and mobile: both fields are disabled and the
			// address book button is hidden.
			etRecomCustName.setText(this.getCustomer().getcName());
			cusName = this.getCustomer().getcName();
			cusMobile = this.getCustomer().getcPhone();
			etRecomCustMobile.setText(this.getCustomer().getcPhone());
			etRecomCustName.setFocusable(false);
			etRecomCustMobile.setFocusable(false);
			etRecomCustName.setEnabled(false);
			etRecomCustMobile.setEnabled(false);
			setTitleBarRightShow(false);
		}
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	/** 通讯录选择数据 */
	@Override
	protected void onClickRight(View view) {
		// The address book returns its choice to onActivityResult under REQUEST_FOR_CONTACTS.
		AddressBookActivity.toHere(this.getActivity(), REQUEST_FOR_CONTACTS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 选择推荐楼盘 */
		case R.id.et_addcust_recomhousename:
			showSelectHouse();
			break;

		case R.id.et_addcust_reomarrivaldate:
			showSelectArrivalDate();
			break;
		case R.id.bt_addcust_recomcust_submit:// 提交按钮
			subumitData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FOR_CONTACTS && RESULT_OK == resultCode
				&& data != null) {
			ContactsBean contactsBean = (ContactsBean) data
					.getSerializableExtra(ContactsBean.class.getSimpleName());
			if (contactsBean != null) {
				etRecomCustName.setText(contactsBean.getName());
				// Spaces, dashes and the +86 prefix are removed, so a number written with that
				// prefix and dashes keeps only its local digits.
				etRecomCustMobile.setText(contactsBean.getPhoneNumber().trim()
						.replace(" ", "").replace("-", "").replace("+86", ""));
			}
		}

	}

	/** 日期 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// Accepts today or any later day, measured against calendar. For example, on day 10 of
		// month index 4, picking that same day is accepted and shown as "<year>-5-10", because
		// month is zero-based and printed plus one.
		if (year > calendar.get(Calendar.YEAR)
				|| (year == calendar.get(Calendar.YEAR) && month > calendar
						.get(Calendar.MONTH))
				|| (year == calendar.get(Calendar.YEAR) && month == calendar
						.get(Calendar.MONTH) && day >= calendar
						.get(Calendar.DAY_OF_MONTH))) {
			etRecomArrivalDate.setText(new StringBuilder().append(year)
					.append("-").append(month + 1).append("-").append(day));
		} else {
			toShowToast("当前选择时间小与当前时间，请重新选择");
		}
	}

	/** 提交报备数据 */
	private void subumitData() {
		// toInjectData must run first, because toVerifyData and the request read the member
		// strings rather than the fields.
		toInjectData();
		if (toVerifyData()) {
			// Every parameter is sent as a string; the property id and user id are converted with
			// String.valueOf.
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("cusName", cusName);
			requestParams.put("cusMobile", cusMobile);
			requestParams.put("blockId", String.valueOf(willhouseid));
			requestParams.put("userId", String.valueOf(getCurrentUserId()));
			requestParams.put("note", note);
			requestParams.put("nextTime", nextTime);
			HttpUtils.get("http://app.agent-app.example:8522/BMNative/tuijianBlockPost", requestParams,
					new JsonHttpResponseHandler() {
						@Override
						public void onStart() {// 提交中....
							toShowProgressMsg("数据提交中");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							toCloseProgressMsg();
							if (response != null) {
								try {
									String result = response
											.getString("result");
									toShowToast(result);
									// Only the exact success text sets the customer-data refresh
									// flag and closes the screen. Any other result is only shown
									// as a toast.
									if (result.equals("推荐成功")) {
										SysSpManager.getInstance(getActivity())
												.setFreshCsData(true);
										finish();
									}
								} catch (JSONException e) {
									// A reply without a result key ends here with a failure toast.
									e.printStackTrace();
									toShowToast("提交失败，请稍后再试");
								}
							}
						}

						// Every call to onFailure closes the progress message and shows the same
						// timeout toast, whatever the status code.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							toCloseProgressMsg();
							toShowToast("网络连接超时，请稍后再试");
						}
					});
		}
	}

	/** 到访日期 */
	private void showSelectArrivalDate() {
		runOnUiThreadSafety(new Runnable() {
			public void run() {
				// 是否振动
				datePickerDialog.setVibrate(true);
				// 设置年份范围
				datePickerDialog.setYearRange(2000, 2028);
				// 如果是单机事件的话，不关闭
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getSupportFragmentManager(),
						DATEPICKER_TAG);
			}

		});
	}

	/**
	 * The city stored by SysSpManager fills the cityname query parameter.
	 */
	private String getUrl() {// 拼接地址服务器地址
		return String
				.format("http://app.agent-app.example:8522/BMNative/GetzaishouBlock?cityname=%s",
						SysSpManager.getInstance(getApplicationContext())
								.getLocaltion());
	}

	/** 获取数据 */
	private void showSelectHouse() {
		// The list is fetched only while housesList is null. Once loaded, even as an empty list,
		// later taps reuse it.
		if (housesList != null) {// 如果列表不为空，则直接显示
			showSelectWillHouseDialog();
			return;
		} else {// 否则重新查询数据
			HttpUtils.get(getUrl(),
					new JacksonJsonHttpResponseHandler<HousesListBean>(
							HousesListBean.class) {
						@Override
						public void onStart() {
							toShowProgressMsg("加载中");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								HousesListBean response) {
							toCloseProgressMsg();
							// A null response closes the progress message and shows nothing else.
							if (response != null) {
								housesList = response.getItems();
								showSelectWillHouseDialog();
							}
						}

						@Override
						public void onFailure(int statusCode,
								Throwable throwable) {
							toCloseProgressMsg();
							toShowToast("网络连接超时，请稍后再试");
						}
					});

		}
	}

	/** 获取编辑框里面的文字 */
	private void toInjectData() {
		cusName = etRecomCustName.getText().toString();
		cusMobile = etRecomCustMobile.getText().toString();
		note = edRecomNote.getText().toString();
		nextTime = etRecomArrivalDate.getText().toString();
	}

	/** 上传数据时对文本的验证 */
	private boolean toVerifyData() {
		// Checks run in order and stop at the first failure, so only one toast is shown. The
		// mobile format is checked last, after the property.
		if (TextUtils.isEmpty(cusName)) {
			toShowToast("客户名不得为空");
			return false;
		} else if (TextUtils.isEmpty(cusMobile)) {
			toShowToast("客户手机不得为空");
			return false;
		} else if (TextUtils.isEmpty(nextTime)) {
			toShowToast("请选择客户下次到访时间");
			return false;
		} else if (willhouseid <= 0) {
			toShowToast("请选择推荐楼盘");
			return false;
		} else if (!StringUtils.isMobile(cusMobile)) {// 验证手机格式
			toShowToast("客户手机格式不正确");
			return false;
		}
		return true;
	}

	/** 显示下拉框 */
	private void showSelectWillHouseDialog() {
		if (housesList != null) {
			// Dialog items follow the order of housesList, so the tapped index maps straight back
			// to the same bean for its name and id.
			String[] houses = new String[housesList.size()];
			for (int i = 0; i < housesList.size(); i++) {
				houses[i] = housesList.get(i).getBlockName();
			}
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			mBuilder.setTitle("选择推荐楼盘");
			mBuilder.setItems(houses, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					etRecomHouseName
							.setText(housesList.get(which).getBlockName());
					willhouseid = housesList.get(which).getBlockId();
					dialog.dismiss();
				}
			});
			mBuilder.show();
		} else {
			toShowToast("列表没有数据");
		}
	}

	@Override
	protected void onDestroy() {
		// A date dialog that is still showing is dismissed before the activity is torn down.
		if (datePickerDialog != null && datePickerDialog.isVisible()) {
			datePickerDialog.dismiss();
		}
		super.onDestroy();
	}

}
