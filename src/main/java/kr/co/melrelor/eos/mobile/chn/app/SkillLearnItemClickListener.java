/*
 * Handles a tap on a skill-learn row. It refuses with a toast when the player's level is below
 * product.slot, or when the profile's startTime is below the cost in product.stock. Otherwise it
 * shows a MoneyTypePopup whose confirm step runs SkillLearnConfirmListener. The level check is the
 * same test SkillLearnAdapter uses to mark the row, so the row and the toast agree.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;

class SkillLearnItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final ProSkillOtherFragment owner;

	SkillLearnItemClickListener(ProSkillOtherFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ProductData product = (ProductData) adapterView
				.getItemAtPosition(position);
		if (this.owner.playerSkillData.level < product.slot) {
			Toast.makeText(this.owner.getActivity(),
					R.string.proskill_learnlistlack_message, 0).show();
			return;
		}
		// Equal values pass, so a startTime of 500 against a stock of 500 goes on to the popup.
		if (UserDataManager.getInstance().getProfile().startTime < product.stock) {
			Toast.makeText(this.owner.getActivity(),
					R.string.saleregist_moneyshortage_message, 0).show();
			return;
		}
		MoneyTypePopup popup = new MoneyTypePopup(
				owner.getActivity());
		popup.setDoneListener(new SkillLearnConfirmListener(this,
				product));

		// The product title fills the placeholder in the learn message.
		String message = String.format(this.owner
				.getString(R.string.proskill_subskilllearn_message,
						new Object[] { product.title }));

		popup.setup(R.string.proskill_learn, message, product.stock,
				R.string.proskill_itemlearn).show();
	}
}
