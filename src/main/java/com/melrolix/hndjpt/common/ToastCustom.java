package com.melrolix.hndjpt.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a toast view through the WindowManager so it can stay up for any number of seconds instead
 * of the fixed Toast durations.
 */
public class ToastCustom {
	private WindowManager wdm;
	private Timer timer;
	private View mView;
	private LayoutParams params;
	private double time;
	
	private ToastCustom(Context context,String text,double time) {
		wdm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		timer = new Timer();
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		mView = toast.getView();
		params = new LayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		toast.getView().getAnimation();
		params.windowAnimations = -1;//设置窗口视图的动画资源ID,就是视图过渡动画
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCHABLE
				| LayoutParams.FLAG_KEEP_SCREEN_ON;//设定窗口显示的标记
		params.gravity =  Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		
		// Lifts the view 30 pixels above the bottom edge.
		params.y = 30;
		this.time=time;
	}
	
	public static ToastCustom makeText(Context context,String text,double time){
		ToastCustom  toastCustom = new ToastCustom(context, text, time);
		return toastCustom;
	}
	
	public void show(){
		// Adding and removing go through Handlers created with the instance, so they run on that
		// thread's Looper; build this on the main thread.
		addViewHandler.sendEmptyMessage(0);
	}
	
	public void cancel(){
		removeViewHandler.sendEmptyMessage(0);
	}
	
	Handler addViewHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			wdm.addView(mView, params);
			// The Timer fires on its own background thread, so it hands the removal to
			// removeViewHandler. time is in seconds: 2.5 gives 2500 ms.
			timer.schedule(new TimerTask() {
					@Override
					public void run() {
						removeViewHandler.sendEmptyMessage(0);
					}
				}, (long) (time * 1000));
		}
	};
	
	Handler removeViewHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// A view that is no longer shown is not removed again; once this has run, the Timer
			// cannot schedule again, so show will fail afterwards.
			if (mView.getParent() != null) {
				wdm.removeView(mView);
			}
			timer.cancel();
		}
	};
}
