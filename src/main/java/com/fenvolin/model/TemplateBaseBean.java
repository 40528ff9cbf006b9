package com.fenvolin.model;

import java.util.List;

// 模板字典, 一对多的对应关系, 对应组别


public class TemplateBaseBean {
//    {
//        "PlateData": {
//        "ID": 2,
//        "Name": "双顶双底",
//        "ThreadNum": 6,
//        "Status": false,
//        "Sort": 2,
//        "AppId": 3
//    },
//        "Tag": [
//        {
//            "PlateTagsData": {
//            "ID": 15,
//            "Pid": 3,
//            "TagGroupId": 2,
//            "TagGroupName": "底背离"
//        },
//            "TagData": [
//            {
//                "ID": 24,
//                "GroupId": 15,
//                "Status": false,
//                "Name": "黄金-白银"
//            },
//            {
//                "ID": 25,
//                "GroupId": 15,
//                "Status": false,
//                "Name": "黄金-铜"
//            },
//            {
//                "ID": 26,
//                "GroupId": 15,
//                "Status": false,
//                "Name": "白银-铜"
//            }
//		]
//        },
//        {
//            "PlateTagsData": {
//            "ID": 16,
//            "Pid": 3,
//            "TagGroupId": 1,
//            "TagGroupName": "级别"
//        },
//            "TagData": [
//            {
//                "ID": 21,
//                "GroupId": 16,
//                "Status": false,
//                "Name": "30"
//            },
//            {
//                "ID": 20,
//                "GroupId": 16,
//                "Status": false,
//                "Name": "1H"
//            },
//            {
//                "ID": 19,
//                "GroupId": 16,
//                "Status": false,
//                "Name": "4H"
//            },
//            {
//                "ID": 18,
//                "GroupId": 16,
//                "Status": false,
//                "Name": "1D"
//            }
//		]
//        }
//	]
//    }

    private PlateBaseTitle PlateData;
    /**
     * Each group pairs a header with its tag list, so one plate can have many groups.
     */
    private List<TemplateTagGroupBean> Tag;


    /**
     * Accessor casing differs from the field name PlateData. The payload maps by the field.
     */
    public PlateBaseTitle getPlatedata() {
        return PlateData;
    }

    public void setPlatedata(PlateBaseTitle platedata) {
        this.PlateData = platedata;
    }

    public List<TemplateTagGroupBean> getTag() {
        return Tag;
    }

    public void setTag(List<TemplateTagGroupBean> tag) {
        this.Tag = tag;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing TemplateBaseBean.
     */
    public class PlateBaseTitle {
        private int ID;
        private String Name;
        private int ThreadNum;
        private boolean Status;
        private int Sort;
        private int AppId;

        public int getId() {
            return ID;
        }

        public void setId(int id) {
            this.ID = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public int getThreadnum() {
            return ThreadNum;
        }

        public void setThreadnum(int threadnum) {
            this.ThreadNum = threadnum;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            this.Status = status;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int sort) {
            this.Sort = sort;
        }

        public int getAppId() {
            return AppId;
        }

        public void setAppId(int appId) {
            this.AppId = appId;
        }
    }

}
