/*
 * Final animation step: shows the layout's actual money and stores it as shownMoney, so the next
 * animation starts from that value.
 */
package kr.co.melrelor.eos.mobile.chn.view;

class MoneyCountFinishRunnable implements Runnable {
    MoneyCountFinishRunnable(MoneyCountAnimator moneyCountAnimator) {
    	this.animator = moneyCountAnimator;
    }
    public void run() {
        animator.layout.setMoneyview(animator.layout.money);
        animator.layout.shownMoney = animator.layout.money;
    }
    final MoneyCountAnimator animator;

}
