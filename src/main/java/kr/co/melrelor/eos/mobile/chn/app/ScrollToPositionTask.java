/*
 * Runnable that ChatScrollListener posts after older messages are prepended. With position equal
 * to the number of rows added, for example 20, it selects row 19.
 */
package kr.co.melrelor.eos.mobile.chn.app;

/**
 * 과거 채팅 임펄스가 발생하여 포지션을 재설정 필요한 경우 설정
 */
class ScrollToPositionTask implements Runnable {

    final ChatScrollListener scrollListener;
    private final int position;

    ScrollToPositionTask(final ChatScrollListener scrollListener, final int position) {
        this.scrollListener = scrollListener;
        this.position = position;
    }

    @Override
    public void run() {
        scrollListener.chatFragment.chatList.setSelection(position -1);
    }
}
