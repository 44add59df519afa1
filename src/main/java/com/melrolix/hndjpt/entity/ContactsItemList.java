package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Declares no fields, so a serialized instance carries only its class.
 */
public class ContactsItemList implements Serializable {

	private static final long serialVersionUID = 1L;

}
