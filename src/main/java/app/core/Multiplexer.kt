/*
 * Gives one class many unrelated roles, chosen per constructor by a numeric kind, with primary and
 * secondary holding whatever state that role needs. Each method casts those two fields to the
 * types it expects, so calling a method on an instance built for another kind usually throws
 * ClassCastException. The roles include a grouped linked map (put, retrieve, removeLast,
 * toString), per-class serializer caches that rely on ConcurrentHashMap.putIfAbsent, a
 * digest-based key cache, a reference-counted lock table with a small lock pool, Glide data
 * callbacks, an image loader that rewrites URLs, and gradient colour and position arrays. The
 * companion holds stateless helpers for animated image decoding and for a shared-preferences
 * timestamp.
 */
package app.core

import A0.q_2
import D7.h_2
import F1.i_2
import F1.l_2
import H1.C_2
import H1.H_2
import J6.g_2
import K.A0_2
import K.V
import K.r_2
import N8.L_2
import N8.U
import N8.Z_2
import O1.A_2
import O1.o_2
import O1.w_2
import a2.j_2
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlin.reflect.KType
import app.core.d_2

/**
 * Shared implementation whose behaviour is selected by [kind]; [primary] and [secondary]
 * hold the state that the selected behaviour works on.
 */
class Multiplexer : r_2, DataFetcher.DataCallback<Any>, g_2, N6.c, l_2, o_2, P7.a_2 {

        /**
         * Fixed at construction; toString, cachedSerializer and cachedParametrizedSerializer
         * branch on it, while most other methods assume the matching constructor was used.
         */
        @JvmField val kind: Int
        /**
         * The only reassignable field, but no method shown here reassigns it; the state it points
         * to is mutated in place.
         */
        @JvmField var primary: Any?
        @JvmField val secondary: Any?

        constructor(secondary: Any?, kind: Int, primary: Any?) {
        // This constructor takes secondary first and primary last, the reverse of the
        // four-argument constructor.
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

        constructor(primary: Any?, secondary: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

        /**
         * Kind 0 keeps the context in primary and a single-thread executor in secondary; the
         * scheduled task q_2(23, this) gets a reference to this object.
         */
        constructor(context: Context) {
        this.kind = 0
        val scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        this.secondary = Executors.newSingleThreadExecutor()
        this.primary = context
        // Runs once a day, starting immediately
        scheduledExecutorService.scheduleAtFixedRate(q_2(23, this), 0L, 24L * 60 * 60, TimeUnit.SECONDS)
    }

        /**
         * Both fields are set before g8.a_2.d receives a task built around this, so that task
         * already sees primary and secondary filled.
         */
        constructor(parent: d8.a_2, value: W7.a_2, environment: N7.d_2) {
        this.kind = 27
        this.primary = value
        this.secondary = environment
        g8.a_2.d(B6.b_2(parent, 8, this))
    }

        /**
         * Kind 16 wraps the given loader so loadImage and loadImageBytes can preprocess URLs
         * before delegating.
         */
        constructor(providedImageLoader: N6.c) {
        this.kind = 16
        val loader = V1.d_2()
        loader.b = providedImageLoader
        // The !! throws if hasSvgSupport returns null; c_3 gets D7.b_2(5) only when the loader
        // reports no SVG support, and null otherwise.
        loader.c_3 = if (!providedImageLoader.hasSvgSupport()!!) {
            D7.b_2(5)
        }
        else {
            null
        }
        this.primary = loader
        // preprocessUrl later casts secondary to a List, so this value must be list-shaped.
        this.secondary = androidx.appcompat.app.a_2.Z(M6.a_2())
    }

        constructor(compute: (KClass<*>) -> J8.a_2?, kind: Int) {
        this.kind = kind
        // Kind 20 gets the ConcurrentHashMap that the else branch of cachedSerializer expects; any
        // other kind gets N8.q_2, which the kind 18 branch casts to.
        when (kind) {
            20 -> {
                this.primary = compute
                this.secondary = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                this.primary = compute
                this.secondary = N8.q_2()
            }
        }
    }

        constructor(kind: Int) {
        this.kind = kind
        // Each case creates the field types that one method group casts to: 11 for the grouped
        // linked map methods, 12 for release, 13 for getSafeKey, 17 for a DataOutputStream writing
        // into a 512-byte-initial buffer.
        when (kind) {
            8 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
            10 -> {
                this.primary = Rect()
                this.secondary = Rect()
            }
            11 -> {
                this.primary = I1.c(null)
                this.secondary = HashMap<Any?, Any?>()
            }
            12 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = J1.c(0)
            }
            13 -> {
                this.primary = j_2(1000L)
                this.secondary = b2.d_2.a(10, Y2.e(8))
            }
            17 -> {
                val stream = ByteArrayOutputStream(512)
                this.primary = stream
                this.secondary = DataOutputStream(stream)
            }
            29 -> {
                this.primary = AtomicReference<Any?>()
                this.secondary = n.f_2()
            }
            else -> {
                // Unlisted kinds store the same boxed Integer 1 in both fields.
                val one: Any = 1
                this.primary = one
                this.secondary = one
            }
        }
    }

        constructor(compute: (KClass<*>, List<KType>) -> J8.a_2?, kind: Int) {
        this.kind = kind
        // Kind 21 matches the else branch of cachedParametrizedSerializer, and other kinds the
        // kind 19 branch, just as in the single-argument form.
        when (kind) {
            21 -> {
                this.primary = compute
                this.secondary = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                this.primary = compute
                this.secondary = N8.q_2()
            }
        }
    }

        constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        this.kind = 1
        // The size comes from colors, so positions must hold at least as many items or indexing
        // throws; extra positions are ignored, so colors [c1, c2] with positions [0.0, 0.3, 1.0]
        // copies only 0.0 and 0.3.
        val size = colors.size
        this.primary = IntArray(size)
        this.secondary = FloatArray(size)
        for (i in 0 until size) {
            (this.primary as IntArray)[i] = colors[i]
            (this.secondary as FloatArray)[i] = positions[i]
        }
    }

