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

/**
 * Picker that returns either a person or a group to the caller through setResult, with "selectTab"
 * 0 for a person and 1 for a group.
 */
public class LCPersonOrCircleSelectActivity extends BaseThemeActivity implements
		OnClickListener, OnItemClickListener {

	private Button leftHeaderButton;
	private Button rightHeaderButton;

	private TextView headerTitle;

	private LinearLayout headerContainer;
	private ListView listView;

	/**
	 * headerIcons and headerLabels are matched by index and must stay the same length and order.
	 */
	private final int[] headerIcons = new int[] { R.drawable.add_contacts_look_for_similarity,
		R.drawable.add_contacts_look_for_troop,
		R.drawable.share_circle,
		};

	private final String[] headerLabels = new String[] {  "联系人","圈子", "同事圈", };
	int headerCount = 0;
	String receiveContent;
	String receiveImage;
	String receiveUri;
	String forwardUri;

	/**
	 * One listener serves every header row; the row is told apart by the index stored with setTag.
	 */
	private OnClickListener headerClickListener = new PickerClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_person_or_circle_select);
		this.context = this;

		Intent intent = getIntent();

		receiveContent = intent.getStringExtra("receiveContent");
		receiveImage = intent.getStringExtra("receiveImage");
		receiveUri = intent.getStringExtra("receiveUri");
		// forwardUri is read from the same "receiveUri" extra, so it always equals receiveUri.
		forwardUri = intent.getStringExtra("receiveUri");
		// With no network the person data is not fetched here, and the list falls back to whatever
		// LCApplication already holds.
		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {
			// 获取联系人
			new Thread(new PersonUnitsLoader(this)).start();
		}
		// initViews must run before the adapter is set, because it looks up listView.
		initViews();
		adapter = new LatestContactAdapter();
		listView.setAdapter(adapter);
		// Extras override the defaults set in initViews: "title" replaces the header text and
		// "tips" turns on the confirm dialog.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			headerTitle.setText(bundle.getString("title"));
		}
		if (bundle != null && bundle.containsKey("tips")) {
			showConfirm = bundle.getBoolean("tips");
		}
		new ContactLoadThread().start();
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

		// Both branches show one header fewer than there are icons, so the last icon and label are
		// never added.
		if (ChatTextUtils.isBlank(receiveUri)) {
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
			// The index is set on both the row and its icon so a tap on either reaches the
			// listener with the same tag.
			layout.setTag(i);
			headerIcon.setTag(i);
			headerIcon.setOnClickListener(headerClickListener);
			layout.setOnClickListener(headerClickListener);
			headerContainer.addView(layout);
		}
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
	 * Allows one load at a time: ContactLoadThread takes the permit and the handler gives it back
	 * only after the list is refreshed on the UI thread.
	 */
	Semaphore loadLock = new Semaphore(1);
	AlertDialog dialog;

	/**
	 * 获取联系人的线程
	 */
	private class ContactLoadThread extends Thread {

		@Override
		public void run() {
			try {
				// If the wait is interrupted the thread carries on without the permit, and the
				// handler's release still adds one.
				loadLock.acquire();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Any load state other than -3 skips the copy and asks the handler to refetch, leaving
			// the lists unchanged.
			if (LCApplication.sfLoadState != -3) {
				handler.sendEmptyMessage(1);
				return;
			}
			// Both lists are filled from the same source; only recentItems is sorted and shown by
			// the adapter.
			candidates.clear();
			candidates.addAll(LCApplication.getCmcsPersonMsg.listPersonUnits);
			recentItems.clear();
			recentItems.addAll(LCApplication.getCmcsPersonMsg.listPersonUnits);
			// 排序
			MessageUtils.sortContacts(recentItems, LCApplication.localContact);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Case 0 follows a finished copy and case 1 follows a skipped one; both refresh the list and
	 * release loadLock.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				loadLock.release();
				break;
			case 1:
				if (!FriendUtils.isNetworkAvailable(context)) {
					LCApplication.showToast("数据获取失败，请检查网络！");
				} else {
					// 获取联系人
					new Thread(new PersonUnitsLoader(
							LCPersonOrCircleSelectActivity.this)).start();
				}
				adapter.notifyDataSetChanged();
				loadLock.release();
				break;
			}
		};
	};

	/**
	 * Shows recentItems. View type 0 is a separator row whose data is a String, 1 is a group and 2
	 * is a person.
	 */
	private class LatestContactAdapter extends BaseAdapter {

		@Override
		public int getViewTypeCount() {
			// Must cover every value getItemViewType can return (0 to 2).
			return 3;
		}

		@Override
		public int getCount() {
			int linkmencount = recentItems.size();
			return linkmencount ;
		}

		/**
		 * Returns null for a position outside the list instead of throwing.
		 */
		public TypedEntry getEntry(int position) {
			int count = recentItems.size();
			if (position < 0 || position >= count)
				return null;
			Object object = recentItems.get(position);

			return (TypedEntry) object;
		}

		@Override
		public Object getItem(int arg0) {
			int count = recentItems.size();
			if (arg0 < 0 || arg0 >= count)
				return null;
			Object object = recentItems.get(arg0);
			return object;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public int getItemViewType(int position) {
			TypedEntry entry = getEntry(position);
			if (entry != null) {
				switch (entry.type) {
				case GROUP:
					return 1;
				case PERSON:
					return 2;
				}
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Separator rows reuse only TextView convertViews, which ListView hands back for the
			// same view type.
			if (getItemViewType(position) == 0) {
				TextView view = (TextView) convertView;
				if (view == null) {
					view = (TextView) (LayoutInflater.from(context).inflate(
							R.layout.item_contact_separator_text, parent, false));
				}
				view.setText((String) getEntry(position).data);
				return view;
			}
			Context myContext = context;
			ViewHolder holder;
			TypedEntry entry = getEntry(position);
			if (convertView == null) {
				holder = new ViewHolder();
				// 用holder将convertView初始化进行绑定
				convertView = LayoutInflater.from(myContext).inflate(
						R.layout.item_contact, parent, false);
				holder.iconImageView = (ImageView) convertView
						.findViewById(R.id.latest_chat_icon);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.latest_chat_name);
				holder.dynamic_icon = (ImageView) convertView
						.findViewById(R.id.dynamic_icon);

				holder.departmentTextView = (TextView) convertView
						.findViewById(R.id.latest_chat_department);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			switch (entry.type) {
			case PERSON:
				TPerson p = (TPerson) entry.data;
				holder.nameTextView.setText(p.name);
				// The formatted number is the uid used for lookup, the self check and
				// localContact.
				String uid = LCCache.formatPhoneNum(p.number);
				TPersonUnit personUnit = LCApplication
						.getCmcsPersonMsg.getPersonByUid(uid);
				Bitmap bitmap=null;
				// Without a stored head icon the default contact drawable is shown.
				if (p != null && p.headIcon != null) {
					bitmap = BitmapFactory.decodeByteArray(p.headIcon, 0,
							p.headIcon.length);
					holder.iconImageView.setImageBitmap(toRoundCorner(
							bitmap, 10));
				} else {
					holder.iconImageView.setImageDrawable(myContext
							.getResources().getDrawable(
									R.drawable.icon_contact));
				}
				if (personUnit != null && personUnit.vchEmployeePosition != null) {
					holder.departmentTextView
							.setText(personUnit.vchEmployeePosition);
				} else {
					holder.departmentTextView.setText("");
				}
				//TODO 对在职移动员工显示动态
				if (cmcs5ToolUtil.isLocalUser(LCApplication.getAccount(),
						LCCache.formatPhoneNum(p.number))) {// 不能给自己发消息
					holder.dynamic_icon.setVisibility(View.GONE);
				}else if (personUnit != null ) {
					if(!personUnit.is_gzyd){
						if(LCApplication.localContact.containsKey(LCCache.formatPhoneNum(p.number))){
							if(StringUtils.isNotEmpty(personUnit.userid)){
								if(personUnit.isyddsc.equals("1") && personUnit.isOpen.equals("1")){
									holder.dynamic_icon.setImageResource(R.drawable.mobile_icon);
									holder.dynamic_icon.setVisibility(View.VISIBLE);
								}
							}else{
								// A missing userid is built as number@domain and written back into
								// the shared person unit.
								personUnit.userid=p.number+"@"+LCApplication.shareP.getString("domain", null);
								
								Chat chat=FriendUtils.getChat(personUnit.userid);
								if(chat!=null){
									Message msg=FriendUtils.getLastMessage(chat.getId());
									if(msg!=null){
										holder.dynamic_icon.setImageResource(R.drawable.mobile_icon);
										holder.dynamic_icon.setVisibility(View.VISIBLE);
									}else{
										holder.dynamic_icon.setVisibility(View.GONE);
									}
								}else{
									holder.dynamic_icon.setVisibility(View.GONE);
								}
							}
							
						}else{
							holder.dynamic_icon.setVisibility(View.GONE);
						}
					}else{
						holder.dynamic_icon.setVisibility(View.GONE);
					}
				}else{
					holder.dynamic_icon.setVisibility(View.GONE);
				}
				break;
			case GROUP:
				MessageRecord record = (MessageRecord) entry.data;
				TMUCRoom m = LCApplication.sfManager.getMUCRoomById(record.getContactId());
				holder.nameTextView.setText(m.name);
				holder.iconImageView.setImageDrawable(myContext
						.getResources().getDrawable(
								R.drawable.chats_group_face));
				// An unparsable member count shows as "0人".
				if (!StringUtils.isBlank(m.personCount)) {
                    int count = 0;
                    try {
                    	count = Integer.parseInt(m.personCount);
                    } catch (Exception ex) {

                    }
                    holder.departmentTextView.setText(count+"人");
                }else{
					holder.departmentTextView.setText("");
				}
				break;
			}
			return convertView;
		}

	}

	boolean showConfirm;

	/**
	 * Confirm-button handler that returns the chosen group.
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
	class PopupDismissListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel handlers close only the dialog, leaving the picker open.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled child leaves this picker open; request 21 returns a person and request 22 a
		// group, both passed straight on.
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
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
		case R.id.iphone_header_right_button:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		TypedEntry entry = adapter.getEntry(arg2);
		if (entry == null) {
			return;
		}
		switch (entry.type) {
		case GROUP:
			MessageRecord contact = (MessageRecord) entry.data;
			// The confirm dialog is kept in the dialog field so onStop can close it.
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
		// Dismisses a showing confirm dialog when the screen stops.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onStop();
	}

}
