/*
 * Mutable holder for one known host's name, key algorithm, key size and encoded key. Fields stay
 * null or 0 until set, and toString puts each field in its own braces.
 */
package com.welvebex.common.util.security;

public class MyKnownHost 
{
	/**
	 * Four, the same as the number of fields this class stores.
	 */
	public static final int SPLITE_SIZE=4;
	private String hostname=null;
	private String alogrithm=null;
	private int keysize=0;
	private String encodedkey=null;
	
	public String getAlogrithm() {
		return alogrithm;
	}
	public String getEncodedkey() {
		return encodedkey;
	}
	public String getHostname() {
		return hostname;
	}
	public int getKeysize() {
		return keysize;
	}
	public void setAlogrithm(String alogrithm) {
		this.alogrithm = alogrithm;
	}
	public void setEncodedkey(String encodedkey) {
		this.encodedkey = encodedkey;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	public void setKeysize(int keysize) {
		this.keysize = keysize;
	}
	public String toString()
	{
		return "{hostname:"+hostname+"}"+
		"{alogrithm:"+alogrithm+"}"+
		"{keysize:"+keysize+"}"+
		"{EncodedKey:"+encodedkey+"}";	
	}

}
