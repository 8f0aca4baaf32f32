/*
 * An immutable ZipEntryInfo whose getters return the four values fixed at construction. getExtra
 * always returns null.
 */
package archive.writer;

import core.EntryMeta;
import core.ObjectId;
import core.ZipEntryInfo;

import reftable.ExtraFields;

/** Immutable ZipEntryInfo holding two ids, the entry metadata and a name. */
public final class ZipEntryRecord implements ZipEntryInfo {
    public final ObjectId primary;

    public final String name;

    public final EntryMeta meta;

    public final ObjectId secondary;

    /**
     * The constructor arguments map in order to primary, secondary, meta and name. A null argument
     * is stored as it is and later returned by its getter.
     */
    public ZipEntryRecord(ObjectId d1, ObjectId d2, EntryMeta m, String n) {
        primary = d1;
        secondary = d2;
        meta = m;
        name = n;
    }

    @Override
    public ObjectId getPrimary() {
        return primary;
    }

    @Override
    public ObjectId getSecondary() {
        return secondary;
    }

    @Override
    public EntryMeta getEntryMeta() {
        return meta;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * No extra fields are ever kept, so callers receive null rather than an empty ExtraFields.
     */
    @Override
    public ExtraFields getExtra() {
        return null;
    }
}
