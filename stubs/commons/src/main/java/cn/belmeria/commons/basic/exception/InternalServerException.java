// Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the members this project
// calls, written from its callers.
package cn.belmeria.commons.basic.exception;

public class InternalServerException extends CommonsScopeException {

    public InternalServerException(String message) {
        super(500, message);
    }
}