        /**
         * Two colours are placed at 0.0 and 1.0, the two ends of the range.
         */
        constructor(startColor: Int, endColor: Int) {
        this.kind = 1
        this.primary = intArrayOf(startColor, endColor)
        this.secondary = floatArrayOf(0.0f, 1.0f)
    }

        /**
         * The centre colour sits at 0.5, halfway between the two ends.
         */
        constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 1
        this.primary = intArrayOf(startColor, centerColor, endColor)
        this.secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

        constructor(pager: A1.k_2) {
        this.kind = 2
        this.secondary = pager
        this.primary = Rect()
    }

        constructor(loader: B0.c) {
        this.kind = 5
        this.primary = loader
        this.secondary = AtomicBoolean(false)
    }

    /**
     * With no exception recorded in the secondary's c, this returns doing nothing; otherwise a
     * non-null bitmap is passed to pool.f before the recorded exception is rethrown.
     */
    override fun b(pool: I1.a_2, bitmap: Bitmap?) {
        val exception = (secondary as a2.e).c
        if (exception != null) {
            if (bitmap != null) {
                pool.f(bitmap)
            }
            throw exception
        }
    }

    override fun onLoadFailed(e: Exception) {
        val generator = secondary as H_2
        val loadData = primary as L1.p_2
        val current = generator.g
        // The identity check drops callbacks from a load that is no longer the generator's current
        // one, so a stale fetcher cannot report a failure.
        if (current != null && current === loadData) {
            val callback = generator.c
            val fetcher = loadData.c
            callback.c(generator.h, e, fetcher, fetcher.e())
        }
    }

