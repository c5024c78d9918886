/*
 * JUnit 3 tests that pass byte arrays to Md5sum.md5sum and print the digest; neither asserts
 * anything, so each passes unless an exception is thrown.
 */
package com.welvebex.common.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

import junit.framework.TestCase;

public class Md5sumTest extends TestCase 
{

	public void testMd5sum() throws NoSuchAlgorithmException 
	{
			System.out.println("TEsting");
			// getBytes() uses the platform default charset, so the bytes hashed, and the printed
			// digest, depend on the platform encoding.
			byte []  bb=  "\ufffd\ufffd\u03f2\ufffd\ufffd".getBytes();		
			System.out.println(Md5sum.md5sum(bb));	
	}
	public void test2() throws IOException, NoSuchAlgorithmException 
	{
		// The path is relative, so the file is looked up in the working directory of the test run.
		File file= new File("\ufffd\ufffd\ufffd\ufffd1.jar");
		InputStream is= new FileInputStream(file);
		
	    long length = file.length();
        // Arrays are indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot fit in
        // one array.
        if (length > Integer.MAX_VALUE) 
        {
            throw new RuntimeException("the file " + file.getAbsolutePath() + ":"+file.length()+" is too big.");
        }
        byte[] bytes = new byte[(int)length];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked for, so reading continues at the advancing offset
        // until the array is full or read returns -1 at end of stream.
        while((offset <bytes.length) &&((numRead= is.read(bytes, offset, bytes.length-offset))>=0))
        {
        	offset += numRead;
        }
		// An offset short of the length means the stream ended before the size File.length
		// reported.
		if (offset < bytes.length) 
        {
            throw new IOException("Could not completely read file " + file.getName());
        }
        is.close();
        System.out.println("bytes length is "+bytes.length);
		System.out.println(Md5sum.md5sum(bytes));
	}

}
