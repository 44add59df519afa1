/*
 * Answers permission questions about the member held by BaseApplication.instance by matching role
 * ids and the member's type string. A member counts as anonymous when none is set or
 * DangjianMainActivity.sessionToken is empty. getRoleIds then returns an empty array, so every
 * role check is false. isLoggedIn looks only at the member, so a member without a token is logged
 * in yet anonymous.
 */
package com.melrolix.hndjpt.utils;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.entity.Role;

import java.util.List;

public final class RoleChecker
{

	public static boolean isSmsMessager()
	{
		String[] roleIds = getRoleIds();
		for (int i = 0; i < roleIds.length; i++)
		{
			if (roleIds[i].equals("SMS_MESSAGER"))
				return true;
		}
		return false;
	}

	public static boolean isSmsNoticeManager()
	{
		String[] roleIds = getRoleIds();
		for (int i = 0; i < roleIds.length; i++)
		{
			if (roleIds[i].equals("SMS_NOTICE_MANAGER"))
				return true;
		}
		return false;
	}

	public static boolean isSmsUnicomManager()
	{
		String[] roleIds = getRoleIds();
		for (int i = 0; i < roleIds.length; i++)
		{
			if (roleIds[i].equals("SMS_UNICOM_MANAGER"))
				return true;
		}
		return false;
	}

	public static boolean isVisitor()
	{
		// The anonymous check comes first, so getMember() is non-null when getType() is called.
		return isAnonymous() ? false : (BaseApplication.instance.getMember().getType().equals("游客"));
	}
	/**
	 * 是否已登录
	 */
	public static boolean isLoggedIn() {
		return BaseApplication.instance.getMember() != null;
	}

	public static boolean isAnonymous()
	{
		return BaseApplication.instance.getMember() == null || StringUtils.isEmpty(DangjianMainActivity.sessionToken);
	}

	/**
	 * Any one of these four role ids counts as a leader.
	 */
	public static boolean isDeptLeader()
	{
		String[] roleIds = getRoleIds();
		for (int i = 0; i < roleIds.length; i++)
		{
			if (roleIds[i].equals("SMS_DEPT_LEADER"))
				return true;
			if (roleIds[i].equals("SMS_MANAGER"))
				return true;
			if (roleIds[i].equals("SMS_DIRECTOR_MESSAGER"))
				return true;
			if (roleIds[i].equals("SMS_TEMP_APPOVER"))
				return true;
		}
		return false;
	}

	/**
	 * 普通用户或游客，没有任何角色（只能查看收到的信息）
	 */
	public static boolean isNormalNoRoles()
	{
		if (!isLoggedIn())
			return false;
		String type = BaseApplication.instance.getMember().getType();
		// A logged-in member of type 普通 or 游客 with no roles qualifies; an anonymous member gets an
		// empty role array, so type alone decides.
		return ("普通".equals(type) || "游客".equals(type)) && getRoleIds().length <= 0;
	}

	/**
	 * 有发布或审核信息的角色
	 */
	public static boolean isNormalHaveRole()
	{
		return isLoggedIn() && (isDeptLeader() || isSmsUnicomManager() || isSmsMessager());
	}

	public static boolean isNoticeApprover()
	{
		String[] roleIds = getRoleIds();
		for (int i = 0; i < roleIds.length; i++)
		{
			if (roleIds[i].equals("SMS_NOTICE_APPOVER"))
				return true;
		}
		return false;
	}

	/**
	 * Returns role ids in list order. Null or empty roles give an empty array, never null, so
	 * callers can loop without checks.
	 */
	private static String[] getRoleIds()
	{
		if (isAnonymous())
		{
			return new String[0];
		}
		List<Role> roles = BaseApplication.instance.getMember().getRoles();
		if (roles == null)
		{
			return new String[0];
		}
		if (roles.size() > 0)
		{
			String[] result = new String[roles.size()];
			for (int i = 0; i < roles.size(); i++)
			{
				result[i] = roles.get(i).getId();
			}
			return result;
		}
		return new String[0];
	}

}
