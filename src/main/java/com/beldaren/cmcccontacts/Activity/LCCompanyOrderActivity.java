/*
 * Lets the user reorder the top department's sub-departments in a draggable grid and writes the
 * chosen order back. onCreate blocks until AppDataManager has initialized, takes the
 * sub-department list, drops the local-contacts department from it, and adds one colored label per
 * remaining department to the grid, whose order listener is given this activity. On save the top
 * department's children are cleared and re-added from the list, with the local-contacts department
 * put back first, and then the address book is saved and the phone maps and the group and contacts
 * screens are rebuilt.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.DraggableGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class LCCompanyOrderActivity extends BaseThemeActivity implements
		OnClickListener {

	private DraggableGridView groupNamesGrid;
	private View saveButton;
	private ImageView backButton;
	ArrayList subDepartments;
	TDepartment ownDepartment;
	/**
	 * Background palette for the labels. Each label picks an entry at random, so two departments
	 * can share a color and the colors change on every launch.
	 */
	private String[] colors = { "#452344", "#E6D91B", "#ED2D60", "#6A68C9",
			"#FB1F07", "#1F7AAF", "#E0C1AF", "#E47888", "#E04940", "#FFB8AB" };;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_company_order_ui);

		// The toast appears only while data is not ready, and waitForInit then blocks this thread
		// until it is, so topDepart can be read below.
		if (!AppDataManager.initialized || AppDataManager.initializing)
			Toast.makeText(this, "initilzing", Toast.LENGTH_SHORT).show();
		AppDataManager.waitForInit();
		backButton = (ImageView) this
				.findViewById(R.id.activity_company_order_top_left);
		groupNamesGrid = (DraggableGridView) this
				.findViewById(R.id.activity_company_order_group_names);
		saveButton = (View) this
				.findViewById(R.id.activity_company_order_top_save);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		groupNamesGrid.setOrderListener(new DepartmentMoveListener(this));
		subDepartments = AppDataManager.topDepart.getSubDeparts();
		ownDepartment = (TDepartment) AppDataManager
				.getLocalContactsDepart();
		// The local-contacts department is kept out of the grid so it cannot be moved, and onClick
		// puts it back at index 0.
		if (ownDepartment != null) {
			subDepartments.remove(ownDepartment);
		}

		// Labels are added in list order, so grid position i starts out showing subDepartments
		// index i.
		for (int i = 0; i < subDepartments.size(); i++) {
			TDepartment depart = (TDepartment) subDepartments.get(i);
			TextView textView = new TextView(this);
			String groupName = depart.toString();
			textView.setText(groupName);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textView.setTextSize(15);
			textView.setPadding(10, 5, 10, 5);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(Color.parseColor(this.colors[new Random()
					.nextInt(this.colors.length)]));
			groupNamesGrid.addView(textView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_company_order_top_save:
			ProgressDialog pd = ProgressDialog.show(this, "设置页面顺序", "保存中",
					true);
			TDepartment top = AppDataManager.topDepart;
			// The children are cleared before re-adding so that each department appears once, in
			// the list's order.
			top.clearSubDeparts();
			if (this.ownDepartment != null) {
				subDepartments.add(0, ownDepartment);
			}

			Iterator it = subDepartments.iterator();
			while (it.hasNext()) {
				TDepartment depart = (TDepartment) it.next();
				top.addSubDepart(depart);
			}
			AppDataManager.saveAddBook();
			// The phone index is cleared before fillTelMaps rebuilds it from the reordered
			// departments.
			AppDataManager.clearPhoneIndex();
			AppDataManager.fillTelMaps();
			ContactGroups.refreshGroups();
			LCContactsUI.instance.refresh();
			// Everything above runs synchronously on the UI thread, so the dialog is dismissed
			// only after the save and all refreshes finish.
			pd.dismiss();
			this.finish();
			break;
		case R.id.activity_company_order_top_left:
			this.finish();
			break;
		}
	}
}
