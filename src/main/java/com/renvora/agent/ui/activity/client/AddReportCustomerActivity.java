/*
 * A form for recommending a customer to a property block. The name, phone, block and blockId can
 * arrive as intent extras. The block is picked in AdvisedHouseListActivity (request 1, result
 * 100), a contact in ContactsActivity (request 2, result 101), and the visit date in a
 * DatePickerDialog. Submit checks the fields in a fixed order, then posts them in a background
 * GetObjThreadExtension and closes the screen on success.
 */
package com.renvora.agent.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldador.core.view.dialog.fourmob.datetimepicker.date.DatePickerDialog;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AdviseBlockResultModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.ui.view.MainButton;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;

public class AddReportCustomerActivity extends BaseActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Tag used both to show the date picker and to find it again after the activity is recreated.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	
	private InputEditText input_account;// 姓名
	private InputEditText input_tel;// 手机号
	private LinearLayout ll_choose_house;// 选择楼盘
	private LinearLayout ll_choose_time;// 选择时间
	private MainButton btn_submit;// 提交
	/**
	 * Sent with the submit request; it comes from the launch intent or from the house list result.
	 */
	private String blockId;//楼盘id
	private Calendar calendar;
	private DatePickerDialog datePickerDialog;
	private TextView tv_choose_time;
	private TextView tv_choose_house;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_report_customer);
		//这部分代码用于保存选择的时间，防止屏幕旋转的时候出现错误 
		if (savedInstanceState != null) { 
        DatePickerDialog dpd = (DatePickerDialog) 
        getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG); 
        if (dpd != null) { 
            dpd.setOnDateSetListener(this); 
        	} 
    }  
	}

	@Override
	protected void onInitView() {
		input_account = (InputEditText) findViewById(R.id.input_account);
		input_tel = (InputEditText) findViewById(R.id.input_tel);
		ll_choose_house = (LinearLayout) findViewById(R.id.ll_choose_house);
		ll_choose_time = (LinearLayout) findViewById(R.id.ll_choose_time);
		tv_choose_house=(TextView) findViewById(R.id.tv_choose_house);
		tv_choose_time=(TextView) findViewById(R.id.tv_choose_time);
		btn_submit = (MainButton) findViewById(R.id.btn_submit);
		calendar = Calendar.getInstance();
		// The picker opens on today's date; Calendar.MONTH is zero-based, as the picker expects.
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		topbar.setRightText("通讯录");
		// The top bar's right action opens the contact list with request code 2, which
		// onActivityResult handles.
		topbar.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AddReportCustomerActivity.this,
						ContactsActivity.class);
				startActivityForResult(intent, 2);
			}
		});
	}

	@Override
	protected void onInitData() {
		calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		ll_choose_house.setOnClickListener(this);
		ll_choose_time.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		if(getIntent().getStringExtra("blockName")!=null){
			tv_choose_house.setText(getIntent().getStringExtra("blockName"));
		}
		if(getIntent().getStringExtra("name")!=null){
			input_account.setText(getIntent().getStringExtra("name"));
		}
		if(getIntent().getStringExtra("tel")!=null){
			input_tel.setText(getIntent().getStringExtra("tel"));
		}
		// Read even when absent, so blockId is null when the caller passes only name and tel, as
		// ClientDetailActivity does.
		blockId=getIntent().getStringExtra("blockId");
	}

	@Override
	public void onClick(View v) {
		// The intent is only used in the house-choice case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_choose_house:
			intent.setClass(this, AdvisedHouseListActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_choose_time:
			 datePickerDialog.setVibrate(true); 
	            // Limits the years the picker offers to 2000 through 2028.
	            datePickerDialog.setYearRange(2000, 2028); 
	            datePickerDialog.setCloseOnSingleTapDay(false); 
	            datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG); 
			break;
			
		case R.id.btn_submit:
			// Checks run in order and stop at the first failure with a toast; for example, the
			// name "Li3" with valid phone, block and date passes the first four checks and is
			// rejected by the digit check.
			if (TextUtils.isEmpty(input_account.getText())) {
				showToast("请输入姓名");
				return;
			}
			if (!BaseCommonUtils.verifyPhone(this, input_tel.getText())) {
				showToast("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(tv_choose_house.getText().toString())) {
				showToast("请选择楼盘");
				return;
			}
			if (TextUtils.isEmpty(tv_choose_time.getText().toString())) {
				showToast("请选择到访时间");
				return;
			}
			if (StringUtil.hasDigit(input_account.getText())) {
				showToast("输入的姓名不能包含数字");
				return;
			}
			// The current user's id is passed as a string, along with an empty note; the time is
			// the text written by onDateSet.
			submit(input_account.getText(), input_tel.getText(), blockId, XFXApplication.getInstance().getUserModel().getUserId()+"", "",tv_choose_time.getText().toString());
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two request/result pairs are used; any other result, such as a cancel, leaves
		// the form unchanged.
		if(requestCode==1&&resultCode==100){
			if(data!=null){
				tv_choose_house.setText(data.getStringExtra("blockName"));
				blockId=data.getStringExtra("blockId");
			}
		}else if(requestCode==2&&resultCode==101){
			if(data!=null){
				input_account.setText(data.getStringExtra("name"));
				input_tel.setText(data.getStringExtra("phone"));
			}
		}
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog,
			int year, int month, int day) {
		// The picker's month is zero-based, hence +1, and nothing is zero-padded, so month index 0
		// and day 7 become "…-1-7".
		tv_choose_time.setText(year+"-"+(month+1)+"-"+day );
		
	}
	
	/**
	 * 推荐操作
	 */
	private void submit(final String cusName, final String cusMobile, final String blockId,final String userId,final String note,final String nextTime) {
		// Toasts are on for this task type, so on failure the server's message, if any, appears
		// before the generic "推荐失败" toast.
		new GetObjThreadExtension<AdviseBlockResultModel>(this,new AdviseBlockResultModel(), getLoadingDialog("推荐中...")) {

					@Override
					public StdModel runInBackgroundGetObj()
							throws IOException, NetWorkException,
							JSONException, ReflectException {
						return ServerApis.getInstance().tuijianBlockPost(cusName,cusMobile,blockId,userId,nextTime);
					}

					@Override
					public void onEnd(StdModel stdModel, boolean isSuccess,
							AdviseBlockResultModel userModel) {
						if(isSuccess){
							// Success closes the form without passing back a result.
							finish();
						}else{

							showToast("推荐失败");
						}

					}
				}.start();

	}


}
