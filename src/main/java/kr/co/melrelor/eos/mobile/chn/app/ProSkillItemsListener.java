/*
 * Registered by ProSkillOtherFragment.createView as the UserDataManager soul listener and cleared
 * again in onDestroy. It receives reported items and builds the extraction result text, but only
 * while the fragment shows proskill type 2. The deleted line uses the tooltip item's name and
 * count, and the received text has one line per TraitRequirement. Both texts are handed to
 * RemoveExtractedItemRunnable on the UI thread.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ItemsCallback;
import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;

/**
 * Shows the extraction result when the received items are reported.
 *
 */
class ProSkillItemsListener implements ItemsCallback {
    final ProSkillOtherFragment owner;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     */
    ProSkillItemsListener(final ProSkillOtherFragment instance) {
        owner = instance;
    }

    @Override
    public void onItems(TraitRequirement... objects) {
        if (2 == owner.proSkillData.index) {
            // The progress dialog is closed before the result popup is shown.
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }

            String deleted = owner.getString(R.string.proskill_itemdelete_message) + "("
                    + owner.tooltipContent.getItemInfo().name + ")" + "x"
                    + owner.tooltipContent.getItemInfo().count;
            String received = "";
            // Each item adds a line such as label(description)x2 ending in a newline; with no
            // items the received text stays empty.
            for (TraitRequirement item : objects) {
                received += owner.getString(R.string.proskill_itemget_message) + "("
                        + item.description + ")" + "x" + item.requiredValue + "\n";
            }

            // The list removal and the popup are posted with runOnUiThread, so they run on the UI
            // thread whichever thread delivered the items.
            owner.getActivity().runOnUiThread(new RemoveExtractedItemRunnable(this, deleted, received));
        }
    }
}
