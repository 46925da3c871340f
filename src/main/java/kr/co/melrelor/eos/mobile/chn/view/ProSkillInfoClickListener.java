/*
 * Click handler with the same steps as ProSkillInfoAltClickListener. It builds a new
 * ProSkillMakeFragment, sets that catalog entry's index and swaps it in through the shared
 * navigator.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.app.ProSkillMakeFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;

class ProSkillInfoClickListener implements View.OnClickListener {
    final ProSkillMainView skillView;
    private final ItemCatalog info;

    ProSkillInfoClickListener(ProSkillMainView skillView, ItemCatalog info) {
        this.skillView = skillView;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ProSkillMakeFragment skillMake = new ProSkillMakeFragment();
        // The index comes from the catalog entry captured at construction, so each listener always
        // opens the same skill.
        skillMake.setSkillIndex(this.info.index);
        FragmentNavigator.getInstance().replaceFragment(this.skillView.getContext(), skillMake);
    }
}
