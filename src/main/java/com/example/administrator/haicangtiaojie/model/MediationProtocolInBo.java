/*
 * Holds the personal details of one protocol party, plus a final-version flag, built either field
 * by field or all at once through the full constructor.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * One party of a mediation protocol. gender stays null when no sex is chosen.
 */
public class MediationProtocolInBo {
    private String identifyName;
    /**
     * Boxed so null can mean not chosen, which plain boolean cannot express.
     */
    private Boolean gender;
    private String identify;
    private String tel;
    private String address;
    private String birth;
    private String nation;
    private String profession;
    /**
     * Primitive; a no-arg instance starts as false.
     */
    private boolean finalVersion;

    public MediationProtocolInBo() {
    }

    /**
     * Six of the arguments are Strings in a row, so passing two of them in swapped order still
     * compiles and silently puts the values in the wrong fields.
     */
    public MediationProtocolInBo(String identifyName, Boolean gender, String identify, String tel, String address, String birth, String nation, String profession, boolean finalVersion) {
        this.identifyName = identifyName;
        this.gender = gender;
        this.identify = identify;
        this.tel = tel;
        this.address = address;
        this.birth = birth;
        this.nation = nation;
        this.profession = profession;
        this.finalVersion = finalVersion;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    /**
     * Returns the boxed value; unboxing a null result into boolean throws NullPointerException.
     * Under JavaBeans rules the is prefix covers only primitive boolean.
     */
    public Boolean isGender() {
        return gender;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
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

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public boolean isFinalVersion() {
        return finalVersion;
    }

    public void setFinalVersion(boolean finalVersion) {
        this.finalVersion = finalVersion;
    }
}
