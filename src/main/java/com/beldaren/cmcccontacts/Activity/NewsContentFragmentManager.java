/*
 * Shows one news category as a pull-to-refresh list fetched over HTTP. newInstance stores the
 * category in the arguments, and onCreate reads it back. onStart builds the base request URL from
 * the stored user name, password and category key, resets the page and adapter, and sends the
 * first request. fetchNews cancels any request still running before sending a new one, so only one
 * NewsListCallBack is live at a time. Tapping a news row passes a view-news URL with that item's
 * id and title to DensityUtil.openWebPage.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.KeyValuePair;
import com.beldaren.cmcccontacts.Bean.NewsItem2;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.OnRefreshListener;
import com.beldaren.cmcccontacts.View.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @说明:新闻公告列表页
 *
 */
public class NewsContentFragmentManager extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Set only from the "cateInfo" argument in onCreate. Its key goes into the request URL and its
     * value into the loading text.
     */
    private KeyValuePair category = null;

    private ImageView emptyIcon;
    TextView emptyTips;
    View footerView;
    ProgressBar footerProgress;
    TextView footerTips;
    PullToRefreshListView newsList;
    /**新闻列表请求的URL*/
    private StringBuilder urlBuilder = null;
    /**当前请求是否带有aid参数*/
    private boolean hasKeyword = false;
    /**每页的记录条数*/
    private final int pageSize = 8;
    /**当前的页码*/
    int page;
    NewsListAdapter newsAdapter;
    private HttpHandler httpHandler;
    private HttpUtils httpUtils;

    /**
     * Arguments are kept when the system re-creates the fragment, unlike constructor parameters,
     * so the category is stored there.
     */
    public static NewsContentFragmentManager newInstance(KeyValuePair category) {
        NewsContentFragmentManager fragment = new NewsContentFragmentManager();
        Bundle b = new Bundle();
        b.putSerializable("cateInfo", category);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (KeyValuePair) getArguments().getSerializable("cateInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.inner_news_content_fragment, null);

        newsList = (PullToRefreshListView) layout.findViewById(R.id.inner_news_content_data);
        emptyTips = (TextView) layout.findViewById(R.id.empty_view_tips);
        emptyIcon = (ImageView) layout.findViewById(R.id.empty_view_tag);
        newsList.setEmptyView(layout.findViewById(R.id.empty_view_container));
        emptyIcon.setOnClickListener(new NewsRetryClickListener(this));
        emptyTips.setText("正在拼命加载" + category.value + "的数据中。。。");

        footerView = inflater.inflate(R.layout.listview_footer_view, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_footer_progress);
        footerTips = (TextView) footerView.findViewById(R.id.listview_footer_tips);

        // The tag value 1 is set again in onRefresh before the list is refetched.
        newsList.setTag(1);
        newsList.addFooterView(footerView);

        newsList.setOnRefreshListener(this);
        newsList.setOnItemClickListener(this);
        newsList.setOnScrollListener(new NewsScrollListener(this));

        return layout;
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back to the fragment discards the old adapter and reloads
        // from page 1.
        page = 1;
        newsAdapter = new NewsListAdapter(this, (byte) 0);
        newsList.setAdapter(newsAdapter);
        // category.key becomes the cid parameter, and the credentials come from Settings at the
        // moment onStart runs.
        urlBuilder = new StringBuilder("http://news.example:21321/JthbNewsInterface/PhoneNewsController/news.do?")
                .append("phone=").append(Settings.getSetting("UserName"))
                .append("&password=").append(Settings.getSetting("Password"))
                .append("&action=getNewsBelongC&cid=").append(category.key);

        httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);//不缓存
        fetchNews((String) null);
        super.onStart();
    }


    /**
     * A null or empty keyword sends the base URL unchanged. Otherwise the keyword is URL-encoded
     * as UTF-8 and appended as the aid parameter. hasKeyword is reset on each call, so it only
     * describes the latest request.
     */
    void fetchNews(String keyword) {
        if ((httpHandler != null) && (!httpHandler.isCancelled())) {
            httpHandler.cancel();
        }
        hasKeyword = false;
        String url = urlBuilder.toString();
        if (!TextUtils.isEmpty(keyword)) {
            try {
                url = new StringBuilder(url).append("&aid").append("=").append(URLEncoder.encode(keyword, "utf-8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            hasKeyword = true;
        }
        String s = "请求数据的URL：" + url;
        // The callback is told whether this request carried a keyword.
        boolean isPullToRefresh = hasKeyword;
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new NewsListCallBack(this, isPullToRefresh));
    }

    @Override
    public final void onRefresh() {
        newsList.setTag(1);
        fetchNews((String) null);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight when the fragment is destroyed, so its response is
        // dropped.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String s = "ncaContentAdapter.getCount()=" + newsAdapter.getCount();

        // The footer row also counts as a list item, so its clicks are ignored.
        if (view == footerView)
            return;
        else {
            // The adapter index is one less than the list position, so position 1 maps to the
            // first news item. A null result is ignored.
            NewsItem2 item = newsAdapter.getNews(position - 1);
            if (item != null)
                try {
                    DensityUtil.openWebPage(getActivity(),
                            "http://news.example:21321/JthbNewsInterface/PhoneNewsController/news.do?"
                                    + "action=viewNews&"
                                    + "aid=" + URLEncoder.encode(item.id, "utf-8"),
                            item.title, -1);
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
        }
    }

}
