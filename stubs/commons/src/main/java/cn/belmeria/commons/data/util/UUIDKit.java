// Stand-in for the maker's library cn.belmeria.commons, which is not served here: only the members this project
// calls, written from its callers.
package cn.belmeria.commons.data.util;

import java.util.UUID;

public class UUIDKit {

    private UUIDKit() {
    }

    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
