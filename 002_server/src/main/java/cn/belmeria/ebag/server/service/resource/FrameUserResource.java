package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.FrameUserDTO;

import java.util.List;

public interface FrameUserResource extends CommonResource<FrameUserDTO> {
    void reFreshStudentInfo(List<FrameUserDTO> students, String classId);

    List<FrameUserDTO> getAllStudents();

    /**
     * Looks up a user by name and user type. The type is an int user category, and the first
     * match or null is returned.
     */
    FrameUserDTO findBy(String name, int type);

    /**
     *  根据班级ID查询学生
     * @param classId 教学班班级ID
     * @return 学生集合
     **/
    List<FrameUserDTO> getStudentsByClassId(String classId);

    /**
     *  根据班级查询学生
     * @param classId 班级ID
     * @return 学生列表
     **/
    List<FrameUserDTO> findByClassId(String classId);

    FrameUserDTO findById(String id);

    /**
     * Returns a FrameUserDTO instead of void, unlike most update methods in the sibling resources.
     */
    FrameUserDTO update(FrameUserDTO frameUser);
}
