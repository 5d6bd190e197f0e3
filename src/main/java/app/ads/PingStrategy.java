/*
 * Immutable value type holding four settings, with equality, hashing and text all derived from
 * those same four fields.
 */
package app.ads;

public final class PingStrategy {
    public final int maxAttempts;
    public final int initialBackoffMs;
    public final double backoffMultiplier;
    public final boolean bufferAfterMaxAttempts;

    public PingStrategy(int maxAttempts, int initialBackoffMs, double backoffMultiplier, boolean bufferAfterMaxAttempts) {
        this.maxAttempts = maxAttempts;
        this.initialBackoffMs = initialBackoffMs;
        this.backoffMultiplier = backoffMultiplier;
        this.bufferAfterMaxAttempts = bufferAfterMaxAttempts;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PingStrategy) {
            PingStrategy pingStrategy = (PingStrategy) o;
            // The doubles are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0
            // differ; this matches how hashCode treats them.
            return this.maxAttempts == pingStrategy.maxAttempts && this.initialBackoffMs == pingStrategy.initialBackoffMs && Double.doubleToLongBits(this.backoffMultiplier) == Double.doubleToLongBits(pingStrategy.backoffMultiplier) && this.bufferAfterMaxAttempts == pingStrategy.bufferAfterMaxAttempts;
        }
        return false;
    }

    public final int hashCode() {
        long jDoubleToLongBits = Double.doubleToLongBits(this.backoffMultiplier);
        // Each field is XORed into a running value that is then multiplied by 1000003. The double
        // is folded to an int by XORing its high and low 32 bits, as Double.hashCode does. The
        // boolean maps to 1231 for true and 1237 for false, as Boolean.hashCode does, so equal
        // objects hash equally.
        return ((((((this.maxAttempts ^ 1000003) * 1000003) ^ this.initialBackoffMs) * 1000003) ^ ((int) (jDoubleToLongBits ^ (jDoubleToLongBits >>> 32)))) * 1000003) ^ (true != this.bufferAfterMaxAttempts ? 1237 : 1231);
    }

    public final String toString() {
        return "PingStrategy{maxAttempts=" + this.maxAttempts + ", initialBackoffMs=" + this.initialBackoffMs + ", backoffMultiplier=" + this.backoffMultiplier + ", bufferAfterMaxAttempts=" + this.bufferAfterMaxAttempts + "}";
    }
}
