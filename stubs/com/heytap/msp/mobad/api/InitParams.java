/*
 * The builder copies its single debug flag into settings that cannot change.
 */
package com.heytap.msp.mobad.api;

/**
 * Stand-in for the ad SDK's start-up settings.
 */
public class InitParams {
    private final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
