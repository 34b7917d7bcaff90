package com.renvora.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.caldador.core.base.ImageFragment;

/**
 * PagerAdapter for ImageFragment
 */
public abstract class ImageFragmentAdapter extends FragmentStatePagerAdapter {

	public ImageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public abstract int getCount();

	/**
	 * 返回该位置图片的地址
	 */
	public abstract String getImageUrl(int position);

	/**
	 * Called for each page the pager creates. Each page
	 * is a new ImageFragment whose clicks are forwarded to onImageClick with that same position.
	 */
	@Override
	public Fragment getItem(final int position) {
		// 设置子view的点击事件
		ImageFragment f = ImageFragment.newInstance(getImageUrl(position)).setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onImageClick(position);
			}
		});
		return f;
	}

	/**
	 * 子view监听事件方法
	 */
	public abstract void onImageClick(int position);

}
