/*
 * Plain holder for a named, typed group and its untyped list of fields.
 */
package com.beldaren.cmcccontacts.Data;

import com.beldaren.cmcccontacts.App.GroupType;

import java.util.ArrayList;

public class TSection
{
	public String name;
	public GroupType type;
	public  ArrayList fields = new ArrayList();
}
