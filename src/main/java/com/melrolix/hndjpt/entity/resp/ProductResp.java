/*
 * Holds one Product and implements Serializable directly instead of extending ServerResponse.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.Product;

import java.io.Serializable;

public class ProductResp implements Serializable {
	public Product getRespBody() {
		return respBody;
	}
	Product respBody;
	public void setRespBody(Product respBody) {
		this.respBody = respBody;
	}
}
