package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

/**
 * Initiates the learn request.
 *
 */
class LearnConfirmListener implements ObjectCondition {
    final LearnClickListener owner;
    private final ItemRecord skill;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     * @param skInfo the data of the learnable proskill
     */
    LearnConfirmListener(final LearnClickListener instance, ItemRecord skInfo) {
        owner = instance;
        skill = skInfo;
    }

    /**
     * Sends the learn request once the popup is confirmed. The argument is ignored, and the method
     * always returns true.
     */
    @Override
    public boolean check(Object object) {
        owner.owner.requestLearn(skill);
        return true;
    }
}
