/*
 * Sends a CharacterListFragment request as a PacketTask with no progress dialog, because
 * createProgressDialog returns null.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;

class LoadingTaskImpl extends PacketTask {

	LoadingTaskImpl(CharacterListFragment owner, Context context, BaseMessage request) 
	{
		super(context, request);
		this.owner = owner;
	}
	final CharacterListFragment owner;

	@Override
	protected ProgressDialog createProgressDialog() {
		return null;
	}
}
