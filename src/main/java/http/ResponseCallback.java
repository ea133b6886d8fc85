package http;

/** The outcome of one HttpClient post: the reply's text, or what failed. */
public abstract class ResponseCallback {
    public abstract void onSuccess(String body);

    public abstract void onFailure(Throwable throwable);
}
