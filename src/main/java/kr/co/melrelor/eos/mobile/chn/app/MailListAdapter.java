/*
 * Builds each row of the mail list from an ItemFlags entry: title, sender, remaining-days text, a
 * state icon, and colors. A view passed back by the list is reused; otherwise the row is inflated
 * from r_mailrecived. kind chooses the icon set (1 normal, 2 mobile, 3 and 4 a shared gm set) and
 * the retention window (90 days for 3 and 4, 30 otherwise). visible switches the icon to its check
 * form and each color to its "4" variant. locked or hidden picks the check2 or add icon.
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
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemFlags;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

class MailListAdapter extends RecyclingArrayAdapter {
	/**
	 * The owning fragment supplies the format string and every color resource used in getView.
	 */
	final MailListFragment owner;
	
	public MailListAdapter(MailListFragment owner, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View v, final ViewGroup parent) {
		RelativeLayout layout;
		// Inflating with a null parent means the layout_ attributes on the row's root element are
		// not applied by the inflater.
		if (null == v) {
			LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout)inflater.inflate(R.layout.r_mailrecived, null);
		} else {
			// A recycled view is cast directly, so rows given back to this adapter must be
			// RelativeLayout instances from r_mailrecived.
			layout = (RelativeLayout)v;
		}
		
		ItemFlags item = (ItemFlags)this.getItem(position);
		
		ImageView stateImage = (ImageView)layout.findViewById(R.id.mailrecive_img_state);
		TextView dayCountText = (TextView)layout.findViewById(R.id.mailrecive_txt_day);	// 남은 텍스트 일수
		TextView title = (TextView)layout.findViewById(R.id.mailrecive_txt_title);
		TextView senderName = (TextView)layout.findViewById(R.id.mailrecive_txt_sendername);
		
		// These are the default texts (link as title, title as sender); kind 4 overwrites them
		// below with string-table lookups.
		title.setText(item.link);
		senderName.setText(item.title);

        int remainDays = 0;
        // Example: kind 3 with some priority is measured against a 90-day window, while kind 1
        // with the same priority uses 30, so the same priority can show different day counts.
        if (4 == item.kind || 3 == item.kind) {
            remainDays = HtmlFormatter.remainDays(90, item.priority);
        } else {
            remainDays = HtmlFormatter.remainDays(30, item.priority);
        }

        dayCountText.setText(String.format(this.owner.getString(R.string.mailbox_daycnt), remainDays));

        // 우편 종류별 상태 아이콘
        switch(item.kind) {
            case 1:
                // Example: kind 1 with visible true and neither locked nor hidden gives
                // mail_icon_normal_check; the same with hidden true gives check2; visible false
                // with locked true gives mail_icon_normal_add.
                if (item.visible) {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_normal_check2);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_normal_check);
                    }
                } else {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_normal_add);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_normal);
                    }
                }
                break;
            case 2:
                if (item.visible) {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_mobile_check2);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_mobile_check);
                    }
                } else {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_mobile_add);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_mobile);
                    }
                }
                break;
            // Kind 3 uses the same gm icons as kind 4 but keeps raw text; setting the title and
            // sender again here gives the same values as the defaults above.
            case 3:
                if (item.visible) {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_gm_check2);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_gm_check);
                    }
                } else {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_gm_add);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_gm);
                    }
                }

                title.setText(item.link);
                senderName.setText(item.title);
                break;
            case 4:
                if (item.visible) {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_gm_check2);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_gm_check);
                    }
                } else {
                    if (item.locked || item.hidden) {
                        stateImage.setImageResource(R.drawable.mail_icon_gm_add);
                    }else {
                        stateImage.setImageResource(R.drawable.mail_icon_gm);
                    }
                }

	            // Only kind 4 treats link and title as keys into the shared string table.
	            title.setText((String) DataManager.getInstance().getStringTable().get(item.link));
	            senderName.setText((String) DataManager.getInstance().getStringTable().get(item.title));
	        	break;
        }
		
		// The day text is red at 3 days or fewer (negative counts included), yellow from 4 to 9,
		// and white from 10 up, with the "4" variant for visible rows; for example, 5 days on a
		// row with visible false gives R.color.yellow.
		if (remainDays <= 3) {        	
            if (item.visible)
                dayCountText.setTextColor(owner.getResources().getColor(R.color.red4));
            else
                dayCountText.setTextColor(owner.getResources().getColor(R.color.red));
        } else if (remainDays <= 9) {
            if (item.visible)
                dayCountText.setTextColor(owner.getResources().getColor(R.color.yellow4));
            else
                dayCountText.setTextColor(owner.getResources().getColor(R.color.yellow));
        } else {
            if (item.visible)
                dayCountText.setTextColor(owner.getResources().getColor(R.color.whitea4));
            else
                dayCountText.setTextColor(owner.getResources().getColor(R.color.white));
        }
		
		// The badge background and the title and sender colors are set in both branches, so a
		// recycled row never keeps the previous row's styling.
		if (item.visible) {
			dayCountText.setBackgroundResource(R.drawable.mail_list_day_d);
			title.setTextColor(owner.getResources().getColor(R.color.darkbrown4));
			senderName.setTextColor(owner.getResources().getColor(R.color.charcoalgrey4));
		} else {
			dayCountText.setBackgroundResource(R.drawable.mail_list_day);
			title.setTextColor(owner.getResources().getColor(R.color.darkbrown));
			senderName.setTextColor(owner.getResources().getColor(R.color.charcoalgrey));
		}
		
		return layout;
	}
}
