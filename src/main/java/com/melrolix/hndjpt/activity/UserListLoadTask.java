/*
 * Background task that extracts names from the activity's users, applies them to the activity,
 * then posts message 0 so the handler refreshes the list.
 */
package com.melrolix.hndjpt.activity;

/**
 * 加载用户列表任务
 * 
 * 
 */
final class UserListLoadTask implements Runnable {
	
	final UserListActivity.UserListLoader loader;
	
	UserListLoadTask(UserListActivity.UserListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		UserListActivity activity = loader.activity;
		String[] names = UserListActivity.extractNames(loader.activity.users);
		UserListActivity.applyNames(loader.activity, names);
		loader.activity.handler.sendEmptyMessage(0);
	}

}
