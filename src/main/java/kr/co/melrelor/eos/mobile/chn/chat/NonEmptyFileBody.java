/*
 * Multipart file part that turns a null file into an empty path and writes nothing for a
 * zero-length file.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.FileBody;

public class NonEmptyFileBody extends FileBody {
	public NonEmptyFileBody(File file) {
		super(file == null ? new File("") : file);
	}

	/**
	 * @see FileBody#writeTo(java.io.OutputStream)
	 */
	@Override
	public void writeTo(final OutputStream out) throws IOException {
		if (out == null)
			throw new IllegalArgumentException("Output stream may not be null");
		// File.length() returns 0 for a missing file too, so the empty path from a null argument
		// only flushes and never tries to open the file.
		if (getFile().length() == 0)
			out.flush();
		else
			super.writeTo(out);

	}

}
