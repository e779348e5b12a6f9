/*
 * Lists classroom event node types, each a Chinese label with an integer code. The codes run from
 * 0 to 15 for events during class, plus -1 for the end of class. Name and code lookups scan the
 * constants in order and return null for null input or when nothing matches.
 */
package cn.belmeria.ebag.message.enums;

public enum NodeTypeEnum{
    STARTCLASS("开始上课", 0),
    SCREENBOARD("教师板书", 1),
    TEACHINGRECORD("课件授课记录", 2),
    RANDOMQUESTIONING("随机抽问", 3),
    SPEEDILYANSWER("抢答结果", 4),
    QUIZ("课堂测验", 5),
    PUSHRECORD("推送材料", 6),
    STUDENTSHOW("学生演示", 7),
    COMMENT_ASSIGNMENT("讲评作业", 8),
    PRAISE("点赞", 9),
    VIDEO("播放视频", 10),
    MATERIAL("素材", 11),
    WORK_UPLOAD("作品上传", 12),
    RESOURCE_PUSH("资源推送", 13),
    RECORD_VIDEO("录制微课", 14),
    VOTE("投票", 15),
    ENDCLASS("结束上课", -1);

    public String name;

    public int value;

    private NodeTypeEnum(String name, int value) {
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
    public static NodeTypeEnum valueOfName(String name) {
        if (name == null) {
            return null;
        }

        for (NodeTypeEnum en : NodeTypeEnum.values()) {
            // The match is on the exact label text; the constant names are not used.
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
    public static NodeTypeEnum valueOfValue(Integer value) {
        // Guards the unboxing in the loop, which would throw on null.
        if (value == null) {
            return null;
        }

        for (NodeTypeEnum en : NodeTypeEnum.values()) {
            // For example, 15 returns VOTE, -1 returns ENDCLASS, and 16 falls through to null.
            if (en.value == value) {
                return en;
            }
        }
        return null;
    }

}
