/*
 * Holds one tag group of a template: a PlateTagGroupTitle header, its list of TemplateTagItemBean
 * entries, and checkedTag, the selected position in that list.
 */
package com.fenvolin.model;

import java.util.List;

// 模板字典组别


public class TemplateTagGroupBean {

    private PlateTagGroupTitle PlateTagsData;
    private List<TemplateTagItemBean> TagData;
    /**
     * Starts at -1, so no tag is selected until setCheckedTag is called; callers must check for -1
     * before using it to index TagData, and nothing here checks the value against the list size.
     */
    private int checkedTag = -1;                  //选中的标签 位置


    public PlateTagGroupTitle getPlatetagsdata() {
        return PlateTagsData;
    }

    public void setPlatetagsdata(PlateTagGroupTitle platedata) {
        this.PlateTagsData = platedata;
    }

    public List<TemplateTagItemBean> getTagdata() {
        return TagData;
    }

    public void setTagdata(List<TemplateTagItemBean> tagdata) {
        this.TagData = tagdata;
    }

    public int getCheckedTag() {
        return checkedTag;
    }

    public void setCheckedTag(int checkedTag) {
        this.checkedTag = checkedTag;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing TemplateTagGroupBean; its
     * accessors use the same run-together lower-case names as the outer class.
     */
    public class PlateTagGroupTitle {
        private int ID;
        private int Pid;
        private int TagGroupId;
        private String TagGroupName;

        public int getId() {
            return ID;
        }

        public void setId(int id) {
            this.ID = id;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int pid) {
            this.Pid = pid;
        }

        public int getTaggroupid() {
            return TagGroupId;
        }

        public void setTaggroupid(int taggroupid) {
            this.TagGroupId = taggroupid;
        }

        public String getTaggroupname() {
            return TagGroupName;
        }

        public void setTaggroupname(String taggroupname) {
            this.TagGroupName = taggroupname;
        }
    }

}
