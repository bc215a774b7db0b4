package th.co.fensalia.online.android.mdd.libs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One fragment per pocket view, all created once in the constructor; list order is page order.
 */
public class MDDPocketAdapter extends FragmentPagerAdapter{
	private List<MDDPocketFragment> pocketFragments;

	
	public MDDPocketAdapter(FragmentManager fm,List<View> viewPockets) {
		super(fm);
		
		pocketFragments = new ArrayList<MDDPocketFragment>();
		for (View view : viewPockets) {
			pocketFragments.add(new MDDPocketFragment(view));
		}
	} 
	
	@Override
	public Fragment getItem(int position) {
		
		
		return pocketFragments.get(position);
		
	}

	@Override
	public int getCount() {
		return pocketFragments.size();
	}

	/**
	 * The pager finds a page's fragment again by this id, so each adapter's pages have their own:
	 * a reloaded list then shows its new pocket views, not the fragments of the adapter before.
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(pocketFragments.get(position));
	}

	/**
	 * POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged is
	 * called.
	 */
	public int getItemPosition(Object object) { 
		return POSITION_NONE; 
	}  
}
