/*
 * Builds an event as a flat JSON object from its category, action and label plus any key/value
 * pairs the caller adds, and serializes it with toString for Tracker.send. Events can only be
 * created through Builder, which wraps one Event and returns that same instance from build, so
 * later Builder calls still change it.
 */
package com.huawei.anyoffice.sdk.tracker;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 *
 * Tracker event
 *
 */
public class Event {

    private JsonObject mOperate;

    private Event() {
        mOperate = new JsonObject();
    }

    /**
     * set category
     *
     * @param category event category
     */
    public void setCategory(String category) {
        // addProperty replaces an existing key, so a later setter call or an operation pair named
        // "category" overwrites the earlier value.
        mOperate.addProperty("category", category);
    }

    /**
     * set action
     *
     * @param action event action
     */
    public void setAction(String action) {
        mOperate.addProperty("action", action);
    }

    /**
     * set label
     * @param label event label
     */
    public void setLabel(String label) {
        mOperate.addProperty("label", label);
    }

    /**
     * add operation which depends on user's requirement
     *
     * @param operation key/value pairs added to the event
     */
    public void addOperation(Map<String, String> operation) {
        // An empty map adds no keys.
        if (operation.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : operation.entrySet()) {
            mOperate.addProperty(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String toString() {
        // Gives compact JSON; for example, category "login" and action "tap" produce
        // {"category":"login","action":"tap"}.
        return mOperate.toString();
    }

    public static class Builder {

        Event mEvent;

        public Builder() {
            mEvent = new Event();
        }

        public Builder setCategory(String category) {
            mEvent.setCategory(category);
            return this;
        }

        public Builder setAction(String action) {
            mEvent.setAction(action);
            return this;
        }

        public Builder setLabel(String label) {
            mEvent.setLabel(label);
            return this;
        }

        public Builder addOperation(Map<String, String> operation) {
            mEvent.addOperation(operation);
            return this;
        }

        public Event build() {
            return mEvent;
        }
    }



}
