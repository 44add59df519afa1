/*
 * ServerResponse subclass whose body is either one ContactsItemList or a list of them. Each slot
 * holds only what its setter stored, and a slot never set stays null.
 */
package com.melrolix.hndjpt.entity;

import com.melrolix.hndjpt.entity.resp.ServerResponse;

import java.util.ArrayList;

public class ContactsItemListResp  extends ServerResponse {
	private static final long serialVersionUID = 1L;
	/** 返回的数据单个实体 */
	private ContactsItemList respBody;

	/** 返回的数据多个实体 */
	private ArrayList<ContactsItemList> respBodyList;

	public ContactsItemList getRespBody() {
		return respBody;
	}

	public ArrayList<ContactsItemList> getRespBodyList() {
		return respBodyList;
	}

	public void setRespBody(ContactsItemList respBody) {
		this.respBody = respBody;
	}

	public void setRespBodyList(ArrayList<ContactsItemList> respBodyList) {
		this.respBodyList = respBodyList;
	}
}
