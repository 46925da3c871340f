/*
 * Opens the detail screen for a tapped product: the row's ProductData from SkillListAdapter goes
 * to a new ProSkillMakeItemFragment, which FragmentNavigator puts in place of the current fragment
 * using the fragment's activity.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;

class SkillItemClickListener implements OnItemClickListener {

	final ProSkillMakeFragment fragment;
	
	SkillItemClickListener ( ProSkillMakeFragment fragment ) { 
		this.fragment= fragment ;		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		ProSkillMakeItemFragment itemFragment = new ProSkillMakeItemFragment();		
		itemFragment.setItem((ProductData) parent.getItemAtPosition(position));		
		FragmentNavigator.getInstance().replaceFragment(fragment.getActivity(), itemFragment);
		
	}
		
}
