/*
 * Backs several unrelated roles with one ArrayList, and each method casts the elements to the type
 * it needs: HTTP name/value string pairs, SortedEntry items ordered by key order, EncoderEntry and
 * TranscoderEntry lookups, and CuesWithTiming sorted by start time for the CuesResolver methods.
 * An instance must be filled and read in one role only, because mixed element types make the casts
 * throw. For kind 6, methods using items!! throw until insertSorted or addAll creates the list.
 */
package app.lambda

import collect.ImmutableList
import collect.Iterables
import collect.RegularImmutableList
import cue.CuesWithTiming
import encoding.ResourceEncoder
import entries.SortedEntry
import http.HttpHeaders
import registry.EncoderEntry
import subtitle.CuesResolver
import transcoding.TranscoderEntry
import util.Assertions
import validation.HeaderValidator

class Headers(val kind: Int) : CuesResolver {

    // Kind 1 pre-sizes the list; kind 6 starts without one.
    var items: ArrayList<Any?>? = when (kind) {
        1 -> ArrayList(20)
        6 -> null
        else -> ArrayList()
    }

    fun addHeader(name: String, value: String) {
        HeaderValidator.checkHeaderName(name)
        HeaderValidator.checkHeaderValue(value, name)
        addUnchecked(name, value)
    }

