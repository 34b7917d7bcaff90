/*
 * Base fragment that fixes the setup order and supplies shared helpers for subclasses. onCreate
 * runs onRestoreInstanceState (only when saved state exists), initInject and initExtras before the
 * framework's onCreate; onCreateView inflates getLayoutId(); onViewCreated then calls initViews
 * and afterViews. Login state and role come from UserSpManager, caches go through the host
 * activity when it is a BaseFragmentActivity, and network checks gate work posted to the UI
 * thread.
 */
package com.renvora.agent.fragment.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseFragmentActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.AssertUtils;

import java.io.Serializable;

public class MBaseFragment extends BaseFragment
{
	public boolean isLogin()
	{
		// A stored user id of 0 means nobody is logged in; any other id counts as logged in.
		return UserSpManager.getInstance(getActivity()).getUserId() != 0;
	}

	public int getCurrentUserId()
	{
		return UserSpManager.getInstance(getActivity()).getUserId();
	}

	public boolean isHasRole()
	{
		// Compares the stored role text with one fixed role label.
		return UserSpManager.getInstance(getActivity()).getURole()
				.equals("区域经理");
	}

	private Context getApplicationContext()
	{
		return getActivity().getApplicationContext();
	}

	protected boolean attachToRoot()
	{
		return true;
	}

	@Override
	public void onInitView()
	{
	}

	@Override
	public void onInitData()
	{
	}

	public void afterViews()
	{
	}

	@Override
	public int createViewById()
	{
		return 0;
	}

	@Override
	public View findViewById(int id)
	{
		// Returns null before onCreateView has produced a view or after the view is gone.
		View view = getView();
		if (view != null)
			return view.findViewById(id);
		return null;
	}

	protected <T extends View> T findViewByIdExist(int id)
	{
		View view = findViewById(id);
		// Fails with the error_no_view message instead of returning null; the cast to T is
		// unchecked, so a wrong type only fails at the caller.
		AssertUtils.notNull(view, getResources().getString(R.string.error_no_view));
		return (T) view;
	}

	public AppContext getAppContext()
	{
		return (AppContext) getApplicationContext();
	}

	public Object getArgument(String key)
	{
		Bundle bundle = getArguments();
		Object object = null;
		// Null comes back when there are no arguments, the key is missing, or the value cannot be
		// read as Serializable.
		if (bundle != null && bundle.containsKey(key))
		{
			try
			{
				object = bundle.getSerializable(key);
			} catch (ClassCastException e)
			{
				e.printStackTrace();
			}
		}
		return object;
	}

	public <T> T getCache(String key)
	{
		BaseFragmentActivity activity = getFragmentActivity();
		// Without a BaseFragmentActivity host there is no cache and the result is null.
		T obj = activity != null ? (T) activity.getCache(key) : null;
		return obj;
	}

	public BaseFragmentActivity getFragmentActivity()
	{
		FragmentActivity activity = getActivity();
		// Any other host type yields null, which getCache and setCache treat as no cache at all.
		if (activity instanceof BaseFragmentActivity)
			activity = (BaseFragmentActivity) activity;
		else
			activity = null;
		return (BaseFragmentActivity) activity;
	}

	public int getLayoutId()
	{
		return 0;
	}

	public LayoutInflater getLayoutInflater()
	{
		return getActivity().getLayoutInflater();
	}

	protected LocalBroadcastManager getLocalBroadcastManager()
	{
		return LocalBroadcastManager.getInstance(getActivity());
	}

	public void initExtras()
	{
	}

	public void initInject()
	{
	}

	public void initViews()
	{
	}

	public boolean isNetworkValid()
	{
		return AndroidUtils.isNetworkValid(getActivity());
	}

	public boolean isResultOK(int resultCode)
	{
		return resultCode == Activity.RESULT_OK;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Restored state and extras are set before super.onCreate, so they are in place for every
		// later lifecycle step.
		if (savedInstanceState != null)
		{
			onRestoreInstanceState(savedInstanceState);
		}
		initInject();
		initExtras();
		super.onCreate(savedInstanceState);
	}

	LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mInflater = inflater;
		// Inflated without a parent, so the root's layout params are not taken from container.
		View view = inflater.inflate(getLayoutId(), null);
		if (view != null)
			view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
		return view;
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// initViews runs first so afterViews can rely on the views it set up.
		initViews();
		afterViews();
	}

	public void postNetworkSafety(final Runnable runnable)
	{
		// Stops with no action beyond the no-network toast when the fragment is detached, offline,
		// or toCheckData refuses.
		if (!toCheckNetwork() || !toCheckData())
			return;
		runOnUiThreadSafety(runnable);
	}

	@Deprecated
	public void postSafety(final Runnable runnable)
	{
		runOnUiThreadSafety(runnable);
	}

	protected void registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter)
	{
		getActivity().registerReceiver(receiver, filter);
	}

	protected void registerReceiverLocal(BroadcastReceiver receiver,
			IntentFilter filter)
	{
		getLocalBroadcastManager().registerReceiver(receiver, filter);
	}

	public void runOnUiThreadSafety(final Runnable runnable)
	{
		AndroidUtils.runOnUiThreadSafety(getActivity(), runnable);
	}

	public void setCache(String key, Serializable value)
	{
		BaseFragmentActivity activity = getFragmentActivity();
		if (activity != null)
			activity.setCache(key, value);
	}

	/** 数据检查可走此 **/
	public boolean toCheckData()
	{
		return true;
	}

	/** 网络检查 */
	public boolean toCheckNetwork()
	{
		// A detached fragment has no activity and is treated the same as having no network.
		if (getActivity() != null)
		{
			if (!AndroidUtils.isNetworkValid(getActivity()))
			{
				toShowToast(getResources().getString(R.string.error_no_net));
				return false;
			}
			return true;
		}
		return false;
	}

	public void toShowToast(final String msg)
	{
		// Posted through runOnUiThreadSafety so callers on network callback threads can show a
		// message too.
		runOnUiThreadSafety(new Runnable()
		{
			@Override
			public void run()
			{
				AndroidUtils.showMsg(getActivity(), msg);
			}
		});
	}

	protected void unregisterReceiver(BroadcastReceiver receiver)
	{
		getActivity().unregisterReceiver(receiver);
	}

	protected void unregisterReceiverLocal(BroadcastReceiver receiver)
	{
		getLocalBroadcastManager().unregisterReceiver(receiver);
	}
}
