package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

import o2.PaymentState;

public final class TypedCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int kind;

    public TypedCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel p) {
        switch (this.kind) {
            case 0: {
                int end = PaymentState.readHeaderEnd(p);
                int versionCode = 0;
                ArrayList arrayList = null;
                String name = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            versionCode = PaymentState.readInt(p, header);
                            break;
                        case 2:
                            name = PaymentState.readString(p, header);
                            break;
                        case 3:
                            arrayList = PaymentState.readTypedList(p, header, zam.CREATOR);
                            break;
                        default:
                            PaymentState.skipUnknownField(p, header);
                            break;
                    }
                }
                PaymentState.checkHeaderEnd(p, end);
                return new zal(versionCode, name, arrayList);
            }
            case 1: {
                int end = PaymentState.readHeaderEnd(p);
                int versionCode = 0;
                Parcel parcelData = null;
                zan fieldMapping = null;
                while (p.dataPosition() < end) {
                    int header = p.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            versionCode = PaymentState.readInt(p, header);
                            break;
                        case 2:
                            int size = PaymentState.readSize(p, header);
                            int dataPosition = p.dataPosition();
                            Parcel parcel;
                            if (size == 0) {
                                parcel = (Parcel) null;
                            } else {
                                parcel = Parcel.obtain();
                                parcel.appendFrom(p, dataPosition, size);
                                p.setDataPosition(dataPosition + size);
                            }
                            parcelData = parcel;
                            break;
                        case 3:
                            fieldMapping = (zan) PaymentState.readParcelable(p, header, zan.CREATOR);
                            break;
                        default:
                            PaymentState.skipUnknownField(p, header);
                            break;
                    }
                }
                PaymentState.checkHeaderEnd(p, end);
                return new SafeParcelResponse(versionCode, parcelData, fieldMapping);
            }
            case 2: {
                int end = PaymentState.readHeaderEnd(p);
                int versionCode = 0;
                int wakeLockType = 0;
                int eventType = 0;
                int deviceState = 0;
                ArrayList<String> stringArrayList = null;
                String eventKey = null;
                String codePackage = null;
                String wakeLockName = null;
                String secondaryName = null;
                String hostPackage = null;
                boolean isTimeout = false;
                long elapsedRealtime = 0L;
                long timeMillis = 0L;
                long timeout = 0L;
                float powerPercentage = 0.0F;
                while (p.dataPosition() < end) {
                    final int header = p.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            versionCode = PaymentState.readInt(p, header);
                            break;
                        case 2:
                            timeMillis = PaymentState.readLong(p, header);
                            break;
                        case 4:
                            wakeLockName = PaymentState.readString(p, header);
                            break;
                        case 5:
                            wakeLockType = PaymentState.readInt(p, header);
                            break;
                        case 6:
                            final int size = PaymentState.readSize(p, header);
                            final int dataPosition = p.dataPosition();
                            if (size != 0) {
                                stringArrayList = p.createStringArrayList();
                                p.setDataPosition(dataPosition + size);
                                break;
                            }
                            stringArrayList = null;
                            break;
                        case '\b':
                            elapsedRealtime = PaymentState.readLong(p, header);
                            break;
                        case '\n':
                            hostPackage = PaymentState.readString(p, header);
                            break;
                        case '\u000b':
                            eventType = PaymentState.readInt(p, header);
                            break;
                        case '\f':
                            secondaryName = PaymentState.readString(p, header);
                            break;
                        case '\r':
                            eventKey = PaymentState.readString(p, header);
                            break;
                        case '\u000e':
                            deviceState = PaymentState.readInt(p, header);
                            break;
                        case '\u000f':
                            PaymentState.assertFieldSize(p, header, 4);
                            powerPercentage = p.readFloat();
                            break;
                        case '\u0010':
                            timeout = PaymentState.readLong(p, header);
                            break;
                        case '\u0011':
                            codePackage = PaymentState.readString(p, header);
                            break;
                        case '\u0012':
                            isTimeout = PaymentState.readBoolean(p, header);
                            break;
                        default:
                            PaymentState.skipUnknownField(p, header);
                            break;
                    }
                }
                PaymentState.checkHeaderEnd(p, end);
                return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, stringArrayList, secondaryName, elapsedRealtime, deviceState, hostPackage, eventKey, powerPercentage, timeout, codePackage, isTimeout);
            }
            case 3:
                return new DownloadRequest(p);
            case 4:
                return new Requirements(p.readInt());
            default:
                return new ParcelImpl(p);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new zal[i];
            case 2:
                return new WakeLockEvent[i];
            case 1:
                return new SafeParcelResponse[i];
            case 3:
                return new DownloadRequest[i];
            case 4:
                return new Requirements[i];
            default:
                return new ParcelImpl[i];
        }
    }
}
