/*
 * Serves one accepted connection on its own thread: it writes a single UTF string and closes the
 * output stream, which also closes the socket.
 */
package com.welvebex.common.util.security;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TestServerThread extends Thread 
{
	private Socket socket=null;
	public TestServerThread(Socket socket) 
	{
		this.socket= socket;
	}
	public void run()
	{
		System.out.println("Hi, Let me serve for you...");
		System.out.println("Give the client one coin...");
		try {
			DataOutputStream outputStream= new DataOutputStream(socket.getOutputStream());
			// writeUTF puts the string's two-byte encoded length in front of it, the form readUTF
			// on the client expects.
			outputStream.writeUTF("One coin to you. Here you are, baby.");
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Service done... Closed!");
	}
}
