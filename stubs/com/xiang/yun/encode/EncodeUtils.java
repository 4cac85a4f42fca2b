// Stand-in for the maker's SDK (com.xiang.yun, not served): decrypts what the server encrypted with its private key
// (RSA, PKCS#1 blocks, base64), with the public key of the local server (stubs/localserver/data/private_key.txt).
package com.xiang.yun.encode;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public final class EncodeUtils {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKFEkzw5FEz+ZnywXC9B/qdgpyfo3aQAKqymE6dVwA4Y9rX1WrAF8Lv4gpG4mKktxMEA/nED4TrDgA3nff/StRdOisCJUCmmzK5WpIk4gDU/+cSuW87/0SBQSN2ATHDqPaKSAbylGdWZICfYh9CPhWZeybZix3wboo+YYeCj1LUwIDAQAB";

    public static String decryptByPublic(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = Base64.getDecoder().decode(data);
            int block = ((RSAKey) key).getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += block) {
                out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
