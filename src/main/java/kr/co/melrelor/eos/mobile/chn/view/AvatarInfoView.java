/*
 * Shows a character's equipment slots and two switchable info panels. setAvatarData clears every
 * slot, fills four slots from a list by part code and passes the shop state to both panels.
 * onCheckedChanged serves three radio groups: for the info-type group it flips panels, and for the
 * two equipment groups it shows the checked item in a tooltip while keeping at most one of the two
 * groups checked. selectedGroupId and lastCheckedGroup carry the last equipment group between
 * callbacks.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.util.Logger;

/**
 * 아바타 정보 뷰
 * 영웅 정보 및 장착 아이템 정보 표시
 */
public class AvatarInfoView extends LinearLayout implements RadioGroup.OnCheckedChangeListener{
    ItemRadioView specialSlot;
    ItemRadioView costumeSlot;
    ItemRadioView corsageSlot1;
    ItemRadioView corsageSlot2;
    RadioGroup leftGroup;
    RadioGroup rightGroup;
    RadioGroup infoTypeGroup;
    RadioButton defaultButton;
    RadioButton additionalButton;
    CharaterDetailInfoView detailInfoView;
    CharacterAdditionalInfoView additionalInfoView;
    ViewFlipper infoFlipper;
    TooltipView tooltipView;

    /**
     * Equipment group whose item the tooltip last showed; the tooltip is hidden only when this
     * same group reports an unchecked item.
     */
    RadioGroup lastCheckedGroup;
    /**
     * Id of the equipment group that last reported a check change; stays 0 until one does, and
     * info-type changes never touch it.
     */
    int selectedGroupId = 0;
    
