/*
 * The application object holds the navigation menu list, which starts empty and is never null; the
 * tests wait until it holds three entries.
 */
package com.tornelor.horoworld;

import android.app.Application;

import com.tornelor.horoworld.Obj.NavigationListItem;

import java.util.ArrayList;

/**
 * Holds the navigation menu fetched by the splash screen for the rest of the app.
 */
public class MyApp extends Application {

	public ArrayList<NavigationListItem> navigationListItemArrayList = new ArrayList<NavigationListItem>();
}
