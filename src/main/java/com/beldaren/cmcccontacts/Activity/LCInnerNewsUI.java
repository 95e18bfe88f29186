/*
 * Shows news in category tabs: a ViewPager fed by NewsPagerAdapter and linked to a
 * PagerSlidingTabStrip. onCreate starts with the empty view visible and builds a category request
 * URL from the saved UserName and Password settings. It then sends a GET through xUtils HttpUtils
 * with NewsListCallback as the callback. showCategories takes a list of ItemGroup. It puts the
 * first group in the title, builds a drop-down popup when there are several groups, swaps the
 * empty view for the content, and passes that group's items to the pager. requestHandler holds the
 * latest request so onDestroy can cancel it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ItemGroup;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.PagerSlidingTabStrip;

import java.util.ArrayList;

public class LCInnerNewsUI extends BaseFragmentActivity implements View.OnClickListener {
    private NewsPagerAdapter pagerAdapter;
    private Button leftButton;
    private Button rightButton;
    TextView titleView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager contentPager;
    View loadingView;
    AnimationDrawable loadingAnimation;
    LinearLayout contentContainer;
    LinearLayout emptyView;
    private TextView emptyTipsView;
    private RelativeLayout splitterHeader;
    private HttpUtils httpUtils;
    /**
     * Built once in onCreate. A refresh reuses the credentials read at that moment, and later
     * settings changes only take effect when the activity is recreated.
     */
    private StringBuilder urlBuilder;
    private HttpHandler requestHandler;
    PopupWindow categoryPopup;
    Button refreshButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_inner_news_ui);
        leftButton = (Button) findViewById(R.id.iphone_header_left_button);
        rightButton = (Button) findViewById(R.id.iphone_header_right_button);
        titleView = (TextView) findViewById(R.id.iphone_header_title);
        refreshButton = (Button) findViewById(R.id.iphone_header_right_refresh);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.inner_news_category_tabs);
        contentPager = (ViewPager) findViewById(R.id.inner_news_content_pager);
        loadingView = findViewById(R.id.activity_welcome_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        contentContainer = (LinearLayout) findViewById(R.id.inner_news_content_container);
        emptyView = (LinearLayout) findViewById(R.id.empty_view_for_listview);
        emptyTipsView = (TextView) findViewById(R.id.empty_view_tips);
        splitterHeader = (RelativeLayout) findViewById(R.id.spliter_header);


        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);


        rightButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        titleView.setText("集团新闻");
        contentContainer.setVisibility(View.GONE);
        // The content stays hidden until showCategories swaps these two visibilities.
        emptyView.setVisibility(View.VISIBLE);


        tabStrip.setIndicatorColor(Color.parseColor("#FFC74B46"));//redish
        tabStrip.applyDefaultStyle();
        emptyTipsView.setText("没有数据噢！");


        // Converts 4dp to pixels for the current density. At density 2.0 this gives 8.0, and the
        // cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        contentPager.setPageMargin(pageMargin);
        pagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(contentPager);
        httpUtils = new HttpUtils();
        // An expiry of 0 keeps xUtils from answering the GET from its cache, so every call to
        // loadCategories reaches the network.
        httpUtils.configCurrentHttpCacheExpiry(0);
        //集团新闻分类请求网址，附带保存的用户名和密码
        urlBuilder = new StringBuilder("http://news.example:21321/JthbNewsInterface/PhoneNewsController/news.do?phone=").append(Settings.getSetting("UserName")).append("&password=").append(Settings.getSetting("Password")).append("&action=getClasses");
        loadCategories();
    }


    private void loadCategories() {
        // Each call replaces requestHandler without cancelling an earlier request, so onDestroy
        // can cancel only the most recent one.
        requestHandler = httpUtils.send(HttpMethod.GET, urlBuilder.toString(), new NewsListCallback(this));
    }


    // Shows the first category and, when there are several, a popup to switch between them
    static void showCategories(LCInnerNewsUI ui, ArrayList list) {
        // Throws IndexOutOfBoundsException on an empty list, so the list must hold at least one
        // group. The title's tag keeps the group's name while its text shows the description.
        ItemGroup category = (ItemGroup) list.get(0);
        ui.titleView.setTag(category.name);
        ui.titleView.setText(category.description);
        // With exactly one group there is no arrow, no title click listener and no popup, so
        // categoryPopup stays null and onClick ignores the title.
        if (list.size() > 1) {
            Drawable drawable = ui.getResources().getDrawable(R.drawable.ic_text_right_down_arrow);
            // setCompoundDrawables draws with the bounds as given, so without them the arrow would
            // have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ui.titleView.setCompoundDrawables(null, null, drawable, null);
            ui.titleView.setOnClickListener(ui);
            View popupView = ui.getLayoutInflater().inflate(R.layout.popupwindow_for_center, null);
            ListView popupList = (ListView) popupView.findViewById(R.id.popupwindow_center_list);
            popupList.setAdapter(new PopupItemAdapter(ui, list));
            popupList.setOnItemClickListener(new PopupItemClickListener(ui, list));
            // 170dp wide; -2 is WRAP_CONTENT, so the height follows the list.
            ui.categoryPopup = new PopupWindow(popupView, DensityUtil.dip2px(ui, 170.0F), -2);
            ui.categoryPopup.setFocusable(true);
            // The background drawable, together with the focus and outside-touch flags, lets a
            // touch outside the popup or the back key dismiss it.
            ui.categoryPopup.setBackgroundDrawable(new BitmapDrawable());
            ui.categoryPopup.setOutsideTouchable(true);
        }
        ui.contentContainer.setVisibility(View.VISIBLE);
        ui.emptyView.setVisibility(View.GONE);
        // The pager only ever shows the first group's items here; PopupItemClickListener receives
        // the same list for switching groups.
        ui.setNewsPages(category.items);
    }


    final void setNewsPages(ArrayList categories) {
        // The tab strip builds its tabs from the pager adapter, so it must be notified after the
        // adapter has the new tabs.
        pagerAdapter.setTabs(categories);
        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iphone_header_left_button:
                finish();
                break;
            case R.id.iphone_header_right_refresh:
                loadCategories();
                break;
            case R.id.iphone_header_title:
                // categoryPopup is null before categories load and when there is only one group.
                if (categoryPopup != null) {
                    if (!categoryPopup.isShowing()) {
                        categoryPopup.showAsDropDown(titleView);
                        // update() reapplies the popup's state after it has been placed under the
                        // title.
                        categoryPopup.update();
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels only the latest pending request, so its callback does not keep working after the
        // views are gone.
        if (requestHandler != null) {
            requestHandler.cancel();
        }
        super.onDestroy();
    }
}
