/*
 * Wraps one RSA Cipher with PKCS#1 padding and a key pair: encrypt uses the public key, decrypt
 * the private key, and getEncryptedString Base64-encodes what encrypt returns. Each call
 * re-initializes the shared cipher before doFinal, so one call's mode never carries into the next,
 * but calls on one instance must not overlap across threads.
 */
package com.welvebex.common.util.security;

import com.welvebex.common.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtil 
{
	private Cipher cipher=null;
	private PrivateKey privateKey =null;
	private PublicKey publicKey=null;
	
	public RSAUtil(PublicKey publickey, PrivateKey privatekey)throws NoSuchAlgorithmException, NoSuchPaddingException 
	{
		privateKey= privatekey;
		publicKey=publickey;
		// getInstance throws if no provider offers this transformation, so a constructed instance
		// always holds a cipher.
		cipher =Cipher.getInstance("RSA/ECB/PKCS1Padding");
	}
	public byte[]encrypt(byte[] messageBytes)throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException 
	{
		byte[] textBytes=null;
		// With PKCS#1 padding the input can be at most the modulus size in bytes minus 11; for a
		// 1024-bit key that is 128 - 11 = 117 bytes, and longer input fails with
		// IllegalBlockSizeException.
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		textBytes = cipher.doFinal(messageBytes);
		return textBytes;
	}
	public String getEncryptedString(byte[] messageBytes) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException
	{
		byte[] bytes= encrypt(messageBytes);
		return Base64.encode(bytes);
	}

	public byte[] decrypt(byte[] ciphertext) throws InvalidKeyException, IllegalBlockSizeException,BadPaddingException 
	{
		byte[] textBytes = null;
		// Only the private key given to the constructor can reverse encrypt's output.
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		textBytes = cipher.doFinal(ciphertext);
		return textBytes;
	}
}
