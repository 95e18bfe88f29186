/*
 * Starts a yellow-pages search from the header's input. Empty text only shows an
 * enter-a-search-term toast. Text with no chosen city sends the user to the city picker, and text
 * with a city opens the search screen with both as extras.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class YellowPagesSearchClickListener implements View.OnClickListener {
	final YellowPagesAdapter2 adapter;
	
	YellowPagesSearchClickListener(YellowPagesAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	    adapter.yellowPagesUI.searchInput.getText().toString();
	    // Only the empty string counts as no input, so text made only of spaces still starts a
	    // search.
	    if (adapter.yellowPagesUI.searchInput.getText().toString() != null && !adapter.yellowPagesUI.searchInput.getText().toString().equals("")) {
	        // Null and empty cityId are both treated as no city chosen, the same as on the
	        // category tiles.
	        if (adapter.yellowPagesUI.cityId != null && !adapter.yellowPagesUI.cityId.equals("")) {
	            Intent intent = new Intent();
	            intent.setClass(adapter.yellowPagesUI, LCYellowPagesSearchUI.class);
	            // The text is read from the input again when the screen is launched, so the extra
	            // matches what was just checked.
	            intent.putExtra("searchStr", adapter.yellowPagesUI.searchInput.getText().toString());
	            intent.putExtra("city", adapter.yellowPagesUI.cityId);
	            adapter.yellowPagesUI.startActivity(intent);
	        } else {
	            Intent intent = new Intent();
	            Toast.makeText(adapter.yellowPagesUI, "请选择城市...", Toast.LENGTH_SHORT).show();
	            intent.setClass(adapter.yellowPagesUI, LCYellowPagesCityUI.class);
	            // Like the category tiles, the city picker starts with request code 0, so the
	            // result goes back to the yellow-pages activity rather than to this listener.
	            adapter.yellowPagesUI.startActivityForResult(intent, 0);
	        }
	    } else {
	        Toast.makeText(adapter.yellowPagesUI, "请输入搜索条件...", Toast.LENGTH_SHORT).show();
	    }
	}
}