    override fun onDataReady(data: Any?) {
        val generator = secondary as H_2
        val loadData = primary as L1.p_2
        val current = generator.g
        // As in onLoadFailed, only the load data the generator is currently tracking may deliver
        // results.
        if (current != null && current === loadData) {
            val strategy = generator.b.p
            // Non-null data whose data source the strategy accepts is stored on the generator and
            // signalled with c.a(); null data or a refused source is passed on directly through
            // c.d.
            if (data != null && strategy.c(loadData.c.e())) {
                generator.f = data
                generator.c.a()
            }
            else {
                val fetcher = loadData.c
                generator.c.d(loadData.a, data, fetcher, fetcher.e(), generator.h)
            }
        }
    }

    /**
     * source.b is invoked with the name before the lookup, so it runs whether or not the local map
     * holds the variable; a null lookup falls back to primary.
     */
    override fun e(name: String): o7.q_2? {
        val source = secondary as J6.j_2
        source.b.invoke(name)
        val variable = source.a.get(name) as o7.q_2?
        return variable ?: (primary as g_2).e(name)
    }

    override fun f(view: View, insets: A0_2): A0_2 {
        val applied = V.k(view, insets)
        // When applied.a.m() is true the insets are returned as is and no child is visited.
        if (applied.a.m()) {
            return applied
        }
        // The Rect is a reused field, so each call overwrites it; it starts at the applied insets
        // and can only shrink.
        val rect = primary as Rect
        rect.left = applied.b()
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val pager: ViewGroup = secondary as A1.k_2
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            val childInsets = V.b(pager.getChildAt(i), applied)
            // Each side keeps the smallest value seen: with applied left 20 and children returning
            // 20 and 0, the returned left is 0.
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun g(names: List<String>, observer: I6.a_2): B6.e {
        return (primary as g_2).g(names, observer)
    }

    override fun get_2(templateId: String): N7.b_2? {
        val cache = primary as E6.c
        // Cache hits return without consulting secondary.
        val cached = cache.b.getOrDefault(templateId, null) as N7.b_2?
        if (cached != null) {
            return cached
        }
        val template = (secondary as P7.a_2).get_2(templateId)
        // Only found templates are cached; a missing id is looked up in secondary again on every
        // call.
        if (template != null) {
            cache.b.put(templateId, template)
            return template
        }
        return null
    }

    override fun h(callback: C8.p_2) {
        (primary as g_2).h(callback)
    }

    override fun i() {
        val stream = primary as w_2
        // The size of b is copied into d while holding the stream's lock, so it cannot interleave
        // with other code synchronized on the same stream.
        synchronized(stream) {
            stream.d = stream.b.size
        }
    }

    fun cachedSerializer(kClass: KClass<*>): J8.a_2? {
        when (kind) {
            // Kind 18 asks the N8.q_2 store for the class's U holder and creates the entry through
            // reference.a only when its reference is still empty.
            18 -> {
                val reference = (secondary as N8.q_2).get(kClass.java) as U
                val cached = reference.a.get()
                return ((cached ?: reference.a(B6.b_2(this, 3, kClass))) as N8.j_2).a
            }
            else -> {
                // Kinds other than 18, such as 20, keep one N8.j_2 per Java class, so a serializer
                // lookup that returned null is cached as well.
                val cache = secondary as ConcurrentHashMap<Class<*>, Any>
                val jClass = kClass.java
                var entry = cache.get(jClass)
                if (entry == null) {
                    entry = N8.j_2((primary as (KClass<*>) -> J8.a_2?).invoke(kClass))
                    // Under a race two threads may both run compute, but putIfAbsent makes each of
                    // them return whichever entry was stored first.
                    val previous = cache.putIfAbsent(jClass, entry)
                    if (previous != null) {
                        entry = previous
                    }
                }
                return (entry as N8.j_2).a
            }
        }
    }

    /**
     * On a hit or a miss the key's entry moves to the front, then the last value of its list is
     * removed and returned; an entry with no values returns null but stays in the map.
     */
    fun retrieve(key: I1.i_2): Any? {
        val keyToEntry = secondary as HashMap<Any?, I1.c>
        var entry = keyToEntry.get(key)
        if (entry == null) {
            entry = I1.c(key)
            keyToEntry.put(key, entry)
        }
        else {
            // key.a() is called only when the key already had an entry.
            key.a()
        }
        // Unlink the entry and move it right after the head
        val previous = entry.d
        // These four links unhook the entry from its neighbours; the next four splice it in
        // between head and head's old successor.
        previous.c = entry.c
        entry.c.d = previous
        entry.d = primary as I1.c
        entry.c = entry.d.c
        entry.c.d = entry
        entry.d.c = entry
        val values = entry.b
        var size = values?.size ?: 0
        // Values leave the end of the list, so with values [x, y] a retrieve returns y and leaves
        // [x].
        return if (size > 0) {
            size--
            entry.b.removeAt(size)
        }
        else {
            null
        }
    }

    /**
     * Both loading methods hand the URL through preprocessUrl before delegating to the wrapped
     * loader.
     */
    override fun loadImage(imageUrl: String, callback: N6.b_2): N6.d_2 {
        return (primary as V1.d_2).loadImage(preprocessUrl(imageUrl), callback)
    }

    override fun loadImageBytes(imageUrl: String, callback: N6.b_2): N6.d_2 {
        return (primary as V1.d_2).loadImageBytes(preprocessUrl(imageUrl), callback)
    }

    fun cachedParametrizedSerializer(kClass: KClass<*>, types: ArrayList<KType>): Result<J8.a_2?> {
        when (kind) {
            19 -> {
                val reference = (secondary as N8.q_2).get(kClass.java) as U
                val cached = reference.a.get()
                // The kind 19 branch keeps one Z_2 per class inside the U holder, creating it
                // through reference.a on first use.
                val entry = (cached ?: reference.a(I3.c(0, 14))) as Z_2
                // Type lists are compared through their L_2 wrappers, so each distinct list of
                // type arguments gets its own cache slot.
                val keys = types.map { L_2(it) }
                val serializers = entry.a as ConcurrentHashMap<List<L_2>, Result<J8.a_2?>>
                var result = serializers.get(keys)
                if (result == null) {
                    // runCatching stores a failure as a Result too, so a throwing compute runs
                    // again only under a race and not on later calls.
                    val computed = runCatching {
                        (primary as (KClass<*>, List<KType>) -> J8.a_2?).invoke(kClass, types)
                    }
                    // putIfAbsent returns the earlier value when another thread stored first, and
                    // that value wins over the one just computed.
                    result = serializers.putIfAbsent(keys, computed)
                    if (result == null) {
                        result = computed
                    }
                }
                return result
            }
            else -> {
                val cache = secondary as ConcurrentHashMap<Class<*>, Any>
                val jClass = kClass.java
                var created = cache.get(jClass)
                // The per-class Z_2 is created lazily with the same putIfAbsent pattern as the
                // per-type results below.
                if (created == null) {
                    created = Z_2()
                    val previous = cache.putIfAbsent(jClass, created)
                    if (previous != null) {
                        created = previous
                    }
                }
                val entry = created as Z_2
                val keys = types.map { L_2(it) }
                val serializers = entry.a as ConcurrentHashMap<List<L_2>, Result<J8.a_2?>>
                var result = serializers.get(keys)
                if (result == null) {
                    val computed = runCatching {
                        (primary as (KClass<*>, List<KType>) -> J8.a_2?).invoke(kClass, types)
                    }
                    result = serializers.putIfAbsent(keys, computed)
                    if (result == null) {
                        result = computed
                    }
                }
                return result
            }
        }
    }

    fun newExtractor(vararg args: Any?): D0.p_2? {
        val disabled = secondary as AtomicBoolean
        // Locking on the flag lets only one thread at a time resolve the constructor and set the
        // flag.
        val constructor = synchronized(disabled) {
            if ((secondary as AtomicBoolean).get()) {
                null
            }
            else {
                // A ClassNotFoundException sets the flag for good, so later calls return null at
                // once without retrying f().
                try {
                    (primary as B0.c).f()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Any other failure while resolving is rethrown wrapped and leaves the flag
                    // unset, so the next call tries again.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        // Instantiation happens outside the lock; all its failures come out as
        // IllegalStateException.
        try {
            return constructor.newInstance(*args) as D0.p_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    override fun o(options: i_2): Int {
        return (secondary as l_2).o(options)
    }

    /**
     * With an empty list the loop body never runs and the URL comes back unchanged.
     */
    fun preprocessUrl(imageUrl: String): String {
        var url = imageUrl
        for (preprocessor in secondary as List<M6.a_2>) {
            // The rewrite drops the asset scheme prefix and puts the rest under the app's asset
            // folder as a file URL; the rewritten URL no longer matches, so more list items do not
            // rewrite it again.
            if (url.startsWith("divkit-asset", false)) {
                url = "file:///android_asset/divkit/" + url.removePrefix("divkit-asset://")
            }
        }
        return url
    }

    override fun q(data: Any, file: File, options: i_2): Boolean {
        // The data must wrap a BitmapDrawable; its bitmap is wrapped with the pool and encoded to
        // the file by the delegate in secondary.
        val bitmap = ((data as C_2).get() as BitmapDrawable).bitmap
        val pool = primary as I1.a_2
        val resource = O1.d_2(pool, bitmap)
        return (secondary as l_2).q(resource, file, options)
    }

    fun getSafeKey(key: F1.f_2): String {
        val cache = primary as j_2
        // The cache is read under its own lock, but the digest below runs without it, so two
        // threads can compute the same key at once and both store it.
        var safeKey = synchronized(cache) {
            cache.a(key) as String?
        }
        if (safeKey == null) {
            val pool = secondary as h_2
            val container = pool.c() as J1.i_2
            // The container is returned to the pool in finally, even when hashing or encoding
            // throws.
            safeKey = try {
                key.a(container.b)
                val bytes = container.b.digest()
                val chars = a2.n_2.b
                // The char array is shared across calls, so filling it and building the String
                // happen under its lock.
                synchronized(chars) {
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        // Each digest byte fills two chars: the high nibble then the low nibble
                        // index the lookup table; byte 0x2A gives indices 2 and 10, and byte -1
                        // gives 15 and 15.
                        val index = i * 2
                        val hexChars = a2.n_2.a
                        chars[index] = hexChars[(value and 0xff) ushr 4]
                        chars[index + 1] = hexChars[value and 0xf]
                    }
                    // The String is built from the whole shared array, so its length is that
                    // array's length.
                    String(chars)
                }
            } finally {
                pool.b(container)
            }
        }
        // The key is stored again even on a cache hit, and the value is returned under the same
        // lock.
        synchronized(cache) {
            cache.d(key, safeKey)
            return safeKey
        }
    }

    fun onTypefaceResult(result: H.e) {
        val code = result.b
        val handler = secondary as Handler
        val callback = primary as A0.d_2
        // Code 0 posts the result's a to the callback; any other code posts the code alone, so the
        // callback runs on the handler's thread either way.
        if (code == 0) {
            handler.post(E2.g_2(callback, result.a, 6, false))
        }
        else {
            handler.post(H.a_2(code, 0, callback))
        }
    }

    /**
     * A new key's entry goes at the back, just before the head, while retrieve moves used entries
     * to the front, so removeLast reaches the least recently retrieved keys first.
     */
    fun put(key: I1.i_2, value: Any?) {
        val keyToEntry = secondary as HashMap<Any?, I1.c>
        var entry = keyToEntry.get(key)
        if (entry == null) {
            entry = I1.c(key)
            // The self-links are overwritten at once by the splice below.
            entry.c = entry
            entry.d = entry
            // Link the new entry in just before the head
            val head = primary as I1.c
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            keyToEntry.put(key, entry)
        }
        else {
            key.a()
        }
        // The value list is created on the first put for an entry; duplicate values for one key
        // are kept in order.
        if (entry.b == null) {
            entry.b = ArrayList<Any?>()
        }
        entry.b.add(value)
    }

    override fun toString(): String {
        when (this.kind) {
            // Entries are listed from the front as key:count pairs; two entries with 2 and 1
            // values give "( {k1:2}, {k2:1} )" after the prefix.
            11 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as I1.c
                var current = head.c
                var hadAtLeastOneItem = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    val values = current.b
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hadAtLeastOneItem = true
                }
                if (hadAtLeastOneItem) {
                    // Removes the trailing ", " left by the last item; with no items the text
                    // stays as built.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            15 -> return "Bounds{lower=" + (primary as B.c) + " upper=" + (secondary as B.c) + "}"
            else -> return super.toString()
        }
    }

    fun release(safeKey: String) {
        // The count is checked and updated under this object's lock, but the lock's own unlock
        // happens after leaving it.
        val writeLock = synchronized(this) {
            val found = (primary as HashMap<Any?, Any?>).get(safeKey)
            a2.f_2.c(found, "Argument must not be null")
            val lock = found as J1.b_2
            val interestedThreads = lock.b
            // Releasing a key whose count is already below 1 throws, so each release must match an
            // earlier acquire.
            if (interestedThreads < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + lock.b)
            }
            lock.b = interestedThreads - 1
            // With a count of 1 the lock drops to 0, leaves the map, and goes back to the pool if
            // it holds fewer than 10; a fuller pool drops it.
            if (interestedThreads - 1 == 0) {
                val removed = (primary as HashMap<Any?, Any?>).remove(safeKey) as J1.b_2
                if (removed != lock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + lock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                val lockPool = secondary as J1.c
                synchronized(lockPool.a) {
                    if (lockPool.a.size < 10) {
                        lockPool.a.offer(removed)
                    }
                }
            }
            lock
        }
        writeLock.a.unlock()
    }

    fun removeLast(): Any? {
        val head = primary as I1.c
        // The walk starts at the back, the entry just before the head, and moves toward the front.
        var last = head.d
        while (true) {
            val reachedHead = last == head
            var removed: Any? = null
            if (reachedHead) {
                return null
            }
            val values = last.b
            var size = values?.size ?: 0
            // The last value of the current entry is removed and returned if there is one.
            if (size > 0) {
                size--
                removed = last.b.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            // Drop the now empty entry from the list and the key map
            val previous = last.d
            previous.c = last.c
            last.c.d = previous
            // The emptied entry is unlinked and removed from the map, and its key's a() is called
            // before the walk moves one entry toward the front.
            val keyToEntry = secondary as HashMap<Any?, Any?>
            val key = last.a
            keyToEntry.remove(key)
            (key as I1.i_2).a()
            last = last.d
        }
    }

    companion object {
        /**
         * A mutable static slot; nothing shown in this class reads or writes it.
         */
        @JvmField var instance: Multiplexer? = null

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, w: Int, h: Int, policy: i_2): A_2 {
        val drawable = ImageDecoder.decodeDrawable(source, N1.b_2(w, h, policy))
        // Only AnimatedImageDrawable is accepted; any other decoded drawable raises IOException
        // rather than being wrapped.
        if (drawable !is AnimatedImageDrawable) {
            throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
        }
        return A_2(2, drawable)
    }

        @JvmStatic
        fun getAppSetPrefs(context: Context): SharedPreferences {
        // Private mode keeps these preferences readable only by this app.
        val preferencesName = "app_set_id_storage"
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

        @JvmStatic
        @Throws(d_2::class)
        fun storeLastUsedTime(context: Context) {
        val prefs = getAppSetPrefs(context)
        val currentTimeMillis = System.currentTimeMillis()
        // commit() writes synchronously and reports success; on failure the time is logged with
        // the package name and d_2 is thrown instead of being ignored.
        if (!prefs.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            Log.e("AppSet", "Failed to store app set ID last used time for App " + context.packageName)
            throw d_2("Failed to store the app set ID last used time.")
        }
    }
    }
}
