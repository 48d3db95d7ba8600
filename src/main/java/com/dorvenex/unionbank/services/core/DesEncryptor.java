package com.dorvenex.unionbank.services.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

import com.dorvenex.unionbank.services.utils.PropertyReader;

/**
 * DES (ECB, PKCS5 padding) over the values kept encrypted in the settings, Base64 of the cipher
 * text; the key is the setting service.deskey.
 */
public class DesEncryptor {

	private Cipher cipher(int mode) throws Exception {
		byte[] key = PropertyReader.read().get("service.deskey").getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher;
	}

	/** The plain text of the Base64 cipher text; "" when it cannot be decrypted with the key. */
	public String decrypt(String cipherText) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decodeBase64(cipherText)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
