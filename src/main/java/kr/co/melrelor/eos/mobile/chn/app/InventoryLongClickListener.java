package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;

	/**
	 * Starts a drag on long press of an enabled grid slot; disabled slots are ignored.
	 */
	class InventoryLongClickListener implements AdapterView.OnItemLongClickListener {
	    
	    final InventoryPage owner;
	    
		InventoryLongClickListener(InventoryPage owner0) {
		    
		    super();
		    
		    owner = owner0;
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			
			// 현재 뷰가 활성화 되어있으면
			if (view.isEnabled()) {
				// Assumes every grid child is an ItemImageView; another view type would throw
				// here.
				ItemImageView targetSlot = (ItemImageView) view;
				targetSlot.setChecked(false);
	            
				// 드래깅을 시작한다.
				owner.beginDrag(view);
	            
				// 드래깅이 시작된 슬롯의 인덱스를 저장한다.
				owner.slotIndex = owner.currentGrid.getPositionForView(view);
	            
	            // 현재 타겟 슬롯을 비활성화 시킨다.
	            view.setEnabled(false);
	            
	            owner.dragging = true;
	            // dragEnabled stays true until the first ACTION_MOVE. DragEndTask checks it 1000
	            // ms later.
	            owner.dragEnabled = true;
	            
	            // 1초 뒤에도 dragEnabled 가 true 이면 드래그 뷰를 제거한다.
	            new Handler().postDelayed(new DragEndTask(this), 1000);
			}
			
			// Returning false leaves the long click unconsumed.
			return false;
		}
	}
