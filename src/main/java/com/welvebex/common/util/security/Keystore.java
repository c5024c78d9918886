/*
 * Loads this host's own key records and a table of known hosts from three text files under conf
 * when the class loads, keeps them in static fields, and can write them back. Each line holds
 * fields split by one space: algorithm, key size and encoded key for the host's own keys, with a
 * leading hostname for known hosts. Static blocks and initializers run in text order: the first
 * block prints the splitter, the null initializers run, then the second block reads all three
 * files. The getters return whatever that load left, and the write methods replace the files
 * without updating these static fields.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.ArrayUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Keystore {

	static {
		System.out.println("Spliter is { }");

	}

	/**
	 * Used both to split lines on reading and to join fields on writing, so no field may contain a
	 * space; two spaces in a row yield an empty field, change the field count, and the line is
	 * skipped.
	 */
	private static final char SPLITER = ' ';

	/**
	 * Relative paths, resolved against the process working directory, and shared by the readers
	 * and the writers.
	 */
	private static final String HOST_KEY_PUB = "conf/host_key.pub";

	private static final String HOST_KEY = "conf/host_key";

	private static final String KNOWN_HOSTS = "conf/known_hosts";

	/**
	 * These null initializers run before the loading static block because they appear earlier in
	 * the text; placed after it, they would wipe the loaded values.
	 */
	private static MyPrivateKeyInfo privateKeyInfo = null;

	private static MyPublicKeyInfo publicKeyInfo = null;

	private static HashMap<String, MyKnownHost> knownHosts = null;

	private static int read_host_key_pub(String filename) throws IOException // read public key
	{
		System.out.println("read_host_key_pub");
		String line = null;
		BufferedReader reader = new BufferedReader(new FileReader(filename));

		// Blank lines and lines with the wrong field count are skipped; the first valid line wins
		// and the loop stops there, so a file with no valid line leaves publicKeyInfo null.
		while ((line = reader.readLine()) != null) {
			if (line.isEmpty()) {
				continue;
			}
			String[] strs = line.split(String.valueOf(SPLITER));

			if (strs.length != MyPublicKeyInfo.SPLITE_SIZE) {
				System.out.println("Invalid Format of file {" + filename + "}:"
						+ ArrayUtil.toString(strs));
				continue;
			}
			publicKeyInfo = new MyPublicKeyInfo();

			publicKeyInfo.setAlgorithm(strs[0]);

			// A non-numeric size throws NumberFormatException; the static block catches only
			// IOException around this read, so that exception escapes class initialization.
			publicKeyInfo.setKeysize(Integer.valueOf(strs[1]));

			publicKeyInfo.setEncodedkey(strs[2]);

			break;
		}

		reader.close();

		return 0;
	}

	private static int read_host_key(String filename)
			throws NumberFormatException, IOException // read private key
	{
		System.out.println("read_host_key");
		String line = null;
		BufferedReader reader = new BufferedReader(new FileReader(filename));

		while ((line = reader.readLine()) != null) {
			if (line.isEmpty()) {
				continue;
			}
			String[] strs = line.split(String.valueOf(SPLITER));

			if (strs.length != MyPrivateKeyInfo.SPLITE_SIZE) {
				System.out.println("Invalid Format of file {" + filename + "}:"
						+ ArrayUtil.toString(strs));
				continue;
			}
			// As with the public key, only the first line with exactly
			// MyPrivateKeyInfo.SPLITE_SIZE fields is used.
			privateKeyInfo = new MyPrivateKeyInfo();

			privateKeyInfo.setAlgorithm(strs[0]);

			privateKeyInfo.setKeysize(Integer.valueOf(strs[1]));

			privateKeyInfo.setEncodedkey(strs[2]);

			break;
		}

		reader.close();

		return 0;

	}

	private static int read_known_hosts(String filename) throws IOException // read known_hosts
	{
		System.out.println("read_known_hosts");
		// The map is created before the file is opened, so a missing or empty file leaves an empty
		// map rather than null.
		knownHosts = new HashMap<String, MyKnownHost>();
		String line = null;
		BufferedReader reader = new BufferedReader(new FileReader(filename));

		while ((line = reader.readLine()) != null) {
			if (line.isEmpty()) {
				continue;
			}
			String[] strs = line.split(String.valueOf(SPLITER));

			if (strs.length != MyKnownHost.SPLITE_SIZE) {
				System.out.println("Invalid Format of file {" + filename + "}:"
						+ ArrayUtil.toString(strs));
				continue;
			}
			MyKnownHost host = new MyKnownHost();

			host.setHostname(strs[0]);

			host.setAlogrithm(strs[1]);

			host.setKeysize(Integer.valueOf(strs[2]));

			host.setEncodedkey(strs[3]);

			// Keyed by hostname, so a later line for the same host replaces the earlier one.
			knownHosts.put(strs[0], host);

		}

		reader.close();

		return 0;

	}

	static {
		// Errors from the private key file, both IO and bad numbers, are printed and swallowed,
		// leaving privateKeyInfo null; the other two reads catch only IOException.
		if (privateKeyInfo == null) {
			try {
				read_host_key(HOST_KEY);
			} catch (NumberFormatException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		if (publicKeyInfo == null) {
			try {
				read_host_key_pub(HOST_KEY_PUB);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		if (knownHosts == null) {
			try {
				read_known_hosts(KNOWN_HOSTS);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Private, so the class is reached only through its static members; nothing in this class
	 * calls it.
	 */
	private Keystore() {
		System.out.println("Constructor!!!! Alarm! You Should  NOT SEE ME!");
		return;
	}

	public static MyPrivateKeyInfo getMyPrivateKeyInfo()
	{
		return privateKeyInfo;
	}

	public static MyPublicKeyInfo getMyPublicKeyInfo()
	{
		return publicKeyInfo;
	}

	public static HashMap<String, MyKnownHost> getMyKnownHost()
	{
		// Returns the live static map, so changes a caller makes are seen by every later caller.
		return knownHosts;
	}

	public static int writeSelfKeyInfo(String algorithm, int keysize,
			KeyPair keypair) throws IOException 
	{
		PublicKey publicKey = null;
		PrivateKey privateKey = null;

		publicKey = keypair.getPublic();
		privateKey = keypair.getPrivate();

		return writeSelfKeyInfo(algorithm, keysize, publicKey, privateKey);
	}

	public static int writeSelfKeyInfo(String algorithm, int keysize,
			PublicKey publicKey, PrivateKey privateKey) throws IOException 
	{
		MyPublicKeyInfo publicKeyInfo = new MyPublicKeyInfo();
		publicKeyInfo.setAlgorithm(algorithm);
		publicKeyInfo.setKeysize(keysize);
		publicKeyInfo.setEncodedkey(KeyPairGen.getPublicKeyStr(publicKey));

		MyPrivateKeyInfo privateKeyInfo = new MyPrivateKeyInfo();
		privateKeyInfo.setAlgorithm(algorithm);
		privateKeyInfo.setKeysize(keysize);
		privateKeyInfo.setEncodedkey(KeyPairGen.getPrivateKeyStr(privateKey));

		return writeSelfKeyInfo(publicKeyInfo, privateKeyInfo);
	}

	/**
	 * These parameters shadow the static fields of the same names, so writing here leaves the
	 * loaded values unchanged.
	 */
	public static int writeSelfKeyInfo(MyPublicKeyInfo publicKeyInfo,
			MyPrivateKeyInfo privateKeyInfo) throws IOException 
	{
		String str = null;
		//write public key 
		BufferedWriter writer = new BufferedWriter(new FileWriter(HOST_KEY_PUB)); 
		
		 // Writes one line without a trailing newline in the order the reader expects, such as
		 // RSA, then 1024, then the encoded key, joined by single spaces.
		 str = publicKeyInfo.getAlgorithm()+SPLITER;
		str += String.valueOf(publicKeyInfo.getKeysize())+SPLITER;
		str += publicKeyInfo.getEncodedkey();
		 writer.write(str);
		 writer.close();
		
		 //write private key 
		 writer = new BufferedWriter(new FileWriter(HOST_KEY)); 
		
		 str = privateKeyInfo.getAlgorithm()+SPLITER;
		str += String.valueOf(privateKeyInfo.getKeysize())+SPLITER; 
		str += privateKeyInfo.getEncodedkey();
		 writer.write(str);
		 writer.close();

		return 0;
	}

	public static int writeNonselfKeyInfo(HashMap<String, MyKnownHost> known_hosts) throws IOException //write known hosts
	{
		Set<String> s = known_hosts.keySet();
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(KNOWN_HOSTS));
		
		// HashMap iteration order decides the order of lines in the file; a null key is skipped.
		for(Iterator<String> iter =s.iterator() ;iter.hasNext();)
		{
			String key = iter.next();
			if(key ==null)
			{
				continue;
			}
			MyKnownHost host = known_hosts.get(key);
			String str = host.getHostname()+SPLITER;
			str += host.getAlogrithm()+SPLITER;
			str += String.valueOf(host.getKeysize())+SPLITER;
			// Each entry ends with a newline; the reader skips blank lines, so a trailing empty
			// line does no harm.
			str += host.getEncodedkey()+"\n";
			writer.write(str);
		}
		 writer.close(); 

		return 0;
	}


}
