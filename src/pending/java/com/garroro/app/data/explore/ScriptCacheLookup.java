/*
 * Maps a crawl screen to a seed, memoized by the screen's fingerprint in a HashMap held by
 * reference, so entries persist across invocations and are visible to whoever passed the map in.
 * On a miss it runs a CrawlStepResume for that fingerprint through runBlocking and stores the
 * result; if that throws, nothing is stored.
 */
package com.garroro.app.data.explore;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import app.crawl.CrawlScreen;
import app.crawl.CrawlSeed;
import app.crawl.ScreenFingerprinter;
import kotlin.jvm.functions.Function1;
import runtime.CoroutineBuilders;

/** Returns the seed cached for a screen's fingerprint, computing and caching it on a miss. */
public final class ScriptCacheLookup implements Function1 {
    public final ScreenFingerprinter keyer;
    public final HashMap cache;
    public final Crawler crawler;
    public final Crawler.CrawlRequest request;
    public final String label;

    public ScriptCacheLookup(ScreenFingerprinter keyer, HashMap cache, Crawler crawler, Crawler.CrawlRequest request,
            String label) {
        this.keyer = keyer;
        this.cache = cache;
        this.crawler = crawler;
        this.request = request;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        try {
            CrawlScreen screen = (CrawlScreen) o;
            String fingerprint = this.keyer.fingerprint(screen);
            HashMap map = this.cache;
            CrawlSeed seed;
            // Uses containsKey rather than a null check on get, so a cached null seed is returned
            // instead of being computed again.
            if (map.containsKey(fingerprint)) {
                seed = (CrawlSeed) map.get(fingerprint);
            } else {
                CrawlStepResume crawlStepResume = new CrawlStepResume(this.crawler, this.request, fingerprint, this.label, null);
                seed = CoroutineBuilders.runBlocking(EmptyCoroutineContext.INSTANCE, crawlStepResume);
                map.put(fingerprint, seed);
            }
            return seed;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the blocking call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original throwable is what propagates.
        throw (T) thrown;
    }
}
