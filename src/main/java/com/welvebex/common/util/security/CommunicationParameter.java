/*
 * Reads SSL connection settings from a properties file once, at construction, into fields that the
 * getters then return unchanged. Each setting sits under a key made of a shared prefix plus a
 * suffix, so the keystore password is read from com.welvebex.connection.keystorepass. A key absent
 * from the file leaves its String field null and the client-certificate flag false, so callers
 * must handle null for any optional setting.
 */
package com.welvebex.common.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class CommunicationParameter {
	private String type = null;

	private String keystore = null;

	private String keystore_pass = null;

	private String alias = null;

	private String main_pass = null;

	private String trustKeyStore = null;

	private String trustKey = null;

	private boolean needClientCert = false;

	/**
	 * Shared prefix of every property key below; changing it renames every key that init reads.
	 */
	private final String key_pref = "com.welvebex.connection.";

	private final String key_type = key_pref + "type";

	private final String key_keystore = key_pref + "keystore";

	private final String key_keystore_pass = key_pref + "keystorepass";

	private final String key_alias = key_pref + "alias";

	private final String key_main_pass = key_pref + "mainpass";

	private final String key_trustKeyStore = key_pref + "trustkeystore";

	private final String key_trustKey = key_pref + "trustkey";
	
	private final String key_needClientCert = key_pref + "needclientcert";

	public CommunicationParameter(String sslconffile)
			throws FileNotFoundException, IOException {
		init(sslconffile);

	}

	private void init(String sslconffile) throws FileNotFoundException,
			IOException {
		File f = new File(sslconffile);
		// Checked up front so a missing file fails with a message that shows the absolute path
		// that was tried.
		if (!f.exists()) {
			throw new FileNotFoundException(
					"SSL Connection configuration file not found "
							+ f.getAbsolutePath());
		}
		Properties properties = new Properties();
		// Properties.load reads the file as ISO-8859-1, so non-Latin characters in values need
		// escapes.
		properties.load(new FileInputStream(sslconffile));
		type = properties.getProperty(key_type);
		keystore = properties.getProperty(key_keystore);
		keystore_pass = properties.getProperty(key_keystore_pass);
		alias = properties.getProperty(key_alias);
		main_pass = properties.getProperty(key_main_pass);
		trustKeyStore = properties.getProperty(key_trustKeyStore);
		trustKey = properties.getProperty(key_trustKey);
		// Only the text true, in any letter case, sets the flag; an absent key gives null, which
		// equalsIgnoreCase treats as not equal, so values such as yes or 1 leave it false.
		needClientCert = "true".equalsIgnoreCase(properties.getProperty(key_needClientCert));
	}

	public String getAlias() {
		return alias;
	}

	public String getKeystore() {
		return keystore;
	}

	public String getKeystore_pass() {
		return keystore_pass;
	}

	public String getMain_pass() {
		return main_pass;
	}

	public String getTrustKey() {
		return trustKey;
	}

	public String getTrustKeyStore() {
		return trustKeyStore;
	}

	public String getType() {
		return type;
	}
	public boolean getNeedClientCert()
	{
		return needClientCert;
	}
}
