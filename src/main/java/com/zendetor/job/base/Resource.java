package com.zendetor.job.base;

/**
 * The state of one request as a screen observes it: loading, success with data, a failure that
 * the server answered with a code and message, or an error on the way.
 */
public class Resource<T> {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int ERROR = 3;

    public final int state;
    public final T data;
    public final String errorCode;
    public final String errorMsg;
    public final Throwable error;
    /** What the screen asked for, when the request was tagged (e.g. companyAuthenticationCenter's type). */
    public String tag;

    private Resource(int state, T data, String errorCode, String errorMsg, Throwable error) {
        this.state = state;
        this.data = data;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.error = error;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(LOADING, null, null, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(SUCCESS, data, null, null, null);
    }

    public static <T> Resource<T> failure(String code, String msg) {
        return new Resource<>(FAIL, null, code, msg, null);
    }

    /** A failure whose answer still carries data (e.g. the reason a resume did not pass review). */
    public static <T> Resource<T> failure(String code, String msg, T data) {
        return new Resource<>(FAIL, data, code, msg, null);
    }

    /** A success with the server's message (a note some screens show before going on). */
    public static <T> Resource<T> success(T data, String msg) {
        return new Resource<>(SUCCESS, data, null, msg, null);
    }

    public static <T> Resource<T> error(Throwable t) {
        return new Resource<>(ERROR, null, null, null, t);
    }

    public T getData() {
        return data;
    }

    /** The server's message of a failure, the network notice of an error; null otherwise. */
    public String getMessage() {
        if (errorMsg != null) {
            return errorMsg;
        }
        // A failure without a message gives null. The network notice is given only for ERROR.
        return state == ERROR ? "网络异常，请稍后重试" : null;
    }

    /** Hands this state to the callback; every state but loading ends with onCompleted. */
    public void handler(OnHandleCallback<? super T> callback) {
        switch (state) {
            case LOADING:
                callback.onLoading();
                // Return, not break: loading does not end a request, so onCompleted must not run.
                // ResourceHandleCallback hides the loading dialog there.
                return;
            case SUCCESS:
                // For a success, errorMsg is the server's note from success(data, msg) and null
                // otherwise.
                callback.onSuccessFull(data, errorMsg);
                break;
            case FAIL:
                callback.onFailureFull(data, errorCode, errorMsg);
                break;
            // Covers ERROR and any state outside the four constants.
            default:
                callback.onError(error);
                break;
        }
        // Runs once after success, failure and error. Cleanup that must follow every finished
        // request belongs here.
        callback.onCompleted();
    }

    /**
     * Only onSuccess, onFailure, onError and onCompleted must be implemented. The others have
     * defaults.
     */
    public interface OnHandleCallback<T> {
        default void onLoading() {
        }

        void onSuccess(T data);

        /** A success with the server's message, if any; by default the same as onSuccess. */
        default void onSuccessFull(T data, String msg) {
            onSuccess(data);
        }

        void onFailure(String code, String msg);

        /** A failure with the data the answer carried, if any; by default the same as onFailure. */
        default void onFailureFull(T data, String code, String msg) {
            onFailure(code, msg);
        }

        void onError(Throwable throwable);

        void onCompleted();
    }
}
