/*
 * Builds each row of the user info list from an ItemBase. It inflates or reuses a chat list item
 * layout, then fills in the level, name and job. The row is then styled by the item's min: a min
 * of 1 gets dimmed colors, state icon 1, an elapsed-time comment and a disabled row. Any other min
 * gets normal colors, its own state icon, the login comment and an enabled row. Finally, the row's
 * profile image view is given the item's label and code.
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
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.util.HtmlFormatter;

class UserInfoListAdapter extends RecyclingArrayAdapter {
    final UserInfoListView listView;

    public UserInfoListAdapter(UserInfoListView listView, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.listView = listView;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout itemView;
        if (convertView == null) {
            itemView = (RelativeLayout) UserInfoListView.inflate(getContext(), R.layout.r_chatlistitem, null);
            // This is hidden only on first inflate. Nothing in this adapter shows it again, so
            // recycled rows keep it hidden.
            itemView.findViewById(R.id.r_chatlistitem_txt_chatcnt).setVisibility(View.GONE);
        } else {
            itemView = (RelativeLayout) convertView;
        }
        // Every item in the list must be an ItemBase; any other type throws ClassCastException.
        ItemBase curLine = (ItemBase) getItem(position);
        TextView levelText = (TextView) itemView.findViewById(R.id.r_chatlistitem_txt_level);
        TextView nameText = (TextView) itemView.findViewById(R.id.r_chatlistitem_txt_charctername);
        TextView jobText = (TextView) itemView.findViewById(R.id.r_chatlistitem_txt_characterjob);
        TextView commentText = (TextView) itemView.findViewById(R.id.r_chatlistitem_txt_comment);
        // The level text is the level label followed by steps; for example, steps 35 appends 35.
        levelText.setText(new StringBuilder(String.valueOf(this.listView.getResources().getString(R.string.systemui_level))).append(curLine.steps).toString());
        nameText.setText(curLine.code);
        jobText.setText(HtmlFormatter.getJobName(curLine.max));
        // Both branches set every color, icon, comment and enabled state, so a recycled row never
        // keeps the previous item's styling.
        if (curLine.min == 1) {
            levelText.setTextColor(this.listView.getResources().getColor(R.color.orange4));
            nameText.setTextColor(this.listView.getResources().getColor(R.color.darkbrown4));
            jobText.setTextColor(this.listView.getResources().getColor(R.color.charcoalgrey4));
            commentText.setTextColor(this.listView.getResources().getColor(R.color.charcoalgrey4));
            ImageView flagIcon = (ImageView) itemView.findViewById(R.id.r_chatlistitem_btn_state);
            int resId = HtmlFormatter.getStateIcon(1);
            flagIcon.setImageResource(resId);
            // The elapsed time comes from rank and is followed by the pass suffix string.
            commentText.setText(HtmlFormatter.getElapsedTime(getContext(), curLine.rank) + getContext().getString(R.string.systemui_pass));
            itemView.setEnabled(false);
        } else {
            levelText.setTextColor(this.listView.getResources().getColor(R.color.orange));
            nameText.setTextColor(this.listView.getResources().getColor(R.color.darkbrown));
            jobText.setTextColor(this.listView.getResources().getColor(R.color.charcoalgrey));
            commentText.setTextColor(this.listView.getResources().getColor(R.color.charcoalgrey));
            ImageView flagIcon2 = (ImageView) itemView.findViewById(R.id.r_chatlistitem_btn_state);
            int resId2 = HtmlFormatter.getStateIcon(curLine.min);
            flagIcon2.setImageResource(resId2);
            commentText.setText(R.string.systemui_loginset);
            itemView.setEnabled(true);
        }
        ((ProfileImgView) itemView.findViewById(R.id.r_chatlistitem_img_charcterimg)).updateProfile(0, curLine.label, curLine.code);
        return itemView;
    }
}
