/*
 * Callback set for open, update and error events carrying untyped values.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

public interface ResultCallback{
    public void onOpen();
    public void onUpdate(Object result);
    public void onError(Object error);
}
