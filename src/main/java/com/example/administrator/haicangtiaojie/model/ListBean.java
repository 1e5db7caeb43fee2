/*
 * Holds one mediation agency: id, name, address, phone, description, a resource id and two
 * coordinate pairs. It is filled by setters only and does no conversion between the pairs.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Mediation agency.
 */
public class ListBean {
    private String id;
    private String agencyName;
    private String address;
    private String tel;
    private String description;
    /**
     * Kept apart from id; this class links nothing through it.
     */
    private String mediationResourceId;
    /**
     * A fresh instance holds 0.0 here, which a reader cannot tell from a real zero coordinate.
     */
    private double lat;
    private double lon;
    /**
     * Second coordinate pair, stored separately; nothing here converts between it and lat/lon.
     */
    private double latBaiDu;
    private double lonBaiDu;

    public ListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMediationResourceId() {
        return mediationResourceId;
    }

    public void setMediationResourceId(String mediationResourceId) {
        this.mediationResourceId = mediationResourceId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLatBaiDu() {
        return latBaiDu;
    }

    public void setLatBaiDu(double latBaiDu) {
        this.latBaiDu = latBaiDu;
    }

    public double getLonBaiDu() {
        return lonBaiDu;
    }

    public void setLonBaiDu(double lonBaiDu) {
        this.lonBaiDu = lonBaiDu;
    }
}
