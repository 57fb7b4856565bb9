package com.dalrivo.deal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment with lazy loading for ViewPager pages. Each time the view is created, initView builds it,
 * then initData fills it and initEvent sets its listeners. lazyLoad runs whenever the page is
 * shown to the user while its view exists: on becoming visible, or on view creation when it is
 * already visible.
 */
public abstract class BaseFragment extends Fragment {
	/** 是否对用户可见 */
	protected boolean isVisible = false;
	/** 视图是否已创建 */
	protected boolean isPrepared = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Becoming hidden triggers nothing. Each return to visible calls lazyLoad again, so it
		// must tolerate repeated calls.
		if (isVisibleToUser) {
			// Before onCreateView isPrepared is false, so a hint arriving early only records
			// isVisible.
			onVisible();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initView(inflater, container, savedInstanceState);
		initData();
		initEvent();
		isPrepared = true;
		// The hint is read again because it may have been set before the view existed, or while an
		// earlier view was destroyed.
		isVisible = getUserVisibleHint();
		// Runs after initData and initEvent, so lazyLoad sees a filled view with its listeners
		// set.
		onVisible();
		return view;
	}

	@Override
	public void onDestroyView() {
		// lazyLoad stays off until the view is created again; isVisible is left as is.
		isPrepared = false;
		super.onDestroyView();
	}

	private void onVisible() {
		if (isPrepared && isVisible) {
			lazyLoad();
		}
	}

	/** 创建视图 */
	public abstract View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	/** 初始化数据 */
	public abstract void initData();

	/** 设置监听 */
	public abstract void initEvent();

	/** 可见时加载数据 */
	protected abstract void lazyLoad();
}
