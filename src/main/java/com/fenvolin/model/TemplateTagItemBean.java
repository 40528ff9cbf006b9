/*
 * Holds one template tag item (id, name, group id, status) and derives a product code string from
 * the name.
 */
package com.fenvolin.model;

import java.io.Serializable;

// 模板字典项目


public class TemplateTagItemBean implements Serializable {
//                             			{
//										"ID": 24,
//										"GroupId": 15,
//										"Status": false,
//										"Name": "黄金-白银"
//									}
//			{
//			"ID": 8,
//            "Name": "2H",
//            "Sort": 2,
//            "Status": true
//        }

    private int ID;
    private String Name;
    private int GroupId;
    private boolean Status;
    private String proCode;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getGroupid() {
        return GroupId;
    }

    public void setGroupid(int groupId) {
        GroupId = groupId;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    // 根据名字取代码(银,镍,铜和农产品玉米,大豆,小麦)
    public String getProCode() {
        // Tests Name for each keyword in this order and returns the code of the first match. For
        // example "黄金-白银" contains "银" and gives "5AG", and "白银-铜" also gives "5AG" because "银" is
        // tested before "铜". A Name with no keyword gives an empty string, and a null Name throws
        // NullPointerException.
        if (Name.contains("银")) {
            return "5AG";
        } else if (Name.contains("镍")) {
            return "5NI";
        } else if (Name.contains("铜")) {
            return "5CU";
        } else if (Name.contains("玉米")) {
            return "5ZC";
        } else if (Name.contains("大豆")) {
            return "5ZS";
        } else if (Name.contains("小麦")) {
            return "5ZW";
        } else {
            return "";
        }
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }
}
