/*
 * Keeps a list of event subscriptions and matches them by the device's uuid and the publisher's
 * sid. add rejects malformed subscriptions and skips duplicates. find, findMatching and
 * isSubscribed scan for the first match, and remove unsubscribes and drops every match. Every
 * method synchronizes on the instance, so calls through these methods never interleave with one
 * another.
 */
package io.nn.neun;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages event subscription to this service
 */
public class Ev2 {

    public static final String TAG = "SubscriptionManager";
    public List<Subscription> subscriptions = new ArrayList<>();

    public synchronized void stopAll() {
        Logger.debug(TAG, "this=" + this);
        // Each subscription is stopped, but all of them stay in the list afterwards.
        for (Subscription subscription : subscriptions) {
            subscription.stop();
        }
    }

    public synchronized Subscription find(final Device device, final Publisher publisher) {
        Logger.debug(TAG, "this=" + this);
        // With a null filter, the first subscription whose uuid and sid match is returned.
        return findMatching(device, publisher, null);
    }

    /**
     * Find a subscription that correspond to the device and the publisher if filter is null or the
     * filter if not null
     */
    public synchronized Subscription findMatching(final Device device, final Publisher publisher,
                                                  String filter) {
        Logger.debug(TAG, "this=" + this);
        // A null device or publisher returns null at once, without scanning the list.
        if ((device == null) || (publisher == null)) {
            return null;
        }

        Subscription foundSubscription = null;

        for (Subscription subscription : subscriptions) {
            String deviceUUID = device.uuid;
            String publisherSID = publisher.sid;

            // A null uuid or sid on the arguments never matches anything, so the method then
            // returns null.
            if ((deviceUUID != null) && (publisherSID != null) && deviceUUID.equals(subscription.getDevice().uuid) && publisherSID.equals(
                    subscription.getPublisher().sid)) {

                // Example: there are two subscriptions for the same device and publisher, and the
                // filter is "x". If the first fails matches("x"), it is skipped and the second one
                // is returned.
                if ((filter == null) || subscription.matches(filter)) {
                    foundSubscription = subscription;
                    break;
                }
            }
        }

        return foundSubscription;
    }

    public synchronized boolean isSubscribed(final Device device, final Publisher publisher) {
        Logger.debug(TAG, "this=" + this);
        // Unlike findMatching, this logs a warning before returning false on null input.
        if ((device == null) || (publisher == null)) {
            Logger.warn("WPEN.SubscriptionsManager", "Null device or publisher - isSubscribed");
            return false;
        }
        Logger.debug("WPEN.SubscriptionsManager", "Device uuid=" + device.uuid + ", Publiher=" + publisher.sid);

        for (Subscription subscription : subscriptions) {
            String deviceUUID = device.uuid;
            String publisherSID = publisher.sid;

            Logger.debug("WPEN.SubscriptionsManager", "Subscription : Device uuid=" + subscription.getDevice().uuid + ", sid=" + subscription.getPublisher().sid);

            if ((deviceUUID != null) && (publisherSID != null) && deviceUUID.equals(subscription.getDevice().uuid) && publisherSID.equals(
                    subscription.getPublisher().sid)) {

                // Returns on the first uuid and sid match, with no filter check.
                return true;
            }
        }

        return false;
    }

    public synchronized void add(Subscription subscription) {
        Logger.debug(TAG, "Managing subscription=" + subscription);

        // A null subscription, or one with an empty id, throws. A null subscription appears as
        // "null" in the message.
        if ((subscription == null) || StringUtil.isEmpty(subscription.getId())) {
            throw new IllegalArgumentException("Malformed subscription : Subscription ID is not present :" + subscription);
        }

        // Duplicates are detected with equals, so adding the same subscription twice leaves a
        // single entry.
        if (!subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
    }

    public synchronized void remove(final Device device, final Publisher publisher) {
        Logger.debug(TAG, "this=" + this);
        if ((device == null) || (publisher == null)) {
            return;
        }

        // Matches are collected first and removed after the loop, because removing from an
        // ArrayList during a for-each loop throws ConcurrentModificationException.
        List<Subscription> subscriptionsToRemove = new ArrayList<>();

        for (Subscription subscription : subscriptions) {
            String deviceUUID = device.uuid;

            if ((deviceUUID != null) && deviceUUID.equals(subscription.getDevice().uuid)) {
                String publisherSID = publisher.sid;

                if ((publisherSID != null) && publisherSID.equals(subscription.getPublisher().sid)) {
                    // Every match is unsubscribed before it is removed, not just the first one.
                    subscription.unsubscribe();
                    subscriptionsToRemove.add(subscription);
                }
            }
        }

        Logger.debug(TAG, "#subscriptions to remove" + subscriptionsToRemove.size());
        subscriptions.removeAll(subscriptionsToRemove);
    }
}
