/*
 * Command-line TLS client: loads settings from conf/themis.property through
 * CommunicationParameter, asks SSLUtil for a socket factory, connects to the host and port given
 * as the first two arguments, completes the handshake and prints every UTF string the server
 * sends. Setup and I/O exceptions are printed rather than rethrown.
 */
package com.welvebex.common.util.security;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

public class TestClient
{

	public static void main(String []arg)
	{
		String clientconf="conf/themis.property";
		CommunicationParameter parameter= null;
		try 
		{
			// A missing file only prints its message and leaves parameter null; a
			// NullPointerException while loading ends the process with status 1.
			parameter= new CommunicationParameter(clientconf);
		} catch (FileNotFoundException e)
		{
			System.out.println(e.getMessage());
			parameter =null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			System.out.println("Fail to initialize! Shutdown!");
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try 
		{
			SocketFactory factory=SSLUtil.getSocketFactory(parameter.getType(),parameter.getKeystore(),parameter.getKeystore_pass(),parameter.getAlias(),parameter.getMain_pass(),parameter.getTrustKeyStore(),parameter.getTrustKey()); 
			String host=arg[0];
			int port=Integer.parseInt(arg[1]);
			// The cast holds only when type is "TLS"; the default factory returns a plain Socket.
			SSLSocket  socket=(SSLSocket)factory.createSocket(host, port);
			// Forcing the handshake now makes certificate and trust errors appear here as an
			// IOException instead of on the first read.
			socket.startHandshake();
			DataInputStream in= new DataInputStream(socket.getInputStream());
			String line=null;
			System.out.println("Read from server :");
			// readUTF reads a two-byte length and then that many modified UTF-8 bytes; when the
			// server closes the connection it throws EOFException, which the IOException handler
			// below prints.
			while((line=in.readUTF())!=null)
			{
				System.out.println(line);
			}	
			System.out.println("Read end");
			in.close();
			socket.close();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}


}
