/*
 * Callbacks for socket connection state changes and for disconnection.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

public interface ConnectionListener {
    public void onConnectionChanged(boolean state, String... params);
    public void onDisconnected();
}
