/*
 * Builds the profession skill screen in code, with no layout file, from the profile's pageCache
 * held by UserDataManager. Each call to createView reads the cache again, so the panels match the
 * cache at the moment the view is made.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;
import kr.co.melrelor.eos.mobile.chn.view.ProSkillMainView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

/**
 * Hosts one ProSkillMainView per profession skill of the profile; its sections open the make and
 * learn screens. With no skill, one empty panel tells so.
 */
public class ProSkillMainFragment extends BaseFragment {

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		// A ScrollView takes a single direct child, so every panel goes into the vertical list
		// added here.
		ScrollView scroll = new ScrollView(getActivity());
		scroll.setBackgroundResource(R.drawable.paper_bg_h792);
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);

		SparseArray<SlotInfo> skills = UserDataManager.getInstance().getProfile().pageCache;
		// A null cache and an empty cache are handled alike: a single placeholder view flagged
		// with setProtype(true).
		if (skills == null || skills.size() == 0) {
			ProSkillMainView empty = new ProSkillMainView(getActivity());
			empty.setProtype(true);
			list.addView(empty);
		} else {
			// valueAt walks the SparseArray in ascending key order, so the panels appear sorted by
			// key, not in the order they were added.
			for (int i = 0; i < skills.size(); i++) {
				ProSkillMainView skillView = new ProSkillMainView(getActivity());
				list.addView(skillView);
				skillView.setSkill(skills.valueAt(i));
			}
		}
		return scroll;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.menu_proskill);
		return title;
	}
}
