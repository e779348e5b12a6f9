// Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the members this project
// calls, written from its callers.
package cn.belmeria.commons.basic.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static final byte[] KEY = "ebag-stub-aeskey".getBytes(StandardCharsets.UTF_8);

    private AesUtil() {
    }

    /**
     * AES (ECB, PKCS5 padding) of the UTF-8 text, Base64 encoded.
     */
    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }
}
