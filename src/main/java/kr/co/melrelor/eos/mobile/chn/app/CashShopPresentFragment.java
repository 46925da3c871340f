/*
 * Paged list screen for received presents. The page numbers come from the CommunityData singleton,
 * with rankPageCount as the current page and rankPage as the total, and are re-read by
 * refreshPage. PresentAdapter calls refreshPage after every notifyDataSetChanged, so the label
 * follows data changes. The two arrow buttons and reloadPage ask CommunityData.loadRankings for a
 * page and pass the adapter to be updated. Tapping a row opens the detail screen through
 * PresentItemClickListener.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class CashShopPresentFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * These are read when the fragment is constructed; onCreateView and onResume read them again
	 * through refreshPage.
	 */
	private int currentPage = CommunityData.getInstance().rankPageCount; //현재 페이지 수
    private int pageCount = CommunityData.getInstance().rankPage; //총 페이지 수
    
    private View rootView;
    private ListView listView;
    private PresentAdapter presentAdapter;
    private TextView pageText;

    /**
     * 페이지 갱신
     */
    final void refreshPage() {
		currentPage = CommunityData.getInstance().rankPageCount; //현재 페이지 수
		pageCount = CommunityData.getInstance().rankPage; //총 페이지 수
		Logger.error(this, currentPage + "::" + pageCount);
		// If either value is zero, as before any page has loaded, the label shows "1 / 1" instead
		// of a 0.
		if(0 == currentPage || 0 == pageCount) {
	        pageText.setText("1 / 1");
		} else {
	        pageText.setText(currentPage + getString(R.string.systemui_slush) + pageCount);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.f_cashshoppresent, null);

	    View rp_right = rootView.findViewById(R.id.cashshoppresent_btn_left);
	    rp_right.setOnClickListener(this);

	    View rp_left = rootView.findViewById(R.id.cashshoppresent_btn_right);
	    rp_left.setOnClickListener(this);
	    
	    pageText = (TextView)rootView.findViewById(R.id.cashshoppresent_txt_page);
	    // This runs before the adapter exists, so the label is set even if no load follows.
	    refreshPage();
	    
	    listView = (ListView)rootView.findViewById(R.id.cashshoppresent_listvew);
		listView.setOnItemClickListener(new PresentItemClickListener(this));
		
		presentAdapter = new PresentAdapter(this, getActivity(), 0, CommunityData.getInstance().getRankings());
		listView.setAdapter(presentAdapter);
		return rootView;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        refreshPage();
        // If nothing has loaded yet, page 1 is fetched; otherwise the existing data is kept.
        if(0 == currentPage) {
            CommunityData.getInstance().loadRankings(presentAdapter, 1);
        }
    }
	
	@Override
	public void onDestroyView() {
		HtmlFormatter.recycleView(rootView);
		System.gc();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashshoppresent_btn_left: //왼쪽 버튼
			// The bounds keep requests within 1..pageCount. Example: on page 1 of 3, the left
			// button does nothing and the right one requests page 2.
			if (currentPage > 1) {
				CommunityData.getInstance().loadRankings(presentAdapter, currentPage - 1);
			}
			break;
		case R.id.cashshoppresent_btn_right: //오른쪽 버튼
			if (currentPage < pageCount) {
				CommunityData.getInstance().loadRankings(presentAdapter, currentPage + 1);
			}
			break;
		}
	}
	
	public void reloadPage() {
		// Reloads the current page, or page 1 when none has loaded.
		if(0 == currentPage) {
            CommunityData.getInstance().loadRankings(presentAdapter, 1);
        }else{
            CommunityData.getInstance().loadRankings(presentAdapter, currentPage);
        }
	}
}
