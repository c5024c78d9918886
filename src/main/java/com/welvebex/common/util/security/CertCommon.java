/*
 * Static helpers that open a JKS keystore file and pull out a private key, an X.509 certificate or
 * that certificate's public key by alias. Each call loads the whole keystore from disk again, so
 * nothing is cached between calls. getPublicKey builds on getCertificate, so it needs only the
 * store password, while getPrivateKey also needs the entry's own password.
 */
package com.welvebex.common.util.security;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertCommon {
	public static Key getPrivateKey(String alias, String key_pass,
			String keystore, String keystore_pass) throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException,
			FileNotFoundException, IOException, UnrecoverableKeyException {
		Key result = null;
		KeyStore ks = KeyStore.getInstance("JKS");

		ks.load(new FileInputStream(keystore), keystore_pass.toCharArray());
		// KeyStore.getKey returns null when the alias is absent or is not a key entry, so callers
		// must check the result as well as catch exceptions.
		result = ks.getKey(alias, key_pass.toCharArray());

		return result;
	}

	public static X509Certificate getCertificate(String alias, String keystore,
			String keystore_pass) throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException,
			FileNotFoundException, IOException {
		X509Certificate result = null;

		KeyStore ks = KeyStore.getInstance("JKS");

		ks.load(new FileInputStream(keystore), keystore_pass.toCharArray());
		// getCertificate yields null for an unknown alias and the cast passes that null through,
		// which getPublicKey checks before reading the key.
		result = (X509Certificate) ks.getCertificate(alias);

		return result;
	}

	public static Key getPublicKey(String alias, String keystore,
			String keystore_pass) throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException,
			FileNotFoundException, IOException {
		Key key = null;

		X509Certificate cert = getCertificate(alias, keystore, keystore_pass);
		if (cert != null) {
			key = cert.getPublicKey();
		}
		return key;
	}
}
