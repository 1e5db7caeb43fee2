package com.example.administrator.haicangtiaojie.model;

/**
 * Case count of one category code (name 0..8) in the data report.
 */
public class DataBean {
    /**
     * Here name is an int code, unlike DataReportBean where it is text; state is the count, 0
     * until set.
     */
    private int name;
    private int state;

    public DataBean() {
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
