/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a key and IV fixed
 * in the constructor. encrypt turns UTF-8 text into Base64 ciphertext and decrypt reverses this,
 * while errors are logged and give an empty string instead of an exception.
 */
package crypto;

import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {
	private Key key;
	/**
	 * DES-CBC needs an IV of exactly one 8-byte block.
	 */
	private byte[] iv={0x4C,0x67,0x54,0x72,0x61,0x69,0x6E,0x31};
	private AlgorithmParameterSpec ivSpec=null;
	private byte[] keyBytes;
	
	public DesCipher()
	{
		// If setup fails, the exception is dropped and key stays null, so every later encrypt or
		// decrypt ends with an empty string.
		try{
			keyBytes="lgTr@986".getBytes("UTF-8");
			// DESKeySpec uses the first 8 bytes of the key bytes.
			DESKeySpec keySpec=new DESKeySpec(keyBytes);
			ivSpec = new IvParameterSpec(iv);
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
			key=keyFactory.generateSecret(keySpec);
		}catch(Exception ex){}
	}
	
	private byte[] encryptBytes(byte[] cleartext){
		byte[] ciphertext = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			ciphertext = cipher.doFinal(cleartext);
		} catch (Exception ex) {
			Log.e("", "", ex);
		}
		return ciphertext;
	}

	private byte[] decryptBytes(byte[] ciphertext) {
		byte[] cleartext = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			cleartext = cipher.doFinal(ciphertext);
		} catch (Exception ex) {
			Log.e("", "", ex);
		}
		return cleartext;
	}
	
	public final String encrypt(String cleartext){
		String encoded="";
		try{
			// PKCS5 pads to whole 8-byte blocks: 5 bytes of text give 8 bytes of ciphertext and 12
			// Base64 characters, and 8 bytes give 16 and 24. Base64.DEFAULT also wraps lines and
			// ends the text with a newline.
			byte[] ciphertext=encryptBytes(cleartext.getBytes("UTF8"));
			byte[] ciphertext64=Base64.encode(ciphertext, Base64.DEFAULT);
			encoded=new String(ciphertext64);
		}catch(Exception ex){ 
			Log.e("", "", ex);
		}
		return encoded;
	}

	public final String decrypt(String ciphertext){
		String decoded="";
		try{
			byte[] ciphertext64= Base64.decode(ciphertext.getBytes(),Base64.DEFAULT);
			byte[] cleartext= decryptBytes(ciphertext64);
			decoded=new String(cleartext, "UTF8");
		}catch(Exception ex){ 
			Log.e("", "", ex);
		}
		return decoded;
	}
}
