/*
 * Loads skill data off the UI thread, then fills the owning list view. onPreExecute shows a
 * progress dialog. doInBackground forwards to loadSkills, which calls DataManager.loadSkillData.
 * onPostExecute forwards to onSkillsLoaded, which sets a new GuildSkillAdapter over getPatchList
 * on listView.skillList and dismisses the dialog. progressDialog is written in onPreExecute and
 * read in onSkillsLoaded, so that order is required.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;

class GuildSkillLoadTask extends AsyncTask<Void, Void, Void> {
    GuildSkillLoadTask(GuildSkillListView guildSkillListView) {
        this.listView = guildSkillListView;
    }
    protected Void loadSkills(Void... paramArrayOfVoid) {
        DataManager.getInstance().loadSkillData(this.listView.getContext());
        return null;
    }
    protected void onSkillsLoaded(Void result) {
        super.onPostExecute(result);
        this.listView.skillList.setAdapter(new GuildSkillAdapter(this.listView, this.listView.getContext(), 0, DataManager.getInstance().getPatchList()));
        this.progressDialog.dismiss();
    }
    protected Void doInBackground(Void... params) {
        return loadSkills(params);
    }
    protected void onPostExecute(Void result) {
        onSkillsLoaded(result);
    }
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = ProgressDialog.show(this.listView.getContext(), "", this.listView.getContext().getString(R.string.login_connectcontent));
    }

    
    final GuildSkillListView listView;
    ProgressDialog progressDialog;
}
