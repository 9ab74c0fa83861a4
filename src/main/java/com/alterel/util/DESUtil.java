/*
 * Encrypts and decrypts whole byte arrays with DES under the transformation in CIPHER_ALGORITHM.
 * Each call builds its key afresh: the key bytes become a String, and keyGenerator turns it into a
 * SecretKey. A new Cipher is then created and initialised, and doFinal processes the input in one
 * step. No state is shared, so calls need no particular order.
 */
package com.alterel.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {

    public static final String CIPHER_ALGORITHM = "DES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] sKey, byte[] strMing) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // new String uses the platform default charset, so sKey is expected to hold the hex key as
        // text characters.
        Key key = keyGenerator(new String(sKey));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // PKCS5 padding always yields whole 8-byte blocks: 13 plaintext bytes become 16 ciphertext
        // bytes, and 16 become 24.
        return cipher.doFinal(strMing);
    }

    public static byte[] decrypt(byte[] sKey, byte[] strMi) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Key key = keyGenerator(new String(sKey));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);

        return cipher.doFinal(strMi);
    }

    // The key string is hex-encoded; decode it to the raw DES key bytes.
    private static Key keyGenerator(String keyStr) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {

        byte input[] = HexUtil.HexString2Bytes(keyStr);
        // DESKeySpec reads the first 8 decoded bytes and throws InvalidKeyException when fewer are
        // supplied.
        DESKeySpec desKey = new DESKeySpec(input);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        return keyFactory.generateSecret(desKey);
    }
}
