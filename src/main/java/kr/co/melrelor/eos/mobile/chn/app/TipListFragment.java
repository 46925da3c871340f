/*
 * Shows the tip titles as a plain scrolling list, and a tap opens a TipPageFragment filled with
 * that title and its page images. createView reads the titles into a field before it builds the
 * adapter, and onItemClick later indexes that same array, so a list position and an array index
 * always name the same title.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class TipListFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private ListView listView;
	private String[] titles;

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
        // The titles are kept in a field because onItemClick needs them again to give each page
        // fragment its heading.
        titles = getResources().getStringArray(R.array.arryst_tip_titles);

		listView = new ListView(getActivity());
		listView.setBackgroundResource(R.drawable.paper_bg_h792);
		// The cache hint and the selector share one color resource, and the divider and fading
		// edge are removed, so rows draw over the paper background with no separators.
		listView.setCacheColorHint(getResources().getColor(R.color.temp));
		listView.setSelector(R.color.temp);
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new TipListAdapter(this, getActivity(), 0, titles));
		
		return listView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.tip_title);
		return title;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		TipPageFragment tipFragment = new TipPageFragment();
		// Each position maps to a fixed set of drawable pages: one page for positions 3 and 4, two
		// for positions 0, 1 and 5, three for positions 6 and 7, and four for position 2. Only
		// positions 0 through 7 get a setData call.
		switch(position){
		case 0:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_01_01,
					R.drawable.opt_page_01_02);
			break;
		case 1:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_02_01,
					R.drawable.opt_page_02_02);
			break;
		case 2:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_03_01,
					R.drawable.opt_page_03_02,
					R.drawable.opt_page_03_03,
					R.drawable.opt_page_03_04);
			break;
		case 3:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_04_01);
			break;
		case 4:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_05_01);
			break;
		case 5:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_06_01,
					R.drawable.opt_page_06_02);
			break;
		case 6:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_07_01,
					R.drawable.opt_page_07_02,
					R.drawable.opt_page_07_03);
			break;
		case 7:
			tipFragment.setData(titles[position],
					R.drawable.opt_page_08_01,
					R.drawable.opt_page_08_02,
					R.drawable.opt_page_08_03);
			break;
		}
		// The fragment is pushed after the switch, so each case only has to configure it.
		FragmentNavigator.getInstance().replaceFragment(getActivity(), tipFragment);
	}
}
