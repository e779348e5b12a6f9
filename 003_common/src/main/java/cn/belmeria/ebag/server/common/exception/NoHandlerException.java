package cn.belmeria.ebag.server.common.exception;

/**
 * Unchecked, so methods need not declare it. All constructors just delegate to RuntimeException.
 */
public class NoHandlerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor for NoHandlerException.
     */
    public NoHandlerException() {
        super();
    }

    /**
     * Constructor for NoHandlerException.
     * @param msg the detail message
     */
    public NoHandlerException(String msg) {
        super(msg);
    }

    /**
     * Constructor for NoHandlerException.
     * @param cause the root cause
     */
    public NoHandlerException(Throwable cause) {
        super(cause);
    }

    public NoHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
