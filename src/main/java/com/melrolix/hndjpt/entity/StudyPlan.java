/*
 * Serializable data bean for a study plan. It holds an id, a name and description, creator and
 * department ids, begin, end, create, modify and publish times, score figures and two flags. Each
 * is read and set through a plain getter and setter, with no checks or conversion.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class StudyPlan implements Serializable {
    /**
     * A numeric id, unlike the String ids kept for the creator and the departments.
     */
    private long id;
    private String description;
    private String creator;
    private String creatorId;
    /**
     * Each time is kept as two independent strings, such as beginTime and beginTimeString; nothing
     * here derives one from the other or keeps them in step.
     */
    private String beginTime;
    private String beginTimeString;
    private String createTime;
    private String createTimeString;
    private String deptId;
    private String endTime;
    private String endTimeString;
    private String modifyTime;
    private String modifyTimeString;
    private String name;
    private String publishTime;
    private String publishTimeString;
    /**
     * Stored and returned apart from deptId; nothing here relates the two department ids.
     */
    private String studyDeptId;
    /**
     * studyScore and videoScore default to 0 like any unset int field; score is set to 0
     * explicitly, with the same result.
     */
    private int studyScore;
    private int videoScore;
    private int score = 0;
    /**
     * Both flags start false unless they are set.
     */
    private boolean status;
    private boolean feedback;

    public String getBeginTime() {
        return beginTime;
    }

    public String getBeginTimeString() {
        return beginTimeString;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    /**
     * Boolean getters use the get prefix, as getFeedback and getStatus do, rather than is.
     */
    public boolean getFeedback() {
        return feedback;
    }

    public long getId() {
        return id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getModifyTimeString() {
        return modifyTimeString;
    }

    public String getName() {
        return name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublishTimeString() {
        return publishTimeString;
    }

    /**
     * Returns the stored score as set; it is not computed from studyScore or videoScore.
     */
    public int getScore() {
        return score;
    }

    public boolean getStatus() {
        return status;
    }

    public String getStudyDeptId() {
        return studyDeptId;
    }

    public int getStudyScore() {
        return studyScore;
    }

    public int getVideoScore() {
        return videoScore;
    }

    /**
     * Setters store the string as given, including null; no date format is checked.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBeginTimeString(String beginTimeString) {
        this.beginTimeString = beginTimeString;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

    /**
     * The id is stored as given, with no check for zero or duplicates.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyTimeString(String modifyTimeString) {
        this.modifyTimeString = modifyTimeString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishTimeString(String publishTimeString) {
        this.publishTimeString = publishTimeString;
    }

    /**
     * Accepts any int, including negatives; no range is enforced.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStudyDeptId(String studyDeptId) {
        this.studyDeptId = studyDeptId;
    }

    public void setStudyScore(int studyScore) {
        this.studyScore = studyScore;
    }

    public void setVideoScore(int videoScore) {
        this.videoScore = videoScore;
    }
}
