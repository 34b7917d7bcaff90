package com.renvora.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.ui.activity.house.BlocksImgActivity;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The block's album: one cell per kind of photo (e.g. renderings, real views), showing the kind's
 * first photo, its name and how many photos it holds. Tapping a cell opens that kind's photos full
 * size in BlocksImgActivity (mode "1": a list of URLs).
 */
public class BlockPhotoAdapter extends BaseListAdapter<BlockDetailModel.Imgs> {

	public BlockPhotoAdapter(Context context, List<BlockDetailModel.Imgs> imgs) {
		super(context);
		addAll(imgs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_block_photo, null);
			holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.tv_photo_name = (TextView) convertView.findViewById(R.id.tv_photo_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BlockDetailModel.Imgs kind = list.get(position);
		final ArrayList<String> urls = new ArrayList<String>();
		if (kind.getValue() != null) {
			urls.addAll(kind.getValue());
		}
		holder.tv_photo_name.setText(StringUtil.parseEmpty(kind.getName()) + "(" + urls.size() + ")");
		// A kind without photos shows no cover; the recycled cell's image is cleared.
		if (urls.isEmpty()) {
			holder.img_photo.setImageDrawable(null);
		} else {
			ImageLoaderUtil.displayImage(urls.get(0), holder.img_photo);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (urls.isEmpty()) {
					return;
				}
				Intent intent = new Intent(context, BlocksImgActivity.class);
				intent.putExtra("BlockPhoto", "1");
				intent.putExtra("imgs", urls);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView img_photo;
		private TextView tv_photo_name;
	}
}
