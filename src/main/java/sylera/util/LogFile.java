package sylera.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends errors to error.log in the working directory.
 */
public class LogFile {
	public static final String FILE_NAME = "error.log";

	public static synchronized void errorWrite(Exception e) {
		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileWriter(FILE_NAME, true));
			out.println(new Date());
			e.printStackTrace(out);
		} catch (IOException ioe) {
			Util.print("Error is occurred in errorWrite: " + ioe.getMessage());
		} finally {
			if (out != null)
				out.close();
			out = null;
		}
	}
}
