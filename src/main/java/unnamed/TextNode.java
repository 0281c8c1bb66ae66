/*
 * Immutable pair of a text string and its TextParcel.
 */
package unnamed;

public final class TextNode {
   public final String text;
   public final TextParcel parcel;

   public TextNode(String text, TextParcel parcel) {
      this.text = text;
      this.parcel = parcel;
   }
}
