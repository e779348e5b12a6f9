package cn.belmeria.commons.data.page;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the
 * members this project calls, written from its callers.
 */
@Data
public class PageableDto implements Serializable {

    private Integer page;
    private Integer size;
}
