/*
 * Receives the result of a character-name search started by CharacterListFragment.searchCharacter.
 * On result code 0 it stores the character as the fragment's selectedInfo and fills the
 * findFriendView row with level, name, job, state icon, profile image and guild. Any other code
 * blanks the text fields, hides the row and shows an unknown-user toast. onOpen and onError do
 * nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.view.ProfileImgView;
import kr.co.melrelor.eos.util.HtmlFormatter;

class CharacterInfoCallback implements ResultCallback {

	final CharacterListFragment owner;
	
	CharacterInfoCallback(CharacterListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onOpen() {

	}

	@Override
	public void onUpdate(Object result) {
		// The cast relies on the task having been built with a CharacterInfoResponse, as
		// searchCharacter does.
		CharacterInfoResponse r = (CharacterInfoResponse)result;
		if(0 == r.result) {
			// requestFriend reads selectedInfo when the row is tapped, so it is set before the row
			// is made visible.
			owner.selectedInfo = new ItemBase(r);
			TextView t;
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_level);
            t.setText(owner.getString(R.string.systemui_level) + r.level);
            
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_charctername);
            t.setText(r.name);
            
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_characterjob);
            t.setText(HtmlFormatter.getJobName(r.job));
            
            ImageView img = (ImageView)owner.findFriendView.findViewById(R.id.r_chatlistitem_btn_state);
            img.setImageResource(HtmlFormatter.getStateIcon(r.onlineState));
            
            ProfileImgView img2 = (ProfileImgView)owner.findFriendView.findViewById(R.id.r_chatlistitem_img_charcterimg);
            img2.updateProfile(0, r.profileImg, r.name);
            
            // A null or empty guild name falls back to the no-guild string.
            if (null != r.guildName && 0 != r.guildName.length()) {
                t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_comment);
                t.setText(r.guildName);
            } else {
                t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_comment);
                t.setText(R.string.communityinfo_listguildnone); 
            }
            owner.findFriendView.setVisibility(View.VISIBLE);
		} else {
			// This path leaves selectedInfo as it was, but it hides the row that leads to the
			// friend dialog.
			TextView t;
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_level);
            t.setText("");
            
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_charctername);
            t.setText("");
            
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_characterjob);
            t.setText("");
            
            t = (TextView)owner.findFriendView.findViewById(R.id.r_chatlistitem_txt_comment);
            t.setText("");
            
            owner.findFriendView.setVisibility(View.GONE);
            Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.communityinfo_unkownuser), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(Object result) {
        
    }

}
