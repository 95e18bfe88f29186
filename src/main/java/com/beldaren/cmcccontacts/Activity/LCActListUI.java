/*
 * Lists activity entries deserialized from the JSON stored in the ACTINFO setting, with load-more
 * turned off and pull-to-refresh handled by ActListLoadTask. When a child screen started with
 * requestCode returns OK, the adapter's items, with any changes made there, are serialized back
 * into ACTINFO.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Adapter.ActItemAdapter;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.model.ActInfo;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.view.OnListActionListener;
import com.beldaren.friend.view.XListView;

import java.util.List;

public class LCActListUI extends BaseThemeActivity implements
		OnListActionListener {
	XListView listView;
	ActItemAdapter adapter;
	/**
	 * Static, so the request code is shared by every instance and is checked in onActivityResult.
	 */
	static int requestCode = 1;
	private List actInfos;
	private Button returnButton;
	
	

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_actlist_ui);

		listView = (XListView) findViewById(R.id.activity_actlist_listview);
		returnButton = (Button)findViewById(R.id.btn_return);
		returnButton.setOnClickListener(new ConfirmResultListener(this));
		
		// Settings must be initialised before ACTINFO is read.
		Settings.init(this);
		actInfos = (List) JsonParser.deserialize(Settings.getSetting("ACTINFO")); 
		
		adapter = new ActItemAdapter(this,actInfos,1);
		listView.setAdapter(adapter);

		listView.disableLoadMore();
		listView.setListActionListener(this);
		listView.setOnItemClickListener(new ActListItemClickListener(this));
	}

	// Marks items of the new list as read when the matching item of the old list was read
	static void copyReadState(List oldItems, List newItems) {
		// The match is by id across both lists, so each new item sharing a read old item's id is
		// marked, duplicates included.
		for (int i = 0; i < oldItems.size(); i++) {
			ActInfo oldItem = (ActInfo) oldItems.get(i);
			if (oldItem.isRead()) {
				for (int j = 0; j < newItems.size(); j++) {
					ActInfo newItem = (ActInfo) newItems.get(j);
					if (oldItem.getId().equals(newItem.getId())) {
						newItem.markRead();
					}
				}
			}
		}
	}

	@Override
	public final void onRefresh() {
		ActListLoadTask loadtask = new ActListLoadTask(this);
		loadtask.execute();
	}
	
	@Override
	public final void onLoadMore() {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == LCActListUI.requestCode) {
			adapter.notifyDataSetChanged();
			// Saving after notifyDataSetChanged persists the current adapter items, so read state
			// survives a restart.
			Settings.setSetting("ACTINFO", JsonParser.serialize(adapter.getItems()));
			Settings.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The OK result is set on every key press, before the default handling, so a back press
		// closes the screen with RESULT_OK.
		setResult(Activity.RESULT_OK);
		return super.onKeyDown(keyCode, event);
	}
	
	
}
