/*
 * Delayed UI-thread task that removes the page's drag view only if dragEnabled is still true,
 * meaning no touch move has cleared it meanwhile.
 */
package kr.co.melrelor.eos.mobile.chn.app;

class DragEndTask implements Runnable {
    
    final InventoryLongClickListener listener;
    
    DragEndTask(InventoryLongClickListener listener0) {
        
        super();
        
        listener = listener0;
    }
    
    @Override
    public void run() {
        
        if (listener.owner.dragEnabled) {
            
            listener.owner.removeDragView();
        }
    }
}
