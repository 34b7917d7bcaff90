/*
 * Binds announcement items into rows with a title, time, content, a linked block name and a grid
 * of images. The list and context come from BaseListAdapter. Each bind builds a fresh image
 * adapter for the row's grid and wires the block name to the block detail screen and grid taps to
 * an image viewer. It also resets the content to a six-line collapsed view with more and less
 * toggles.
 */
package com.renvora.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.AfficheModel;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.ui.activity.house.BlocksImgActivity;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.view.NoScrollGridView;

import java.io.Serializable;

public class AfficheAdapter extends BaseListAdapter<AfficheModel> {

	public AfficheAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_affiche, null);
			holder.tv_affiche_title = (TextView) convertView
					.findViewById(R.id.tv_affiche_title);
			holder.tv_affiche_time = (TextView) convertView
					.findViewById(R.id.tv_affiche_time);
			holder.tv_affiche_content = (TextView) convertView
					.findViewById(R.id.tv_affiche_content);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_more = (TextView) convertView
					.findViewById(R.id.tv_more);
			holder.tv_less = (TextView) convertView
					.findViewById(R.id.tv_less);
			holder.gv_img = (NoScrollGridView) convertView
					.findViewById(R.id.gv_img);
			holder.img_house = (ImageView) convertView
					.findViewById(R.id.img_house);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_affiche_title.setText(StringUtil.parseEmpty(list.get(position)
				.getAfficheTitle()));
		holder.tv_affiche_time.setText(StringUtil.parseEmpty(list.get(position)
				.getAfficheTime()));
		holder.tv_affiche_content.setText(StringUtil.parseEmpty(list
				.get(position).getAfficheContent()));
		// The house icon is hidden when the item has no block name, while the name text is still
		// set through parseEmpty.
		if(list.get(position).getBlockName()==null)
		{
			holder.img_house.setVisibility(View.GONE);
		}else
		{
			holder.img_house.setVisibility(View.VISIBLE);		
		}
		holder.tv_name.setText(StringUtil.parseEmpty(list.get(position)
				.getBlockName()) );
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context,BlockDetailActivity.class);
				// The block id is passed as a string built by concatenation.
				intent.putExtra("blockId", ""+list.get(position).getBlockId());
				context.startActivity(intent);	
			}
		});
		AfficheImageAdapter adapter = new AfficheImageAdapter(context,
				list.get(position).getAfficheImgs());
		holder.gv_img.setAdapter(adapter);
		holder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position1, long id) {
				Intent intent = new Intent(context, BlocksImgActivity.class);
				// position is the outer row and position1 the tapped grid cell. The viewer gets
				// the row's whole image list plus the cell index as a string, e.g. "2" for the
				// third image. The list must be Serializable or the cast throws.
				intent.putExtra("imgs",
						(Serializable)list.get(position).getAfficheImgs());
				intent.putExtra("position", position1 + "");
				
				context.startActivity(intent);
			}
		});
		// Collapse state is reset on every bind because rows are recycled, so an expanded row
		// returns to six lines when it is scrolled back in.
		holder.tv_affiche_content.setMaxLines(6);
		holder.tv_less.setVisibility(View.GONE);
		// The more toggle appears when the shown content exceeds 100 characters, e.g. 150
		// characters shows it and 100 does not; this counts characters, not lines.
		if( holder.tv_affiche_content.getText().length()>100)
		{
			holder.tv_more.setVisibility(View.VISIBLE);
		}else
		{
			holder.tv_more.setVisibility(View.GONE);
		}
		// Both names refer to the same holder, so each toggle acts on the row it was bound with.
		final ViewHolder finalHolder = holder;
		final ViewHolder finalHolderCopy = holder;
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
					// Expanding raises the limit to 40 lines and swaps the more toggle for the
					// less toggle; collapsing does the reverse.
					finalHolder.tv_affiche_content.setMaxLines(40);// 展开
					finalHolder.tv_affiche_content.requestLayout();
					finalHolderCopy.tv_less.setVisibility(View.VISIBLE);
					finalHolderCopy.tv_more.setVisibility(View.GONE);
			}
		});
		holder.tv_less.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
						finalHolder.tv_affiche_content.setMaxLines(6);// 折叠
						finalHolder.tv_affiche_content.requestLayout();
						finalHolderCopy.tv_more.setVisibility(View.VISIBLE);
						finalHolderCopy.tv_less.setVisibility(View.GONE);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_affiche_title,tv_affiche_time,tv_affiche_content,tv_more,tv_less,tv_name;
		private ImageView img_house;
		private NoScrollGridView gv_img;
	}
}
