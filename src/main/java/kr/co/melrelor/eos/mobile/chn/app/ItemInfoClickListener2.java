/*
 * Click handler that opens a StorageMoneyDialog in the page's activity. The dialog is preset with
 * the profile's warehouseMoney, read from the UserDataManager singleton at click time, so each
 * click shows the current value.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.StorageMoneyDialog;

	class ItemInfoClickListener2 implements View.OnClickListener {
	    
	    final InventoryPage owner;
	    
	    ItemInfoClickListener2(InventoryPage owner0) {
	        
	        super();
	        
	        owner = owner0;
	    }
	    
	    @Override
	    public void onClick(View v) {
	        new StorageMoneyDialog(owner.getActivity()).setAmount(UserDataManager.getInstance().getProfile().warehouseMoney).show();
	    }
	}
