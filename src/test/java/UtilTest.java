/*
 * Checks the module's helpers one by one: Request's error and port handling, StringUtil's list
 * splitting, FileUtil's file names, line reading and file checks, and SysUtil's running of
 * commands against an expected exit status.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.tormelia.appserver.module.Request;
import ch.tormelia.util.StringUtil;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

	@TempDir
	Path dir;

	@Test
	void requestKeepsAnEarlierErrorAndReadsItsPort() {
		Request request = new Request();
		request.setError(Request.NETWORK_ERROR);
		// OK does not clear the error already set, yet the later id 9 does replace it.
		request.setError(Request.OK);
		assertEquals(Request.NETWORK_ERROR, request.getErrorId());
		assertEquals("network error", request.getErrorMessage());
		request.setError(9);
		assertEquals(9, request.getErrorId());
		assertEquals("unknown error", request.getErrorMessage());
		Hashtable env = new Hashtable();
		request.setEnv(env);
		// Without a Request-Port entry, or with one that is not a number, the port is -1.
		assertEquals(-1, request.getRequestPort());
		env.put("Request-Port", "abc");
		assertEquals(-1, request.getRequestPort());
		env.put("Request-Port", "8080");
		assertEquals(8080, request.getRequestPort());
	}

	@Test
	void toVectorSplitsAtCommasAndOrBlanks() {
		// StringTokenizer skips empty tokens, so a leading blank or a blank beside a comma adds no
		// empty item.
		for (String list : new String[] { "zip,xml", "zip xml", " zip , xml" })
			assertEquals(List.of("zip", "xml"), StringUtil.toVector(list));
	}

	@Test
	void fileNamesSplitAtTheFirstDot() {
		// The extension runs from the first dot and is lower-cased; with a dot, getFileName gives
		// the part before it lower-cased and getFileName2 keeps its case, while without a dot the
		// extension is empty and getFileName keeps the case.
		assertEquals("tar.gz", FileUtil.getExtension("dir/Data.TAR.gz"));
		assertEquals("data", FileUtil.getFileName("dir/Data.TAR.gz"));
		assertEquals("Data", FileUtil.getFileName2("dir/Data.TAR.gz"));
		assertEquals("", FileUtil.getExtension("dir/Data"));
		assertEquals("Data", FileUtil.getFileName("dir/Data"));
	}

	@Test
	void readlnReadsUpToANewlineAndGivesNullAtTheEnd() throws Exception {
		Files.writeString(dir.resolve("lines"), "ab\n" + "x".repeat(300) + "\ncd");
		FileInputStream in = new FileInputStream(dir + "/lines");
		assertEquals("ab", FileUtil.readln(in));
		assertEquals("x".repeat(300), FileUtil.readln(in));
		// The last line has no newline but is still returned; only the next call gives null.
		assertEquals("cd", FileUtil.readln(in));
		assertNull(FileUtil.readln(in));
		in.close();
	}

	@Test
	void createsFindsAndDeletesFiles() {
		TestHost.host(dir);
		String file = dir + "/file";
		assertTrue(FileUtil.createFile(file));
		assertTrue(FileUtil.fileExists(file));
		assertFalse(FileUtil.directoryExists(file));
		assertTrue(FileUtil.directoryExists(dir.toString()));
		assertFalse(FileUtil.fileExists(dir.toString()));
		// A folder is not deleted, while deleting a file that is already gone counts as success.
		assertFalse(FileUtil.deleteFile(dir.toString()));
		assertTrue(FileUtil.deleteFile(file));
		assertFalse(FileUtil.fileExists(file));
		assertTrue(FileUtil.deleteFile(file));
	}

	@Test
	void execSyncComparesTheExitStatus() {
		TestHost.host(dir);
		TestHost.LOG.reset();
		assertTrue(SysUtil.execSync(new String[] { "sh", "-c", "exit 3" }, 3));
		assertFalse(SysUtil.execSync(new String[] { "sh", "-c", "exit 3" }, 0));
		assertTrue(TestHost.log().contains("ERROR command sh -c exit 3 returned with status 3"));
		// A program that cannot be started gives false and logs the IOException.
		assertFalse(SysUtil.execSync(new String[] { dir + "/missing" }, 0));
		assertTrue(TestHost.log().contains("ERROR java.io.IOException"));
	}
}
