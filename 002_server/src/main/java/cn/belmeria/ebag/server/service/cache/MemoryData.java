/*
 * Process-wide singleton holding the state of the current classroom session in memory: edition,
 * page timelines and sync flags, teaching status and teacher, classroom helper and PC, practice
 * and courseware maps, lock screen, class info, quiz and material data, per-student praise, vote
 * and work maps, and OSS account data. Callers get the single instance from getInstance and then
 * read or replace state, either through the accessors or directly, because most fields are public.
 * initMemoryData resets only the per-lesson part of that state. The timeline and sync maps,
 * courseware map, PC, class info, material data, edition and OSS data survive a reset.
 */
package cn.belmeria.ebag.server.service.cache;

import cn.belmeria.ebag.server.service.dto.cloud.oss.OssDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomPC;
import cn.belmeria.ebag.server.service.dto.memory.FileInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.StudentVoteDTO;
import cn.belmeria.ebag.server.service.dto.memory.StudentWorkDTO;
import cn.belmeria.ebag.server.service.dto.memory.Teacher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存数据缓存.
 * <p>
 * 说明：与设备相关 的缓存数据。设备在用时，同一时刻的数据只有一份，且存在于内存
 */
public class MemoryData implements Serializable {

    /**
     * Fixed serialization version, so serialized forms stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static, so one map is shared by the whole process. It belongs to no instance state:
     * initMemoryData never clears it, equals, hashCode and toString ignore it, and Java
     * serialization of an instance does not include it.
     */
    public static Map<String, Object> dataMap = new HashMap<String, Object>();

    /**
     * Created eagerly during class initialization; the JVM runs that initialization once, so
     * getInstance needs no lazy check.
     */
    private static MemoryData Instance = new MemoryData();

    /** 版本类型 */
    private Integer editionType;

    /** 课程时间轴Map，每页的时间轴，key=页码，value=每页时间轴 */
    public Map<String, String> timeshafMap = new HashMap<String, String>();

    /** 是否同步Map,用于储存翻页状态 */
    public Map<String, Integer> isSyncMap = new HashMap<String, Integer>();

    /** 0-未上课 1-已上课 */
    public int teachingStatus = 0;

    /** 当前老师:记录当前上课老师 */
    public Teacher currentTeacher = null;

    /** 教室配置信息 */
    public ClassRoomHelper helper;

    /** 教学设备信息 */
    public ClassRoomPC classRoomPc;

    /** 练习配置信息 */
    public Map<Long, Integer> practiseMap = new HashMap<Long, Integer>();

    /** 课件信息 */
    public Map<String, FileInfoDTO> fileInfoMap = new HashMap<String, FileInfoDTO>();

    /** 锁屏信息 */
    public LockScreen lockScreen = new LockScreen();

    /** 上课信息 */
    public ClassInitDTO classInfo = ClassInitDTO.getInstance();

    /** 随堂测，缓存一节课内生成的练习题，用于重复出题 */
    public PopQuizDTO popQuizDTO = PopQuizDTO.getInstance();

    /** 最近一次上课素材统计数据 */
    public LatelyMaterialInfoDTO latelyMaterialInfoDTO = LatelyMaterialInfoDTO.getInstance();

    /** 学生夸奖与数量表 */
    public Map<String, Integer> studentPraiseMap;

    /** 学生投票表 */
    public Map<String, StudentVoteDTO> studentVoteMap;

    /** 学生作品表 */
    public Map<String, StudentWorkDTO> studentWorkMap;

    /** oss租户账号信息 */
    public OssDTO ossAttribute;

    /**
     * Private, so outside code obtains the object only through getInstance.
     */
    private MemoryData() {
    }

    /**
     * Resets per-lesson state between classes. Repeated calls are harmless, because the helper is
     * closed at most once and then set to null.
     */
    public void initMemoryData() {
        // A new map replaces the old one instead of clearing it, so anyone still holding the
        // previous map reference keeps its old entries.
        practiseMap = new HashMap<Long, Integer>();
        teachingStatus = 0;
        currentTeacher = null;
        // The fresh LockScreen is unlocked, has an empty student list and gets a new timestamp
        // version.
        lockScreen = new LockScreen();
        // These three maps are set to null rather than emptied, so readers must check for null
        // after a reset until a setter installs a map.
        studentPraiseMap = null;
        studentVoteMap = null;
        studentWorkMap = null;
        // The existing PopQuizDTO object is cleared in place and kept, not replaced. If it was set
        // to null through setPopQuizDTO, this line throws NullPointerException before the helper
        // is closed.
        popQuizDTO.getPractiseDTOMap().clear();
        // The helper's context is closed before the reference is dropped; both null checks skip
        // the work when no helper or context exists.
        if (helper != null) {
            if (helper.getCtx() != null) {
                helper.getCtx().close();
            }
            helper = null;
        }
    }

