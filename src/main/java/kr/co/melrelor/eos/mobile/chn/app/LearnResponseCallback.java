/*
 * Receives the server reply to ProSkillOtherFragment.requestLearn for one skill record. On success
 * it toasts the skill's label and removes the first header row. It then stores the reply's
 * startTime in playerSkillData.amount and rebinds the title layout. On failure it shows a failure
 * toast, and onOpen and onError do nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;
import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;

/**
 * Handles proskill learn callbacks.
 *
 */
class LearnResponseCallback implements ResultCallback {
    final ProSkillOtherFragment owner;

    private final ItemRecord skill;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     * @param skInfo the data of the learnable proskill
     */
    LearnResponseCallback(final ProSkillOtherFragment instance, ItemRecord skInfo) {
        owner = instance;
        skill = skInfo;
    }

    @Override
    public void onOpen() {
        // Nothing we care about.
    }

    @Override
    public void onUpdate(Object object) {
        SettingResponse settingRes = (SettingResponse) object;
        // The reply's enabled flag marks success.
        boolean bSuccess = settingRes.enabled;

        if (bSuccess) {
            // Success.
            String message = String.format(owner.getString(R.string.proskill_learnget_message),
                    skill.label);
            Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
            // Only the first header row is removed here; refreshLearnList rebuilds the header from
            // playerSkillData.amount the next time it runs.
            owner.headerLayout.removeViewAt(0);

            // refreshLearnList compares amount against each record.type, so this value decides
            // which rows a later rebuild shows; e.g. amount 3 hides records of type 3 or lower.
            owner.playerSkillData.amount = settingRes.startTime;
            owner.titleLayout.bindSkill(owner.proSkillData, owner.playerSkillData);

        } else {
            // Nah.
            Toast.makeText(owner.getActivity(), R.string.proskill_gradelearfaile2, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object object) {
        // Nothing we care about.
    }
}
