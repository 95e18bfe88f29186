/*
 * Holds a parsed city list reply: status, title, error message, and the results and items lists,
 * tied to the picker.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.List;

public final class CityResponse {

	final LCYellowPagesCityUI owner;

	private String status;

	private String title;

	private String errorMessage;

	/**
	 * Both lists stay null until they are set, so callers must check before iterating.
	 */
	private List results;

	private List items;

	public CityResponse(LCYellowPagesCityUI citypicker) {
		owner = citypicker;

		// Status "5" and the parse error message are defaults, so a reply that is never filled in
		// reads as a parse failure until the setters overwrite them.
		status = "5";
		errorMessage = "解析错误!";
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public final List getResults() {
		return results;
	}

	public final void setResults(List results) {
		this.results = results;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}

}
