package app.time;

import app.datetime.Chronology;
import app.datetime.DateTimeField;
import app.datetime.DateTimeFieldType;
import app.datetime.ReadablePartial;
import app.llm.ByteReader;

/**
 * Base for ReadablePartial values. Subclasses supply getField(index, chronology), and getFieldType
 * resolves through it with the current chronology. compareTo, equals and hashCode are all built
 * from size, getValue and getFieldType. compareTo ignores chronology while equals compares it, so
 * two partials can compare as 0 yet be unequal.
 */
public abstract class AbstractPartial implements ReadablePartial, Comparable<ReadablePartial> {

    public AbstractPartial() {
    }

    @Override
    public int compareTo(ReadablePartial other) {
        int result;
        if (this == other) {
            result = 0;
        } else {
            // Partials with different sizes, or with any differing field type at the same index
            // (compared by reference), cannot be ordered, and a ClassCastException is thrown as
            // Comparable permits.
            if (this.size() != other.size()) {
                throw new ClassCastException("ReadablePartial objects must have matching field types");
            }

            result = this.size();

            for(int index = 0; index < result; ++index) {
                if (this.getFieldType(index) != other.getFieldType(index)) {
                    throw new ClassCastException("ReadablePartial objects must have matching field types");
                }
            }

            result = this.size();

            // Lexicographic on values from index 0: [2024, 3] against [2024, 5] ties at index 0
            // and returns -1 at index 1.
            for(int i = 0; i < result; ++i) {
                if (this.getValue(i) > other.getValue(i)) {
                    return 1;
                }

                if (this.getValue(i) < other.getValue(i)) {
                    return -1;
                }
            }

            result = 0;
        }

        return result;
    }

    public final DateTimeField getFieldByIndex(int i) {
        return getField(i, this.getChronology());
    }
    public abstract DateTimeField getField(int i, Chronology chrono);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReadablePartial)) {
            return false;
        } else {
            ReadablePartial partial = (ReadablePartial)other;
            if (this.size() != partial.size()) {
                return false;
            } else {
                int size = this.size();

                for(int index = 0; index < size; ++index) {
                    // Values and field types must both match at every index before the
                    // chronologies are compared.
                    if (this.getValue(index) != partial.getValue(index) || this.getFieldType(index) != partial.getFieldType(index)) {
                        return false;
                    }
                }

                return ByteReader.areEqual(this.getChronology(), partial.getChronology());
            }
        }
    }

    @Override
    public int hashCode() {
        int size = this.size();
        int total = 157;

        for(int index = 0; index < size; ++index) {
            // Starting at 157, one field with value 5 and ordinal 2 gives (157*23+5)*23 = 83168,
            // then adds 1<<2 to reach 83172, before the chronology hash is added.
            total = (total * 23 + this.getValue(index)) * 23;
            // Every field type must be a DateTimeFieldType.Standard, or the cast throws. An int
            // shift uses only the low five bits of the ordinal.
            total += 1 << ((DateTimeFieldType.Standard)this.getFieldType(index)).ordinal;
        }

        return total + this.getChronology().hashCode();
    }
    @Override
    public final DateTimeFieldType getFieldType(int fieldIndex){
        return getField(fieldIndex, getChronology()).getType();
    }
}
