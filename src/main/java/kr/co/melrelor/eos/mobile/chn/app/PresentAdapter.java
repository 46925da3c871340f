/*
 * Builds each present row with the sender, the send date and a remaining-days badge. Types 0 and 2
 * share the present icon and the 3- and 9-day colour thresholds, while type 1 uses the hope icon
 * with 1- and 6-day thresholds. Any other type leaves the icon and colours as they were, which on
 * a recycled row means the previous item's. notifyDataSetChanged also calls the owning fragment's
 * refreshPage, so the page label follows each data change.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.PresentItem;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * Present list rows; icon, text colours and day badge all depend on type, received and the remaining
 * days.
 */
class PresentAdapter extends RecyclingArrayAdapter {
    
	final CashShopPresentFragment fragment;
	
    public PresentAdapter(CashShopPresentFragment fragment, final Context context, final int textViewResourceId, final List<PresentItem> objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }
    
    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        final PresentItem info = (PresentItem) getItem(pos);
        
        RelativeLayout itemView = null;
        if (null == v) {
            final LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = (RelativeLayout) vi.inflate(R.layout.r_present, null);
        } else {
            itemView = (RelativeLayout) v;
        }

        final ImageView img = (ImageView)itemView.findViewById(R.id.present_img_state);
        final TextView senderName = (TextView)itemView.findViewById(R.id.present_txt_sendername);
        final TextView day = (TextView)itemView.findViewById(R.id.present_txt_day); //받은날
        final TextView remainDay = (TextView)itemView.findViewById(R.id.present_txt_remainday);
        
        senderName.setText(info.senderName);
        // The part of sendDate before the first space is kept, with dashes turned into dots; e.g.
        // "a-b-c rest" shows "a.b.c". A sendDate with no space is used whole.
        String recvDate[] = info.sendDate.split(" ");
        day.setText(recvDate[0].replaceAll("-", "."));
        
        // remain sets both the badge text, through the mailbox_daycnt format, and the colour bands
        // below.
        int remain = HtmlFormatter.getRemainDays(info.expireTime);
        remainDay.setText(String.format(fragment.getString(R.string.mailbox_daycnt), remain));
        
        switch (info.type) {
		// There is no break, so type 0 falls through to the type 2 branch.
		case 0: //선물 아이콘
			
		case 2:
			if(info.received) {
				img.setImageResource(R.drawable.mail_icon_present_dim);
				remainDay.setBackgroundResource(R.drawable.mail_list_day_d);
				senderName.setTextColor(fragment.getResources().getColor(R.color.charcoalgrey4));
			} else {
				img.setImageResource(R.drawable.mail_icon_present);
				remainDay.setBackgroundResource(R.drawable.mail_list_day);
				senderName.setTextColor(fragment.getResources().getColor(R.color.charcoalgrey));
			}
			// Bands for types 0 and 2: 3 or less is red, 4 to 9 is yellow, and 10 or more is
			// white; received rows use the colours ending in 4. Example: remain 7, not received,
			// gives yellow.
			if(3 >= remain) {
				if(info.received) {
					remainDay.setTextColor(fragment.getResources().getColor(R.color.red4));
				} else {
					remainDay.setTextColor(fragment.getResources().getColor(R.color.red));
				}
			} else {
				if(9 >= remain) {
					if(info.received) {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.yellow4));
					} else {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.yellow));
					}
				} else {
					if(info.received) {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.whitea4));
					} else {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.white));
					}
				}
			}
			break;
		case 1: //모험가의 바람 아이콘
			if(info.received) {
				img.setImageResource(R.drawable.mail_icon_hope_dim);
				remainDay.setBackgroundResource(R.drawable.mail_list_day_d);
				senderName.setTextColor(fragment.getResources().getColor(R.color.charcoalgrey4));
			} else {
				img.setImageResource(R.drawable.mail_icon_hope);
				remainDay.setBackgroundResource(R.drawable.mail_list_day);
				senderName.setTextColor(fragment.getResources().getColor(R.color.charcoalgrey));
			}
			
			// Type 1 bands are tighter: 1 or less is red, 2 to 6 is yellow, and 7 or more is
			// white. Example: remain 7 gives white here but yellow for type 0.
			if(1 >= remain) {
				if(info.received) {
					remainDay.setTextColor(fragment.getResources().getColor(R.color.red4));
				} else {
					remainDay.setTextColor(fragment.getResources().getColor(R.color.red));
				}
			} else {
				if(6 >= remain) {
					if(info.received) {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.yellow4));
					} else {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.yellow));
					}
				} else {
					if(info.received) {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.whitea4));
					} else {
						remainDay.setTextColor(fragment.getResources().getColor(R.color.white));
					}
				}
			}
			break;
		}
        
        return itemView;
    }


    @Override
    public void notifyDataSetChanged() {
        // The base update runs first; then refreshPage re-reads the page counters from
        // CommunityData.
        super.notifyDataSetChanged();
        fragment.refreshPage();
    }
    
}
