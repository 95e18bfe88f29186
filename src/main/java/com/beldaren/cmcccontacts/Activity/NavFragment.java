/*
 * Shows one department's people and sub-departments as a list, along with a horizontal breadcrumb
 * grid of its path, a search box, a segmented tab control and a call-log list in the same layout.
 * The department is set by the creator before the fragment is shown, or it is restored in onCreate
 * from the paths saved in onSaveInstanceState and resolved through AppDataManager. onCreate then
 * fills items, which navAdapter reads directly. Tapping a person opens PersonInfoActivity. Tapping
 * a sub-department builds a new NavFragment that carries the same parentHandler, tabDepart and
 * inDepartTab and hands it to the host activity. onResume picks the header and call-log layout
 * from the header title's current text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Adapter.CallLogAdapter;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.ChooserPanelView;
import com.beldaren.cmcccontacts.View.SearchInputView;
import com.beldaren.cmcccontacts.View.SegmentedControlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 导航列表Fragment
 *
 */
public class NavFragment extends ListFragment {
    /**
     * Static, so one value is shared by every NavFragment instance rather than kept per level.
     */
    static int selectedIndex = -1;
    /**
     * Pieces of the breadcrumb path, made in onCreateView by splitting on "/" and filled before
     * the grid's adapter is created.
     */
    String[] departSegments;
    /**更多按钮数据*/
    private int[] menuIcons = {R.drawable.compose_voicesbutton_background,
            R.drawable.card_icon_invitefriend,
            R.drawable.card_icon_addtogroup};
    /**
     * Matches menuIcons index for index, so both arrays must keep the same length and order.
     */
    private String[] menuLabels = {"电话会议", "新建群聊", "短信群发"};
    /**更多按钮弹出窗口*/
    PopupWindow menuPopup;
    /**主界面Activity引用*/
    LCContactsUI hostActivity;

    private GridView departPathGrid;
    HorizontalScrollView departPathScroll;
    /**标题栏*/
    private View headerView;
    /**标题栏上的文字标题*/
    private TextView headerTitle;
    /**搜索文本框*/
    SearchInputView searchView;
    private RadioButton callLogRadio;
    private RadioButton smsRadio;
    /**通讯录部门树列表适配器*/
    NavListAdapter navAdapter = new NavListAdapter(this);
    /**
     * Department whose contents are listed. It is set by the creator before the fragment is shown,
     * or restored from the saved path in onCreate.
     */
    public TDepartment currentDepart;
    /**标签导航上显示的部门*/
    public TDepartment tabDepart;
    /**
     * Raw list that mixes TPerson and TDepartment objects. The same instance is given to
     * navAdapter, so refreshItems changes what the adapter shows without reassigning it.
     */
    ArrayList items = new ArrayList();
    Handler navHandler = new NavFragmentHandler(this);
    Handler parentHandler;

    public NavFragment() {
    }

    /**
     * The handler is only stored here and passed on to each child fragment created in
     * onListItemClick.
     */
    public NavFragment(Handler handler) {
        parentHandler = handler;
    }

