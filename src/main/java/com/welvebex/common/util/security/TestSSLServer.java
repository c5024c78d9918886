/*
 * Test TLS server: reads settings from conf/themis.property, gets a server socket factory from
 * SSLUtil, listens on port 3456 and hands each accepted connection to a new TestServerThread. The
 * accept loop runs until an IOException ends it.
 */
package com.welvebex.common.util.security;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;

public class TestSSLServer 
{
	public static void main(String[] args) throws FileNotFoundException, IOException 
	{
		
		String connfile="conf/themis.property";
		CommunicationParameter parameter=new CommunicationParameter(connfile);
		ServerSocketFactory socketFactory= SSLUtil.getServerSocketFactory(parameter.getType(),parameter.getKeystore(),parameter.getKeystore_pass(),parameter.getAlias(), parameter.getMain_pass(),parameter.getTrustKeyStore(),parameter.getTrustKey());
		int port = 3456;
		ServerSocket serverSocket=null;
		try 
		{
			// SSLUtil returns null when TLS setup fails, so creating the socket depends on that
			// setup having succeeded.
			serverSocket = socketFactory.createServerSocket(port);
			// The cast holds only for a TLS factory; once client auth is required, a client
			// without a trusted certificate fails the handshake.
			if(parameter.getNeedClientCert() == true)
			{
				((SSLServerSocket)serverSocket).setNeedClientAuth(true);
				System.out.println("Need Client Authoricaton");
			}
			while (true)
			{
				Socket socket=serverSocket.accept();
				new TestServerThread(socket).start();
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		}	
	}

}
