/*
 * Covers the unit's news columns, the company apps, the activities list, the company news
 * channels, the find tab's news feed, sharing in from another app and recommending an activity to
 * colleagues. All of it runs under Robolectric with LCApplication and the Backend rule. Before
 * each test the application context, Settings and the shared ImageLoader are set up and the
 * logged-in user's credentials are stored. Screens load in the background, so the tests poll with
 * Waits.until, then follow each click through the intent it starts, often building the next screen
 * from that intent. Several lists carry a header row, so their first data item sits at position 1.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Bean.NewsItem;
import com.beldaren.cmcccontacts.Bean.NewsItem2;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AccountInfo;
import com.beldaren.cmcccontacts.Service.ContactsService;

import com.beldaren.find.ui.NewsUI;
import com.beldaren.find.ui.WebViewUI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Group news and company apps against the stand-in: the unit's columns as tabs, a column's articles, an
 * article in the browser; the company's apps with the download of one not installed; the company news
 * channels in the chat tab; the find tab's news feed and a story's page */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class NewsTest {
    /**
     * Each test method runs inside the Backend rule, so the screens' requests get answered for
     * that test only.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        LCApplication.appContext = RuntimeEnvironment.getApplication();
        Settings.init(RuntimeEnvironment.getApplication());
        // Universal Image Loader has to be initialised before its singleton is used, and screens
        // that show pictures rely on it, so a default configuration is set before each test.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
    }

    @Test
    public void aColumnListsItsArticlesAndOpensOneInTheBrowser() {
        LCInnerNewsUI ui = Robolectric.buildActivity(LCInnerNewsUI.class).setup().get();
        // The list is wrapped in a HeaderViewListAdapter because it has a header. Its wrapped
        // adapter counting 2 means both articles are in, and the header takes position 0.
        Waits.until(() -> ui.findViewById(R.id.inner_news_content_data) != null
                && ((HeaderViewListAdapter) ((ListView) ui.findViewById(R.id.inner_news_content_data)).getAdapter())
                        .getWrappedAdapter().getCount() == 2);
        assertEquals("示例集团", ui.titleView.getText().toString());
        ListView list = (ListView) ui.findViewById(R.id.inner_news_content_data);
        assertEquals("新办公楼启用", ((NewsItem2) list.getItemAtPosition(1)).title);
        // Clicking position 1, the first article, starts the browser with that article's view URL
        // in the _url extra, ending with aid=102.
        list.performItemClick(null, 1, 0);
        Intent browser = shadowOf(ui).getNextStartedActivity();
        assertTrue(browser.getStringExtra("_url").endsWith("action=viewNews&aid=102"));

        // The browser screen loads the _url extra into its WebView and shows the article's title
        // in its top bar.
        LCBrowserUI page = Robolectric.buildActivity(LCBrowserUI.class, browser).setup().get();
        assertEquals(browser.getStringExtra("_url"), shadowOf((WebView) page.findViewById(R.id.sbrowser_act_web)).getLastLoadedUrl());
        assertEquals("新办公楼启用", ((TextView) page.findViewById(R.id.sbrowser_act_top_bar_title)).getText().toString());
    }

    @Test
    public void aCompanyAppNotInstalledOffersItsDownload() {
        // The _fromWhere value 131 is passed as the screen's origin. The pager gains children only
        // after the apps have loaded.
        LCCompanyAppUI ui = Robolectric.buildActivity(LCCompanyAppUI.class, new Intent().putExtra("_fromWhere", 131))
                .setup().get();
        ViewPager pager = (ViewPager) ui.findViewById(R.id.company_app_pager);
        Waits.until(() -> pager.getChildCount() > 0);
        assertEquals("示例公司应用", ui.titleView.getText().toString());
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the first app opens its detail dialog. For this app the download-or-open button
        // starts an ACTION_VIEW intent on the app's package URL.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ui.detailDialog.findViewById(R.id.app_details_download_or_open).performClick();
        Intent download = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.appserver.example/yupload/approve.apk", download.getDataString());
    }

    @Test
    public void aRefusedLoginClosesTheScreen() {
        // The stored password is replaced before the screen opens. The test passes once the screen
        // calls finish after the login is refused.
        Settings.setSetting("Password", "wrong");
        Settings.commit();
        LCInnerNewsUI ui = Robolectric.buildActivity(LCInnerNewsUI.class).setup().get();
        Waits.until(ui::isFinishing);
    }

    @Test
    public void theActivitiesRefreshAndOpenInTheBrowser() {
        LCActListUI ui = Robolectric.buildActivity(LCActListUI.class).setup().get();
        // onRefresh is called directly, as a pull on the list would call it. Row 1, below the
        // header, opens the browser with the activity's URL and 101 as its _from extra.
        ui.onRefresh();
        Waits.until(() -> ui.adapter.getCount() == 1);
        ((ListView) ui.findViewById(R.id.activity_actlist_listview)).performItemClick(null, 1, 0);
        Intent browser = shadowOf(ui).getNextStartedActivity();
        assertEquals("http://act.example/flow.html", browser.getStringExtra("_url"));
        assertEquals(101, browser.getIntExtra("_from", 0));
    }

    @Test
    public void aChannelMenuKeyGetsTheAutoReply() {
        MessageUiItem channel = new MessageUiItem();
        // A channel is named by its phone number, "7" here. The screen builds six menu keys, and
        // clicking the sixth adds one message whose content is the reply text.
        channel.setPhoneNum("7");
        channel.setName("公司新闻");
        LCCompanyNewsActivity ui = Robolectric.buildActivity(LCCompanyNewsActivity.class,
                new Intent().putExtra("messageItem", channel)).setup().get();
        Waits.until(() -> ui.menuContainer.getChildCount() == 6);
        int before = ui.messageAdapter.getCount();
        ui.menuContainer.getChildAt(5).performClick();
        Waits.until(() -> ui.messageAdapter.getCount() == before + 1);
        assertTrue(ui.messageAdapter.getItemAt(before).getContent().contains("回复关键字查询本频道文章"));
    }

    @Test
    public void aPicturePickedFromTheChannelsPlusIsSavedLargeAndSmall() throws Exception {
        MessageUiItem channel = new MessageUiItem();
        channel.setPhoneNum("7");
        channel.setName("公司新闻");
        LCCompanyNewsActivity ui = Robolectric.buildActivity(LCCompanyNewsActivity.class,
                new Intent().putExtra("messageItem", channel)).setup().get();
        // '+' before the text field is touched: the window's own focus, as a device gives it
        shadowOf(ui).setCurrentFocus(ui.getWindow().getDecorView().findFocus());
        // The '+' button shows the more panel, whose picture item starts a pick for a result.
        ui.findViewById(R.id.chat_textditor_ib_more_or_collapse).performClick();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.chat_layout_more).getVisibility());

        ui.findViewById(R.id.chat_more_item_pic).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(ui).getNextStartedActivityForResult();
        // An 8 by 8 PNG written to the cache stands as the picked picture; its file URI is
        // returned as the pick's data. The screen saves it under a .jpg name in both the small and
        // big image folders, and both copies must be non-empty.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.io.File small = new java.io.File(android.os.Environment.getExternalStorageDirectory(), ".LCContact/images/small");
        shadowOf(ui).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        assertTrue(ui.imageName.endsWith(".jpg"));
        assertTrue(new java.io.File(small, ui.imageName).length() > 0);
        assertTrue(new java.io.File(small.getParentFile(), "big/" + ui.imageName).length() > 0);
    }

    @Test
    public void theCompanyNewsFetchedByTheServiceOpenFromTheChatTab() {
        // The chat tab is built before the service sends its broadcast, so the tab is already
        // there when the fetched channel arrives.
        LCCommunicationUI tab = Robolectric.buildActivity(LCCommunicationUI.class).setup().get();
        // the service fetches the channels when a push "m" comes
        ContactsService service = Robolectric.buildService(ContactsService.class).create().get();
        service.sendBroadcast(new Intent("com.beldaren.legendcontact.action.start_msg_timer"));
        // The fetched channel shows as one session with its name, its latest text and one unread
        // item.
        Waits.until(() -> tab.sessionList.size() == 1);
        MessageUiItem news = tab.sessionList.get(0);
        assertEquals("公司新闻", news.getName());
        assertEquals("节日问候", news.getContent());
        assertEquals(1, news.getUnreadCount());

        ListView list = tab.refreshListView;
        // The first row below the headers opens the channel. Built from that intent, the channel's
        // adapter holds 2 messages, and the one at index 1 is the NewsItem with the greeting
        // title.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(LCCompanyNewsActivity.class.getName(), open.getComponent().getClassName());
        LCCompanyNewsActivity channel = Robolectric.buildActivity(LCCompanyNewsActivity.class, open).setup().get();
        Waits.until(() -> channel.messageAdapter.getCount() == 2);
        assertEquals("节日问候", ((NewsItem) channel.messageAdapter.getItemAt(1)).title);
    }

    @Test
    public void theFeedShowsItsChannelsAsTabsAndTheFirstTabsStories() {
        NewsUI ui = Robolectric.buildActivity(NewsUI.class).setup().get();
        ViewPager pager = (ViewPager) ui.findViewById(R.id.inner_news_content_pager);
        // The pager gets one page per feed channel, titled in order. The first page's list,
        // wrapped for its header, then fills with two stories.
        Waits.until(() -> pager.getAdapter().getCount() == 2);
        assertEquals("要闻", pager.getAdapter().getPageTitle(0));
        assertEquals("财经", pager.getAdapter().getPageTitle(1));
        Waits.until(() -> ui.findViewById(R.id.inner_news_content_data) != null
                && ((HeaderViewListAdapter) ((ListView) ui.findViewById(R.id.inner_news_content_data)).getAdapter())
                        .getWrappedAdapter().getCount() == 2);
        ListView list = (ListView) ui.findViewById(R.id.inner_news_content_data);
        assertEquals("新线路开通", ((NewsItem2) list.getItemAtPosition(1)).title);
    }

    @Test
    public void aFeedStoryOpensItsPage() {
        NewsUI ui = Robolectric.buildActivity(NewsUI.class).setup().get();
        Waits.until(() -> ui.findViewById(R.id.inner_news_content_data) != null
                && ((HeaderViewListAdapter) ((ListView) ui.findViewById(R.id.inner_news_content_data)).getAdapter())
                        .getWrappedAdapter().getCount() == 2);
        ((ListView) ui.findViewById(R.id.inner_news_content_data)).performItemClick(null, 2, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewUI.class.getName(), open.getComponent().getClassName());
        WebViewUI page = Robolectric.buildActivity(WebViewUI.class, open).setup().get();
        // The loading view hides once the story is fetched. The page is then shown with
        // loadDataWithBaseURL, and its HTML holds the story's heading and body.
        Waits.until(() -> page.findViewById(R.id.sbrowser_act_loading).getVisibility() == android.view.View.GONE);
        String html = shadowOf((WebView) page.findViewById(R.id.sbrowser_act_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>春运今日启动</h3>"));
        assertTrue(html.contains("今日起春运正式启动"));
    }

    @Test
    public void textSharedFromAnotherAppGoesToTheChosenColleague() {
        // Sharing in needs the stored login check. Without it the screen would not go on to the
        // person picker.
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        LCOuterShareActivity ui = Robolectric.buildActivity(LCOuterShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://act.example/flow.html")).setup().get();
        Intent pick = shadowOf(ui).getNextStartedActivity();
        assertEquals(LCPersonOrCircleSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Returning tab 0 and a TPerson makes the screen open a single chat. The chat carries the
        // shared text as sharedContent and media type 0, and the share screen finishes.
        shadowOf(ui).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("selectTab", 0).putExtra("select_person", new TPerson()));
        Intent chat = shadowOf(ui).getNextStartedActivity();
        assertEquals(LCSingleChatUI.class.getName(), chat.getComponent().getClassName());
        assertEquals("http://act.example/flow.html", chat.getStringExtra("sharedContent"));
        assertEquals(0, chat.getIntExtra("mediaType", -1));
        assertTrue(ui.isFinishing());
    }

    /** A shared activity's page, its share button tapped: the colleagues not yet using the app are offered. */
    private static LCACTBrowserUI shareChoices() {
        // The NativeData library is loaded and AppDataManager is made to load again, so the
        // colleague lists built next come from a fresh load.
        System.loadLibrary("NativeData");
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        // The extras mark the page as a shareable activity (_flag), with its title, origin 101 and
        // the URL that is shared.
        Intent intent = new Intent().putExtra("_url", "http://act.example/flow.html").putExtra("_flag", true)
                .putExtra("_title", "流量半价").putExtra("_from", 101).putExtra("_shareurl", "http://act.example/share.html");
        LCACTBrowserUI browser = Robolectric.buildActivity(LCACTBrowserUI.class, intent).setup().get();
        // The top-right button opens the share dialog. The helper returns only after its adapter
        // holds the three offered colleagues.
        browser.findViewById(R.id.sbrowser_act_top_btnright).performClick();
        Waits.until(() -> browser.dialog != null && browser.adapter.getCount() == 3);
        return browser;
    }

    private static String latestDialogMessage() {
        // Both recommendation flows report their result as the message of the newest dialog, which
        // this reads.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message)).getText().toString();
    }

    @Test
    public void aColleaguePickedInTheShareChoicesGetsTheRecommendation() {
        LCACTBrowserUI browser = shareChoices();
        // The row under the header is the first colleague. Clicking it sets that account's visible
        // flag, and the sure button then sends to the one flagged colleague.
        View row = browser.listView.getChildAt(browser.listView.getHeaderViewsCount());
        browser.listView.performItemClick(row, browser.listView.getHeaderViewsCount(), 0);
        assertTrue(((AccountInfo) browser.items.get(0)).isVisible());
        browser.dialog.findViewById(R.id.alert_dialog_sure).performClick();
        Waits.until(() -> browser.alertDialog != null);
        assertEquals("已向1位同事发送推荐", latestDialogMessage());
    }

    @Test
    public void colleaguesPickedFromTheDirectoryGetTheRecommendation() {
        LCACTBrowserUI browser = shareChoices();
        // The more button starts the directory picker for a result, and the picker is built from
        // that intent.
        browser.dialog.findViewById(R.id.alert_dialog_more).performClick();
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        LCACTShareSelectPersonUI select = Robolectric.buildActivity(LCACTShareSelectPersonUI.class, pick).setup().get();
        // the unit's branch, then its head
        ListView people = (ListView) select.findViewById(R.id.list);
        assertEquals("刘备", ((TPerson) people.getItemAtPosition(1)).name());
        // Picking the head at position 1 and confirming sends one recommendation, reported in the
        // picker's tip dialog.
        people.performItemClick(null, 1, 1);
        select.findViewById(R.id.btn_ok).performClick();
        Waits.until(() -> select.tipDialog != null);
        assertEquals("已向1位同事发送推荐", latestDialogMessage());
    }
}
