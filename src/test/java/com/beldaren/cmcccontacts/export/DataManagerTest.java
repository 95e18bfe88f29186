/*
 * Creates a DataManager on the application context and reads back the categories, and then the
 * texts of one category, from the data file it loads. Categories come back as a list of HashMaps
 * keyed by category_id and title. The id string has to be parsed to an int before the texts of
 * that category can be asked for.
 */
package com.beldaren.cmcccontacts.export;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 推荐短信：分类和每个分类下的短信来自随应用发布的数据文件。 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void categoriesAndTheirTexts() {
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        ArrayList categories = data.loadCategories();
        // The file holds three categories, and the one at index 1 has the id 2.
        assertEquals(3, categories.size());
        HashMap second = (HashMap) categories.get(1);
        assertEquals("2", second.get("category_id"));
        assertEquals("工作通知", second.get("title"));

        ArrayList texts = data.loadSmsByCategory(Integer.parseInt((String) second.get("category_id")));
        assertEquals(2, texts.size());
        assertEquals("请各位同事于本周五前提交本月工作总结。", texts.get(1));
        // An id with no category gives an empty list rather than null.
        assertEquals(0, data.loadSmsByCategory(4).size());
    }
}
