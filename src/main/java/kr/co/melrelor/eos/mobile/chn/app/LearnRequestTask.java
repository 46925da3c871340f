package kr.co.melrelor.eos.mobile.chn.app;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

/**
 * Packet task that keeps its progress dialog in the fragment.
 *
 */
class LearnRequestTask extends PacketTask {
    final ProSkillOtherFragment owner;

    /**
     * Sets up the defaults.
     *
     * @param instance the outer instance
     * @param context the application context
     * @param message the response holder
     */
    LearnRequestTask(final ProSkillOtherFragment instance, Context context, BaseMessage message) {
        super(context, message);

        owner = instance;
    }

    @Override
    protected ProgressDialog createProgressDialog() {
        // Shows the dialog itself and stores it on the fragment for the callbacks to dismiss. It
        // returns null, so PacketTask is handed no dialog.
        owner.progressDialog = ProgressDialog.show(owner.getActivity(), "", owner.getString(R.string.login_connectcontent));
        return null;
    }
}
