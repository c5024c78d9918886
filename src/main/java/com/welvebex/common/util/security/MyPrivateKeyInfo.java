/*
 * Mutable holder for a private key's algorithm, size and encoded form. Fields stay null or 0 until
 * set, and toString labels the algorithm "alogrithm" in its output.
 */
package com.welvebex.common.util.security;

public class MyPrivateKeyInfo 
{
	/**
	 * Three, the same as the number of fields stored here.
	 */
	public static final int SPLITE_SIZE=3;
	private String algorithm=null;
	private int keysize=0;
	private String encodedkey=null;
	public String getAlgorithm() {
		return algorithm;
	}
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	public String getEncodedkey() {
		return encodedkey;
	}
	public void setEncodedkey(String encodedkey) {
		this.encodedkey = encodedkey;
	}
	public int getKeysize() {
		return keysize;
	}
	public void setKeysize(int keysize) {
		this.keysize = keysize;
	}
	public String toString()
	{
		return  "{alogrithm:"+algorithm+"}"+
		"{keysize:"+keysize+"}"+
		"{EncodedKey:"+encodedkey+"}";	
	}

}
