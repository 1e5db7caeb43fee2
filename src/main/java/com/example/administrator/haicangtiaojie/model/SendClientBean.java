/*
 * Holds a message sender's display name and head image reference.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Sender of a chat message.
 */
public class SendClientBean {
    private String identifyName;
    /**
     * Stored as given; null means the sender has no picture.
     */
    private String headImgFile;

    public SendClientBean() {
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getHeadImgFile() {
        return headImgFile;
    }

    public void setHeadImgFile(String headImgFile) {
        this.headImgFile = headImgFile;
    }
}
