package com.beldaren.cmcccontacts.Bean;

import java.util.ArrayList;

/**
 * 包装菜单节点对象。 
 */
public final class MenuNode {
	/*菜单监听事件的自定义标识*/
	private String key;
	
	/*菜单标签*/
	private String label;
	
	/*悬浮提示*/
	private String hint;
	
	/*图片*/
	private String icon;
	
	/*标签*/
	private String tag;
	
	/*子菜单*/
	private ArrayList children = new ArrayList();
	
	
	/**
	 * @return the children
	 */
	public final ArrayList getChildren() {
		// Returns the live list, so changes to it change this node's children. It starts empty,
		// not null.
		return children;
	}
	
	/**
	 * @param key the key to set
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * @param child the child to add
	 */
	public final void addChild(MenuNode child) {
		this.children.add(child);
	}

	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param hint the hint to set
	 */
	public final void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * @return the icon
	 */
	public final String getIcon() {
		return icon;
	}

	/**
	 * @param icon the icon to set
	 */
	public final void setIcon(String icon) {
		this.icon = icon;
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
	
	
}
