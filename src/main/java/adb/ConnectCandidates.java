/*
 * Immutable record of connect-candidate counts from the property, mdns and cache sources, plus
 * three flags. It is compared and hashed by value, so two snapshots with equal fields are
 * interchangeable in equality checks or as keys.
 */
package adb;

import app.dispatch.BuilderAppender;
import app.llm.HelperFunctions;
import net.constraints.OpenCvInitializer;

public final class ConnectCandidates {

    public final int property;

    public final int mdns;

    public final int cache;

    public final boolean connected;

    public final boolean scanned;

    public final boolean manual;

    public ConnectCandidates(int property, int mdns, int cache, boolean connected, boolean scanned, boolean manual) {
        this.property = property;
        this.mdns = mdns;
        this.cache = cache;
        this.connected = connected;
        this.scanned = scanned;
        this.manual = manual;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectCandidates)) {
            return false;
        }
        ConnectCandidates value = (ConnectCandidates) other;
        if (this.property != value.property) {
            return false;
        }
        if (this.mdns != value.mdns) {
            return false;
        }
        if (this.cache != value.cache) {
            return false;
        }
        if (this.connected != value.connected) {
            return false;
        }
        if (this.scanned != value.scanned) {
            return false;
        }
        // All six fields must match; the manual flag is compared last and its result is returned
        // directly.
        return this.manual == value.manual;
    }


    // The two zero terms stand for the constant scanOpen and scanAdb counts.
    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals compares them, starting from property
        // times 31, so objects that are equal under equals get equal hashes. Manual is added after
        // the final combine instead of being folded in.
        return OpenCvInitializer.combineHash(0, OpenCvInitializer.combineHash(0, HelperFunctions.hashCombine(HelperFunctions.hashCombine(OpenCvInitializer.combineHash(
                this.cache, OpenCvInitializer.combineHash(this.mdns, Integer.hashCode(this.property) * 31, 31), 31), 31, this.connected), 31, this.scanned), 31), 31)
                + Boolean.hashCode(this.manual);
    }

    @Override
    public final String toString() {
        // The text lists scanOpen and scanAdb as a literal 0 between scanned and manual, so the
        // printed form has eight entries although the class has six fields.
        return BuilderAppender.appendSuffix(")", new StringBuilder("ConnectCandidates(property=").append(this.property).append(", mdns=").append(this.mdns).append(", cache=").append(this.cache).append(", connected=").append(this.connected).append(", scanned=").append(this.scanned).append(", scanOpen=").append(0).append(", scanAdb=").append(0).append(", manual="), this.manual);
    }
}
