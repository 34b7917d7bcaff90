/*
 * Full-screen image pager that picks one of three modes from the "BlockPhoto" string extra. Mode
 * "1" pages through a list of URL strings. Mode "2" pages through LayoutsEntity items, with a
 * title, area and description caption that follows the visible page. Any other value, including a
 * missing extra, pages through AfficheImgsEntity items by their big URL. Modes "2" and the default
 * start at the page given by the string "position" extra, and only mode "2" changes text when the
 * page changes.
 */
package com.renvora.agent.ui.activity.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ImageFragmentAdapter;
import com.renvora.agent.model.AfficheModel;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.utils.BaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName：BlocksImgActivity
 *@description:相册页面
 */
public class BlocksImgActivity extends BaseActivity {

    private ViewPager view_pager;
    /**
     * Starting page index, parsed from the "position" extra in mode "2" and the default mode.
     */
    private int imgPosition;
    private List<AfficheModel.AfficheImgsEntity> imgList;
    private List<String> imgs;
    private TextView tv_area;
    private TextView tv_desc;
    private List<BlockDetailModel.LayoutsEntity> layoutsEntities;
    private String BlockPhoto;

    @Override
    protected void create(Bundle bundle) {
        setContentView(R.layout.activity_blocks_img);
    }

    @Override
    protected void onInitView() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    protected void onInitData() {
        // The extra is null-checked before equals; a missing extra falls through to the default
        // branch.
        if (getIntent().getStringExtra("BlockPhoto") != null && getIntent().getStringExtra("BlockPhoto").equals("1")) {
            // Mode "1" takes a List of URL strings, starts on page 0 and shows no captions.
            imgs = (List<String>) getIntent().getSerializableExtra("imgs");
            view_pager.setAdapter(new ImageFragmentAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return imgs.size();
                }

                @Override
                public String getImageUrl(int position) {
                    return imgs.get(position).toString();
                }

                @Override
                public void onImageClick(int position) {
                }
            });
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (getIntent().getStringExtra("BlockPhoto") != null && getIntent().getStringExtra("BlockPhoto").equals("2")) {
            layoutsEntities = new ArrayList<>();
            // Integer.parseInt throws NumberFormatException when "position" is missing or not
            // numeric, so callers of this mode must send it.
            imgPosition = Integer.parseInt(getIntent().getStringExtra("position"));
            layoutsEntities = (List<BlockDetailModel.LayoutsEntity>) getIntent().getSerializableExtra("imgDataList");
            // The first captions are set here because the page listener is attached after
            // setCurrentItem and is not called for the starting page; for example, title "A" and
            // area 89 give "A", a tab, then "89m²".
            tv_area.setText(layoutsEntities.get(imgPosition).getTitle() + "\t" + layoutsEntities.get(imgPosition).getArea() + "m\u00B2");
            tv_desc.setText(BaseCommonUtils.stringFilter(StringUtil.parseEmpty(layoutsEntities.get(imgPosition).getDesc())));
            view_pager.setAdapter(new ImageFragmentAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return layoutsEntities.size();
                }

                @Override
                public String getImageUrl(int position) {
                    return layoutsEntities.get(position).getUrl();
                }

                @Override
                public void onImageClick(int position) {

                }
            });
            // Must come after setAdapter, because ViewPager ignores the index while it has no
            // adapter.
            view_pager.setCurrentItem(imgPosition);
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the captions in step with the visible layout entry.
                    tv_area.setText(layoutsEntities.get(position).getTitle() + "\t" + layoutsEntities.get(position).getArea() + "m\u00B2");
                    tv_desc.setText(BaseCommonUtils.stringFilter(StringUtil.parseEmpty(layoutsEntities.get(position).getDesc())));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            imgList = new ArrayList<>();
            // Needs the same numeric "position" extra as mode "2"; images come from each entry's
            // big URL, and no captions are shown.
            imgPosition = Integer.parseInt(getIntent().getStringExtra("position"));
            imgList = (List<AfficheModel.AfficheImgsEntity>) getIntent().getSerializableExtra("imgs");
            view_pager.setAdapter(new ImageFragmentAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return imgList.size();
                }

                @Override
                public String getImageUrl(int position) {
                    return imgList.get(position).getBigUrl();
                }

                @Override
                public void onImageClick(int position) {

                }
            });
            view_pager.setCurrentItem(imgPosition);
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }
}
