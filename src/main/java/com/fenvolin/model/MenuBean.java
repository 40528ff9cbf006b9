/*
 * The two constructors chain, so desc is their only difference. tips and isShowTips are set
 * directly afterwards and start as null and false.
 */
package com.fenvolin.model;

/**
 * A menu entry of the "my" page, built by the client. id is the drawable of its icon.
 */
public class MenuBean {
    public int id;
    public String name;
    public String desc;
    public String tips;
    public boolean isShowTips;

    public MenuBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public MenuBean(int id, String name, String desc) {
        this(id, name);
        this.desc = desc;
    }
}
