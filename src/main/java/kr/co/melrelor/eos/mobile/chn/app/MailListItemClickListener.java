/*
 * Opens the detail screen for a tapped inbox row. The ItemFlags at that position supplies the mail
 * code and its visible flag, which are handed to a new MailDetailFragment before it replaces the
 * current fragment through FragmentNavigator.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.ItemFlags;

class MailListItemClickListener implements AdapterView.OnItemClickListener {
	final MailListFragment fragment;
	
	MailListItemClickListener(MailListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		ItemFlags item = (ItemFlags)parent.getItemAtPosition(position);
		MailDetailFragment fg = new MailDetailFragment();
		// setMailIndex is called before the fragment is shown, so its values are in place before
		// the fragment is attached.
		fg.setMailIndex(item.code, item.visible);
		
		FragmentNavigator.getInstance().replaceFragment(this.fragment.getActivity(), fg);
	}

}
