/*
 * Defines request code 503, which has no body fields, so toJson hands back the incoming object
 * unchanged.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

public class EmptyRequest503 extends BasePacket {

    @Override
    protected int getCode() {
        return 503;
    }

    @Override
    protected JSONObject toJson(JSONObject object) {
        return object;
    }

}
