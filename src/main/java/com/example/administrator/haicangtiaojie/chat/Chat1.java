package com.example.administrator.haicangtiaojie.chat;

/**
 * A chat message as stored in the database (table "CHAT1"): key, owner, sender, content,
 * type tag (1 text, 2 image, 3 voice, 4 file), date and send state.
 */
public class Chat1 {

    private String KeyId;
    private String MyID;
    private String UserID;
    private String Image;
    private String Name;
    private String Content;
    private int Tag;
    private String ChatType;
    private java.util.Date Date;
    private boolean Send;
    private int SendSuccess;
    private String VoiceContent;

    public Chat1() {
    }

    public Chat1(String KeyId, String MyID, String UserID, String Image, String Name, String Content, int Tag, String ChatType, java.util.Date Date, boolean Send, int SendSuccess, String VoiceContent) {
        this.KeyId = KeyId;
        this.MyID = MyID;
        this.UserID = UserID;
        this.Image = Image;
        this.Name = Name;
        this.Content = Content;
        this.Tag = Tag;
        this.ChatType = ChatType;
        this.Date = Date;
        this.Send = Send;
        this.SendSuccess = SendSuccess;
        this.VoiceContent = VoiceContent;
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

    public String getChatType() {
        return ChatType;
    }

    public void setChatType(String ChatType) {
        this.ChatType = ChatType;
    }

    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date Date) {
        this.Date = Date;
    }

    public boolean isSend() {
        return Send;
    }

    public void setSend(boolean Send) {
        this.Send = Send;
    }

    public int getSendSuccess() {
        return SendSuccess;
    }

    public void setSendSuccess(int SendSuccess) {
        this.SendSuccess = SendSuccess;
    }

    public String getVoiceContent() {
        return VoiceContent;
    }

    public void setVoiceContent(String VoiceContent) {
        this.VoiceContent = VoiceContent;
    }
}
