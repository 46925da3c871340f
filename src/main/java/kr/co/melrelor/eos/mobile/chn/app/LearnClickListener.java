/*
 * Handles a tap on one learnable proskill row built by ProSkillOtherFragment.createLearnRow and
 * repeats the two requirement checks that the row used to choose its icon. If both pass and the
 * profile's startTime is at least the record's timestamp cost, it opens a MoneyTypePopup whose
 * confirm listener later calls the fragment's requestLearn. Otherwise it shows a toast for the
 * missing money or the unmet requirement.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;

class LearnClickListener implements View.OnClickListener {
    final ProSkillOtherFragment owner;
    /**
     * The row's record, kept so that the checks and the popup use the same data the row was built
     * from.
     */
    private final ItemRecord learnSkill;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     * @param skInfo the data of a learnable proskill
     */
    LearnClickListener(final ProSkillOtherFragment instance, ItemRecord skInfo) {
        owner = instance;
        learnSkill = skInfo;
    }

    /**
     * The profile level must be at least record.height and the player's timeLimit at least
     * record.level; e.g. level 20 against height 25 shows the lack message before any cost check.
     */
    @Override
    public void onClick(View v) {
        // 학습 가능한 레벨 체크
        if ((UserDataManager.getInstance().getProfile().level >= learnSkill.height) &&
                (owner.playerSkillData.timeLimit >= learnSkill.level)) {

            // 금액체크
            if (UserDataManager.getInstance().getProfile().startTime < learnSkill.timestamp) {
                // 실버부족 메세지
                Toast.makeText(owner.getActivity(), R.string.saleregist_moneyshortage_message,
                        Toast.LENGTH_SHORT).show();
            } else {
                // 확인 화면.
                MoneyTypePopup moneyPop = new MoneyTypePopup(owner.getActivity());
                // The confirm listener keeps this click listener and reaches the fragment through
                // it, so the learn request is sent only after the user confirms.
                moneyPop.setDoneListener(new LearnConfirmListener(this, learnSkill));
                // The same timestamp value used in the cost check is passed to the popup, and the
                // label is followed by a newline in the message.
                moneyPop.setup(
                        R.string.proskill_learn,
                        String.format(owner.getString(R.string.proskill_learn_message), learnSkill.label + "\n"),
                        learnSkill.timestamp, R.string.proskill_itemlearn).show();
            }

        } else {
            // 조건 부족 (레벨)
            Toast.makeText(owner.getActivity(), R.string.proskill_learnlistlack_message, Toast.LENGTH_SHORT).show();
        }
    }
}