    /**
     * 获取实例.
     *
     * @return 返回当前对象
     */
    public static MemoryData getInstance() {
        // Returns the same object on every call; there is no per-thread or per-classroom copy.
        return Instance;
    }

    /**
     * May be null; the field has no initializer and no reset assigns it.
     */
    public Integer getEditionType() {
        return this.editionType;
    }

    /**
     * Returns the live map, not a copy; changes made through it change the cached state.
     */
    public Map<String, String> getTimeshafMap() {
        return this.timeshafMap;
    }

    public Map<String, Integer> getIsSyncMap() {
        return this.isSyncMap;
    }

    public int getTeachingStatus() {
        return this.teachingStatus;
    }

    public Teacher getCurrentTeacher() {
        return this.currentTeacher;
    }

    /**
     * Null before any setHelper call and after initMemoryData.
     */
    public ClassRoomHelper getHelper() {
        return this.helper;
    }

    public ClassRoomPC getClassRoomPc() {
        return this.classRoomPc;
    }

    public Map<Long, Integer> getPractiseMap() {
        return this.practiseMap;
    }

    public Map<String, FileInfoDTO> getFileInfoMap() {
        return this.fileInfoMap;
    }

    public LockScreen getLockScreen() {
        return this.lockScreen;
    }

    public ClassInitDTO getClassInfo() {
        return this.classInfo;
    }

    public PopQuizDTO getPopQuizDTO() {
        return this.popQuizDTO;
    }

    public LatelyMaterialInfoDTO getLatelyMaterialInfoDTO() {
        return this.latelyMaterialInfoDTO;
    }

    /**
     * Null until a map is set and again after initMemoryData; callers must check before use.
     */
    public Map<String, Integer> getStudentPraiseMap() {
        return this.studentPraiseMap;
    }

    public Map<String, StudentVoteDTO> getStudentVoteMap() {
        return this.studentVoteMap;
    }

    public Map<String, StudentWorkDTO> getStudentWorkMap() {
        return this.studentWorkMap;
    }

    /**
     * Null until set; initMemoryData leaves it unchanged.
     */
    public OssDTO getOssAttribute() {
        return this.ossAttribute;
    }

    public void setEditionType(Integer editionType) {
        this.editionType = editionType;
    }

    public void setTimeshafMap(Map<String, String> timeshafMap) {
        this.timeshafMap = timeshafMap;
    }

    public void setIsSyncMap(Map<String, Integer> isSyncMap) {
        this.isSyncMap = isSyncMap;
    }

    public void setTeachingStatus(int teachingStatus) {
        this.teachingStatus = teachingStatus;
    }

    public void setCurrentTeacher(Teacher currentTeacher) {
        this.currentTeacher = currentTeacher;
    }

    public void setHelper(ClassRoomHelper helper) {
        // Only replaces the reference; the previous helper's context is not closed here, only
        // initMemoryData closes one.
        this.helper = helper;
    }

    public void setClassRoomPc(ClassRoomPC classRoomPc) {
        this.classRoomPc = classRoomPc;
    }

    public void setPractiseMap(Map<Long, Integer> practiseMap) {
        this.practiseMap = practiseMap;
    }

    public void setFileInfoMap(Map<String, FileInfoDTO> fileInfoMap) {
        this.fileInfoMap = fileInfoMap;
    }

    public void setLockScreen(LockScreen lockScreen) {
        // Passing null makes equals, hashCode and toString handle the lock screen through their
        // null branches.
        this.lockScreen = lockScreen;
    }

    public void setClassInfo(ClassInitDTO classInfo) {
        this.classInfo = classInfo;
    }

    public void setPopQuizDTO(PopQuizDTO popQuizDTO) {
        // Setting null makes a later initMemoryData throw when it clears the practice map.
        this.popQuizDTO = popQuizDTO;
    }

    public void setLatelyMaterialInfoDTO(LatelyMaterialInfoDTO latelyMaterialInfoDTO) {
        this.latelyMaterialInfoDTO = latelyMaterialInfoDTO;
    }

    public void setStudentPraiseMap(Map<String, Integer> studentPraiseMap) {
        this.studentPraiseMap = studentPraiseMap;
    }

    public void setStudentVoteMap(Map<String, StudentVoteDTO> studentVoteMap) {
        this.studentVoteMap = studentVoteMap;
    }

    public void setStudentWorkMap(Map<String, StudentWorkDTO> studentWorkMap) {
        this.studentWorkMap = studentWorkMap;
    }

    public void setOssAttribute(OssDTO ossAttribute) {
        this.ossAttribute = ossAttribute;
    }

