/*
 * Runs the backup screen against a ContentProvider registered under the contacts authority, inside
 * the Backend rule. ContactsStore keeps raw contacts, data rows and groups in in-memory SQLite,
 * with views giving the column names the activity reads. The test seeds one named contact, uploads
 * it and wipes the store. It then downloads again and checks the restored name through names.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Backend;

/** 通讯录备份：本机联系人上传到服务器，再从服务器恢复到本机。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class BackupContactsTest {
    /**
     * A JUnit rule applied around each test method, so its setup and teardown wrap the whole
     * backup and restore.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The phone's contacts (a device store) in SQLite: raw contacts (one contact each), their data rows, groups. */
    public static class ContactsStore extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider instance starts with
            // empty tables.
            db = SQLiteDatabase.create(null);
            // Builds ", data1, data2 ... , data15", so data_t gets fifteen generic data columns.
            StringBuilder data = new StringBuilder();
            for (int i = 1; i <= 15; i++)
                data.append(", data").append(i);
            db.execSQL("CREATE TABLE raw (_id INTEGER PRIMARY KEY, account_type, account_name, aggregation_mode)");
            db.execSQL("CREATE TABLE data_t (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype" + data + ")");
            db.execSQL("CREATE TABLE grp (_id INTEGER PRIMARY KEY, title, deleted DEFAULT 0)");
            // Each raw contact is its own contact: contact_id copies _id.
            db.execSQL("CREATE VIEW raw_contacts AS SELECT *, _id AS contact_id, '' AS display_name_alt FROM raw");
            db.execSQL("CREATE VIEW data AS SELECT *, raw_contact_id AS contact_id FROM data_t");
            // display_name is taken from data1 of the raw contact's name row; a contact with no
            // name row gets null.
            db.execSQL("CREATE VIEW contacts AS SELECT _id, (SELECT data1 FROM data_t WHERE raw_contact_id = raw._id"
                    + " AND mimetype = 'vnd.android.cursor.item/name') AS display_name FROM raw");
            return true;
        }

        /**
         * Maps a uri to a table or view. A first segment of groups goes to grp, and any uri with
         * more than one segment goes to the data view. Otherwise the first segment itself is used,
         * e.g. raw_contacts or data.
         */
        private static String table(Uri uri) {
            String first = uri.getPathSegments().get(0);
            return first.equals("groups") ? "grp" : uri.getPathSegments().size() > 1 ? "data" : first;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A uri such as raw_contacts/5/data reads the data rows of raw contact 5, replacing
            // whatever selection the caller gave.
            if (uri.getPathSegments().size() > 1) {
                selection = "raw_contact_id = ?";
                args = new String[] {uri.getPathSegments().get(1)};
            }
            // The sort order is not passed on, so rows come back in SQLite's own order.
            return db.query(table(uri), projection, selection, args, null, null, null);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = table(uri);
            // Inserts go to base tables, because views take no inserts. account_type as the null
            // column hack lets an empty ContentValues, like the test's raw contact, still add a
            // row. The new row id is appended to the uri, so ContentUris.parseId can read it back.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(table.equals("grp") ? "grp" : table.equals("data") ? "data_t" : "raw", "account_type", values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Clears every data row and raw contact, whatever the uri or selection; the count
            // returned is the number of raw contacts removed.
            db.delete("data_t", null, null);
            return db.delete("raw", null, null);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Joins data1 of every name row, each followed by a semicolon, e.g. one contact gives its name
     * and one ';'. An empty store gives no text.
     */
    private static String names(ContentResolver resolver) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] {"data1"}, "mimetype = ?",
                new String[] {"vnd.android.cursor.item/name"}, null)) {
            while (c.moveToNext())
                out.append(c.getString(0)).append(';');
        }
        return out.toString();
    }

    @Test
    public void backupIsUploadedAndRestored() throws Exception {
        // The app's native library is loaded before AppDataManager initialises.
        System.loadLibrary("NativeData");
        LCApplication.appContext = RuntimeEnvironment.getApplication();
        Settings.init(RuntimeEnvironment.getApplication());
        DbManager.init(RuntimeEnvironment.getApplication());
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        TDepartment local = new TDepartment();
        local.setName("本机联系人");
        AppDataManager.replaceDepart(local);
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        // Puts the activity's contact buffer under the test app's files directory.
        LCBackupContactsActivity.bufferPath = RuntimeEnvironment.getApplication().getFilesDir() + "/contactsbuffer/";
        // Registered under ContactsContract.AUTHORITY, so every resolver call on a contacts uri
        // below reaches ContactsStore.
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts an empty raw contact. The returned uri ends with the new id, which the name row
        // then refers to.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues name = new ContentValues();
        name.put("raw_contact_id", raw);
        name.put("mimetype", "vnd.android.cursor.item/name");
        name.put("data1", "王小明");
        name.put("data2", "小明");
        name.put("data3", "王");
        resolver.insert(ContactsContract.Data.CONTENT_URI, name);

        final LCBackupContactsActivity activity = Robolectric.buildActivity(LCBackupContactsActivity.class).setup().get();
        // The screen is ready once the server side shows its no-backup text and the local count
        // reads 1, the seeded contact.
        Waits.until(() -> "暂无备份".equals(LCBackupContactsActivity.netText.getText().toString())
                && "1".equals(LCBackupContactsActivity.localText.getText().toString()));

        // backing up uploads the phone book, after which the server holds one backup of one contact
        LCBackupContactsActivity.upButton.performClick();
        // The dialog appears when the upload ends; only then is the server count checked.
        Waits.until(() -> activity.alertDialog != null);
        assertEquals("1", LCBackupContactsActivity.netText.getText().toString());

        // restoring (keeping the phone's contacts) inserts the backed-up contact again
        resolver.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)"); // a device's runtime always sets it
        LCBackupContactsActivity.downButton.performClick();
        ListView choices = (ListView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_dialog_content_layout);
        // Picks the dialog's first item.
        choices.performItemClick(null, 0, 0);
        // Waits for the button to be enabled again and for at least one name to be present, then
        // expects exactly one.
        Waits.until(() -> LCBackupContactsActivity.downButton.isEnabled() && !names(resolver).isEmpty());
        System.clearProperty("http.agent");
        assertEquals("王小明;", names(resolver));
    }
}
