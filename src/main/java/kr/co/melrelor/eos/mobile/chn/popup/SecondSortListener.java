/*
 * Listens to the second sort spinner. On each selection it turns the chosen item's text white and
 * stores its position in the popup's sortSecond, which is sent to the callback on done.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;

class SecondSortListener implements AdapterView.OnItemSelectedListener {
	final ItemSortPopup popup;
	
	SecondSortListener(final ItemSortPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onNothingSelected(final AdapterView<?> adapter_view) {
	
	}

	@Override
	public void onItemSelected(final AdapterView<?> adaptr_vew, final View view, final int position, final long id) {
		((TextView)view).setTextColor(this.popup.getContext().getResources().getColor(R.color.white));
		this.popup.sortSecond = position;
	}
}
