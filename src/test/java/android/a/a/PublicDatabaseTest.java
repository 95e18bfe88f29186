/*
 * Exercises PublicDatabaseHelper through one public account. Its info row and two response rows
 * are inserted and read back, by selection and by timestamp order, and then the info row is
 * deleted.
 */
package android.a.a;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 公众号数据库：关注、查询、按时间读出消息、取消关注。 */
@RunWith(RobolectricTestRunner.class)
public class PublicDatabaseTest {

    /**
     * Takes alternating column and value strings, e.g. "title", "x" puts title=x. An odd count
     * throws ArrayIndexOutOfBoundsException at the last key.
     */
    static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2)
            values.put(pairs[i], pairs[i + 1]);
        return values;
    }

    @Test
    public void followReadAndUnfollow() {
        PublicDatabaseHelper db = new PublicDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insert("PublicInfo", values("title", "企业新闻", "id_string", "7", "isNewMessage", "1"));
        db.insert("public_self_response", values("json", "{\"b\":1}", "publicid", "7", "timestamp", "2"));
        // Inserted after the timestamp 2 row, so reading this row first below shows that the query
        // sorts by timestamp rather than by insertion order.
        db.insert("public_self_response", values("json", "{\"a\":1}", "publicid", "7", "timestamp", "1"));

        Cursor info = db.query("PublicInfo", new String[] { "title" }, "id_string=?", new String[] { "7" });
        info.moveToFirst();
        assertEquals("企业新闻", info.getString(0));
        info.close();
        Cursor responses = db.query("public_self_response", new String[] { "json" }, "publicid='7'", "timestamp");
        responses.moveToFirst();
        assertEquals("{\"a\":1}", responses.getString(0));
        responses.close();

        assertEquals(1, db.delete("PublicInfo", "id_string=?", new String[] { "7" }));
        // The cast picks the overload whose fourth argument is the selection args, rather than the
        // order string used above.
        Cursor none = db.query("PublicInfo", new String[] { "title" }, null, (String[]) null);
        assertEquals(0, none.getCount());
        none.close();
        db.close();
    }
}
