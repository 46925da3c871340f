/*
 * Reports either a chosen setting packet or that the choice was cancelled.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;

public abstract interface SelectionCallback
{
  public abstract void onSelect (SettingResponse packet);
  
  public abstract void onCancel ();
}
