package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;

/**
 * Modifies the extraction list.
 *
 */
class RefreshExtractListRunnable implements Runnable {
    final ProSkillOtherFragment owner;
    private final String deleteMessage;
    private final String getMessage;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     * @param deleted the text about the removed item
     * @param received the text about the received item
     */
    RefreshExtractListRunnable(final ProSkillOtherFragment instance, String deleted, String received) {
        owner = instance;
        deleteMessage = deleted;
        getMessage = received;
    }

    /**
     * Re-reads each slot's item from the inventory by cols and replaces baseItem. It removes at
     * most one entry, the first that is null or has a count below 1, then stops. Entries after
     * that one keep their old baseItem.
     */
    @Override
    public void run() {
        for (int i = 0; i < owner.extractList.size(); i++) {
            ItemSlot item = (ItemSlot) owner.extractList.get(i);

            ProfileInfo itemInfo = UserDataManager.getInstance().getProfile().shopList
                    .findItem(item.cols);

            item.baseItem = itemInfo;

            if (item.baseItem == null || item.baseItem.count < 1) {
                owner.extractList.remove(i);
                break;
            }
        }

        // A new adapter is set instead of notifying the old one, so extractAdapter still refers to
        // the previous adapter.
        owner.listView.setAdapter(new ExtractItemAdapter(owner, owner.getActivity(), owner.extractList));
        owner.tooltipContent.setItemInfo(null);

        owner.showExtractResult(deleteMessage, getMessage);
    }
}
