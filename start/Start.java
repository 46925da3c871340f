// The start: runs the app under Robolectric against the stand-ins and takes one action a line from standard input.
package start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Reads actions for a Phone from standard input until its end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final String EOF = "\u0000";

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Start.class);
		if (!result.wasSuccessful()) {
			System.err.println(result.getFailures());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line; (line = in.readLine()) != null;) {
						lines.put(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				lines.add(EOF);
			}
		};
		reader.setDaemon(true);
		reader.start();

		Phone phone = new Phone();
		for (String line; !(line = lines.take()).equals(EOF);) {
			line = line.trim();
			if (line.length() > 0) {
				System.out.println("> " + line);
				System.out.print(phone.act(line));
			}
		}
		phone.stop();
	}
}
