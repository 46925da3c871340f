/*
 * Holds one parsed attachment's integer id and file name, together with the list response that
 * created it.
 */
package kr.co.melrelor.eos.mobile.chn.response;

public class Attachment {
	public int  id;
	public String fileName;
	final AttachmentListResponse owner;

	public Attachment(AttachmentListResponse response) { owner = response; }
}
