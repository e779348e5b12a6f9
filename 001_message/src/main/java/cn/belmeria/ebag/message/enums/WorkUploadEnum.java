/*
 * Codes work-upload actions: start 1, stop 2, commit 3. Start and stop use the same codes as
 * StatusEnum and VoteStatusEnum.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 作品上传动作
 */
public enum WorkUploadEnum {
    START("开始", 1),
    STOP("结束", 2),
    COMMIT("提交", 3);

    public String name;
    public int value;

    private WorkUploadEnum(String name, int value) {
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
