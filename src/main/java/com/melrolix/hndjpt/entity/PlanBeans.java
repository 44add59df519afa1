package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

public class PlanBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * allscore and score are Strings here, while PlanBean keeps its scores as floats. Parse these
	 * before combining the two.
	 */
	private String allscore;
	private String msg;
	/**
	 * nextPage is a String, not an int or boolean, and this class does not decide what marks the
	 * last page.
	 */
	private String nextPage;
	/**
	 * records stays null unless set, so check it before iterating.
	 */
	private List<PlanBean> records;
	private String score;
	/**
	 * status is an int that reads 0 when never set.
	 */
	private int status;
	private String weikaishi;
	private String weiwancheng;
	private String yiwancheng;

	public String getAllscore() {
		return allscore;
	}

	public void setAllscore(String allscore) {
		this.allscore = allscore;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public List<PlanBean> getRecords() {
		return records;
	}

	public void setRecords(List<PlanBean> records) {
		this.records = records;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getWeikaishi() {
		return weikaishi;
	}

	public void setWeikaishi(String weikaishi) {
		this.weikaishi = weikaishi;
	}

	public String getWeiwancheng() {
		return weiwancheng;
	}

	public void setWeiwancheng(String weiwancheng) {
		this.weiwancheng = weiwancheng;
	}

	public String getYiwancheng() {
		return yiwancheng;
	}

	public void setYiwancheng(String yiwancheng) {
		this.yiwancheng = yiwancheng;
	}
}
