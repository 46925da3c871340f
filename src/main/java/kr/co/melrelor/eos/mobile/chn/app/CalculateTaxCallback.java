/*
 * Receives the reply to the calculate request that SaleStateFragment.requestSaleList sends. It
 * first reloads the fragment's list from the profile. It shows a popup only when the remaining
 * time of the profile's headerSubtitle has run out. onOpen and onError do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;

class CalculateTaxCallback implements ResultCallback {

    @Override
    public void onOpen() {
    }

    CalculateTaxCallback(SaleStateFragment saleStateFragment) {
        this.owner = saleStateFragment;
    }

    private final SaleStateFragment owner;

    @Override
    public void onUpdate(final Object response) {
        owner.onListLoaded(UserDataManager.getInstance().getProfile().getList());
        // While headerSubtitle still has time left, no popup is shown; SaleStateFragment shows its
        // free text under the same condition.
        if (HtmlFormatter.getRemainTime(UserDataManager.getInstance().getProfile().headerSubtitle) <= 0L) {
            // The ratio is shown as a floored whole percent, for example 0.05 gives 5; "%" is
            // passed as a separate format argument.
            int commissionPer = (int) Math.floor(UserDataManager.getInstance().getProfile().ratio * 100.0);
            // The amount shown is the total minus the ratio share truncated to a whole number, for
            // example 1000 with ratio 0.05 gives 1000 - 50 = 950.
            long commission = owner.calculateTotal - (long) (owner.calculateTotal * UserDataManager.getInstance().getProfile().ratio);
            // 수수료 결과에 대한 간단한 정보를 제공
            String calculatetax_messagee = String.format(owner.getString(R.string.saleregist_calculatetax_messagee), commissionPer, "%");
            MoneyTypePopup popup = new MoneyTypePopup(owner.getActivity());
            popup.setup(R.string.saleregist_calculatetax_messagee_title, calculatetax_messagee, commission).show();
        }
    }

    @Override
    public void onError(Object error) {
    }
}
