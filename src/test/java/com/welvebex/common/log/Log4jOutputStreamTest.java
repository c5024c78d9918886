/*
 * Checks that Log4jOutputStream passes every byte through to its proxy stream and logs each line,
 * capturing logged messages with an in-memory appender.
 */
package com.welvebex.common.log;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class Log4jOutputStreamTest {
	@Test
	public void passesBytesToItsStreamAndLinesToItsLogger() throws Exception {
		final List<String> logged = new ArrayList<String>();
		Logger logger = Logger.getLogger("Log4jOutputStreamTest");
		logger.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logged.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		ByteArrayOutputStream proxy = new ByteArrayOutputStream();
		Log4jOutputStream out = new Log4jOutputStream(logger, proxy);
		// Both \r\n and \n end a line, and neither is part of the logged text; last has no
		// terminator, so it waits.
		out.write("ok\r\nline two\nlast".getBytes());
		assertEquals("[ok, line two]", logged.toString());
		// Flush logs the pending partial line and leaves the proxy bytes unchanged.
		out.flush();
		assertEquals("ok\r\nline two\nlast", proxy.toString());
		assertEquals("[ok, line two, last]", logged.toString());
	}
}
