/*
 * When the confirm popup fires, asks the owning fragment to extract the item that its tooltip
 * currently shows. The value the popup passes is not used.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

  class ExtractConfirmListener
    implements ObjectCondition
  {

	  final ProSkillOtherFragment owner;

  ExtractConfirmListener(ProSkillOtherFragment fragment)
  {
    this.owner = fragment;
  }

    @Override
    public boolean check(Object value)
    {
      this.owner.requestExtract(this.owner.tooltipContent.getItemInfo());
      // Returns false, while the repurchase and skill-learn confirm listeners return true.
      return false;
    }
  }
