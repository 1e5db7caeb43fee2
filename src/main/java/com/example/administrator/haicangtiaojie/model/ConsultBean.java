/*
 * Holds one consultation entry: the asking user, the time, the last message and its type, and a
 * read flag, passable as a Parcelable. The Parcel constructor reads the fields in the order
 * writeToParcel writes them; the two must change together.
 */
package com.example.administrator.haicangtiaojie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user consultation: the user and the last message of the consultation.
 */
public class ConsultBean implements Parcelable {
    private String clientId;
    private String clientImage;
    private String clientName;
    /**
     * Kept as text; ordering consultations by it compares strings.
     */
    private String consultTime;
    private String content;
    /**
     * Tells readers how to treat content; this class does not interpret it.
     */
    private String contentType;
    /**
     * Defaults to false, so a fresh entry counts as unread.
     */
    private boolean readflag;

    public ConsultBean() {
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public String getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isReadflag() {
        return readflag;
    }

    public void setReadflag(boolean readflag) {
        this.readflag = readflag;
    }

    /**
     * The read order mirrors writeToParcel field for field, with the flag last.
     */
    protected ConsultBean(Parcel in) {
        clientId = in.readString();
        clientImage = in.readString();
        clientName = in.readString();
        consultTime = in.readString();
        content = in.readString();
        contentType = in.readString();
        // Nonzero means true, matching the 1 or 0 byte written below.
        readflag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(clientImage);
        dest.writeString(clientName);
        dest.writeString(consultTime);
        dest.writeString(content);
        dest.writeString(contentType);
        // Written as a byte because Parcel has no plain boolean writer on older APIs.
        dest.writeByte((byte) (readflag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 says no file descriptors are inside.
        return 0;
    }

    /**
     * Looked up by name when unparcelling, so the name and modifiers must stay.
     */
    public static final Creator<ConsultBean> CREATOR = new Creator<ConsultBean>() {
        @Override
        public ConsultBean createFromParcel(Parcel in) {
            return new ConsultBean(in);
        }

        @Override
        public ConsultBean[] newArray(int size) {
            return new ConsultBean[size];
        }
    };
}
