/*
 * Handles the reply to a learn request for one skill id. The reply counts as success only when its
 * page equals the owner's proSkillData.index and its result equals that id. On success it shows
 * the learned title from proSkillData.byKey, adds the id to playerSkillData.details, removes the
 * matching product from learnList and refreshes learnAdapter. Any other reply shows a failure
 * toast.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.PointResponse;

class SkillLearnResultCallback implements ResultCallback {

	final ProSkillOtherFragment owner;

	  private final int skillId;
	  
	  SkillLearnResultCallback( ProSkillOtherFragment fragment, int skillId)
	  {
	    this.owner = fragment;
	    this.skillId = skillId;
	  }

	@Override
	public void onOpen() {
	}

	@Override
	public void onUpdate(Object result) {
		PointResponse response = (PointResponse) result;
		if ((response.page == this.owner.proSkillData.index)
				&& (response.result == this.skillId)) {
			String message = String
					.format(this.owner
							.getString(R.string.proskill_subskilllearnget_message),
							new Object[] { this.owner.proSkillData.byKey
									.get(response.result).title });
			Toast.makeText(this.owner.getActivity(), message, Toast.LENGTH_SHORT).show();
			this.owner.playerSkillData.details
					.add(Integer.valueOf(response.result));
			Iterator iterator = this.owner.learnList.iterator();
			while (iterator.hasNext()) {
				ProductData product = (ProductData) iterator.next();
				if (product.code != response.result)
					continue;
				// The loop breaks right after the removal, so the iterator is never used again
				// once the list has changed. Only the first product with that code is removed.
				this.owner.learnList.remove(product);
				break;
			}
			this.owner.learnAdapter.notifyDataSetChanged();
			return;
		}
		Toast.makeText(this.owner.getActivity(),
				R.string.proskill_failmessage, 0).show();
	}

	@Override
	public void onError(Object result) {
	}
}
