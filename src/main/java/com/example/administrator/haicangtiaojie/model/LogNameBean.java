package com.example.administrator.haicangtiaojie.model;

/**
 * A name to pick in the record form, with its selection flag.
 */
public class LogNameBean {
    private String name;
    private boolean select;

    public LogNameBean() {
    }

    /**
     * The no-argument constructor leaves select false; this one sets both fields in one step.
     */
    public LogNameBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
