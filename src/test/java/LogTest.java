/*
 * Checks Log's entries as the host's Logger prints them: date, time, the module name FTL, two
 * blanks of indent per nesting level, DEBUG entries only after DEBUG is ON, and the exception
 * appended to an error's text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {

	@Test
	void writesNestedDebugAndErrorEntriesOnTheHostsLogger(@TempDir Path dir) {
		TestHost.host(dir);
		TestHost.LOG.reset();
		Log.message("outer");
		Log.incNestLevel();
		Log.message("inner");
		Log.decNestLevel();
		// Dropped, since debugging is off until the option is set.
		Log.debug("hidden");
		ConfigDB.setOption("DEBUG", "ON");
		Log.debug("shown");
		Log.error("failed ", new IOException("boom"));
		String[] lines = TestHost.log().split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d FTL outer"), lines[0]);
		assertTrue(lines[1].endsWith(" FTL   inner"), lines[1]);
		assertTrue(lines[2].endsWith(" FTL DEBUG shown"), lines[2]);
		assertTrue(lines[3].endsWith(" FTL ERROR failed java.io.IOException: boom"), lines[3]);
	}
}
