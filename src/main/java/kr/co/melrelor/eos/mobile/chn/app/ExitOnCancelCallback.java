package kr.co.melrelor.eos.mobile.chn.app;

import kr.co.melrelor.eos.mobile.chn.popup.ObjectCondition;

class ExitOnCancelCallback implements ObjectCondition {
    
    final LoadingActivity activity;
    
    ExitOnCancelCallback(LoadingActivity activity0) {
        
        super();
        
        activity = activity0;
    }
    
    @Override
    public boolean check(Object data) {
        
        // Ends the process whatever data is passed; the return below is never reached.
        System.exit(0);
        return true;
    }
}
