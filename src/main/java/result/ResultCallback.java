package result;

/** Receives the one result of a ServiceClient request, on the main thread. */
public interface ResultCallback {
    void onResult(ApiResult result);
}
