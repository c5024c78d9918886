/*
 * Round-trips data through the triple-DES, digest, MD5 and RSA helpers and checks digests against
 * fixed Base64 values.
 */
package com.welvebex.common.util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvebex.common.util.Base64;
import com.welvebex.common.util.exception.SystemUnavailableException;

import java.security.KeyPair;

import org.junit.Test;

public class CryptoTest {
	/**
	 * 24 bytes, the three 8-byte keys that triple DES needs.
	 */
	private final byte[] key = "0123456789abcdefghijklmn".getBytes();

	@Test
	public void tripleDesRoundTrip() throws Exception {
		Cryptography c = new Cryptography(key);
		byte[] plain = "\u53e3\u4ee4 secret".getBytes("UTF-8");
		byte[] cipher = c.encrypt(plain);
		// ISO-8859-1 maps bytes one to one, so finding secret would mean the plain text shows in
		// the cipher bytes.
		assertFalse(new String(cipher, "ISO-8859-1").contains("secret"));
		assertArrayEquals(plain, new Cryptography(key).decrypt(cipher));

		// DESedeEncrypt takes the key, an 8-byte IV and the charset used for strings.
		DESedeEncrypt agent = new DESedeEncrypt(key, new byte[8], "UTF-8");
		assertEquals("\u53e3\u4ee4", agent.decrypt(agent.encrypt("\u53e3\u4ee4")));
	}

	@Test
	public void passwordDigestAndCheck() throws Exception {
		Cryptography c = new Cryptography(key);
		String stored = c.digest("abc");
		// The standard SHA-1 digest of abc, 20 bytes, Base64 encoded to 28 characters.
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", stored);
		assertTrue(c.checkpassword("abc", stored));
		assertFalse(c.checkpassword("abd", stored));
	}

	@Test(expected = SystemUnavailableException.class)
	public void unknownDigestAlgorithmIsRefused() throws Exception {
		UsingMessageDigest.getInstance().encrypt("abc", "NO-SUCH", "UTF-8");
	}

	@Test
	public void md5sum() throws Exception {
		// The standard MD5 of abc, 16 bytes giving 24 Base64 characters.
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", Md5sum.md5sum("abc".getBytes("UTF-8")));
	}

	@Test
	public void rsaKeysEncodeDecodeAndCipher() throws Exception {
		KeyPair kp = KeyPairGen.genKeyPair("RSA", 1024);
		// A key written out as Base64 and decoded back must equal the original.
		assertEquals(kp.getPublic(), KeyPairGen.getPublicKey("RSA",
				Base64.decode(KeyPairGen.getPublicKeyStr(kp.getPublic()))));
		assertEquals(kp.getPrivate(), KeyPairGen.getPrivateKey("RSA",
				Base64.decode(KeyPairGen.getPrivateKeyStr(kp.getPrivate()))));

		RSAUtil rsa = new RSAUtil(kp.getPublic(), kp.getPrivate());
		byte[] cipher = rsa.encrypt("hello".getBytes());
		// A 1024-bit RSA modulus gives a 128-byte cipher block whatever the input length.
		assertEquals(128, cipher.length);
		assertEquals("hello", new String(rsa.decrypt(cipher)));
		assertEquals("hello", new String(rsa.decrypt(
				Base64.decode(rsa.getEncryptedString("hello".getBytes())))));
	}
}
