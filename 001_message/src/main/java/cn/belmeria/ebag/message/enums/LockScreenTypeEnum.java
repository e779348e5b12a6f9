/*
 * Defines only the cancel-lock kind, coded 0, so no other lock code has a constant here.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 锁屏类型
 */
public enum LockScreenTypeEnum {
    CANCEL_LOCK("取消锁屏", 0);

    public String name;
    public int value;

    private LockScreenTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
