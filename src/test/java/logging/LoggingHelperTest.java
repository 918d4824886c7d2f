/*
 * Calls LoggingHelper.saveLog directly against the per-test files. Each non-blank save is expected
 * to append a newline plus the text to both files and then empty logStr. Whitespace-only text must
 * create no file.
 */
package logging;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import util.LoggingHelper;

class LoggingHelperTest extends PluginTest {

	@Test
	void saveLogAppendsToBothFilesAndClears() throws Exception {
		LoggingHelper.logStr = "first\n";
		assertTrue(LoggingHelper.saveLog());
		LoggingHelper.logStr = "second\n";
		assertTrue(LoggingHelper.saveLog());

		assertEquals("\nfirst\n\nsecond\n", read("OOTI2016_pp_data"));
		assertEquals("\nfirst\n\nsecond\n", read(".ppdata"));
		assertEquals("", LoggingHelper.logStr);
	}

	@Test
	void blankLogWritesNothing() {
		LoggingHelper.logStr = " \n";

		assertTrue(LoggingHelper.saveLog());
		assertFalse(file("OOTI2016_pp_data").toFile().exists());
		assertFalse(file(".ppdata").toFile().exists());
	}
}
