/*
 * Holds the crawl limits and tuning values in an immutable set of public final fields. Two
 * convenience constructors fill in defaults and delegate to the 18-argument constructor, which
 * stores every value as given. equals, hashCode and toString all cover the same 18 fields, so two
 * configs built from equal arguments compare and hash alike.
 */
package app.crawl;

import common.HashUtils;

import net.constraints.OpenCvInitializer;

/**
 * Fields are declared in alphabetical order, but every constructor, equals, hashCode and toString
 * uses the full constructor's parameter order, so match values by name and not by position.
 */
public final class CrawlConfig {
    public final int captureStallRetries;
    public final int loadingGateRetries;
    public final double adaptiveMax;
    public final double adaptiveStep;
    public final int blindMaxActionsPerState;
    public final int maxActionsPerIdenticalGroup;
    public final int maxBackStreak;
    public final int maxDriverCalls;
    public final long maxDurationMs;
    public final int maxNodes;
    public final int maxPathSteps;
    public final int maxSkillsPerScan;
    public final int maxSteps;
    public final int noveltyDecaySteps;
    public final double similarityThreshold;
    /**
     * The default is 650 ms.
     */
    public final long settleMs;
    public final long snapshotSettleMaxMs;
    public final int snapshotSettleFrames;

    public CrawlConfig() {
        // 262143 has its low 18 bits set, but only bits 1 and 2 are read. So maxSteps becomes 60
        // and maxDurationMs becomes 600000, and the 0 and 0L passed here are ignored.
        this(0, 262143, 0L);
    }

    /**
     * Bit 1 of defaults replaces maxSteps with 60, and bit 2 replaces maxDurationMs with 600000
     * ms. Clear bits keep the caller's values; for example, (100, 0, 5000L) keeps both. The other
     * sixteen values are always fixed.
     */
    public CrawlConfig(int maxSteps, int defaults, long maxDurationMs) {
        // Positionally the fixed values are: settleMs 650, maxNodes 256, captureStallRetries 10,
        // noveltyDecaySteps 12, similarityThreshold 0.75, adaptiveStep 0.05, adaptiveMax 0.9,
        // maxBackStreak 10, maxPathSteps 20, maxSkillsPerScan 8, maxActionsPerIdenticalGroup 2,
        // maxDriverCalls 300, blindMaxActionsPerState 10, snapshotSettleMaxMs 4000 and
        // snapshotSettleFrames 10, with loadingGateRetries 3.
        this((defaults & 1) != 0 ? 60 : maxSteps, (defaults & 2) != 0 ? 600000L : maxDurationMs,
                650L, 256, 10, 12, 0.75d, 0.05d, 0.9d, 10, 20, 8, 2, 300, 10, 4000L, 10, 3);
    }

