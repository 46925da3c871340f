/*
 * Renders each ItemStats in the cash storage list as a row with an image, a name, a give date, a
 * play date and receive and delete buttons. Each row's buttons get new ReceiveClickListener and
 * DeleteClickListener instances bound to that row's position, and these reach the owning
 * CashShopInvenFragment through the owner field. Every change to the data set also makes the owner
 * re-read its cached page counts, so its scroll paging compares current totals.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemStats;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

class CashInvenAdapter extends RecyclingArrayAdapter {
  CashShopInvenFragment owner;

  public CashInvenAdapter(CashShopInvenFragment owner, Context context, int textViewResourceId, List objects) {
    super(context, textViewResourceId, objects);
    this.owner = owner;
  }

  @SuppressWarnings("deprecation")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemStats item = (ItemStats) this.getItem(position);
    RelativeLayout row = null;
    // A row is inflated only when no recycled view is offered. A reused convertView keeps whatever
    // it showed before, so every view below must be set again for this position.
    if (convertView == null) {
      LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = (RelativeLayout) vi.inflate(R.layout.r_cashinven, null);
      
    } else {
      row = (RelativeLayout) convertView;
    }

    ItemImageView img = (ItemImageView) row.findViewById(R.id.r_cashshop_img);
    TextView name = (TextView) row.findViewById(R.id.r_cashinven_name);
    TextView giveday = (TextView) row.findViewById(R.id.r_cashinven_riveday);
    TextView playday = (TextView) row.findViewById(R.id.r_cashinven_useday);
    Button receive = (Button)row.findViewById(R.id.r_cashinven_recive);
    // Listeners are rebuilt on each call because a recycled row may still hold listeners bound to
    // an earlier position.
    View.OnClickListener listener = new ReceiveClickListener(this, position);
    receive.setOnClickListener(listener);
    Button delete = (Button)row.findViewById(R.id.r_cashinven_del);
    View.OnClickListener lis = new DeleteClickListener(this, position);
    delete.setOnClickListener(lis);
    
    img.setItemInfo(item);
    // Items in slot 3 show the cash icon before the name. Other slots pass a null drawable, which
    // clears an icon left on a recycled row.
    if (3 == item.slot) {
      Drawable drawable = owner.getResources().getDrawable(R.drawable.cash_icon_mobile);
      // setCompoundDrawables draws nothing without bounds, and the intrinsic size keeps the icon
      // at its natural dimensions.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      name.setCompoundDrawables(drawable, null, null, null);
    } else {
      Drawable drawable = null;
      name.setCompoundDrawables(drawable, null, null, null);
    }
    name.setText(item.name);
    giveday.setText(owner.getString(R.string.cashshop_giveday) + ": " + HtmlFormatter.formatDate(item.startAt));
    
    //플레이날짜 표시달라짐
    String playdayStr = owner.getString(R.string.cashshop_playday) + ": "; 
    // An endAt of 0 leaves the play date empty and offers Receive. Any other endAt prints that
    // date and offers Delete instead. INVISIBLE keeps the hidden button's space in the layout.
    if (item.endAt == 0) {
      receive.setVisibility(View.VISIBLE);
      delete.setVisibility(View.INVISIBLE);
    } else {
      playdayStr += HtmlFormatter.formatDate(item.endAt);
      receive.setVisibility(View.INVISIBLE);
      delete.setVisibility(View.VISIBLE);
    }
    playday.setText(playdayStr);
    return row;
  }
  
  @Override
  public void notifyDataSetChanged() {
    // The superclass updates the list first, and then the owner re-reads itemPageCount and
    // totalCount from CommunityData.
    super.notifyDataSetChanged();
    owner.refreshCounts();
  }
}
