/*
 * Removes a cart entry picked through the delete control from the cart fragment's list, then
 * refreshes the cart adapter. List.remove drops the first equal element and changes nothing if
 * none matches.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.view.ItemPickListener;

class ItemDeleteListener implements ItemPickListener {
    final CashshopItemAdapter2 adapter;

    ItemDeleteListener(CashshopItemAdapter2 this$0) {
        this.adapter = this$0;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.view.ItemPickListener
    public void onItemPicked(ProfileInfo item) {
        this.adapter.fragment.cartItems.remove(item);
        this.adapter.fragment.cartAdapter.notifyDataSetChanged();
    }
}
