/*
 * Binds each ExtendedItem to a row inflated from r_chatlistitem with the chat count hidden. Each
 * row shows level, name, job and state text, plus a profile image. Items whose min is 1 get the
 * colors with the suffix 4, the state icon for 1, an elapsed-time line from rank and a disabled
 * row. All other items get the plain colors, the state icon for their min, the systemui_loginset
 * text and an enabled row.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ExtendedItem;
import kr.co.melrelor.eos.util.HtmlFormatter;

class UserInfoListAdapter2 extends RecyclingArrayAdapter {

    final UserInfoListView listView;

    public UserInfoListAdapter2(UserInfoListView listView, Context context, int listCount, List objects) {
        super(context, listCount, objects);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;
        if (convertView == null) {
            layout = (RelativeLayout) UserInfoListView.inflate(
                    getContext(), R.layout.r_chatlistitem, null);
            // Hidden only when a row is first inflated; recycled rows stay hidden because nothing
            // below shows the chat count again.
            layout.findViewById(R.id.r_chatlistitem_txt_chatcnt).setVisibility(
                    View.GONE);
        } else {
            layout = (RelativeLayout) convertView;
        }
        ExtendedItem item = (ExtendedItem) getItem(position);
        TextView level = ((TextView) layout.findViewById(R.id.r_chatlistitem_txt_level));
        TextView charactername = ((TextView) layout.findViewById(R.id.r_chatlistitem_txt_charctername));
        TextView characterjob = ((TextView) layout.findViewById(R.id.r_chatlistitem_txt_characterjob));
        TextView stateinfo = ((TextView) layout.findViewById(R.id.r_chatlistitem_txt_comment));
        // The level text is the systemui_level string followed directly by steps; for example,
        // steps 25 gives that label, then 25.
        level.setText(new StringBuilder().append(
                listView.getResources().getString(R.string.systemui_level))
                .append(item.steps).toString());
        charactername.setText(item.code);
        characterjob.setText(HtmlFormatter.getJobName(item.max));
        // Both branches set every color, icon, state text and enabled flag, so a reused row keeps
        // nothing from an item of the other kind.
        if (item.min == 1) {
            level.setTextColor(listView.getResources().getColor(R.color.orange4));
            charactername.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
            characterjob.setTextColor(listView.getResources().getColor(R.color.charcoalgrey4));
            stateinfo.setTextColor(listView.getResources().getColor(R.color.charcoalgrey4));
            ((ImageView) layout.findViewById(R.id.r_chatlistitem_btn_state))
                    .setImageResource(HtmlFormatter.getStateIconResId(1));
            // rank is passed as the time value for the elapsed text, and the systemui_pass string
            // is appended with no separator.
            stateinfo.setText(new StringBuilder().append(HtmlFormatter.getPassedTimeText(getContext(), item.rank))
                    .append(getContext().getString(R.string.systemui_pass)).toString());
            layout.setEnabled(false);
        } else {
            level.setTextColor(listView.getResources().getColor(R.color.orange));
            charactername.setTextColor(listView.getResources().getColor(R.color.darkbrown));
            characterjob.setTextColor(listView.getResources().getColor(R.color.charcoalgrey));
            stateinfo.setTextColor(listView.getResources().getColor(R.color.charcoalgrey));
            ((ImageView) layout.findViewById(R.id.r_chatlistitem_btn_state))
                    .setImageResource(HtmlFormatter.getStateIconResId(item.min));
            stateinfo.setText(R.string.systemui_loginset);
            layout.setEnabled(true);
        }
        ((ProfileImgView) layout.findViewById(R.id.r_chatlistitem_img_charcterimg))
                .updateProfile(0, item.label, item.code);
        return layout;
    }
}
