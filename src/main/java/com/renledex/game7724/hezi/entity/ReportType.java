/*
 * A report type, held as an id and a name; each setter returns the object, so calls can be
 * chained.
 */
package com.renledex.game7724.hezi.entity;

/**
 * 举报类型
 */
public class ReportType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public ReportType setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReportType setName(String name) {
        this.name = name;
        return this;
    }
}
