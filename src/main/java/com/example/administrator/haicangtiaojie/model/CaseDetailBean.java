/*
 * Holds one case's detail: type, explanation, both client records as raw text, times, mediation
 * type and two yes/no flags. It is Serializable so it can be passed in a Bundle or Intent. With no
 * explicit serialVersionUID, the runtime derives one from the class shape, so adding or renaming
 * fields changes it.
 */
package com.example.administrator.haicangtiaojie.model;

import java.io.Serializable;

/**
 * Case detail, the "entity" of the case-detail reply. applyClient and mediatorClient hold JSON object text.
 */
public class CaseDetailBean implements Serializable {
    private String id;
    private String caseType;
    private String caseExplain;
    /**
     * Stored unparsed; each reader has to decode it and handle null.
     */
    private String applyClient;
    private String mediatorClient;
    /**
     * Times are kept as text and not compared or converted here.
     */
    private String applyTime;
    private String mediateTime;
    private String mediateType;
    /**
     * Defaults to false when no value was set.
     */
    private boolean acceptProtocol;
    /**
     * Also false by default, so an unset value reads as a closed room.
     */
    private boolean roomOpen;

    public CaseDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getCaseExplain() {
        return caseExplain;
    }

    public void setCaseExplain(String caseExplain) {
        this.caseExplain = caseExplain;
    }

    public String getApplyClient() {
        return applyClient;
    }

    public void setApplyClient(String applyClient) {
        this.applyClient = applyClient;
    }

    public String getMediatorClient() {
        return mediatorClient;
    }

    public void setMediatorClient(String mediatorClient) {
        this.mediatorClient = mediatorClient;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getMediateTime() {
        return mediateTime;
    }

    public void setMediateTime(String mediateTime) {
        this.mediateTime = mediateTime;
    }

    public String getMediateType() {
        return mediateType;
    }

    public void setMediateType(String mediateType) {
        this.mediateType = mediateType;
    }

    public boolean isAcceptProtocol() {
        return acceptProtocol;
    }

    public void setAcceptProtocol(boolean acceptProtocol) {
        this.acceptProtocol = acceptProtocol;
    }

    public boolean isRoomOpen() {
        return roomOpen;
    }

    public void setRoomOpen(boolean roomOpen) {
        this.roomOpen = roomOpen;
    }
}
