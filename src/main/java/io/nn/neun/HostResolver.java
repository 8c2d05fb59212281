package io.nn.neun;

import java.net.InetAddress;

/**
 * Callbacks keyed by address, domain and AddressType; Registry holds the one shared instance.
 */
public interface HostResolver {
    /**
     * Holder of the shared resolver instance.
     */
    class Registry {
        /**
         * Volatile so an instance written by one thread is seen by others.
         */
        public static volatile HostResolver instance;

        /**
         * Installs DefaultResolver on first use; after that, setInstance throws.
         */
        public static HostResolver getInstance() {
            if (instance == null) instance = new DefaultResolver();
            return instance;
        }

        /**
         * Set the shared resolver instance.
         * @param resolver the resolver to set; if null, nothing is registered.
         * @throws IllegalStateException if an instance has already been set.
         */
        public static void setInstance(HostResolver resolver) throws IllegalStateException {
            if (instance != null)
                throw new IllegalStateException("The register can only be set once.");
            // A null resolver leaves the slot empty, so a later call may still register one.
            if (resolver != null) instance = resolver;
        }
    }

    String lookup(InetAddress address, String domain, AddressType purpose);

    boolean isAllowed(InetAddress address, String domain, AddressType purpose);

    void report(InetAddress address, String domain, AddressType purpose);

    enum AddressType {
        HOST,
        SERVICE
    }

    /** Default no-op resolver used when no resolver has been registered. */
    class DefaultResolver implements HostResolver {
        @Override
        public String lookup(InetAddress address, String domain, AddressType purpose) {
            return null;
        }

        @Override
        public boolean isAllowed(InetAddress address, String domain, AddressType purpose) {
            return false;
        }

        @Override
        public void report(InetAddress address, String domain, AddressType purpose) {}
    }

    /** No-op resolver that allows nothing. */
    class NullResolver implements HostResolver {
        /**
         * Same results as DefaultResolver: every address and domain is refused and reports are
         * dropped.
         */
        @Override
        public String lookup(InetAddress address, String domain, AddressType purpose) {
            return null;
        }

        @Override
        public boolean isAllowed(InetAddress address, String domain, AddressType purpose) {
            return false;
        }

        @Override
        public void report(InetAddress address, String domain, AddressType purpose) {}
    }
}
