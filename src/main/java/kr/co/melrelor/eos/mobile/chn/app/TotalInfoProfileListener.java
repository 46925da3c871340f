/*
 * Handles the result of the quiet profile load started in TotalInfoFragment.onStart. It stores the
 * summary as soul data, then rebuilds the colored recommendation line so it shows the soul level
 * read back from UserDataManager.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.text.Html;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileCallback;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.util.HtmlFormatter;

class TotalInfoProfileListener implements ProfileCallback {
	final TotalInfoFragment owner;

	TotalInfoProfileListener(TotalInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onProfileLoaded(ProductSummary summary) {
		// The soul data is stored before the text is built, since the text reads the level back
		// through getSoulLevel.
		UserDataManager.getInstance().setSoulData(summary);

		String s = HtmlFormatter.applyColor(this.owner.getResources().getColor(R.color.popuptext), this.owner.getString(R.string.totalinfo_profilefrontback));
		// The text uses the same color-wrapped format and HTML parsing as onStart, so both writes
		// look alike.
		this.owner.recommendText.setText(Html.fromHtml(String.format(s, new Object[] {
			Integer.valueOf(UserDataManager.getInstance().getSoulLevel())
		})));
	}
}
