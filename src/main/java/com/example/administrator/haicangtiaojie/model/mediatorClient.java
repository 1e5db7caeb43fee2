/*
 * Serializable holder of a mediator's id, agency name and headImgFile string, filled through
 * setters after the no-argument constructor, so it can be written out along with any serialized
 * object that contains it.
 */
package com.example.administrator.haicangtiaojie.model;

import java.io.Serializable;

/**
 * Mediator nested in a classic case.
 */
public class mediatorClient implements Serializable {
    private String id;
    private String agencyName;
    private String headImgFile;

    public mediatorClient() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getHeadImgFile() {
        return headImgFile;
    }

    public void setHeadImgFile(String headImgFile) {
        this.headImgFile = headImgFile;
    }
}
