/*
 * Click handler that replaces the page's current fragment with a new RepurchaseFragment through
 * the FragmentNavigator singleton.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;

	class ReloadClickListener implements View.OnClickListener {
	    
	    final InventoryPage owner;
	    
		ReloadClickListener(InventoryPage owner0) {
		    
		    super();
		    
		    owner = owner0;
		}
		
		@Override
		public void onClick(View v) {
			FragmentNavigator.getInstance().replaceFragment(owner.getActivity(), new RepurchaseFragment());
		}
	}
