/*
 * Lets Kotlin grouping operations bucket VariantVerdict elements by primaryKey: a reads one
 * element's key, and b asks the wrapped Iterable for a new iterator on each call.
 */
package com.garroro.app.data.explore;

import app.crawl.VariantVerdict;

import java.util.Iterator;

public final class ElementKeyAccessor implements kotlin.collections.Grouping {
    public final Iterable elements;

    public ElementKeyAccessor(final Iterable elements) {
        this.elements = elements;
    }

    @Override
    public Object a(final Object element) {
        return ((VariantVerdict) element).primaryKey;
    }

    @Override
    public Iterator<VariantVerdict> b() {
        return elements.iterator();
    }
}
