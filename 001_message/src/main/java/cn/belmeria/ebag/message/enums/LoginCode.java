/*
 * Enumerates login outcomes, each pairing a Chinese message with an integer code. Two lookups scan
 * the constants in declaration order to map a message or a code back to its constant. Both return
 * null when nothing matches or the input is null.
 */
package cn.belmeria.ebag.message.enums;

public enum LoginCode {

    SUCCESS("登录成功", 0),
    EXIST("已登录", 1),
    NOT_EXIST("账号不存在", 2),
    PASSWORD_ERROR("密码错误", 3),
    ClASS_NOT_MATCH("班级不匹配", 4),
    TEACHER_OCCUPANCY("教师上课中", 5),
    INFORMATION_ERROR("上课信息不全", 6),
    UNKNOWN_ERROR("未知错误", -1);

    public String name;

    public int value;

    private LoginCode(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * 根据name获取枚举
     *
     * @param name
     * @return
     */
    public static LoginCode valueOfName(String name) {
        // A null name gives the same result as no match, but returns early without scanning.
        if (name == null) {
            return null;
        }

        for (LoginCode en : LoginCode.values()) {
            // The match is on the exact message text, so the Chinese label must be identical, not
            // just similar.
            if (en.name.equals(name)) {
                return en;
            }
        }
        return null;
    }

    /**
     * 根据value获取枚举
     *
     * @param value
     * @return
     */
    public static LoginCode valueOfValue(Integer value) {
        // This guard is required. The comparison below unboxes value, and unboxing null would
        // throw a NullPointerException.
        if (value == null) {
            return null;
        }

        for (LoginCode en : LoginCode.values()) {
            // The Integer is unboxed and compared as an int. For example, -1 finds UNKNOWN_ERROR
            // and 9 returns null.
            if (en.value == value) {
                return en;
            }
        }
        return null;
    }

}
