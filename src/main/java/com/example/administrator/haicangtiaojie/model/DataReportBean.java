package com.example.administrator.haicangtiaojie.model;

/**
 * User count of one user group in the data report.
 */
public class DataReportBean {
    /**
     * Here name is the group's text label; state is its count, 0 until set.
     */
    private String name;
    private int state;

    public DataReportBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
