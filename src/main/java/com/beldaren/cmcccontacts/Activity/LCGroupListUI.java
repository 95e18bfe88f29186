/*
 * Shows the user's circles and is the starting point for creating one. onCreate shows the loading
 * view, starts LoadGroupsTask and asks the database helper to bind tags, and showGroups later
 * fills the list. A broadcast receiver is registered in onCreate and unregistered in onDestroy.
 * Creating a circle chains two screens: the contact picker (request 0) and then LCGroupEditUI with
 * flag 15 (request 1), whose returned group is appended to the list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.CommonTipsView;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LCGroupListUI extends BaseThemeActivity
        implements TextWatcher, View.OnClickListener {
    /**
     * Collects every batch passed to showGroups; it is never cleared, so each call adds to what is
     * already shown.
     */
    ArrayList groups = new ArrayList();
    private SearchInputView searchView;
    private CommonTipsView tipsView;
    ListView groupListView;
    View loadingView;
    private GroupListAdapter groupAdapter;
    private Button leftButton;
    private Button rightButton;
    LoadGroupsTask loadTask;
    private TextView titleView;
    AnimationDrawable loadingAnimation;
    /**
     * Set from the "isChoose" extra; when true the create button is hidden.
     */
    boolean chooseMode = false;
    boolean showTips = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.activity_group_list_ui);
        leftButton = (Button) findViewById(R.id.iphone_header_left_button);
        rightButton = (Button) findViewById(R.id.iphone_header_right_button);
        titleView = (TextView) findViewById(R.id.iphone_header_title);

        searchView = (SearchInputView) findViewById(R.id.group_list_search);
        tipsView = (CommonTipsView) findViewById(R.id.tips);
        groupListView = (ListView) findViewById(R.id.group_list);

        loadingView = findViewById(R.id.activity_welcome_loading);
        loadingAnimation = ((AnimationDrawable) loadingView.getBackground());
        this.rightButton.setText("新建");
        this.titleView.setText("圈子");

        tipsView.showEmptyTip(new String[]{"您还没有创建任何圈子,去创建一个吧！"});

        groupListView.setSelector(new ColorDrawable(0));

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        searchView.setTextWatcher(this);


        groupListView
                .setOnItemClickListener(new GroupListItemClickListener(this));

        // Any of these four broadcasts reaches updateReceiver; it must be unregistered in
        // onDestroy to match this call.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldaren.legendcontact.action.modify_group_base_info_success");
        filter.addAction("com.beldaren.legendcontact.action.quit_group_success");
        filter.addAction("com.beldaren.legendcontact.action.group_state_back");
        filter.addAction("com.beldaren.cmcccontacts.action.get_group_list_result_action");
        registerReceiver(updateReceiver, filter);

        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            this.chooseMode = bundle2.getBoolean("isChoose", false);
            if (bundle2.containsKey("title")) {
                titleView.setText(bundle2.getString("title"));
            }
            if (bundle2.containsKey("tips")) {
                this.showTips = bundle2.getBoolean("tips");
            }
        }
        if (this.chooseMode) {
            rightButton.setVisibility(View.GONE);
        }


        // Both the async load and the tag binding start here, and the loading animation is shown
        // before either finishes.
        this.loadTask = new LoadGroupsTask(this, (byte) 0);
        this.loadTask.execute(new Void[0]);
        loadGroups();
    }

    final void loadGroups() {
        // The loading view only appears if its background really was an AnimationDrawable.
        if (this.loadingAnimation != null) {
            loadingView.setVisibility(View.VISIBLE);
            this.loadingAnimation.start();
        }
        LCApplication.getDbHelper().bindTagsAsync();
    }

    protected AlertDialog dialog = null;

    @Override
    protected void onStop() {
        // Closes any open dialog as the screen stops, so it does not outlive the visible activity.
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
        super.onStop();
    }

    protected void onActivityResult(int paramInt1, int paramInt2,
                                    Intent paramIntent) {
        // A cancelled result, code 0, or missing data ends both steps of the create chain.
        if ((paramInt2 != 0) && (paramIntent != null)) {
            // Step one: the picked contact handles are passed on to the edit screen in create
            // mode, which reads them back in its setupMembers.
            if (paramInt1 == 0) {
                int[] selectArray = paramIntent.getIntArrayExtra("selectedItems");
                Intent selectIntent = new Intent(this,
                        LCGroupEditUI.class);
                selectIntent.putExtra("handle_flag", 15);
                selectIntent.putExtra("selectedItems", selectArray);
                startActivityForResult(selectIntent, 1);
            }
            // Step two: the newly created group is appended through showGroups, just like loaded
            // groups.
            if (paramInt1 == 1) {
                MessageRecord newGroup = (MessageRecord) paramIntent.getSerializableExtra("newCreateGroup");
                if ((paramIntent != null) && (newGroup != null)) {
                    ArrayList list = new ArrayList();
                    list.add(newGroup);
                    showGroups(list);
                }
            }
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
        }
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        switch (paramView.getId()) {
            default:
                return;
            case R.id.iphone_header_left_button:
                 finish();
                return;
            // Uses the same picker limits as the edit screen: at most 100 members, one company,
            // and a long number required.
            case R.id.iphone_header_right_button:
                intent.putExtra("title", "选择组员");
                intent.putExtra("maxSelectedNumber", 100);
                intent.putExtra("rootCandidates", ContactGroups.collectHandles(false));
                intent.putExtra("mustBeInOneComapny", true);
                intent.putExtra("mustHaveLongNumber", true);
                intent.putExtra("select_mode", 1);
                intent.setClass(this, ContactsSelectActivity.class);
                startActivityForResult(intent, 0);
                return;
        }
    }

    /**
     * A null list means loading failed and shows the error tip. An empty list shows the empty tip
     * even if earlier groups are held. A non-empty list rebuilds the adapter over all groups
     * collected so far.
     */
    public final void showGroups(ArrayList paramArrayList) {
        if (paramArrayList != null) {
            this.groups.addAll(paramArrayList);
        }
        if (paramArrayList == null) {
            this.tipsView.setVisibility(View.VISIBLE);
            this.groupListView.setVisibility(View.GONE);
            this.tipsView.showErrorIcon(new int[]{R.drawable.tips_error}).showErrorTip(new String[]{"加载数据出错"});
        } else {
            if (paramArrayList.size() != 0) {
                List localList = new ArrayList();
                Iterator localIterator = this.groups.iterator();
                // Every group's id becomes a push tag, so ids 12 and 7 give tags "12" and "7". The
                // whole accumulated set is sent again on each call.
                while (localIterator.hasNext()) {
                    MessageRecord localMessageRecord = (MessageRecord) localIterator.next();
                    localList.add("" + localMessageRecord.getId());
                }
                PushManager.setTags(LCApplication.appContext, localList);
                PushManager.listTags(LCApplication.appContext);
                this.groupListView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                // Sorted in place before a new adapter is built, so the adapter sees the sorted
                // order.
                Collections.sort(groups, new GroupSortComparator(this));
                groupAdapter = new GroupListAdapter(this, groups);
                groupListView.setAdapter(groupAdapter);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                groupListView.setVisibility(View.GONE);
                tipsView.showEmptyIcon(new int[]{R.drawable.tips_empty}).showEmptyTip(new String[]{"您还没有创建任何圈子,去创建一个吧！"});
            }
        }
    }

    /**
     * 1 maps to the work circle and 2 to the life circle; case 2 falls out of the switch to the
     * last return, and any other value gives the "other" label.
     */
    public static CharSequence getGroupTypeName(int paramInt) {
        switch (paramInt) {
            default:
                return "其他圈";
            case 1:
                return "工作圈";
            case 2:
        }
        return "生活圈";
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Field initializers run before onCreate, so this receiver already exists when onCreate
     * registers it, even though it is declared lower down.
     */
    private BroadcastReceiver updateReceiver = new GroupListReceiver(this);

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {

    }
}
