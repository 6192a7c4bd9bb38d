package com.zendetor.job.base;

/**
 * The server's answer: {code, message, data}. errorCode and errorMsg are set by the response
 * converter for the answers it maps to a code of its own.
 */
public class ResponModel<T> {
    private String code;
    private String message;
    private T data;
    /**
     * errorCode and errorMsg stay null unless the setters are called. The server's own code and
     * message are kept apart in code and message, which have no setters here.
     */
    private String errorCode;
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
