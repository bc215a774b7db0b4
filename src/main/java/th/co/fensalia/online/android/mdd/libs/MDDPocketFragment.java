/*
 * Wraps a ready-made View as a support Fragment; onCreateView returns that same instance on every
 * call and ignores the inflater and the container.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pocket page whose view is the one given.
 */
public class MDDPocketFragment extends Fragment {
	private View view;

	public MDDPocketFragment(View view) {
		this.view = view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}
}
