/*
 * Checks getMatchedPersonsRecursively and the TPinYin helpers against a small reading table
 * written for each test, so results depend only on that table. setUp loads the table before
 * building a two-level tree with three members. find joins the names of the returned entries in
 * the order they come back. The highlight test reads the span starts off the rendered pinyin
 * string.
 */
package com.beldaren.cmcccontacts.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search in the directory by name, pinyin (full or initials) and T9 digits, and its highlights. */
@RunWith(RobolectricTestRunner.class)
public class TDepartmentSearchTest {
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();
    private TDepartment top;

    @BeforeClass
    public static void loadLibrary() {
        // Both TPinYin and the department tree call into the native library.
        System.loadLibrary("NativeData");
    }

    private TPerson person(TDepartment depart, String name, String phone) {
        TPerson p = new TPerson();
        p.setName(name);
        p.addField(new TField("电话", phone, null));
        depart.addPerson(p);
        return p;
    }

    @Before
    public void setUp() throws IOException {
        // Lines in the form of the Unicode Consortium's Unihan_Readings.txt, which the app ships.
        String table = "# readings\nU+4E09\tkMandarin\tsān\nU+4E30\tkMandarin\tfēng\nU+5355\tkMandarin\tdān\n"
                + "U+5355\tkXHC1983\t0117.100:chán 0207.100:dān 0999.090:shàn\nU+5F20\tkMandarin\tzhāng\n"
                + "U+5F20\tkDefinition\tstretch\nU+5415\tkHanyuPinyin\t10250.020:lǚ\n";
        // The table mixes plain readings, a line listing several readings for one character, a
        // definition line to skip, another reading format and a comment line. The loader must keep
        // the readings and ignore the rest.
        assertTrue(TPinYin.loadPinYinTable(TAddBookTest.write(dir.newFile("Unihan_Readings.txt"), table)));
        top = new TDepartment();
        top.setName("集团");
        TDepartment sub = new TDepartment();
        sub.setName("三部");
        top.addSubDepart(sub);
        person(sub, "张三丰", "13800000001");
        person(sub, "单三", "13900000002");
        person(top, "吕三", "13700000003");
    }

    private String find(String keyword, boolean t9) {
        StringBuilder names = new StringBuilder();
        // The third argument caps the number of results.
        for (Object o : top.getMatchedPersonsRecursively(keyword, t9, 10)) names.append(((TPerson) o).name()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void findsByNamePinyinAndDigits() {
        assertEquals("张三丰", find("张三", false));
        assertEquals("张三丰", find("zsf", false));
        assertEquals("张三丰", find("ZhangSanf", false));
        // "san" also matches the sub-department's own name. The expected order puts the top-level
        // member first, then the sub-department, then its members.
        assertEquals("吕三 三部 张三丰 单三", find("san", false));
        // Only the alternative reading shàn of the first character matches "shans", so every
        // reading from the multi-reading line must be searchable.
        assertEquals("单三", find("shans", false));
        // The reading with ü must be found when typed as v.
        assertEquals("吕三", find("lv", false));
        assertEquals("单三", find("13900", false));
        // Without the T9 flag, digits match only phone numbers. With the flag, 9, 4 and 2 cover
        // w–z, g–i and a–c, which spells the start of "zha" in the first name.
        assertEquals("", find("942", false));
        assertEquals("张三丰", find("942", true));
        // A match must start at a syllable start, so "ang" inside a syllable finds nothing.
        assertEquals("", find("ang", false));
        // Four entries match "san", but a cap of 1 returns exactly one.
        assertEquals(1, top.getMatchedPersonsRecursively("san", false, 1).size());
    }

    @Test
    public void highlightsTheMatchedLetters() {
        CharSequence shown = TPinYin.getMatchSpanString("张三丰", "zsanf", false);
        // The rendered text is each character's reading, separated by single spaces.
        assertEquals("zhang san feng", shown.toString());
        Spanned spans = (Spanned) shown;
        StringBuilder marked = new StringBuilder();
        for (Object span : spans.getSpans(0, shown.length(), Object.class)) marked.append(spans.getSpanStart(span)).append(' ');
        // In "zhang san feng", z sits at 0, the s, a and n of san at 6, 7 and 8, and f at 10. Each
        // matched letter carries its own span.
        assertEquals("0 6 7 8 10", marked.toString().trim());
        // For a character with several readings, the rendered text uses the reading that the
        // keyword matched.
        assertEquals("shan san", TPinYin.getMatchSpanString("单三", "shan", false).toString());
        // A keyword that matches nothing yields null, not an unmarked string.
        assertNull(TPinYin.getMatchSpanString("张三丰", "x", false));
        assertEquals("zhang", TPinYin.getYinJie('张'));
    }
}
