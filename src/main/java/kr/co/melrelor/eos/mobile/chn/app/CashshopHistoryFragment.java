/*
 * Shows cash-shop history as two tabs, purchases and usage, in a ViewFlipper whose child 0 is the
 * purchase list and child 1 the usage list. Both adapters are built over CommunityData's friend
 * and request lists, and onResume copies that object's paging counters into this fragment.
 * Scrolling to the end of a list loads the next page for the checked tab while its index is below
 * its count. reload repeats the resume step.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class CashshopHistoryFragment extends Fragment implements AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private ViewFlipper flipper;
    private ListView useList;
    private ListView buyList;
    private UseHistoryAdapter useAdapter;
    private BuyHistoryAdapter buyAdapter;
    private int buyPageIndex;
    private int buyPageCount;
    private int usePageIndex;
    private int usePageCount;
    private View rootView;
    private boolean loading = false;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.f_cashshophistory, (ViewGroup) null);
        this.tabGroup = (RadioGroup) this.rootView.findViewById(R.id.cashshophistory_ly_radiogroub);
        this.tabGroup.setOnCheckedChangeListener(this);
        this.flipper = (ViewFlipper) this.rootView.findViewById(R.id.cashshophistory_flipper);
        this.buyList = (ListView) this.rootView.findViewById(R.id.cashshophistory_buylist);
        this.useList = (ListView) this.rootView.findViewById(R.id.cashshophistory_uselist);
        this.buyList.setOnScrollListener(this);
        this.useList.setOnScrollListener(this);
        // The adapters wrap the lists CommunityData returns, and the same adapters are handed back
        // to its load calls.
        this.buyAdapter = new BuyHistoryAdapter(this, getActivity(), 0, CommunityData.getInstance().getFriends());
        this.useAdapter = new UseHistoryAdapter(this, getActivity(), 0, CommunityData.getInstance().getRequests());
        this.buyList.setAdapter(this.buyAdapter);
        this.useList.setAdapter(this.useAdapter);
        // Checking the usage tab fires onCheckedChanged, which flips to child 1; this works
        // because the listener was registered before the check.
        this.tabGroup.check(R.id.cashshophistory_useinfo);
        return this.rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        // The buy counters come from friendPage and friendPageCount, and the use counters from
        // requestPage and requestPageCount. They are refreshed only here and through reload.
        this.buyPageCount = CommunityData.getInstance().friendPage;
        this.buyPageIndex = CommunityData.getInstance().friendPageCount;
        this.usePageCount = CommunityData.getInstance().requestPage;
        this.usePageIndex = CommunityData.getInstance().requestPageCount;
        // Only the usage list is fetched on resume, and only while it is empty; the purchase list
        // waits for a scroll.
        if (CommunityData.getInstance().getRequests().size() == 0) {
            CommunityData.getInstance().loadRequests(this.useAdapter);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        HtmlFormatter.releaseViews(this.rootView);
        System.gc();
        super.onDestroyView();
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.cashshophistory_buyinfo:
                this.flipper.setDisplayedChild(0);
                return;
            case R.id.cashshophistory_useinfo:
                this.flipper.setDisplayedChild(1);
                return;
            default:
                return;
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last visible row reaches the end: first 5 plus 10 visible against 15
        // total qualifies, and an empty list also qualifies since 0 + 0 >= 0.
        if (!this.loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Each tab loads only while its page index is below its page count.
            if (this.tabGroup.getCheckedRadioButtonId() == R.id.cashshophistory_buyinfo && this.buyPageIndex < this.buyPageCount) {
                CommunityData.getInstance().loadFriends(this.buyAdapter);
            } else if (this.tabGroup.getCheckedRadioButtonId() == R.id.cashshophistory_useinfo && this.usePageIndex < this.usePageCount) {
                CommunityData.getInstance().loadRequests(this.useAdapter);
            }
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void reload() {
        onResume();
    }
}
