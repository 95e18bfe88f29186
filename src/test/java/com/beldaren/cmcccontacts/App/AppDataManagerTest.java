/*
 * Exercises AppDataManager's address book: the book present at start, replacing the local-contacts
 * department, login downloads, update checks, server codes and reset. setUp initialises Settings
 * and DbManager and clears AppDataManager.initialized before calling waitForInit, so each test
 * begins with the start-up load. The helpers build a one-person local-contacts department, log in
 * by running the update thread and polling its updating flag, and list the top-level companies as
 * one string for the assertions.
 */
package com.beldaren.cmcccontacts.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** 号簿数据：演示数据、本机联系人、登录下载、检查更新与恢复初始数据。 */
@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {
    @Rule
    public final Backend backend = new Backend();

    @BeforeClass
    public static void loadLibrary() {
        // Loaded once for the class, before any test touches the data code.
        System.loadLibrary("NativeData");
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LCApplication.appContext = context;
        Settings.init(context);
        DbManager.init(context);
        // Clearing initialized makes waitForInit run the start-up load again, as at a new start.
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
    }

    /**
     * Builds a department named 本机联系人 holding one person with a single phone field. After
     * replaceDepart it is listed first among the companies.
     */
    static TDepartment localContacts(String name, String phone) {
        TDepartment local = new TDepartment();
        local.setName("本机联系人");
        TPerson person = new TPerson();
        person.setName(name);
        person.addField(new TField("电话", phone, null));
        local.addPerson(person);
        return local;
    }

    /**
     * Stores the credentials, starts the update thread with the login action, then polls every 50
     * ms up to 600 times (30 s). The test fails if the thread is still updating after that.
     */
    static void login(String phone, String password) throws InterruptedException {
        Settings.setSetting("UserName", phone);
        Settings.setSetting("Password", password);
        Settings.commit();
        AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
        // the reset button waits while this flag is set; the update thread clears it when done
        for (int i = 0; AppDataManager.updating && i < 600; i++)
            Thread.sleep(50);
        assertFalse(AppDataManager.updating);
    }

    /**
     * Joins the names of topDepart's direct sub-departments, each followed by ';'. Two companies A
     * and B give "A;B;", and none gives "".
     */
    static String companies() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < AppDataManager.topDepart.subDepartsSize(); i++)
            names.append(AppDataManager.topDepart.SubDeparts(i).name()).append(';');
        return names.toString();
    }

    @Test
    public void demoBookLookups() {
        assertEquals("功能演示单位;", companies());
        assertEquals("项目部", AppDataManager.getUserLocationDepart().name());
        assertEquals("功能演示单位", AppDataManager.getUserRootChild().name());
        assertEquals("项目部", AppDataManager.getUserDepart().name());
        TPerson person = AppDataManager.getCachedPerson("13700000004");
        assertEquals("张飞", person.name());
        assertEquals("张飞", AppDataManager.getPersonByPath(person.toPath()).name());
        assertEquals("西南分公司", AppDataManager.getPersonByPath(person.Parent().Parent().toPath()).name());
        // A path into a department that does not exist returns null.
        assertNull(AppDataManager.getPersonByPath("其他/0"));
        assertNull(AppDataManager.getSubDepartByName("西南分公司"));
        assertFalse(AppDataManager.hasData());
    }

    @Test
    public void localContactsReplacedWhenChanged() {
        // replaceDepart returns true when the contents differ and false when an identical
        // department is put again. Either way only one local department stays in the list.
        assertTrue(AppDataManager.replaceDepart(localContacts("小明", "13900000000")));
        assertFalse(AppDataManager.replaceDepart(localContacts("小明", "13900000000")));
        assertEquals("本机联系人;功能演示单位;", companies());
        assertTrue(AppDataManager.replaceDepart(localContacts("小红", "13900000001")));
        assertEquals("本机联系人;功能演示单位;", companies());
        AppDataManager.clearPhoneIndex();
        AppDataManager.fillTelMaps();
        // the phone index holds the companies only; the full search also finds local contacts
        assertNull(AppDataManager.getCachedPerson("13900000001"));
        assertEquals("小红", AppDataManager.findPersonByPhone("13900000001").name());
        assertNull(AppDataManager.findPersonByPhone("13900000000"));
    }

    @Test
    public void loginReplacesDemoDataAndIsKept() throws InterruptedException {
        AppDataManager.replaceDepart(localContacts("小明", "13900000000"));
        login("13800000001", "pass1234");
        assertTrue(LCApplication.isLoggedIn());
        // The local contacts survive the login and stay first, ahead of the downloaded companies.
        assertEquals("本机联系人;示例公司;示例分公司;", companies());
        assertEquals("钱七", AppDataManager.getCachedPerson("13800000005").name());
        assertEquals(2, AppDataManager.frequentDepart.personsSize());
        assertTrue(AppDataManager.hasData());
        assertEquals("20240301120000", AppDataManager.companiesParser.findCompany("1").date);

        // the next start loads what the update saved, and finds the server's versions unchanged
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        assertEquals("本机联系人;示例公司;示例分公司;", companies());
        assertEquals("常用", AppDataManager.getFrequentDepartOrLoad().name());
        // After the restart the stored versions match the server's, so checkUpdate returns false
        // and the company parser still holds 2 entries.
        assertFalse(AppDataManager.checkUpdate());
        assertEquals(2, AppDataManager.companyParser.count());
    }

    @Test
    public void aFailedUpdateKeepsTheBookItHad() throws InterruptedException {
        AppDataManager.replaceDepart(localContacts("小明", "13900000000"));
        login("13800000001", "pass1234");
        // a folder where the update unpacks each company: the first company fails
        java.io.File blocker = new java.io.File(AppDataManager.dataDir + "company.xml");
        java.io.File inside = new java.io.File(blocker, "x");
        // Creates company.xml as a directory with a child, so writing a file of that name fails
        // during the second login.
        assertTrue(blocker.mkdir() && inside.mkdir());
        try {
            login("13800000001", "pass1234");
        } finally {
            // The child is deleted before its parent, because File.delete fails on a non-empty
            // directory.
            inside.delete();
            blocker.delete();
        }
        assertEquals("本机联系人;示例公司;示例分公司;", companies());
    }

    @Test
    public void demoDataHasUpdateWhenServerDiffers() {
        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        // An old last-check date together with a different account: checkUpdate reports an update
        // and rewrites the stored date.
        Settings.setSetting("LastCheckUpdateDate", "20110404121212");
        Settings.commit();
        assertTrue(AppDataManager.checkUpdate());
        assertFalse(Settings.getSetting("LastCheckUpdateDate").equals("20110404121212"));
    }

    @Test
    public void resetAndServerCodesRestoreDemoData() throws InterruptedException {
        AppDataManager.replaceDepart(localContacts("小明", "13900000000"));
        login("13800000001", "pass1234");
        // Neither error5 nor code "0" logs the user out, as the assertion after them shows.
        AppDataManager.handleServerCode("error5:服务器忙");
        AppDataManager.handleLttCode("0:成功");
        assertTrue(LCApplication.isLoggedIn());

        // another app's clear-data broadcast, sent without the permission, is not taken
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("beldaren.action.CLEAR_DATA"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LCApplication.isLoggedIn());

        // Reset logs out, empties the user name, brings back the built-in book beside the local
        // contacts and drops the frequent department. The cache then loses the downloaded person
        // but holds a built-in one.
        AppDataManager.resetData();
        assertFalse(LCApplication.isLoggedIn());
        assertEquals("", Settings.getSetting("UserName"));
        assertEquals("本机联系人;功能演示单位;", companies());
        assertNull(AppDataManager.frequentDepart);
        assertNull(AppDataManager.getCachedPerson("13800000005"));
        assertNotNull(AppDataManager.getCachedPerson("13700000003"));

        login("13800000001", "pass1234");
        // Code "3" also logs out and restores the built-in book.
        AppDataManager.handleLttCode("3");
        assertFalse(LCApplication.isLoggedIn());
        assertEquals("本机联系人;功能演示单位;", companies());

        // a wrong password: the server's error2 resets the data, and nothing is downloaded
        login("13800000001", "pass1234");
        Settings.setSetting("Password", "wrong");
        Settings.commit();
        // With the wrong password, downloadAddressBook returns false and the data is reset as
        // well.
        assertFalse(AppDataManager.downloadAddressBook(new ProgressParams()));
        assertFalse(LCApplication.isLoggedIn());
        assertEquals("本机联系人;功能演示单位;", companies());
    }
}
