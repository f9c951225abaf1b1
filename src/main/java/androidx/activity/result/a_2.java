package androidx.activity.result;

/**
 * Outlined builder start: a("x") is new StringBuilder("x").
 */
public final class a_2 {
    public static StringBuilder a(String str) {
        return new StringBuilder(str);
    }
}
