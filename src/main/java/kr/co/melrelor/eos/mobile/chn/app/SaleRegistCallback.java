/*
 * Handles the reply to the registration request sent by SaleRegistFragment.submitSale, branching
 * on the response rank. Rank 0 means success: the profile count rises by one, the item is removed
 * from its bag tab, a toast is shown, the cached list is cleared, the shop list is refreshed, and
 * navigation goes back. Rank 5 shows the lv10cut system message. Any other rank shows the generic
 * failure toast; the screen stays open in both non-zero cases.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ScoreResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

class SaleRegistCallback implements ResultCallback {
    SaleRegistCallback(SaleRegistFragment fragment) {
        this.owner = fragment;
    }

    private final SaleRegistFragment owner;

    @Override
    public void onOpen() {
    }

    @Override
    public void onUpdate(final Object response) {
        final ScoreResponse sr = (ScoreResponse) response;
        if (sr.rank == 0) {
            ShopState profile = UserDataManager.getInstance().getProfile();
            profile.count++;
            // Uses the tab index and item that setItemInfo stored on the fragment.
            profile.shopList.removeItem(this.owner.bagTabIndex, this.owner.item);

            Toast.makeText(this.owner.getActivity(), R.string.saleregist_registok, Toast.LENGTH_LONG).show();

            UserDataManager.getInstance().getProfile().clearList();
            UserDataManager.getInstance().getProfile().shopList.refresh(this.owner.getActivity());
            FragmentNavigator.getInstance().goBack(this.owner.getActivity());
        } else if (5 == sr.rank) {
            Toast.makeText(this.owner.getActivity(), R.string.systemmessage_lv10cut, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.owner.getActivity(), R.string.saleregist_registfail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(final Object res) {
    }
}
