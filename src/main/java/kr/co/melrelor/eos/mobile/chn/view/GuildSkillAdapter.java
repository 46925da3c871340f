/*
 * Binds each ItemDetail in a list to an r_guildskillitem row showing an icon, a name, a level and
 * an HTML description. It reuses the row the list passes back when there is one. An entry is faded
 * in two cases: its createdAt is still later than the profile's server time, or its grade is above
 * the player's level. All other entries get the normal colours. The owning GuildSkillListView
 * supplies the resources for strings and colours.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemDetail;
import kr.co.melrelor.eos.util.HtmlFormatter;

class GuildSkillAdapter extends RecyclingArrayAdapter {
    public GuildSkillAdapter(GuildSkillListView outer, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        listView = outer;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout root;
        ItemDetail item = (ItemDetail)getItem(position);
        // The list hands back an earlier row as convertView; only when there is none is a new row
        // inflated, with no parent.
        if(convertView == null) {
            root = (RelativeLayout)GuildSkillListView.inflate(getContext(), R.layout.r_guildskillitem, null);
        } else {
            root = (RelativeLayout)convertView;
        }
        ImageView skillIconImage = (ImageView)root.findViewById(R.id.r_guildskillitem_img_skillimg);
        TextView skillNameText = (TextView)root.findViewById(R.id.r_guildskillitem_txt_name);
        TextView skillLevelText = (TextView)root.findViewById(R.id.r_guildskillitem_txt_level);
        TextView skillInfoText = (TextView)root.findViewById(R.id.r_guildskillitem_txt_skillinfo);

        // This call runs on the icon view before the new bitmap for stackCount is set, because a
        // reused row still shows the previous item's image.
        HtmlFormatter.releaseImage(skillIconImage);
        skillIconImage.setImageBitmap(HtmlFormatter.getBitmap(getContext(), item.stackCount));
        skillNameText.setText(item.image);
        // The text is the systemui_level string with the grade appended directly, so grade 15
        // gives that string followed by 15.
        skillLevelText.setText((new StringBuilder(String.valueOf(listView.getResources().getString(R.string.systemui_level)))).append(String.valueOf(item.grade)).toString());
        skillInfoText.setText(Html.fromHtml(item.description));
        // A createdAt of 0 or less skips the time test. Otherwise the entry stays faded while the
        // server time is earlier than createdAt, for example createdAt 1000 with serverTime 900.
        if(item.createdAt > 0L && UserDataManager.getInstance().getProfile().serverTime < item.createdAt) {
            skillNameText.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
            skillLevelText.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
            skillInfoText.setTextColor(listView.getResources().getColor(R.color.charcoalgrey4));
        } else {
            // An entry that is already available is still faded when the profile level is below
            // its grade, for example level 20 and grade 25.
            if(UserDataManager.getInstance().getProfile().level < item.grade) {
                skillNameText.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
                skillLevelText.setTextColor(listView.getResources().getColor(R.color.darkbrown4));
                skillInfoText.setTextColor(listView.getResources().getColor(R.color.charcoalgrey4));
            } else {
                skillNameText.setTextColor(listView.getResources().getColor(R.color.darkbrown));
                skillLevelText.setTextColor(listView.getResources().getColor(R.color.darkbrown));
                skillInfoText.setTextColor(listView.getResources().getColor(R.color.charcoalgrey));
            }
        }

        return root;
    }
    final GuildSkillListView listView;
}
