/*
 * Confirm handler of the forward dialog. It returns the chosen group to the caller of the group
 * list screen as the "selectGroup" extra with RESULT_OK, then finishes that screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ForwardGroupClickListener implements View.OnClickListener {

	ForwardGroupClickListener(GroupListItemClickListener activity,com.beldaren.cmcccontacts.Bean.MessageRecord group)
    {
        super();
        owner = activity;
        this.group =group;
    }
	
	private final com.beldaren.cmcccontacts.Bean.MessageRecord group;
	final GroupListItemClickListener owner;
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.putExtra("selectGroup", group);
		owner.owner.setResult(Activity.RESULT_OK, intent);
		owner.owner.finish();

	}

}
