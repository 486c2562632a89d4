package com.lanrevan.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrevan.stubs.CryptoProviderStub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void decryptsBothForms() throws Exception {
        CryptoProviderStub.register();
        String key = "0123456789abcdef";

        Cipher cbc = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                new IvParameterSpec("zxcvbnmk09876543".getBytes()));
        String prefixed = "k1_" + SdkUtils.bytesToHex(cbc.doFinal("msisdn=0912345678".getBytes()));
        assertEquals("msisdn=0912345678", SdkUtils.decryptString(prefixed, key));
        assertNull(SdkUtils.decryptString(prefixed, "fedcba9876543210"));

        // the key derived as the old host's SHA1PRNG did it
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        random.setSeed(key.getBytes());
        generator.init(128, random);
        Cipher ecb = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(generator.generateKey().getEncoded(), "AES"));
        String plain = SdkUtils.bytesToHex(ecb.doFinal("operator=7".getBytes()));
        assertEquals("operator=7", SdkUtils.decryptString(plain, key));

        assertEquals("00FF7F80", SdkUtils.bytesToHex(SdkUtils.hexToBytes("00ff7f80")));
    }

    @Test
    public void readsTheAskedXmlKeys() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> keys = new ArrayList<>(List.of("appId", "channel"));
        Map<String, String> expected = new HashMap<>(Map.of("appId", "APP-42", "channel", "JMTT"));
        assertEquals(expected, SdkUtils.readXmlKeys(context, "com.lanrevan", "sdk_keys.xml", keys));
        assertTrue(SdkUtils.readXmlKeys(context, "com.lanrevan", "missing.xml", keys).isEmpty());
    }

    @Test
    public void parseHelpers() {
        assertEquals(42, SdkUtils.parseIntOrDefault("42", 0));
        assertEquals(7, SdkUtils.parseIntOrDefault("4x", 7));
        assertEquals(3, SdkUtils.objectToInt(null, 3));
        assertEquals(3, SdkUtils.objectToInt("junk", 3));
        assertEquals(12, SdkUtils.objectToInt(12, 0));
        assertTrue(SdkUtils.isBlank(null));
        assertTrue(SdkUtils.isBlank(" \t\r\n"));
        assertFalse(SdkUtils.isBlank(" a "));
    }
}
