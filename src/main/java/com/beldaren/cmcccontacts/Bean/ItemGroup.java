/*
 * A named, described group that holds an untyped list of items.
 */
package com.beldaren.cmcccontacts.Bean;

import java.util.ArrayList;

public final class ItemGroup {
	public String name;
	public String description;
	public ArrayList items;
}
