package com.ld.tool.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field: ViewInjectUtils.inject finds the view by id, and wires click / itemClick to the
 * named method of the object that holds the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();

	/**
	 * An empty string wires no listener. itemClick follows the same rule.
	 */
	String click() default "";

	String itemClick() default "";
}
