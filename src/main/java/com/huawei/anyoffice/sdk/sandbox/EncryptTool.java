/*
 * Turns text into a Base64 string that can be read back with the device id, as WeChatTest's
 * decrypt does by splitting off the IV.
 */
package com.huawei.anyoffice.sdk.sandbox;

import android.util.Base64;

import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text under a key bound to this device.
 */
public class EncryptTool {

    /**
     * AES-CBC under the first 128 bits of SHA-256 of the device id, a random IV in front of the
     * cipher text, all in Base64 without line breaks.
     */
    public static String encryptAndEncode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(DeviceIdInfo.getDeviceId().getBytes(StandardCharsets.UTF_8));
            // A fresh random IV on each call makes two encryptions of the same text differ, so
            // outputs can't be compared for equality.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            // The layout is 16 IV bytes, then the cipher text. A 30-byte text pads to 32 cipher
            // bytes, 48 bytes in all, which Base64 turns into 64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // SHA-256 and AES/CBC/PKCS5Padding are on every Java and Android platform.
            throw new IllegalStateException(e);
        }
    }
}
