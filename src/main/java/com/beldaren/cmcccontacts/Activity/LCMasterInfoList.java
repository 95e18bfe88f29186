/*
 * Displays the units of a serialized UnitResponse, passed under the "masterinfo" extra, as an
 * expandable list with every group opened and with no group indicator.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.widget.Button;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.CustomExpandableListView;
import com.beldaren.cmcccontacts.model.UnitInfo;
import com.beldaren.cmcccontacts.model.UnitResponse;

public class LCMasterInfoList extends BaseThemeActivity {
	UnitResponse masterInfo;
	CustomExpandableListView listView;
	MasterInfoListAdapter adapter;
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masterinfo_list);
		listView = (CustomExpandableListView) findViewById(R.id.activity_mil_list);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new MasterChildClickListener(this));
		backButton = (Button) findViewById(R.id.activity_mil_back);
		backButton.setOnClickListener(new FinishClickListener5(this));

		// The extra must hold a UnitResponse with at least one unit, because the next statement
		// reads get(0) and throws on an empty list before the adapter is attached.
		masterInfo = (UnitResponse) getIntent().getExtras().getSerializable("masterinfo");
		((UnitInfo) masterInfo.getUnits().get(0)).getHbUnitName();
		adapter = new MasterInfoListAdapter(this);
		listView.setAdapter(adapter);
		int groupCount = masterInfo.getUnits().size();
		// One group is expanded per unit, so the loop covers indexes 0 to size minus 1.
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
	}

}
