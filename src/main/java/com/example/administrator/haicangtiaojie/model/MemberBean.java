/*
 * Holds a mediator or agency member record: id, name, phone, skills, description, head image and
 * the role text.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Mediator or agency member; clientState is "Mediator" or "MediationAgency".
 */
public class MemberBean {
    private String id;
    private String identifyName;
    private String tel;
    private String skill;
    private String description;
    /**
     * Stored as given; null means no picture.
     */
    private String headImgFile;
    /**
     * Being a String, it must be compared with equals(); == would compare references and usually
     * fail.
     */
    private String clientState;

    public MemberBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadImgFile() {
        return headImgFile;
    }

    public void setHeadImgFile(String headImgFile) {
        this.headImgFile = headImgFile;
    }

    public String getClientState() {
        return clientState;
    }

    public void setClientState(String clientState) {
        this.clientState = clientState;
    }
}