    /**
     * Walks all seventeen instance fields in declaration order and returns false at the first
     * mismatch; the static dataMap is not compared. For the instance from getInstance,
     * equals(getInstance()) returns true at the identity check without walking the fields.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MemoryData)) {
            return false;
        }
        final MemoryData other = (MemoryData) o;
        // The reverse canEqual check keeps equality symmetric with any subclass that overrides
        // canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$editionType = this.getEditionType();
        final Object other$editionType = other.getEditionType();
        if (this$editionType == null
                ? other$editionType != null
                : !this$editionType.equals(other$editionType)) {
            return false;
        }
        final Object this$timeshafMap = this.getTimeshafMap();
        final Object other$timeshafMap = other.getTimeshafMap();
        if (this$timeshafMap == null
                ? other$timeshafMap != null
                : !this$timeshafMap.equals(other$timeshafMap)) {
            return false;
        }
        final Object this$isSyncMap = this.getIsSyncMap();
        final Object other$isSyncMap = other.getIsSyncMap();
        if (this$isSyncMap == null
                ? other$isSyncMap != null
                : !this$isSyncMap.equals(other$isSyncMap)) {
            return false;
        } else if (this.getTeachingStatus() != other.getTeachingStatus()) {
            return false;
        }
        final Object this$currentTeacher = this.getCurrentTeacher();
        final Object other$currentTeacher = other.getCurrentTeacher();
        if (this$currentTeacher == null
                ? other$currentTeacher != null
                : !this$currentTeacher.equals(other$currentTeacher)) {
            return false;
        }
        final Object this$helper = this.getHelper();
        final Object other$helper = other.getHelper();
        if (this$helper == null
                ? other$helper != null
                : !this$helper.equals(other$helper)) {
            return false;
        }
        final Object this$classRoomPc = this.getClassRoomPc();
        final Object other$classRoomPc = other.getClassRoomPc();
        if (this$classRoomPc == null
                ? other$classRoomPc != null
                : !this$classRoomPc.equals(other$classRoomPc)) {
            return false;
        }
        final Object this$practiseMap = this.getPractiseMap();
        final Object other$practiseMap = other.getPractiseMap();
        if (this$practiseMap == null
                ? other$practiseMap != null
                : !this$practiseMap.equals(other$practiseMap)) {
            return false;
        }
        final Object this$fileInfoMap = this.getFileInfoMap();
        final Object other$fileInfoMap = other.getFileInfoMap();
        if (this$fileInfoMap == null
                ? other$fileInfoMap != null
                : !this$fileInfoMap.equals(other$fileInfoMap)) {
            return false;
        }
        final Object this$lockScreen = this.getLockScreen();
        final Object other$lockScreen = other.getLockScreen();
        // Delegates to LockScreen.equals, which includes its timestamp version, so two lock
        // screens created in different milliseconds make the whole objects unequal.
        if (this$lockScreen == null
                ? other$lockScreen != null
                : !this$lockScreen.equals(other$lockScreen)) {
            return false;
        }
        final Object this$classInfo = this.getClassInfo();
        final Object other$classInfo = other.getClassInfo();
        if (this$classInfo == null
                ? other$classInfo != null
                : !this$classInfo.equals(other$classInfo)) {
            return false;
        }
        final Object this$popQuizDTO = this.getPopQuizDTO();
        final Object other$popQuizDTO = other.getPopQuizDTO();
        if (this$popQuizDTO == null
                ? other$popQuizDTO != null
                : !this$popQuizDTO.equals(other$popQuizDTO)) {
            return false;
        }
        final Object this$latelyMaterialInfoDTO = this.getLatelyMaterialInfoDTO();
        final Object other$latelyMaterialInfoDTO = other.getLatelyMaterialInfoDTO();
        if (this$latelyMaterialInfoDTO == null
                ? other$latelyMaterialInfoDTO != null
                : !this$latelyMaterialInfoDTO.equals(other$latelyMaterialInfoDTO)) {
            return false;
        }
        final Object this$studentPraiseMap = this.getStudentPraiseMap();
        final Object other$studentPraiseMap = other.getStudentPraiseMap();
        if (this$studentPraiseMap == null
                ? other$studentPraiseMap != null
                : !this$studentPraiseMap.equals(other$studentPraiseMap)) {
            return false;
        }
        final Object this$studentVoteMap = this.getStudentVoteMap();
        final Object other$studentVoteMap = other.getStudentVoteMap();
        if (this$studentVoteMap == null
                ? other$studentVoteMap != null
                : !this$studentVoteMap.equals(other$studentVoteMap)) {
            return false;
        }
        final Object this$studentWorkMap = this.getStudentWorkMap();
        final Object other$studentWorkMap = other.getStudentWorkMap();
        if (this$studentWorkMap == null
                ? other$studentWorkMap != null
                : !this$studentWorkMap.equals(other$studentWorkMap)) {
            return false;
        }
        final Object this$ossAttribute = this.getOssAttribute();
        final Object other$ossAttribute = other.getOssAttribute();
        // Last field: the negated null-safe test yields true only when both are null or equal.
        return !(this$ossAttribute == null
                ? other$ossAttribute != null
                : !this$ossAttribute.equals(other$ossAttribute));
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemoryData;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, using 43
        // for null. With editionType null the first step is 1*59+43=102, and the next step is
        // 102*59 plus the timeline map's hash. Overflow wraps silently as int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $editionType = this.getEditionType();
        result = result * PRIME + ($editionType == null ? 43 : $editionType.hashCode());
        final Object $timeshafMap = this.getTimeshafMap();
        result = result * PRIME + ($timeshafMap == null ? 43 : $timeshafMap.hashCode());
        final Object $isSyncMap = this.getIsSyncMap();
        result = result * PRIME + ($isSyncMap == null ? 43 : $isSyncMap.hashCode());
        // The primitive status adds its value directly; status 1 adds 1 and status 0 adds nothing.
        result = result * PRIME + this.getTeachingStatus();
        final Object $currentTeacher = this.getCurrentTeacher();
        result = result * PRIME + ($currentTeacher == null ? 43 : $currentTeacher.hashCode());
        final Object $helper = this.getHelper();
        result = result * PRIME + ($helper == null ? 43 : $helper.hashCode());
        final Object $classRoomPc = this.getClassRoomPc();
        result = result * PRIME + ($classRoomPc == null ? 43 : $classRoomPc.hashCode());
        final Object $practiseMap = this.getPractiseMap();
        result = result * PRIME + ($practiseMap == null ? 43 : $practiseMap.hashCode());
        final Object $fileInfoMap = this.getFileInfoMap();
        result = result * PRIME + ($fileInfoMap == null ? 43 : $fileInfoMap.hashCode());
        final Object $lockScreen = this.getLockScreen();
        // Includes LockScreen.hashCode, whose timestamp version changes on every reset, so the
        // hash differs after initMemoryData even when nothing else changed.
        result = result * PRIME + ($lockScreen == null ? 43 : $lockScreen.hashCode());
        final Object $classInfo = this.getClassInfo();
        result = result * PRIME + ($classInfo == null ? 43 : $classInfo.hashCode());
        final Object $popQuizDTO = this.getPopQuizDTO();
        result = result * PRIME + ($popQuizDTO == null ? 43 : $popQuizDTO.hashCode());
        final Object $latelyMaterialInfoDTO = this.getLatelyMaterialInfoDTO();
        result = result * PRIME + ($latelyMaterialInfoDTO == null ? 43 : $latelyMaterialInfoDTO.hashCode());
        final Object $studentPraiseMap = this.getStudentPraiseMap();
        result = result * PRIME + ($studentPraiseMap == null ? 43 : $studentPraiseMap.hashCode());
        final Object $studentVoteMap = this.getStudentVoteMap();
        result = result * PRIME + ($studentVoteMap == null ? 43 : $studentVoteMap.hashCode());
        final Object $studentWorkMap = this.getStudentWorkMap();
        result = result * PRIME + ($studentWorkMap == null ? 43 : $studentWorkMap.hashCode());
        final Object $ossAttribute = this.getOssAttribute();
        result = result * PRIME + ($ossAttribute == null ? 43 : $ossAttribute.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenates each field's toString, including the full contents of every map, so the
        // output grows with the cached data.
        return "MemoryData(editionType="
                + this.getEditionType()
                + ", timeshafMap="
                + this.getTimeshafMap()
                + ", isSyncMap="
                + this.getIsSyncMap()
                + ", teachingStatus="
                + this.getTeachingStatus()
                + ", currentTeacher="
                + this.getCurrentTeacher()
                + ", helper="
                + this.getHelper()
                + ", classRoomPc="
                + this.getClassRoomPc()
                + ", practiseMap="
                + this.getPractiseMap()
                + ", fileInfoMap="
                + this.getFileInfoMap()
                + ", lockScreen="
                + this.getLockScreen()
                + ", classInfo="
                + this.getClassInfo()
                + ", popQuizDTO="
                + this.getPopQuizDTO()
                + ", latelyMaterialInfoDTO="
                + this.getLatelyMaterialInfoDTO()
                + ", studentPraiseMap="
                + this.getStudentPraiseMap()
                + ", studentVoteMap="
                + this.getStudentVoteMap()
                + ", studentWorkMap="
                + this.getStudentWorkMap()
                + ", ossAttribute="
                + this.getOssAttribute()
                + ")";
    }
}
