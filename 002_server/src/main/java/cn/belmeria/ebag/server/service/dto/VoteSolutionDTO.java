/*
 * Transfer form of VoteSolutionDomain: one student's solution in one vote.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投票选项
 */
@Data
@NoArgsConstructor
public class VoteSolutionDTO implements Serializable {
    private String id;
    private String solution;
    private String voteId;
    private String studentId;
}
