package d0;

/** Shrunken name of the models' toString ending: appends the last value and the closing character. */
public final class q1_2 {
    private q1_2() {
    }

    public static String a(StringBuilder builder, String value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
