/*
 * Base class for response parsers. Each subclass names the one head code it accepts through
 * getCode and reads its own fields in parseData. dispatch takes the full response and decodes it
 * first when the code calls for it. It then pulls out the MSG object and passes MSG as a string to
 * parseData only when MSG.HeadCode equals getCode(). Parsed values are left in the subclass's
 * public fields, so a caller reads them after dispatch returns true.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.util.HtmlFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage {
    
    /**
     * Head-code constants shared by every subclass. They are final and initialised with constants,
     * so they can serve as switch labels, as dispatch uses them.
     */
    protected final int code114 = 114;
    protected final int code116 = 116;
    protected final int code401 = 401;
    protected final int code403 = 403;
    protected final int code201 = 201;
    protected final int code203 = 203;
    protected final int code205 = 205;
    protected final int code207 = 207;
    protected final int code301 = 301;
    protected final int code303 = 303;
    protected final int code305 = 305;
    protected final int code110 = 110;
    protected final int code112 = 112;
    protected final int code406 = 406;
    protected final int code408 = 408;
    protected final int code410 = 410;
    protected final int code412 = 412;
    protected final int code414 = 414;
    protected final int code421 = 421;
    protected final int code423 = 423;
    protected final int code425 = 425;
    protected final int code426 = 426;
    protected final int code427 = 427;
    protected final int code428 = 428;
    protected final int code502 = 502;
    protected final int code504 = 504;
    protected final int code506 = 506;
    protected final int code508 = 508;
    protected final int code510 = 510;
    protected final int code512 = 512;
    protected final int code514 = 514;
    protected final int code516 = 516;
    protected final int code601 = 601;
    protected final int code603 = 603;
    protected final int code404 = 404;
    protected final int code500 = 500;
    protected final int code105 = 105;
    protected final int code416 = 416;
    protected final int code418 = 418;
    protected final int code6 = 6;
    protected final int code4 = 4;
    protected final int code307 = 307;
    protected final int code309 = 309;
    protected final int code311 = 311;
    protected final int code607 = 607;
    protected final int code102 = 102;
    protected final int code118 = 118;
    protected final int code119 = 119;
    protected final int code121 = 121;
    protected final int code211 = 211;
    protected final int code217 = 217;
    protected final int code219 = 219;
    protected final int code213 = 213;
    protected final int code215 = 215;
    protected final int code220 = 220;
    protected final int code221 = 221;
    protected final int code222 = 222;
    protected final int code223 = 223;
    protected final int code123 = 123;
    protected final int code608 = 608;
    protected final int code701 = 701;
    protected final int code703 = 703;
    protected final int code705 = 705;
    protected final int code709 = 709;
    protected final int code711 = 711;
    protected final int code713 = 713;
    protected final int code715 = 715;
    protected final int code723 = 723;
    protected final int code725 = 725;
    protected final int code727 = 727;
    protected final int code728 = 728;
    protected final int code731 = 731;
    protected final int code733 = 733;
    protected final int code735 = 735;


    /**
     * The one head code this parser accepts. dispatch compares it with MSG.HeadCode and also uses
     * it to choose the responses that need decoding.
     */
    public abstract int getCode();

    /**
     * Receives the MSG object as a JSON string, not the whole response, and subclasses read their
     * fields from its Data member. Returns whether parsing succeeded. A JSONException thrown here
     * is caught by dispatch and turned into false.
     */
    protected abstract boolean parseData(String data) throws JSONException;

    private final String headCodeKey = "HeadCode";
    private final String msgKey = "MSG";
    /**
     * Protected, unlike the other two keys, because every subclass reads its payload under Data.
     */
    protected final String dataKey = "Data";
    
    public boolean dispatch(JSONObject response) {
        
        // Stays false unless the head codes match and parseData succeeds, so a mismatched message
        // yields false without touching any subclass field.
        boolean bReturn = false;
        
        // these responses arrive encoded and are decoded with the stored key first
        switch (getCode()) {
            case code303:
        	case code601:
        	case code608:
        		try {
					// The response is serialised, decoded as text and parsed again. If the decoded
					// text is not valid JSON, the exception is only printed and the undecoded
					// response is used below.
					response = new JSONObject(HtmlFormatter.decode(response.toString(), DataManager.getInstance().getRackList()));
				} catch (JSONException e) {e.printStackTrace();}
            	break;
        }
        
        // A missing MSG or HeadCode, or a HeadCode that is not an integer, throws here and ends
        // with false.
        try {
            JSONObject msgObj = response.getJSONObject(msgKey);
            int headCode = msgObj.getInt(headCodeKey);
            
            // Each parser instance accepts only its own message. For example, a ProfileMessage
            // (303) given a response whose HeadCode is 301 returns false.
            if (getCode() == headCode) {
                bReturn = parseData(msgObj.toString());
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return bReturn;
    }
}
