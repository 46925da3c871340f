/*
 * Shows one character's info screen, where a row of four tab buttons switches a ViewFlipper
 * between panels for equipment, avatar, profile and achievements. Before the screen is shown, call
 * init (for another character's data) or setTabIndex (for the logged-in account) to set the
 * starting tab and owner. createView builds the views and tabs. onResumeAfterRefresh then fills
 * the header from the passed CharacterData, or from the logged-in user's profile when none was
 * passed, and checks the saved tab again. Tabs 0 and 1 call loadData. Without passed data,
 * loadData sends a request whose GuildLoadListener callback writes guildMembers and fills both
 * item views.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.LoginTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest115;
import kr.co.melrelor.eos.mobile.chn.response.CharacterData;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.AchievementData;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.view.AchievementInfoView;
import kr.co.melrelor.eos.mobile.chn.view.AvatarInfoView;
import kr.co.melrelor.eos.mobile.chn.view.CharaterInfoTextView;
import kr.co.melrelor.eos.mobile.chn.view.CustomRadoiButton;
import kr.co.melrelor.eos.mobile.chn.view.EquipmentView;
import kr.co.melrelor.eos.mobile.chn.view.HorizontalArrowRadiogroupView;
import kr.co.melrelor.eos.mobile.chn.view.ProfileImgView;
import kr.co.melrelor.eos.mobile.chn.view.ProfileView;
import kr.co.melrelor.eos.mobile.chn.view.RadioCheckedListener;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class CharacterInfoFragment extends BaseFragment implements RadioCheckedListener {
	private HorizontalArrowRadiogroupView tabGroup;
	private ViewFlipper infoFlipper;
	private ImageView characterImage;
	private CharaterInfoTextView infoView;

	EquipmentView equipmentView;
	AvatarInfoView avatarView;
	private ProfileImgView profileImage;
	private ProfileView profileView;
	private AchievementInfoView achievementView;

	/**
	 * Index of the selected tab, checked again in onResumeAfterRefresh; onRadioChecked overwrites
	 * it on every call.
	 */
	private int tabIndex = 0;
	private String characterName;
	private String ownerName;
	/**
	 * Null means the screen shows the logged-in user's own character, taken from UserDataManager.
	 */
	private CharacterData characterData;
	private CustomRadoiButton achieveButton;

	/**
	 * Item list for the equipment and avatar views: set by init from the passed data, or filled by
	 * GuildLoadListener. Null or empty makes loadData request it again.
	 */
	ArrayList guildMembers;


	/**
	 * Passed data is applied at once with no request. Otherwise a request goes out only while
	 * guildMembers is null or empty, so moving between tabs 0 and 1 does not send it twice. An
	 * empty reply makes every later call request again.
	 */
	private void loadData() {

		if (characterData != null) {
			avatarView.setAvatarData(characterData.getProfile(), characterData.getItemList());
			equipmentView.showEquipment(characterData.getProfile(),characterData.getItemList());
			return;

		}
		else if (guildMembers == null || guildMembers.size() == 0) {
			// The reply reaches GuildLoadListener, which fills both views from the logged-in
			// profile rather than from characterData.
			LoginTask login = new LoginTask(getActivity());
			login.setCallback(new GuildLoadListener(this));
			login.execute(new String[]{new EmptyRequest115().build()});
		}
	}

	@Override
	public void onResumeAfterRefresh() {
		// Clearing the list makes the next loadData for the own character fetch the items again
		// after a refresh.
		guildMembers = null;
		ShopState info = null;
		if (characterData != null) {
			info = characterData.getProfile();
		}
		else {
			info = UserDataManager.getInstance().getProfile();
		}

		// The achievement tab is enabled only when the shown shop name equals the logged-in one.
		// The own character (characterData null) always matches, because both sides read the same
		// profile.
		if (UserDataManager.getInstance().getProfile().shopName.equals(info.shopName)) {
			achieveButton.setEnabled(true);
		}
		else {
			achieveButton.setEnabled(false);
		}
		// characterName is set here, so refreshImage and the profile tab (case 2 in
		// onRadioChecked) use it only after a resume.
		characterName = info.shopName;

		profileImage.updateProfile(2, ownerName, characterName);
		infoView.setValue(info);

		characterImage.setImageResource(HtmlFormatter.getImageResource(4, info.mode));

		// Checks the tab that matches the saved index in the tab group; an index outside 0–5
		// leaves the group unchanged.
		switch (tabIndex) {
		case 0:tabGroup.setIndexCheck(0);
			break;
		case 1:tabGroup.setIndexCheck(1);
			break;
		case 2:tabGroup.setIndexCheck(2);
			break;
		case 3:tabGroup.setIndexCheck(3);
			break;
		case 4:tabGroup.setIndexCheck(4);
			break;
		case 5:tabGroup.setIndexCheck(5);
			break;
		}

	}

    public void refreshProfile() {
		profileView.reloadProfile();
	}

	public void refreshImage() {
		profileImage.updateProfile(2, ownerName, characterName);
	}

	public void clearImage() {
		profileImage.setImg(null);
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.f_charaterinfo, null);
		characterImage = (ImageView)view.findViewById(R.id.charaterinfo_img_charater);

		// This fragment listens for tab changes; onRadioChecked maps the checked index to a
		// flipper child.
		tabGroup = (HorizontalArrowRadiogroupView)view.findViewById(R.id.charaterinfo_rel_charaterinfobuttonayout);
		tabGroup.setOnIndexCheckedChangeListener(this);

		infoView = (CharaterInfoTextView)view.findViewById(R.id.charaterinfo_rel_charaterinfotextlayout);

		infoFlipper = (ViewFlipper)view.findViewById(R.id.charaterinfo_flip_infotype);

		equipmentView = (EquipmentView)view.findViewById(R.id.charaterinfo_rel_equipview);
		avatarView = (AvatarInfoView)view.findViewById(R.id.charaterinfo_lin_avatarview);
		profileView = (ProfileView)view.findViewById(R.id.charaterinfo_lin_profileview);
		achievementView = (AchievementInfoView)view.findViewById(R.id.charaterinfo_lin_achieveview);
		

		profileImage = (ProfileImgView) view.findViewById(R.id.charaterinfo_img_profile);


		// The four tabs are styled the same way and passed to setRadioButtons in the order
		// character, avatar, profile, achievement.
		CustomRadoiButton button = new CustomRadoiButton(getActivity());
		button.setBackgroundResource(R.drawable.mtab_btn_w164check);
		button.setText(R.string.charaterinfo_charater);
		button.setGravity(Gravity.CENTER);
		button.setTextAppearance(getActivity(), R.style.btn_normal);

		CustomRadoiButton avatarButton = new CustomRadoiButton(getActivity());
		avatarButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		avatarButton.setText(R.string.charaterinfo_avarta);
		avatarButton.setGravity(Gravity.CENTER);
		avatarButton.setTextAppearance(getActivity(), R.style.btn_normal);

		CustomRadoiButton profileButton = new CustomRadoiButton(getActivity());
		profileButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		profileButton.setText(R.string.charaterinfo_profile);
		profileButton.setGravity(Gravity.CENTER);
		profileButton.setTextAppearance(getActivity(), R.style.btn_normal);

		// Kept in a field so onResumeAfterRefresh can enable or disable it.
		achieveButton = new CustomRadoiButton(getActivity());
		achieveButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		achieveButton.setText(R.string.charaterinfo_achieve);
		achieveButton.setGravity(Gravity.CENTER);
		achieveButton.setTextAppearance(getActivity(), R.style.btn_normal);

		tabGroup.setRadioButtons(button, avatarButton, profileButton, achieveButton);

		return (ViewGroup)view;
	}

	/**
	 * Needs non-null data, because its item list is read at once; the data also removes the
	 * title's search button.
	 */
	public CharacterInfoFragment init(int index, CharacterData data, String owner) {
		tabIndex = index;
		characterData = data;
		ownerName = owner;
		guildMembers = data.getItemList();

		return this;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView topTitleView) {

	    topTitleView.setTitleName(R.string.charaterinfo_title);
		// The search button is added only for the own character, that is, when no data was passed;
		// it opens the character list.
		if (characterData == null) {
			ImageButton right = new ImageButton(getActivity());
			right.setBackgroundResource(R.drawable.title_search_btn);
			right.setOnClickListener(new ProfileSearchClick(this));

			topTitleView.addRightImageButton(right);
		}
		return topTitleView;
	}

	@Override
	public void onRadioChecked(RadioGroup group, int checkedId, boolean checked) {
		// Only checked events switch panels, but tabIndex below is written for unchecked events as
		// well, so the last event decides the saved tab.
		if (checked) {
			switch (checkedId) {
			case 0:
				infoFlipper.setDisplayedChild(0);
				loadData();
				break;
			case 1:
				loadData();
				infoFlipper.setDisplayedChild(1);
				break;
			case 2:
				infoFlipper.setDisplayedChild(2);
				// Uses ownerName and the characterName set during onResumeAfterRefresh.
				profileView.setProfile(ownerName, characterName);
				break;
			case 3:
				infoFlipper.setDisplayedChild(3);
				// Achievement data arrives later through onItemLoaded, which fills the achievement
				// view.
				UserDataManager.getInstance().loadSoulImage(getActivity());
				break;
			}
		}

		tabIndex = checkedId;
	}

	@Override
	public void onItemLoaded(AchievementData data) {
		achievementView.setAchievementInfo(data);
	}

	/**
	 * Used instead of init for the own character: characterData stays null and the owner becomes
	 * the logged-in account id.
	 */
	public CharacterInfoFragment setTabIndex(int index) {
		tabIndex = index;
		ownerName = UserDataManager.getInstance().getAccountId();
		return this;
	}

}
