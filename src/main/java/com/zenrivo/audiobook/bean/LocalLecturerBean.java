/*
 * Plain holder for one lecturer: a numeric id and four Strings, set by one constructor and then
 * field by field.
 */
package com.zenrivo.audiobook.bean;

/**
 * A lecturer kept on the device (table LOCAL_LECTURER_BEAN).
 */
public class LocalLecturerBean {
    /**
     * Primitive long, so the id is never null; it is the only identifier in this class.
     */
    private long lecturerId;
    private String name;
    private String title;
    private String portrait;
    private String brief;

    /**
     * name, title, portrait and brief are consecutive Strings, so passing them in the wrong order
     * still compiles.
     */
    public LocalLecturerBean(long lecturerId, String name, String title, String portrait, String brief) {
        this.lecturerId = lecturerId;
        this.name = name;
        this.title = title;
        this.portrait = portrait;
        this.brief = brief;
    }

    public long getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(long lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
