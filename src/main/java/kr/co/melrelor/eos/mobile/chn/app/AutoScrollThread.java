/*
 * Background loop that posts an AutoScrollTask to the UI thread every 100 ms while the page's
 * dragging and autoScrolling flags are both true. An interrupt is only printed, so the loop ends
 * only when one of those flags is cleared.
 */
package kr.co.melrelor.eos.mobile.chn.app;

	class AutoScrollThread extends Thread {
	    
	    final InventoryPage owner;
	    
		private final boolean horizontal;
		private final int offset;
		
		AutoScrollThread(InventoryPage owner0, boolean isHoriz, int offset0) {
		    
		    owner = owner0;
		    
			horizontal = isHoriz;
			offset = offset0;
		}
		
		@Override
		public void run() {
			while (owner.dragging && owner.autoScrolling) {
				owner.getActivity().runOnUiThread(new AutoScrollTask(this, horizontal, offset));
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
