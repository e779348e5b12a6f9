package cn.belmeria.commons.basic.exception;

/**
 * Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the
 * members this project calls, written from its callers.
 */
public class BadRequestException extends CommonsScopeException {

    public BadRequestException(String message) {
        super(400, message);
    }
}
