/*
 * Popup that shows one character's profile image, level, name, job and guild name, taken from a
 * CharacterInfoResponse. createContentView inflates the layout and caches its views, bind fills
 * those views and keeps the response, and getResult hands that same response back. bind writes to
 * the views that createContentView stores, so it relies on that method having run first.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.view.ProfileImgView;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 캐릭터 체크 팝업창
 */
public class CharacterCheckView extends PopupBase {

   private ProfileImgView profileImage;
   private TextView levelText;
   private TextView nameText;
   private TextView jobText;
   private TextView guildText;
   private CharacterInfoResponse charInfo;

   public CharacterCheckView( Context context ) {
      super(context);
   }

   @Override
   protected View createContentView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
      View popupView = inflater.inflate(R.layout.p_charactercheck, null);
      profileImage = (ProfileImgView) popupView.findViewById(R.id.charactercheck_img_profile);
      levelText = (TextView) popupView.findViewById(R.id.charactercheck_txt_level);
      nameText = (TextView) popupView.findViewById(R.id.charactercheck_txt_charatername);
      jobText = (TextView) popupView.findViewById(R.id.charactercheck_txt_job);
      guildText = (TextView) popupView.findViewById(R.id.charactercheck_txt_guildname);
      return popupView;
   }

   /**
    * Sets the title through PopupBase before filling the fields, and returns this so a show call
    * can be chained.
    */
   public CharacterCheckView bind( int titleId, CharacterInfoResponse characterInfo ) {
      super.setTitleResource(titleId);
      this.charInfo = characterInfo;

      profileImage.updateProfile(1, characterInfo.profileImg, characterInfo.name);
      levelText.setText(getContext().getString(R.string.systemui_level) + charInfo.level);
      nameText.setText(String.valueOf(charInfo.name));
      // HtmlFormatter maps the job value to a string resource id, which is then resolved against
      // the popup's context.
      jobText.setText(String.valueOf(getContext().getString(
            HtmlFormatter.getStringId(charInfo.job))));
      guildText.setText(String.valueOf(characterInfo.guildName));

      return this;
   }

   @Override
   protected Object getResult() {
      return charInfo;
   }
}
