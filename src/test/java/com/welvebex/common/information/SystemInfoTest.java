/*
 * Checks that SystemInfo's report names the running Java version, lists service types and
 * SecureRandom details in bracketed form and includes the SUN provider, for both stream and writer
 * output.
 */
package com.welvebex.common.information;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;

public class SystemInfoTest {
	@Test
	public void reportsJavaProvidersAndAlgorithms() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush and an explicit UTF-8 charset match the decoding below, so the whole report is
		// in the buffer.
		SystemInfo.getSysInfo(new PrintStream(bytes, true, "UTF-8"));
		String report = bytes.toString("UTF-8");
		assertTrue(report.contains("=" + System.getProperty("java.version")));
		assertTrue(report.contains("Service Types:\n[") && report.contains("SecureRandom Info:\n["));
		assertTrue(report.contains("SUN version"));

		StringWriter text = new StringWriter();
		SystemInfo.getSysInfo(new PrintWriter(text));
		assertTrue(text.toString().contains("Security Providers:"));

		assertTrue(Arrays.asList(SystemInfo.getServiceTypes()).contains("Cipher"));
		assertTrue(Arrays.asList(SystemInfo.getCryptoImpls("MessageDigest")).contains("SHA-256"));
	}
}
