/*
 * Applies the server's answer to moving an item from a slot of the shown inventory into a slot of
 * one bag, keeping the local lists in step. The CountResponse count picks the outcome: 0 or 2 swap
 * the two slots, 1 merges the stacks into the target slot, 3 shows a move-failure toast, and any
 * other value changes nothing.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.CountResponse;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

	class BagItemMoveCallback implements ResultCallback {
	    
	    private final int bagIndex, fromIndex, toIndex, targetBagIndex;
	    
	    final InventoryPage owner;
	    
		BagItemMoveCallback(InventoryPage owner0, int forBagIndex, int currentIndex, int targetIndex, int forTargetBagIndex) {
		    
		    super();
		    
		    owner = owner0;
		    bagIndex = forBagIndex;
			fromIndex = currentIndex;
			toIndex = targetIndex;
			targetBagIndex = forTargetBagIndex;
		}
		
		@Override
		public void onOpen() {}
		
		@Override
		public void onUpdate(Object data) {
			// Each slot's item is read before the switch, so both cases work on the same two
			// references.
			CountResponse ir = (CountResponse) data;
			
			ArrayList<ProfileInfo> selectedlist = owner.currentInventory.getSelectedlist();
			ArrayList<ProfileInfo> itemList = owner.currentBagList.get(bagIndex).getItems();
			
			ProfileInfo fromInfo = selectedlist.get(fromIndex);
			ProfileInfo toInfo = itemList.get(toIndex);
			
			switch (ir.count) {
			// 교환
			case 0: 
			case 2:
				// The source item is read at fromIndex but written back at owner.slotIndex, so the
				// two must name the same slot; each moved item's slotIndex is then updated to
				// match.
				selectedlist.set(owner.slotIndex, toInfo);
				itemList.set(toIndex, fromInfo);
				
				if (toInfo != null) {
				    toInfo.slotIndex = owner.slotIndex;
				}
				
				if (fromInfo != null)
					fromInfo.slotIndex = toIndex;
				
				/*
				 * 두 슬롯간 이동이 끝났으면 양쪽 가방의 현재 들어있는 아이템의 개수를 다시 계산한다.
				 */ 
				owner.currentBagList.get(targetBagIndex).countItems();
				owner.currentBagList.get(bagIndex).countItems();
				
				// 인벤토리 뷰를 새로고침 시킴
				owner.currentInventory.setBagInfo(owner.currentBagList.get(owner.currentInventory.getCheckedBagIndex()));
				
				break;
			// 합치기
			case 1:
				// Merge: the counts add, so 3 plus 5 leaves a stack of 8 in the target slot and
				// empties the source slot. Both slots must hold items here, because both are
				// dereferenced.
				int move = fromInfo.count + toInfo.count;
				fromInfo.count = move;
				selectedlist.set(owner.slotIndex, null);
				itemList.set(toIndex, fromInfo);
				fromInfo.slotIndex = toIndex;
				
				owner.currentBagList.get(targetBagIndex).countItems();
				owner.currentBagList.get(bagIndex).countItems();
				
                // 인벤토리 뷰를 새로고침 시킴
				owner.currentInventory.setBagInfo(owner.currentBagList.get(owner.currentInventory.getCheckedBagIndex()));
				
				break;
			// 에러
			case 3:
				Toast.makeText(owner.getActivity(), R.string.inventoryinfo_movefail, Toast.LENGTH_LONG).show();
				break;
			}
		}
		
		@Override
		public void onError(Object error) {}
	}
