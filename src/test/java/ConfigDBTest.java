/*
 * Checks that ConfigDB takes its delay, interval, debug flag and folders through the host that
 * TestHost builds on a temporary folder, and that module options set later replace the host's temp
 * and data folders.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigDBTest {

	@Test
	void readsTheModuleOptionsOverTheHostsFolders(@TempDir Path dir) {
		TestHost.host(dir);
		assertEquals(600, ConfigDB.getDelay());
		assertEquals(3600, ConfigDB.getInterval());
		assertFalse(ConfigDB.getDebug());
		assertEquals(dir + "/temp", ConfigDB.getTempDir());
		assertEquals(dir + "/data", ConfigDB.getDataDir());
		ConfigDB.setOption("TEMP_DIR", "/module/temp");
		ConfigDB.setOption("DATA_DIR", "/module/data");
		assertEquals("/module/temp", ConfigDB.getTempDir());
		assertEquals("/module/data", ConfigDB.getDataDir());
	}
}
