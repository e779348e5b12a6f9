// Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the members this project
// calls, written from its callers.
package cn.belmeria.commons.basic.exception;

public class DataValidationException extends CommonsScopeException {

    public DataValidationException(String message, Object data) {
        super(422, message);
    }
}
