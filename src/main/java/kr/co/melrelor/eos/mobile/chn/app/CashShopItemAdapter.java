/*
 * Builds each row of the gift-detail item list by reusing a passed-in row or inflating a new one,
 * then filling it from a SelectedItem and from the owning CashshopPresentDetailFragment's mode and
 * presentInfo. The status line takes its text from the DataManager item table entry keyed by the
 * item's index. A row whose item is checked, when the present type is 1, gets a visible button
 * wired to a BuyButtonClickListener, which reads owner back through this adapter.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.model.Section;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

/**
 * 선물 상세 아이템 목록
 */
class CashShopItemAdapter extends RecyclingArrayAdapter {

    /**
     * Read here for mode and presentInfo, and by BuyButtonClickListener for the activity and the
     * gift target.
     */
    final CashshopPresentDetailFragment owner;
    /**
     * 선물 상세 아이템 목록
     * @param owner {@link CashshopPresentDetailFragment}
     * @param context Context
     * @param textViewResourceId int
     * @param objects List
     */
    public CashShopItemAdapter(CashshopPresentDetailFragment owner, final Context context, final int textViewResourceId,
            final List <SelectedItem> objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
    }

    @Override
    public View getView (int pos, View v, ViewGroup parent) {
        SelectedItem info = (SelectedItem) getItem(pos);

        RelativeLayout itemView = null;

        // Rows are recycled, so the checked and present branches below set both the shown and the
        // hidden state; otherwise a reused row would keep the last item's look.
        if (null == v) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = (RelativeLayout) vi.inflate(R.layout.r_cashshophopitem, null);
        } else {
            itemView = (RelativeLayout) v;
        }

        ItemImageView img = (ItemImageView) itemView.findViewById(R.id.r_cashshophope_img);
        ImageView layer = (ImageView) itemView.findViewById(R.id.r_cashshophope_img_layer);
        ImageView soldout = (ImageView) itemView.findViewById(R.id.r_cashshophope_img_soldout);
        TextView name = (TextView) itemView.findViewById(R.id.r_cashshophope_name);
        TextView status = (TextView) itemView.findViewById(R.id.r_cashshophope_info);
        Button present = (Button) itemView.findViewById(R.id.r_cashshophope_present);
        if (null != info) {

            img.setItemInfo(info);
            name.setText(info.currency);

            // A checked item clears the overlay and shows the status line; an unchecked one gets
            // the X overlay and the sold-out marker instead.
            if (info.checked) {
                layer.setImageDrawable(null);
                soldout.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
            } else {
                layer.setImageResource(R.drawable.icon_bg_item_x);
                soldout.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
            }

            // 착용 불가 표시
            if (1 == owner.mode && owner.presentInfo.received ||
                    (1 != owner.presentInfo.type && owner.presentInfo.received)) {
                // Reached only when presentInfo is received and either mode is 1 or type is not 1;
                // && binds tighter than ||.
                layer.setImageResource(R.drawable.icon_bg_item_nowear);
            } else if (info.checked) {
                // A checked item that is not marked no-wear keeps an empty overlay, while an
                // unchecked one keeps the X overlay set above.
                layer.setImageDrawable(null);
            }

            // When the table has no entry for this index, the status text is not set and keeps
            // whatever the reused row showed before.
            Section section = (Section) DataManager.getInstance().getItemTable().get(info.index);
            if (null != section) {
                String slush = "";
                // Example: description "A" gives "A", then the slash string, the order and the
                // suffix; a null or empty description drops both the prefix and the slash.
                if (null != section.description && 0 != section.description.length()) {
                    slush = section.description + owner.getString(R.string.systemui_slush);
                }
                status.setText(slush + section.order + owner.getString(R.string.cashshop_optionsouljamuse));
            }

            //선물하기
            if (1 == owner.presentInfo.type && info.checked) {
                present.setVisibility(View.VISIBLE);
                present.setOnClickListener(new BuyButtonClickListener(this, info));

            } else {
                present.setVisibility(View.GONE);

            }
        }

        return itemView;
    }
}
