/*
 * Compose screen for a group SMS. It reads the candidate root ids and an optional prefilled
 * message from the launching intent, and wires the title bar, send button and text watcher to
 * listeners that receive this activity. Results from other screens arrive in onActivityResult:
 * request 0 replaces the chosen recipients from an array of person ids, and request 13 replaces
 * the message text. refreshSelectedViews then keeps the FlowLayout's recipient chips in step with
 * selectedPersons.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.FlowLayout;
import com.beldaren.cmcccontacts.View.TitleBar;

import java.util.ArrayList;

public class SmsGroupSendActivity extends BaseThemeActivity {

    TextView sendButton;
    EditText messageEdit;
    LayoutInflater inflater;

    ArrayList selectedPersons = new ArrayList();            //已经选取好了的人

    Bundle extras;
    int[] rootCandidates;
    FlowLayout flowLayout;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_group_send);
        inflater = LayoutInflater.from(this);

        // The launching intent must carry extras; getExtras() returns null otherwise, and the next
        // line would throw.
        extras = getIntent().getExtras();
        rootCandidates = extras.getIntArray("rootCandidates");      //候选根节点id集合
        message = extras.getString("message");                      //群发信息

        View decorView = getWindow().getDecorView();


        // "<群发短信"
        TextView cancel = (TextView) findViewById(R.id.activity_sms_bottom_img);
        cancel.setOnClickListener(new SmsGroupCategoryClickListener(this));

        TitleBar titleBar = new TitleBar(decorView);
        titleBar.leftClickListener = new SmsGroupBackClickListener(this);
        titleBar.rightClickListener = new SmsGroupSelectContactsClickListener(this);
        titleBar.setTexts("", "短信群发", "添加收信者");

        // 已选择的联系人
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        sendButton = (TextView) findViewById(R.id.sms_group_send);
        sendButton.setOnClickListener(new SmsGroupSendClickListener(this));
        messageEdit = (EditText) findViewById(R.id.sms_group_edittext);
        // Without a "message" extra, the edit text keeps its content from the layout.
        if (message != null){
            messageEdit.setText(message);
        }

        // The watcher is added after setText, so the prefilled message does not trigger it.
        messageEdit.addTextChangedListener(new SmsGroupTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one with no Intent changes neither the recipients nor the text.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return;
        }
        if (requestCode == 0) {
            // The result must contain "selectedItems"; each int is wrapped in a new TPerson, and
            // the previous selection is discarded rather than merged.
            int[] persons = data.getIntArrayExtra("selectedItems");
            selectedPersons.clear();
            for (int i = 0; i < persons.length; i++) {
                selectedPersons.add(new TPerson(persons[i]));
            }
            refreshSelectedViews();
        }
        else if (requestCode == 13){
            String selectSms = data.getStringExtra("_selectSms");
            messageEdit.setText(selectSms);
        }
    }

    /**
     * Linear scan relying on TPerson.equals, which matters because onActivityResult builds new
     * TPerson objects for every result.
     */
    private boolean isSelected(TPerson person) {
        for (TPerson equal : (ArrayList<TPerson>) selectedPersons) {
            if (equal.equals(person)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reconciles the chips with selectedPersons. A chip whose tagged person is still selected is
     * kept, and that person is crossed off the to-add list. Other TextViews are removed, and the
     * loop steps back so the next child isn't skipped. The remaining persons get new chips.
     * Example: selection {A, B} and chips [A, C]: A stays, C is removed, B is added, giving [A,
     * B]. Children that are not TextViews are left in place.
     */
    final void refreshSelectedViews() {
        int count = flowLayout.getChildCount();
        ArrayList unused = new ArrayList();
        unused.addAll(selectedPersons);
        for (int i = 0; i < count; ++i) {
            View child = flowLayout.getChildAt(i);
            if (child instanceof TextView) {
                TextView btn = (TextView) child;
                if (btn.getTag() instanceof TPerson) {
                    TPerson person = (TPerson) btn.getTag();
                    // Removal also goes through equals, so a kept chip stops a duplicate chip
                    // being created for the same person.
                    unused.remove(person);
                    if (isSelected(person)) {
                        continue;
                    }
                }
                flowLayout.removeViewAt(i);
                i--;
                count--;
            }
        }
        for (TPerson person : (ArrayList<TPerson>) unused) {
            // Inflated with a null parent, then attached by addView below.
            TextView newText = (TextView) inflater.inflate(R.layout.selected_contact, null);
            newText.setTag(person);
            newText.setText(person.name());
            newText.setTextColor(-1);
            flowLayout.addView(newText);
            // Every new chip gets a long-click listener built around this activity.
            newText.setOnLongClickListener(new SmsGroupRemoveLongClickListener(this));
        }
    }
}
