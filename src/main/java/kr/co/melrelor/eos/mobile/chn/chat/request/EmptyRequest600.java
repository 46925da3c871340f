/*
 * Defines request code 600, which has no body fields, so toJson hands back the incoming object
 * unchanged.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONObject;

public class EmptyRequest600 extends BasePacket {

    @Override
    protected int getCode() {
        return 600;
    }

    @Override
    protected JSONObject toJson(JSONObject object) {
        return object;
    }

}
