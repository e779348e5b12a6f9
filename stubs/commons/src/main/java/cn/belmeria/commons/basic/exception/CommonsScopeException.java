package cn.belmeria.commons.basic.exception;

/**
 * Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the
 * members this project calls, written from its callers.
 */
public class CommonsScopeException extends RuntimeException {

    private final Integer code;

    public CommonsScopeException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
