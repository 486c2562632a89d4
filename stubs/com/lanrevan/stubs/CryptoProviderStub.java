/*
 * Stand-in for the old Android "Crypto" security provider, which Android 15 and the JVM lack.
 * SdkUtils.deriveAesKey asks it for SHA1PRNG; this hands that to the JDK's own SHA1PRNG,
 * which is deterministic once seeded, as the old provider was.
 */
package com.lanrevan.stubs;

import java.security.Provider;
import java.security.Security;

public class CryptoProviderStub extends Provider {
    private CryptoProviderStub() {
        super("Crypto", "1.0", "stand-in for the old Android Crypto provider");
        put("SecureRandom.SHA1PRNG", "sun.security.provider.SecureRandom");
    }

    /** Registers the provider once, as the old host had it. */
    public static void register() {
        if (Security.getProvider("Crypto") == null) {
            Security.addProvider(new CryptoProviderStub());
        }
    }
}
