/*
 * Opens a single-choice dialog of the filter names when the title-bar filter button is tapped, and
 * passes the picked row to FilterOptionClickListener, which applies it to the fragment.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import kr.co.melrelor.eos.mobile.chn.R;

class FilterButtonClickListener  implements OnClickListener {
	
	final ProSkillMakeFragment fragment;
	
	FilterButtonClickListener( ProSkillMakeFragment fragment ) { 
		this.fragment = fragment ;		
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
		// The checked row is the fragment's current filterIndex, which is 2 until a filter is
		// picked, so the dialog always opens on the filter now in effect.
		dialog.setSingleChoiceItems(R.array.arryst_proskillmake_filters, fragment.filterIndex, new FilterOptionClickListener(this));		
		dialog.setTitle(R.string.proskill_fillteroption).show();
	}
}
