/*
 * Shows the phone's local contacts and lets the user filter them by group. onCreate puts a group
 * menu in a popup and builds a second action popup with two entries. It works out popup offsets
 * from the screen width and wires the contact list, quick-locate bar, search field, backup button
 * and segmented tabs. It also registers updateReceiver for two broadcast actions. It then shows
 * the persons of AppDataManager's local department and fills the group menu from
 * app.getContactList(). selectGroup turns a menu position into a list of persons, and showPersons
 * puts them in the one shared ContactListAdapter. onDestroy clears the static fragment reference
 * and unregisters the receiver.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.ContactListAdapter;
import com.beldaren.cmcccontacts.Adapter.GroupListAdapter;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.Result2;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.View.QuickLocateListView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.View.SearchInputView;
import com.beldaren.cmcccontacts.View.SegmentedControlView;

import java.util.ArrayList;

public class LCLocalContactsActivity extends BaseThemeActivity {
    View splitterView;
    LCApplication app;
    Button backupButton;
    Intent intent = null;
    ListView dataList;
    private ListView menuList;
    private SegmentedControlView segmentedControl;
    private QuickLocateListView quickLocateBar;
    TextView fastPositionView;
    private SearchInputView searchInput;
    ContactListAdapter contactAdapter;
    GroupListAdapter groupAdapter;
    private Button createGroupButton;
    private PopupWindow menuPopup;
    PopupWindow actionPopup;
    private DisplayMetrics metrics = new DisplayMetrics();


    RoundCornerImageView headIcon;
    /**
     * rightMargin and menuX are computed in onCreate. For example, on a 1080px-wide screen at
     * density 3, the 150dp menu popup is 450px wide, so menuX is (1080-450)/2 = 315, which centres
     * it; rightMargin is the width left beside the action popup.
     */
    private int rightMargin = 0;
    private int menuX = 0;
    int menuY = 0;
    int currentTab = 0;
    /**
     * Static, so it outlives any one instance; onDestroy sets it back to null.
     */
    private static LocalContactFragment contactFragment;
    /**
     * Created with the instance and registered in onCreate. It must be unregistered in onDestroy,
     * or the activity leaks the receiver.
     */
    private BroadcastReceiver updateReceiver = new GroupUpdateReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_contact);
        splitterView = findViewById(R.id.spliter_header);
        View menuView = LayoutInflater.from(this).inflate(R.layout.activity_contact_group_ui, null);
        menuList = (ListView) menuView.findViewById(R.id.activity_contact_menulist);
        createGroupButton = (Button) menuView.findViewById(R.id.activity_contact_create_group);
        menuList.setOnItemClickListener(new ContactTabClickListener(this));
        createGroupButton.setOnClickListener(new NoOpClickListener(this));


        // The group menu is 150dp by 200dp.
        PopupWindow popup = new PopupWindow(menuView, DensityUtil.dip2px(this, 150), DensityUtil.dip2px(this, 200));
        popup.setFocusable(true);
        // Together with the focus and outside-touch flags, the background lets outside touches
        // dismiss the menu.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.menu_show_style);
        menuPopup = popup;
        actionPopup = DialogUtils.createPopupWindow(this, new int[]{R.drawable.card_icon_attention, R.drawable.card_icon_addtogroup}, new String[]{"新增联系人", "短信群发"}, new LocalContactsMenuClickListener(this));
        // metrics must be filled before the two offsets below are computed, otherwise widthPixels
        // is still 0.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        rightMargin = metrics.widthPixels - actionPopup.getWidth();
        menuX = (metrics.widthPixels - menuPopup.getWidth()) / 2;


        // A transparent selector hides the pressed highlight on menu rows.
        menuList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dataList = (ListView) findViewById(R.id.activity_contact_datalist);
        quickLocateBar = (QuickLocateListView) findViewById(R.id.activity_contact_right_bar);
        fastPositionView = (TextView) findViewById(R.id.activity_contact_fast_position);
        quickLocateBar.setOnLocateListener(new SearchStateCallback(this));
        searchInput = (SearchInputView) findViewById(R.id.activity_local_contact_inputview);
        dataList.setOnItemClickListener(new ContactItemClickListener2(this));
        backupButton = (Button) findViewById(R.id.activity_contact_backup);
        backupButton.setOnClickListener(new BackupClickListener(this));
        segmentedControl = (SegmentedControlView) findViewById(R.id.radiogroup);
        segmentedControl.setOnCheckedChangeListener(com.beldaren.cmcccontacts.export.TabCheckListener.getInstance());
        app = (LCApplication) getApplication();


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldaren.legendcontact.action.update_contact");
        filter.addAction("com.beldaren.legendcontact.action.update_group");
        registerReceiver(updateReceiver, filter);


        TDepartment department = AppDataManager.getLocalContactsDepart();
        // When there is no local department, the list gets no adapter here, and stays empty until
        // a group is selected.
        if (department != null) {
            showPersons(department.getPersons());
        }
        // selectGroup indexes this same list and treats index 0 as "all local contacts", so the
        // menu's order must match it.
        ArrayList groups = app.getContactList();
        groupAdapter = new GroupListAdapter(app, groups);
        menuList.setAdapter(groupAdapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, not only once in onCreate.
        searchInput.setTextWatcher(new ContactSearchWatcher(this));
    }


    @Override
    public void onDestroy() {
        contactFragment = null;
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }


    private void showPersons(ArrayList persons) {
        if (contactAdapter == null) {
            // The adapter is created only once. Later calls just swap its persons field.
            contactAdapter = new ContactListAdapter(app, persons, dataList);
        }
        contactAdapter.persons = persons;
        // Setting the adapter again makes the list rebind to the new persons and resets its scroll
        // position.
        dataList.setAdapter(contactAdapter);
    }


    public final void selectGroup(int position) {
        // -1 (ListView.INVALID_POSITION) means nothing was chosen, and is ignored.
        if (position == -1) {
            return;
        }
        ArrayList persons = null;
        if (position == 0) {
            // With no local department, the current list is left unchanged.
            if (AppDataManager.getLocalContactsDepart() == null) {
                return;
            }
            persons = AppDataManager.getLocalContactsDepart().getPersons();
        } else {
            // The item is cast to Result2, so any position above 0 must hold a Result2 group.
            Result2 group = (Result2) app.getContactList().get(position);
            persons = PhoneUtils.getContactsInGroup(app, group);
        }
        // A null result from PhoneUtils leaves the list that is already shown.
        if (persons != null) {
            showPersons(persons);
        }
    }


    protected final void dismissMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume selects segment 1 and checks the local-contacts radio, so the tab bar
        // always marks this screen.
        segmentedControl.selectSegment(1);
        segmentedControl.check(R.id.radio_localcontacts);
    }
}
