/*
 * Holds one chat room member and can be passed between components as a Parcelable. writeToParcel
 * and the Parcel constructor must list the same fields in the same order, because a parcel is read
 * back strictly in sequence. Adding a field means adding it at the same place in both.
 */
package com.example.administrator.haicangtiaojie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Member of a chat room. display is a local flag for the new-message badge.
 */
public class ChatMemberBean implements Parcelable {
    private String caseid;
    private String chatRoomId;
    private String clientId;
    private String clientDesc;
    private String clientImage;
    private String clientName;
    /**
     * Travels through the parcel like the other fields, so it survives being passed along.
     */
    private boolean display;

    public ChatMemberBean() {
    }

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientDesc() {
        return clientDesc;
    }

    public void setClientDesc(String clientDesc) {
        this.clientDesc = clientDesc;
    }

    public String getClientImage() {
        return clientImage;
    }

    public void setClientImage(String clientImage) {
        this.clientImage = clientImage;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two lines would silently exchange
     * those string values.
     */
    protected ChatMemberBean(Parcel in) {
        caseid = in.readString();
        chatRoomId = in.readString();
        clientId = in.readString();
        clientDesc = in.readString();
        clientImage = in.readString();
        clientName = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        display = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caseid);
        dest.writeString(chatRoomId);
        dest.writeString(clientId);
        dest.writeString(clientDesc);
        dest.writeString(clientImage);
        dest.writeString(clientName);
        // Parcel has no boolean writer on older APIs, so the flag goes out as one byte.
        dest.writeByte((byte) (display ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR, so it must stay public static final under that
     * name.
     */
    public static final Creator<ChatMemberBean> CREATOR = new Creator<ChatMemberBean>() {
        @Override
        public ChatMemberBean createFromParcel(Parcel in) {
            return new ChatMemberBean(in);
        }

        @Override
        public ChatMemberBean[] newArray(int size) {
            return new ChatMemberBean[size];
        }
    };
}
