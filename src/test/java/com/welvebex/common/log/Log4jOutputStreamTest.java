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
	public void passesBytesToItsStreamAndLogger() throws Exception {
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
		out.write("ok".getBytes());
		out.flush();
		assertEquals("ok", proxy.toString());
		assertEquals(2, logged.size());
	}
}
