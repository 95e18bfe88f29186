package com.beldaren.cmcccontacts.View;

/** Interface for day click action. */
public interface DayClickListener {
	/** calendar item click */
	void onSelected(String day);
}
