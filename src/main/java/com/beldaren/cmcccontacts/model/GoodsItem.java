/*
 * Holds one goods entry built by JsonParser.parseGoods, with all four values kept as the strings
 * that optString returned, so a missing key gives an empty string. Each item also keeps a
 * reference to the GoodsResponse it was created for, which the constructor receives.
 */
package com.beldaren.cmcccontacts.model;

public final class GoodsItem {

	private String egid;
	private String egdesc;
	private String egname;
	private String egprice;

	final GoodsResponse owner;

	public GoodsItem(GoodsResponse paramGoodsResponse) {
		super();
		this.owner = paramGoodsResponse;
	}

	public final String getEgid() {
		return this.egid;
	}

	public final void setEgid(String paramString) {
		this.egid = paramString;
	}

	public final String getEgdesc() {
		return this.egdesc;
	}

	public final void setEgdesc(String paramString) {
		this.egdesc = paramString;
	}

	public final String getEgname() {
		return this.egname;
	}

	public final void setEgname(String paramString) {
		this.egname = paramString;
	}

	public final String getEgprice() {
		return this.egprice;
	}

	public final void setEgprice(String paramString) {
		this.egprice = paramString;
	}
}
