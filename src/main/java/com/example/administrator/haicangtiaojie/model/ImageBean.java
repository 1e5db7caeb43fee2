/*
 * Pairs an optional local file path with a content URL for one image, and can be passed in a
 * Parcelable. Both fields travel as strings in the order path, then content.
 */
package com.example.administrator.haicangtiaojie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image to show full size: the local path, if any, and the content URL.
 */
public class ImageBean implements Parcelable {
    private String path;
    private String content;

    public ImageBean() {
    }

    /**
     * Either argument may be null; Parcel.writeString accepts null and readString returns it back.
     */
    public ImageBean(String path, String content) {
        this.path = path;
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Must read path before content, the same order writeToParcel writes them.
     */
    protected ImageBean(Parcel in) {
        path = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
