/*
 * A plain holder for one chat message with no logic of its own; every private field is reached
 * through its getter and setter. Being Serializable lets it be put into an Intent or Bundle.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Date;

/**
 * One message row of a chat screen. tag: 1 text, 2 image, 3 voice, 4 file. sendSuccess: 0
 * sending, 1 sent, 2 failed. voiceContent is the JSON {"time": seconds, "filePath": path}.
 */
public class ChatMessage implements Serializable {

    private String keyId;
    private String userId;
    private String name;
    private String image;
    private String content;
    /**
     * The default 0 matches none of the listed codes until setTag is called.
     */
    private int tag;
    private String chatType;
    /**
     * Date is Serializable, so the timestamp survives being passed in a Bundle along with the
     * other fields.
     */
    private Date date;
    private boolean send;
    /**
     * A newly constructed message holds 0 here, which the codes above read as still sending.
     */
    private int sendSuccess;
    /**
     * Stored as the raw JSON string; nothing in this class parses or checks it.
     */
    private String voiceContent;
    private String imagePath;
    // A Bitmap cannot be serialized; a message passed in a Bundle arrives without it.
    private transient Bitmap imagecontent;
    /**
     * A boxed Long, so it can be null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long fileLength;
    /**
     * Both readflag and remove default to false on a new message.
     */
    private boolean readflag;
    private boolean remove;

    /**
     * Leaves every reference field null, every int 0 and every boolean false.
     */
    public ChatMessage() {
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public int getSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(int sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getImagecontent() {
        return imagecontent;
    }

    public void setImagecontent(Bitmap imagecontent) {
        this.imagecontent = imagecontent;
    }

    /**
     * Returns null when no length was set, so callers must check it before doing arithmetic.
     */
    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isReadflag() {
        return readflag;
    }

    public void setReadflag(boolean readflag) {
        this.readflag = readflag;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
