/*
 * Runnable run on the UI thread that scrolls by minus twenty times the offset: the current grid
 * with a 1 argument when horizontal is set, otherwise the bag scroll view with a 0 argument.
 */
package kr.co.melrelor.eos.mobile.chn.app;

	class AutoScrollTask implements Runnable {
	    
	    final AutoScrollThread owner;
	    
		private final boolean horizontal;
		private final int offset;
		
		AutoScrollTask(AutoScrollThread owner0, boolean isHoriz, int offset0) {
		    
		    super();
		    
		    owner = owner0;
		    
			horizontal = isHoriz;
			offset = offset0;
		}
		
		@Override
		public void run() {
			if (horizontal) {
				owner.owner.currentGrid.smoothScrollBy(-20 * offset, 1);
			}
			else {
				owner.owner.bagScrollView.smoothScrollBy(-20 * offset, 0);
			}
		}
	}
