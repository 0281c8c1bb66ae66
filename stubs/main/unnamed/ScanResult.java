// Stand-in for Play services' document scanning result: the scanned pages.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ScanResult implements Parcelable {
   public static final Creator<ScanResult> CREATOR = new Creator<>() {
      @Override
      public ScanResult createFromParcel(Parcel in) {
         return new ScanResult(in.createTypedArrayList(ScanPage.CREATOR));
      }

      @Override
      public ScanResult[] newArray(int size) {
         return new ScanResult[size];
      }
   };
   /**
    * This stub carries only the pages, unlike the ML Kit result, which can also carry a PDF.
    */
   public final List<ScanPage> pages;

   public ScanResult(List<ScanPage> pages) {
      this.pages = pages;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeTypedList(pages);
   }
}
