package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.FrameUserDTO;

import java.util.List;

public interface FrameUserResource extends CommonResource<FrameUserDTO> {
    void reFreshStudentInfo(List<FrameUserDTO> frameUser, String classCode);

    List<FrameUserDTO> getAllStudents();

    /**
     * The password parameter is an int, not a String, so callers must convert it before the
     * lookup.
     */
    FrameUserDTO findBy(String account, int password);

    /**
     *  根据班级ID查询学生
     * @param classId 教学班班级ID
     * @return 学生集合
     **/
    List<FrameUserDTO> getStudentsByClassId(String classId);

    /**
     *  根据班级查询学生
     * @param classCode 班级编码
     * @return 学生列表
     **/
    List<FrameUserDTO> findByClassId(String classCode);

    FrameUserDTO findById(String id);

    /**
     * Returns a FrameUserDTO instead of void, unlike most update methods in the sibling resources.
     */
    FrameUserDTO update(FrameUserDTO frameUser);
}
