/*
 * Holds a class's id and display name.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 班级
 */
@Data
@NoArgsConstructor
public class ClassDTO implements Serializable {
    private String id;
    private String name;
}
