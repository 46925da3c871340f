/*
 * Shows shownMoney plus step fiftieths of amount, using integer division. An amount of 1030 at
 * step 49 adds 20 times 49, which is 980, and the finish runnable then shows the exact total.
 */
package kr.co.melrelor.eos.mobile.chn.view;

class MoneyCountUpRunnable implements Runnable {
    MoneyCountUpRunnable(MoneyCountAnimator moneyCountAnimator, long targetMoeny, long stepcount) {
    	this.animator = moneyCountAnimator;
        this.amount = targetMoeny;
        this.step = stepcount;
    }
    public void run() {
    	animator.layout.setMoneyview(animator.layout.shownMoney + (amount / 50L) * step);
    }

    private final long amount;
    private final long step;
	final MoneyCountAnimator animator;

}