    /**
     * Saves both departments as path strings rather than objects. onCreate turns them back into
     * TDepartment through AppDataManager.getPersonByPath.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        String s = "depart=" + currentDepart.toPath();
        String s2 = "tabDepart=" + tabDepart.toPath();
        outState.putString("depart", currentDepart.toPath());
        outState.putString("tabDepart", tabDepart.toPath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Only fills fields that are still null, so a department assigned by the creator wins over
        // the saved path.
        if (savedInstanceState != null) {
            if (currentDepart == null)
                currentDepart = (TDepartment) AppDataManager.getPersonByPath(savedInstanceState.getString("depart"));
            if (tabDepart == null)
                tabDepart = (TDepartment) AppDataManager.getPersonByPath(savedInstanceState.getString("tabDepart"));
            String s = "初始化=" + currentDepart.getHandle();
            String s2 = "初始化tab="  + tabDepart.getHandle();
        }

        // The host must be an LCContactsUI; otherwise this cast throws ClassCastException.
        hostActivity = (LCContactsUI) getActivity();
        //初始化Popup弹出窗
        menuPopup = DialogUtils.createPopupWindow(getActivity(), menuIcons, menuLabels, new MenuSelectListener(this));
        //计算弹出窗口的水平偏移量
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Offset that puts the popup's right edge at the screen's right edge. For example, a 1080
        // px screen and a 400 px wide popup give 680.
        menuOffset = displayMetrics.widthPixels - menuPopup.getWidth();
        //初始化软键盘管理器
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //刷新列表项
        refreshItems();
        //设置搜索标志为false
        searchMode = false;
        //设置适配器并设置数据源
        navAdapter.items = items;
        setListAdapter(navAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nav, container, false);

        headerSplitter = rootView.findViewById(R.id.spliter_header_android);
        headerView = rootView.findViewById(R.id.nav_header);
        headerTitle = (TextView) rootView.findViewById(R.id.android_header_title);

        callLogRadio = (RadioButton) rootView.findViewById(R.id.radio_calllog);
        smsRadio = (RadioButton) rootView.findViewById(R.id.radio_sms);
        callLogList = (ListView)rootView.findViewById(R.id.activity_dial_log_listview);
        contentSplitter = (LinearLayout) rootView.findViewById(R.id.spliter_content);

        searchView = (SearchInputView) rootView.findViewById(R.id.fragment_inputview);
        searchView.hideKeyboard();
        searchView.setTextWatcher(new SearchTextWatcher4(this));

        hostActivity = (LCContactsUI) getActivity();

        chooserView = new ChooserPanelView(rootView);
        chooserView.backListener = new BackClickListener8(this);
        chooserView.smsGroupNewListener = new SmsGroupNewClickListener(this);
        chooserView.conferenceListener = new ConferenceClickListener(this);
        chooserView.groupChatListener = new GroupChatClickListener(this);
        app = (LCApplication) getActivity().getApplication();

        tabControl = (SegmentedControlView) rootView.findViewById(R.id.radiogroup);
        tabControl.setOnCheckedChangeListener(TabCheckListener.getInstance(this.callLogList, this.contentSplitter, this.chooserView, this));
        callLogList.setOnItemClickListener(new PositionChangeListener(this));

        String s = "activity_dial_top_container.getText() = "
                + headerTitle.getText().toString();

        departPathScroll = (HorizontalScrollView) rootView.findViewById(R.id.depart_path_sv);

        // The last segment is always the current department's own name. inDepartTab decides
        // whether getAllDepartPath is called with 2 or 1.
        String wholeDepPath = inDepartTab ? currentDepart.getAllDepartPath(2) + "/" + currentDepart.name()
                                          : currentDepart.getAllDepartPath(1) + "/" + currentDepart.name();
        departSegments = wholeDepPath.split("/");
        departPathGrid = ((GridView) rootView.findViewById(R.id.depart_path_gv));
        // One column per segment, less one. For example, "A/B/C" splits into three pieces and
        // gives two columns.
        departPathGrid.setNumColumns(departSegments.length - 1);
        departPathGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        departPathGrid.setBackgroundColor(Color.TRANSPARENT);
        departPathGrid.setCacheColorHint(Color.TRANSPARENT);
        DisplayMetrics dm = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each column gets a third of the screen width. On a 1080 px screen, two columns make the
        // grid 720 px and four make it 1440 px, which the surrounding HorizontalScrollView then
        // scrolls.
        int width = (int) (dm.widthPixels / 3f * (departSegments.length - 1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -2);
        departPathGrid.setLayoutParams(params);
        departPathGrid.setAdapter(new DepartPathAdapter(this));

        // Posting delays the runnable to a later turn of the main thread's message loop, after the
        // grid's new layout params have been applied.
        new android.os.Handler().post(new ScrollToBottomRunnable(this));

        departPathGrid.setOnItemClickListener(new ListItemMessageListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        String returnTips = "返回";
        String addrTips = "选取";
        if (currentDepart != null && currentDepart.Parent() != null)
            currentDepart.Parent().name();

        if (AppDataManager.frequentDepart != null) {
            int fp = currentDepart.getHandle();
            int sp = AppDataManager.frequentDepart.getHandle();
        }

        // With no department, the chooser header shows the placeholder "无数据".
        String departName = currentDepart == null ? "无数据" : currentDepart.name();
        // The right-hand "选取" text is only shown while LCApplication.appActive is set.
        String addr = !LCApplication.appActive ? "" : addrTips;

        chooserView.setHeader(returnTips, departName, addr);

        String s = "activity_dial_top_container.getText() = "
                + headerTitle.getText().toString();

        // The layout mode is chosen by comparing the header title's current text, so changing
        // those strings changes which branch runs.
        if (headerTitle.getText().equals("常用号码")) {
            chooserView.hideRightButtons();
            refreshCallLogs();
        } else if (headerTitle.getText().equals("标题") || headerTitle.getText().equals("常用")) {
            // With data, the tabs are relabelled and the default buttons or call-log list follow
            // whichever radio button is checked. Without data, only the plain title is shown and
            // the right buttons are hidden.
            if (AppDataManager.hasData()) {
                refreshCallLogs();

                headerView.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.GONE);
                callLogRadio.setText("常用");
                smsRadio.setText("分组");
                if (smsRadio.isChecked()) {
                    chooserView.showDefaultButtons();
                    callLogList.setVisibility(View.GONE);
                }
                if (callLogRadio.isChecked())
                    chooserView.hideRightButtons();
            } else {
                headerView.setVisibility(View.GONE);
                headerTitle.setVisibility(View.VISIBLE);

                chooserView.hideRightButtons();
            }
        } else {
            // Any other title shows the content area and hides the call-log list.
            contentSplitter.setVisibility(View.VISIBLE);
            callLogList.setVisibility(View.GONE);
        }

    }

    /**通讯录页标签切换*/
    private SegmentedControlView tabControl;
    /**标题分割线*/
    View headerSplitter;
    /**搜索布局*/
    private LinearLayout contentSplitter;

