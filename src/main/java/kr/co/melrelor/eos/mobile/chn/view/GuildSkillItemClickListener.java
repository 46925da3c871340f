/*
 * Opens a GuildSkillInfoDialog for the tapped skill row. The item at the tapped position is cast
 * to ItemDetail and handed to showSkillInfo, and the dialog that call returns is shown. The owning
 * GuildSkillListView only provides the context for the dialog.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.model.ItemDetail;
import kr.co.melrelor.eos.mobile.chn.popup.GuildSkillInfoDialog;

class GuildSkillItemClickListener implements AdapterView.OnItemClickListener {
    GuildSkillItemClickListener(GuildSkillListView guildSkillListView) {
        this.listView = guildSkillListView;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GuildSkillInfoDialog guildSkillInfoDialog = new GuildSkillInfoDialog(listView.getContext());
        guildSkillInfoDialog.showSkillInfo((ItemDetail)adapterView.getItemAtPosition(position)).show();
    }
    
    final GuildSkillListView listView;
}
