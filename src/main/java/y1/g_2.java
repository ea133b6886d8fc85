package y1;

/** Shrunken name of Compose's TextAlign in its boxed form: {@code value} is TextAlign's value (1 = Left). */
public final class g_2 {
    public final int value;

    public g_2(int value) {
        this.value = value;
    }
}
