/*
 * Static helpers for asymmetric keys: genKeyPair creates a pair, the two Str methods turn a key's
 * standard encoding into Base64 text, and getPublicKey and getPrivateKey rebuild keys from encoded
 * bytes. Public keys are read in the X.509 form and private keys in the PKCS#8 form, the forms
 * that getEncoded gives for standard public and private keys, so bytes from getEncoded rebuild the
 * same key. main prints a freshly made 1024-bit RSA pair in text form along with each string's
 * length.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyPairGen {

	public static KeyPair genKeyPair(String algorithm, int keysize)
			throws NoSuchAlgorithmException {
		KeyPair keyPair = null;
		// An algorithm name the runtime has no provider for throws NoSuchAlgorithmException here,
		// before any random data is drawn.
		KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		byte[] bytes = new byte[128];
		random.nextBytes(bytes);
		int seedByteCount = 10;
		// A 10-byte seed drawn from the first generator seeds a second generator, and only that
		// second one is handed to the key pair generator.
		byte[] seed = random.generateSeed(seedByteCount);
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		// The provider checks keysize; a size the algorithm does not accept throws the unchecked
		// InvalidParameterException.
		generator.initialize(keysize, sr);
		keyPair = generator.genKeyPair();
		return keyPair;
	}

	public static String getPublicKeyStr(PublicKey key) {
		// getEncoded gives the X.509 form for a public key, which getPublicKey accepts once the
		// caller Base64-decodes it.
		String tmp = Base64.encode(key.getEncoded());
		return tmp;
	}

	public static String getPrivateKeyStr(PrivateKey key) {
		String tmp = Base64.encode(key.getEncoded());
		return tmp;
	}

	public static PublicKey getPublicKey(String algorithm, byte[] publickeybytes)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		KeyFactory factory = KeyFactory.getInstance(algorithm);
		// Expects X.509 bytes as given by PublicKey.getEncoded; malformed bytes or bytes for
		// another algorithm throw InvalidKeySpecException.
		EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publickeybytes);
		PublicKey key = factory.generatePublic(publicKeySpec);
		return key;
	}

	public static PrivateKey getPrivateKey(String algorithm,
			byte[] privatekeybytes) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		PrivateKey key = null;
		KeyFactory factory = KeyFactory.getInstance(algorithm);
		// Expects PKCS#8 bytes as given by PrivateKey.getEncoded; anything else throws
		// InvalidKeySpecException.
		EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privatekeybytes);
		key = factory.generatePrivate(privateKeySpec);

		return key;
	}

	public static void main(String[] args) throws IOException {
		String algorithm = "RSA";
		int keysize = 1024;
		try {

			KeyPair keyPair = KeyPairGen.genKeyPair(algorithm, keysize);

			PublicKey publicKey = null;
			publicKey = keyPair.getPublic();
			String tmp = KeyPairGen.getPublicKeyStr(publicKey);
			System.out.println(tmp);

			System.out.println(tmp.length());

			PrivateKey privateKey = null;
			privateKey = keyPair.getPrivate();
			tmp = KeyPairGen.getPrivateKeyStr(privateKey);
			System.out.println(tmp);

			System.out.println(tmp.length());

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();

		}
		String s = "";
		System.out.println(s.isEmpty());

	}
}
