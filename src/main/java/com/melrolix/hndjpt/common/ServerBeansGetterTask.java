/*
 * Runs one HTTP request on a background thread, parses the UTF-8 response body as JSON into an
 * instance of cls, and reports to an optional ReceiveMessageListener on the UI thread:
 * onStartRequest first, then either onError or onSuccess. click_type is a caller tag passed back
 * unchanged. Exceptions caught while fetching or parsing are kept in error, and onPostExecute
 * delivers that instead of the result. hasNext[0] starts false and nothing here sets it.
 */
package com.melrolix.hndjpt.common;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * 封装Http异步任务
 */
public class ServerBeansGetterTask<T extends Serializable>
			extends AsyncTask<HttpUriRequest, Integer, T> {
	
	/**
	 * Tag passed to the listener when the caller gives none.
	 */
	private static final int DEFAULT_CLICK_TYPE = -1000;
	
	private Class<T> cls;
	public interface ReceiveMessageListener<T extends Serializable> {
		public void onStartRequest(int click_type);
		public void onSuccess(int click_type, boolean hasNext, T t) throws NullPointerException;
		public void onError(final Exception e);
	}
	
	int click_type;
	/**
	 * One-element array so getMessageList can fill it as an out-parameter.
	 */
	boolean hasNext[] = new boolean[1];
	/**
	 * Written on the background thread and read in onPostExecute; AsyncTask runs doInBackground
	 * before onPostExecute, so the value set there is the one checked.
	 */
	private Exception error;
	
	public ServerBeansGetterTask(Class<T> cls){
		this(cls, DEFAULT_CLICK_TYPE, null);
	}
	
	public ServerBeansGetterTask(Class<T> cls, int click_type){
		this(cls, click_type, null);
	}
	
	public ServerBeansGetterTask(Class<T> cls, int click_type, ReceiveMessageListener<T> receiveMessageListener){
		this.cls = cls;
		this.click_type = click_type;
		this.receiveMessageListener = receiveMessageListener;
	}
	
	public ServerBeansGetterTask(Class<T> cls, ReceiveMessageListener<T> receiveMessageListener) {
		this(cls, DEFAULT_CLICK_TYPE, receiveMessageListener);
	}
	
	private ReceiveMessageListener<T> receiveMessageListener;

	@Override
	protected T doInBackground(HttpUriRequest... httpUriRequests) {
		T t = null;
		
		// Only the first request is used. A null first request returns null with no error, so the
		// listener receives onSuccess with a null value.
		if(httpUriRequests[0] != null){
            
			try {
				t = getMessageList(httpUriRequests[0], hasNext);
			} catch (AppException e) {
				e.printStackTrace();
				error = e;
			} catch (ParseException e){
				error = e;
			} catch (IOException e) {
				error = e;
			}
			
			
		}
		
		return t;
	}
	
	public Class<T> getCls() {
		return cls;
	}
	

	@SuppressWarnings("deprecation")
	public T getMessageList(HttpUriRequest httpUriRequest,boolean[] hasNext) throws ParseException, IOException, AppException {
		HttpResponse result = null;
		T t = null;
		
		try {
			result = HttpUtils.executeRequest(httpUriRequest);
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		}
		
		// A null response or empty body returns null without setting error, which again reaches
		// onSuccess with null.
		if(result != null){
			String res = EntityUtils.toString(result.getEntity(), "UTF-8");
			
			Log.e("xx", httpUriRequest.getURI().toString()+"返回数据是:\n"+res);
			
			if(!StringUtils.isEmpty(res)){
					// Parse failures are not rethrown; they are stored in error and t stays null.
					try {
						t = JSON.parseObject(res, cls);
					} catch (JSONException e) {
						Log.e("xxx", e.getMessage());
						e.printStackTrace();
						error = e;
					} catch (Exception e) {
						Log.e("xxx", e.getMessage());
						e.printStackTrace();
						error = e;
					}
			}
		}
		
		return t;
		
	}
	
	public ReceiveMessageListener<T> getReceiveMessageListener(){
		return receiveMessageListener;
	}
	
	@Override
	protected void onCancelled() {
		if(!isCancelled())
			super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(T result) {
		// Without a listener the result is dropped. A recorded error takes precedence, so
		// onSuccess is skipped whenever one exists.
		if(receiveMessageListener != null){
			if(error != null){
				receiveMessageListener.onError(error);
				return;
			}
			// A NullPointerException thrown by the listener's onSuccess is caught and printed so
			// it does not escape the UI callback.
			try{
				receiveMessageListener.onSuccess(click_type,hasNext[0],result);
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(receiveMessageListener != null){
			receiveMessageListener.onStartRequest(click_type);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	public void setCls(Class<T> cls) {
		this.cls = cls;
	}
	

	public void setReceiveMessageListener(
			ReceiveMessageListener<T> receiveMessageListener) {
		this.receiveMessageListener = receiveMessageListener;
	}

	
}
