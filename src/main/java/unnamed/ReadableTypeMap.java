/*
 * Lets switch statements over ReadableType branch on fixed numbers: Number maps to 1, Map maps to
 * 2, and every other constant maps to 0.
 */
package unnamed;

import com.facebook.react.bridge.ReadableType;

// Switch table mapping ReadableType ordinals to case numbers.
public abstract class ReadableTypeMap {
    public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

    static {
        int[] ordinals = new int[ReadableType.values().length];
        // Each lookup is guarded, so the class still initializes if a constant is missing from the
        // runtime ReadableType.
        try {
            ordinals[ReadableType.Number.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ReadableType.Map.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$facebook$react$bridge$ReadableType = ordinals;
    }
}
