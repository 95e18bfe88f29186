package com.beldaren.cmcccontacts.Bean;

/**
 * Search index entry for a contact. The score is boxed and stays null until it is set.
 */
public final class ContactIndex {
	
	/*编号*/
	private String code;
	
	/*姓名*/
	private String name;

	/*汉语拼音*/
	private String pinyin;
	
	/*首字母*/
	private String letter;
	
	/*分数*/
	private Double score;
	
	/*标志*/
	private String tag;

	/**
	 * @return the code
	 */
	public final String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public final void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the pinyin
	 */
	public final String getPinyin() {
		return pinyin;
	}

	/**
	 * @param pinyin the pinyin to set
	 */
	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @return the letter
	 */
	public final String getLetter() {
		return this.letter;
	}

	/**
	 * @return the tag
	 */
	public final String getTag() {
		return tag;
	}

	/**
	 * @param tag the tag to set
	 */
	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @param score the score to set
	 */
	public final void setScore(Double score) {
		this.score = score;
	}

	
}
