/*
 * Lets the user pick a recent contact or group as the destination for forwarded content, and hands
 * the choice back to the caller as a result intent. A person is returned with "selectTab" 0 and
 * extra "select_person", and a group with "selectTab" 1 and extra "selectGroup". onCreate reads
 * the forwarding extras and starts a person loader only when the network is up. It then builds the
 * header shortcut row and attaches the adapter before starting ContactLoadThread. A list tap
 * returns at once, or, when the "tips" extra is true, first shows a confirm dialog whose positive
 * listener builds the same result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.TypedEntry;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class LCPersonOrCircleSelectActivity extends BaseThemeActivity implements
		OnClickListener, OnItemClickListener {

	private Button leftHeaderButton;
	private Button rightHeaderButton;

	private TextView headerTitle;

	private LinearLayout headerContainer;
	private ListView listView;

	/**
	 * Parallel with headerLabels: index i selects both the icon and the label of the i-th header
	 * item.
	 */
	private final int[] headerIcons = new int[] { R.drawable.add_contacts_look_for_similarity,
		R.drawable.add_contacts_look_for_troop,
		R.drawable.share_circle,
		};

	private final String[] headerLabels = new String[] {  "联系人","圈子", "同事圈", };
	/**
	 * Set in initViews to headerIcons.length - 1, which is 2 for three icons, so only the first
	 * two icon/label pairs are inflated.
	 */
	int headerCount = 0;
	String receiveContent;
	String receiveImage;
	String receiveUri;
	String forwardUri;
	String pendingTitle;

	/**
	 * One listener serves every header item and icon; each view carries its index as a tag so the
	 * listener can tell them apart.
	 */
	private OnClickListener headerClickListener = new PickerClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_person_or_circle_select);
		this.context = this;

		Intent intent = getIntent();

		// Each extra is null when the caller did not supply it.
		receiveContent = intent.getStringExtra("receiveContent");
		receiveImage = intent.getStringExtra("receiveImage");
		receiveUri = intent.getStringExtra("receiveUri");
		forwardUri = intent.getStringExtra("receiveUri");
		// Without a network only a toast is shown, but the rest of onCreate still builds the list
		// and starts ContactLoadThread.
		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {
			// 获取联系人
			new Thread(new PersonUnitsLoader(this)).start();
		}
		// initViews must run first because it assigns listView and headerTitle, which the next
		// lines dereference.
		initViews();
		adapter = new LatestContactAdapter(this, (byte) 0);
		listView.setAdapter(adapter);
		// Both extras are optional; without "tips", showConfirm keeps its default false and taps
		// skip the confirm dialog.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			headerTitle.setText(bundle.getString("title"));
		}
		if (bundle != null && bundle.containsKey("tips")) {
			showConfirm = bundle.getBoolean("tips");
		}
		new ContactLoadThread(this, (byte) 0).start();
	}

	private void initViews() {
		leftHeaderButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightHeaderButton = (Button) findViewById(R.id.iphone_header_right_button);
		rightHeaderButton.setText("取消");
		headerTitle = (TextView) findViewById(R.id.iphone_header_title);
		headerTitle.setText("发送到");
		headerContainer = (LinearLayout) findViewById(R.id.activity_person_or_circle_header_container);
		listView = (ListView) findViewById(R.id.latest_chat_list);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnItemClickListener(this);

		if (ChatTextUtils.isBlank(receiveUri)) {
			// With three entries in headerIcons both branches give 2.
			headerCount = headerIcons.length - 1;
		} else {
			headerCount = headerIcons.length - 1;
		}
		for (int i = 0; i < headerCount; i++) {
			View layout = getLayoutInflater().inflate(
					R.layout.contacts_top_header_item, null);
			ImageView headerIcon = (ImageView) layout
					.findViewById(R.id.common_item_icon);
			TextView headerTxt = (TextView) layout
					.findViewById(R.id.common_item_txt);
			headerIcon.setImageResource(headerIcons[i]);
			headerTxt.setText(headerLabels[i]);
			// The index is tagged on both the row and its icon, so whichever view receives the
			// click reports the same position.
			layout.setTag(i);
			headerIcon.setTag(i);
			headerIcon.setOnClickListener(headerClickListener);
			layout.setOnClickListener(headerClickListener);
			headerContainer.addView(layout);
		}
		// ListView shows this view in place of the list whenever the adapter reports no rows.
		View emptyView = this.findViewById(R.id.empty_view_for_listview);
		TextView tips = (TextView) emptyView
				.findViewById(R.id.empty_view_tips);
		tips.setText("没有最近联系人！");
		listView.setEmptyView(emptyView);
		leftHeaderButton.setOnClickListener(this);
		rightHeaderButton.setOnClickListener(this);
	}

	List recentItems = new ArrayList();
	List candidates = new ArrayList();
	LatestContactAdapter adapter;
	Context context;
	/**
	 * Allows one load at a time: ContactLoadThread holds the permit while it loads.
	 */
	Semaphore loadLock = new Semaphore(1);
	AlertDialog dialog;

	Handler handler = new LatestContactHandler(this);
	boolean showConfirm;

	/**
	 * Positive-button listener of the group confirm dialog; it builds the same result as the
	 * no-confirm path in onItemClick.
	 */
	class GroupSelectListener implements
			DialogInterface.OnClickListener {

		private MessageRecord contact;

		public GroupSelectListener(MessageRecord contact) {
			this.contact = contact;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent i = new Intent();
			i.putExtra("selectTab", 1);
			i.putExtra("selectGroup", contact);
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}
	/**
	 * Only dismisses the dialog and leaves the picker open; PopupCancelListener behaves
	 * identically.
	 */
	class PopupDismissListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
	class PopupCancelListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
	/**
	 * 监听popupwindow中联系人
	 */
	class PersonSelectListener implements
			DialogInterface.OnClickListener {

		private TPerson ti;

		public PersonSelectListener(TPerson ti) {
			this.ti = ti;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent i = new Intent();
			i.putExtra("selectTab", 0);
			i.putExtra("select_person", ti);
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}

	/**
	 * A cancelled sub-screen leaves the user on this picker; for request codes 21 and 22 the
	 * chosen person or group is relayed in the same extras this screen uses itself.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
		} else {
			Intent i = new Intent();
			if (requestCode == 21) {
				TPerson ti = (TPerson) data.getSerializableExtra("select_person");
				i.putExtra("selectTab", 0);
				i.putExtra("select_person", ti);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
			if (requestCode == 22) {
				MessageRecord record = (MessageRecord) data
						.getSerializableExtra("selectGroup");
				i.putExtra("selectTab", 1);
				i.putExtra("selectGroup", record);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Both header buttons close without calling setResult, so the caller receives the default
		// RESULT_CANCELED.
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
		case R.id.iphone_header_right_button:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A null entry is ignored so a tap on a row without data does nothing.
		TypedEntry entry = adapter.getEntry(arg2);
		if (entry == null) {
			return;
		}
		// entry.type decides how entry.data is cast: GROUP carries a MessageRecord, PERSON a
		// TPerson.
		switch (entry.type) {
		case GROUP:
			MessageRecord contact = (MessageRecord) entry.data;
			if (showConfirm) {
				dialog = DialogUtils.createConfirmDialog(this, "提示", "取消",
						"确定", "确定将消息转发到群：" + contact.getBody() + "吗？",
						new GroupSelectListener(contact),
						new PopupCancelListener(), screenWidth);
			} else {
				Intent i = new Intent();
				i.putExtra("selectTab", 1);
				i.putExtra("selectGroup", contact);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
			break;
		case PERSON:
			TPerson ti = (TPerson) entry.data;
			if (showConfirm) {
				dialog = DialogUtils.createConfirmDialog(this, "提示", "取消",
						"确定", "确定将消息转发给" + ti.name() + "吗？",
						new PersonSelectListener(ti),
						new PopupDismissListener(), screenWidth);
			} else {
				Intent i = new Intent();
				i.putExtra("selectTab", 0);
				i.putExtra("select_person", ti);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		// Dismissing here keeps a confirm dialog from staying attached to a window that is being
		// hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onStop();
	}

}
