package com.caldador.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldador.core.utils.ImageLoaderUtil;

/**
 * One page of an image pager: the image at a URL, filling the page (centre-cropped), with an
 * optional click listener.
 */
public class ImageFragment extends Fragment {

    private static final String ARG_URL = "url";

    private View.OnClickListener clickListener;

    public static ImageFragment newInstance(String url) {
        ImageFragment f = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        f.setArguments(args);
        return f;
    }

    /**
     * Listener for clicks on the image; returns this for chaining. It is not saved with the
     * fragment's state, so a page the system re-creates has none.
     */
    public ImageFragment setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (clickListener != null) image.setOnClickListener(clickListener);
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        ImageLoaderUtil.displayImage(url, image);
        return image;
    }
}
