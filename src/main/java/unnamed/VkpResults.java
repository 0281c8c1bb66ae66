/*
 * Holds one result value, made of a status, a text node, line boxes and a fromColdCall flag, with
 * value-style equality, hashing and text form. createEmpty builds the result for a status alone,
 * with empty text, empty line boxes and the flag set to false. Only the line boxes are checked for
 * null when the value is built.
 */
package unnamed;

public final class VkpResults {
    public final VkpStatus status;
    public final TextNode textParcel;
    public final LineBoxParcels lineBoxParcels;
    public final boolean fromColdCall;

    public VkpResults(VkpStatus vkpStatus, TextNode textParcel, LineBoxParcels lineBoxParcels, boolean fromColdCall) {
        this.status = vkpStatus;
        this.textParcel = textParcel;
        // A null lineBoxParcels logs an error and then throw null raises a NullPointerException;
        // status and textParcel are not checked.
        if (lineBoxParcels == null) {
            Logger.error("Null lineBoxParcels");
            throw null;
        }
        this.lineBoxParcels = lineBoxParcels;
        this.fromColdCall = fromColdCall;
    }

    public static VkpResults createEmpty(VkpStatus vkpStatus) {
        LineBox lineBox = LineBoxParcels.EMPTY;
        TextParcel textParcel = TextParcel.EMPTY;
        return new VkpResults(vkpStatus, new TextNode("", textParcel), lineBox, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VkpResults) {
            VkpResults vkpResults = (VkpResults) obj;
            // textParcel is compared by reference, while status and lineBoxParcels use equals.
            if (this.status.equals(vkpResults.status) && this.textParcel == vkpResults.textParcel && this.lineBoxParcels.equals(vkpResults.lineBoxParcels) && this.fromColdCall == vkpResults.fromColdCall) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed into a running value that is multiplied by 1000003 between
        // fields, in the same field order as equals.
        return ((((((this.status.hashCode() ^ 1000003) * 1000003) ^ this.textParcel.hashCode()) * 1000003) ^ this.lineBoxParcels.hashCode()) * 1000003) ^ Boolean.hashCode(this.fromColdCall);
    }

    @Override
    public final String toString() {
        String string = this.status.toString();
        String string2 = this.textParcel.toString();
        String string3 = this.lineBoxParcels.toString();
        // Produces text of the form VkpResults{status=..., textParcel=..., lineBoxParcels=...,
        // fromColdCall=...}.
        StringBuilder sbOf = TextBuilder.of("VkpResults{status=", string, ", textParcel=", string2, ", lineBoxParcels=");
        sbOf.append(string3);
        sbOf.append(", fromColdCall=");
        sbOf.append(this.fromColdCall);
        sbOf.append("}");
        return sbOf.toString();
    }
}
