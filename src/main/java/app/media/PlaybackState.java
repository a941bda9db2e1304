/*
 * Immutable value for a playback span: a start and an end, each with a position, format, index and
 * track, plus buffered and duration values. equals and hashCode both use all ten fields, so two
 * states built from equal arguments compare equal and hash alike wherever com.bumptech.glide.d_2.p
 * agrees with the formats' and tracks' own hashCode.
 */
package app.media;

import e0.L_2;

import java.util.Arrays;

import w0.u_2;

public final class PlaybackState {
    public final long bufferedUs;
    public final L_2 endFormat;
    public final int endIndex;
    public final long endPositionUs;
    public final u_2 endTrack;
    public final long durationUs;
    public final L_2 startFormat;
    public final u_2 startTrack;
    public final int startIndex;
    public final long startPositionUs;

    /**
     * Arguments are grouped by endpoint, position, format, index then track, before buffered and
     * duration, which differs from the field declaration order.
     */
    public PlaybackState(long startPositionUs, L_2 startFormat, int startIndex, u_2 startTrack, long endPositionUs, L_2 endFormat, int endIndex, u_2 endTrack, long bufferedUs, long durationUs) {
        this.startPositionUs = startPositionUs;
        this.startFormat = startFormat;
        this.startIndex = startIndex;
        this.startTrack = startTrack;
        this.endPositionUs = endPositionUs;
        this.endFormat = endFormat;
        this.endIndex = endIndex;
        this.endTrack = endTrack;
        this.bufferedUs = bufferedUs;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes instead of using instanceof; as the class is final the two give
        // the same answer.
        if (obj == null || PlaybackState.class != obj.getClass()) {
            return false;
        }
        PlaybackState playbackState = (PlaybackState) obj;
        // The six primitive fields are compared first and the four object fields through
        // com.bumptech.glide.d_2.p; any one mismatch returns false.
        if (this.startPositionUs != playbackState.startPositionUs || this.startIndex != playbackState.startIndex || this.endPositionUs != playbackState.endPositionUs || this.endIndex != playbackState.endIndex || this.bufferedUs != playbackState.bufferedUs || this.durationUs != playbackState.durationUs || !com.bumptech.glide.d_2.p(this.startFormat, playbackState.startFormat) || !com.bumptech.glide.d_2.p(this.startTrack, playbackState.startTrack) || !com.bumptech.glide.d_2.p(this.endFormat, playbackState.endFormat) || !com.bumptech.glide.d_2.p(this.endTrack, playbackState.endTrack)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boxes the same ten fields in a fixed order; Arrays.hashCode counts a null element as 0,
        // so null formats or tracks do not throw here.
        Object[] objArr = new Object[10];
        objArr[0] = Long.valueOf(this.startPositionUs);
        objArr[1] = this.startFormat;
        objArr[2] = Integer.valueOf(this.startIndex);
        objArr[3] = this.startTrack;
        objArr[4] = Long.valueOf(this.endPositionUs);
        objArr[5] = this.endFormat;
        objArr[6] = Integer.valueOf(this.endIndex);
        objArr[7] = this.endTrack;
        objArr[8] = Long.valueOf(this.bufferedUs);
        objArr[9] = Long.valueOf(this.durationUs);
        return Arrays.hashCode(objArr);
    }
}
