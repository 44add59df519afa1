/*
 * Extends the video record with data for one study plan: the plan's id, feedback text, play time,
 * member and video scores, and a status flag held in this class.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class StudyPlanVideo extends VideoEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Links the video to a StudyPlan through that plan's long id.
     */
    private long studyPlanId;
    private String feedback;
    private int playTime;
    private int memberScore;
    private int videoScore;
    private boolean status;


    public String getFeedback() {
        return feedback;
    }

    public int getMemberScore() {
        return memberScore;
    }

    public int getPlayTime() {
        return playTime;
    }

    /**
     * Overrides the inherited accessor to read this class's own status field, so calls made
     * through a VideoEntity reference see this value too.
     */
    @Override
    public boolean getStatus() {
        return status;
    }

    public long getStudyPlanId() {
        return studyPlanId;
    }

    public int getVideoScore() {
        return videoScore;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setMemberScore(int memberScore) {
        this.memberScore = memberScore;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    @Override
    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStudyPlanId(long studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public void setVideoScore(int videoScore) {
        this.videoScore = videoScore;
    }
}
