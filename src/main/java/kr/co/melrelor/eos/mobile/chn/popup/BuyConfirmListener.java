/*
 * Guards the buy confirmation of ItemBuyPopup. If the profile's startTime is below the item's id33
 * times the chosen count, or shopList.containsItem rejects the item, it shows a toast and returns
 * false; otherwise it returns what the popup's stored callback gives for the count.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

class BuyConfirmListener implements ObjectCondition {
    final ItemBuyPopup popup;

    BuyConfirmListener(final ItemBuyPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean check(final Object o) {
        boolean result = false;
        // The long cast keeps the product from overflowing int, e.g. id33 1000000 times count 5000
        // is 5000000000.
        if (UserDataManager.getInstance().getProfile().startTime < (long) this.popup.item.id33 * this.popup.count) {
            Toast.makeText(this.popup.getContext(), R.string.saleregist_moneyshortage_message, Toast.LENGTH_SHORT).show();
        }
        else if (UserDataManager.getInstance().getProfile().shopList.containsItem(this.popup.item)) {
            result = this.popup.callback.check(this.popup.count);
        }
        else {
            Toast.makeText(this.popup.getContext(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
