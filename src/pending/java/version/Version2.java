/*
 * Parses a version string into leading numeric components, a free-text suffix, a stability level
 * read from keywords in that suffix, and a build number taken from the digits after the keyword.
 * Comparison orders by the numbers (trailing zeros dropped, missing places counted as zero), then
 * by stability, then by build number; equals and hashCode follow that same ordering. A string that
 * is null, blank or not starting with a digit gets no numbers, an empty suffix, STABLE and build
 * 0.
 */
package version;

import java.util.ArrayList;

import version.VersionUtils.ReleaseType;

public final class Version2 implements Comparable {
    /**
     * Numbers from each all-digit segment, plus the digit prefix of the first segment that holds a
     * non-digit; segments after that one are never parsed as numbers, so "1.2a.3" gives [1, 2]
     * with suffix "a.3".
     */
    public final ArrayList parts = new ArrayList<>();
    /**
     * Copy of parts with trailing zeros removed, so "1.2" and "1.2.0" both give [1, 2]; compare
     * and hashCode read this list, not parts.
     */
    public final ArrayList mainNumbers = new ArrayList<>();
    public final String raw;
    public final String suffix;
    public final VersionUtils.ReleaseType stability;
    public final long buildNumber;

    public Version2(String str) {
        String str2;
        String str3;
        ReleaseType releaseType;
        long j = 0L;
        this.raw = str;
        boolean z = false;
        int i = 0;
        if (str != null && str.trim().length() > 0 && Character.isDigit(str.trim().charAt(0))) {
            StringBuilder sb = null;
            // Whitespace is stripped before splitting, so "1. 2" reads as "1.2". Trace
            // "2.0.0-rc.2": segments "2", "0", "0-rc", "2"; the third adds 0 and starts the suffix
            // "-rc", and the fourth is appended, giving "-rc.2".
            for (String str5 : str.replaceAll("\\s", "").split("\\.")) {
                if (!z) {
                    // index of the first non-digit character
                    int i2 = 0;
                    while (i2 < str5.length() && Character.isDigit(str5.charAt(i2))) {
                        i2++;
                    }
                    // An empty segment, as from "1..2", fits neither branch and is skipped, so the
                    // result is [1, 2].
                    if (str5.length() > 0 && i2 >= str5.length()) {
                        this.parts.add(Long.valueOf(VersionUtils.parseNumber(str5)));
                    } else if (i2 < str5.length()) {
                        StringBuilder sb2 = new StringBuilder();
                        if (i2 > 0) {
                            this.parts.add(Long.valueOf(VersionUtils.parseNumber(str5.substring(0, i2))));
                            sb2.append(str5.substring(i2));
                        } else {
                            sb2.append(str5);
                        }
                        sb = sb2;
                        z = true;
                    }
                } else {
                    // The dot removed by split is put back, so the suffix keeps the original text
                    // from the first non-digit onward.
                    sb.append(".");
                    sb.append(str5);
                }
            }
            if (sb != null) {
                str2 = sb.toString();
            } else {
                str2 = "";
            }
            this.suffix = str2;
            this.mainNumbers.addAll(this.parts);
            // lastIndexOf(0L) equals the last index only when the last element is zero, so each
            // pass removes one trailing zero and stops at a non-zero value; [1, 0, 0] becomes [1].
            while (!this.mainNumbers.isEmpty() && this.mainNumbers.lastIndexOf(0L) == this.mainNumbers.size() - 1) {
                ArrayList arrayList2 = this.mainNumbers;
                arrayList2.remove(arrayList2.lastIndexOf(0L));
            }
        } else {
            this.suffix = "";
        }
        String str6 = this.suffix;
        ReleaseType releaseType2 = ReleaseType.STABLE;
        ReleaseType releaseType3 = ReleaseType.SNAPSHOT;
        if (str6.length() > 0) {
            String lowerCase = str6.toLowerCase();
            // Keywords are tested in this order, so "rc" wins even inside another word:
            // "-source-beta" contains "rc" and is classed RC.
            if (lowerCase.contains("rc")) {
                releaseType = ReleaseType.RC;
            } else if (lowerCase.contains("beta")) {
                releaseType = ReleaseType.BETA;
            } else if (lowerCase.contains("alpha")) {
                // PRE_ALPHA needs "pre" somewhere before "alpha", so "-prealpha" is PRE_ALPHA but
                // "-alpha-pre" is ALPHA.
                if (lowerCase.substring(0, lowerCase.indexOf("alpha")).contains("pre")) {
                    releaseType = ReleaseType.PRE_ALPHA;
                } else {
                    releaseType = ReleaseType.ALPHA;
                }
            } else if (lowerCase.contains("snapshot")) {
                releaseType = releaseType3;
            } else {
                releaseType = releaseType2;
            }
        } else {
            releaseType = releaseType2;
        }
        this.stability = releaseType;
        String str7 = this.suffix;
        if (releaseType != releaseType2 && releaseType != releaseType3) {
            String lowerCase2 = str7.toLowerCase();
            // The offset depends on enum position: ordinals 1 and 2 skip "alpha", 3 skips "beta",
            // 4 skips "rc"; reordering ReleaseType shifts where the build number is read.
            int ordinal = this.stability.ordinal();
            if (ordinal != 1 && ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        i = 0;
                    } else {
                        i = lowerCase2.indexOf("rc") + 2;
                    }
                } else {
                    i = lowerCase2.indexOf("beta") + 4;
                }
            } else {
                i = lowerCase2.indexOf("alpha") + 5;
            }
            // A digit must appear in the first two characters after the keyword; for "-rc.2", i is
            // 3, "." is skipped and "2" gives build 2, while "-rcXY5" yields 0.
            if (i < str7.length()) {
                String substring = str7.substring(i, Math.min(i + 2, str7.length()));
                if (substring.length() > 0) {
                    int i3 = 0;
                    while (true) {
                        if (i3 < substring.length()) {
                            if (Character.isDigit(substring.charAt(i3))) {
                                StringBuilder sb3 = new StringBuilder();
                                // One non-digit at position i is passed over; collection ends at
                                // the first later non-digit, so "-beta3x" gives 3.
                                for (int i4 = i; i4 < str7.length(); i4++) {
                                    char charAt = str7.charAt(i4);
                                    if (Character.isDigit(charAt)) {
                                        sb3.append(charAt);
                                    } else if (i4 != i) {
                                        break;
                                    }
                                }
                                str3 = sb3.toString();
                                break;
                            } else {
                                i3++;
                            }
                        } else {
                            str3 = "";
                            break;
                        }
                    }
                    if (!str3.isEmpty()) {
                        j = VersionUtils.parseNumber(str3);
                    }
                }
            }
        }
        this.buildNumber = j;
    }

    /**
     * Walks both mainNumbers lists to the longer length, reading missing places as 0, and returns
     * the sign at the first difference; [1] against [1, 0, 1] returns -1 at the third place.
     */
    public final int compare(Version2 version2, boolean z) {
        ArrayList arrayList = this.mainNumbers;
        ArrayList arrayList2 = version2.mainNumbers;
        int size = arrayList.size();
        int size2 = arrayList2.size();
        int max = Math.max(size, size2);
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i2 >= max) {
                break;
            }
            int i3 = 1;
            if ((i2 < size ? ((Long) arrayList.get(i2)).longValue() : 0L) <= (i2 >= size2 ? 0L : ((Long) arrayList2.get(i2)).longValue())) {
                if ((i2 < size ? ((Long) arrayList.get(i2)).longValue() : 0L) < (i2 < size2 ? ((Long) arrayList2.get(i2)).longValue() : 0L)) {
                    i3 = -1;
                } else {
                    i3 = 0;
                }
            }
            if (i3 != 0) {
                i = i3;
                break;
            }
            i2++;
        }
        // With z true only the numbers count, so "1.0-beta" and "1.0" compare equal.
        if (i != 0 || z) {
            return i;
        }
        // Stability is ordered by ReleaseType declaration order, and build number breaks a
        // remaining tie.
        int compareTo = this.stability.compareTo(version2.stability);
        if (compareTo != 0) {
            return compareTo;
        }
        return Long.compare(this.buildNumber, version2.buildNumber);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return compare((Version2) obj, false);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if ((obj instanceof Version2) && compare((Version2) obj, false) == 0) {
            return true;
        }
        // Versions that do not compare equal fall back to identity.
        return super.equals(obj);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the same fields that decide compare; because trailing zeros are trimmed, versions
        // that compare equal have identical lists and so the same hash.
        int hashCode = (this.stability.hashCode() + (this.mainNumbers.hashCode() * 31)) * 31;
        long j = this.buildNumber;
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    @Override // java.lang.Object
    public final String toString() {
        // String.valueOf returns "null" when the version was built from null.
        return String.valueOf(this.raw);
    }
}
