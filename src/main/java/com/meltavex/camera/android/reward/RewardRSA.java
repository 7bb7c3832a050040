/*
 * Encrypts a string with an RSA public key given as Base64 of an X.509 encoded key. It splits the
 * UTF-8 bytes into chunks that each fit one PKCS#1 v1.5 block and returns the joined ciphertext
 * blocks as Base64.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RewardRSA {
    
    private static final String DEFAULT_CHARSET = "UTF-8";
    
    /**
     * Modulus length in bytes for a 1024-bit key; the chunk size below assumes a key of this size.
     */
    private static final int RSA_KEY_BYTES = 128;
    
    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so at most 117 plaintext bytes fit in one block.
     */
    private static final int ENCRYPT_BLOCK_SIZE = RSA_KEY_BYTES - 11;

    public static String encrypt(String message, String publicKey) throws 
        IOException, InvalidKeyException, NoSuchAlgorithmException, 
        InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        
        byte[] publicKeyByte = Base64.decodeToBytes(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyByte);
        java.security.Key key = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
        
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        
        InputStream in = new ByteArrayInputStream(message.getBytes(DEFAULT_CHARSET));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[ENCRYPT_BLOCK_SIZE];
        int len;
        // Chunking example: a 300-byte message is read as 117, 117 and 66 bytes and yields three
        // 128-byte blocks, 384 bytes before Base64. An empty message produces no blocks.
        while((len = in.read(buffer)) != -1) {
            byte[] subBuffer;
            if(ENCRYPT_BLOCK_SIZE == len) {
                subBuffer = buffer;
            } else {
                // The last, shorter read is copied to an array of exact length so that only real
                // bytes are padded and encrypted.
                subBuffer = new byte[len];
                for(int i=0; i<len; ++i) {
                    subBuffer[i] = buffer[i];
                }
            }
            // doFinal resets the cipher to its initialized state, so the same instance encrypts
            // every chunk.
            out.write(cipher.doFinal(subBuffer));
        }
        
        return Base64.encodeToString(out.toByteArray());
    }
    
    private static PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] publicKeyByte = Base64.decodeToBytes(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyByte);
        java.security.Key key = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
        return (PublicKey) key;
    }
}
