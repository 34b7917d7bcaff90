package com.caldador.core.view.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base fragment. onCreateView inflates the layout from createViewById, then calls onInitView and
 * then onInitData.
 */
public abstract class BaseFragment extends Fragment {

    protected ViewGroup mainView;

    @StringRes
    public abstract int createViewById();
    public abstract void onInitView();
    public abstract void onInitData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resid = createViewById();
        // createViewById must return a layout resource. A return of 0 fails fast here.
        if (resid == 0) throw new RuntimeException("have you forget set a layout?");
        mainView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(resid, null);
        // createView is consulted only when inflation yields null.
        if (mainView == null) mainView = (ViewGroup) createView();
        onInitView();
        onInitData();
        return mainView;
    }

    /**
     * 手动创建view
     */
    @NonNull
    public View createView() {
        return null;
    }

    public static Object getInstance(String className, Bundle args) {
        // The class must be a BaseFragment subclass with a public no-argument constructor. On any
        // failure the stack trace is printed and null is returned.
        BaseFragment frag = null;
        try {
            frag = (BaseFragment) Class.forName(className).newInstance();
            frag.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frag;
    }

    /**
     * A new fragment of the class with the arguments (null for none). The class needs a public
     * no-argument constructor; a failure to create it is thrown as a RuntimeException.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> cls, Bundle args) {
        try {
            T frag = cls.newInstance();
            if (args != null) frag.setArguments(args);
            return frag;
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + cls.getName(), e);
        }
    }

    /** Creates the fragment and shows it as {@link #jumpHereFadeAnim(BaseFragment, Bundle, FragmentManager)} does. */
    public static <T extends BaseFragment> T jumpHereFadeAnim(Class<T> cls, Bundle args, FragmentManager fm) {
        T frag = newInstance(cls, null);
        jumpHereFadeAnim(frag, args, fm);
        return frag;
    }

    /**
     * Shows the fragment over the activity's whole content, fading in, with the given arguments
     * (they replace its earlier ones). The step is put on the back stack, so Back fades it out
     * again; the fragment must not be showing already.
     */
    public static void jumpHereFadeAnim(BaseFragment frag, Bundle args, FragmentManager fm) {
        if (args != null) {
            if (frag.getArguments() == null) {
                frag.setArguments(args);
            } else {
                frag.getArguments().clear();
                frag.getArguments().putAll(args);
            }
        }
        fm.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .add(android.R.id.content, frag)
                .addToBackStack(null)
                .commit();
    }

    /** The host activity (the support library of this build has no Fragment.getContext). */
    public Context getContext() {
        return getActivity();
    }

    protected TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    protected TextView getTextView(int id, View.OnClickListener click) {
        // The id must exist inside mainView, or this throws.
        findViewById(id).setOnClickListener(click);
        return (TextView) findViewById(id);
    }

    protected EditText getEditText(int id) {
        return (EditText) findViewById(id);
    }

    protected EditText getEditText(int id, View.OnClickListener click) {
        findViewById(id).setOnClickListener(click);
        return (EditText) findViewById(id);
    }

    // Toast
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resid) {
        Toast.makeText(getActivity(), getResources().getString(resid), Toast.LENGTH_SHORT).show();
    }

    protected View findViewById(int resid) {
        // Valid only after onCreateView has assigned mainView.
        return mainView.findViewById(resid);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        // Uses the host activity, so the fragment must be attached.
        getActivity().startActivity(intent);
    }

}
