// Library-internal parts of ImageTask.java, kept out of the build: media3/Glide/ExoPlayer internals
// (EXIF-oriented bitmap decode, a pool release, list mapping for a player, a renderer-callback
// dispatcher, a random session-id supplier and a listener-checking event invoker).
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import e0.M_2;

import g3.C_2;
import g3.K_2;
import g3.L_2;
import g3.T_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.RandomAccess;

import p0.s_2;

import ru.welnenix.animevost_mobile.fragments.SubscribeFragment;

import w0.I_2;

/**
 * One class serves several callback interfaces; the type code chooses the behaviour for apply, b
 * and usesInlineLayout.
 */
// Original class header (the kept class now implements only the store task's OnFailureListener
// and OnSuccessListener):
public final class ImageTask implements h0.h_2, f3.j_2, X9.d_2, X9.e, f3.e, h0.c, w1.k_2, z7.k_2 {

// Members of class ImageTask other than type, ImageTask(int), onFailure and onSuccess:
    public ImageTask(PlaybackState playbackState, Object obj, int i) {
        // Both the playback state and the object are ignored; only the type code is stored, and it
        // later picks the branch taken in apply, b and usesInlineLayout.
        this.type = i;
    }

    public ImageTask(PlaybackState playbackState, boolean flag) {
        // The flag is ignored and the code is fixed at 9, so apply uses its default branch, b
        // calls d and usesInlineLayout returns false.
        this.type = 9;
    }

    /**
     * Decodes only the first length bytes of data and reads their EXIF block from the same range;
     * a failed decode or an IOException while reading EXIF both surface as r0.d_2, the first with
     * both lengths in its message.
     */
    public static Bitmap decodeOrientedBitmap(int length, byte[] data) throws r0.d_2 {
        int rotation = 0;
        Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmapDecodeByteArray == null) {
            throw new r0.d_2("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")");
        }
        Y.g_2 exif;
        try (InputStream byteArrayInputStream = new ByteArrayInputStream(data, 0, length)) {
            exif = new Y.g_2(byteArrayInputStream);
        } catch (IOException e) {
            throw new r0.d_2(e);
        }
        // Map the EXIF orientation to a clockwise rotation in degrees.
        switch (exif.c()) {
            case 3:
            case 4:
                rotation = 180;
                break;
            case 5:
            case 8:
                rotation = 270;
                break;
            case 6:
            case 7:
                rotation = 90;
                break;
            default:
                break;
        }
        // Orientations 1, 2 and any unrecognised value leave the bitmap as decoded. For
        // orientation 6 the rotation is 90, so a 4000x3000 decode comes back as a new 3000x4000
        // bitmap; 3 or 4 give 180 and keep the dimensions.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmapDecodeByteArray = Bitmap.createBitmap(bitmapDecodeByteArray, 0, 0, bitmapDecodeByteArray.getWidth(), bitmapDecodeByteArray.getHeight(), matrix, false);
        }
        return bitmapDecodeByteArray;
    }

    @Override
    public final void release(Object obj) {
        ((I_2) obj).b.a();
    }

    /**
     * Type 15 calls m() on the player, then wraps its item list with a new type-20 ImageTask as
     * the element mapper, using one wrapper for RandomAccess lists and another otherwise, and
     * passes that to C_2.k. Types 20 and 27 read a field of the argument, and every other code
     * reads field c of a Z0.a_2.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 15:
                {
                    s_2 player = (s_2) obj;
                    player.m();
                    T_2 items = player.J.b;
                    ImageTask mapper = new ImageTask(20);
                    return C_2.k(items instanceof RandomAccess ? new K_2(items, mapper) : new L_2(items, mapper));
                }
            case 20:
                return ((M_2) obj).c;
            case 27:
                return ((Z0.a_2) obj).b;
            default:
                return ((Z0.a_2) obj).c;
        }
    }

    /**
     * Codes 21 to 24 each call a different method of the first argument with the second; any other
     * code, including 9, calls d.
     */
    @Override
    public final void b(w1.j_2 j_2Var, w1.l_2 l_2Var) {
        switch (this.type) {
            case 21:
                j_2Var.b(l_2Var);
                return;
            case 22:
                j_2Var.a(l_2Var);
                return;
            case 23:
                j_2Var.f(l_2Var);
                return;
            case 24:
                j_2Var.c(l_2Var);
                return;
            default:
                j_2Var.d(l_2Var);
                return;
        }
    }

    /**
     * Reads the shared z7.c.a instance and then accepts every argument.
     */
    @Override
    public final boolean matches(Object obj) {
        ImageTask shared = z7.c.a;
        return true;
    }

    public final boolean usesInlineLayout() {
        switch (this.type) {
            case 17:
                return true;
            default:
                return false;
        }
    }

    /**
     * Twelve random bytes encoded with flags 10, which combines URL_SAFE and NO_WRAP, give a
     * 16-character string: 12 bytes fill exactly four 3-byte groups, so no padding is added, and
     * the text uses - and _ rather than + and /.
     */
    @Override
    public final Object get() {
        byte[] bytes = new byte[12];
        SessionIds.i.nextBytes(bytes);
        return Base64.encodeToString(bytes, 10);
    }

    /**
     * Every branch only calls getClass on the cast listener, so the call throws for a null or
     * non-PlaybackListener argument and otherwise has no effect for any type code.
     */
    @Override
    public final void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
        switch (this.type) {
            case 0:
                listener.getClass();
                return;
            case 1:
                listener.getClass();
                return;
            case 2:
                listener.getClass();
                return;
            case 3:
                listener.getClass();
                return;
            case 4:
                listener.getClass();
                return;
            case 5:
                listener.getClass();
                return;
            case 6:
                listener.getClass();
                return;
            case 7:
                listener.getClass();
                return;
            case 8:
                listener.getClass();
                return;
            case 9:
                listener.getClass();
                return;
            case 10:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

}
