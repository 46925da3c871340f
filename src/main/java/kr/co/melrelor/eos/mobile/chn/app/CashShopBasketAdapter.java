/*
 * Renders the SelectedItem entries chosen for gifting as rows on the gift page. Each row shows the
 * item image, its label, and the chosen option with its quantity. The chosen option is the entry
 * of the item's options list at the item's index.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemVariant;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class CashShopBasketAdapter extends RecyclingArrayAdapter {
  CashShopGiftPage owner;

  public CashShopBasketAdapter(CashShopGiftPage hostFragment, Context context, int textViewResourceId, List objects) {
    super(context, textViewResourceId, objects);
    this.owner = hostFragment;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SelectedItem item = (SelectedItem) this.getItem(position);
    RelativeLayout row = null;
    // A row is inflated only when no recycled view is given; otherwise convertView is reused, and
    // all three views are set again below.
    if (convertView == null) {
      LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = (RelativeLayout) vi.inflate(R.layout.r_cashshophopitem, null);
      
    } else {
      row = (RelativeLayout) convertView;
    }
    
    ItemImageView img = (ItemImageView) row.findViewById(R.id.r_cashshophope_img);
    TextView name = (TextView) row.findViewById(R.id.r_cashshophope_name);
    TextView count = (TextView) row.findViewById(R.id.r_cashshophope_info);
    
    img.setItemInfo(item);
    name.setText(item.label);
    // 아템 선택과 수량을 표시
    ItemVariant variant = (ItemVariant) item.options.get(item.index);
    String str  = "";
    // A named variant is prefixed with its name and the separator string. A null or empty name
    // prints the quantity alone: for example, an unnamed variant with quantity 5 shows "5"
    // followed by the unit string.
    if (null != variant.name && 0 != variant.name.length()) {
      str = variant.name + getContext().getString(R.string.systemui_slush);
    }
    
    count.setText(str + variant.quantity + getContext().getString(R.string.cashshop_optionsouljamuse));
    
    return row;
  }
}
