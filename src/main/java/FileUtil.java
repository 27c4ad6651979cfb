/*
 * Static helpers for files and directories that build paths with backslash separators; most report
 * failure as false or null rather than throwing. The temp-directory helpers take their root from
 * ConfigDB.getTempDir, and copyFile runs an external cp.exe from the bin directory through
 * SysUtil.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class FileUtil {

	static Random r = new Random();

	public static boolean appendLine(String fname, String line) {
		try {
			FileOutputStream out = new FileOutputStream(fname, true);
			// Appends the line plus CRLF in the platform default encoding; any I/O error returns
			// false.
			out.write((line + "\r\n").getBytes());
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean copyFile(String input, String output) {
		Log.debug("copy " + input + " " + output);
		String[] command = new String[] { ConfigDB.getBinDir() + "\\cp.exe", "-p", input, output };
		// Succeeds only when cp exits with status 0.
		if (SysUtil.execSync(command, 0) == false) {
			Log.error("unable to copy " + input + " " + output);
			return false;
		}
		return true;
	}

	public static boolean createDirectory(String dname) {
		File dir = new File(dname);
		// mkdir creates only the last path level and returns false if the directory exists or its
		// parent is missing.
		return dir.mkdir();
	}

	public static boolean createFile(String fname) {
		try {
			// Creates an empty file, or truncates an existing one to empty.
			FileOutputStream file = new FileOutputStream(fname);
			file.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Loops until a random non-negative number names a directory that does not exist yet and can
	 * be created. Negative draws are skipped so the name has no minus sign.
	 */
	public synchronized static String createTempDir() {
		while (true) {
			long rnum = r.nextLong();

			if (rnum >= 0) {
				String temp_dir = ConfigDB.getTempDir() + "\\" + rnum;
				File f = new File(temp_dir);
				if (! f.exists() && f.mkdir()) {
					return temp_dir;
				}
			}
		}
	}

	/**
	 * A missing path counts as success. Entries are removed recursively and their results ignored,
	 * so the final delete returns false if anything remained.
	 */
	public static boolean deleteDirectory(String dname) {
		File dir = new File(dname);

		if (!dir.exists())
			return true;
		if (!dir.isDirectory()) {
			Log.error("unable to delete directory " + dname);
			return false;
		}
		String[] files = dir.list();
		for (int i = 0; i < files.length; i++) {
			String fname = dname + "\\" + files[i];
			File f2 = new File(fname);
			if (f2.isDirectory())
				deleteDirectory(fname);
			else
				deleteFile(fname);
		}
		return dir.delete();
	}

	/**
	 * A missing file counts as success; a directory path is refused and logged.
	 */
	public static boolean deleteFile(String fname) {
		File f = new File(fname);
		if (! f.exists())
			return true;
		if (f.isFile()) {
			return f.delete();
		} else {
			Log.error("unable to delete file " + fname);
			return false;
		}
	}

	/**
	 * Removes only plain files directly inside the temp directory; deleteFile logs and leaves any
	 * subdirectory.
	 */
	public static void deleteTempFiles() {
		String tempDir = ConfigDB.getTempDir();

		// Remove all temporary files
		File temp = new File(tempDir);
		if (!temp.isDirectory()) {
			Log.error("directory " + tempDir + " does not exist");
			return;
		}
		String tempfiles[] = temp.list();

		for (int i = 0; i < tempfiles.length; i++)
			deleteFile(tempDir + "\\" + tempfiles[i]);
	}

	public static boolean directoryExists(String fname) {
		File f = new File(fname);
		boolean exists = f.exists();
		boolean isDir = f.isDirectory();
		if (exists && isDir)
			return true;
		return false;
	}

	public static boolean fileExists(String fname) {
		File f = new File(fname);
		boolean exists = f.exists();
		boolean isFile = f.isFile();
		if (exists && isFile)
			return true;
		return false;
	}

	public static Date getDate(String fname) {
		File f = new File(fname);

		if (f == null)
			return null;

		return new Date(f.lastModified());
	}

	public static String getDateString(String fname) {
		Date d = getDate(fname);

		if (d == null)
			return "";

		// Gives day.month.year without zero padding, so single-digit days and months appear as one
		// digit. A missing file has lastModified 0, which gives the epoch date.
		return d.getDate() + "." + (d.getMonth() + 1) + "." + (d.getYear() + 1900);
	}

	public static String getExtension(String fname) {
		File f = new File(fname);
		String name = f.getName();
		// Uses the first dot, so "a.tar.gz" gives "tar.gz".
		int index = name.indexOf(".");

		if (index < 0)
			return "";
		return name.substring(index + 1).toLowerCase();
	}

	public static String getFileName(String fname) {
		File f = new File(fname);
		String name = f.getName();
		int index = name.indexOf(".");

		if (index < 0)
			return name;
		// Returns the part before the first dot in lowercase, e.g. "Report.v2.txt" gives "report";
		// a name without a dot keeps its case.
		return name.substring(0, index).toLowerCase();
	}

	public static String getFileName2(String fname) {
		File f = new File(fname);
		String name = f.getName();
		int index = name.indexOf(".");

		if (index < 0)
			return name;
		// Same as getFileName but keeps the original case.
		return name.substring(0, index);
	}

	/**
	 * Reads one byte at a time up to '\n' or end of stream and casts each byte to char without
	 * charset decoding. The '\n' is dropped, but a '\r' before it stays in the result. The buffer
	 * doubles when full. Returns null at end of stream with nothing read, or on an I/O error.
	 */
	public static String readln(FileInputStream f) {
		try {
			char[] buffer = new char[255];
			int ch = 0;
			int i = 0;

			while (true) {
				ch = f.read();
				if (ch < 0) {
					if (i > 0)
						break;
					else
						return null;
				} else
				if (ch == '\n')
					break;
				if (i == buffer.length)
					buffer = Arrays.copyOf(buffer, i * 2);
				buffer[i++] = (char) ch;
			}
			return new String(buffer, 0, i);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean rename(String input, String output) {		
		File source = new File(input);
		File target = new File(output);
		return source.renameTo(target);
	}
	
	/**
	 * Retries every second, deleting any existing target first, and blocks until the rename
	 * succeeds; interrupts during the wait are swallowed.
	 */
	public static void renameFTP(String input, String output) {		
		File source = new File(input);
		File target = new File(output);
		for (;;) {
			if (target.exists())
				target.delete();
			if (source.renameTo(target))
				break;
			try {
				Thread.sleep(1000);
			} catch (Exception e) {}
		}
	}


	/**
	 * Does not flush or close; the caller owns the stream.
	 */
	public static boolean writeln(FileOutputStream f, String line) {
		try {
			f.write(line.getBytes());
			f.write("\r\n".getBytes());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
