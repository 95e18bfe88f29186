/*
 * Screen for writing one group SMS to a single recipient list. onCreate fills the message box from
 * the "message" extra and builds TPerson recipients from the "selectedItems" array. It then shows
 * them as chips in a flow layout through refreshRecipients. The title bar, send button, bottom
 * button, text watcher and chip long-clicks all use listener classes that receive this activity.
 * onActivityResult either replaces the recipients and reconciles the chips, or puts a chosen text
 * into the message box.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.graphics.Color;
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
import java.util.Iterator;

public class LCSuperSmsGroupSendUI extends BaseThemeActivity {

    TextView sendButton;
    
    LayoutInflater inflater;
    Bundle extras;
    ArrayList selectedPersons = new ArrayList();
    int[] selectionFlags;
    String smsMessage;
    FlowLayout recipientLayout;
    EditText messageEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_sms_group_send);
        
        inflater = LayoutInflater.from(this);
        extras = getIntent().getExtras();
        selectionFlags = ContactGroups.collectHandles(true);
        // The message may be absent; in that case the edit box keeps its layout default.
        smsMessage = extras.getString("message");
        
        View view = getWindow().getDecorView();
        
        ((TextView)findViewById(R.id.activity_sms_bottom_img)).setOnClickListener(new SuperSmsGroupCategoryClickListener(this));
        
        TitleBar titlebar = new TitleBar(view);
        titlebar.leftClickListener = new GroupSendBackListener(this);
        titlebar.rightClickListener = new GroupSendSelectListener(this);
        // The three texts go to the left button, the title and the right button, in that order.
        titlebar.setTexts("", "短信群发", "添加收信者");
        
        recipientLayout = (FlowLayout)findViewById(R.id.flowLayout);
        
        sendButton = (TextView)findViewById(R.id.sms_group_send);
        sendButton.setOnClickListener(new GroupSendSmsListener(this));
        
        messageEdit = (EditText)findViewById(R.id.sms_group_edittext);
        
        if (smsMessage != null) {
             messageEdit.setText(smsMessage);
        }
        
        // The watcher is attached after the initial setText, so filling in the starting message
        // does not trigger it.
        messageEdit.addTextChangedListener(new GroupSendTextWatcher(this)); 
        
        // The "selectedItems" array must be present, because its length is read without a null
        // check.
        int[] _selectionFlags = getIntent().getIntArrayExtra("selectedItems");
        selectedPersons.clear();
        for (int i = 0; i < _selectionFlags.length; i++) {
             selectedPersons.add(new TPerson(_selectionFlags[i]));
        }
        
        refreshRecipients();
    }
    
    @Override
    protected void onDestroy() {
        
         super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        	
        // A cancelled result (code 0) or a null data intent changes nothing.
        if ((resultCode == 0) || (data == null)) {
              return ;
        }
        
        // Request 0 replaces the recipients and reconciles the chips; request 13 only replaces the
        // message text.
        if (requestCode == 0) {
              int[] selectionFlags = data.getIntArrayExtra("selectedItems");
              selectedPersons.clear();
              for (int i = 0; i < selectionFlags.length; i++) {
                   selectedPersons.add(new TPerson(selectionFlags[i]));
              }
              
              refreshRecipients();
        } else if (requestCode == 13){
        	
        	messageEdit.setText(data.getStringExtra("_selectSms"));
        }
    }
    
    /**
     * Linear equals-based membership test on selectedPersons; it returns false when the list is
     * empty.
     */
    private boolean containsPerson(TPerson _selPerson) {
        
        for (Iterator iterator = selectedPersons.iterator(); iterator.hasNext();) {
        	TPerson _sp = (TPerson)iterator.next();
             if (_sp.equals(_selPerson)) {
                return true;
             }
        }
        
        return false;
    }
    
    /**
     * Reconciles the chips with selectedPersons instead of rebuilding them. Example: chips show A
     * and B, and the selection is B and C. A is removed, B is kept, and C is appended, so the
     * result is B then C. Children that are not TextViews are never touched.
     */
    final void refreshRecipients() {
        
        int childCount = recipientLayout.getChildCount();
        ArrayList selection = new ArrayList();
        selection.addAll(selectedPersons);
        
        for (int i = 0; i < childCount; i++) {
        	
             View childView = recipientLayout.getChildAt(i);
             
             if (childView instanceof TextView) {
                 TextView contactView = (TextView)childView;
                 
                 if (contactView.getTag() instanceof TPerson) {
                	 
                     TPerson _contact = (TPerson)contactView.getTag();
                     
                     // Each person already shown is taken out of selection, matched with equals,
                     // so the add loop below only creates chips for new people.
                     selection.remove(_contact);
                     
                     if (containsPerson(_contact)) {
                         continue;
                     }
                 }
                 // Removed here are TextViews without a TPerson tag, and chips whose person has
                 // left the selection. i and childCount then step back, so the shifted next child
                 // is still checked.
                 recipientLayout.removeViewAt(i);
                 childCount -= 1;
                 i -= 1;
             }
        }
        
        for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
        	
            TPerson name = (TPerson)iterator.next();
            
            TextView addedView = (TextView)inflater.inflate(R.layout.selected_contact, null);
            addedView.setTag(name);
            addedView.setText(name.name());
            addedView.setTextColor(Color.WHITE);
            
            recipientLayout.addView(addedView);
            
            // The long-click listener receives only the activity, so it works on selectedPersons
            // and this method, not on a single chip's list.
            addedView.setOnLongClickListener(new GroupSendLongClickListener(this));
        }
    }
}
