/*
 * Background task that pulls the names out of the activity's contacts, hands them to the activity
 * for display, then posts message 0 to the activity's handler.
 */
package com.melrolix.hndjpt.activity;

/**
 * 加载通讯录任务
 *
 */
final class AddressBookLoadTask implements Runnable {
	
	final AddressBookActivity1.AddressBookLoader loader;
	
	AddressBookLoadTask(AddressBookActivity1.AddressBookLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		AddressBookActivity1 activity = loader.activity;
		String[] names = AddressBookActivity1.extractNames(loader.activity.contacts);
		AddressBookActivity1.showNames(loader.activity, names);
		loader.activity.handler.sendEmptyMessage(0);
	}

}
