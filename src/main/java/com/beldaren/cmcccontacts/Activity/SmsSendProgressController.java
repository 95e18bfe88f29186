/*
 * Wires one send batch. The constructor creates the queue, the one-slot sentList and a
 * SendProgressHandler, then starts the thread that queues unsent recipients. Every field is
 * assigned before that thread starts, because its code 0 makes the handler read the queue, lists
 * and views. As a click listener it toggles the pause button.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

final class SmsSendProgressController implements View.OnClickListener {

	final LCSuperSmsListUI activity;
	ProgressBar progressBar;
	TextView progressText;
	public List sentList;
	List recipients;
	public Queue pendingQueue;
	Handler handler;
	private Button pauseButton;

	public SmsSendProgressController(LCSuperSmsListUI activity, Button pauseView,
			ProgressBar pb, TextView tv, List rcp) {
		this.activity = activity;
		pendingQueue = new LinkedList();
		sentList = new ArrayList();
		// The handler is created on the constructing thread, so its messages, and the view updates
		// they make, run on that thread's looper.
		handler = new SendProgressHandler(this);
		this.recipients = rcp;
		pauseButton = pauseView;
		this.progressBar = pb;
		this.progressText = tv;
		new Thread(new SendTaskRunnable(this, rcp)).start();
	}

	@Override
	public final void onClick(View v) {
		Button btn = (Button) v;
		// the button toggles between pause (3) and resume (4)
		if ("暂停".equals(btn.getText())) {
			btn.setText("继续");
			Message msg1 = new Message();
			msg1.what = 3;
			handler.sendMessage(msg1);
		} else {
			btn.setText("暂停");
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}
	}
}
