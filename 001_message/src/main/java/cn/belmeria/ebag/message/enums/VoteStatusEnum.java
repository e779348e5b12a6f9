/*
 * Codes vote actions: start 1, stop 2, cast a vote 3. Start and stop use the same codes as
 * StatusEnum.
 */
package cn.belmeria.ebag.message.enums;

/**
 * 投票动作
 */
public enum VoteStatusEnum {
    START("开始", 1),
    STOP("结束", 2),
    VOTE("投票", 3);

    public String name;
    public int value;

    private VoteStatusEnum(String name, int value) {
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
