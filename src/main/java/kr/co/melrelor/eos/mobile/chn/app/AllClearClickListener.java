/*
 * Handles the bulk button on the sale-state screen, choosing the action from the checked filter
 * tab. On the calculate tab with at least one rank-1 item, it sums the timestamp of every rank-1
 * item into the owner's calculateTotal and shows a money popup, whose confirm goes to
 * ConfirmCalculateListener. On the expire tab with at least one rank-2 item, it shows a message
 * popup, whose confirm goes to ConfirmExpireListener. Any other tab, or a zero count, leaves the
 * click with no effect.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;

import java.util.ArrayList;

import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;

class AllClearClickListener implements View.OnClickListener {
    final SaleStateFragment owner;

    AllClearClickListener(SaleStateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (owner.filterGroup.getCheckedRadioButtonId() == R.id.auctionsellstate_rd_calculate && owner.calculateCount > 0) {
            MoneyTypePopup popup = new MoneyTypePopup(owner.getActivity());
            popup.setDoneListener(new ConfirmCalculateListener(this));
            // The count is put in by String.format after the message is colorized, so the
            // placeholder must survive colorizing.
            String message = String.format(HtmlFormatter.colorize(owner.getResources().getColor(R.color.invenyellow), owner.getResources().getString(R.string.saleregist_calculateallsaleregist_message)), String.valueOf(owner.calculateCount));
            // Reset before summing so repeated clicks do not add up; CalculateTaxCallback later
            // reads this total to show the amount after the ratio.
            owner.calculateTotal = 0L;
            for (RankedStats item : (ArrayList<RankedStats>) owner.saleItems) {
                if (1 == item.rank) {
                    owner.calculateTotal += item.timestamp;
                }
            }
            popup.setup(R.string.saleregist_calculateallsaleregist_title, message, owner.calculateTotal, R.string.saleregist_calculateallsaleregist_title).show();
        } else if (owner.filterGroup.getCheckedRadioButtonId() == R.id.auctionsellstate_rd_expire && owner.expireCount > 0) {

            MessagePopup popup = new MessagePopup(owner.getActivity());
            popup.setDoneListener(new ConfirmExpireListener(this));
            popup.setMessage(owner.getString(R.string.saleregist_rdexpireallsaleregist_title), String.format(owner.getString(R.string.saleregist_rdexpireallsaleregist_message), owner.expireCount)).show();
        }
    }
}
