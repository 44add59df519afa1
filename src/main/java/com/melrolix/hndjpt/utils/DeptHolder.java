/*
 * Holds one Dept in an eagerly created shared instance; setDept replaces it and getDept returns
 * it, which is null until it is first set.
 */
package com.melrolix.hndjpt.utils;

import com.melrolix.hndjpt.entity.Dept;

public final class DeptHolder
{

	private static DeptHolder instance = new DeptHolder();

	private DeptHolder()
	{

	}

	public static DeptHolder getInstance()
	{
		return instance;
	}

	private Dept dept;

	public final void setDept(Dept dept)
	{
		this.dept = dept;
	}

	public final Dept getDept()
	{
		return dept;
	}
}
