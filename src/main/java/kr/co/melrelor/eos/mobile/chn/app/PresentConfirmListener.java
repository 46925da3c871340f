/*
 * Done handler for the present popup. It finds CashshopFragment by its class-name tag, calls
 * refreshPage(2) on it, and pops the back stack back to it.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

 // 선물하기 완료 팝업 확인 후 캐시샵 화면을 갱신하고 돌아간다.
 class PresentConfirmListener implements ObjectCondition {
   CashShopPresentCallback owner;

  PresentConfirmListener(CashShopPresentCallback hostFragment) {
    this.owner = hostFragment;
  }

  @Override
  public boolean check(Object target) {
    // The cast and the refreshPage call assume that a fragment with this tag is still present.
    CashshopFragment cf = (CashshopFragment) FragmentNavigator.getInstance().findFragmentByTag(owner.owner.getActivity(), CashshopFragment.class.getName());
    cf.refreshPage(2);
    FragmentNavigator.getInstance().popBackStackTo(owner.owner.getActivity(), CashshopFragment.class.getName());
    return true;
  }
}
