/*
 * Acts as the click listener for all five buttons it registers in createView. onClick picks the
 * destination from the pressed view's id and hands a newly built fragment to FragmentNavigator, so
 * no screen state carries over between visits. configureTitle only sets the title text.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

/**
 * Home screen under the back stack: buttons opening the summary, cash shop, pro skills, tips and
 * community.
 */
public class MainMenuFragment extends BaseFragment implements View.OnClickListener {

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		// Inflating with no parent drops the root's own layout parameters, and the cast needs the
		// layout's root to be a ViewGroup.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.f_mainmenu, null);
		v.findViewById(R.id.mainmenu_btn_totalinfo).setOnClickListener(this);
		v.findViewById(R.id.mainmenu_btn_cashshop).setOnClickListener(this);
		v.findViewById(R.id.mainmenu_btn_proskill).setOnClickListener(this);
		v.findViewById(R.id.mainmenu_btn_tip).setOnClickListener(this);
		v.findViewById(R.id.mainmenu_btn_community).setOnClickListener(this);
		return v;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.downtap_home);
		return title;
	}

	@Override
	public void onClick(View v) {
		// An id outside these five cases does nothing.
		switch (v.getId()) {
		case R.id.mainmenu_btn_totalinfo:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new TotalInfoFragment());
			break;
		case R.id.mainmenu_btn_cashshop:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new CashshopFragment());
			break;
		case R.id.mainmenu_btn_proskill:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new ProSkillMainFragment());
			break;
		case R.id.mainmenu_btn_tip:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new TipListFragment());
			break;
		case R.id.mainmenu_btn_community:
			// The community screen gets type 0 and is added under the tag "CommunityFragment",
			// while the other four destinations are replaced without a tag.
			CommunityFragment cf = new CommunityFragment();
			cf.setType(0);
			FragmentNavigator.getInstance().replaceFragmentWithTag(getActivity(), cf, "CommunityFragment");
			break;
		}
	}
}
