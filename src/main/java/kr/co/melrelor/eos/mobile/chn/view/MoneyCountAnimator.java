/*
 * Background thread that animates a money display in 50 steps, 40 ms apart, about two seconds in
 * all. Each step posts an up or down runnable to the UI thread, chosen by the sign of targetMoney.
 * A final runnable then sets the layout to its real money value. The layout's context must be an
 * Activity, because runOnUiThread is reached through a cast.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.Activity;

class MoneyCountAnimator extends Thread { 
	MoneyCountAnimator(MoneycountLayout outer, long targetMoney) {
		this.layout = outer;
        this.targetMoney = targetMoney;
    }
    public void run() {
    	// A target of 0 skips both loops and only posts the finishing runnable.
    	if(targetMoney > 0L) {
            for(int i = 0; i < 50; i++) {
            	((Activity)layout.getContext()).runOnUiThread(new MoneyCountUpRunnable(this, targetMoney, i));
                try {
                    Thread.sleep(40L);
                }
                catch(InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }

        } else if(targetMoney < 0L) {
            for(int i = 0; i < 50; i++) {
            	((Activity)layout.getContext()).runOnUiThread(new MoneyCountDownRunnable(this, targetMoney, i));
                try {
                    sleep(40L);
                }
                catch(InterruptedException interruptedexception1) {
                    interruptedexception1.printStackTrace();
                }
            }

        }
        ((Activity)layout.getContext()).runOnUiThread(new MoneyCountFinishRunnable(this));
    }
    
    final MoneycountLayout layout;
    private final long targetMoney;

}
