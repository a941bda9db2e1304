/*
 * Builds an excerpt: the part of a string between two offsets goes in brackets, with up to twenty
 * characters of surrounding context from the stored text on each side and "..." where more text is
 * cut off.
 */
package app.svg

import kotlin.math.max
import kotlin.math.min

class ContextSnippet {

    var startIndex: Int = 0
    var endIndex: Int = 0

    constructor(input: String?, namespace: String?) {
        this.text = input
    }

    constructor(startIdx: Int, endIdx: Int, fullText: String?) {
        this.startIndex = startIdx
        this.endIndex = endIdx
        this.text = fullText
    }

    constructor(text: String?, endIndex: Int, startIndex: Int, extraInt: Int, extraLong: Long) {
        this.text = text
        this.endIndex = endIndex
        this.startIndex = startIndex
    }

    val text: String?
    fun excerpt(s: String): String {
        // endIndex counts back from the end, offset by one, so 1 means the string's end. For
        // example, with "abcdefghij", startIndex 3 and endIndex 4 give "defg", and the whole
        // result is "abc[defg]hij".
        val substring = s.substring(startIndex, s.length - endIndex + 1)
        val bracketed = "[$substring]"
        var res = bracketed

        // The context is read from text, while the bracketed part comes from s, so the same
        // offsets apply to both strings.
        if (startIndex > 0) {
            res =
                "${(if (startIndex > 20) "..." else "") + text!!.substring(
                    max(
                        0,
                        startIndex - 20
                    ), startIndex
                )}$bracketed"
        }

        if (endIndex > 0) {
            val ellipsis = "..."
            val substring2 = text!!.substring(
                text.length - endIndex + 1,
                min(text.length - endIndex + 21, text.length)
            )
            // "..." is added only when more than 20 characters follow the excerpt, that is, when
            // endIndex exceeds 21.
            val suffix = if (text.length - endIndex + 1 < text.length - 20) ellipsis else ""
            res = "${res}${substring2 + suffix}"
        }

        return res
    }
}
