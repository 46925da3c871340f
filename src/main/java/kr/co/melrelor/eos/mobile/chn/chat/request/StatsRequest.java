/*
 * Builds a request packet that reports code 405 and carries six integers, fixed at construction,
 * under the keys S1, S2, S3, T1, T2 and T3.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsRequest extends BasePacket {

   private final String keyS1 = "S1";
   private final String keyS2 = "S2";
   private final String keyS3 = "S3";
   private final String keyT1 = "T1";
   private final String keyT2 = "T2";
   private final String keyT3 = "T3";

   private int s1Value;
   private int s2Value;
   private int s3Value;
   private int t1Value;
   private int t2Value;
   private int t3Value;
   
   public StatsRequest( int s1Value, int s2Value, int s3Value, int t1Value, int t2Value, int t3Value ) {
      this.s1Value = s1Value;
      this.s2Value = s2Value;
      this.s3Value = s3Value;
      this.t1Value = t1Value;
      this.t2Value = t2Value;
      this.t3Value = t3Value;
   }

   @Override
   protected int getCode() {
      return 405;
   }

   @Override
   protected JSONObject toJson( JSONObject jo ) throws JSONException {
      // Writes into the caller's object and returns that same instance, so any value already
      // stored under one of these six keys is replaced by put.
      jo.put(keyS1, s1Value);
      jo.put(keyS2, s2Value);
      jo.put(keyS3, s3Value);
      jo.put(keyT1, t1Value);
      jo.put(keyT2, t2Value);
      jo.put(keyT3, t3Value);
      return jo;
   }
}
