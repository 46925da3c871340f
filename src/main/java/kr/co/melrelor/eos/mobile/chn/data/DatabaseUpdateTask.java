/*
 * Runs the patch database rebuild off the UI thread behind a progress dialog that cannot be
 * cancelled. doInBackground asks the owning PatchManager to unzip downloaded archives. It then
 * rebuilds the item database, and after that the forbidden-words database, whenever the matching
 * file was just unzipped or a stored flag says that rebuild is still pending. Each builder gets a
 * listener holding this task, and the background thread polls the shared waiting flag until it
 * turns false. onPostExecute passes the outcome to the owner's UpdateCallback.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.Logger;

/**
 * AsyncTask to perform database initialization    (DB 초기화를 위한 AsyncTask)
 * 
 *
 */
class DatabaseUpdateTask extends AsyncTask<Void, Void, Boolean>
{
	final PatchManager owner;
	private ProgressDialog progressDialog;
	private ItemDatabase itemDbBuilder;
	private ForbiddenWordsDatabase forbiddenDbBuilder;
	/**
	 * Returned by doInBackground after the rebuilds; it is assigned only outside this class, so it
	 * stays false unless that happens.
	 */
	boolean success = false;
	boolean waiting = true;

	/**
	 * Constructor
	 * @param owner : Owner
	 */
	DatabaseUpdateTask(PatchManager owner)
	{
		this.owner = owner;
	}

	/**
	 * Compress되어있는 patchResource를 풀고 DB초기화수행
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		try
		{
			boolean[] unzipResults = owner.unzipPatches();

			//Item DB처리중일때
			if(unzipResults[0] || owner.prefs.isItemDbUpdate()) 
			{
				// Setting the flag before building means a later run enters this branch again even
				// if nothing new was unzipped.
				owner.prefs.setItemDbUpdate(true);

				itemDbBuilder = new ItemDatabase(owner.context, "EOSMobile_Itemdatabase_new.db", "MobileItemDataName.json", owner.prefs.getUpdateResVer(), owner.prefs.getUpdateResSub());
				itemDbBuilder.setListener(new ItemDbBuildListener(DatabaseUpdateTask.this));
				itemDbBuilder.getWritableDatabase();

				// Blocks this background thread in 500 ms steps until waiting becomes false; the
				// same flag also gates the forbidden-words wait below.
				while(waiting)
				{
					Thread.sleep(500);
				}
			}

			//Forbidden DB처리중일때
			if(unzipResults[1] || owner.prefs.isForbiddenUpdate()) 
			{
				owner.prefs.setForbiddenUpdate(true);

				forbiddenDbBuilder = new ForbiddenWordsDatabase(owner.context, "EOSMobile_forbiddenwordsdatabase.db", "ForbiddenWords.json", owner.prefs.getUpdateResVer(), owner.prefs.getUpdateResSub());
				forbiddenDbBuilder.setListener(new ForbiddenDbBuildListener(DatabaseUpdateTask.this));
				forbiddenDbBuilder.openDatabase();

				while(waiting)
				{
					Thread.sleep(500);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return success;
	}

	/**
	 * DB처리결과
	 */
	@Override
	protected void onPostExecute(Boolean success)
	{
		super.onPostExecute(success);

		progressDialog.dismiss();

		Logger.error(this, "onPostExecute:" + success);

		// Success is reported through onCancel, and failure, including an exception in the
		// background, through onFail.
		if(success)
		{
			if(owner.listener != null)
				owner.listener.onCancel();
		}
		else
		{
			if(owner.listener != null)
				owner.listener.onFail();
		}
	}

	/**
	 * 프로그레스 Dialog설정
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		progressDialog = ProgressDialog.show(owner.context, "", owner.context.getString(R.string.st_makedatabase_message));
		progressDialog.setCancelable(false);
	}

}
