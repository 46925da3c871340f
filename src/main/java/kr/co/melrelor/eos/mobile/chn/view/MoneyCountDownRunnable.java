/*
 * Shows shownMoney plus step fiftieths of the negative amount, using integer division. An amount
 * of -1000 at step 10 shows shownMoney minus 200.
 */
package kr.co.melrelor.eos.mobile.chn.view;

class MoneyCountDownRunnable implements Runnable {
    MoneyCountDownRunnable(MoneyCountAnimator moneyCountAnimator, long targetMoeny, long stepcount) {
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
