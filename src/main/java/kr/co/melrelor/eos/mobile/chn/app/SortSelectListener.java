/*
 * Receives the two sort choices from the item sort popup and writes them into the owning
 * AuctionBuyListFragment. It shows the chosen label and an ascending or descending background on
 * the sort button, then rewrites sortType1 from a menu index into a different code that the
 * fragment reads afterward.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.popup.ItemSortCallback;
import kr.co.melrelor.eos.util.Logger;

class SortSelectListener implements ItemSortCallback {
	
	final AuctionBuyListFragment owner;

	SortSelectListener(AuctionBuyListFragment owner) {
		this.owner = owner;
	}

    @Override
    public void onSortChanged(int i, int j)
    {
        owner.sortType1 = i;
        owner.sortType2 = j;
        Logger.warn(this, (new StringBuilder()).append("[AuctionBuyListFragment:onClick] sortType1 : ").append(owner.sortType1).append(" sortType2 : ").append(owner.sortType2).toString());
        owner.sortButton.setText(owner.getResources().getStringArray(R.array.arryst_itemsort_sort1)[owner.sortType1]);
        // A sortType2 of 1 selects the ascending drawable, and every other value falls through to
        // descending.
        if(1 == owner.sortType2)
        {
            owner.sortButton.setBackgroundResource(R.drawable.mtab_drop_asc);
        } else
        {
            owner.sortButton.setBackgroundResource(R.drawable.mtab_drop_desc);
        }
        // The label lookup above must use the raw menu index, so the remap happens only after it.
        // Index 0 becomes -1, and an index i above 0 becomes (i - 1) * 2; for example 1 gives 0, 2
        // gives 2 and 3 gives 4.
        if(owner.sortType1 == 0)
        {
            owner.sortType1 = -1;
        } else
        {
            owner.sortType1 = (owner.sortType1 - 1) * 2;
        }
        Logger.warn(this, (new StringBuilder()).append("[AuctionBuyListFragment:onClick] after_sortType1 : ").append(owner.sortType1).append(" after_sortType2 : ").append(owner.sortType2).toString());
    }

}
