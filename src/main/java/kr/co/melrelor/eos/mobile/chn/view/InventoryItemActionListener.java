package kr.co.melrelor.eos.mobile.chn.view;

import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

/**
 * Callbacks for selecting, deselecting and requesting the details of an inventory item.
 */
public interface InventoryItemActionListener {
    public abstract void onItemSelected(ProfileInfo profileinfo);
    public abstract void onItemDeselected(ProfileInfo profileinfo);
    public abstract void onItemDetailRequested(ProfileInfo profileinfo);
}
