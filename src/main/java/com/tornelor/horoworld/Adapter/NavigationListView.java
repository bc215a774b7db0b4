/*
 * Holds a list row's title and icon views so recycled rows skip view lookups.
 */
package com.tornelor.horoworld.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NavigationListView {    
	TextView titleText;  
	ImageView icon;
}
