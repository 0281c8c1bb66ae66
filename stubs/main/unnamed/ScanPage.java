// Stand-in for Play services' scanned page: the URI of its image.
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ScanPage implements Parcelable {
   public static final Creator<ScanPage> CREATOR = new Creator<>() {
      @Override
      public ScanPage createFromParcel(Parcel in) {
         return new ScanPage(Uri.parse(in.readString()));
      }

      @Override
      public ScanPage[] newArray(int size) {
         return new ScanPage[size];
      }
   };
   public final Uri imageUri;

   public ScanPage(Uri imageUri) {
      this.imageUri = imageUri;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(imageUri.toString());
   }
}
