package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;

import o2.PaymentState;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = PaymentState.readHeaderEnd(parcel);
        int versionCode = 0;
        boolean typeInArray = false;
        String outputFieldName = null;
        zaa converter = null;
        String concreteTypeName = null;
        int typeIn = 0;
        boolean typeOutArray = false;
        int typeOut = 0;
        int safeParcelFieldId = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    versionCode = PaymentState.readInt(parcel, header);
                    break;
                case 2:
                    typeIn = PaymentState.readInt(parcel, header);
                    break;
                case 3:
                    typeInArray = PaymentState.readBoolean(parcel, header);
                    break;
                case 4:
                    typeOut = PaymentState.readInt(parcel, header);
                    break;
                case 5:
                    typeOutArray = PaymentState.readBoolean(parcel, header);
                    break;
                case 6:
                    outputFieldName = PaymentState.readString(parcel, header);
                    break;
                case 7:
                    safeParcelFieldId = PaymentState.readInt(parcel, header);
                    break;
                case '\b':
                    concreteTypeName = PaymentState.readString(parcel, header);
                    break;
                case '\t':
                    converter = (zaa) PaymentState.readParcelable(parcel, header, zaa.CREATOR);
                    break;
                default:
                    PaymentState.skipUnknownField(parcel, header);
                    break;
            }
        }
        PaymentState.checkHeaderEnd(parcel, end);
        return new FastJsonResponse$Field(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName, safeParcelFieldId, concreteTypeName, converter);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FastJsonResponse$Field[i];
    }
}
