/*
 * Handles the server reply to an item extraction sent by ProSkillOtherFragment.requestExtract,
 * which fills the fragment's extractIds with the item's two-part position before sending. The
 * listener reads and closes the fragment's progressDialog and extractDialog and reads proSkillData
 * and extractIds. On success it changes the local shopList so the extracted item leaves the
 * inventory. On failure it shows a toast. Both paths close the extraction popup afterwards.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.ExtractResponse;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

/**
 * Handles the extraction result callbacks.
 *
 */
class ExtractResultListener implements ResultCallback {
    final ProSkillOtherFragment owner;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     */
    ExtractResultListener(final ProSkillOtherFragment instance) {
        owner = instance;
    }

    @Override
    public void onOpen() {
        // The null check covers the case where no progress dialog was created for this request.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void onUpdate(Object object) {
        boolean bSuccess = ((ExtractResponse) object).success;

        if (bSuccess) {
            // For proskill type 2 the slot at extractIds is cleared whatever its stack count;
            // extractIds holds the two coordinates found by requestExtract, e.g. {1, 4}.
            if (2 == owner.proSkillData.index) {
                UserDataManager.getInstance().getProfile().shopList
                        .clearSlot(owner.extractIds[0], owner.extractIds[1]);
            } else if (3 == owner.proSkillData.index) {
                // 개수가 1인 아이템은 인벤토리에서 제거
                ProfileInfo itemInfo = UserDataManager.getInstance().getProfile().shopList
                        .getItemAt(owner.extractIds[0], owner.extractIds[1]);
                // For type 3 a null lookup leaves the inventory untouched and a larger stack is
                // kept, so only a count of exactly 1 empties the slot.
                if (itemInfo != null) {
                    if (itemInfo.count == 1) {
                        UserDataManager.getInstance().getProfile().shopList
                                .clearSlot(owner.extractIds[0], owner.extractIds[1]);
                    }
                }
            }
        } else {
            // 성공하지 못한 경우 오류 표시해야함
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
            Toast.makeText(owner.getActivity(),
                    R.string.proskill_itemextraction_fail, Toast.LENGTH_SHORT).show();
        }

        // Runs after both the success and the failure branch, so the extraction popup does not
        // stay open over the result.
        if (owner.extractDialog != null && owner.extractDialog.isShowing()) {
            owner.extractDialog.dismiss();
        }
    }

    @Override
    public void onError(Object object) {
        // On error only the progress dialog is closed; the popup and the inventory are left as
        // they were.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
