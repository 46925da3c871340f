/*
 * List adapter for a recipe's ingredient rows. Each row shows the item's image and name and the
 * held quantity against the required count. It also shows an overlay layer, hidden only when
 * inventory covers the requirement. Tapping a row passes the item to MakeSubItemClickListener.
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
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class MakeSubItemAdapter extends RecyclingArrayAdapter {
	final ProSkillMakeItemFragment owner;

	public MakeSubItemAdapter(ProSkillMakeItemFragment owner, Context context, List<?> objects) {
		super(context, 0, objects);
		this.owner = owner;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout ly = null;
		// A recycled row is reused as it is, and a new one is inflated only when none is given. So
		// every view below must be set again for each position.
		if(convertView == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ly = (RelativeLayout) vi.inflate(R.layout.r_makesubitem, null);
		}else {
			ly = (RelativeLayout) convertView;
		}

		final ProfileInfo item = (ProfileInfo) getItem(position);

		ItemImageView img_makeitem = (ItemImageView) ly.findViewById(R.id.r_makesubitem_img_makeitem);
		ImageView img_makeitemlayer = (ImageView) ly.findViewById(R.id.r_makesubitem_img_makeitemlayer);

		TextView makeCnt = (TextView) ly.findViewById(R.id.r_makesubitem_itemmakecnt);
		TextView makeName = (TextView) ly.findViewById(R.id.r_makesubitem_itemname);
		// A fresh listener is attached on every bind so that a recycled row never keeps its
		// previous item.
		ly.setOnClickListener(new MakeSubItemClickListener(this, item));
		
		img_makeitem.setItemInfo(item);
		makeName.setText(item.name);
		int invenCount = UserDataManager.getInstance().getProfile().shopList.getQuantity(item.itemId);
		// For example, 3 held of 5 needed reads 3/5 and keeps the layer visible, while 5 of 5
		// hides it.
		makeCnt.setText(invenCount+"/"+item.count);

		if(invenCount >= item.count)
			img_makeitemlayer.setVisibility(View.GONE);
		else
			img_makeitemlayer.setVisibility(View.VISIBLE);

		return ly;
	}
}
