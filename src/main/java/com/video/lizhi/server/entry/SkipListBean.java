/*
 * Holds six String fields behind plain accessors, with no parsing or validation. pubdate stays an
 * unparsed String, so comparing or sorting by date is left to callers. The class is Serializable
 * with no declared serialVersionUID, so adding or removing a field changes the JVM-derived id and
 * breaks reading earlier serialized instances.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class SkipListBean implements Serializable {
    private String area;
    private String base;
    private String cat;
    private String course;
    private String pubdate;

    private String type;

    public String getArea() {
        return area;
    }

    public String getBase() {
        return base;
    }

    public String getCat() {
        return cat;
    }

    public String getCourse() {
        return course;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getType() {
        return type;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
