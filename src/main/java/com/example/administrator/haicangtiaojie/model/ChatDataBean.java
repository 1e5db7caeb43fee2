/*
 * Plain data holder for one chat message: each field is a String except sendClient, which nests a
 * SendClientBean, and every getter returns exactly what its setter stored, so a field stays null
 * until it is set or filled from a parsed reply.
 */
package com.example.administrator.haicangtiaojie.model;

public class ChatDataBean {

    private String id;
    private String sendClientId;
    /**
     * Kept alongside sendClientId with no accessor linking the two, so setting one does not update
     * the other.
     */
    private SendClientBean sendClient;
    private String sendClientDesc;
    private String contentType;
    private String content;
    private String sendTime;
    private String recType;

    public String getSendClientDesc() {
        return sendClientDesc;
    }

    public void setSendClientDesc(String sendClientDesc) {
        this.sendClientDesc = sendClientDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendClientId() {
        return sendClientId;
    }

    public void setSendClientId(String sendClientId) {
        this.sendClientId = sendClientId;
    }

    public SendClientBean getSendClient() {
        return sendClient;
    }

    public void setSendClient(SendClientBean sendClient) {
        this.sendClient = sendClient;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getRecType() {
        return recType;
    }

    public void setRecType(String recType) {
        this.recType = recType;
    }


}
