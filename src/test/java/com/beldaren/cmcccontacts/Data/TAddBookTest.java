/*
 * Exercises the native-backed TAddBook, TDepartment, TPerson and TField types, so the NativeData
 * library must be loaded before any test builds one. Books are built in memory, written with
 * SaveToFile, read into a fresh book with loadFromFile and compared by content with equals. One
 * test checks that failed loads keep the current tree, and another parses an XML address book
 * through loadFromXmlFile. The write helper is also used by the search test to create its input
 * files.
 */
package com.beldaren.cmcccontacts.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native address book: its own file round-trips, and a company's address.xml loads. */
@RunWith(RobolectricTestRunner.class)
public class TAddBookTest {
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void loadLibrary() {
        // Without this, the first native call in any test fails with UnsatisfiedLinkError.
        // @BeforeClass loads the library once for the whole class.
        System.loadLibrary("NativeData");
    }

    /**
     * Writes the exact UTF-8 bytes and returns the path, so a leading byte-order mark and
     * multibyte names reach the parser unchanged.
     */
    static String write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file.getPath();
    }

    @Test
    public void savedBookLoadsEqual() throws IOException {
        TAddBook book = new TAddBook();
        book.putHeader("版本", "1");
        // The second put under the same key replaces the first, which is why the loaded book has
        // one header whose value is "2".
        book.putHeader("版本", "2");
        TDepartment top = new TDepartment();
        top.setName("集团");
        top.addField(new TField("id", "7", null));
        book.setTopDepart(top);
        TDepartment office = new TDepartment();
        office.setName("办公室");
        top.addSubDepart(office);
        TPerson person = new TPerson();
        person.setName("张三");
        person.addField(new TField("电话", "13800000001", "手机"));
        // An empty value and a null attribute must both survive the round trip; the null attribute
        // stays null rather than becoming empty.
        person.addField(new TField("EMAIL", "", null));
        office.addPerson(person);
        String path = new File(dir.getRoot(), "book.dat").getPath();
        assertTrue(book.SaveToFile(path));

        TAddBook loaded = new TAddBook();
        assertTrue(loaded.loadFromFile(path));
        assertEquals(1, loaded.headersSize());
        assertEquals("2", loaded.headers("版本"));
        TDepartment copy = loaded.TopDepart();
        // copy and top come from different books, so equals must compare the whole subtree by
        // content, not by identity.
        assertTrue(copy.equals(top));
        TPerson copied = copy.SubDeparts(0).Persons(0);
        assertEquals("手机", copied.Fields(0).attribute());
        assertNull(copied.Fields(1).attribute());
        // The path joins the top department's name, the sub-department index, and P followed by
        // the person's index.
        assertEquals("集团/0/P0", copied.toPath());

        // Renaming the original after the save shows that the loaded tree shares no nodes with it.
        person.setName("李四");
        assertFalse(copy.equals(top));
    }

    @Test
    public void departmentHoldsItsMembers() {
        TDepartment depart = new TDepartment();
        TPerson person = new TPerson();
        depart.addPerson(person);
        // A new person starts with a retain count of 1, and the department's hold raises it to 2.
        // Removing the person by handle drops it back to 1 and clears Parent.
        assertEquals(2, person.retainCount());
        depart.removePerson(person.getHandle());
        assertNull(person.Parent());
        assertEquals(1, person.retainCount());
    }

    @Test
    public void badFileLeavesTheBookAsItWas() throws IOException {
        TAddBook book = new TAddBook();
        TDepartment top = new TDepartment();
        top.setName("集团");
        book.setTopDepart(top);
        String path = new File(dir.getRoot(), "book.dat").getPath();
        assertTrue(book.SaveToFile(path));
        File cut = new File(dir.getRoot(), "cut.dat");
        byte[] whole = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // Dropping only the last byte gives a truncated file, which the loader must reject rather
        // than half-read.
        java.nio.file.Files.write(cut.toPath(), java.util.Arrays.copyOf(whole, whole.length - 1));

        assertFalse(book.loadFromFile(cut.getPath()));
        assertFalse(book.loadFromFile(new File(dir.getRoot(), "none.dat").getPath()));
        // The department element is never closed, so the XML is malformed.
        assertFalse(book.loadFromXmlFile(write(dir.newFile("bad.xml"), "<号簿><部门><名称>A</名称></号簿>")));
        // After three failed loads, the book still holds the top department handle it had before.
        assertEquals(top.getHandle(), book.topDepart());
    }

    @Test
    public void loadsAddressXml() throws IOException {
        // The input starts with a byte-order mark and contains a self-closing element, an
        // attribute on a phone field, an escaped ampersand, a comment and a nested department.
        String xml = "\uFEFF<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<号簿>\n<版本>20240101</版本>\n"
                + "<部门><名称>集团</名称><电话>0281</电话>\n"
                + "  <员工 id=\"9\"><职务/><名称>张三</名称><电话 类型=\"手机\">13800000001</电话>"
                + "<EMAIL>a&amp;b@x.example</EMAIL></员工>\n"
                + "  <部门><名称>办公室</名称><!-- 空 --><员工><名称>李四</名称></员工></部门>\n"
                + "</部门>\n</号簿>\n";
        TAddBook book = new TAddBook();
        assertTrue(book.loadFromXmlFile(write(dir.newFile("address.xml"), xml)));

        assertEquals("20240101", book.headers("版本"));
        // The root element's name is not stored as a header; only its text children, such as the
        // version, are.
        assertFalse(book.containsHeader("号簿"));
        TDepartment top = book.TopDepart();
        assertEquals("集团", top.name());
        assertNull(top.Parent());
        assertEquals("0281", top.getFieldValue("电话"));
        TPerson zhang = top.Persons(0);
        assertEquals("张三", zhang.name());
        // A self-closing element becomes a field whose value is empty, not null.
        assertEquals("", zhang.getFieldValue("职务"));
        // The two-argument lookup picks the field whose type attribute equals the second argument.
        assertEquals("13800000001", zhang.getFieldValue("电话", "手机"));
        assertEquals("a&b@x.example", zhang.getFieldValue("EMAIL"));
        TDepartment office = top.SubDeparts(0);
        assertEquals("办公室", office.name());
        assertEquals(top, office.Parent());
        assertEquals("李四", office.Persons(0).name());
        // The count includes nested departments: one member at the top plus one in the office
        // gives 2.
        assertEquals(2, top.getAllPersonsCount());
    }
}
