/*
 * Lets the user send one SMS text to contacts in batches of at most 100. It turns the
 * "selectedItems" intent array into TPerson objects and cuts that list into batches. For each
 * batch it inflates a row with a flow layout of contact chips, a message box and a send button.
 * Every row carries an integer tag (0, 1, 2, …) on its image, edit box and send button, and
 * onActivityResult uses that tag to fill the matching edit box. The fields selectedFlowLayout,
 * sendButton, messageEdit and listImageView are reassigned for each row, so afterwards they refer
 * to the last row. editTexts, sendButtons and flowLayouts keep every row in build order.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LCSuperSmsGroupSendNewUI extends BaseThemeActivity {

    LayoutInflater inflater;
    Bundle extras;
    ArrayList selectedPersons = new ArrayList();
    int[] selectionFlags;
    String smsMessage;
    FlowLayout selectedFlowLayout;
    ScrollView mainScroll;
    ScrollView childScroll;
    private LinearLayout rootLayout;
    List groups = new ArrayList();
    private TextView sendButton;
    private EditText messageEdit;
    private ImageView listImageView;
    
    List<EditText> editTexts = new ArrayList<EditText>();
    List sendButtons = new ArrayList();
    List flowLayouts = new ArrayList();
    
    private TextView titleView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_group_new_send);
        
        inflater = LayoutInflater.from(this);
        extras = getIntent().getExtras();
        selectionFlags = ContactGroups.collectHandles(true);
        // The launching intent must carry extras, because getString is called on the bundle
        // without a null check.
        smsMessage = extras.getString("message");
        
        rootLayout = (LinearLayout)findViewById(R.id.root);
        
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                LCSuperSmsGroupSendNewUI.this.finish();
            }
        });
        
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("短信分组群发");
        
        // The "selectedItems" int array is required, since its length is read directly; each int
        // becomes one TPerson.
        int[] _selectionFlags = getIntent().getIntArrayExtra("selectedItems");
        selectedPersons.clear();
        for (int i = 0; i < _selectionFlags.length; i++) {
             selectedPersons.add(new TPerson(_selectionFlags[i]));
        }
        // split the recipients into groups of at most 100
        List<TPerson> persons=selectedPersons;
		// Batching example: 250 people gives num = 2 and _m = 50, so the batches hold indices
		// 0–99, 100–199 and 200–249. With 200 people there are two full batches and no remainder
		// batch.
		List<List<TPerson>> tp=null;
		if (persons != null) {
			tp = new ArrayList<List<TPerson>>();
			List<TPerson> person_Second = null;
			int size = persons.size();
			int group = 100;
			// At 100 people or fewer, including zero, there is exactly one batch, and it is a
			// single row whose button shows a count of 0 when the list is empty.
			if (size > group) {
				int num = size / group;
				int _m = size % group;
				for (int i = 0; i < num; i++) {
					person_Second = new ArrayList<TPerson>();
					for (int j = 0; j < group; j++) {
						person_Second.add(persons.get(i * group + j));
					}
					tp.add(person_Second);
				}

				if (_m > 0) {
					person_Second = new ArrayList<TPerson>();
					for (int i = 0; i < _m; i++) {
						person_Second.add(persons.get(num * group + i));
					}
					tp.add(person_Second);
				}

			} else {
				// This adds the selectedPersons list object itself as the only batch, so later
				// changes to selectedPersons show up in that batch.
				tp.add(persons);
			}
			
			StringBuilder _strb=new StringBuilder(String.valueOf(tp.size()));
			
			for (int i = 0; i < tp.size(); i++) {
				List<TPerson> _selection = (List<TPerson>)tp.get(i);
				for (int j = 0; j < _selection.size(); j++) {
					String str="i = "+j+(_selection.get(j)).toString();
				}
			}

		}
        
        // tp is never null here, because persons always points to the non-null selectedPersons
        // field.
        groups = tp;
        String s = "listSelect = "+ groups.size();
        buildGroupViews(groups);
    }

    
    /**
     * Redraws one batch's chips. It sets the button label to the batch size and runs a pass that
     * drops TextView chips whose person is no longer in selectedPersons. It then rebuilds the
     * layout from _sel, so the layout ends with one chip per entry of _sel, in list order.
     */
    final void refreshGroupView(final List _sel, FlowLayout flowLayout, TextView button) {
        
        int childCount = flowLayout.getChildCount();
        ArrayList selection = new ArrayList();
        selection.addAll(_sel);
        
        button.setText("发送(" +_sel.size()+ ")");
        
        new StringBuilder(String.valueOf(childCount)).append("  childCount").toString();
        for (int i = 0; i < childCount; i++) {
             View childView = selectedFlowLayout.getChildAt(i);
             
             if (childView instanceof TextView) {
                 TextView contactView = (TextView)childView;
                 if (contactView.getTag() instanceof TPerson) {
                     TPerson _contact = (TPerson)contactView.getTag();
                     if (containsPerson(_contact)) {
                         continue;
                     }
                 }
                 // After a removal, childCount and i both step back, so the child that slides into
                 // index i is checked next rather than skipped.
                 flowLayout.removeViewAt(i);
                 childCount -= 1;
                 i -= 1;
             }
        }
	        
	     // Every view is cleared here, so the chips that follow come only from the copy of _sel,
	     // whatever the earlier pass kept.
	     flowLayout.removeAllViews();
	        
	     new StringBuilder(String.valueOf(selection.size())).append("  selection").toString();
	     // The loop walks a copy of _sel, so a listener that changes _sel does not disturb this
	     // iteration.
	     for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
	     
	    	TPerson name = (TPerson)iterator.next();
	    	
	        TextView addedView = (TextView)this.inflater.inflate(R.layout.selected_contact, null);
	        // The TPerson tag is how later passes and the long-click listener map a chip back to
	        // its contact.
	        addedView.setTag(name);
	        name.name();
	        addedView.setText(name.name());
	        addedView.setTextColor(Color.WHITE);
	        
	        flowLayout.addView(addedView);
	         
	        // The listener receives the live _sel list, the layout and the button, so it can
	        // change the batch and redraw this row with an updated count.
	        addedView.setOnLongClickListener(new GroupMemberRemoveLongClickListener(this, _sel, flowLayout, button));
	    }
    }
    
    /**
     * Builds one row per batch and appends it to rootLayout. tag increases only after the row is
     * added inside the try block. If an exception happens first, the next row reuses the same tag
     * number.
     */
    private void buildGroupViews(List _listSelect) {
        
        int tag=0;
    	
    	int size = _listSelect.size();
        
        for(int m=0;m<size;m++){
        	
            List _sel = (List)_listSelect.get(m);
            
            LayoutInflater _inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            View view = _inflater.inflate(R.layout.sms_group_list_item, null);
            
            selectedFlowLayout = (FlowLayout)view.findViewById(R.id.flowLayout);
            
            listImageView = (ImageView)view.findViewById(R.id.sms_listView_img);
            listImageView.setTag(tag);
            
            sendButton =(TextView)view.findViewById(R.id.sms_group_send);
            
            messageEdit = (EditText)view.findViewById(R.id.sms_group_edittext);
            messageEdit.setTag(tag);
            				
        	editTexts.add(messageEdit);

            sendButton.setTag(tag);
            
            // The outer scroll view is looked up and given a fresh listener on every pass; only
            // the last one set stays in effect.
            mainScroll = (ScrollView)findViewById(R.id.scroll_main);
            mainScroll.setOnTouchListener(new ScrollAllowTouchListener(this));
            
            childScroll = (ScrollView)view.findViewById(R.id.scroll_child);
            childScroll.setOnTouchListener(new ScrollDisallowTouchListener(this));
            
            // selection starts as a full copy of the batch. Any person already shown as a chip in
            // the freshly inflated layout is taken out of it, so each person gets only one chip.
            int childCount = selectedFlowLayout.getChildCount();
            ArrayList selection = new ArrayList();
            selection.addAll(_sel);
            
            new StringBuilder(String.valueOf(childCount)).append("  childCount").toString();
            for (int i = 0; i < childCount; i++) {
                 View childView = selectedFlowLayout.getChildAt(i);
                 
                 if (view instanceof TextView) {
                     TextView contactView = (TextView)childView;
                     
                     if (contactView.getTag() instanceof TPerson) {
                         TPerson _contact = (TPerson)contactView.getTag();
                         // ArrayList.remove matches with TPerson.equals, so an equal TPerson
                         // object shown as a chip is enough to skip adding a second one.
                         selection.remove(_contact);
                         if (containsPerson(_contact)) {
                             continue;
                         }
                     }
                     selectedFlowLayout.removeViewAt(i);
                     childCount -= 1;
                     i -= 1;
                 }
            }
            
            
            for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
            
            	TPerson name = (TPerson)iterator.next();
            	
                TextView addedView = (TextView)_inflater.inflate(R.layout.selected_contact, null);
                addedView.setTag(name);
                name.name();
                addedView.setText(name.name());
                addedView.setTextColor(Color.WHITE);
                
                selectedFlowLayout.addView(addedView);
                
                 // Chips built here get a listener holding the full batch list, not the per-row
                 // listener that refreshGroupView attaches.
                 addedView.setOnLongClickListener(new GroupTagLongClickListener(this, _listSelect));
            }
            
            try {
                listImageView.setOnClickListener(new GroupTagClickListener(this));
                sendButton.setTag(tag);
                sendButton.setText("发送(" +_sel.size()+ ")");
                // Each send button's listener is bound to its own batch only, so pressing it sends
                // to at most 100 recipients.
                sendButton.setOnClickListener(new GroupSendSmsClickListener(this, _sel));

                sendButtons.add(sendButton);
                rootLayout.addView(view);
                
                tag++;
                
            } catch (Exception e) {
                 e.printStackTrace();
            }
            // This add sits outside the try block, so after a failed row flowLayouts has one more
            // entry than sendButtons, and the two lists no longer line up by index.
            flowLayouts.add(selectedFlowLayout);
            
        }
    }
    
    @Override
    protected void onDestroy() {
        
         super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         
         // A result code of 0 (RESULT_CANCELED) or a missing data intent is ignored.
         if ((resultCode == 0) || (data == null)) {
              return ;
         }
         
         // Request 0 replaces selectedPersons with the returned array; the group rows already on
         // screen are left unchanged.
         if (requestCode == 0) {
              int[] selectionFlags = data.getIntArrayExtra("selectedItems");
              selectedPersons.clear();
              for (int i = 0; i < selectionFlags.length; i++) {
                   selectedPersons.add(new TPerson(selectionFlags[i]));
              }
         } else if (requestCode == 13){
        	 //编辑短信
        	int tag=-1;
        	// A missing "tag" extra leaves tag at -1, which matches no row because row tags start
        	// at 0.
        	if(data.hasExtra("tag")){
        		tag = data.getIntExtra("tag", -1);
        	}
        	String s = new StringBuilder(String.valueOf(tag)).append("   333").toString();
        	
        	for(int i=0;i<editTexts.size();i++){
        		EditText edit = (EditText)editTexts.get(i);
        		// Every edit box in editTexts got an Integer tag in buildGroupViews, so this
        		// unboxing cast holds.
        		int editTag = (Integer)edit.getTag();
        		if(editTag==tag){
        			edit.setText(data.getStringExtra("_selectSms"));
        		}
        	}
         }
    }
    
    /**
     * Linear scan of selectedPersons using TPerson.equals; it returns false for an empty list.
     */
    private boolean containsPerson(TPerson _selPerson) {
        
        for (Iterator iterator = selectedPersons.iterator(); iterator.hasNext();) {
             TPerson _sp = (TPerson)iterator.next();
             if (_sp.equals(_selPerson) ) {
                return true;
             }
        }
        
        return false;
    }
}
