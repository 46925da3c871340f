/*
 * A callback handed a picked ProfileInfo; the cash shop buy click calls onItemPicked.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public interface ItemPickListener {

    void onItemPicked(ProfileInfo profileInfo);
}
