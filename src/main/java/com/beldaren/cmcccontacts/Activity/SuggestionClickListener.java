package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final LCComposeMessageUI activity;

    /**
     * The suggestions, indexed by list position.
     */
    private final String[] suggestions;

    SuggestionClickListener(LCComposeMessageUI lccomposemessageui, String as[]) {
        activity = lccomposemessageui;
        suggestions = as;
    }

    @Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The position must be within suggestions; the cursor is then put after the last character.
		activity.editor.setText(suggestions[i]);
		activity.editor.setSelection(activity.editor.getText().toString()
				.length());
	}
}
