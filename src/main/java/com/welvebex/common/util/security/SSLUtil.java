/*
 * Builds socket factories from JKS key and trust stores. For type "TLS", each method loads the key
 * store, gives it to a SunX509 KeyManagerFactory with a key password, loads the trust store into a
 * SunX509 TrustManagerFactory, and initializes a TLS SSLContext from both; any other type, null
 * included, yields the plain default factory. The server method catches every exception, prints it
 * and returns null, while the client method passes its checked exceptions to the caller.
 */
package com.welvebex.common.util.security;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SSLUtil {
	/**
	 * A null return means TLS setup failed, so callers must check it before creating a server
	 * socket.
	 */
	public static ServerSocketFactory getServerSocketFactory(String type,
			String keystore, String keystore_pass, String alias, String main_pass,String trustKeyStore,String trustKey) 
	{

		if (type != null && type.equals("TLS")) 
		{
			SSLServerSocketFactory ssf = null;

			try 
			{
				char[] passphrase = keystore_pass.toCharArray();
				SSLContext ctx = SSLContext.getInstance("TLS");
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
				KeyStore ks = KeyStore.getInstance("JKS");

				ks.load(new FileInputStream(keystore), passphrase);
				// main_pass is the entry password for alias; the entry is only printed, and an
				// unknown alias gives null here instead of an exception.
				KeyStore.Entry entry = ks.getEntry(alias, new KeyStore.PasswordProtection(main_pass.toCharArray()));
				System.out.println(entry);
				// Keys are recovered with main_pass, not keystore_pass, so the keys in the store
				// must open with that password.
				kmf.init(ks, main_pass.toCharArray());

				KeyStore tks = KeyStore.getInstance("JKS");
				tks.load(new FileInputStream(trustKeyStore), trustKey.toCharArray());
				
				
				TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
				tmf.init(tks);
				TrustManager[] trustManagers = tmf.getTrustManagers();
				// A null SecureRandom lets the SSLContext choose its default random source.
				ctx.init(kmf.getKeyManagers(), trustManagers, null);
				ssf = ctx.getServerSocketFactory();

				return ssf;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return ServerSocketFactory.getDefault();
		
		}
	}

	public static SocketFactory getSocketFactory(String type,
			String keystore, String keystore_pass, String alias, String alias_pass,String trustKeyStore,String trustKey) throws NoSuchAlgorithmException, KeyStoreException, CertificateException, FileNotFoundException, IOException, UnrecoverableKeyException, KeyManagementException 
	{
			if (type != null && type.equals("TLS")) 
			{
				char[] passphrase = keystore_pass.toCharArray();
				SSLContext ctx = SSLContext.getInstance("TLS");
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
				KeyStore ks = KeyStore.getInstance("JKS");
				ks.load(new FileInputStream(keystore), passphrase);
				// Here alias_pass recovers the keys; the alias parameter is not read by this
				// method.
				kmf.init(ks, alias_pass.toCharArray());
				
				SecureRandom random = new SecureRandom();
				// generateSeed takes 20 bytes from the seed source, and a second SecureRandom
				// built from them is what the context receives.
				byte[] seed = random.generateSeed(20);
				SecureRandom seededRandom = new SecureRandom(seed);
				
				KeyStore truststore = KeyStore.getInstance("JKS");
       			truststore.load(new FileInputStream(trustKeyStore),trustKey.toCharArray());
		        TrustManagerFactory  tmf = TrustManagerFactory.getInstance("SunX509");
		        tmf.init(truststore);
			    TrustManager[] trustManagers = tmf.getTrustManagers();
			
			

				ctx.init(kmf.getKeyManagers(), trustManagers, seededRandom);
				return ctx.getSocketFactory();
			} else {
				// Any type other than "TLS" gives a factory for unencrypted sockets.
				return SocketFactory.getDefault();
			}
		
	}
}
