package cn.belmeria.commons.basic.exception;

/**
 * Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the
 * members this project calls, written from its callers.
 */
public class DataValidationException extends CommonsScopeException {

    private final Object data;

    public DataValidationException(String message, Object data) {
        super(422, message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
