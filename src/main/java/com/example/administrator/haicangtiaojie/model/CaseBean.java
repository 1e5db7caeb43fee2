/*
 * Holds one row of a case list: ids, two numeric state codes, mediator and agency details, the
 * applicant, the apply date, the party names and a result label. Only plain accessors exist, so
 * whatever reads a row must interpret the codes and parse the name text itself.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * One case of a case list. nameList holds the JSON array text of the party names.
 */
public class CaseBean {
    private String caseId;
    /**
     * Raw int code whose meaning lives with the code that reads it; a fresh instance holds 0,
     * which a reader cannot tell from a real 0.
     */
    private int caseState;
    /**
     * Same rules as caseState: an uninterpreted int that defaults to 0.
     */
    private int allocationState;
    private String mediatorId;
    private String mediatorName;
    private String mediatorTel;
    private String agencyName;
    private String caseExplain;
    private String applyClientName;
    /**
     * Plain text, not parsed or ordered here, so sorting by it is a string comparison.
     */
    private String applyDate;
    /**
     * Must be parsed before use; an empty or null value means no names were given.
     */
    private String nameList;
    private String resultName;

    public CaseBean() {
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getCaseState() {
        return caseState;
    }

    public void setCaseState(int caseState) {
        this.caseState = caseState;
    }

    public int getAllocationState() {
        return allocationState;
    }

    public void setAllocationState(int allocationState) {
        this.allocationState = allocationState;
    }

    public String getMediatorId() {
        return mediatorId;
    }

    public void setMediatorId(String mediatorId) {
        this.mediatorId = mediatorId;
    }

    public String getMediatorName() {
        return mediatorName;
    }

    public void setMediatorName(String mediatorName) {
        this.mediatorName = mediatorName;
    }

    public String getMediatorTel() {
        return mediatorTel;
    }

    public void setMediatorTel(String mediatorTel) {
        this.mediatorTel = mediatorTel;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getCaseExplain() {
        return caseExplain;
    }

    public void setCaseExplain(String caseExplain) {
        this.caseExplain = caseExplain;
    }

    public String getApplyClientName() {
        return applyClientName;
    }

    public void setApplyClientName(String applyClientName) {
        this.applyClientName = applyClientName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getNameList() {
        return nameList;
    }

    public void setNameList(String nameList) {
        this.nameList = nameList;
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }
}
