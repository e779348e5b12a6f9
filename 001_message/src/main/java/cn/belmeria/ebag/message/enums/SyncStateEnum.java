/*
 * Codes synchronisation progress: syncing 0, success 1, failure 2. Unlike most enums here, the
 * numbering starts at zero.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 同步状态
 */
public enum SyncStateEnum {
    SYNCING("同步中", 0),
    SUCCESS("同步成功", 1),
    FAIL("同步失败", 2);

    public String name;
    public int value;

    private SyncStateEnum(String name, int value) {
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
