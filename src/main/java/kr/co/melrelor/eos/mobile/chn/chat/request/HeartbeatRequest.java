/*
 * Builds a request packet that reports code 402 and writes the single amount given at construction
 * into the JSON object under key "B1".
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatRequest extends BasePacket {

   private final String key = "B1";
   private int amount;

   public HeartbeatRequest( int amount ) {
      this.amount = amount;
   }

   @Override
   protected int getCode() {
      return 402;
   }

   @Override
   protected JSONObject toJson( JSONObject jo ) throws JSONException {
      jo.put(key, amount);
      return jo;
   }
}
