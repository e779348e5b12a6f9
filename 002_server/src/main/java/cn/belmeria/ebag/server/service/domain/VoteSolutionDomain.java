/*
 * Maps one row of tb_vote_solution, recording the solution one student gave in the vote named by
 * voteId; the id is generated on insert.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 投票选项
 */
@Data
@Table(name = "tb_vote_solution")
public class VoteSolutionDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String solution;
    private String voteId;
    private String studentId;
}
