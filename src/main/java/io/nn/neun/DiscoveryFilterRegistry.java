package io.nn.neun;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps track of the registered discovery callbacks and their receiver settings per key.
 */
public class DiscoveryFilterRegistry {

    public static final String TAG = "DiscoveryFilterRegistry";

    public ConcurrentMap<DiscoveryKey, List<DiscoveryCallback>> callbacks = new ConcurrentHashMap<>();
    public ConcurrentMap<DiscoveryKey, List<ReceiverSetting>> settings = new ConcurrentHashMap<>();

    /**
     * Adds a callback and associates it with a key
     *
     * @param key Discovery key
     * @param callback Discovery callback
     */
    public void addFilter(@NonNullParam DiscoveryKey key, @NonNullParam DiscoveryCallback callback) {
        Logger.info(TAG, String.format("addFilter: %s, %s", key, TextUtil.describe(callback)));

        // Locking the map makes get-or-create and the duplicate check one step, so two threads
        // cannot each create a list for the same key.
        synchronized (callbacks) {
            List<DiscoveryCallback> cb = callbacks.get(key);
            if (cb == null) {
                Logger.debug(TAG, String.format("addFilter: creating new list for %s", key));
                // Copy-on-write lets callers of getCallbacks iterate while another thread adds or
                // removes callbacks.
                cb = new CopyOnWriteArrayList<>();
                callbacks.put(key, cb);
            }
            // A callback is stored at most once per key; adding it again is ignored.
            if (!cb.contains(callback)) {
                cb.add(callback);
            }
            Logger.debug(TAG, String.format("addFilter: %s, adding %s, has %d", key, TextUtil.describe(callback), cb.size()));
        }
    }

    /**
     * Sets the receiver settings for the specified key
     *
     * @param key Discovery key
     * @param receiverSettings List of receiver settings
     */
    public void putSettings(@NonNullParam DiscoveryKey key, @NonNullParam List<ReceiverSetting> receiverSettings) {
        settings.put(key, receiverSettings);
    }

    /**
     * Removes all receiver settings for the specified key
     *
     * @param key Discovery key
     */
    public void removeSettings(@NonNullParam DiscoveryKey key) {
        settings.remove(key);
    }

    /**
     * @param callback Discovery callback
     * @return Returns true if callback is already registered.
     */
    public boolean hasCallback(@NonNullParam DiscoveryCallback callback) {
        for (List<DiscoveryCallback> cb : callbacks.values()) {
            if (cb.contains(callback)) {
                return true;
            }
        }
        return false;
    }

    public List<DiscoveryCallback> getCallbacks(@NonNullParam DiscoveryKey key) {
        List<DiscoveryCallback> cb = callbacks.get(key);
        if (cb == null) {
            // An unknown key yields an immutable empty list rather than null.
            return Collections.emptyList();
        }
        // This is the live list, not a copy, so later adds and removes show through it.
        return cb;
    }

    /**
     * @return All registered keys
     */
    public Set<DiscoveryKey> getRegisteredKeys() {
        // Live view of the map's keys; it changes as filters are added or removed.
        return callbacks.keySet();
    }

    /**
     * Gets the receiver settings by key.
     *
     * @param key Discovery key
     * @return The settings registered for the key, or null if there are none
     */
    public List<ReceiverSetting> getSettings(@NonNullParam DiscoveryKey key) {
        return settings.get(key);
    }

    /**
     * Locks the registry itself, a different monitor from the callbacks map that addFilter and
     * removeCallback hold.
     */
    public synchronized boolean hasPendingKeys() {
        for (DiscoveryKey key : callbacks.keySet()) {
            if (!key.isCompleted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes a callback from specific key
     *
     * If a callback is the last of the registered callbacks
     * the {@link DiscoveryFilterRegistry#callbacks} entry will be removed.
     * @param key Discovery key
     * @param callback Discovery callback
     * @return true if no callbacks are left for the key
     */
    public final boolean removeCallback(@NonNullParam DiscoveryKey key, @NonNullParam DiscoveryCallback callback) {
        synchronized (callbacks) {
            List<DiscoveryCallback> cb = callbacks.get(key);
            if (cb != null) {
                cb.remove(callback);
                Logger.debug(TAG, String.format("removeCallback: %s, removing %s, has %d", key, TextUtil.describe(callback), cb.size()));
                if (cb.isEmpty()) {
                    callbacks.remove(key);
                    Logger.debug(TAG, String.format("removeCallback, removed entry: %s", key));
                    return true;
                }
                return false;
            }
        }
        // A key with no list counts as having no callbacks left, so removeFilter still drops its
        // settings.
        return true;
    }

    public void removeFilter(@NonNullParam DiscoveryKey key, @NonNullParam DiscoveryCallback callback) {
        Logger.info(TAG, String.format("removeFilter: %s, %s", key, TextUtil.describe(callback)));
        // Holding the lock across both removals keeps addFilter from registering a callback for
        // the key between them; the lock is reentrant, so removeCallback can take it again.
        synchronized (callbacks) {
            if (removeCallback(key, callback)) {
                settings.remove(key);
            }
        }
    }
}