    public AvatarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AvatarInfoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.v_avatarinfo, this);
        specialSlot = (ItemRadioView) findViewById(R.id.avatarinfo_equip_special);
        costumeSlot = (ItemRadioView) findViewById(R.id.avatarinfo_equip_costume);
        corsageSlot1 = (ItemRadioView) findViewById(R.id.avatarinfo_equip_corsage1);
        corsageSlot2  = (ItemRadioView) findViewById(R.id.avatarinfo_equip_corsage2);
        
        leftGroup = (RadioGroup) findViewById(R.id.avatarinfo_equip_left);
        rightGroup = (RadioGroup) findViewById(R.id.avatarinfo_equip_right);
        
        infoFlipper = (ViewFlipper) findViewById(R.id.avatarinfo_flip_type);
        detailInfoView = (CharaterDetailInfoView) findViewById(R.id.avatar_lin_detailinfo);
        additionalInfoView = (CharacterAdditionalInfoView) findViewById(R.id.avatar_lin_additionalinfo);
        infoTypeGroup = (RadioGroup) findViewById(R.id.avatar_lin_infotype);
        defaultButton = (RadioButton) findViewById(R.id.avatarinfo_btn_default);
        additionalButton = (RadioButton) findViewById(R.id.avatarinfo_btn_additional);
        infoTypeGroup.setOnCheckedChangeListener(this);
        leftGroup.setOnCheckedChangeListener(this);
        rightGroup.setOnCheckedChangeListener(this);
        tooltipView = (TooltipView) findViewById(R.id.avatar_lin_tooltip);
        tooltipView.setOnDismissListener(new AvatarInfoClearListener(this));
    }

    private void clearEquipSlots() {
        // Every child of both groups is cast to ItemRadioView, so those groups may hold only slot
        // views. clearCheck below fires onCheckedChanged with -1, which that method ignores.
        for (int i = 0; i < rightGroup.getChildCount(); i++)
            ((ItemRadioView) rightGroup.getChildAt(i)).setItemInfo(null);
        for (int i = 0; i < leftGroup.getChildCount(); i++)
            ((ItemRadioView) leftGroup.getChildAt(i)).setItemInfo(null);
        leftGroup.clearCheck();
        rightGroup.clearCheck();
    }
    
    public void setAvatarData(ShopState shopState, ArrayList equipments) {
        clearEquipSlots();

        // The info-type switch is offered only when the shown character's shopName equals the
        // current profile's; otherwise it is hidden, though the flipper keeps its displayed child.
        if(UserDataManager.getInstance().getProfile().shopName.equals(shopState.shopName))
            infoTypeGroup.setVisibility(VISIBLE);
        else
            infoTypeGroup.setVisibility(GONE);
        
        detailInfoView.setCharacterInfo(shopState);
        additionalInfoView.setAdditionalInfo(shopState);
        
        specialSlot.shift();
        corsageSlot1.shift();
        corsageSlot2.shift();
        costumeSlot.shift();
        // Converts 40dp to pixels for the slot icon size, e.g. 80px on a display with density 2.
        int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources()
                .getDisplayMetrics());
        
        // The raw list is taken to hold ProfileInfo elements; any other element type fails with
        // ClassCastException in the loop.
        ArrayList<ProfileInfo> infos = equipments;
        for (ProfileInfo info : infos) {
        	Logger.warn(this, "info.EquipmentPart -> " + info.ia02);
            // Part codes other than 17, 16, 15 and 6 have no slot here and are skipped; a slot
            // with no matching item keeps the empty state from clearEquipSlots.
            switch (info.ia02) {
            case 17: // costume
                costumeSlot.setItemInfoWithSize(info, dip);
                break;
            case 16: // corsage2
                corsageSlot2.setItemInfoWithSize(info, dip);
                break;
            case 15: // corsage1
                corsageSlot1.setItemInfoWithSize(info, dip);
                break;
            case 6: // special
                specialSlot.setItemInfoWithSize(info, dip);
                break;
            } 
        }
            
        
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// Ignoring -1 matters because clearCheck, used here and in clearEquipSlots, reports -1;
    	// without the guard findViewById(-1) yields null and isChecked would throw.
    	if(checkedId != -1){
        	// Only the two equipment groups update selectedGroupId, so the branch below knows
        	// which side just changed.
        	if (group.getId() != R.id.avatar_lin_infotype) {
        		selectedGroupId = group.getId();
        	}
        	if (group.getId() == R.id.avatar_lin_infotype) {
                switch (checkedId) {
                case R.id.avatarinfo_btn_default:
                    infoFlipper.setDisplayedChild(0);
                    break;
                case R.id.avatarinfo_btn_additional:
                    infoFlipper.setDisplayedChild(1);
                    break;
                }
            } else {
                ItemRadioView itemRadioView = (ItemRadioView)group.findViewById(checkedId);
                Logger.error(this, checkedId + ":::" + itemRadioView);
                // Checking a left slot shows its item and clears the right group, so only one slot
                // across both sides stays selected; the -1 callback that clear triggers is ignored
                // above.
                if(selectedGroupId == R.id.avatarinfo_equip_left && itemRadioView.isChecked()){
                	lastCheckedGroup = group;
                	tooltipView.setItemInfo(itemRadioView.getItemInfo());
                	if(rightGroup.getCheckedRadioButtonId() !=-1){
                		rightGroup.clearCheck();
                	}
                	
                }else if(selectedGroupId == R.id.avatarinfo_equip_right && itemRadioView.isChecked()){
                	// Mirror of the left case: the right slot's item goes to the tooltip and the
                	// left group is cleared.
                	lastCheckedGroup = group;
                	tooltipView.setItemInfo(itemRadioView.getItemInfo());
                	if(leftGroup.getCheckedRadioButtonId() != -1){
                		leftGroup.clearCheck();
                	}
                }else{
                	// Hides the tooltip only if the group reporting an unchecked item is the one
                	// the tooltip came from, so a change in the other group leaves it showing.
                	if(lastCheckedGroup != null && lastCheckedGroup.getId() == group.getId()){
                		tooltipView.setVisibility(GONE);
                	}
                }
            }
        }
        	
    }
}
