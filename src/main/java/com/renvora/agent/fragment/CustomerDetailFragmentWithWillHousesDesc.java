/*
 * Adds a progress section for each recommendation, below the intended-houses list. Each update
 * clears the container and inflates one row per item in getRecominfos. It fills in the house name,
 * note and arrival date, then marks a four-stage track (report, valid customer, visit,
 * subscription) from the recommendation status. Stages are selected cumulatively up to the current
 * status. An invalid recommendation instead uses its prior status: it selects the earlier stages
 * and gives the stage it had reached the circle_unused_press background.
 */
package com.renvora.agent.fragment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CustRecomInfoBean;
import com.caldador.mobile.util.ViewUtils;

public class CustomerDetailFragmentWithWillHousesDesc extends
		CustomerDetailFragmentWithWillHouses {

	/**
	 * Separate from the parent's private field of the same name; it holds this section's own
	 * inflated layout.
	 */
	private View vWillHosues;
	private LinearLayout llWillHousesDescContent;

	private void initViewWillHousesDesc() {
		vWillHosues = getLayoutInflater().inflate(
				R.layout.customer_detail_willhouse_desc, null);
		llCustomerDetailContentScroll.addView(vWillHosues, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		llWillHousesDescContent = findViewByIdExist(R.id.ll_customerdetail_willhouses_desc_content);

	}

	private void toUpdateViewWillHousesDesc() {
		runOnUiThreadSafety(new Runnable() {
			@Override
			public void run() {
				llWillHousesDescContent.removeAllViews();
				for (CustRecomInfoBean item : mCustomerBean.getRecominfos()) {
					View mView = getLayoutInflater().inflate(
							R.layout.customer_detail_willhouse_desc_item, null);
					TextView tvDescHouseName = (TextView) mView.findViewById(R.id.tv_customer_willhouse_desc_housename);
					TextView tvDescRecomNote = (TextView) mView.findViewById(R.id.tv_customer_willhouse_desc_recomnote);
					TextView tvDescArrivalDate = (TextView) mView.findViewById(R.id.tv_customer_willhouse_desc_arrivaldate);
					
					ImageView ivReport = (ImageView) mView.findViewById(R.id.iv_willhouse_report_icon);
					TextView tvReportDesc = (TextView) mView.findViewById(R.id.tv_willhouse_report_desc);
					ImageView ivValidCustomer = (ImageView) mView.findViewById(R.id.iv_willhouse_validcustomer_icon);
					TextView tvValidCustomerDesc = (TextView) mView.findViewById(R.id.tv_willhouse_validcustomer_desc);
					ImageView ivVisit = (ImageView) mView.findViewById(R.id.iv_willhouse_visit_icon);
					TextView tvVisitDesc = (TextView) mView.findViewById(R.id.tv_willhouse_visit_desc);
					ImageView ivSubscribe = (ImageView) mView.findViewById(R.id.iv_willhouse_subscribe_icon);
					TextView tvSubscribeDesc = (TextView) mView.findViewById(R.id.tv_willhouse_subscribe_desc);
					//推荐状态
					String status = item.getRecomStatus();
					// Only read when the status is "无效推荐", and it must be non-null in that case.
					String fromStatus = item.getRecomFromStatus();
					//设置楼盘
					if (item.getRecomStatus().equals("无效推荐")) {
						//楼盘 + 无效推荐
						String houseName = item.getHousesName() + "(无效推荐)";
						// Only the appended suffix is coloured. For a house name "Park" (4 chars)
						// the text becomes "Park(无效推荐)", and the orange span covers indices 4 to
						// 10, the six suffix characters.
						SpannableStringBuilder builder = new SpannableStringBuilder(houseName);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
						builder.setSpan(colorSpan, item.getHousesName().length() , houseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvDescHouseName.setText(builder);
					} else {
						//楼盘
						tvDescHouseName.setText(item.getHousesName());
					}
					
					//设置note
					tvDescRecomNote.setText(item.getRecomNote());
					
					//设置到访日期
					tvDescArrivalDate.setText(item.getRecomArrivalDate());
					
					//设置显示内容
					//1、报备
					if (status.equals("有效推荐") || status.equals("已报备")) {
						// Each row is freshly inflated, so every stage icon starts unselected and
						// only the icons passed here are marked.
						ViewUtils.setViewSelected(ivReport);
						tvReportDesc.setText("(" + status + ")");
					//2、报备成功
					} else if (status.equals("有效客户")) {
						ViewUtils.setViewSelected(ivReport, ivValidCustomer);
						tvValidCustomerDesc.setText(item.getRecomNoteStatus());
					//3、已到访
					} else if (status.equals("已到访")) {
						ViewUtils.setViewSelected(ivReport, ivValidCustomer, ivVisit);
						if (TextUtils.isEmpty(item.getRecomNoteStatus())) {
							if (TextUtils.isEmpty(item.getRecomStatus())) {
								tvVisitDesc.setText("(已到访)");
							} else {
								tvVisitDesc.setText("(" + item.getRecomStatus() + ")");
							}
						} else {
							tvVisitDesc.setText(item.getRecomNoteStatus());
						}
					//4、已认购
					} else if (status.equals("已认购")) {
						ViewUtils.setViewSelected(ivReport, ivValidCustomer, ivVisit, ivSubscribe);
						tvSubscribeDesc.setText(item.getRecomNoteStatus());
					} else if (!status.equals("无效推荐")) { //处理状态，不包括无效推荐
						tvReportDesc.setText("(" + status + ")");
					}
					//无效推荐，根据失效前所处的状态显示信息
					if (status.equals("无效推荐")) {
						// The stages before the prior status stay selected, and the stage it had
						// reached gets the unused background and the note status text. For
						// example, a prior "已到访" selects report and valid customer and marks the
						// visit icon. Any other prior status puts the note on the report stage
						// only.
						if (fromStatus.equals("有效客户")) {
							ViewUtils.setViewSelected(ivReport);
							ivValidCustomer.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_unused_press));
							tvValidCustomerDesc.setText(item.getRecomNoteStatus());
						} else if (fromStatus.equals("已到访")) {
							ViewUtils.setViewSelected(ivReport, ivValidCustomer);
							tvVisitDesc.setText(item.getRecomNoteStatus());
							ivVisit.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_unused_press));
						} else if (fromStatus.equals("已认购")) {
							ViewUtils.setViewSelected(ivReport, ivValidCustomer, ivVisit);
							tvSubscribeDesc.setText(item.getRecomNoteStatus());
							ivSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_unused_press));
						} else {
							tvReportDesc.setText(item.getRecomNoteStatus());
						}
					}
					
					llWillHousesDescContent.addView(mView);
				}
			}
		});
	}

	@Override
	public void initViews() {
		super.initViews();
		initViewWillHousesDesc();
	}

	@Override
	protected void toUpdateView() {
		super.toUpdateView();
		toUpdateViewWillHousesDesc();
	}
}
