package app.anchor

/** Formats of values that mark a text slot as variable. */
object ValueRules {
    enum class ValueType { ID_CARD_CN, BANK_CARD, PHONE_CN, DATE, TIME, MONEY, PERCENT, LANDLINE, PAGE_INDEX, QUANTITY }

    /** Weights of the first 17 digits of an 18-digit resident id. */
    val idCardWeights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    val dateFull = Regex("""\d{4}[-/.年]\d{1,2}[-/.月]\d{1,2}日?""")
    val dateShort = Regex("""\d{1,2}[-/.月]\d{1,2}日?""")
    val dateRelative = Regex("""(今天|昨天|前天|明天|\d+\s*(秒|分钟|小时|天|周|个月|年)前)""")
    val timeFull = Regex("""\d{1,2}:\d{2}:\d{2}""")
    val timeShort = Regex("""\d{1,2}:\d{2}""")
    val moneyPrefixed = Regex("""[¥￥$]\s*-?\d[\d,]*(\.\d+)?""")
    val moneySuffixed = Regex("""-?\d[\d,]*(\.\d+)?\s*元""")
    val percent = Regex("""-?\d+(\.\d+)?\s*%""")
    val landline = Regex("""0\d{2,3}-\d{7,8}""")
    val landlineDigits = Regex("""0\d{2,3}\d{7,8}""")
    val landlineShortDigits = Regex("""\d{7,8}""")
    val pageSlash = Regex("""\d+\s*/\s*\d+""")
    val pageWords = Regex("""第\s*\d+\s*页(\s*/?\s*共\s*\d+\s*页)?""")
    val quantity = Regex("""[x×]?\s*\d+\s*(件|个|条|张|人|次)?""")
}
