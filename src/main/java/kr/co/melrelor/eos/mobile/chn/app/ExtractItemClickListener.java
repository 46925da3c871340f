/*
 * Opens the tooltip for a tapped extraction row by passing its ItemSlot to the owner's
 * updateTooltip with true. ExtractConfirmListener later reads the item from that tooltip to
 * request extraction.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;

class ExtractItemClickListener implements AdapterView.OnItemClickListener {

	final ProSkillOtherFragment owner;

  ExtractItemClickListener( ProSkillOtherFragment fragment)
  {
    this.owner = fragment;
  }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ItemSlot slot = (ItemSlot) adapterView.getItemAtPosition(position);
		this.owner.updateTooltip(true, slot);
	}
}
