/*
 * Lists the members of one group so the user can pick one, and returns the picked member's name to
 * the caller. onCreate wires the header, the list and its empty view, and reads the group id from
 * the launching intent. It then shows the loading animation and starts LoadLocalMembersRunnable on
 * a new thread. loadMembersFromServer shows the same loading state for FetchMembersRunnable. The
 * runnables and the handler reach the views and the adapter through package-private fields.
 * Tapping a row finishes the activity with RESULT_OK and a "selectPersonName" extra; the back
 * button finishes without setting a result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

public class LCGroupMemberSelectActivity extends BaseThemeActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener {
    /**
     * Built with this activity while the instance is constructed, before onCreate runs, so it
     * already exists when the loading thread starts.
     */
    Handler handler = new MemberSelectHandler(this);
    View loadingView;
    AnimationDrawable loadingAnimation;
    TextView tipsView;
    private ListView memberList;
    MemberSelectAdapter memberAdapter;
    private TextView titleView;
    private Button backButton;
    private Button rightButton;


    long groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_group_member_select_ui);


        backButton = (Button) findViewById(R.id.iphone_header_left_button);
        rightButton = (Button) findViewById(R.id.iphone_header_right_button);
        titleView = (TextView) findViewById(R.id.iphone_header_title);


        loadingView = findViewById(R.id.activity_welcome_loading);
        // The cast needs the loading view's background to be an AnimationDrawable, or onCreate
        // throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        memberList = (ListView) findViewById(R.id.activity_group_members_list);
        View emptyView = findViewById(R.id.empty_view_container);
        tipsView = (TextView) emptyView.findViewById(R.id.empty_view_tips);
        // The ListView shows emptyView whenever the adapter has no rows, so the text in tipsView
        // is what the user sees then.
        memberList.setEmptyView(emptyView);
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        memberList.setOnItemClickListener(this);


        memberAdapter = new MemberSelectAdapter(this, (byte) 0);
        memberList.setAdapter(memberAdapter);
        tipsView.setText("没有群成员");
        titleView.setText("群成员");


        // getExtras() is null when the intent carries no extras, which makes this line throw; a
        // missing "groupid" key gives 0.
        groupId = getIntent().getExtras().getLong("groupid");




        loadingView.setVisibility(View.VISIBLE);
        // Replaces the "no members" text set above with a loading message for the time the thread
        // runs; showTips puts the original text back.
        tipsView.setText("群成员正在加载中...");
        loadingAnimation.start();
        // onCreate returns without waiting for this thread.
        new Thread(new LoadLocalMembersRunnable(this, (byte) 0)).start();


    }


    // Shows the loading view and fetches the group members from the server
    static void loadMembersFromServer(LCGroupMemberSelectActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.tipsView.setText("正在从服务器获取群成员,请稍等...");
        activity.loadingAnimation.start();
        new Thread(new FetchMembersRunnable(activity, (byte) 0)).start();
    }


    // Tells the user that the group has no members
    final void showTips() {
        tipsView.setText("没有群成员");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iphone_header_left_button:
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TPerson person = (TPerson) memberAdapter.getItem(position);
        // A null item sets no result, so the activity finishes with the default RESULT_CANCELED.
        if (person != null) {
            Intent dataIntent = new Intent();
            dataIntent.putExtra("selectPersonName",person.name());
            this.setResult(Activity.RESULT_OK, dataIntent);
        }
        finish();
    }


}
