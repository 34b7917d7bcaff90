/*
 * Fills one list row per RecominfoModel with the block name, average price and arrival date, plus
 * a four-stage progress track (报备, 客户, 到访, 认购) drawn as dots joined by lines, each stage with its
 * own label. getView first restores every track image, label colour and label text to what the
 * layout had when the row was inflated. It then lights stages according to recomStatus by setting
 * ic_client_dot and ic_client_line and colouring labels with main_color. For "无效推荐" a second step
 * reads recomFromStatus to light the stages reached earlier and writes the status into a later
 * stage's label. When recomNote is non-null, it is added on a new line under the lit label.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.RecominfoModel;
import com.renvora.agent.utils.StringUtil;

import java.util.List;

public class RecominfosAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to resolve the main_color highlight.
	 */
	private Context context;
	// 数据源
	private List<RecominfoModel> list;

	/**
	 * The list reference is kept as given, so getCount, getItem and getView read whatever the
	 * caller's list holds at that moment.
	 */
	public RecominfosAdapter(Context context, List<RecominfoModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The row count is the list size, so the list must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recominfo, null);

			holder.img_bb = (ImageView) convertView.findViewById(R.id.img_bb);
			holder.img_bc_line = (ImageView) convertView.findViewById(R.id.img_bc_line);
			holder.img_ke_hu = (ImageView) convertView.findViewById(R.id.img_ke_hu);
			holder.img_kf_line = (ImageView) convertView.findViewById(R.id.img_kf_line);
			holder.img_df = (ImageView) convertView.findViewById(R.id.img_df);
			holder.img_fg_line = (ImageView) convertView.findViewById(R.id.img_fg_line);
			holder.img_rg = (ImageView) convertView.findViewById(R.id.img_rg);
			holder.tv_house_name = (TextView) convertView.findViewById(R.id.tv_house_name);
			holder.tv_house_price = (TextView) convertView.findViewById(R.id.tv_house_price);
			holder.tv_house_date = (TextView) convertView.findViewById(R.id.tv_house_date);
			holder.tv_bb = (TextView) convertView.findViewById(R.id.tv_bb);
			holder.tv_kf = (TextView) convertView.findViewById(R.id.tv_kf);
			holder.tv_df = (TextView) convertView.findViewById(R.id.tv_df);
			holder.tv_rg = (TextView) convertView.findViewById(R.id.tv_rg);
			// Remember the layout's own images, colors and labels so a reused row can start from them.
			holder.imgs = new ImageView[]{holder.img_bb, holder.img_bc_line, holder.img_ke_hu, holder.img_kf_line, holder.img_df, holder.img_fg_line, holder.img_rg};
			// imgDefaults[i] belongs to imgs[i]. These drawables are taken before any status is
			// applied, so they are the layout's own.
			holder.imgDefaults = new Drawable[holder.imgs.length];
			for (int i = 0; i < holder.imgs.length; i++) {
				holder.imgDefaults[i] = holder.imgs[i].getDrawable();
			}
			// The labels are ordered by stage (bb, kf, df, rg), and tvColors and tvTexts are
			// index-aligned with them.
			holder.tvs = new TextView[]{holder.tv_bb, holder.tv_kf, holder.tv_df, holder.tv_rg};
			holder.tvColors = new ColorStateList[holder.tvs.length];
			holder.tvTexts = new CharSequence[holder.tvs.length];
			for (int i = 0; i < holder.tvs.length; i++) {
				holder.tvColors[i] = holder.tvs[i].getTextColors();
				holder.tvTexts[i] = holder.tvs[i].getText();
			}
			convertView.setTag(holder);
		} else {
			// A recycled holder still holds the defaults captured at its first inflation, not the
			// previous item's highlights.
			holder = (ViewHolder) convertView.getTag();

		}

		// This reset must come before the status branches. Without it, a recycled row that showed
		// "已认购" with all seven track images lit would keep them for an item that is only "已报备".
		// Any note text written into a label would also carry over.
		for (int i = 0; i < holder.imgs.length; i++) {
			holder.imgs[i].setImageDrawable(holder.imgDefaults[i]);
		}
		for (int i = 0; i < holder.tvs.length; i++) {
			holder.tvs[i].setTextColor(holder.tvColors[i]);
			holder.tvs[i].setText(holder.tvTexts[i]);
		}

		holder.tv_house_name.setText(list.get(position).getBlockName());
		holder.tv_house_price.setText(list.get(position).getAvgPrice());
		holder.tv_house_date.setText(list.get(position).getRecomArrivalDate());

		// fromStatus is read only in the "无效推荐" step below.
		String fromStatus=list.get(position).getRecomFromStatus();
		String status=list.get(position).getRecomStatus();

		// The branches light stages cumulatively. "有效推荐" and "已报备" light one dot. "有效客户" lights
		// two dots and one line, "已到访" three dots and two lines, and "退房" and "已认购" all four dots
		// and three lines. Any other status keeps the reset defaults.
		if(status.equals("有效推荐")||status.equals("已报备")){
			holder.img_bb.setImageResource(R.drawable.ic_client_dot);
			holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));

		}else if(status.equals("有效客户")){
			holder.img_bb.setImageResource(R.drawable.ic_client_dot);
			holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
			holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);

			holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));

			// The note goes under the stage the status reached. If there is no note, the label
			// keeps the layout's default text.
			if (list.get(position).getRecomNote()!=null){
				holder.tv_kf.setText(status+"\n"+StringUtil.parseEmpty(list.get(position).getRecomNote()));
			}


		}  else if(status.equals("已到访")) {
			holder.img_bb.setImageResource(R.drawable.ic_client_dot);
			holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
			holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);
			holder.img_kf_line.setImageResource(R.drawable.ic_client_line);
			holder.img_df.setImageResource(R.drawable.ic_client_dot);

			holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_df.setTextColor(context.getResources().getColor(R.color.main_color));

			if (list.get(position).getRecomNote()!=null) {
				holder.tv_df.setText(status + "\n" + StringUtil.parseEmpty(list.get(position).getRecomNote()));
			}
		}else if(status.equals("退房")) {
			// "退房" lights the whole track like "已认购", but the last label shows only the status,
			// with no note.
			holder.img_bb.setImageResource(R.drawable.ic_client_dot);
			holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
			holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);
			holder.img_kf_line.setImageResource(R.drawable.ic_client_line);
			holder.img_df.setImageResource(R.drawable.ic_client_dot);
			holder.img_fg_line.setImageResource(R.drawable.ic_client_line);
			holder.img_rg.setImageResource(R.drawable.ic_client_dot);

			holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_df.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_rg.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_rg.setText(status);
		}else if(status.equals("已认购")) {
			holder.img_bb.setImageResource(R.drawable.ic_client_dot);
			holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
			holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);
			holder.img_kf_line.setImageResource(R.drawable.ic_client_line);
			holder.img_df.setImageResource(R.drawable.ic_client_dot);
			holder.img_fg_line.setImageResource(R.drawable.ic_client_line);
			holder.img_rg.setImageResource(R.drawable.ic_client_dot);

			holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_df.setTextColor(context.getResources().getColor(R.color.main_color));
			holder.tv_rg.setTextColor(context.getResources().getColor(R.color.main_color));
			if (list.get(position).getRecomNote()!=null) {
				holder.tv_rg.setText(status + "\n" + StringUtil.parseEmpty(list.get(position).getRecomNote()));
			}
		}else if(status.equals("无效推荐")){

		}





		// Here fromStatus names the last stage reached before the recommendation became invalid.
		// Those stages are lit, and "无效推荐" is written into the label of the following stage. For
		// example, with fromStatus "已到访", three dots and two lines are lit, tv_df reads "已到访" plus
		// any note, and tv_rg reads "无效推荐".
		if(status.equals("无效推荐")){
			if(fromStatus.equals("有效客户")){
				holder.img_bb.setImageResource(R.drawable.ic_client_dot);
				holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
				holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);

				holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));
				// tv_df gets the status text but no highlight colour, so it keeps the colour
				// restored by the reset.
				holder.tv_df.setText(status);
				if (list.get(position).getRecomNote()!=null) {
					// The label shows the literal "有效客户" rather than status, because status is
					// "无效推荐" in this step.
					holder.tv_kf.setText("有效客户" + "\n" + StringUtil.parseEmpty(list.get(position).getRecomNote()));
				}
			}else if(fromStatus.equals("已到访")) {
				holder.img_bb.setImageResource(R.drawable.ic_client_dot);
				holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
				holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);
				holder.img_kf_line.setImageResource(R.drawable.ic_client_line);
				holder.img_df.setImageResource(R.drawable.ic_client_dot);

				holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_df.setTextColor(context.getResources().getColor(R.color.main_color));

				if (list.get(position).getRecomNote()!=null) {
					holder.tv_df.setText("已到访" + "\n" + StringUtil.parseEmpty(list.get(position).getRecomNote()));
				}
				holder.tv_rg.setText(status);
			}else if(fromStatus.equals("已认购")) {
				holder.img_bb.setImageResource(R.drawable.ic_client_dot);
				holder.img_bc_line.setImageResource(R.drawable.ic_client_line);
				holder.img_ke_hu.setImageResource(R.drawable.ic_client_dot);
				holder.img_kf_line.setImageResource(R.drawable.ic_client_line);
				holder.img_df.setImageResource(R.drawable.ic_client_dot);
				holder.img_fg_line.setImageResource(R.drawable.ic_client_line);
				holder.img_rg.setImageResource(R.drawable.ic_client_dot);

				holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_kf.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_df.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_rg.setTextColor(context.getResources().getColor(R.color.main_color));
				if (list.get(position).getRecomNote()!=null) {
					holder.tv_rg.setText("已认购" + "\n" + StringUtil.parseEmpty(list.get(position).getRecomNote()));
				}
			}else{
				holder.img_bb.setImageResource(R.drawable.ic_client_dot);
				holder.tv_bb.setTextColor(context.getResources().getColor(R.color.main_color));
				holder.tv_kf.setText(status);
				if (list.get(position).getRecomNote()!=null) {
					holder.tv_bb.setText("报备" + "\n" + StringUtil.parseEmpty(list.get(position).getRecomNote()));
				}
			}

		}


		return convertView;
	}

	/**
	 * The stage views follow the track order, and the comments mark which images are dots and
	 * which are connecting lines.
	 */
	private class ViewHolder {
		private ImageView img_bb; // 报备
		private TextView tv_bb;
		private ImageView img_bc_line; // 报备-客户 连接线
		private ImageView img_ke_hu; // 客户
		private TextView tv_kf;
		private ImageView img_kf_line; // 客户-到访 连接线
		private ImageView img_df; // 到访
		private TextView tv_df;
		private ImageView img_fg_line; // 到访-认购 连接线
		private ImageView img_rg; // 认购
		private TextView tv_rg;

		private TextView tv_house_name;
		private TextView tv_house_price;
		private TextView tv_house_date;

		/**
		 * These arrays are filled once at inflation and stay index-aligned (imgs with imgDefaults,
		 * tvs with tvColors and tvTexts). The reset loop in getView relies on that alignment.
		 */
		private ImageView[] imgs;
		private Drawable[] imgDefaults;
		private TextView[] tvs;
		private ColorStateList[] tvColors;
		private CharSequence[] tvTexts;
	}
}
