/*
 * When the learn popup is confirmed, reaches the fragment through the click listener's owner and
 * calls requestProSkillDetail with the product's code. It returns true whatever value the popup
 * passes.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class SkillLearnConfirmListener implements ObjectCondition {

	
	final SkillLearnItemClickListener owner;
	  private final ProductData item;

	  SkillLearnConfirmListener( SkillLearnItemClickListener listener, ProductData product)
	  {
	    this.owner = listener;
	    this.item = product;
	  }
	
	@Override
	public boolean check(Object value) {
	      this.owner.owner.requestProSkillDetail(this.item.code);
	      return true;		
	}
}