    fun getValue(name: String): String? {
        val namesAndValues = items!!
        // Scans the pairs from the end, so the most recently added value wins, and names compare
        // case-insensitively; for [A,1,a,2], getValue("A") returns 2.
        for (i in namesAndValues.size - 2 downTo 0 step 2) {
            if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                return namesAndValues[i + 1] as String?
            }
        }
        return null
    }

    fun removeAll(name: String) {
        var i = 0
        while (true) {
            val namesAndValues = items!!
            if (i >= namesAndValues.size) {
                return
            }
            if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                // Both removals use index i because the value shifts into the name's slot;
                // stepping back by 2 makes the next pass re-examine the same index.
                i -= 2
            }
            i += 2
        }
    }

    fun addAll(headers: Headers) {
        if (headers.items == null) return
        if (items == null) items = ArrayList(headers.items!!.size)
        for (l in headers.items!!) insertSorted(l as SortedEntry)
    }

    fun insertSorted(l: SortedEntry) {

        if (items == null) {
            items = ArrayList()
        }

        val list = items!!
        for (i in list.indices) {
            // The strictly-greater test keeps entries with equal order in insertion order:
            // inserting order 3 into [1,3,3] appends it, while order 2 goes to index 1.
            if ((list[i] as SortedEntry).key.order > l.key.order) {
                list.add(i, l)
                return
            }
        }
        list.add(l)
    }

    fun addFromLine(line: String) {
        // The search starts at 1 so that a leading colon stays part of the name, as in ":path:/a",
        // which gives the name ":path"; the line must be non-empty, because line[0] is read
        // otherwise.
        val index = line.indexOf(':', 1)
        if (index != -1) {
            val name = line.substring(0, index)
            val value = line.substring(index + 1)
            addUnchecked(name, value)
        } else if (line[0] == ':') {
            val value = line.substring(1)
            addUnchecked("", value)
        } else {
            addUnchecked("", line)
        }
    }

    fun addUnchecked(name: String, value: String) {
        items!!.add(name)
        // Only the value is trimmed; the name is stored as given.
        items!!.add(value.trim())
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): HttpHeaders = HttpHeaders((items as List<String>).toTypedArray())

    @Synchronized
    fun findAdapter(cls: Class<*>): ResourceEncoder? {
        val list = items!!
        val size = list.size

        for (i in 0 until size) {
            val item = list[i] as EncoderEntry
            // The first registered entry whose class is a supertype of cls wins, so registration
            // order decides between overlapping entries.
            if (item.resourceClass.isAssignableFrom(cls)) {
                return item.encoder
            }
        }
        return null
    }

    @Synchronized
    fun findAssignableTypes(from: Class<*>, to: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        // When to already accepts from, the result is just to and no entry is consulted; otherwise
        // each distinct target type reachable through one entry is collected.
        if (to.isAssignableFrom(from)) {
            result.add(to)
            return result
        }
        for (assignable in items!! as ArrayList<TranscoderEntry>) {
            if (assignable.fromClass.isAssignableFrom(from) && to.isAssignableFrom(assignable.toClass) && !result.contains(assignable.toClass)) {
                result.add(assignable.toClass)
            }
        }
        return result
    }

    override fun addCue(cue: CuesWithTiming, presentationTimeUs: Long): Boolean {
        val startTimeUs = cue.startTimeUs
        Assertions.checkArgument(startTimeUs != -9223372036854775807L)
        // An end time of -9223372036854775807 counts as open-ended.
        var isCurrentCue = startTimeUs <= presentationTimeUs &&
            cue.endTimeUs.let { it == -9223372036854775807L || presentationTimeUs < it }
        val list = items!!
        var index = list.size - 1
        // Scanning from the end inserts the cue after the last one with an equal or earlier start,
        // which keeps ties in arrival order. Any later-starting cue that has already begun makes
        // the new one not current: with starts [0,5], a cue starting at 3 added at time 6 returns
        // false.
        while (index >= 0) {
            if (startTimeUs >= (list[index] as CuesWithTiming).startTimeUs) {
                list.add(index + 1, cue)
                return isCurrentCue
            }
            if ((list[index] as CuesWithTiming).startTimeUs <= presentationTimeUs) {
                isCurrentCue = false
            }
            --index
        }
        list.add(0, cue)
        return isCurrentCue
    }

    override fun getCuesAtTime(presentationTimeUs: Long): ImmutableList<*> {
        // Index minus one is the cue with the latest start not after the time; only that cue's
        // content is returned, and it is empty once its end has passed.
        val index = indexOfCueAfter(presentationTimeUs)
        if (index == 0) {
            return RegularImmutableList.EMPTY
        }
        val cue = items!![index - 1] as CuesWithTiming
        val endTimeUs = cue.endTimeUs
        return if (endTimeUs != -9223372036854775807L && presentationTimeUs >= endTimeUs) RegularImmutableList.EMPTY else cue.cues
    }

    /**
     * Linear scan for the first cue starting strictly after the time, or the list size if there is
     * none; starts [0,5,10] at time 5 give 2.
     */
    fun indexOfCueAfter(presentationTimeUs: Long): Int {
        var index = 0
        while (true) {
            val list = items!!
            if (index >= list.size) {
                return list.size
            }
            if (presentationTimeUs < (list[index] as CuesWithTiming).startTimeUs) {
                return index
            }
            index++
        }
    }

    override fun getNextCueTime(timeUs: Long): Long {
        val list = items!!
        if (list.isEmpty())
            return Long.MIN_VALUE
        if (timeUs < (list[0] as CuesWithTiming).startTimeUs)
            return (list[0] as CuesWithTiming).startTimeUs

        // Picks the next time the output changes: the previous cue's end if it falls strictly
        // between timeUs and the next start, otherwise that start. Cues 0–4 and 10–12 give 4 at
        // time 2 and 10 at time 6.
        for (i in 1 until list.size) {
            val cue = list[i] as CuesWithTiming
            if (timeUs < cue.startTimeUs) {
                val previousEndTime = (list[i - 1] as CuesWithTiming).endTimeUs
                return if (previousEndTime == -9223372036854775807L ||
                    previousEndTime <= timeUs ||
                    previousEndTime >= cue.startTimeUs)
                        cue.startTimeUs else previousEndTime
            }
        }
        return (Iterables.getLast(list) as CuesWithTiming).endTimeUs
            .takeIf { it != -9223372036854775807L && timeUs < it } ?: Long.MIN_VALUE
    }

    override fun getPreviousCueTime(timeUs: Long): Long {
        val list = items!!
        if (list.isEmpty() || timeUs < (list[0] as CuesWithTiming).startTimeUs)
            return -9223372036854775807L

        // With cues 0–4 and 10–12, time 3 gives 0, time 6 gives 4 and time 10 gives 10.
        for (i in 1 until list.size) {
            val startTimeUs = (list[i] as CuesWithTiming).startTimeUs
            if (timeUs == startTimeUs) {
                return startTimeUs
            }
            if (timeUs < startTimeUs) {
                val previous = list[i - 1] as CuesWithTiming
                val endTimeUs = previous.endTimeUs
                return if (endTimeUs == -9223372036854775807L || endTimeUs > timeUs) previous.startTimeUs else endTimeUs
            }
        }
        val last = Iterables.getLast(list) as CuesWithTiming
        val endTimeUs = last.endTimeUs
        return if (endTimeUs == -9223372036854775807L || timeUs < endTimeUs) last.startTimeUs else endTimeUs
    }

    override fun clear() {
        items!!.clear()
    }

    override fun discardCuesBefore(timeUs: Long) {
        // Removes every cue starting at or before timeUs, including one that is still active;
        // starts [0,5,10] at time 5 leave only 10.
        val extraCuesToKeep = indexOfCueAfter(timeUs)
        if (extraCuesToKeep > 0) {
            items!!.subList(0, extraCuesToKeep).clear()
        }
    }

    override fun toString(): String = when (kind) {
        // Prints one entry per line, or an empty string when the list was never created.
        6 -> items?.run {
            val builder = StringBuilder()
            for (l in this)
                builder.append((l as SortedEntry).toString())
                    .append('\n')
            builder.toString()
        } ?: ""
        else -> super.toString()
    }
}
