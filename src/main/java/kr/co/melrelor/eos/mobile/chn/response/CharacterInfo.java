package kr.co.melrelor.eos.mobile.chn.response;

/**
 * One character row of CharacterListResponse.
 */
public class CharacterInfo {
	public int characterId;
	public String name;
	public int level;
	public int job;
}
