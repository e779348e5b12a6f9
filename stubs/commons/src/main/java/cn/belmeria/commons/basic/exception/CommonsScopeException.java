// Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the members this project
// calls, written from its callers.
package cn.belmeria.commons.basic.exception;

public class CommonsScopeException extends RuntimeException {

    public CommonsScopeException(Integer code, String message) {
        super(message);
    }
}
