/*
 * Builds the code 507 request from three ints, a double and a boolean, each written under a fixed
 * key. The key names do not follow the field names: count goes out as "B2", stage as "S3", ratio
 * as "P1" and flag as "I1". Read the wire layout from toJson, not from the field names.
 */
package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiFieldRequest507 extends BasePacket {

    private int rank;
	private final String rankKey =  "R1";
    private int count;
	private final String bonus2Key =  "B2";
    private int stage;
	private final String stage3Key =  "S3";
    private double ratio;
	private final String pageKey =  "P1";
    private boolean flag;
    private final String itemKey =  "I1";

    public MultiFieldRequest507(int rank, int count, int stage, double ratio, boolean flag) {
        this.rank = rank;
        this.count = count;
        this.stage = stage;
        this.ratio = ratio;
        this.flag = flag;
    }

    @Override
    protected int getCode() { return 507; }

    @Override
    protected JSONObject toJson(JSONObject object) throws JSONException {
        object.put(rankKey, rank);
        object.put(bonus2Key, count);
        object.put(stage3Key, stage);
        object.put(pageKey, ratio);
        object.put(itemKey, flag);
        return object;
    }

}
