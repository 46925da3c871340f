/*
 * Drives a three-level cash-shop browser inside one ListView: top-level categories, then the
 * chosen category's sub-categories, then that sub-category's items. onItemClick moves down a level
 * and goBack moves up, while showCategories swaps in an adapter for each category level. Picking a
 * sub-category either shows the local cachedItems (when both codes are 0) or fetches page 1
 * through LoadItemsTask. Its LoadItemsCallback then fills items and the page counters, and
 * CategoryScrollListener asks for further pages, with loading preventing overlapping requests.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.ProgramPageRequest;
import kr.co.melrelor.eos.mobile.chn.response.ProgramPageResponse;
import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemGroup;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class CashshopCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {
    TextView categoryLabel;
    ListView categoryList;
    CashshopCategoryItemAdapter itemAdapter;
    private ViewGroup rootView;
    private MoneyTextView soulText;
    /**
     * Both null means the top-level list is shown, only selectedMain set means sub-categories, and
     * both set means items. selectedSub is also cleared when a load errors, opens or is cancelled.
     */
    String selectedMain = null;
    String selectedSub = null;
    private SparseArray categories;
    /**
     * Page counters written by LoadItemsCallback from each response; the scroll listener requests
     * currentPage + 1 while it is below totalPages.
     */
    int currentPage;
    int mainCode;
    /**
     * List position of the chosen top-level category, kept so goBack can redraw its
     * sub-categories.
     */
    private int mainPosition;
    int subCode;
    int totalPages;
    private final int emptyIndex = -1;
    private ArrayList cachedItems = new ArrayList();
    /**
     * True from a page request until its callback or cancellation, so scrolling does not start a
     * second request.
     */
    boolean loading = false;
    /**
     * Backing list of the item adapter; it is cleared before page 1 is requested and appended to
     * by each response.
     */
    ArrayList items = new ArrayList();

    public CashshopCategoryFragment() {
        SparseArray<ItemGroup> categoryRecords = DataManager.getInstance().getAchievementRecords();
        this.categories = categoryRecords;
        this.currentPage = 0;
        this.totalPages = 0;
    }

    final void registerAdapter() {
        // The scroll listener uses this instead of server paging when both category codes are 0.
        CommunityData.getInstance().loadMembers(this.itemAdapter);
    }

    private void requestItems(int cc, int sc, int page) {
        PacketTask task = new LoadItemsTask(this, getActivity(), new ProgramPageResponse(), true);
        task.setCallback(new LoadItemsCallback(this));
        ProgramPageRequest query = new ProgramPageRequest(cc, sc, page);
        task.execute(query.build());
        this.loading = true;
    }

    // Lets the scroll listener start the private page request.
    static void requestPage(CashshopCategoryFragment fragment, int cc, int sc, int page) {
        fragment.requestItems(cc, sc, page);
    }

    private void showCategories(int key) {
        if (this.categories != null) {
            // -1 hides the label and lists every top-level group; any other key is a list
            // position, not a SparseArray key.
            if (-1 == key) {
                Logger.error(this, "category:" + this.categories.size());
                this.categoryLabel.setVisibility(View.GONE);
                this.categoryList.setAdapter(new ServerListAdapter(this, getActivity(), this.categories));
                return;
            }
            this.categoryLabel.setText(this.selectedMain);
            this.categoryLabel.setVisibility(View.VISIBLE);
            // keyAt converts the position to the stored key: with keys 10 and 20, position 1 reads
            // group 20 and lists its values.
            this.categoryList.setAdapter(new ServerListAdapter(this, getActivity(), ((ItemGroup) this.categories.get(this.categories.keyAt(key))).values));
        }
    }

    public void refreshAdapter() {
        if (this.itemAdapter != null) {
            this.itemAdapter.notifyDataSetChanged();
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.f_cashshopcategory, (ViewGroup) null);
        this.soulText = (MoneyTextView) this.rootView.findViewById(R.id.cashshopcategory_txt_soul);
        this.categoryLabel = (TextView) this.rootView.findViewById(R.id.cashshopcategory_category);
        this.categoryList = (ListView) this.rootView.findViewById(R.id.cashshopcatgory_list);
        this.categoryList.setOnItemClickListener(this);
        this.categoryList.setOnScrollListener(new CategoryScrollListener(this));
        showCategories(-1);
        setSoulAmount(UserDataManager.getInstance().getProfile().lastTimeG);
        return this.rootView;
    }

    public void setSoulAmount(long amount) {
        this.soulText.setMoney(amount);
    }

    public void setCachedItems(ArrayList cachedItems) {
        this.cachedItems = cachedItems;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        HtmlFormatter.releaseViews(this.rootView);
        System.gc();
        super.onDestroyView();
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // At the top level, the group's count is recorded as mainCode and its key as the label,
        // then its sub-categories are shown.
        if (this.selectedMain == null && this.selectedSub == null) {
            ItemGroup category = (ItemGroup) parent.getItemAtPosition(position);
            this.mainCode = category.count;
            this.selectedMain = category.key;
            this.mainPosition = position;
            showCategories(position);
        } else if (this.selectedMain != null && this.selectedSub == null) {
            ItemGroup category2 = (ItemGroup) parent.getItemAtPosition(position);
            this.subCode = category2.count;
            this.selectedSub = category2.key;
            // Codes 0 and 0 show the cachedItems list directly, with no request.
            if (this.mainCode == 0 && this.subCode == 0 && UserDataManager.getInstance().updating) {
                this.itemAdapter = new CashshopCategoryItemAdapter(this, getActivity(), 0, this.cachedItems);
                this.categoryList.setAdapter(this.itemAdapter);
            } else if (UserDataManager.getInstance().updating) {
                // Emptying items first makes the callback build a fresh adapter for page 1.
                this.items.clear();
                requestItems(this.mainCode, this.subCode, 1);
            }
        } else if (this.selectedMain != null) {
        }
    }

    /**
     * Steps up one level and returns true, or returns false when already at the top level.
     */
    public boolean goBack() {
        if (this.selectedMain != null && this.selectedSub != null) {
            this.selectedSub = null;
            showCategories(this.mainPosition);
        } else if (this.selectedMain != null && this.selectedSub == null) {
            this.selectedMain = null;
            showCategories(-1);
        } else {
            return false;
        }
        return true;
    }
}
