/*
 * Reads rows of the t_area table from area.db, which is handed to the DatabaseInstaller superclass
 * with its directory and raw resource. Both queries check the inherited ready flag and database
 * handle, select six columns and copy each row into a model object. copyAndOpen returns the rows
 * whose pid is 1 as ItemInfo, and getChildAreas returns the rows under a given parent as
 * SummaryInfo.
 */
package com.beldaren.find.db;

import android.content.Context;
import android.database.Cursor;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.export.DatabaseInstaller;
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.model.SummaryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 行政区域数据库 */
public final class AreaDatabase extends DatabaseInstaller {
    private static final String DB_NAME = "area.db";
    private static final int DB_RAW = R.raw.area;
    private static final String DB_DIR = "/data/data/com.beldaren.cmcccontacts/databases" + File.separator;

    /**
     * Both query methods rely on the ready and database fields that come from the superclass built
     * here.
     */
    public AreaDatabase(Context context) {
        super(context, DB_NAME, DB_DIR, DB_RAW);
    }

    /** 查询pid为1的区域 */
    public final List copyAndOpen() {
        List items = null;
        try {
            // If the superclass is not ready or has no handle, the query is skipped and null is
            // returned rather than an empty list.
            if (ready && database != null) {
                String sql = "select id,alias,code,name,path,pid from t_area where pid = 1";
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    items = new ArrayList();
                    ItemInfo info;
                    while (cursor.moveToNext()) {
                        info = new ItemInfo();
                        // Column 0 (id) is read as an int and stored as text in the address field,
                        // so id 12 becomes "12". Columns 1 to 5 (alias, code, name, path, pid) go
                        // to id, title, phone, type and remark in that order.
                        info.setAddress(String.valueOf(cursor.getInt(0)));
                        info.setId(cursor.getString(1));
                        info.setTitle(cursor.getString(2));
                        info.setPhone(cursor.getString(3));
                        info.setType(cursor.getString(4));
                        info.setRemark(cursor.getString(5));
                        items.add(info);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception drops a partly built list, so callers get null, the same as for an
            // unusable database.
            items = null;
        }
        return items;
    }

    /** 读取指定父ID下的区域 */
    public final ArrayList getChildAreas(String id) {
        ArrayList items = null;
        try {
            if (ready && database != null) {
                String sql = "select  id,alias,code,name,path,pid from t_area where pid = ?";
                // The parent id is bound to the placeholder rather than pasted into the SQL text;
                // no matching rows gives an empty list, not null.
                Cursor cursor = database.rawQuery(sql, new String[]{id});
                if (cursor != null) {
                    items = new ArrayList();
                    SummaryInfo info;
                    while (cursor.moveToNext()) {
                        info = new SummaryInfo();
                        info.setAddress(String.valueOf(cursor.getInt(0)));
                        info.setId(cursor.getString(1));
                        info.setTitle(cursor.getString(2));
                        info.setPhone(cursor.getString(3));
                        info.setType(cursor.getString(4));
                        info.setRemark(cursor.getString(5));
                        items.add(info);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            items = null;
        }
        return items;
    }
}
