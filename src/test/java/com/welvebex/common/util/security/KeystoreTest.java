/*
 * Reads the shipped host keys and known hosts through Keystore, then writes a new key pair and
 * known-host list and loads Keystore in a separate class loader to read them back. The three conf
 * files are saved first and restored in finally, because the write test replaces them.
 */
package com.welvebex.common.util.security;

import static org.junit.Assert.assertEquals;

import com.welvebex.common.util.Base64;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.HashMap;

import org.junit.Test;

public class KeystoreTest {
	/**
	 * Paths relative to the working directory; these are the files the write test saves and
	 * restores.
	 */
	private static final String[] FILES = { "conf/host_key", "conf/host_key.pub", "conf/known_hosts" };

	@Test
	public void readsTheShippedHostKeysAndKnownHosts() throws Exception {
		MyPublicKeyInfo pub = Keystore.getMyPublicKeyInfo();
		MyPrivateKeyInfo priv = Keystore.getMyPrivateKeyInfo();
		assertEquals("RSA", pub.getAlgorithm());
		assertEquals(1024, priv.getKeysize());
		KeyPairGen.getPrivateKey("RSA", Base64.decode(priv.getEncodedkey()));
		KeyPairGen.getPublicKey("RSA", Base64.decode(pub.getEncodedkey()));
		MyKnownHost host = Keystore.getMyKnownHost().get("localhost");
		KeyPairGen.getPublicKey(host.getAlogrithm(), Base64.decode(host.getEncodedkey()));
	}

	/** the class as it loads anew, reading the files again */
	private Object reload(String getter) throws Exception {
		URL classes = Keystore.class.getProtectionDomain().getCodeSource().getLocation();
		// The platform loader as parent keeps the application loader from supplying the copy
		// already loaded, so the class initializes again; its results are compared by toString
		// because their types belong to the new loader.
		URLClassLoader loader = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader());
		Method m = loader.loadClass(Keystore.class.getName()).getMethod(getter);
		return m.invoke(null);
	}

	@Test
	public void writesFilesInTheFormatItReads() throws Exception {
		byte[][] kept = new byte[FILES.length][];
		for (int i = 0; i < FILES.length; i++) {
			kept[i] = Files.readAllBytes(new File(FILES[i]).toPath());
		}
		try {
			KeyPair kp = KeyPairGen.genKeyPair("RSA", 512);
			Keystore.writeSelfKeyInfo("RSA", 512, kp);
			MyKnownHost a = new MyKnownHost();
			a.setHostname("a.example");
			a.setAlogrithm("RSA");
			a.setKeysize(512);
			a.setEncodedkey(KeyPairGen.getPublicKeyStr(kp.getPublic()));
			// Keeps the existing hosts, such as localhost, and adds one.
			HashMap<String, MyKnownHost> hosts = new HashMap<String, MyKnownHost>(Keystore.getMyKnownHost());
			hosts.put("a.example", a);
			Keystore.writeNonselfKeyInfo(hosts);

			// Expected text form: algorithm, key size and the Base64 key, each in braces.
			assertEquals("{alogrithm:RSA}{keysize:512}{EncodedKey:"
					+ KeyPairGen.getPublicKeyStr(kp.getPublic()) + "}", reload("getMyPublicKeyInfo").toString());
			assertEquals("{alogrithm:RSA}{keysize:512}{EncodedKey:"
					+ KeyPairGen.getPrivateKeyStr(kp.getPrivate()) + "}", reload("getMyPrivateKeyInfo").toString());
			HashMap<?, ?> read = (HashMap<?, ?>) reload("getMyKnownHost");
			assertEquals(hosts.keySet(), read.keySet());
			assertEquals(a.toString(), read.get("a.example").toString());
		} finally {
			for (int i = 0; i < FILES.length; i++) {
				Files.write(new File(FILES[i]).toPath(), kept[i]);
			}
		}
	}
}
