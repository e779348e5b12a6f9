// Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the members this project
// calls, written from its callers.
package cn.belmeria.commons.data.dto;

import java.io.Serializable;

public abstract class AbstractDTO implements Serializable {
}
