package com.renvora.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.renvora.agent.model.AfficheModel;
import com.caldador.core.adapter.BaseListAdapter;
import com.caldador.core.utils.ImageLoaderUtil;

import java.util.List;

/**
 * The image grid of one notice: each cell shows the small image; AfficheAdapter opens the large
 * ones on a tap. A notice without images (null list) gives an empty grid.
 */
public class AfficheImageAdapter extends BaseListAdapter<AfficheModel.AfficheImgsEntity> {

	public AfficheImageAdapter(Context context, List<AfficheModel.AfficheImgsEntity> imgs) {
		super(context);
		addAll(imgs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_affiche_image, null);
		}
		img = (ImageView) convertView.findViewById(R.id.img_affiche);
		ImageLoaderUtil.displayImage(list.get(position).getSmallUrl(), img);
		return convertView;
	}
}
