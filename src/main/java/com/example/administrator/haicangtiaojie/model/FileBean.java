/*
 * Holds one document or case entry with title, two description texts, publish time and unit, and
 * an image reference, filled only through setters.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Document row: policy, legal and office documents and classic cases.
 */
public class FileBean {
    private String id;
    private String title;
    private String description;
    /**
     * Separate from description; this class neither merges nor chooses between them.
     */
    private String docDescription;
    /**
     * Text only; no date parsing or ordering happens here.
     */
    private String publishTime;
    private String publishUnit;
    /**
     * Stored as given, so a null means no image.
     */
    private String image;

    public FileBean() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocDescription() {
        return docDescription;
    }

    public void setDocDescription(String docDescription) {
        this.docDescription = docDescription;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishUnit() {
        return publishUnit;
    }

    public void setPublishUnit(String publishUnit) {
        this.publishUnit = publishUnit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
