/*
 * Shows a character's equipment as item slots spread over three radio groups (left, right,
 * bottom), plus a tooltip and a flipper between two character-info panels. showEquipment empties
 * every slot and then fills each one from the item list according to each item's ia02 code.
 * onCheckedChanged makes the three item groups behave as one selection: checking a slot sends its
 * item to the tooltip and clears the other two groups. The same method also switches the flipper
 * when the info-type group changes. Dismissing the tooltip is handled by an EquipmentClearCallback
 * built on this view.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;

public class EquipmentView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {
	
	/** 외형정보 */
	private CharaterDetailInfoView detailInfoView;
	/** 장비 탭 부가정보 */
	private CharacterAdditionalInfoView additionalInfoView;
	/** 아이템 툴팁 */
	private TooltipView tooltipView;

	/** 왼쪽 라디오버튼 그룹 */
	private RadioGroup leftLayoutGroup;
	/** 오른쪽 라디오버튼 그룹 */
	private RadioGroup rightLayoutGroup;
	/** 하단 라디오버튼 그룹 */
	private RadioGroup bottomLayoutGroup;
	/** 마직막으로 선택된 라디오버튼 그룹 */
	private RadioGroup lastCheckedGroup;
	/** 외형 정보 및 추가정보 전환 RadioGroup */
	private RadioGroup infoTypeGroup;

	/** 머리 아이템뷰 */
	private ItemRadioView helmetView;
	/** 상의 아이템뷰 */
	private ItemRadioView chestView;
	/** 이너 아이템뷰 */
	private ItemRadioView innerChestView;
	/** 벨트 아이템뷰 */
	private ItemRadioView beltView;
	/** 장갑 아이템뷰 */
	private ItemRadioView gloveView;
	/** 하의 아이템뷰 */
	private ItemRadioView legView;
	/** 목걸이 아이템뷰 */
	private ItemRadioView neckView;
	/** 귀고리 아이템뷰 */
	private ItemRadioView earView;
	/** 팔찌 아이템뷰 */
	private ItemRadioView braceletView;
	/** 반지2 아이템뷰 */
	private ItemRadioView ring2View;
	/** 부츠 아이템뷰 */
	private ItemRadioView bootView;
	/** 무기 아이템뷰 */
	private ItemRadioView weaponView;
	/** 반지1 아이템뷰 */
	private ItemRadioView ring1View;

	/** 외형/추가 정보 뷰 전환 ViewFlipper */
	private ViewFlipper characterInfoFlipper;
	/**
	 * Id of the item group that last reported a non-empty check. It is only read inside
	 * onCheckedChanged.
	 */
	int groupId = 0; 
	
	public EquipmentView(Context context) {
		super(context);
		initViews();
	}

	public EquipmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EquipmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * 각 아이템뷰 RadioGroup 리스너 설정,
	 * 장비 탭 및 겅형정보/부가정보 아이템뷰 매핑
	 */
	private void initViews() {
		// Inflation must come first, because every findViewById below searches the children this
		// call adds; without it the lookups return null.
		inflate(getContext(), R.layout.v_equipment, this);

		leftLayoutGroup = (RadioGroup) findViewById(R.id.equipment_raig_leftlayout);
		rightLayoutGroup = (RadioGroup) findViewById(R.id.equipment_raig_rightlayout);
		bottomLayoutGroup = (RadioGroup) findViewById(R.id.equipment_raig_bottomlayout);

		// All four groups share this view as their listener, and onCheckedChanged tells them apart
		// by group id, which is what lets the three item groups act as one selection.
		leftLayoutGroup.setOnCheckedChangeListener(this);
		rightLayoutGroup.setOnCheckedChangeListener(this);
		bottomLayoutGroup.setOnCheckedChangeListener(this);

		characterInfoFlipper = (ViewFlipper) findViewById(R.id.characterinfo_flip_type);
		detailInfoView = (CharaterDetailInfoView) findViewById(R.id.equipment_lin_detailinfo);
		additionalInfoView = (CharacterAdditionalInfoView) findViewById(R.id.equipment_lin_additionalinfo);
		tooltipView = (TooltipView) findViewById(R.id.equipment_lin_tooltip);
		tooltipView.setOnDismissListener(new EquipmentClearCallback(this));

		infoTypeGroup = (RadioGroup) findViewById(R.id.equipment_lin_infotype);
		infoTypeGroup.setOnCheckedChangeListener(this);

		helmetView = (ItemRadioView) findViewById(R.id.equipment_rad_helmet);
		chestView = (ItemRadioView) findViewById(R.id.equipment_rad_chest);
		innerChestView = (ItemRadioView) findViewById(R.id.equipment_rad_innerchest);
		beltView = (ItemRadioView) findViewById(R.id.equipment_rad_belt);
		gloveView = (ItemRadioView) findViewById(R.id.equipment_rad_glove);
		legView = (ItemRadioView) findViewById(R.id.equipment_rad_leg);
		neckView = (ItemRadioView) findViewById(R.id.equipment_rad_neck);
		earView = (ItemRadioView) findViewById(R.id.equipment_rad_ear);
		braceletView = (ItemRadioView) findViewById(R.id.equipment_rad_bracelet);
		ring2View = (ItemRadioView) findViewById(R.id.equipment_rad_ring2);
		bootView = (ItemRadioView) findViewById(R.id.equipment_rad_boot);
		weaponView = (ItemRadioView) findViewById(R.id.equipment_rad_weapon);
		ring1View = (ItemRadioView) findViewById(R.id.equipment_rad_ring1);
	}
	
	/**
	 * 모든 장비탭 아이템뷰 clear
	 */
	private void clearItemViews() {
		// Every child of the three item groups is cast to ItemRadioView, so the layout must hold
		// only ItemRadioView children there or this loop throws ClassCastException; passing null
		// empties the slot.
		for (int i = 0; i < rightLayoutGroup.getChildCount(); i++) {
			((ItemRadioView) rightLayoutGroup.getChildAt(i)).setItemInfo(null);
		}

		for (int i = 0; i < leftLayoutGroup.getChildCount(); i++) {
			((ItemRadioView) leftLayoutGroup.getChildAt(i)).setItemInfo(null);
		}

		for (int i = 0; i < bottomLayoutGroup.getChildCount(); i++) {
			((ItemRadioView) bottomLayoutGroup.getChildAt(i)).setItemInfo(null);
		}

		// Clearing makes each RadioGroup report -1 to onCheckedChanged, which ignores -1, so this
		// reset does not open or move the tooltip.
		leftLayoutGroup.clearCheck();
		rightLayoutGroup.clearCheck();
		bottomLayoutGroup.clearCheck();
	}
	
	/**
	 * 장비 탭 화면 render.
	 * 캐릭터 profile 및 장착 아이템 정보 load
	 * @param user
	 * @param itemList
	 */
	public void showEquipment(ShopState user, ArrayList itemList) {
		// Slots are emptied first so that a slot the new list does not cover shows nothing instead
		// of an item from the previous call.
		clearItemViews();

		// 외형정보, 추가정보 탭 표시
		if (UserDataManager.getInstance().getProfile().shopName.equals(user.shopName)) {
			// The info-type switch is shown only when the signed-in profile's shopName equals
			// user.shopName; otherwise it is GONE and the flipper keeps whichever child it last
			// showed.
			infoTypeGroup.setVisibility(View.VISIBLE);
		} else {
			infoTypeGroup.setVisibility(View.GONE);
		}

		detailInfoView.setCharacterInfo(user);
		additionalInfoView.setAdditionalInfo(user);

		weaponView.shift();

		// Slot icons are 40 dp converted to pixels for the screen density and truncated to int,
		// e.g. density 1.5 gives 60 px and 2.0 gives 80 px.
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources()
				.getDisplayMetrics());
		// Each item's ia02 code picks its slot; a code with no case, such as 6 or anything above
		// 13, is skipped, and if two items share a code the slot gets both calls with the later
		// item last.
		for (ProfileInfo item : (ArrayList<ProfileInfo>) itemList) {
			switch (item.ia02) {
				case 1: // 머리
					helmetView.setItemInfoWithSize(item, dp);
					break;
				case 2: // 상의
					chestView.setItemInfoWithSize(item, dp);
					break;
				case 3: // 장갑
					gloveView.setItemInfoWithSize(item, dp);
					break;
				case 4: //하의
					legView.setItemInfoWithSize(item, dp);
					break;
				case 5: //부츠
					bootView.setItemInfoWithSize(item, dp);
					break;
				case 0: // 무기
					weaponView.setItemInfoWithSize(item, dp);
					break;
				case 7: // 반지1
					ring1View.setItemInfoWithSize(item, dp);
					break;
				case 8: // 반지2
					ring2View.setItemInfoWithSize(item, dp);
					break;
				case 9: // 목걸이
					neckView.setItemInfoWithSize(item, dp);
					break;
				case 10: // 귀고리
					earView.setItemInfoWithSize(item, dp);
					break;
				case 11: // 팔찌
					braceletView.setItemInfoWithSize(item, dp);
					break;
				case 12: //벨트
					beltView.setItemInfoWithSize(item, dp);
					break;
				case 13: // 이너
					innerChestView.setItemInfoWithSize(item, dp);
					break;
			}
		}
	}

	/**
	 * 외형/추가정보, 장비 tooltip RadioGroup 리스너
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// -1 comes from clearCheck, including the clears this method makes on the other groups, so
		// ignoring it keeps that cross-clearing from re-entering the logic below.
		if (checkedId != -1) {			
			// Only item groups are recorded, so switching the info type leaves groupId on the last
			// item group reported.
			if (group.getId() != R.id.equipment_lin_infotype) {
				groupId = group.getId();
			}
			
			if (group.getId() == R.id.equipment_lin_infotype) {
				switch (checkedId) {
					case R.id.characterinfo_btn_default:
						characterInfoFlipper.setDisplayedChild(0);
						break;
					case R.id.characterinfo_btn_additional:
						characterInfoFlipper.setDisplayedChild(1);
						break;
				}
			} else {
				ItemRadioView itemView = (ItemRadioView) group.findViewById(checkedId);
					
				// groupId now equals the reporting group's id, so the branch for that group runs;
				// a checked slot becomes the only checked slot across all three groups and its
				// item goes to the tooltip.
				if (groupId == R.id.equipment_raig_leftlayout && itemView.isChecked()) {
					lastCheckedGroup = group;
					tooltipView.setItemInfo(itemView.getItemInfo());

					// Another group is cleared only when it holds a check, and the -1 callback
					// that results is ignored above.
					if (rightLayoutGroup.getCheckedRadioButtonId() != -1) {
						rightLayoutGroup.clearCheck();
					}
					if (bottomLayoutGroup.getCheckedRadioButtonId() != -1) {
						bottomLayoutGroup.clearCheck();
					}
		
				} else if (groupId == R.id.equipment_raig_rightlayout && itemView.isChecked()) {
					lastCheckedGroup = group;
					tooltipView.setItemInfo(itemView.getItemInfo());
		
					if (leftLayoutGroup.getCheckedRadioButtonId() != -1) {
						leftLayoutGroup.clearCheck();
					}
					if (bottomLayoutGroup.getCheckedRadioButtonId() != -1) {
						bottomLayoutGroup.clearCheck();
					}
		
				} else if (groupId == R.id.equipment_raig_bottomlayout && itemView.isChecked()) {
					lastCheckedGroup = group;
					tooltipView.setItemInfo(itemView.getItemInfo());
		
					if (leftLayoutGroup.getCheckedRadioButtonId() != -1) {
						leftLayoutGroup.clearCheck();
					}
					if (rightLayoutGroup.getCheckedRadioButtonId() != -1) {
						rightLayoutGroup.clearCheck();
					}
				} else if (lastCheckedGroup != null && lastCheckedGroup.getId() == group.getId()) {
					tooltipView.setVisibility(View.GONE);
				}
			}
		}
	}
}
