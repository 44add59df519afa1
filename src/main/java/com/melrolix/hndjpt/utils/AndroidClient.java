/*
 * Static HTTP helper on Apache HttpClient. The getHttp* builders add the shared headers: session
 * cookie, user agent, session token and device info. The do* methods build a request and hand it
 * to execute, which makes a new client for each call and throws AppException for any status other
 * than 200. After a 200 it saves the JSESSIONID cookie in the static appCookie, so later requests
 * carry the session only after one succeeds; cleanCookie clears it. Wrapper methods turn responses
 * into strings or streams.
 */
package com.melrolix.hndjpt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.exception.AppException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AndroidClient {

	/**
	 * Charset name used for form, multipart and string bodies and for decoding responses.
	 */
	public final static String UTF_8 = "UTF-8";
	public final static String DESC = "descend";
	public final static String ASC = "ascend";

	/** 超时时间 */
	private static final int TIMEOUT_CONNECTION = 3000;
	/**
	 * Both timeouts are 3000 ms (3 s).
	 */
	private static final int TIMEOUT_SOCKET = 3000;

	public static void cleanCookie() {
		// Until the next successful execute stores a JSESSIONID, requests send an empty Cookie
		// header.
		appCookie = "";
	}

	private static String getCookie() {
		return appCookie;
	}

	private static String getUserAgent() {
		// Set to "mobile" on first use and kept in the static field.
		if ((appUserAgent == null) || (appUserAgent == "")) {
			StringBuilder ua = new StringBuilder("mobile");
			appUserAgent = ua.toString();
		}
		return appUserAgent;
	}

	private static String getUserInfo() {

		// Builds prefix/versionName_versionCode/release/model/mobile; e.g. version "1.0", code 3,
		// Android "9", model "X" gives "<prefix>/1.0_3/9/X/mobile".
		String result = "Nortvale" + '/'
				+ BaseApplication.instance.fetchPackageInfo().versionName + '_'
				+ BaseApplication.instance.fetchPackageInfo().versionCode;

		result += "/" + Build.VERSION.RELEASE;

		result += "/" + Build.MODEL;
		result += "/mobile";
		return result;
	}

	/**
	 * appCookie holds "JSESSIONID=value" once set; appUserAgent caches the user agent.
	 */
	private static String appCookie;
	private static String appUserAgent;

	/**
	 * 获取HttpClient对象
	 * 
	 * @return
	 */
	private static DefaultHttpClient getHttpClient() {
		// A new client per request, so no connection or cookie store is reused; the session
		// carries over only through the Cookie header from appCookie.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The system's proxy setting applies, as it does for HttpURLConnection.
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
		// 设置 请求超时 和 传输超时
		httpClient.getParams().setParameter("http.protocol.cookie-policy",
				CookiePolicy.BROWSER_COMPATIBILITY);
		// Connection and read timeouts are both 3 s, because the two constants are equal.
		HttpConnectionParams
				.setConnectionTimeout(httpClient.getParams(), TIMEOUT_SOCKET);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(),
				TIMEOUT_CONNECTION);
		httpClient.getParams().setParameter(HTTP.CONTENT_TYPE,
				"text/html; charset=utf-8");
		HttpConnectionParams.setSocketBufferSize(httpClient.getParams(), 8192);
		// 支持重定向
		HttpClientParams.setRedirecting(httpClient.getParams(), true);

		// 设置重试次数
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
				3, true));

		return httpClient;
	}

	/**
	 * 创建GET方法的请求
	 * 
	 * @param url
	 * @return
	 */
	public static HttpGet getHttpGet(String url) {

		HttpGet httpGet = new HttpGet(url);

		// Per-request socket timeout of 3 s.
		httpGet.getParams().setParameter("http.socket.timeout",
				TIMEOUT_CONNECTION);
		httpGet.setHeader("Connection", "Keep-Alive");
		httpGet.setHeader("Cookie", getCookie());
		httpGet.setHeader("User-Agent", getUserAgent());
		// The session token is read when the request is built, so a later change does not alter
		// requests already made.
		httpGet.setHeader("userName", DangjianMainActivity.sessionToken);
		httpGet.setHeader("userInfo", getUserInfo());

		return httpGet;
	}

	/**
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static HttpPost getHttpPost(String url, List<NameValuePair> params) {
		// A blank URL returns null instead of a request, so callers must check.
		if (StringUtils.isBlank(url)) {
			return null;
		}
		// Trims the URL and encodes spaces; e.g. " a b/c " becomes "a%20b/c".
		HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"));
		// 设置请求参数
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	/**
	 * 创建POST方法的请求
	 * 
	 * @param url
	 * @return
	 */
	public static HttpPost getHttpPost(String url) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.getParams().setParameter("http.socket.timeout",
				TIMEOUT_CONNECTION);
		httpPost.setHeader("Connection", "Keep-Alive");
		httpPost.setHeader("Cookie", getCookie());
		httpPost.setHeader("User-Agent", getUserAgent());
		httpPost.setHeader("userName", DangjianMainActivity.sessionToken);
		httpPost.setHeader("userInfo", getUserInfo());
		return httpPost;
	}

	public static HttpPost getHttpPost(String url, List<NameValuePair> params,
			Map<String, InputStream> files) {

		if (StringUtils.isBlank(url)) {
			return null;
		}

		HttpPost httpPost = getHttpPost(url.trim().replaceAll(" ", "%20"));

		// BROWSER_COMPATIBLE mode with UTF-8 for the part headers; the boundary is left to the
		// library (null).
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(UTF_8));
		multipartEntity = addStringBody(multipartEntity, params, UTF_8);
		multipartEntity = addFileBody(multipartEntity, files);
		httpPost.setEntity(multipartEntity);

		return httpPost;
	}

	public static HttpResponse doGet(String url) throws AppException {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpGet httpGet = getHttpGet(url.trim().replaceAll(" ", "%20"));
		return execute(httpGet);
	}

	public static String doGetWithString(String url) throws AppException {
		String result = null;

		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpGet httpGet = getHttpGet(url.trim().replaceAll(" ", "%20"));
		// execute throws for a non-200 status; a body that fails to read leaves result null.
		HttpResponse response = execute(httpGet);
		if (response != null) {
			int statusCode = response.getStatusLine().getStatusCode();
			if (200 == statusCode) {
				try {
					result = EntityUtils.toString(response.getEntity(), UTF_8);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取返回值流，用于下载文件
	 * 
	 * @param url
	 * @param offset
	 * @param length
	 * @return
	 * @throws AppException
	 */
	public static HttpResponse doGetInputStream(String url, int offset, int length)
			throws AppException {

		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpGet httpGet = getHttpGet(url.trim().replaceAll(" ", "%20"));
		// Sends "bytes=offset-length"; e.g. offset 100, length 500 gives "bytes=100-500", which
		// HTTP reads as bytes 100 through 500 inclusive.
		httpGet.setHeader("Range", "bytes=" + offset + "-" + length);
		HttpResponse response = execute(httpGet);
		return response;
	}

	public static InputStream doGetWithInputStream(String url) throws AppException {

		InputStream is = null;

		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpGet httpGet = getHttpGet(url.trim().replaceAll(" ", "%20"));
		HttpResponse response = execute(httpGet);
		if (response != null) {
			HttpEntity entity;
			try {
				entity = response.getEntity();
				is = entity.getContent();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// A read failure becomes AppException.io; an IllegalStateException is only printed
				// and null is returned.
				throw AppException.io(e);
			}

		}
		return is;
	}

	/**
	 * post
	 * 
	 * @param url
	 * @param jsonStr
	 * @return
	 */
	public static String doPostWithString(String url, String jsonStr) throws Exception {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpPost httpPost = getHttpPost(url.trim().replaceAll(" ", "%20"));
		StringEntity stringEntity;
		try {
			stringEntity = new StringEntity(jsonStr, UTF_8);
			// The body is tagged as JSON; the response below is decoded without an explicit
			// charset.
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		HttpResponse httpResponse = execute(httpPost);
		return EntityUtils.toString(httpResponse.getEntity());
	}

	public static void cleanClient() {
	}

	/**
	 * post
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static HttpResponse doPost(String url, List<NameValuePair> params)
			throws AppException {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpPost httpPost = getHttpPost(url.trim().replaceAll(" ", "%20"));

		// 设置请求参数
		if (params != null) {
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params, UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return execute(httpPost);
	}

	/**
	 * post 带文件上传
	 * 
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 */
	public static HttpResponse doPost(String url, List<NameValuePair> params,
			Map<String, InputStream> files) throws AppException {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		HttpPost httpPost = getHttpPost(url.trim().replaceAll(" ", "%20"));

		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(UTF_8));
		multipartEntity = addStringBody(multipartEntity, params, UTF_8);

		multipartEntity = addFileBody(multipartEntity, files);

		// 如果为HttpEntityEnclosingRequest接口的话，可通过用setEntity方法把HttpEntity对象放置在请求消息中。
		httpPost.setEntity(multipartEntity);

		return execute(httpPost);
	}

	/**
	 * post 带文件上传
	 * 
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 * @throws AppException
	 */
	public static String doPostWithString(String url, List<NameValuePair> params,
			Map<String, InputStream> files) throws AppException {
		HttpResponse response;
		// Multipart only when at least one file is given; otherwise a URL-encoded form post.
		if (files != null && files.size() > 0) {
			response = doPost(url, params, files);
		} else {
			response = doPost(url, params);
		}
		try {
			return EntityUtils.toString(response.getEntity(), UTF_8);
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * post
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws AppException
	 */
	public static String doPostWithString(String url, List<NameValuePair> params)
			throws AppException {
		// Null files select the form post path.
		return doPostWithString(url, params, null);
	}

	/**
	 * post
	 *
	 * @param url
	 * @return
	 * @throws AppException
	 */
	public static String doPostWithString(String url) throws AppException {
		// Null params and files: a form post with no entity set.
		return doPostWithString(url, null, null);
	}

	private static MultipartEntity addFileBody(MultipartEntity multipartEntity,
			Map<String, InputStream> fileMap) {
		if (fileMap != null && fileMap.size() > 0) {
			// Each map key serves as both the part name and the file name; null streams are
			// skipped.
			for (String fileName : fileMap.keySet()) {
				InputStream inputStream = fileMap.get(fileName);
				if (inputStream != null) {
					InputStreamBody input = new InputStreamBody(inputStream, fileName);
					multipartEntity.addPart(fileName, input);
				}
			}
		}
		return multipartEntity;
	}

	private static MultipartEntity addStringBody(MultipartEntity multipartEntity,
			List<NameValuePair> nvps, String charset) {
		try {
			for (NameValuePair nameValuePair : nvps) {
				// Null values are sent as empty strings.
				StringBody sbody = new StringBody(
						nameValuePair.getValue() == null ? "" : nameValuePair.getValue(),
						Charset.forName(charset));
				multipartEntity.addPart(nameValuePair.getName(), sbody);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return multipartEntity;
	}

	public static boolean isRedirect(HttpResponse response) {
		int statusCode = response.getStatusLine().getStatusCode();
		// 301, 302, 303 and 307 count as redirects; other 3xx codes do not.
		if (statusCode == 301 || statusCode == 302 || statusCode == 303
				|| statusCode == 307) {
			return true;
		}
		return false;
	}

	/**
	 * 从response中获得所需要定向的地址
	 * 
	 * @param appContext
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public HttpResponse handleRedirect(BaseApplication appContext,
			HttpResponse response) throws AppException {

		// Follows the first Location header (matched case-insensitively) with a GET, whatever the
		// original method was; returns null when there is none.
		if (response.containsHeader("Location")) {
			String newuri = null;

			Header[] headers = response.getAllHeaders();
			for (int i = 0; i < headers.length; i++) {
				Header header = headers[i];
				if (header.getName().equalsIgnoreCase("Location")) {
					newuri = header.getValue();
					break;
				}
			}
			return doGet(newuri);
		}
		return null;
	}

	/**
	 * 执行
	 * 
	 * @param request
	 * @return
	 * @throws AppException
	 */
	public static HttpResponse execute(HttpUriRequest request) throws AppException {

		DefaultHttpClient httpClient = getHttpClient();
		try {

			// On SDK above 9, allows everything under StrictMode so network calls can run on the
			// calling thread; the policy stays on that thread after this call.
			if (Build.VERSION.SDK_INT > 9) {
				ThreadPolicy policy = new ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			// 判断状态码
			if (statusCode == HttpStatus.SC_OK) {
				Header[] headers = response.getAllHeaders();
				for (Header header : headers) {
				}
			} else if (statusCode != HttpStatus.SC_OK) {
				// Any status other than 200 becomes AppException, so the cookie step below runs
				// only for 200.
				throw AppException.http(statusCode);
			}

			// 检测是否有新cookie
			if (statusCode == HttpStatus.SC_OK) {

				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				String tmpcookies = "";
				// If the store holds more than one JSESSIONID, the last one wins.
				for (Cookie ck : cookies) {
					if ("JSESSIONID".equalsIgnoreCase(ck.getName())) {
						tmpcookies = ck.getName() + "=" + ck.getValue();
					}
				}
				getCookie();

				// Overwrites appCookie only when a JSESSIONID was found and the application
				// instance exists; otherwise the earlier cookie stays.
				if (BaseApplication.instance != null && tmpcookies != "") {
					appCookie = tmpcookies;
				}
			}
			return response;
		} catch (Exception e) {
			throw AppException.http(e);
		}
	}

	public static String getVersion(Context context) {
		PackageManager pkManager = context.getPackageManager();
		// 得到应用信息
		PackageInfo packageInfo;
		try {
			// Returns versionName; if the package is not found, a fixed fallback text is returned
			// instead.
			packageInfo = pkManager.getPackageInfo(context.getPackageName(), 0);
			// 得到版本信息
			String versionCode = packageInfo.versionName;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "未获取到版本名称";
	}

}
