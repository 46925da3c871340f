/*
 * Handles a tap on a filter row: the row index becomes the fragment's filter through applyFilter,
 * which rebuilds every tab's list, and then the dialog is closed.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FilterOptionClickListener implements OnClickListener {
	
	final FilterButtonClickListener parent;

	FilterOptionClickListener( FilterButtonClickListener parent) { 
		this.parent=parent;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.applyFilter(which);
		dialog.dismiss();
	}

}
