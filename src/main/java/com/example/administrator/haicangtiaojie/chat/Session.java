/*
 * Plain data object for one chat conversation entry, registered with SessionDao in DaoSession. It
 * holds identifiers, a display image and name, content, a tag, a counter, a chat type and a Date.
 * It has no logic beyond a full constructor, an empty constructor and a getter and setter for each
 * field.
 */
package com.example.administrator.haicangtiaojie.chat;

import java.util.Date;

//记录聊天天数，聊天内容
public class Session {
    private String KeyId;
    private String MyID;
    private String UserID;
    private String Image;
    private String Name;
    private String Content ;
    private int Tag;
    private long CheckNum;
    private String ChatType;
    private Date Date;


    /**
     * Parameters are assigned in the same order as the fields are declared, so callers must pass
     * all ten values in that order.
     */
    public Session(String KeyId, String MyID, String UserID, String Image, String Name, String Content, int Tag, long CheckNum, String ChatType, java.util.Date Date) {
        this.KeyId = KeyId;
        this.MyID = MyID;
        this.UserID = UserID;
        this.Image = Image;
        this.Name = Name;
        this.Content = Content;
        this.Tag = Tag;
        this.CheckNum = CheckNum;
        this.ChatType = ChatType;
        this.Date = Date;
    }

    /**
     * Leaves every reference field null and both Tag and CheckNum at 0.
     */
    public Session() {
    }

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getMyID() {
        return MyID;
    }

    public void setMyID(String MyID) {
        this.MyID = MyID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int Tag) {
        this.Tag = Tag;
    }

    public long getCheckNum() {
        return CheckNum;
    }

    public void setCheckNum(long CheckNum) {
        this.CheckNum = CheckNum;
    }

    public String getChatType() {
        return ChatType;
    }

    public void setChatType(String ChatType) {
        this.ChatType = ChatType;
    }

    public java.util.Date getDate() {
        // Returns the stored Date object itself, so changing that object changes this session's
        // date.
        return Date;
    }

    public void setDate(java.util.Date Date) {
        // Stores the caller's Date object without copying it.
        this.Date = Date;
    }
}
