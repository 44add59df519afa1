package com.ld.tool.viewinject;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills the @ViewInject fields of an activity or fragment from its root view, and wires their
 * clicks to the named methods. A click method that takes (AdapterView, View, int, long) is an item
 * click, whichever of click / itemClick names it. A name that the holder has no method for wires
 * nothing.
 */
public final class ViewInjectUtils {

	private ViewInjectUtils() {
	}

	/**
	 * target must be non-null. A null root injects nothing. A field whose id has no view keeps its
	 * value and gets no listener.
	 */
	public static void inject(Object target, View root) {
		if (root == null) {
			return;
		}
		// Stops before Object, so fields declared in base activities are filled too.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.id());
				if (view == null) {
					continue;
				}
				try {
					// Needed because the annotated fields are package-private or private.
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (inject.click().length() > 0) {
					wire(target, view, inject.click());
				}
				if (inject.itemClick().length() > 0) {
					wire(target, view, inject.itemClick());
				}
			}
		}
	}

	private static void wire(final Object target, View view, String name) {
		// The item-click signature is tried first, so a holder with both overloads gets an
		// item-click listener.
		final Method itemMethod = findMethod(target.getClass(), name, AdapterView.class, View.class, int.class, long.class);
		if (itemMethod != null) {
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					call(itemMethod, target, parent, v, position, id);
				}
			};
			if (view instanceof AdapterView) {
				((AdapterView<?>) view).setOnItemClickListener(listener);
			} else {
				// A wrapper such as a pull-to-refresh list hands the listener on to its AdapterView.
				try {
					// A view without a public setOnItemClickListener throws IllegalStateException
					// here.
					view.getClass().getMethod("setOnItemClickListener", AdapterView.OnItemClickListener.class)
							.invoke(view, listener);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			return;
		}
		final Method method = findMethod(target.getClass(), name, View.class);
		if (method == null) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				call(method, target, v);
			}
		});
	}

	private static Method findMethod(Class<?> c, String name, Class<?>... types) {
		// Checks subclasses first, so an override shadows the superclass method of the same name.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static void call(Method method, Object target, Object... args) {
		try {
			method.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Runtime exceptions from the handler surface unchanged. Checked ones are wrapped.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		}
	}
}
