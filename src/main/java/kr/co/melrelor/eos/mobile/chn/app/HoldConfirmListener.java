/*
 * Done handler for the gift-request popup. It pops the back stack to the entry named after
 * CashshopFragment.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

 // 선물 요청 완료 팝업 확인 후 캐시샵 화면으로 돌아간다.
 class HoldConfirmListener implements ObjectCondition {
   CashShopHoldCallback owner;

  HoldConfirmListener(CashShopHoldCallback hostFragment) {
    this.owner = hostFragment;
  }

  @Override
  public boolean check(Object target) {
    FragmentNavigator.getInstance().popBackStackTo(owner.owner.getActivity(), CashshopFragment.class.getName());
    // Returns true in every case, after the navigation call.
    return true;
  }
}
