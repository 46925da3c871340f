/*
 * Handles the server's answer to the receiver check sent by CashShopGiftPage.requestUserCheck.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.popup.CharacterCheckView;

/**
 * 유저 체크 후 체크 확인 팝업 랜더링
 */
class UserCheckCallback implements ResultCallback {
  CashShopGiftPage owner;

  UserCheckCallback(CashShopGiftPage hostFragment) {
    this.owner = hostFragment;
  }

  @Override
  public void onOpen() {
  }

  @Override
  public void onUpdate(Object update) {
    CharacterInfoResponse response = (CharacterInfoResponse) update;
    // A result of 0 shows a CharacterCheckView built from the response, and its confirm goes on to
    // UserCheckConfirmListener, which sends. Any other result shows an unknown-user toast and
    // nothing is sent.
    if (response.result == 0) {
      CharacterCheckView cv = new CharacterCheckView(owner.getActivity());
      cv.setDoneListener(new UserCheckConfirmListener(this));
      cv.bind(R.string.cashshop_usercheck_message_title, response).show();
    } else {
      Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.communityinfo_unkownuser), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onError(Object error) {
  }
}
