/*
 * Plain holder for one friend row filled in by FriendListMessage, keeping a reference to the
 * message that created it.
 */
package kr.co.melrelor.eos.mobile.chn.response;

public class FriendEntry {
    final FriendListMessage owner;
    
    public FriendEntry(FriendListMessage owner)
    {
        this.owner = owner;
    }
    
    public String friendName;
    public int level;
    public int classType;
    public int classId;
    public int state;
    public String message;
}
