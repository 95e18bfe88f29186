/*
 * Walks one SMS conversation screen through its two paths under Robolectric. The first path picks
 * a recommended text: the more panel's grid opens the category list, a category opens its texts,
 * and the picked text is handed back to the compose screen. The second path sends the editor's
 * text through SmsManager and checks the copy written to the sent box. Each screen is built by
 * hand from the intent the previous one recorded, because Robolectric records started activities
 * rather than running them.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;


/** One conversation: picking a recommended text into the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class SmsComposeTest {

    /** The phone's SMS service (a device service): it answers with its defaults, the first subscription sends. */
    @Implements(TelephonyManager.class)
    public static class SmsService extends ShadowTelephonyManager {
        /**
         * With this shadow, TelephonyManager's SMS service lookup returns ISms.Default, so a send
         * made in a test that installs it goes through without a real telephony stack and
         * ShadowSmsManager can record it.
         */
        @Implementation
        protected static ISms getSmsService() {
            return new ISms.Default();
        }
    }

    /**
     * The extras give the contact's name, its phone number and the thread id 7. The phone number
     * is the destination the send test checks.
     */
    private static LCComposeMessageUI compose() {
        Intent intent = new Intent();
        intent.putExtra("_username", "张三");
        intent.putExtra("_phone", "13800000001");
        intent.putExtra("_threadID", 7L);
        return Robolectric.buildActivity(LCComposeMessageUI.class, intent).setup().get();
    }

    @Test
    public void aRecommendedTextGoesIntoTheEditor() {
        LCComposeMessageUI ui = compose();
        // the second page of the "more" panel holds the function grid; its first cell is 推荐短信
        ViewPager pager = (ViewPager) ui.findViewById(R.id.message_details_more_pager);
        // The pager is never laid out in a test, so the second page (index 1) is built directly
        // through its adapter.
        GridView grid = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        // A null convertView makes the adapter inflate a fresh cell, and it is the cell's icon
        // that carries the click listener.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.common_item_icon).performClick();
        // The started intent is popped here and kept, because receiveResult below must be given
        // the same request intent.
        Intent categoriesIntent = shadowOf(ui).getNextStartedActivityForResult().intent;
        assertEquals(LCRecSmsCategoryUI.class.getName(), categoriesIntent.getComponent().getClassName());

        final LCRecSmsCategoryUI categories = Robolectric.buildActivity(LCRecSmsCategoryUI.class, categoriesIntent).setup().get();
        final ListView categoryList = (ListView) categories.findViewById(R.id.recomment_sms_category_list);
        // The adapter is only set once the categories have loaded off the main thread, so the row
        // click has to wait for it.
        Waits.until(() -> categories.adapter != null);
        // the list's first row is its header; row 2 is the second category
        categoryList.performItemClick(null, 2, 2);
        Intent textsIntent = shadowOf(categories).getNextStartedActivity();
        // The id sent on is the clicked category's id, here 2 for row 2.
        assertEquals(2, textsIntent.getIntExtra("_categoryID", 0));

        final LCRecSmsDetailsListUI texts = Robolectric.buildActivity(LCRecSmsDetailsListUI.class, textsIntent).setup().get();
        // Waits until the two texts of this category have arrived.
        Waits.until(() -> texts.items != null && texts.items.size() == 2);
        ((ListView) texts.findViewById(R.id.recomment_sms_details_list)).performItemClick(null, 1, 1);
        // Picking a row ends the screen with RESULT_OK and carries the text in _selectSms.
        assertEquals(Activity.RESULT_OK, shadowOf(texts).getResultCode());
        Intent picked = shadowOf(texts).getResultIntent();
        assertEquals("请各位同事于本周五前提交本月工作总结。", picked.getStringExtra("_selectSms"));

        // Returning the result under the categories intent stands for the chain coming back, and
        // the compose screen copies the text into its editor.
        shadowOf(ui).receiveResult(categoriesIntent, Activity.RESULT_OK, picked);
        assertEquals("请各位同事于本周五前提交本月工作总结。", ui.editor.getText().toString());
    }

    @Test
    @Config(shadows = SmsService.class)
    public void sendingSendsTheTextAndKeepsItInTheSentBox() {
        LCComposeMessageUI ui = compose();
        // Focus goes to the editor first, as it would when a user types into it.
        shadowOf(ui).setCurrentFocus(ui.editor);
        ui.editor.setText("会议改到三点");
        ui.findViewById(R.id.message_details_textditor_btn_send).performClick();

        // ShadowSmsManager records the last sendTextMessage call, so destination and body can be
        // read back.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000001", sent.getDestinationAddress());
        assertEquals("会议改到三点", sent.getText());
        ShadowContentResolver.InsertStatement stored = shadowOf(ui.getContentResolver()).getInsertStatements().get(0);
        assertEquals("content://sms/sent", stored.getUri().toString());
        assertEquals("会议改到三点", stored.getContentValues().getAsString("body"));
        // Type 2 is the sent message type in the platform's SMS columns.
        assertEquals(2, (int) stored.getContentValues().getAsInteger("type"));
        // The editor is cleared once the send has gone out.
        assertEquals("", ui.editor.getText().toString());
    }
}
