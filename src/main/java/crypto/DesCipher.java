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
	private byte[] iv={0x4C,0x67,0x54,0x72,0x61,0x69,0x6E,0x31};
	private AlgorithmParameterSpec ivSpec=null;
	private byte[] keyBytes;
	
	public DesCipher()
	{
		try{
			keyBytes="lgTr@986".getBytes("UTF-8");
			DESKeySpec keySpec=new DESKeySpec(keyBytes);
			ivSpec = new IvParameterSpec(iv);
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
			key=keyFactory.generateSecret(keySpec);
		}catch(Exception ex){}
	}
	
	private byte[] encryptBytes(byte[] cleartext){
		try {
			byte[] ciphertext = null;
			Cipher cipher = null;
			try {
				cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
				ciphertext = cipher.doFinal(cleartext);
			} catch (Exception ex) {
				Log.e("", "", ex);
			}
			return ciphertext;
		}finally {}
	}

	private byte[] decryptBytes(byte[] ciphertext) {
		
		try{
			byte[] cleartext = null;
			Cipher cipher = null;

			try {
				cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
				cleartext = cipher.doFinal(ciphertext);
			} catch (Exception ex) {
				Log.e("", "", ex);
			}
			return cleartext;
		}finally{}
	}
	
	public final String encrypt(String cleartext){
		try{
			String encoding="";
			 try{
				byte[] ciphertext=encryptBytes(cleartext.getBytes("UTF8"));
				byte[] ciphertext64=Base64.encode(ciphertext, Base64.DEFAULT);
				encoding=new String(ciphertext64);
			 }catch(Exception ex){ 
				 Log.e("", "", ex);
			 }
			 return encoding;
		}finally{}
	}

	public final String decrypt(String ciphertext){
		try{
			String encoding="";
			 try{
				byte[] ciphertext64= Base64.decode(ciphertext.getBytes(),Base64.DEFAULT);
				byte[] cleartext= decryptBytes(ciphertext64);
				encoding=new String(cleartext, "UTF8");
			 }catch(Exception ex){ 
				 Log.e("", "", ex);
			 }
			 return encoding;
		}finally{}
	}
}
