/*
 * Row tap handler for the present list. It builds a CashshopPresentDetailFragment, gives it the
 * tapped PresentItem through setPresent, and pushes it onto the back stack of the list fragment's
 * activity.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.PresentItem;

class PresentItemClickListener implements AdapterView.OnItemClickListener {
	
	final CashShopPresentFragment fragment;
	
	PresentItemClickListener(CashShopPresentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CashshopPresentDetailFragment f = new CashshopPresentDetailFragment();
		f.setPresent((PresentItem)parent.getItemAtPosition(position));
		FragmentNavigator.getInstance().addFragmentToBackStack(fragment.getActivity(), f);
		
	}
}
