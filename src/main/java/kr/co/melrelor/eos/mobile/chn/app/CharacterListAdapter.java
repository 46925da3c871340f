/*
 * Binds CharacterInfo items to rows of the character list and reuses recycled row views. The
 * owning CharacterListFragment's showList field decides whether the row image is a job picture or
 * the logged-in account's profile image. Level, name and job text come from the item; the guild
 * label and the state image are always hidden.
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
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.ProfileImgView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;
import kr.co.melrelor.eos.util.HtmlFormatter;

class CharacterListAdapter extends RecyclingArrayAdapter {
    public CharacterListAdapter(CharacterListFragment owner, final Context ctx, final int viewResourceId, final List<CharacterInfo> objects) {
        super(ctx, viewResourceId, objects);
		this.owner = owner;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        // A new row is inflated only when no recycled view is given, so every field below must be
        // set on every call, or old values stay visible.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.r_characteritem, null);
        }

		RelativeLayout relativeLayout = (RelativeLayout)v;

		CharacterInfo character = (CharacterInfo) getItem(position);
		
		// The same view id is cast to ImageView here and to ProfileImgView below, so the else
		// branch works only if the layout holds a ProfileImgView. The background is cleared before
		// the job image is set.
		if (owner.showList == 0) {
			ImageView characterImg = (ImageView)relativeLayout.findViewById(R.id.r_characteritem_img_charcterimg);
			characterImg.setBackgroundDrawable(null);
			characterImg.setImageResource(HtmlFormatter.getImageResource(1, character.job));
		}
		else {
			ProfileImgView profileImg = (ProfileImgView) relativeLayout.findViewById(R.id.r_characteritem_img_charcterimg);
			// Every row in this branch shows the logged-in account and its current shop name, not
			// the row's own character.
			String mainId  = UserDataManager.getInstance().getAccountId();
			String shopName  = UserDataManager.getInstance().getProfile().shopName;
			profileImg.updateProfile(0, mainId, shopName);
		}

		((TextView)relativeLayout.findViewById(R.id.r_characteritem_txt_characterguild)).setVisibility(View.GONE);
		((TextView)relativeLayout.findViewById(R.id.r_characteritem_txt_level)).setText(owner.getResources().getString(R.string.systemui_level)+String.valueOf(character.level));
		((TextView)relativeLayout.findViewById(R.id.r_characteritem_txt_charctername)).setText(character.name);
		((TextView)relativeLayout.findViewById(R.id.r_characteritem_txt_characterjob)).setText(HtmlFormatter.getJobName(character.job));
		relativeLayout.findViewById(R.id.r_characteritem_img_characterstate).setVisibility(View.GONE);
        return v;
    }
	/**
	 * Gives the showList flag and the resources used for the level prefix text.
	 */
	final CharacterListFragment owner;
}
