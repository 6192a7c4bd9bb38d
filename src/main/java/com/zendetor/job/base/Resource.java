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

    public static <T> Resource<T> error(Throwable t) {
        return new Resource<>(ERROR, null, null, null, t);
    }

    public T getData() {
        return data;
    }

    /** Hands this state to the callback; every state but loading ends with onCompleted. */
    public void handler(OnHandleCallback<T> callback) {
        switch (state) {
            case LOADING:
                callback.onLoading();
                return;
            case SUCCESS:
                callback.onSuccess(data);
                break;
            case FAIL:
                callback.onFailure(errorCode, errorMsg);
                break;
            default:
                callback.onError(error);
                break;
        }
        callback.onCompleted();
    }

    public interface OnHandleCallback<T> {
        default void onLoading() {
        }

        void onSuccess(T data);

        void onFailure(String code, String msg);

        void onError(Throwable throwable);

        void onCompleted();
    }
}
