/*
 * Sale-state screen listing the user's items up for sale, with three radio tabs: all items, rank 1
 * (calculate) and rank 2 (expire). onListLoaded reorders a new list, stores it in saleItems and
 * re-checks the all tab. onCheckedChanged rebuilds the adapter from saleItems filtered by rank.
 * updateCounts recounts ranks into calculateCount and expireCount, which the bulk button and its
 * listeners read. requestSaleList and clearExpiredItems send the bulk requests, whose replies come
 * back through CalculateTaxCallback and ExpireAllCallback.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.CalculateSaleTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest511;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest515;
import kr.co.melrelor.eos.mobile.chn.response.LockedResponse;
import kr.co.melrelor.eos.mobile.chn.response.VisibleResponse;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

/**
 * saleItems is a raw ArrayList holding RankedStats, so warnings for its casts are suppressed.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SaleStateFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    // Package-visible so AllClearClickListener can read the checked tab.
    RadioGroup filterGroup;
    private RadioButton allRadio;
    private RadioButton calculateRadio;
    private RadioButton expireRadio;
    private Button allClearButton;
    private LinearLayout allClearLayout;
    private ListView saleList;
    private TextView freeText;
    // calculateCount and expireCount are derived from saleItems only by updateCounts.
    int calculateCount = 0;
    int expireCount = 0;
    // Filled by AllClearClickListener before the calculate popup and read by CalculateTaxCallback.
    long calculateTotal = 0L;
    // Replaced as a whole by onListLoaded; ExpireAllCallback and onDataChanged remove from it in
    // place.
    ArrayList saleItems = new ArrayList();

    // 상태별 개수 갱신
    private void updateCounts() {
        // Reset before recounting; items of any other rank count toward neither total.
        this.calculateCount = 0;
        this.expireCount = 0;
        for (Iterator localIterator = this.saleItems.iterator(); localIterator.hasNext(); ) {
            RankedStats item = (RankedStats) localIterator.next();
            if (1 == item.rank) {
                this.calculateCount += 1;
            } else if (2 == item.rank) {
                this.expireCount += 1;
            }
        }
        // The all tab shows the profile's count and width, not the list size.
        this.allRadio.setText(String.format(getString(R.string.saleregist_rdall), UserDataManager.getInstance().getProfile().count, UserDataManager.getInstance().getProfile().width));
        this.calculateRadio.setText(String.format(getString(R.string.saleregist_rdcalculate), new Object[]{Integer.valueOf(this.calculateCount)}));
        this.expireRadio.setText(String.format(getString(R.string.saleregist_rdexpire), new Object[]{Integer.valueOf(this.expireCount)}));
    }

    // The reply reloads the list from the profile and may show the calculated amount.
    final void requestSaleList() {
        CalculateSaleTask task = new CalculateSaleTask(getActivity(), new VisibleResponse());
        task.setCallback(new CalculateTaxCallback(this));
        task.execute(new String[]{new EmptyRequest511().build()});
    }

    final void clearExpiredItems() {
        // Refuses when the shop list has fewer free places than there are expired items, for
        // example 2 free with 3 expired shows the bag-full toast and sends nothing.
        if (UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < this.expireCount) {
            Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
        } else {
            PacketTask task = new PacketTask(getActivity(), new LockedResponse());
            task.setCallback(new ExpireAllCallback(this));
            task.execute(new String[]{new EmptyRequest515().build()});
        }
    }

    @Override
    public void onResumeAfterRefresh() {
        UserDataManager.getInstance().loadProfile(getActivity());
        // slotIndex is negated before it is formatted as a time.
        String message = String.format(getString(R.string.saleregist_calculatetaxitemtime), HtmlFormatter.formatTime(getActivity(), -UserDataManager.getInstance().getProfile().slotIndex));
        this.freeText.setText(message);
    }

    @Override
    protected ViewGroup createView(final LayoutInflater inflater) {
        ViewGroup ret = (ViewGroup) inflater.inflate(R.layout.f_auctionsellstate, null);
        this.filterGroup = ((RadioGroup) ret.findViewById(R.id.auctionsellstate_rg_state));
        this.filterGroup.setOnCheckedChangeListener(this);
        this.allRadio = ((RadioButton) ret.findViewById(R.id.auctionsellstate_rd_all));
        this.calculateRadio = ((RadioButton) ret.findViewById(R.id.auctionsellstate_rd_calculate));
        this.expireRadio = ((RadioButton) ret.findViewById(R.id.auctionsellstate_rd_expire));
        this.freeText = ((TextView) ret.findViewById(R.id.auctionsellstate_txt_free));
        this.allClearLayout = ((LinearLayout) ret.findViewById(R.id.auctionsellstate_ly_allclear));
        this.allClearButton = ((Button) ret.findViewById(R.id.auctionsellstate_btn_allclear));
        // Both listeners keep a reference to this fragment and use its package-visible fields.
        this.allClearButton.setOnClickListener(new AllClearClickListener(this));
        this.saleList = ((ListView) ret.findViewById(R.id.auctionsellstate_listview));
        this.saleList.setOnItemClickListener(new SaleItemClickListener(this));
        return ret;
    }

    @Override
    protected TopTitleView configureTitle(final TopTitleView ttv) {
        ttv.setTitleName(R.string.saleregist_title);
        return ttv;
    }

    @Override
    protected void onDataChanged(final Object obj) {
        super.onDataChanged(obj);
        // Drops the changed item and rebuilds the adapter for the checked tab. The counts are
        // refreshed even when obj is null.
        if ((obj != null) && (this.saleItems != null)) {
            RankedStats item = (RankedStats) obj;
            this.saleItems.remove(item);
            updateCounts();
            // The adapters hold filtered copies, so re-running the checked tab's branch is needed
            // for the removal to show.
            onCheckedChanged(this.filterGroup, this.filterGroup.getCheckedRadioButtonId());
        }
        updateCounts();
    }

    @Override
    public void onListLoaded(ArrayList updatedList) {
        // Stable partition: rank-1 items move to the front, rank-2 items follow, and the rest keep
        // their order at the end. Trace [A0, B1, C2, D1] (letter and rank): B goes to index 0
        // giving [B, A, C, D]; C goes to index 1 giving [B, C, A, D]; D goes to index 1 giving [B,
        // D, C, A]. Each moved item lands at or before k, so elements after k keep their positions
        // and k + 1 is always the next unvisited one.
        int i = 0;
        int j = 0;
        for (int k = 0; k < updatedList.size(); k++) {
            RankedStats item = (RankedStats) updatedList.get(k);
            if (1 == item.rank) {
                // Mutates the list passed in; it becomes saleItems itself.
                updatedList.remove(k);
                updatedList.add(i, item);
                i++;
            } else if (2 == item.rank) {
                updatedList.remove(k);
                updatedList.add(i + j, item);
                j++;
            }
        }

        this.saleItems = updatedList;
        // Clearing first makes the next check fire onCheckedChanged even if the all tab was
        // already checked, since RadioGroup skips re-checking the same id; the -1 event matches no
        // case.
        this.filterGroup.check(-1);
        this.filterGroup.check(R.id.auctionsellstate_rd_all);
        // Counts are updated after the all-tab adapter is built; that tab does not use them, but
        // the other tabs and the bulk button do.
        updateCounts();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ArrayList<RankedStats> filterd;
        // Any other id, including -1, leaves the list and views as they were.
        switch (checkedId) {
            case R.id.auctionsellstate_rd_all:
                this.freeText.setVisibility(View.GONE);
                this.allClearLayout.setVisibility(View.GONE);
                this.saleList.setAdapter(new ActionItemAdapter(this, getActivity(), 0, this.saleItems));
                break;
            case R.id.auctionsellstate_rd_calculate:
                // Free text appears only while headerSubtitle has time left; the other tabs hide
                // it again.
                if (HtmlFormatter.getRemainTime(UserDataManager.getInstance().getProfile().headerSubtitle) > 0L) {
                    this.freeText.setVisibility(View.VISIBLE);
                }
                this.allClearLayout.setVisibility(View.VISIBLE);
                this.allClearButton.setText(String.format(getString(R.string.saleregist_calculateall), this.calculateCount));
                if (this.calculateCount > 0) {
                    this.allClearButton.setEnabled(true);
                } else {
                    this.allClearButton.setEnabled(false);
                }
                // A fresh filtered copy, so later changes to saleItems need this tab rebuilt.
                filterd = new ArrayList<RankedStats>();
                for (RankedStats item : (ArrayList<RankedStats>) this.saleItems) {
                    if (1 == item.rank) {
                        filterd.add(item);
                    }
                }
                this.saleList.setAdapter(new ActionItemAdapter(this, getActivity(), 0, filterd));
                break;
            case R.id.auctionsellstate_rd_expire:
                this.freeText.setVisibility(View.GONE);
                this.allClearLayout.setVisibility(View.VISIBLE);
                this.allClearButton.setText(String.format(getString(R.string.saleregist_expireall), this.expireCount));
                if (this.expireCount > 0) {
                    this.allClearButton.setEnabled(true);
                } else {
                    this.allClearButton.setEnabled(false);
                }
                filterd = new ArrayList<RankedStats>();
                for (RankedStats item : (ArrayList<RankedStats>) this.saleItems) {
                    if (2 == item.rank) {
                        filterd.add(item);
                    }
                }
                this.saleList.setAdapter(new ActionItemAdapter(this, getActivity(), 0, filterd));
                break;
        }
    }
}
