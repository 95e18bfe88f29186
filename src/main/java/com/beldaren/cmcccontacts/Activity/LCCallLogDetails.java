/*
 * Shows every call log entry for one phone number. onCreate takes a CallLogBean from the "_data"
 * extra, shows its name ("未知用户" when blank) and number, and queryCallLogs loads matching rows
 * asynchronously through CallLogQueryHandler for a CallLogDetailsCursorAdapter. Tapping a row
 * opens a list dialog offering to delete that entry, and the delete icon opens a confirm dialog
 * for clearing all entries of the number. The dialog field holds the latest dialog so it can be
 * dismissed before another is built.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.CallLogDetailsCursorAdapter;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.export.CallLogTask;

public class LCCallLogDetails extends BaseThemeActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	private ImageView               topLeftIcon;
	private ImageView               deleteIcon;
	private TextView                nameView;
	private TextView                numberView;
	
	/** 通话记录详细信息列表 */
	private ListView logList;
	
	/** 创建通话记录适配器 */
	CallLogDetailsCursorAdapter adapter;
	
	/** 通话记录详细数据 */
	private CallLogBean callLog;
	
	/** 异步对象通话记录查询 **/
	private AsyncQueryHandler queryHandler;

	private AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_calllog_details_ui);
		this.topLeftIcon = (ImageView)findViewById(R.id.activity_alllog_details_top_left);
		this.deleteIcon = (ImageView)findViewById(R.id.activity_alllog_details_top_delete);
		
		this.logList = (ListView)findViewById(R.id.activity_calllog_details_items);
		this.nameView = (TextView)findViewById(R.id.activity_calllog_details_top_name);
		this.numberView = (TextView)findViewById(R.id.activity_calllog_details_top_phonenumber);
		
		
		this.topLeftIcon.setOnClickListener(this);
		this.deleteIcon.setOnClickListener(this);
		this.logList.setOnItemClickListener(this);
		this.logList.setOnItemLongClickListener(this);
		
		// 接收从上一个界面传递过来数据
		Bundle data = this.getIntent().getExtras();
		// The bean must be in the extras as a Serializable under "_data"; the header and query
		// both read its number.
		this.callLog = (CallLogBean)data.getSerializable("_data");
		
		this.nameView.setText(ChatTextUtils.isBlank(this.callLog.getName()) ? "未知用户" : this.callLog.getName());
		this.numberView.setText(this.callLog.getNumber());
		
		this.queryHandler = new CallLogQueryHandler(this, this.getContentResolver());
		
		this.adapter = new CallLogDetailsCursorAdapter(this);
		// The adapter's change listener is given this activity.
		adapter.setChangeListener(new CallLogDetailsRefreshListener(this));
		this.logList.setAdapter(adapter);
		
		this.queryCallLogs();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns true so the long press is consumed and no item click follows; nothing else
		// happens.
		return true;
	}
	
	/**
	 * 执行异步通话记录查询操作
	 */
	final void queryCallLogs() {
		// A pending token-0 query is cancelled first, so an older result cannot arrive after the
		// new one.
		this.queryHandler.cancelOperation(0);
		// Matches the number column exactly and sorts by "date DESC", newest call first, using
		// CallLogTask.PROJECTION.
		this.queryHandler.startQuery(0, null, CallLog.Calls.CONTENT_URI, CallLogTask.PROJECTION, "number = ?", new String[]{callLog.getNumber()}, "date DESC");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.activity_alllog_details_top_left:
			finish();
			break;
		case R.id.activity_alllog_details_top_delete:{
			// 确认是否删除当前号码的所有通话记录
			this.dismissDialog();
			final String number = this.callLog.getNumber();
			// The number is captured for DeleteCallLogClickListener; the other button gets
			// RefreshClickListener.
			dialog = DialogUtils.createConfirmDialog(this, "小提示", "取消", "确定", "您确定清空" + number + "的所有通话记录吗？", new DeleteCallLogClickListener(this, number), new RefreshClickListener(this), screenWidth);
			break;
		}
		}
	}

	/**
	 * 关闭Dialog
	 */
	final void dismissDialog()
	{
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
	/**
	 * 点击后弹出删除选项
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position goes to CallLogItemClickListener so it knows which row the delete
		// option refers to.
		dialog = DialogUtils.createListDialog(this, "选项", new String[]{"删除该条记录"}, new CallLogItemClickListener(this, position), screenWidth);
	}
	
	
	@Override
	protected void onDestroy() {
		// The cursor is detached from the adapter before the activity is destroyed.
		adapter.changeCursor(null);
		super.onDestroy();
	}

}
