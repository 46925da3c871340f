package kr.co.melrelor.eos.mobile.chn.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

	/**
	 * Handles touches while an inventory drag is running. Only ACTION_MOVE is consumed (returns
	 * true); every other event falls through with false.
	 */
	class InventoryTouchListener implements View.OnTouchListener {
	    
	    final InventoryPage owner;
	    
		InventoryTouchListener(InventoryPage owner0) {
		    
		    super();
		    
		    owner = owner0;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only after InventoryLongClickListener has set dragging; otherwise the touch is
			// ignored.
			if (owner.dragging) {
				switch (event.getAction()) {
				// 저장되어있는 슬롯의 높이값을 재계산한다
				case MotionEvent.ACTION_DOWN:
					owner.contentHeight = owner.currentGrid.getHeight();
					break;
				case MotionEvent.ACTION_MOVE:
					// Clearing dragEnabled on the first move stops the pending DragEndTask from
					// removing the drag view.
					owner.dragEnabled = false;
					owner.moveDragView(event.getX(), event.getY());
					return true;
				// The drop point is hit-tested with Y shifted by dragOffset.y, not the raw touch
				// Y.
				case MotionEvent.ACTION_UP:
					// 드래깅 종료 위치에서 뷰를 가져온다.
                    View view = owner.findViewAt(event.getX(), event.getY() + owner.dragOffset.y);
                    // 드래깅 종료 위치에 슬롯이 있을때
                    if (view != null) {
                        // 뷰가 Enable 되어있을때
                        if (view.isEnabled()) {
                            // 뷰가 타입 라디오 그룹에 있고 현재 선택된 버튼이 아닐때
                            if (view.getParent() == owner.typeRadioGroup && owner.typeRadioGroup.getCheckedRadioButtonId() != view.getId()) {
                                // 현재 창고보기를 하고 있으면 가방 슬롯남은 개수로, 가방 보기를 하고 있으면 창고 슬롯 남은 개수로 판별한다.
                                if (owner.currentInventory == owner.bagInventory) {
                                    // 가방을 채우고 있으면 창고에 슬롯이 남아있는지 판별한다.
                                    int remainedWarehouseSlots = UserDataManager.getInstance().getProfile().purchaseList.getRemainingCount();
                                    // When the bag is shown the item goes out with target 1; when
                                    // the warehouse is shown it goes out with target 0.
                                    if (remainedWarehouseSlots < 1) {
                                        // 남은 창고 슬롯이 없으면 메세지를 보여준다.
                                        Toast.makeText(owner.getActivity(), R.string.inventoryinfo_allwarehousefull, Toast.LENGTH_LONG).show();
                                    }
                                    // 창고에 슬롯이 남아있으면 아이템을 창고로 보낸다.
                                    else {
                                        owner.onDropToTab(owner.slotIndex, 1);
                                    }
                                } else if (owner.currentInventory == owner.warehouseInventory) {
                                    // 창고를 채우고 있으면 가방 슬롯이 남아있는지 판별한다.
                                    int remainedBagSlots = UserDataManager.getInstance().getProfile().shopList.getRemainingCount();
                                    // 남은 가방 슬롯이 없으면 메세지를 보여준다.
                                    if (remainedBagSlots < 1) {
                                        Toast.makeText(owner.getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
                                    }
                                    // 가방에 슬롯이 남아있으면 아이템을 가방으로 보낸다.
                                    else {
                                        owner.onDropToTab(owner.slotIndex, 0);
                                    }
                                }
                            // 뷰가 가방 버튼 그룹에 있을때
                            } else if (view.getParent() == owner.bagRadioGroup) {
                                // Finds the dropped bag button's index; that index is used for
                                // currentBagList, so both must share the same order.
                                for (int viewIndex = 0; viewIndex < owner.bagRadioGroup.getChildCount(); viewIndex++) {
                                    if (view == owner.bagRadioGroup.getChildAt(viewIndex)) {
                                        // 만약 아이템을 놓으려는 가방의 아이템이 꽉차있으면 움직일수 없다. 메세지를 보여준다.
                                        if (owner.currentBagList.get(viewIndex).itemCount == owner.currentBagList.get(viewIndex).getItems().size()) {
                                            // itemCount equal to the list size is treated as a
                                            // full bag, and nothing is moved.
                                            Toast.makeText(owner.getActivity(), owner.getString(R.string.inventoryinfo_bagfull), Toast.LENGTH_LONG).show();
                                        }
                                        // 꽉 차있지 않으면 그 가방으로 아이템을 옮겨준다.
                                        else
                                            owner.onDropToBag(owner.slotIndex, viewIndex);
                                        
                                        // Stops after the first matching child so only one move or
                                        // toast happens per drop.
                                        break;
                                    }
                                }
                            // 뷰의 부모가 현재 그리드일때
                            } else if (view.getParent() == owner.currentGrid)
                                owner.onDropToGrid(owner.slotIndex, owner.currentGrid.getPositionForView(view));
                        } 
                        // 뷰가 활성화 되어있지 않을때
                        else {
                            // 뷰의 부모가 현재 그리드일때
                            if (view.getParent() == owner.currentGrid)
                                owner.onDropToGrid(owner.slotIndex, owner.currentGrid.getPositionForView(view));
                        }
                    }
					
					// This only leaves the switch; endDrag below still runs.
					break;
				}
				// Runs for every action except MOVE, including ACTION_DOWN, so any non-move event
				// seen while dragging ends the drag.
				owner.endDrag();
			}
			
			// Not consuming the event lets the view's normal touch handling run too.
			return false;
		}
	}
