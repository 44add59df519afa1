/*
 * Shows short toasts and simple alert and confirm dialogs. Both dialogs log the message, turn each
 * comma into a line break, and do nothing when the message is null.
 */
package com.melrolix.hndjpt.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public final class ToastUtils
{

	public static void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static final void showAlertDialog(Context context, String message, String title)
	{
		if (message != null)
		{
			message = message.replace(",", "\n");
			Log.e("xxxx", message);
			new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton("知道了", null).create().show();
		}
	}

	public static final void showConfirmDialog(Context context, String message, String title, DialogInterface.OnClickListener listener)
	{
		if (message != null)
		{
			message = message.replace(",", "\n");
			Log.d("Util", message);
			// The positive button runs listener, while the negative button has a null listener and
			// only dismisses the dialog.
			new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", listener).setNegativeButton("取消", null).create().show();
		}
	}

}
