package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import kr.co.melrelor.eos.util.Logger;

/**
 * 파일의 record를 읽고 객체배렬형태로 저장하는 data management class
 * 
 */
public abstract class FileLoader {
	/**
	 * Subclasses read their record array from this top-level key.
	 */
	protected final String rootKey = "root";// 파일의 object-array이름
	
	/**
	 * app의 files 폴더에서 파일을 읽어 문자렬로 돌려준다. 실패시 null.
	 */
	private String readFile(Context context, String filename) {
		StringBuilder buffer = null;
		boolean loaded = false;

		String line;
		BufferedReader reader;// 받은 string 을 다루기 쉽게 버퍼처럼 만들어주는 클래스

		// loaded becomes true only after the stream opens. A missing file raises
		// FileNotFoundException, an IOException, so the result is null rather than an empty
		// string.
		try {
			File file = new File(context.getFilesDir().getAbsolutePath() + "/" + filename);
			FileInputStream in = new FileInputStream(file);
			Logger.warn(this, "[makeBase] path : "+filename+" size : "+file.length());
			
			reader = new BufferedReader(new InputStreamReader(in));

			buffer = new StringBuilder();
			loaded = true;

			// reader로 부터 데이터를 buffer 에 붙여넣는다
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			// 리더기 닫기
			reader.close();

			in.close();

		} catch (IOException e) {
			e.printStackTrace();
			loaded = false;
		}

		return loaded ? buffer.toString() : null;
	}

	/**
	 * When the file cannot be read, parse is skipped and the subclass collections stay empty.
	 */
	public void load(Context context, String filename) {
		String jsonText = readFile(context, filename);

		if (jsonText != null) {
			parse(jsonText);
		}
	}

	/**
	 * 파일의 record들을 읽고 해석하여 객체배렬로 저장함.
	 * 
	 * @param jsonText
	 */
	abstract protected void parse(String jsonText);
}
