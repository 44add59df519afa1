/*
 * Points a WebView's HTTP proxy at a given host on port 8088 by reaching into platform internals
 * with reflection, choosing one of four strategies by API level in setProxy. The older paths write
 * the proxy into a network request queue or call updateProxy on the WebView core's Java bridge;
 * the newest sets JVM proxy system properties and calls onReceive on registered proxy-change
 * receivers with a PROXY_CHANGE intent. Most class names come from string resources read through
 * the WebView's context, so the view must already exist. The older paths catch any exception and
 * return false; the newest catches the reflection exceptions, logs them and returns false.
 */
package com.melrolix.hndjpt.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import com.melrolix.hndjpt.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpHost;

public final class ProxySetter {
	static String tag = "ProxySettings";

	/**
	 * Lifts access checks just for the read, then puts the field's previous accessible flag back,
	 * so private platform fields can be read without leaving them open.
	 */
	private static Object getFieldValue(final Field field, final Object target)
			throws IllegalArgumentException, IllegalAccessException {
		final boolean acc = field.isAccessible();
		field.setAccessible(true);

		final Object result = field.get(target);
		field.setAccessible(acc);
		return result;
	}

	/**
	 * Every reflective class name is looked up through the WebView's context, so each strategy
	 * needs a view that already has a context.
	 */
	private static String getResString(final WebView view, final int id) {
		return view.getContext().getString(id);// 用WebView来得到string资源，WebView的实例化要在前面
	}

