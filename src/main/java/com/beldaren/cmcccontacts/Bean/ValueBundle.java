package com.beldaren.cmcccontacts.Bean;

import java.util.HashMap;

public final class ValueBundle{
	/**
	 * Holds a key, a title, a map and four untyped slots. Key and title start empty and the rest
	 * start null.
	 */
	private HashMap map;
	private String key ="";
	private String title="";
	private Object first;
	private Object second;
	private Object third ;
	private Object fourth;
	
	/**
	 * @return the map
	 */
	public final HashMap getMap() {
		return map;
	}

	/**
	 * @param map the map to set
	 */
	public final void setMap(HashMap map) {
		this.map = map;
	}

	/**
	 * @return the key
	 */
	public final String getKey() {
		return key;
	} 
 
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @param key the key to set
	 */
	public final void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * @return the first
	 */
	public final Object getFirst() {
		return first;
	}

	/**
	 * @param first the first to set
	 */
	public final void setFirst(Object first) {
		this.first = first;
	}

	/**
	 * @param second the second to set
	 */
	public final void setSecond(Object second) {
		this.second = second;
	}

	/**
	 * @return the second
	 */
	public final Object getSecond() {
		return second;
	}

	/**
	 * @param third the third to set
	 */
	public final void setThird(Object third) {
		this.third = third;
	}

	/**
	 * @return the third
	 */
	public final Object getThird() {
		return third;
	}

	/**
	 * @param fourth the fourth to set
	 */
	public final void setFourth(Object fourth) {
		this.fourth = fourth;
	}

	/**
	 * @return the fourth
	 */
	public final Object getFourth() {
		return fourth;
	}
	

	
}
