/*
 * Holds a saved protocol: its title, serial number, terms and dispute text, and one party's
 * identity, contact and personal details. It has only a no-arg constructor and plain getters and
 * setters, so it is filled field by field. Nothing is validated, trimmed or derived here.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Saved mediation protocol of a case, the "entity" of the protocol reply. Field names are the JSON keys.
 */
public class AgreeBean {
    private String id;
    private String title;
    private String serialNumber;
    private String content;
    private String controversy;
    private String execute;
    /**
     * Mediator's phone, separate from tel, which belongs to the party.
     */
    private String mediatorTel;
    private String externalDesc;
    private String oralAgree;
    private String identifyName;
    /**
     * Boxed so an unset sex stays null instead of defaulting to false.
     */
    private Boolean gender;
    private String nation;
    /**
     * Kept as text; no date format is checked.
     */
    private String birth;
    private String profession;
    private String tel;
    private String address;
    private String identify;
    /**
     * Primitive, so a fresh instance reads false until set.
     */
    private boolean finalVersion;

    public AgreeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getControversy() {
        return controversy;
    }

    public void setControversy(String controversy) {
        this.controversy = controversy;
    }

    public String getExecute() {
        return execute;
    }

    public void setExecute(String execute) {
        this.execute = execute;
    }

    public String getMediatorTel() {
        return mediatorTel;
    }

    public void setMediatorTel(String mediatorTel) {
        this.mediatorTel = mediatorTel;
    }

    public String getExternalDesc() {
        return externalDesc;
    }

    public void setExternalDesc(String externalDesc) {
        this.externalDesc = externalDesc;
    }

    public String getOralAgree() {
        return oralAgree;
    }

    public void setOralAgree(String oralAgree) {
        this.oralAgree = oralAgree;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    /**
     * Returns the boxed value as is; assigning a null result to a plain boolean throws
     * NullPointerException. Under the JavaBeans convention the is prefix applies only to primitive
     * boolean, so introspection-based tools do not take this as the getter of gender.
     */
    public Boolean isGender() {
        return gender;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * False both for a draft and for an instance never filled in; the two cases cannot be told
     * apart here.
     */
    public boolean isFinalVersion() {
        return finalVersion;
    }

    public void setFinalVersion(boolean finalVersion) {
        this.finalVersion = finalVersion;
    }
}
