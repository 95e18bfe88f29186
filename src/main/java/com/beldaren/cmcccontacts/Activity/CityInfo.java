/*
 * One city entry for the picker, with name, pinyin, id and remark, tied to the picker activity
 * that made it. Sorting goes by pinyin, while equality and hashing use the owner and the city
 * name.
 */
package com.beldaren.cmcccontacts.Activity;

public final class CityInfo implements Comparable, java.io.Serializable {

	private String cityName;
	private String pinyin;
	private String cityId;

	private String remark;

	/**
	 * Transient, so serialization leaves the owner out.
	 */
	final transient LCYellowPagesCityUI owner;

	public final int compareTo(Object obj) {

		// Throws ClassCastException for a non-CityInfo argument and NullPointerException when this
		// pinyin is null, so pinyin must be set before sorting.
		return pinyin.compareTo(((CityInfo) obj).pinyin);
	}

	public CityInfo(LCYellowPagesCityUI citypicker) {
		owner = citypicker;
	}

	public final int hashCode() {
		// Example: an owner hash of 7 and a null name give (7+31)*31 = 1178; a non-null name adds
		// its String hash to that.
		int i = (owner.hashCode() + 31) * 31;
		int j;
		if (cityName == null)
			j = 0;
		else
			j = cityName.hashCode();
		return i + j;

	}

	public final boolean equals(Object e) {
		if (this == e)
			return true;
		if (e == null)
			return false;
		if (getClass() != e.getClass())
			return false;
		CityInfo localCityInfo = (CityInfo) e;
		// Owners are compared first, so two cities with the same name from different pickers are
		// not equal.
		if (!owner.equals(localCityInfo.owner))
			return false;
		if (cityName == null) {
			if (localCityInfo.cityName != null)
				return false;
		} else if (!cityName.equals(localCityInfo.cityName))
			return false;
		return true;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final String getPinyin() {
		return pinyin;
	}

	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public final String getCityId() {
		return cityId;
	}

	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
