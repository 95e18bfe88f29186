/*
 * Inflates a list with two fixed choices shown through ChoiceListAdapter, and keeps the label text
 * of the chosen entry in selected, which starts as the first label.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.Adapter.ChoiceListAdapter;
import com.beldaren.cmcccontacts.R;

public class YellowPageTypeViewRight extends RelativeLayout {
	private ChoiceListAdapter adapter;
	
	/**
	 * labels and values are parallel: labels[i] pairs with values[i]. getSelected returns label
	 * text, not the value.
	 */
	final String[] labels = new String[] { "\u93c5\u9e3f\u5158\u93ba\u6391\u7c2d", "\u7ec2\u7ed8\u579c\u93c8\ufffd\u7e4e" };
	final String[] values = new String[] { "1", "2" };
	String selected="\u93c5\u9e3f\u5158\u93ba\u6391\u7c2d";
	public final String getSelected() {
		return selected;
	}

	private String savedValue;
	private ListView listView;

	VideoCallActionCallback listener;

	public YellowPageTypeViewRight(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public YellowPageTypeViewRight(Context context) {
		super(context);
		init(context);
	}

	public YellowPageTypeViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private Context context;

	private void init(final Context c) {
		context = c;

		LayoutInflater inflater = (LayoutInflater) c.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE); // 填充布局
		inflater.inflate(R.layout.view_distance, this, true);

		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_right));

		listView = ((ListView) this.findViewById(R.id.listView));

		adapter = new ChoiceListAdapter(context, labels);
		adapter.setTextSize2(17.0F);

		// When savedValue matches one of values, that row is marked selected without notification
		// and selected takes its label; with no match, selected stays at the first label.
		if (savedValue != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(savedValue)) {
					adapter.setSelectionSilently(i);
					selected=labels[i];
					break;
				}
			}
		}

		listView.setAdapter(adapter);

		 adapter.setSelectionListener(new RightListSelectListener(this));
	}

	/**
	 * 弹出列表选项选择监听器
	 * 
	 * @param linstener
	 *            选项选择监听
	 * */
	public final void setOnSelectListener(VideoCallActionCallback linstener) {
		listener = linstener;
	}

}
