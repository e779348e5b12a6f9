package cn.belmeria.commons.data.dto;

import java.io.Serializable;

/**
 * Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the
 * members this project calls, written from its callers.
 */
public abstract class AbstractDTO implements Serializable {
}
