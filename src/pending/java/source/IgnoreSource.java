/*
 * Declares two accessors: a String name and a LogProvider.
 */
package source;

import logging.LogProvider;

public interface IgnoreSource {
    String getName();

    LogProvider getProvider();
}
