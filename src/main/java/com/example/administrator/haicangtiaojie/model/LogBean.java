/*
 * Plain data holder for one record entry with six String fields and one boolean, each exposed
 * through a getter and setter that store and return the value unchanged.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * 记录Bean
 */

public class LogBean {

    private String recordContent;
    private String address;
    private String id;
    private String involvedPerson;
    private String recordTime;
    private String joinPerson;

    /**
     * Not one of the record's text fields; it starts false and changes only through setSelect,
     * letting a caller mark an entry as chosen.
     */
    private boolean isSelect;


    /**
     * The accessors use the bean-style names isSelect and setSelect for the isSelect field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getJoinPerson() {
        return joinPerson;
    }

    public void setJoinPerson(String joinPerson) {
        this.joinPerson = joinPerson;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvolvedPerson() {
        return involvedPerson;
    }

    public void setInvolvedPerson(String involvedPerson) {
        this.involvedPerson = involvedPerson;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
