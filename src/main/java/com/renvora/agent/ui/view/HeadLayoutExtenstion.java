/*
 * Header for a pull-to-refresh list that shows an image. While the user pulls, the image turns to
 * the rotation passed in, and during a refresh the base class's rotation animation runs. initView
 * inflates the layout and hands the image to initDefAnim. The remaining callbacks are empty, apart
 * from a debug log in setRefreshing.
 */
package com.renvora.agent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cc.core.pullrefresh.extra.BaseHeaderLayout;

import com.renvora.agent.R;
import com.caldador.core.view.util.CoreUitls;

public class HeadLayoutExtenstion extends BaseHeaderLayout {
    ImageView imgHeadSun;

    public HeadLayoutExtenstion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPullToRefresh() {

    }

    @Override
    public void setReleaseToRefresh() {

    }

    @Override
    public void initView(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_inner_prlistview_head, this, true);
        imgHeadSun = (ImageView) findViewById(R.id.iv_head_img);
        initDefAnim(imgHeadSun);
    }

    @Override
    public void updateTitle() {

    }

    @Override
    public void setAnimValue(float value) {
        /**
         * 一次点击上拉,没有全部执行至最终完成的状态
         * 重新下拉,上拉时如果rotation未执行完成,这里需要停止,及时修正view的上次状态
         */
        rotation.cancel();
        imgHeadSun.setRotation(value);
    }

    @Override
    public void setPullValue(int value) {

    }

    @Override
    public void setError(boolean isOrNotError) {

    }

    @Override
    public void setRefreshing() {
        CoreUitls.DEBUG("refreshing...");
    }

    @Override
    public void onHeaderRefreshing(boolean refreshing) {
        // Starts the animation only if it isn't already running, so repeated refreshing calls
        // don't restart it; finishing cancels it.
        if(refreshing){
            if(!rotation.isRunning()){
                rotation.start();
            }
        } else {
            rotation.cancel();
        }
    }
}
