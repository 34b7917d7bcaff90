/*
 * Lists the user's addresses in one of two modes, switched by the top bar. In pick mode, tapping a
 * row sends updateAddress with "2", then returns that AddressModel under REQ_RESULT. In edit mode,
 * taps toggle each model's isSelected flag, and the delete button removes every selected address
 * after a confirm dialog. isSelected is state shared by the click handler, getView and the delete
 * collection. getData reloads the list and always returns to pick mode. It runs at start, after a
 * delete, and after any RESULT_OK from AddAddressActivity.
 */
package com.renvora.agent.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.renvora.agent.R;
import com.renvora.agent.bean.AddressModel;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv;
	private AddressAdapter adapter;
	/**
	 * True until the first load completes; that load preselects the first row, and getView resets
	 * text colours only once this is false.
	 */
	private boolean once=true;
	public static final String REQ_RESULT="result";
	private boolean isEditMode;
	/**
	 * Reused buffer, cleared before each collection and read later by the confirm dialog's
	 * callback.
	 */
	private List<String> ids;
	/**
	 * Once set, the adapter ignores every later refresh request.
	 */
	boolean backPressed;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_address);
	}

	@Override
	protected void onInitView() {
		lv = (ListView) findViewById(R.id.lv_address);
	}

	@Override
	protected void onInitData() {
		// The footer holds the add and delete buttons and scrolls with the list.
		View footerView=LayoutInflater.from(this).inflate(R.layout.layout_choose_address_footer, null);
		ids = new ArrayList<String>();
		adapter =new AddressAdapter();
		lv.addFooterView(footerView);
		lv.setAdapter(adapter);
		topbar.setRightText("编辑");
		topbar.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching modes clears all selections, so each mode starts with nothing chosen.
				isEditMode=!isEditMode;
				if (isEditMode) {
					topbar.setRightText("取消");
					((Button)findViewById(R.id.btn_submit)).setVisibility(View.VISIBLE);
					((Button)findViewById(R.id.btn_submit)).setText("删除");
				}else {
					((Button)findViewById(R.id.btn_submit)).setVisibility(View.GONE);
					topbar.setRightText("编辑");
				}
				restetData();
				adapter.notifyDataSetChanged();
			}
		});
		getData();
		footerView.findViewById(R.id.btn_add_address).setOnClickListener(this);
		footerView.findViewById(R.id.btn_submit).setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				if (!isEditMode) {
					new GetStdObjThread(ChooseAddressActivity.this, getLoadingDialog()) {
						@Override
						public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException,
								NetWorkException, JSONException, ReflectException {
							// position is captured as final, so the thread and onFinish both act
							// on the row tapped.
							return WebApi.getInstance().updateAddress(adapter.getItem(position),"2");
						}

						@Override
						public void onFinish(StdModel model, boolean isSuccess) {
							if (isSuccess) {
								Intent intnet = new Intent();
								intnet.putExtra(REQ_RESULT, adapter.getItem(position));
								setResult(RESULT_OK, intnet);
								finish();
							}
						}
					}.start();
				}
				// The toggle runs in both modes; in pick mode getView clears isSelected on the
				// next draw, so it only lasts in edit mode.
				adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void restetData() {
		// With an empty adapter there is nothing to clear.
		if (adapter.getCount()>0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				adapter.getItem(i).isSelected = false;
			}
		}else {
			return;
		}
	}

	private void getData() {
		new GetListThread<AddressModel>(this,new AddressModel(), getLoadingDialog()) {

			@Override
			public void onEnd(StdModel stdModel, List<AddressModel> data) {
				// Every reload leaves edit mode, so the bar label goes back to 编辑 and the delete
				// button is hidden to stay in step.
				isEditMode = false;
				topbar.setRightText("编辑");
				((Button)findViewById(R.id.btn_submit)).setVisibility(View.GONE);
				// Clearing before addAll makes a reload replace the rows instead of appending to
				// them.
				adapter.clear();
				adapter.addAll(data);
				// A null or empty result skips the preselection.
				if (once && data != null&&data.size()>0) {
					data.get(0).isSelected = true;
				}
				adapter.notifyDataSetChanged();
				// Set after the first refresh so later loads do not preselect the first row again.
				once=false;
			}

			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException,
					JSONException, ReflectException {
				return WebApi.getInstance().getAddressList();
			}

		}.start();
	}

	@Override
	public void onBackPressed() {
		backPressed=true;
		super.onBackPressed();
	}
	
	/**
	 * Scales the view from 0 to 1 to show it or from 1 to 0 to hide it, over 300 ms. The overshoot
	 * interpolator carries the scale past the end value before settling.
	 */
	private void startAnim(final View view,boolean isShow){
		float start ,end;
		if (isShow) {
			start=0f;
			end=1f;
		}else {
			start=1f;
			end=0f;
		}
		ValueAnimator anim=ValueAnimator.ofFloat(start,end);
		anim.setDuration(300);
		anim.setInterpolator(new OvershootInterpolator());
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress=(Float)animation.getAnimatedValue();
				ViewHelper.setScaleX(view, progress);
				ViewHelper.setScaleY(view, progress);
			}
		});
		anim.start();
	}
	
	class AddressAdapter extends BaseListAdapter<AddressModel> {

		public AddressAdapter() {
			super(ChooseAddressActivity.this);
		}
		
		@Override
		public void notifyDataSetChanged() {
			// After back is pressed, refresh requests are dropped, so the rows keep their last
			// drawn state.
			if (!backPressed) {
				super.notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_choose_address, null);
				holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// list is the adapter's backing list; the edit listener is rebound on each call
			// because recycled views keep the one from their previous row.
			final AddressModel model = list.get(position);
			convertView.findViewById(R.id.btn_edit_address).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(ChooseAddressActivity.this,AddAddressActivity.class);
					intent.putExtra(AddAddressActivity.ARG_MODEL, model);
					startActivityForResult(intent, 100);
				}
			});
			// Edit mode shows the selection icon and hides the edit button; the icon and the green
			// or gray text follow isSelected.
			if (isEditMode) {
				convertView.findViewById(R.id.iv_sel).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.btn_edit_address).setVisibility(View.GONE);
				ImageView iv=(ImageView)convertView.findViewById(R.id.iv_sel);
				if (model.isSelected) {
					iv.setImageResource(R.drawable.ic_edit_sel);
					((TextView) convertView.findViewById(R.id.tv_mobile)).setTextColor(getResources().getColor(R.color.main_green));
					((TextView) convertView.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.main_green));
					((TextView) convertView.findViewById(R.id.tv_address)).setTextColor(getResources().getColor(R.color.main_green));
				}else {
					iv.setImageResource(R.drawable.ic_no_sel);
					((TextView) convertView.findViewById(R.id.tv_mobile)).setTextColor(getResources().getColor(R.color.gray_nor));
					((TextView) convertView.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.gray_nor));
					((TextView) convertView.findViewById(R.id.tv_address)).setTextColor(getResources().getColor(R.color.gray_nor));
				}
			}else {
				if (!once) {
					((TextView) convertView.findViewById(R.id.tv_mobile)).setTextColor(getResources().getColor(R.color.gray_nor));
					((TextView) convertView.findViewById(R.id.tv_name)).setTextColor(getResources().getColor(R.color.gray_nor));
					((TextView) convertView.findViewById(R.id.tv_address)).setTextColor(getResources().getColor(R.color.gray_nor));
				}
				// Pick mode clears the flag on every draw, so no selection survives a redraw
				// outside edit mode.
				model.isSelected = false;
				convertView.findViewById(R.id.iv_sel).setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.btn_edit_address).setVisibility(View.VISIBLE);
			}
			holder.tv_mobile.setText(model.getMobile());
			holder.tv_name.setText(model.getName());
			holder.tv_address.setText(model.getAddress());
			return convertView;
		}
	}

	class Holder {
		TextView tv_mobile;
		TextView tv_name;
		TextView tv_address;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_address:
			// Uses the same request code as row editing; onActivityResult does not check the code.
			startActivityForResult(new Intent(this, AddAddressActivity.class), 100);
			break;
		case R.id.btn_submit:
			if (isEditMode) {
				ids.clear();
				for (int i = 0; i < adapter.getCount(); i++) {
					if (adapter.getItem(i).isSelected) {
						ids.add(adapter.getItem(i).getAddressId());
					}
				}
				// With nothing selected, only a toast is shown and no request is sent.
				if (ids.size() == 0) {
					showToast("请选择收货地址");
				} else {
					// The empty negative label hides the cancel button, so back or a tap outside
					// is the only way to decline.
					new CommonDialog(this, "您确定要删除吗？", "确认", "", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// selected ids joined as a comma-separated list
							deleteAddress(ids.toString().replace("[", "").replace("]", ""));
						}
					}).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void deleteAddress(String ids){
		new GetStdObjThread(this,getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException,
					JSONException, ReflectException {
				return WebApi.getInstance().deleteAddress(ids);
			}

			@Override
			public void onFinish(StdModel model, boolean isSuccess) {
				if (isSuccess) {
					topbar.setRightText("编辑");
					// getData also leaves edit mode and hides the delete button.
					getData();
				}
			}
			
		}.start();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Any request code counts; a cancelled add or edit leaves the list as it is.
		if (arg1 == RESULT_OK) {
			getData();
		}
	}
}
