package com.meltavex.camera.android.reward;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;

/** The payment password leaves the phone only encrypted with the payment server's key, and that server reads it back. */
public class RewardRSATest {

    @Test
    public void theServerWithTheKeyReadsThePasswordBack() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        assertEquals("nonce-42" + "123456", decrypt(RewardRSA.encrypt("nonce-42" + "123456", publicKey), pair));
        // Longer than one RSA block (117 bytes): it goes as two blocks.
        char[] longer = new char[200];
        Arrays.fill(longer, 'x');
        assertEquals(new String(longer), decrypt(RewardRSA.encrypt(new String(longer), publicKey), pair));
    }

    private static String decrypt(String sent, KeyPair pair) throws Exception {
        byte[] blocks = java.util.Base64.getMimeDecoder().decode(sent);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < blocks.length; i += 128) {
            out.write(cipher.doFinal(blocks, i, 128));
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