	/**
	 * 清除代理设置
	 */
	public static void clearProxy() {
		Log.e("xxx", "清空代理设置");
		// Only the JVM proxy properties are removed; no proxy-change intent is sent, so receivers
		// notified by setProxyKitKat are not told of the change.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/**
	 * API 13 and below: gets the singleton from the Network class's getInstance(Context), reads
	 * its mRequestQueue, and writes an HttpHost for host:8088 into that queue's mProxyHost field.
	 */
	private static boolean setProxyLegacy(final WebView view, final String host) {
		Log.d(ProxySetter.tag, "Setting proxy with <= 3.2 API.");

		final String error = "error getting proxy host field";
		// result is the fixed false returned from every early exit; only reaching the end of the
		// outer try yields true.
		final boolean result = false;
		final HttpHost h = new HttpHost(host, 8088);
		Class networkClass;
		try {
			networkClass = Class.forName(getResString(view, R.string.Network));

			if (networkClass == null) {
				return result;
			}

			final Method getInstanceNetworkMethod = networkClass.getMethod(
					"getInstance", new Class[] { Context.class });

			Object networkObject = null;
			networkObject = getInstanceNetworkMethod.invoke(networkClass,
					new Object[] { view.getContext() });
			if (networkObject == null) {
				return result;
			}

			Object requestQueueObject = null;
			try {
				// A missing or unreadable mRequestQueue ends the attempt with false instead of
				// reaching the outer handler.
				final Field requestQueueField = networkClass
						.getDeclaredField("mRequestQueue");
				requestQueueObject = getFieldValue(requestQueueField,
						networkObject);
			} catch (final Exception ex) {
				return result;
			}

			if (requestQueueObject == null) {
				return result;
			}

			Field proxyHostField;
			try {
				final Class requestQueueClass = Class
						.forName("android.net.http.RequestQueue");
				proxyHostField = requestQueueClass
						.getDeclaredField("mProxyHost");
			} catch (final Exception e) {
				Log.e(ProxySetter.tag, error);
				return result;
			}

			// Saves the field's accessible flag so finally can restore it whether or not the set
			// succeeded.
			final boolean temp = proxyHostField.isAccessible();
			try {

				proxyHostField.setAccessible(true);
				proxyHostField.set(requestQueueObject, h);

			} catch (final Exception e) {
			} finally {
				proxyHostField.setAccessible(temp);
			}

		} catch (final Exception e) {
			return result;
		}
		return true;
	}

	/**
	 * Points the WebView's proxy at the given host on port 8088, using the
	 * reflection path that matches the running API level.
	 * 
	 * @param view
	 *            The WebView whose proxy is set.
	 * @param host
	 *            The proxy host.
	 * @param className
	 *            Application class holding the mLoadedApk field (API 19 and up).
	 * 
	 * **/
	public static boolean setProxy(final WebView view, final String host, final String className) {
		// API 13 and below take setProxyLegacy, 14 to 15 setProxyHoneycomb, 16 to 18
		// setProxyJellyBean, 19 and up setProxyKitKat; for example SDK 17 goes to
		// setProxyJellyBean and only the KitKat path uses className.
		if (Build.VERSION.SDK_INT <= 13) { // 3.2 or below
			return setProxyLegacy(view, host);
		} else if (Build.VERSION.SDK_INT <= 15) { // 4.0.3 or below
			return setProxyHoneycomb(view, host);
		} else if (Build.VERSION.SDK_INT <= 18) { // 4.3 or below
			return setProxyJellyBean(view, host);
		} else { // 4.4 or above
			return setProxyKitKat(view, host, className);
		}
	}

	/**
	 * API 14 to 15: reads mWebViewCore straight from the WebView, then the core's mBrowserFrame,
	 * then the frame's sJavaBridge, and calls updateProxy on that bridge with a new
	 * ProxyProperties(host, 8088, null).
	 */
	private static boolean setProxyHoneycomb(final WebView view, final String host) {
		final boolean result = true;

		try {
			final Class jWebCoreJavaBridgeClass = Class.forName(getResString(
					view, R.string.JWebCoreJavaBridge));
			final Class proxyPropertiesClass = Class.forName(getResString(view,
					R.string.ProxyProperties));

			// updateProxy is resolved with the ProxyProperties class as its single parameter type
			// before any object in the chain is read, so a missing method fails fast.
			final Class params[] = new Class[1];
			params[0] = proxyPropertiesClass;
			final Method updateProxyInstanceMethod = jWebCoreJavaBridgeClass
					.getDeclaredMethod("updateProxy", params);

			final Class webViewClassicClass = Class.forName(getResString(view,
					R.string.WebView));

			final Field webViewCoreField = webViewClassicClass
					.getDeclaredField("mWebViewCore");

			final Object webViewCoreObject = getFieldValue(webViewCoreField,
					view);
			// Each link in the chain is checked for null; any null stops the attempt with false
			// before updateProxy is called.
			if (webViewCoreObject == null) {
				return false;
			}

			final Class webViewCoreClass = Class.forName(getResString(view,
					R.string.WebViewCore));

			final Field browserFrameField = webViewCoreClass
					.getDeclaredField("mBrowserFrame");

			final Object browserFrameObj = getFieldValue(browserFrameField,
					webViewCoreObject);
			if (browserFrameObj == null) {
				return false;
			}

			final Class browserFrameClass = Class.forName(getResString(view,
					R.string.BrowserFrame));

			final Field javaBridgeField = browserFrameClass
					.getDeclaredField("sJavaBridge");

			final Object javaBridgeObj = getFieldValue(javaBridgeField,
					browserFrameObj);
			if (javaBridgeObj == null) {
				return false;
			}

			final Class proxyPropertiesClassInstance = Class
					.forName(getResString(view, R.string.ProxyProperties));

			final Constructor proxyPropertiesConstructor = proxyPropertiesClassInstance
					.getConstructor(new Class[] { String.class, int.class,
							String.class });

			// The third constructor argument is passed as null; host and the fixed port 8088 fill
			// the first two.
			final Object proxyPropertiesInstance = proxyPropertiesConstructor
					.newInstance(host, 8088, null);

			updateProxyInstanceMethod.invoke(javaBridgeObj,
					proxyPropertiesInstance);
		} catch (final Exception ex) {
			return false;
		}

		// Stays true; every failure leaves through one of the return false branches above.
		return result;
	}
	
	@SuppressLint("NewApi")
	private static boolean setProxyKitKat(final WebView view, final String host, final String className) {
		if (view == null) {
			return false;
		}

		if (view.getContext() == null) {
			return false;
		}

		// The application context serves both as the object holding mLoadedApk and as the Context
		// argument later passed to onReceive.
		final Context appContext = view.getContext().getApplicationContext();

	    // Names for the HTTP host, HTTP port and HTTPS host properties come from string resources,
	    // while the HTTPS port name is a literal; 8088 becomes a string by concatenation.
	    System.setProperty(getResString(view, R.string.proxyHost), host);
	    System.setProperty(getResString(view, R.string.proxyPort), 8088 + "");
	    System.setProperty(getResString(view, R.string.sproxyHost), host);
	    System.setProperty("https.proxyPort", 8088 + "");

		try {
			// className must name the application's class; getField finds only public fields,
			// including inherited ones, so mLoadedApk must be public on that class or a
			// superclass.
			final Class applictionClass = Class.forName(className);
			final Field loadedApkField = applictionClass.getField("mLoadedApk");
			loadedApkField.setAccessible(true);
			final Object loadedApk = loadedApkField.get(appContext);
			final Class loadedApkClass = Class.forName(getResString(
					view, R.string.LoadedApk));
			final Field receiversField = loadedApkClass
					.getDeclaredField("mReceivers");
			receiversField.setAccessible(true);
			// mReceivers is treated as an ArrayMap whose values are themselves ArrayMaps keyed by
			// receiver objects; the nested loops visit every key of every inner map.
			final ArrayMap receivers = (ArrayMap) receiversField.get(loadedApk);
			//遍历
			for (final Object receiverMap : receivers.values()) {
				for (final Object rec : ((ArrayMap) receiverMap).keySet()) {
					final Class clazz = rec.getClass();
					// Matching is a substring test on the runtime class name, so nested classes
					// whose names contain ProxyChangeListener match too.
					if (clazz.getName().contains("ProxyChangeListener")) {
						final Method onReceiveMethod = clazz.getDeclaredMethod(
								"onReceive", Context.class, Intent.class);
						final Intent intent = new Intent(
								"android.intent.action.PROXY_CHANGE");

						// If building ProxyProperties fails with one of the three caught
						// exceptions, the trace is printed and the intent is still delivered, only
						// without the proxy extra.
						try {
							final Class proxyPropertiesClass = Class
									.forName(getResString(view, R.string.ProxyProperties));
							final Constructor proxyPropertiesConctructor = proxyPropertiesClass
									.getConstructor(new Class[] { String.class,
											int.class, String.class });
							proxyPropertiesConctructor.setAccessible(true);
							final Object proxyProperties = proxyPropertiesConctructor
									.newInstance(host, 8088, null);

							intent.putExtra("proxy", (Parcelable) proxyProperties);
						} catch (final ClassNotFoundException ex) {
							ex.printStackTrace();
						} catch (final InstantiationException ex) {
							ex.printStackTrace();
						} catch (final NullPointerException ex) {
							ex.printStackTrace();
						}
						// onReceive runs once for each matching receiver, each time with a newly
						// built intent.
						onReceiveMethod.invoke(rec, appContext, intent);
					}
				}
			}
			// Reached once the walk finishes, so true is returned even when no receiver matched.
			Log.e(ProxySetter.tag, "Setting proxy with >= 4.4 API successful!");
			return true;
		} catch (final ClassNotFoundException ex) {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			final String exceptionAsString = sw.toString();
			Log.e(ProxySetter.tag, exceptionAsString);
		} catch (final NoSuchFieldException ex) {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			final String exceptionAsString = sw.toString();
			Log.v(ProxySetter.tag, exceptionAsString);
		} catch (final IllegalAccessException ex) {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			final String exceptionAsString = sw.toString();
			Log.v(ProxySetter.tag, exceptionAsString);
		} catch (final IllegalArgumentException ex) {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			final String exceptionAsString = sw.toString();
			Log.v(ProxySetter.tag, exceptionAsString);
		} catch (final NoSuchMethodException ex) {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			final String exceptionAsString = sw.toString();
			Log.e(ProxySetter.tag, exceptionAsString);
		} catch (final InvocationTargetException ex) {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			final String exceptionAsString = sw.toString();
			Log.e(ProxySetter.tag, exceptionAsString);
		}

		return false;
	}

	/**
	 * API 16 to 18: gets the WebViewClassic wrapper from its static fromWebView(WebView), then
	 * follows the same mWebViewCore, mBrowserFrame, sJavaBridge chain as the API 14 to 15 path and
	 * calls updateProxy with ProxyProperties(host, 8088, null).
	 */
	private static boolean setProxyJellyBean(final WebView view, final String host) {
		final boolean result = true;

		try {
			final Class webViewClassicClass = Class.forName(getResString(view,
					R.string.WebViewClassic));

			final Method fromWebViewMethod = webViewClassicClass
					.getDeclaredMethod(
							"fromWebView",
							new Class[] { Class.forName(getResString(view,
									R.string.WebView)) });

			// The target is null because fromWebView is invoked as a static method; a null wrapper
			// ends the attempt with false.
			final Object webViewClassicObj = fromWebViewMethod.invoke(null,
					new Object[] { view });
			if (webViewClassicObj == null) {
				return false;
			}

			final Field webViewCoreField = webViewClassicClass
					.getDeclaredField("mWebViewCore");

			final Object webViewCoreObj = getFieldValue(webViewCoreField,
					webViewClassicObj);
			if (webViewCoreObj == null) {
				return false;
			}

			final Class webViewCoreClass = Class.forName(getResString(view,
					R.string.WebViewCore));

			final Field browserFrameField = webViewCoreClass
					.getDeclaredField("mBrowserFrame");

			final Object browserFrameObj = getFieldValue(browserFrameField,
					webViewCoreObj);
			if (browserFrameObj == null) {
				return false;
			}

			final Class browserFrameClass = Class.forName(getResString(view,
					R.string.BrowserFrame));

			final Field javaBridgeField = browserFrameClass
					.getDeclaredField("sJavaBridge");

			final Object javaBridgeObj = getFieldValue(javaBridgeField,
					browserFrameObj);
			if (javaBridgeObj == null) {
				return false;
			}

			final Class proxyPropertyClass = Class.forName(getResString(view,
					R.string.ProxyProperties));

			final Constructor proxyPropertyCon = proxyPropertyClass
					.getConstructor(new Class[] { String.class, int.class,
							String.class });

			final Class jWebCoreJavaBridgeClass = Class.forName(getResString(
					view, R.string.JWebCoreJavaBridge));

			// Here the parameter type is looked up by the literal name android.net.ProxyProperties
			// while the constructor comes from the resource-named class, so both must resolve for
			// this path to succeed.
			final Method updateProxyMethod = jWebCoreJavaBridgeClass
					.getDeclaredMethod("updateProxy",
							new Class[] { Class.forName("android.net.ProxyProperties") });

			final Object propertiesObj = proxyPropertyCon.newInstance(host, 8088, null);
			updateProxyMethod.invoke(javaBridgeObj, propertiesObj);
		} catch (final Exception ex) {
			return false;
		}

		return result;
	}

}
