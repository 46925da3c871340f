/*
 * Applies a spinner selection to the cash shop item view. It restyles the chosen row's text,
 * switches the item's option, refreshes the image and recomputes the shown totals. It then
 * notifies the option listener only when the index actually changed.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;

class CashshopItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final CashshopItemInfoView itemInfoView;

    CashshopItemSelectedListener(CashshopItemInfoView itemInfoView) {
        this.itemInfoView = itemInfoView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (view != null) {
            ((TextView) view).setTextAppearance(
                    itemInfoView.getContext(), R.style.cashshop_iteminfo);
        }
        itemInfoView.item.selectOption(position);
        itemInfoView.itemImage.refresh();
        int unit = ((ItemVariant) itemInfoView.item.options.get(position)).quantity;
        // The soul total is the selected option's quantity times the item count; for example,
        // quantity 10 and count 3 shows 30.
        itemInfoView.soulView.setText(String.valueOf(unit * itemInfoView.item.count));
        itemInfoView.countView.setText(String.valueOf(itemInfoView.item.count));
        if (itemInfoView.optionSelectListener != null
                && itemInfoView.selectedIndex != position) {
            itemInfoView.optionSelectListener.onPositionSelected(position);
        }
        // Stored after the comparison, so selecting the same index again does not notify the
        // listener a second time.
        itemInfoView.selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
