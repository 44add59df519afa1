/*
 * Serializable type with no fields or methods beyond its version id.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class MessageCustomized implements Serializable {
	private static final long serialVersionUID = 1L;
}
