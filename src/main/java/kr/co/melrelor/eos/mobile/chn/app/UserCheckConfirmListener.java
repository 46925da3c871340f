/*
 * Confirm handler for the receiver-check popup; it sends through the gift page according to the
 * page's mode.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

// 수신자체크 팝업 클릭 리스너
class UserCheckConfirmListener implements ObjectCondition {
  UserCheckCallback owner;

  UserCheckConfirmListener(UserCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public boolean check(Object target) {
    // Modes other than 111 and 222 send nothing, yet the handler still returns true.
    if (111 == owner.owner.mode) {
      owner.owner.sendGift();
    } else if (222 == owner.owner.mode) {
      owner.owner.sendPresent();
    }
    return true;
  }
}
