/*
 * Feeds a list view with navigation entries, showing each item's title and loading its icon
 * through AQuery. A row is inflated only when there is none to recycle. A NavigationListView
 * holder is stored as the row's tag, so the title and icon views are looked up once per inflated
 * row. Count, item and id all read the list handed to the constructor.
 */
package com.tornelor.horoworld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornelor.horoworld.Obj.NavigationListItem;
import com.tornelor.horoworld.R;

import java.util.ArrayList;

public class NavigationAdapterData extends BaseAdapter {

   
    private Context context;
    private ArrayList<NavigationListItem> listItems = new ArrayList<NavigationListItem>();
    private LayoutInflater mInflater = null;
  
   
    public NavigationAdapterData(Context context){
       
    }
    
    /**
     * The list is stored by reference, so getCount and getView read whatever that list holds at
     * the time. The inflater comes from the same context.
     */
    public NavigationAdapterData(Context context, ArrayList<NavigationListItem> listItems) {
       this.context = context;
       this.listItems = listItems;
       mInflater = LayoutInflater.from(context);
   }
	@Override
	public int getCount() {
		 return this.listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot and not the item if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NavigationListView navigationListView;
		
		// A null convertView means no row can be recycled: inflate one, find its two child views
		// and keep them in a holder tag. Otherwise the holder is read back from the recycled row's
		// tag.
		if (convertView == null) {
			navigationListView = new NavigationListView();
            convertView = this.mInflater.inflate(R.layout.fragment_navigation_item, null);
            navigationListView.titleText = (TextView)convertView.findViewById(R.id.navigationTitleView);
            navigationListView.icon = (ImageView)convertView.findViewById(R.id.navigationIconView);
            convertView.setTag(navigationListView);
		}else{
			navigationListView = (NavigationListView)convertView.getTag();
		}
		
		navigationListView.titleText.setText(this.listItems.get(position).getTitle());
		
		// The two true flags ask AQuery to cache the icon image both in memory and on file.
		AQuery aq = new AQuery(this.context);
		aq.id(navigationListView.icon).image(this.listItems.get(position).getIcon(), true, true);
		
		return convertView;
	}
}