    /**
     * Stores each argument unchanged with no range checks. Adding a parameter also means updating
     * equals, hashCode and toString.
     */
    public CrawlConfig(int maxSteps, long maxDurationMs, long settleMs, int maxNodes, int captureStallRetries,
                       int noveltyDecaySteps, double similarityThreshold, double adaptiveStep, double adaptiveMax,
                       int maxBackStreak, int maxPathSteps, int maxSkillsPerScan, int maxActionsPerIdenticalGroup,
                       int maxDriverCalls, int blindMaxActionsPerState, long snapshotSettleMaxMs, int snapshotSettleFrames, int loadingGateRetries) {
        this.maxSteps = maxSteps;
        this.maxDurationMs = maxDurationMs;
        this.settleMs = settleMs;
        this.maxNodes = maxNodes;
        this.captureStallRetries = captureStallRetries;
        this.noveltyDecaySteps = noveltyDecaySteps;
        this.similarityThreshold = similarityThreshold;
        this.adaptiveStep = adaptiveStep;
        this.adaptiveMax = adaptiveMax;
        this.maxBackStreak = maxBackStreak;
        this.maxPathSteps = maxPathSteps;
        this.maxSkillsPerScan = maxSkillsPerScan;
        this.maxActionsPerIdenticalGroup = maxActionsPerIdenticalGroup;
        this.maxDriverCalls = maxDriverCalls;
        this.blindMaxActionsPerState = blindMaxActionsPerState;
        this.snapshotSettleMaxMs = snapshotSettleMaxMs;
        this.snapshotSettleFrames = snapshotSettleFrames;
        this.loadingGateRetries = loadingGateRetries;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrawlConfig)) {
            return false;
        }
        CrawlConfig crawlConfig = (CrawlConfig) obj;
        // Doubles go through Double.compare, so two NaN values count as equal while 0.0 and -0.0
        // do not.
        if (this.maxSteps != crawlConfig.maxSteps || this.maxDurationMs != crawlConfig.maxDurationMs || this.settleMs != crawlConfig.settleMs || this.maxNodes != crawlConfig.maxNodes || this.captureStallRetries != crawlConfig.captureStallRetries || this.noveltyDecaySteps != crawlConfig.noveltyDecaySteps || Double.compare(this.similarityThreshold, crawlConfig.similarityThreshold) != 0 || Double.compare(this.adaptiveStep, crawlConfig.adaptiveStep) != 0 || Double.compare(this.adaptiveMax, crawlConfig.adaptiveMax) != 0 || this.maxBackStreak != crawlConfig.maxBackStreak || this.maxPathSteps != crawlConfig.maxPathSteps || this.maxSkillsPerScan != crawlConfig.maxSkillsPerScan || this.maxActionsPerIdenticalGroup != crawlConfig.maxActionsPerIdenticalGroup || this.maxDriverCalls != crawlConfig.maxDriverCalls || this.blindMaxActionsPerState != crawlConfig.blindMaxActionsPerState || this.snapshotSettleMaxMs != crawlConfig.snapshotSettleMaxMs || this.snapshotSettleFrames != crawlConfig.snapshotSettleFrames || this.loadingGateRetries != crawlConfig.loadingGateRetries) {
            return false;
        }
        return true;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CrawlConfig(maxSteps=");
        sb.append(this.maxSteps);
        sb.append(", maxDurationMs=");
        sb.append(this.maxDurationMs);
        sb.append(", settleMs=");
        sb.append(this.settleMs);
        sb.append(", maxNodes=");
        sb.append(this.maxNodes);
        sb.append(", captureStallRetries=");
        sb.append(this.captureStallRetries);
        sb.append(", noveltyDecaySteps=");
        sb.append(this.noveltyDecaySteps);
        sb.append(", similarityThreshold=");
        sb.append(this.similarityThreshold);
        sb.append(", adaptiveStep=");
        sb.append(this.adaptiveStep);
        sb.append(", adaptiveMax=");
        sb.append(this.adaptiveMax);
        sb.append(", maxBackStreak=");
        sb.append(this.maxBackStreak);
        sb.append(", maxPathSteps=");
        sb.append(this.maxPathSteps);
        sb.append(", maxSkillsPerScan=");
        sb.append(this.maxSkillsPerScan);
        sb.append(", maxActionsPerIdenticalGroup=");
        sb.append(this.maxActionsPerIdenticalGroup);
        sb.append(", maxDriverCalls=");
        sb.append(this.maxDriverCalls);
        sb.append(", blindMaxActionsPerState=");
        sb.append(this.blindMaxActionsPerState);
        sb.append(", snapshotSettleMaxMs=");
        sb.append(this.snapshotSettleMaxMs);
        sb.append(", snapshotSettleFrames=");
        sb.append(this.snapshotSettleFrames);
        sb.append(", loadingGateRetries=");
        sb.append(this.loadingGateRetries);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds all 18 fields with multiplier 31, in the same order equals checks them, so adding a
     * field here must follow that order.
     */
    public int hashCode() {
        int hashCode = Integer.hashCode(this.maxSteps);
        return Integer.hashCode(this.loadingGateRetries) + OpenCvInitializer.combineHash(this.snapshotSettleFrames, HashUtils.combineLongHash(OpenCvInitializer.combineHash(this.blindMaxActionsPerState, OpenCvInitializer.combineHash(this.maxDriverCalls, OpenCvInitializer.combineHash(this.maxActionsPerIdenticalGroup, OpenCvInitializer.combineHash(this.maxSkillsPerScan, OpenCvInitializer.combineHash(this.maxPathSteps, OpenCvInitializer.combineHash(this.maxBackStreak, (Double.hashCode(this.adaptiveMax) + ((Double.hashCode(this.adaptiveStep) + ((Double.hashCode(this.similarityThreshold) + OpenCvInitializer.combineHash(this.noveltyDecaySteps, OpenCvInitializer.combineHash(this.captureStallRetries, OpenCvInitializer.combineHash(this.maxNodes, HashUtils.combineLongHash(HashUtils.combineLongHash(hashCode * 31, 31, this.maxDurationMs), 31, this.settleMs), 31), 31), 31)) * 31)) * 31)) * 31, 31), 31), 31), 31), 31), 31), 31, this.snapshotSettleMaxMs), 31);
    }
}
