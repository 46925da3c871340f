/*
 * Selection callback for the skill main view. It ignores a selection and, on cancel, re-enables
 * every child of the view's info layout.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;
import kr.co.melrelor.eos.mobile.chn.data.SelectionCallback;

class ProSkillListener implements SelectionCallback {
    final ProSkillMainView skillView;

    ProSkillListener(ProSkillMainView skillView) {
        this.skillView = skillView;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.data.SelectionCallback
    public void onSelect(SettingResponse setting) {
    }

    @Override // kr.co.melrelor.eos.mobile.chn.data.SelectionCallback
    public void onCancel() {
        // The child count is read on each pass, so an empty layout makes this loop do nothing.
        for (int i = 0; i < this.skillView.infoLayout.getChildCount(); i++) {
            this.skillView.infoLayout.getChildAt(i).setEnabled(true);
        }
    }
}
