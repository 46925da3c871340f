/*
 * Runs a category page request for CashshopCategoryFragment. On cancellation it clears selectedSub
 * and loading, so the fragment drops back to the sub-category state and can request again.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class LoadItemsTask extends PacketTask {
    final CashshopCategoryFragment fragment;

    LoadItemsTask(CashshopCategoryFragment this$0, Context context, BaseMessage receiver, boolean successToast) {
        super(context, receiver, successToast);
        this.fragment = this$0;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask, android.os.AsyncTask
    protected void onCancelled() {
        super.onCancelled();
        this.fragment.selectedSub = null;
        this.fragment.loading = false;
    }
}
