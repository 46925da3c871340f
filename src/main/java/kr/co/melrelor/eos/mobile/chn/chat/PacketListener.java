/*
 * Receiver for decoded JSON packets, keyed by the head code it expects.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

import org.json.JSONObject;

public interface PacketListener{
    public int getHeadCode();
    public void onReceive(JSONObject packet);
}
