package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;

/**
 * Updates the list after an extraction.
 *
 */
class RemoveExtractedItemRunnable implements Runnable {
    final ProSkillItemsListener owner;
    private final String deleteMessage;
    private final String getMessage;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     * @param deleted the text about the removed item
     * @param received the texts describing the received items
     */
    RemoveExtractedItemRunnable(final ProSkillItemsListener instance, String deleted, String received) {
        owner = instance;
        deleteMessage = deleted;
        getMessage = received;
    }

    /**
     * Removes only the first entry whose id matches the tooltip item, then clears the tooltip
     * item. The result message shows even when nothing matched.
     */
    @Override
    public void run() {
        for (int i = 0; i < owner.owner.extractList.size(); i++) {
            ItemSlot item = (ItemSlot) owner.owner.extractList.get(i);
            if (item.baseItem.itemId == owner.owner.tooltipContent.getItemInfo().itemId) {
                owner.owner.extractList.remove(i);
                owner.owner.extractAdapter.notifyDataSetChanged();
                owner.owner.tooltipContent.setItemInfo(null);
                break;
            }
        }

        owner.owner.showExtractResult(deleteMessage, getMessage);
    }
}
