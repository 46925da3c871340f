/*
 * Lets the user pick two sort orders and sends them to an ItemSortCallback. Two spinner listeners
 * write their positions into sortFirst and sortSecond. createContentView presets the spinners from
 * whatever those fields hold when it runs. The done button passes both values to the listener.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import kr.co.melrelor.eos.mobile.chn.R;

/**
 * 아이템 정렬 팝업 
 */
public class ItemSortPopup extends PopupBase {
	/**
	 * Default sort indices, -1 for the first and 1 for the second; setup replaces both.
	 */
	int sortFirst = -1;
	int sortSecond = 1;

	private ItemSortCallback listener;
	
	public ItemSortPopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemsort = inflater.inflate(R.layout.p_itemsort, null);

		
		
        Spinner sort1= (Spinner)itemsort.findViewById(R.id.itemsortpopup_btn_sort1);
        // The selection comes from the field at the time the view is built, not from values that
        // setup supplies later.
        sort1.setSelection(sortFirst);
        sort1.setOnItemSelectedListener(new FirstSortListener(this));
        
        Spinner sort2= (Spinner)itemsort.findViewById(R.id.itemsortpopup_btn_sort2);
        sort2.setSelection(sortSecond);
        sort2.setOnItemSelectedListener(new SecondSortListener(this));
        
        return itemsort;
	}
	
	
	public ItemSortPopup setup(int titleResource, int sort1, int sort2) {
		
		this.sortFirst = sort1;
		this.sortSecond = sort2;
		
		super.setTitleResource(titleResource);
		return this;
	}

	
	public void setListener(ItemSortCallback listener) {
		this.listener = listener;
	}
	

	@Override
	public void onClick(View v) {
		
		// Every click closes the popup first, so any view id, including ones the switch doesn't
		// list, dismisses it.
		this.dismiss();
		
		switch(v.getId()) {
		case R.id.nvpopup_btn_cancel:
			this.dismiss();
			break;
			
		case R.id.nvpopup_btn_done:
			// The callback is skipped when no listener is set; the values are the last spinner
			// positions.
			if(listener != null) listener.onSortChanged(sortFirst, sortSecond);
			this.dismiss();
			break;
		}
	}


	
}
