/*
 * Holds one classic case with title, content, image and publishing unit, plus an optional nested
 * mediator record. It is Serializable, so it can be passed as a whole in a Bundle or Intent.
 */
package com.example.administrator.haicangtiaojie.model;

import java.io.Serializable;

/**
 * Classic case row; mediatorClient is the mediator who handled it, if any.
 */
public class ClassicCaseBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String image;
    private String publishUnit;
    /**
     * Java serialization writes this nested object too, so when it is non-null its type must be
     * serializable or writing fails with NotSerializableException.
     */
    private mediatorClient mediatorClient;

    public ClassicCaseBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPublishUnit() {
        return publishUnit;
    }

    public void setPublishUnit(String publishUnit) {
        this.publishUnit = publishUnit;
    }

    public mediatorClient getMediatorClient() {
        return mediatorClient;
    }

    public void setMediatorClient(mediatorClient mediatorClient) {
        this.mediatorClient = mediatorClient;
    }
}
