/*
 * Shows the help page ("使用技巧") under the "更多" section: the fragment inflates its layout, fills the
 * three title-bar texts and hands the left title-bar button to HelpBackClickListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.TitleBar;

public class HelpFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		TitleBar titleBar = new TitleBar(view);
		titleBar.setTexts("更多", "使用技巧", "");
		titleBar.leftClickListener = new HelpBackClickListener(this);
		return view;
	}

}
