/*
 * Stand-in for Google Analytics' HitBuilders (no collection server exists here): the event and
 * timing builders, under the short names of the shrunk build the app was written against. Each
 * builds the hit as a map of fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    static class HitBuilder {
        final Map<String, String> hit = new HashMap<>();

        HitBuilder(String type) {
            hit.put("type", type);
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        /** Sets the event category. */
        public EventBuilder a(String category) {
            hit.put("category", category);
            return this;
        }

        /** Sets the event action. */
        public EventBuilder b(String action) {
            hit.put("action", action);
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            super("timing");
        }

        /** Sets the timing category. */
        public TimingBuilder b(String category) {
            hit.put("category", category);
            return this;
        }

        /** Sets the timing value in milliseconds. */
        public TimingBuilder a(long value) {
            hit.put("value", Long.toString(value));
            return this;
        }

        /** Sets the timing label. */
        public TimingBuilder a(String label) {
            hit.put("label", label);
            return this;
        }

        /** Sets the timing variable. */
        public TimingBuilder c(String variable) {
            hit.put("variable", variable);
            return this;
        }
    }
}
