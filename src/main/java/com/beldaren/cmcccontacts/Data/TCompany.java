/*
 * Holds one company's descriptive fields and stores them in Settings as one comma-joined string
 * under the key "Com" plus id. save writes what toString gives and load reads it back through
 * fromString, so id must be set first and both methods must keep the field order name, date, user,
 * site, type.
 */
package com.beldaren.cmcccontacts.Data;

import com.beldaren.cmcccontacts.App.Settings;

import java.util.ArrayList;

public class TCompany {
    public String id = null;
    public String name = null;
    public String date = null;
    public String user = null;
    public String site = null;//所在区域
    public String path = null;
    public String type = null;

    public boolean exist = true;//文件存在?

    public TDepartment depart = null;
    public ArrayList fields = new ArrayList();//字段列表

    public TCompany() {
        super();
    }

    public String toString() {
        // String.format writes a null field as the text "null", which fromString turns back into
        // null.
        return String.format("%s,%s,%s,%s,%s", name, date, user, site, type);
    }

    public void fromString(String value) {
        // split drops trailing empty strings, so "A,,,," gives one element and the later fields
        // keep their current values; a value containing a comma shifts every field after it.
        String[] valueArray = value.split(",");
        name = valueArray[0];
        if (valueArray.length > 1) date = valueArray[1];
        if (valueArray.length > 2) user = valueArray[2];
        if (valueArray.length > 3) site = valueArray[3];
        if (valueArray.length > 4) type = valueArray[4];

        if ("null".equals(name)) name = null;
        if ("null".equals(date)) date = null;
        if ("null".equals(user)) user = null;
        if ("null".equals(site)) site = null;
        if ("null".equals(type)) type = null;
    }

    public void save() {
        String setKey = "Com" + id;
        String setValue = toString();
        Settings.setSetting(setKey, setValue);
    }

    public void load() {
        String setKey = "Com" + id;
        String valueString = Settings.getSetting(setKey);
        fromString(valueString);
    }

    public boolean differentFrom(TCompany other) {
        // True when other is missing, the ids differ, or the dates differ with null handled; name,
        // user, site and type are not compared, and this.id must be non-null.
        return other == null || !this.id.equals(other.id)
                || (this.date == null ? other.date != null : !this.date.equals(other.date));
    }

    public TCompany clone() {
        TCompany ret = new TCompany();
        ret.id = id;
        ret.name = name;
        ret.date = date;
        ret.user = user;
        ret.site = site;
        ret.path = path;
        return ret;
    }

    /** 本地通讯录所在单位：全部单位 */
    public String getUserLocation() {
        // site is appended directly with no separator added, so a null site gives "/全部单位null".
        return "/全部单位" + site;
    }

}
