package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectFilter;

/**
 * Shows a notice when the extraction is cancelled.
 *
 */
class ExtractCancelListener implements ObjectFilter {
    /**
     * Shows a notice on cancel, ignores the argument, and always returns true.
     */
    final ProSkillOtherFragment owner;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     */
    ExtractCancelListener(final ProSkillOtherFragment instance) {
        owner = instance;
    }

    @Override
    public boolean matches(Object object) {
        Toast.makeText(owner.getActivity(), R.string.proskill_itemextraction_cancel, Toast.LENGTH_SHORT).show();

        return true;
    }
}
