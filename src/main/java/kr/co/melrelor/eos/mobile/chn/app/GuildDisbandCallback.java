/*
 * Done-listener for GuildPage's disband popup: whatever result it is given, it navigates back from
 * the guild page and returns true.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class GuildDisbandCallback implements ObjectCondition {
    final GuildPage page;

    GuildDisbandCallback(GuildPage page) {
        this.page = page;
    }

    @Override
    public boolean check(Object result) {
        FragmentNavigator.getInstance().goBack(page.getActivity());
        return true;
    }
}
