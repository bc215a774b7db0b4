/*
 * Builds one menu entry from a JSON object and exposes its two strings read-only.
 */
package com.tornelor.horoworld.Obj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu entry: its title and the address of its icon.
 */
public class NavigationListItem {

	private String title;
	private String icon;

	/**
	 * getString throws JSONException when either key is absent, so no half-filled item is ever
	 * built.
	 */
	public NavigationListItem(JSONObject object) throws JSONException {
		title = object.getString("title");
		icon = object.getString("icon");
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}
}
