/*
 * Popup filter that ends the whole process with status 0 as soon as matches is called, so its
 * return of true is never reached.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectFilter;

class ExitOnCancelCallback implements ObjectFilter {
    
    final LoadingActivity activity;
    
    ExitOnCancelCallback(LoadingActivity activity0) {
        
        super();
        
        activity = activity0;
    }
    
    @Override
    public boolean matches(Object data) {
        
        System.exit(0);
        return true;
    }
}
