/*
 * Builds and runs Apache HttpClient requests for the app. The request factories attach a shared
 * session cookie, a fixed user agent, user headers and a device and app description.
 * executeRequest runs a request on a fresh client, records any JSESSIONID cookie into the shared
 * field for later requests, turns statuses other than 200 into AppException, and answers 403 with
 * a blocking logout dialog. postForString, postForm and getString add URL cleanup and UTF-8 body
 * reading on top.
 */
package com.melrolix.hndjpt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.AppInitializer;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.exception.AppException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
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
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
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

public final class HttpUtils {
	/**
	 * Cookie header value such as "JSESSIONID=abc", sent on every request built here; it is null
	 * until a successful response carries a session cookie, and "" after clearCookie.
	 */
	private static String sessionCookie;

	/**
	 * Only assigned in getUserAgent, so it always ends up as "mobile".
	 */
	private static String userAgent;

	public static HttpResponse executeRequest(HttpUriRequest request)
			throws AppException {
		// A new client per call means its cookie store holds only this exchange's cookies, which
		// is why the session is carried across calls through sessionCookie.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The system's proxy setting applies, as it does for HttpURLConnection.
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
		httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
				CookiePolicy.BROWSER_COMPATIBILITY);
		// Connect and read timeouts are 30 seconds; the retry handler retries up to three times,
		// including requests already sent.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		httpClient.getParams().setParameter(HTTP.CONTENT_TYPE,
				"text/html; charset=utf-8");
		HttpClientParams.setRedirecting(httpClient.getParams(), true);
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
		try {
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			// On 403 the body is read as a ServerResponse and its message is shown in a dialog
			// that can be left only through the logout button.
			if (statusCode == 403) {
				// A Looper is prepared so the dialog can be built on this thread; Looper.loop then
				// blocks here, and the logout listener ends the process, so the null return is
				// reached only if the loop exits.
				Looper.prepare();
				ServerResponse serverResponse = JSON.parseObject(
						EntityUtils.toString(response.getEntity(), "UTF-8"),
						ServerResponse.class);
				AppInitializer.closeActivities();
				Activity currentActivity = AppInitializer.getTopActivity();

				Dialog dialog = new AlertDialog.Builder(currentActivity)
						.setTitle("温馨提示")
						.setMessage(serverResponse.getRespMessage())
						.setNegativeButton("退出系统", new LogoutClickListener())
						.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				Looper.loop();
				return null;
			} else if (statusCode != 200) {
				throw AppException.fromStatus(statusCode);
			} else if (statusCode == HttpStatus.SC_OK) {

				Header[] headers = response.getAllHeaders();
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				String sessionCookieTmp = "";
				// If several cookies are named JSESSIONID in any letter case, the last one wins;
				// the stored text keeps the server's spelling of the name.
				for (Cookie cookie : cookies) {
					String cookieName = cookie.getName();
					if ("JSESSIONID".equalsIgnoreCase(cookieName)) {
						sessionCookieTmp = String.valueOf(cookieName) + "="
								+ cookie.getValue();
					}
				}
				String oldSessionCookie = sessionCookie;
				// The shared cookie is replaced only when a session cookie was found and the
				// application instance exists.
				if (BaseApplication.instance != null && sessionCookieTmp != "") {
					sessionCookie = sessionCookieTmp;
				}
			}
			return response;
		} catch (Exception e) {
			// Every exception from the try block, including the AppException for a non-200 status,
			// passes through AppException.wrap.
			throw AppException.wrap(e);
		}
	}

	public static HttpGet createGetRequest(String url) {
		HttpGet httpRequest = new HttpGet(url);
		httpRequest.getParams().setParameter("http.socket.timeout",
				Integer.valueOf(30000));
		httpRequest.setHeader("Connection", "Keep-Alive");
		// Headers come from shared state: the session cookie, the token and secret held by
		// DangjianMainActivity, and getUserInfo's description.
		httpRequest.setHeader("Cookie", sessionCookie);
		httpRequest.setHeader("User-Agent", getUserAgent());
		httpRequest.setHeader("userName", DangjianMainActivity.sessionToken);
		httpRequest.setHeader("auth", DangjianMainActivity.sessionSecret);
		httpRequest.setHeader("userInfo", getUserInfo());
		return httpRequest;
	}

	public static HttpPost createFormPost(String url, List<NameValuePair> paramsList) {
		HttpPost httpRequest = null;
		// A blank url yields null rather than a request.
		if (StringUtils.isBlank(url)) {
			httpRequest = null;
		} else {

			httpRequest = createPostRequest(url.trim().replaceAll(" ", "%20"));

			try {
				HttpEntity formEntity = new UrlEncodedFormEntity(paramsList,
						"UTF-8");
				httpRequest.setEntity(formEntity);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}

		return httpRequest;
	}

	public static HttpPost createMultipartPost(String url,
			List<NameValuePair> paramsList, Map<String, InputStreamBody> fileParts) {
		HttpPost httpRequest = null;
		if (StringUtils.isBlank(url)) {
			httpRequest = null;
		} else {

			httpRequest = createPostRequest(url.trim().replaceAll(" ", "%20"));
			// Text fields are added before file parts, in list order and then map iteration order.
			MultipartEntity mpEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName("UTF-8"));
			// paramsList must not be null here, since addTextParts iterates it directly.
			mpEntity = addTextParts(mpEntity, paramsList, "UTF-8");
			mpEntity = addFileParts(mpEntity, fileParts);
			httpRequest.setEntity(mpEntity);
		}

		return httpRequest;
	}

	private static HttpResponse postForm(String url,
			List<NameValuePair> paramsList) throws AppException {

		HttpResponse ret = null;
		// A blank url returns null without any network call.
		if (StringUtils.isBlank(url)) {
			ret = null;
		} else {

			url = url.trim().replaceAll(" ", "%20");
			HttpPost httpPost = createPostRequest(url);
			// A null paramsList sends the POST with no body.
			if (paramsList != null) {
				UrlEncodedFormEntity entity = null;
				try {
					entity = new UrlEncodedFormEntity(paramsList, "UTF-8");
					httpPost.setEntity(entity);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			ret = executeRequest(httpPost);
		}

		return ret;
	}

	private static MultipartEntity addTextParts(MultipartEntity mpEntity,
			List<NameValuePair> paramsList, String charSet) {

		try {
			for (NameValuePair pair : paramsList) {
				// Null values are sent as empty strings; an encoding failure stops adding parts
				// but still returns the entity.
				String value = pair.getValue() == null ? "" : pair.getValue();
				StringBody strBody = new StringBody(value, Charset.forName(charSet));
				mpEntity.addPart(pair.getName(), strBody);
			}
		} catch (UnsupportedEncodingException e1) {
		}
		return mpEntity;
	}

	private static MultipartEntity addFileParts(MultipartEntity mpEntity,
			Map<String, InputStreamBody> fileParts) {

		if (fileParts != null && fileParts.size() > 0) {
			for (Iterator iterator = fileParts.keySet().iterator(); iterator
					.hasNext();) {

				String fileName = (String) iterator.next();
				InputStreamBody fileBody = fileParts.get(fileName);
				// Each map key becomes the part name; entries with a null body are skipped.
				if (fileBody != null) {
					mpEntity.addPart(fileName, fileBody);
				}
			}
		}

		return mpEntity;
	}

	public static void clearCookie() {
		// Sets an empty string, not null, so later requests carry an empty Cookie header.
		sessionCookie = "";
	}

	private static String getUserAgent() {
		if (userAgent == null || userAgent == "") {
			userAgent = "mobile";
		}
		return userAgent;
	}

	public static String postForString(String url,
			List<NameValuePair> paramsList, Map<String, InputStreamBody> fileParts)
			throws AppException {
		String ret = null;
		HttpResponse response = null;
		HttpPost httpRequest = null;
		// Any non-empty fileParts map makes this a multipart request; otherwise it goes through
		// postForm as a URL-encoded form.
		if (fileParts != null && fileParts.size() > 0) {
			if (StringUtils.isBlank(url)) {
				response = null;
			} else {

				httpRequest = createPostRequest(url.trim().replaceAll(" ", "%20"));

				MultipartEntity mpEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE, null,
						Charset.forName("UTF-8"));
				mpEntity = addTextParts(mpEntity, paramsList, "UTF-8");
				mpEntity = addFileParts(mpEntity, fileParts);
				httpRequest.setEntity(mpEntity);

				response = executeRequest(httpRequest);
			}

		} else {
			response = postForm(url, paramsList);
		}
		try {
			// The body is read as UTF-8; parse or I/O errors leave the result null.
			ret = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static HttpPost createPostRequest(String url) {
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.getParams().setParameter("http.socket.timeout",
				Integer.valueOf(30000));
		httpRequest.setHeader("Connection", "Keep-Alive");
		httpRequest.setHeader("Cookie", sessionCookie);
		httpRequest.setHeader("User-Agent", getUserAgent());
		httpRequest.setHeader("userName", DangjianMainActivity.sessionToken);
		httpRequest.setHeader("userInfo", getUserInfo());
		return httpRequest;
	}

	private static String getUserInfo() {
		StringBuilder sb = new StringBuilder();
		// With version name 1.2, code 5, Android release 9 and model X, the result is the fixed
		// prefix followed by /1.2_5/android/9/X/mobile.
		String appVersion = '/' + BaseApplication.instance.fetchPackageInfo().versionName;
		String appVersionCode = "_"
				+ BaseApplication.instance.fetchPackageInfo().versionCode;
		sb.append("Acmesoft").append(appVersion)
				.append(appVersionCode);
		sb.append("/android").append('/' + Build.VERSION.RELEASE);
		sb.append('/' + Build.MODEL).append("/mobile");
		return sb.toString();
	}

	public static String getString(String url) throws AppException {
		String ret = null;
		if (StringUtils.isBlank(url)) {
			ret = null;
		} else {
			url = url.trim().replaceAll(" ", "%20");
			HttpGet httpReq = createGetRequest(url);
			HttpResponse response = executeRequest(httpReq);
			// executeRequest already throws for statuses other than 200 and 403 and returns null
			// on 403, so the body is read only for 200.
			if (response != null
					&& HttpStatus.SC_OK == response.getStatusLine()
							.getStatusCode()) {
				try {
					ret = EntityUtils.toString(response.getEntity(), "UTF-8");
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}
	
}
