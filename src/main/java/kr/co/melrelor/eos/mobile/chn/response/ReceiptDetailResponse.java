/*
 * Parses message 601 and writes the result into the GuildInfo passed to the constructor, updating
 * the caller's object in place. Guild fields come from the Data object. The W2 array rebuilds the
 * members list and the W3 array rebuilds the applicants list, both as SummaryEntry records. Most
 * fields use get, so a missing key stops the parse with JSONException after the earlier fields
 * have already been written.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;
import kr.co.melrelor.eos.mobile.chn.model.SummaryEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptDetailResponse extends BaseMessage {
    private final String guildNameKey = "G1";
    private final String guildLevelKey = "L1";
    private final String guildExpKey = "E1";
    private final String guildPointKey = "E2";
    private final String guildMemberCountKey = "M1";
    private final String guildMaxMemberKey = "T1";
    private final String guildRankKey = "T2";
    private final String guildMasterKey = "M2";
    private final String memoKey = "N1";
    private final String ownerNameKey = "N2";
    private final String createdDateKey = "N3";
    private final String warCountKey = "W1";
    private final String warWinsKey = "R1";
    private final String warLossesKey = "T4";
    private final String permissionsBaseKey = "M3";
    private final String permissionsWarKey = "S1";
    private final String permissionsStorageKey = "S2";
    private final String permissionsGuildKey = "J1";
    private final String permissionsMemberKey = "N4";
    private final String noticeKey = "T3";
    private final String mottoKey = "W4";
    private final String urlKey = "W5";
    private final String webSiteKey = "N5";
    private final String rankingKey = "N6";
    private final String membersKey = "W2";
    private final String applicantsKey = "W3";
    private final String memberNameKey = "N1";
    private final String memberFlagKey = "D1";
    private final String memberLevelKey = "L1";
    private final String memberSlotKey = "K1";
    private final String memberValueKey = "D2";
    private final String applicantValueKey = "D2";
    private final String memberSortKey = "R1";
    private GuildInfo guildInfo;

    /**
     * There is no null check, so a null GuildInfo fails at the first write in parseData.
     */
    public ReceiptDetailResponse(GuildInfo guildInfo) {
        this.guildInfo = guildInfo;
    }

    @Override
    public int getCode() {
        return 601;
    }

    @Override
    protected boolean parseData(String json) throws JSONException {
        boolean result = true;
        if (json != null) {
            JSONObject msg = new JSONObject(json);
            JSONObject dataObj = msg.getJSONObject("Data");
            this.guildInfo.guildName = dataObj.getString(this.guildNameKey);
            // The L1 literal here and the R1 literal below match guildLevelKey and warWinsKey.
            this.guildInfo.guildLevel = dataObj.getInt("L1");
            this.guildInfo.guildExp = dataObj.getInt(this.guildExpKey);
            this.guildInfo.guildPoint = dataObj.getInt(this.guildPointKey);
            this.guildInfo.guildMemberCount = dataObj.getInt(this.guildMemberCountKey);
            this.guildInfo.guildMaxMember = dataObj.getInt(this.guildMaxMemberKey);
            this.guildInfo.guildRank = dataObj.getInt(this.guildRankKey);
            this.guildInfo.guildMaster = dataObj.getString(this.guildMasterKey);
            // Carriage returns become newlines; a \r\n pair therefore becomes two newlines.
            this.guildInfo.memo = dataObj.getString(this.memoKey).replaceAll("\r", "\n");
            this.guildInfo.ownerName = dataObj.getString(this.ownerNameKey);
            // Keeps only the text before the first space and turns dashes into slashes. A value
            // shaped yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd, and a value with no space keeps
            // everything apart from the dash swap.
            this.guildInfo.createdDate = dataObj.getString(this.createdDateKey).split(" ")[0].replaceAll("-", "/");
            this.guildInfo.warCount = dataObj.getInt(this.warCountKey);
            this.guildInfo.warWins = dataObj.getInt("R1");
            this.guildInfo.warLosses = dataObj.getInt(this.warLossesKey);
            this.guildInfo.permissionsBase = dataObj.getInt(this.permissionsBaseKey);
            this.guildInfo.permissionsWar = dataObj.getInt(this.permissionsWarKey);
            this.guildInfo.permissionsStorage = dataObj.getInt(this.permissionsStorageKey);
            this.guildInfo.permissionsGuild = dataObj.getInt(this.permissionsGuildKey);
            this.guildInfo.permissionsMember = dataObj.getInt(this.permissionsMemberKey);
            this.guildInfo.notice = dataObj.getString(this.noticeKey);
            this.guildInfo.motto = dataObj.getString(this.mottoKey);
            this.guildInfo.url = dataObj.getString(this.urlKey);
            this.guildInfo.webSite = dataObj.getString(this.webSiteKey);
            this.guildInfo.ranking = dataObj.getString(this.rankingKey);
            JSONArray membersArray = dataObj.optJSONArray(this.membersKey);
            // Clearing before the loop makes each parse replace the member list instead of adding
            // to it. An absent W2 array leaves the list empty.
            this.guildInfo.members.clear();

            int i;
            JSONObject memberObj;
            SummaryEntry memberInfo;
            for (i = 0; membersArray != null && i < membersArray.length(); ++i) {
                memberObj = membersArray.optJSONObject(i);
                memberInfo = new SummaryEntry();
                // memberNameKey and memoKey share N1, but they are read from different objects:
                // this member element and the Data object above.
                memberInfo.title = memberObj.getString(this.memberNameKey);
                memberInfo.active = memberObj.getBoolean(this.memberFlagKey);
                memberInfo.total = memberObj.getInt(this.memberLevelKey);
                memberInfo.used = memberObj.getInt(this.memberSlotKey);
                // For members, L1, K1 and D2 are all required integers and are mapped to total,
                // used and remaining.
                memberInfo.remaining = memberObj.getInt(this.memberValueKey);
                // A missing R1 gives a rating of 0.
                memberInfo.rating = memberObj.optInt(this.memberSortKey);
                this.guildInfo.members.add(memberInfo);
            }

            JSONArray applicantsArray = dataObj.optJSONArray(this.applicantsKey);
            // Applicants are cleared and rebuilt the same way, so an absent W3 array leaves that
            // list empty.
            this.guildInfo.applicants.clear();

            for (i = 0; applicantsArray != null && i < applicantsArray.length(); ++i) {
                memberObj = applicantsArray.optJSONObject(i);
                memberInfo = new SummaryEntry();
                memberInfo.title = memberObj.getString(this.memberNameKey);
                memberInfo.active = memberObj.getBoolean(this.memberFlagKey);
                // Unlike a member, an applicant's D2 is read as a string into note, and used and
                // remaining are left unset.
                memberInfo.note = memberObj.getString(this.applicantValueKey);
                memberInfo.total = memberObj.getInt(this.memberLevelKey);
                memberInfo.rating = memberObj.optInt(this.memberSortKey);
                this.guildInfo.applicants.add(memberInfo);
            }
        } else {
            result = false;
        }
        return result;
    }
}
