/*
 * Callbacks that UserDataManager's reply listeners call on its viewListener with a loaded list,
 * achievement data, a shop detail or more list data.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.model.AchievementData;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

public interface ListCallback
{
  public void onListLoaded (ArrayList list);
  
  public void onItemLoaded (AchievementData item);
  
  public void onDetailLoaded (ShopState detail);
  
  public void onMoreLoaded (ArrayList list);
}
