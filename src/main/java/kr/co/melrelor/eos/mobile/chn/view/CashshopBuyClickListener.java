/*
 * On a buy click, passes the info view's current item to its deleteListener; when no listener is
 * set, the click does nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

class CashshopBuyClickListener implements View.OnClickListener {

    final CashshopItemInfoView itemInfoView;

    CashshopBuyClickListener(CashshopItemInfoView itemInfoView) {
        this.itemInfoView = itemInfoView;
    }

    @Override
    public void onClick(View view) {
        if (itemInfoView.deleteListener != null) {
            itemInfoView.deleteListener.onItemPicked(itemInfoView.item);
        }
    }
}
