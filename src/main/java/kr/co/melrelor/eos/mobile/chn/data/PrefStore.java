/*
 * Wrapper over the "EOSmobile.pref" SharedPreferences file for login, server, character, filter
 * and update settings. Setters write through one shared editor and commit at once, and getters
 * read with fixed defaults. The server index, server name and character name are stored per
 * account by adding the saved login id to the key. They must therefore be written and read after
 * setLoginId for the same account.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore
{
  private final String autoLoginKey = "pref.auotloginstate";
  private final String chatFilterKey = "pref.chatfilterstate";
  private final String loginIdKey = "pref.login_id";
  private final String loginPwKey = "pref.login_pw";
  private final String characterNameKey = "pref.charactername_selected";
  private final String serverIndexKey = "pref.serverindex_selected";
  private final String serverNameKey = "pref.servername_selected";
  private final String verInfoKey = "pref.ver_info";
  private final String resDownAppCodeKey = "pref.resdown_appcode";
  private final String updateResVerKey = "pref.update_resver";
  private final String updateResSubKey = "pref.update_ressub";
  private final String updateItemDbKey = "pref.update_itemdbupdate";
  private final String updateForbiddenKey = "pref.update_forbiddenbupdate";
  private final String typeSelectedKey = "pref.type_selected";
  
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;
  private final String fileName = "EOSmobile.pref";
  
  public PrefStore (Context context)
  {
    // Mode 0 is Context.MODE_PRIVATE. The editor is created once here and reused by every setter.
    this.prefs = context.getSharedPreferences ("EOSmobile.pref", 0);
    this.editor = this.prefs.edit ();
  }
  
  public void setServerIndex (int serverIndex)
  {
    // The key is the base plus the login id: with login id "abc" it is
    // "pref.serverindex_selectedabc". Changing the login id hides the old values but does not
    // delete them.
    this.editor.putInt ("pref.serverindex_selected" + getLoginId (), serverIndex);
    // commit writes synchronously on the calling thread.
    this.editor.commit ();
  }
  
  public void setLoginId (String loginId)
  {
    this.editor.putString ("pref.login_id", loginId);
    this.editor.commit ();
  }
  
  public void setChatFilter (boolean value)
  {
    this.editor.putBoolean ("pref.chatfilterstate", value);
    this.editor.commit ();
  }
  
  public boolean isChatFilter ()
  {
    // Returns true when never set, as isItemDbUpdate and isForbiddenUpdate also do.
    return this.prefs.getBoolean ("pref.chatfilterstate", true);
  }
  
  public String getLoginId ()
  {
    return this.prefs.getString ("pref.login_id", "");
  }
  
  public void setResDownAppCode (int value)
  {
    this.editor.putInt ("pref.resdown_appcode", value);
    this.editor.commit ();
  }
  
  public void setCharacterName (String value)
  {
    this.editor.putString ("pref.charactername_selected" + getLoginId (), value);
    this.editor.commit ();
  }
  
  public void setItemDbUpdate (boolean value)
  {
    this.editor.putBoolean ("pref.update_itemdbupdate", value);
    this.editor.commit ();
  }
  
  public String getCharacterName ()
  {
    return this.prefs.getString ("pref.charactername_selected" + getLoginId (), "");
  }
  
  public void setUpdateResVer (int value)
  {
    this.editor.putInt ("pref.update_resver", value);
    this.editor.commit ();
  }
  
  public void setServerName (String value)
  {
    this.editor.putString ("pref.servername_selected" + getLoginId (), value);
    this.editor.commit ();
  }
  
  public void setForbiddenUpdate (boolean value)
  {
    this.editor.putBoolean ("pref.update_forbiddenbupdate", value);
    this.editor.commit ();
  }
  
  public int getServerIndex ()
  {
    // Returns -1 when no server has been chosen for the current login id.
    return this.prefs.getInt ("pref.serverindex_selected" + getLoginId (), -1);
  }
  
  public void setUpdateResSub (int value)
  {
    this.editor.putInt ("pref.update_ressub", value);
    this.editor.commit ();
  }
  
  // Stored under the selected character's name as key
  public void setLastCharacterName (String value)
  {
    // The key comes from setCharacterName, so the character name must be set before this value is
    // written or read.
    this.editor.putString (getCharacterName (), value);
    this.editor.commit ();
  }
  
  public String getServerName ()
  {
    return this.prefs.getString ("pref.servername_selected" + getLoginId (), "");
  }
  
  public void setType (int value)
  {
    this.editor.putInt ("pref.type_selected", value);
    this.editor.commit ();
  }
  
  public int getResDownAppCode ()
  {
    // Returns 0 when absent, as getUpdateResVer, getUpdateResSub and getType also do.
    return this.prefs.getInt ("pref.resdown_appcode", 0);
  }
  
  public int getUpdateResVer ()
  {
    return this.prefs.getInt ("pref.update_resver", 0);
  }
  
  public int getUpdateResSub ()
  {
    return this.prefs.getInt ("pref.update_ressub", 0);
  }
  
  public boolean isItemDbUpdate ()
  {
    return this.prefs.getBoolean ("pref.update_itemdbupdate", true);
  }
  
  public boolean isForbiddenUpdate ()
  {
    return this.prefs.getBoolean ("pref.update_forbiddenbupdate", true);
  }
  
  public int getType ()
  {
    return this.prefs.getInt ("pref.type_selected", 0);
  }
  
  public String getLastCharacterName ()
  {
    return this.prefs.getString (getCharacterName (), "");
  }
}
