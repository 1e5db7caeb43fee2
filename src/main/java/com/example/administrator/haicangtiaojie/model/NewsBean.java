/*
 * Plain data holder for one news article: text fields for title, unit, client id, time and
 * descriptions, two int counters and a boolean flag, each read and written through simple
 * accessors.
 */
package com.example.administrator.haicangtiaojie.model;

public class NewsBean {

    /**
     * Exposed only through getNewsDetails and setNewsDetails, so code using those names reads and
     * writes simpleDesc, not description.
     */
    private String simpleDesc;
    /**
     * Both counters are ints that start at 0 and are stored as given; no method here increments
     * them or ties them to clickLiked.
     */
    private int likenums;
    private String id;
    private String articletitle;
    private String newsUnit;
    private int commentnums;
    private String clientid;
    private String articledatetime;
    private String description;
    /**
     * Starts false and changes only through setClickLiked; nothing here adjusts likenums when it
     * changes.
     */
    private boolean clickLiked;

    public boolean isClickLiked() {
        return clickLiked;
    }

    public void setClickLiked(boolean clickLiked) {
        this.clickLiked = clickLiked;
    }

    public String getNewsDetails() {
        return simpleDesc;
    }

    public void setNewsDetails(String newsDetails) {
        this.simpleDesc = newsDetails;
    }

    public int getLikenums() {
        return likenums;
    }

    public void setLikenums(int likenums) {
        this.likenums = likenums;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticletitle() {
        return articletitle;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
    }

    public String getNewsUnit() {
        return newsUnit;
    }

    public void setNewsUnit(String newsUnit) {
        this.newsUnit = newsUnit;
    }

    public int getCommentnums() {
        return commentnums;
    }

    public void setCommentnums(int commentnums) {
        this.commentnums = commentnums;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getArticledatetime() {
        return articledatetime;
    }

    public void setArticledatetime(String articledatetime) {
        this.articledatetime = articledatetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
