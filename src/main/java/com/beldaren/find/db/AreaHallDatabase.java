/*
 * Looks up regional rows in the t_area table of area_hall.db, which is passed to
 * DatabaseInstaller. copyAndOpen lists the top-level rows, getChildAreas lists the children of one
 * parent, and getAreaCode maps a name to its code. Each method first checks the inherited ready
 * flag and database handle. Each returns null when that check fails, when the cursor is null or
 * when any exception occurs.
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

/** 区域营业厅数据库 */
public final class AreaHallDatabase extends DatabaseInstaller {
    private static final String DB_NAME = "area_hall.db";
    private static final int DB_RAW = R.raw.area_hall;
    private static final String DB_DIR = "/data/data/com.beldaren.cmcccontacts/databases" + File.separator;

    public AreaHallDatabase(Context context) {
        super(context, DB_NAME, DB_DIR, DB_RAW);
    }

    /** 查询所有顶级区域（pid为空） */
    public final List copyAndOpen() {
        List items = null;
        try {
            if (ready && database != null) {
                // Top-level rows are the ones whose pid is SQL NULL; "= null" would match nothing,
                // so "is null" is required.
                String sql = "select id,alias,code,name,path,pid from t_area where pid is null";
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    items = new ArrayList();
                    ItemInfo info;
                    while (cursor.moveToNext()) {
                        info = new ItemInfo();
                        // This uses the same column-to-field mapping as getChildAreas: the numeric
                        // id becomes text in address, and alias, code, name, path and pid fill id,
                        // title, phone, type and remark.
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

    /** 读取指定父ID下的区域 */
    public final ArrayList getChildAreas(String id) {
        ArrayList items = null;
        try {
            if (ready && database != null) {
                String sql = "select  id,alias,code,name,path,pid from t_area where pid = ?";
                // The id is bound as a string parameter; a parent with no children yields an empty
                // SummaryInfo list rather than null.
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

    /** 按名称读取区域编码 */
    public final String getAreaCode(String name) {
        // The result stays null when no row has this exact name.
        String result = null;
        try {
            if (ready && database != null) {
                String sql = "select code from t_area where name = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{name});
                if (cursor != null) {
                    // Each matching row overwrites result, so with duplicate names the code of the
                    // last row in cursor order is returned.
                    while (cursor.moveToNext()) {
                        result = cursor.getString(0);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query returns null, the same as no match, so callers cannot tell the two
            // apart.
            result = null;
        }
        return result;
    }
}
