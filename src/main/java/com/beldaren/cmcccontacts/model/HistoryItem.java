/*
 * Holds one history entry built by JsonParser.parseHistory, with erid and cost read through optInt
 * (0 when missing) and the rest kept as strings. It keeps the HistoryResponse it was created for.
 * The erid value has a setter but no getter, so it is stored and not read back here.
 */
package com.beldaren.cmcccontacts.model;

public final class HistoryItem  {
	
	private int erid;
	
	private int cost;
	
	private String egname;
	
	private String ertime;
	
	private String egid;
	
	final HistoryResponse owner;
  
	
	public HistoryItem(HistoryResponse historyResponse) {
		owner = historyResponse;
	}	
	
	public final void setErid(int paramInt) {
		this.erid = paramInt;
	}

	public final int getCost() {
		return this.cost;
	}

	public final void setCost(int paramInt) {
		this.cost = paramInt;
	}

	public final String getEgname() {
		return this.egname;
	}

	public final void setEgname(String paramString) {
		this.egname = paramString;
	}

	public final String getErtime() {
		return this.ertime;
	}

	public final void setErtime(String paramString) {
		this.ertime = paramString;
	}

	public final String getEgid() {
		return this.egid;
	}

	public final void setEgid(String paramString) {
		this.egid = paramString;
	}
}
