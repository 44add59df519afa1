/*
 * Wraps a list of SearchResultEntity items under resultList rather than respList, and implements
 * Serializable directly instead of extending ServerResponse.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.SearchResultEntity;

import java.io.Serializable;
import java.util.List;

public class SearchResultResp implements Serializable {

    private static final long serialVersionUID = 1L;

    List<SearchResultEntity> resultList;


    public List<SearchResultEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<SearchResultEntity> resultList) {
        this.resultList = resultList;
    }
}
