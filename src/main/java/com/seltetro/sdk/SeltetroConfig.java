package com.seltetro.sdk;

import java.util.Arrays;
import java.util.List;

/**
 * What an app hands to Seltetro.with: its kits, and whether the SDK logs, scans only in the
 * foreground and starts at once. For example {@code new SeltetroConfig(new BeaconKit(), new WifiKit())}.
 */
public class SeltetroConfig {
    private final List<Kit> kits;
    private boolean loggingEnabled = false;
    private boolean foregroundOnly = false;
    private boolean startImmediately = true;

    public SeltetroConfig(Kit... kits) {
        this.kits = Arrays.asList(kits);
    }

    public SeltetroConfig setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    public SeltetroConfig setForegroundOnly(boolean foregroundOnly) {
        this.foregroundOnly = foregroundOnly;
        return this;
    }

    public SeltetroConfig setStartImmediately(boolean startImmediately) {
        this.startImmediately = startImmediately;
        return this;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public boolean isForegroundOnly() {
        return foregroundOnly;
    }

    public boolean isStartImmediately() {
        return startImmediately;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
