/*
 * Manual checks of key handling. testKeyPairGen makes an RSA pair through KeyPairGen, prints each
 * key's algorithm, format and string form, then rebuilds both keys from their encoded bytes and
 * prints whether they equal the originals. testKeystore prints the known hosts and own key info
 * read from Keystore, then writes a new 1024-bit RSA pair and the same known hosts back. main
 * prints system info and runs only testKeyPairGen.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.information.SystemInfo;

import java.io.IOException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class TestMain 
{
	private static void testKeyPairGen()
	{
		String algorithm = "RSA";
		try 
		{
			
			KeyPair keyPair = KeyPairGen.genKeyPair(algorithm ,576);
			
			PublicKey  publicKey= keyPair.getPublic();
			PrivateKey privateKey =keyPair.getPrivate();
			
			System.out.println("Public Key Info:");
			System.out.println("Algorithm:{"+publicKey.getAlgorithm()+"}");
			System.out.println("Format:{"+publicKey.getFormat()+"}");
			// These are the raw bytes in the format printed above, kept for the round trip through
			// getPublicKey below.
			byte []  publicBytes=publicKey.getEncoded();
			
			String publicencoded = KeyPairGen.getPublicKeyStr(publicKey);
			System.out.println("Encoded Result:{"+publicencoded+"}");
			
			System.out.println("Private Key Info:");
			System.out.println("Algorithm:{"+privateKey.getAlgorithm()+"}");
			System.out.println("Format:{"+privateKey.getFormat()+"}");
			String privateEncoded = KeyPairGen.getPrivateKeyStr(privateKey);
			System.out.println("Encoded Result:{"+privateEncoded+"}");
			// Kept for the round trip through getPrivateKey below, in the format printed above.
			byte [] privateBytes=privateKey.getEncoded();
			
			
			System.out.println("Convert Back");
			PublicKey publicKey2 =KeyPairGen.getPublicKey(algorithm,publicBytes);
			// true means the provider judges the key rebuilt from the encoded bytes equal to the
			// generated one.
			System.out.println("Public Key Convert Back:"+publicKey.equals(publicKey2));
			
			PrivateKey privateKey2 =KeyPairGen.getPrivateKey(algorithm, privateBytes);
			System.out.println("Private Key Convert Back:"+privateKey.equals(privateKey2));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}
	
	
	private static void testKeystore()
	{
		// Each key of the returned map is printed, followed by that host's toString.
		HashMap<String,MyKnownHost> knownHosts= Keystore.getMyKnownHost();
		System.out.println(knownHosts.size());
		Set<String> s= knownHosts.keySet();
		Iterator<String> iter= s.iterator();
		while(iter.hasNext())
		{
			String element = iter.next();
			System.out.println(element);
			MyKnownHost host = knownHosts.get(element);
			System.out.println(host);
		}
		MyPrivateKeyInfo myPrivateKeyInfo= Keystore.getMyPrivateKeyInfo();
		System.out.println("Private Key Info");
		System.out.println(myPrivateKeyInfo);
		System.out.println("Public Key Info");
		System.out.println(Keystore.getMyPublicKeyInfo());
		try 
		{
			KeyPair kp= KeyPairGen.genKeyPair("RSA",1024);
			// Stores the fresh pair as this side's key info, with the algorithm and size passed
			// next to it.
			Keystore.writeSelfKeyInfo("RSA",1024,kp);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// Writes back the map just read, so one run exercises both reading and writing the
			// same known hosts.
			Keystore.writeNonselfKeyInfo(knownHosts);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args) 
	{
		// testKeystore is not called from here.
		SystemInfo.getSysInfo(System.out);
		testKeyPairGen();
	}
}
