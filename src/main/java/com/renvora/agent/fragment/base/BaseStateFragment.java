/*
 * Keeps exactly one of four sibling pages visible (content, loading, load failed, not logged in)
 * through a PageForViewHelper built in initViews. It also wires the failed page to toRefreshView
 * and the not-logged-in buttons to the login and register screens. Each toShowPage method switches
 * the page, then starts or stops the frame animation on the optional pbLoading image. initViews
 * must run before any toShowPage call, because those methods use pageHelper.
 */
package com.renvora.agent.fragment.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.renvora.agent.ui.LoginActivity;
import com.renvora.agent.ui.RegisterActivity;
import com.renvora.agent.utils.PageForViewHelper;
import com.caldador.mobile.util.LogUtils;

public abstract class BaseStateFragment extends BaseRequestFragment {
    /**
     * Bound to the Looper of the thread that constructs the fragment. Its only use is to post the
     * delayed animation start in toShowPageLoading.
     */
    private Handler handler = new Handler();

    private void initViewLoadFailed() {
        View view = findViewById(R.id.loadFailed);
        if (view != null) {
            // View.findViewById matches the view itself first, so this returns the loadFailed view
            // and the whole failed page becomes the retry target.
            View view2 = view.findViewById(R.id.loadFailed);
            if (view2 != null) {
                view2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toRefreshView();
                    }
                });

            }

        }

    }

    /**
     * Empty hook for a tap on the failed page. Subclasses override it to reload their data.
     */
    protected void toRefreshView() {

    }

    private void initViewNotLogined() {
        View view = findViewById(R.id.notLogined);
        if (view != null) {
            View btnToLogin = view.findViewById(R.id.btnToLogin);
            if (btnToLogin != null) {
                btnToLogin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onClickLogin();
                    }

                });
            }

            View btnToRegister = view.findViewById(R.id.tvToRegister);

            if (btnToRegister != null) {
                btnToRegister.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onClickRegister();
                    }

                });
            }
        }

    }

    private void onClickLogin() {
        toLoginInside();
    }

    public void toLoginInside() {
        LoginActivity.toHere(getActivity());
    }

    private void onClickRegister() {
        RegisterActivity.toHere(getActivity());
    }

    protected PageForViewHelper pageHelper;

    /**
     * Ids handed to PageForViewHelper. Subclasses may change the set, but each toShowPage method
     * shows one of these four ids.
     */
    protected int[] getPages() {
        return new int[] { R.id.content, R.id.loading, R.id.loadFailed,
                R.id.notLogined};
    }

    @Override
    public void initViews() {
        super.initViews();
        pageHelper = PageForViewHelper.getInstance(getView(), getPages());
        initViewNotLogined();
        initViewLoadFailed();
    }

    /**
     * pbLoading must be an ImageView whose drawable is an AnimationDrawable. Any other view or
     * drawable under that id makes the casts here and in the other page methods throw
     * ClassCastException.
     */
    protected void toShowPageContent() {
        pageHelper.showOnlyPage(R.id.content);
        View view = findViewById(R.id.pbLoading);
        if (view != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view)
                    .getDrawable();
            animationDrawable.stop();
            view.setVisibility(View.GONE);
        }

    }

    protected void toShowPageLoadFailed() {
        pageHelper.showOnlyPage(R.id.loadFailed);
        View view = findViewById(R.id.pbLoading);
        if (view != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view)
                    .getDrawable();
            animationDrawable.stop();
            view.setVisibility(View.GONE);
        }
    }

    protected void toShowPageLoading() {
        LogUtils.debug("toShowPageLoading");
        pageHelper.showOnlyPage(R.id.loading);

        View view = findViewById(R.id.pbLoading);
        if (view != null) {
            view.requestFocus();
            final AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view)
                    .getDrawable();
            // The animation starts 60 ms after this call through the handler, while the view
            // becomes visible at once below.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    animationDrawable.start();
                }
            }, 60);

            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when a request needs a logged-in user. The page's buttons lead to toLoginInside or to
     * the register screen.
     */
    protected void toShowPageNotLogined() {
        pageHelper.showOnlyPage(R.id.notLogined);
        View view = findViewById(R.id.pbLoading);
        if (view != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view)
                    .getDrawable();
            animationDrawable.stop();
            view.setVisibility(View.GONE);
        }
    }

}
