package app.license

import k5.a_2

/**
 * Subclassing keeps Map<String, String> in the superclass signature, where reflection can still
 * read it.
 */
class StringMapTypeToken : a_2<Map<String, String>>()
