/*
 * Draws each filtered product as a single TextView row showing its title and available count. The
 * row's color comes from comparing the page's timeLimit with the product's counts at keys 30, 70
 * and 100. Rows are built in code and reused through convertView. The fragment supplies the
 * resources and the skill group whose cache entry holds timeLimit.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class SkillListAdapter  extends RecyclingArrayAdapter {

	final ProSkillMakeFragment fragment;
	
	public SkillListAdapter ( ProSkillMakeFragment fragment , Context context,
			int resource, ArrayList objects) {
		super(context, resource, objects);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView mText;
		// Styling is applied only to new rows. Text and color are set below on every call, so a
		// reused row never keeps another product's values.
		if(convertView == null) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
			
			mText = new TextView(getContext());			
			mText.setLayoutParams(params);
			mText.setPadding(10, 0, 0, 0);
			mText.setGravity(Gravity.CENTER_VERTICAL);
			mText.setTextAppearance(getContext(), R.style.textshadowd1w6);
			mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mText.setBackgroundResource(R.drawable.list_h102);
		} else {
			mText = (TextView) convertView;
		}
		
		ProductData mItem = (ProductData) getItem(position);
		
		String mEditedString = mItem.title;
		// For example, title "X" with an available count of 3 gives "X ( 3 )".
		mEditedString += " ( " + mItem.calcAvailableCount(UserDataManager.getInstance().getProfile()) + " )";
		
		int timeLimit = UserDataManager.getInstance().getProfile().pageCache.get(fragment.skillGroup.index).timeLimit;
		// The first threshold that timeLimit exceeds sets the color: listtextgrey above the count
		// at 30, then listtextgreen at 70, invenyellow at 100, and orange otherwise. Under filters
		// 2 and 3 the first case is the same test getFilteredSkills already used to drop products.
		if( timeLimit > mItem.counts.get(30)) {
			mText.setTextColor(fragment.getResources().getColor(R.color.listtextgrey));
		} else if( timeLimit > mItem.counts.get(70)) {
			mText.setTextColor(fragment.getResources().getColor(R.color.listtextgreen));
		} else if( timeLimit > mItem.counts.get(100)) {
			mText.setTextColor(fragment.getResources().getColor(R.color.invenyellow));
		} else {
			mText.setTextColor(fragment.getResources().getColor(R.color.orange));
		}
		mText.setText(mEditedString);		
		return mText;
	}

}
