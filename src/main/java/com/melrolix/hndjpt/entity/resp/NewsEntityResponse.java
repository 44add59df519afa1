/*
 * Carries news either grouped in a map from string keys to lists of NewsEntity, or as one flat
 * list of NewsEntity.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.NewsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsEntityResponse extends ServerResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Declared with the concrete HashMap and ArrayList types, so any value passed to setRespBody
	 * must be of those classes.
	 */
	private HashMap<String, ArrayList<NewsEntity>> respBody;
	private List<NewsEntity> respList;


	public HashMap<String, ArrayList<NewsEntity>> getRespBody() {
		return respBody;
	}
	

	public List<NewsEntity> getRespList() {
		return respList;
	}

	public void setRespBody(HashMap<String, ArrayList<NewsEntity>> respBody) {
		this.respBody = respBody;
	}
	
	public void setRespList(List<NewsEntity> respList) {
		this.respList = respList;
	}

	
	

}
