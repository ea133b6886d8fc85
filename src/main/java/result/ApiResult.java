package result;

/**
 * The result of a ServiceClient request: code 0 on success, else a server or client code, and the reply's message
 * with its two keys.
 */
public final class ApiResult {
    private final int code;
    private final String message;
    private final String sk;
    private final String ak;

    public ApiResult(int code, String message, String sk, String ak) {
        this.code = code;
        this.message = message;
        this.sk = sk;
        this.ak = ak;
    }

    public int getCode() {
        return code;
    }

    /** "d" is the message (the reply's data), "sk" and "ak" the reply's keys; any other key gives null. */
    public String get(String key) {
        switch (key) {
            case "d":
                return message;
            case "sk":
                return sk;
            case "ak":
                return ak;
            default:
                return null;
        }
    }
}