    private LCApplication app;
    /**更多弹出窗口的水平偏移量*/
    private int menuOffset=0;
    /**在onCreate中获取*/
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    ChooserPanelView chooserView;
    /**依赖于CallLog显示的参数*/
    private ListView callLogList;
    CallLogAdapter callLogAdapter;
    /**是否处于部门标签页*/
    public boolean inDepartTab = false;

    private final int flags = 0;

    /**
     *查询的关键字
     */
    String searchKeyword = null;
    boolean searchMode;
    /**软键盘输入管理器*/
    InputMethodManager inputManager = null;

    int screenWidth = 0;

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // position indexes items directly, since items is the adapter's own data list.
        Object item = items.get(position);
        // Uses an exact class comparison, so a subclass of TPerson or TDepartment matches neither
        // branch.
        if (item.getClass() == TPerson.class) {
            TPerson person = (TPerson) item;
            Intent intent = new Intent(hostActivity, PersonInfoActivity.class);
            // Passes the person as a path string, not as the object itself.
            intent.putExtra("person", person.toPath());
            hostActivity.startActivity(intent);
        }
        if (item.getClass() == TDepartment.class) {
            // Each drill-down level is a new fragment. Its fields are set before showFragment, so
            // its onCreate and onCreateView already see the chosen department.
            NavFragment fr = new NavFragment(parentHandler);
            fr.currentDepart = (TDepartment) item;
            String s = fr.currentDepart.name();
            fr.tabDepart = tabDepart;
            fr.inDepartTab = inDepartTab;
            hostActivity.showFragment(fr);

        }
    }

    /**
     * Entering search only raises the keyboard. Leaving it hides the keyboard and rebuilds the
     * list from the current searchKeyword.
     */
    final void toggleSearch() {
        if (!searchMode) {
            searchMode = true;
            searchView.showKeyboard();
        } else {

            searchMode = false;
            searchView.hideKeyboard();
            refreshItems();
        }
    }

    /**
     * Does nothing when the application has no group list. Otherwise it sorts that shared list in
     * place by CallLogBean's natural ordering, wraps the same list in a new CallLogAdapter, and
     * makes the call-log list visible.
     */
    final void refreshCallLogs() {
        if (app.getGroupList() != null) {
            callLogAdapter = null;
            if (callLogAdapter == null) {
                for (CallLogBean cl : (ArrayList<CallLogBean>) app.getGroupList()) {
                    String s = cl.getCount() + "------------";
                }
                Collections.sort(app.getGroupList());
                for (CallLogBean cl : (ArrayList<CallLogBean>) app.getGroupList()) {
                    String s = cl.getCount() + "------------";
                }
                ArrayList<CallLogBean> data =
                        app.getGroupList();
                callLogAdapter = new CallLogAdapter(getActivity(), data, new NavCallLogListener(this), this.callLogList);
                callLogList.setAdapter(callLogAdapter);
                callLogList.setVisibility(View.VISIBLE);
            }
        }
    }

    final void refreshItems() {
        items.clear();

        // An empty keyword is treated as no keyword, so clearing the search box brings back the
        // department's full listing.
        if (searchKeyword != null && searchKeyword.length() == 0)
            searchKeyword = null;

        if (currentDepart != null) {
            if (searchKeyword == null)
                items.addAll(currentDepart.getPersonsAndDeparts());
            else {
                char[] chars = searchKeyword.toLowerCase().toCharArray();
                Date start = new Date();
                // Matching ignores case because the keyword is lowercased. It searches
                // sub-departments recursively and is capped at 500 results.
                ArrayList matched = currentDepart.getMatchedPersonsRecursively(searchKeyword.toLowerCase(), false, 500);
                Date end = new Date();
                String searchInfo = "搜索[" + searchKeyword + "]耗时:" + (end.getTime() - start.getTime()) + "ms";
                items.addAll(matched);
            }
            // The adapter is only notified when a department is set.
            navAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String toString() {
        // Falls back to Object's default string when no tab department is set.
        return tabDepart != null ? tabDepart.toString() : super.toString();
    }
}
