/*
 * Click handler that opens the other-skill screen for one catalog entry. A new
 * ProSkillOtherFragment gets the entry's index with 0 as its second argument and replaces the
 * current fragment through the shared navigator.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.app.ProSkillOtherFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;

class ProSkillLearnAltClickListener implements View.OnClickListener {
    final ProSkillMainView skillView;
    private final ItemCatalog info;

    ProSkillLearnAltClickListener(ProSkillMainView skillView, ItemCatalog info) {
        this.skillView = skillView;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ProSkillOtherFragment skillOther = new ProSkillOtherFragment();
        // The second argument 0 is what sets this apart from ProSkillLearnSecondClickListener,
        // which passes 1.
        skillOther.setArguments(this.info.index, 0);
        FragmentNavigator.getInstance().replaceFragment(this.skillView.getContext(), skillOther);
    }
}
