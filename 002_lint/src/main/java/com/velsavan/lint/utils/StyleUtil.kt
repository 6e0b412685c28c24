/*
 * Checks style resource names against naming rules and returns true when a name breaks them. A
 * button name needs button_, a size prefix xs_, s_, m_ or l_, and then a colour listed in
 * BtnStyle. A font name needs text_ and then a size with an optional suffix, or the bare size 8 or
 * 9.
 */
package com.velsavan.lint.utils

import kotlin.text.Regex

class StyleUtil {
    companion object {
        fun isIllegalButtonStyle(buttonStyle: String): Boolean {
            if (!buttonStyle.startsWith("button_")) return true
            // replace removes every occurrence of button_, not only the leading one.
            var style = buttonStyle.replace("button_", "")
            if (!(style.startsWith("xs_") || style.startsWith("s_") || style.startsWith("m_") || style.startsWith("l_"))) return true
            // The xs_ prefix is three characters and the others are two, so xs_blue becomes blue
            // and m_gold becomes gold.
            style = if (style.startsWith("x")) style.substring(3) else style.substring(2)
            val btnStyle = BtnStyle.values().map { it.style }
            if (!btnStyle.contains(style)) return true
            return false
        }

        fun isIllegalFontStyle(fontStyle: String): Boolean {
            if (!fontStyle.startsWith("text_")) return true
            val style = fontStyle.replace("text_", "")
            val length = style.length
            // The bare sizes 8 and 9 are always legal; any other name is judged by the when
            // branches.
            return (
                    style == "8" ||
                            style == "9"
                    ).not() &&
                    when {
                        length < 2 -> true
                        // The match can be anywhere in the string, so it only requires a digit 1
                        // to 4 followed by another digit. The length branches then check the
                        // suffix after the first two characters; for example, 14_medium has length
                        // 9 and passes.
                        Regex("[1234]\\d").containsMatchIn(style).not() -> true
                        length == 2 -> false
                        length == 9 -> style.substring(2) != "_medium"
                        length == 13 -> style.substring(2) != "_lineHeight"
                        length == 16 -> style.substring(2) != "_medium_letter"
                        length == 20 -> style.substring(2) != "_medium_lineHeight"
                        else -> true
                    }
        }

        enum class BtnStyle(val style: String) {
            BLUE("blue"), WHITE("white"), GRAY_BLACK_TEXT("gray_black_text"),
            GRAY("gray"), GREEN("green"), RED("red"), GOLD("gold"), BLUE_LINE("blue_line")
        }
    }
}
