package com.melrolix.hndjpt;

/**
 * Setup hooks a screen implements: layout, views, data and listeners.
 */
public interface IViewInstaller {
	
	/**
	 *<pre>
	 * 等同 onCreate 中 setContentView(int resId)
	 *</pre>
	 */
	public void initContentView();
	
	/**
	 * <pre>
	 * 初始化view
	 * </pre>
	 */
	public void initView();

	/**
	 * <pre>
	 * 初始化数据
	 * 实现方增加初始化数据代码
	 * </pre>
	 */
	public void initData();
	/**
	 * <pre>
	 * 初始化监听
	 * </pre>
	 */
	public void initListener();
}
