/*
 * Describes a voting activity to sync: its title, content, attachment, options and rules, plus the
 * class, subject and time window it runs in. Bean Validation annotations mark the required fields
 * and bounds, and Jackson reads and writes both times in the pattern given.
 */
package cn.belmeria.ebag.server.service.dto.cloud.vote;

import cn.belmeria.commons.data.dto.AbstractDTO;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Because callSuper is false, equality ignores the inherited AbstractDTO fields and compares only
 * those declared here.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ParamSyncVotingActivityDTO extends AbstractDTO {

    @ApiModelProperty(value = "投票标题")
    private String voteTitle;

    @ApiModelProperty(value = "投票内容")
    private String voteContent;

    @ApiModelProperty(value = "投票附件资源id")
    private String voteImageResourceId;

    @ApiModelProperty(value = "投票选项")
    private List<VoteOptionDTO> options;

    /**
     * Must be at least 1; the Max bound equals the largest Integer value, so it adds no further
     * limit.
     */
    @NotNull
    @Min(1)
    @Max(Integer.MAX_VALUE)
    @ApiModelProperty(value = "每人允许投票数")
    private Integer voteNum;

    @NotNull
    @ApiModelProperty(value = "0.字母 1.数字")
    private Integer showType;

    @NotNull
    @ApiModelProperty(value = "是否匿名许投票 true 为匿名,false 为实名")
    private Boolean hasAnonymous;

    @ApiModelProperty(value = "发布班级")
    private String classId;

    /**
     * Unlike the end time, the start time may be null, as it carries no NotNull constraint.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("开始时间")
    private LocalDateTime startDateTime;

    @NotNull
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("结束时间")
    private LocalDateTime endDateTime;

    @NotBlank
    @ApiModelProperty("学科id")
    private String subjectId;

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class VoteOptionDTO extends AbstractDTO {

        @ApiModelProperty(value = "选项内容")
        private String content;

        @ApiModelProperty(value = "排序")
        private Integer sort;

        @ApiModelProperty(value = "投票人")
        private List<String> userIds;
    }
}
