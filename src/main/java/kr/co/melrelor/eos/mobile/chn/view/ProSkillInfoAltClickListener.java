/*
 * Click handler that opens the skill make screen for one catalog entry. It builds a new
 * ProSkillMakeFragment, gives it that entry's index and swaps it in as the current fragment
 * through the shared navigator.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.app.ProSkillMakeFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;

class ProSkillInfoAltClickListener implements View.OnClickListener {
    final ProSkillMainView skillView;
    private final ItemCatalog info;

    ProSkillInfoAltClickListener(ProSkillMainView skillView, ItemCatalog info) {
        this.skillView = skillView;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A fresh fragment is made on every click, so nothing is carried over from an earlier
        // open.
        ProSkillMakeFragment skillMake = new ProSkillMakeFragment();
        skillMake.setSkillIndex(this.info.index);
        FragmentNavigator.getInstance().replaceFragment(this.skillView.getContext(), skillMake);
    }
}
