/*
 * Holds the lock-screen state that the in-memory classroom cache keeps: the students listed as
 * unable to operate while locked, an int lock type and a version number. A new instance starts
 * unlocked, with an empty list and the current wall-clock millisecond as its version. Equality,
 * hashing and the text form all cover these three fields.
 */
package cn.belmeria.ebag.server.service.cache;

import cn.belmeria.ebag.message.enums.LockScreenTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockScreen implements Serializable {

    /** 锁屏不能操作的学生 */
    private List<String> inoperativeStudents;

    /** 锁屏类型 */
    private int lockScreenType;

    /** 版本号 */
    private Long versionCode;

    /**
     * Defaults: an empty mutable list, the CANCEL_LOCK value from LockScreenTypeEnum, and a
     * timestamp version. Two instances built in different milliseconds therefore never compare
     * equal, even with identical students and type.
     */
    public LockScreen() {
        inoperativeStudents = new ArrayList<>();
        lockScreenType = LockScreenTypeEnum.CANCEL_LOCK.getValue();
        versionCode = System.currentTimeMillis();
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's state directly.
     */
    public List<String> getInoperativeStudents() {
        return this.inoperativeStudents;
    }

    public int getLockScreenType() {
        return this.lockScreenType;
    }

    public Long getVersionCode() {
        return this.versionCode;
    }

    public void setInoperativeStudents(List<String> inoperativeStudents) {
        this.inoperativeStudents = inoperativeStudents;
    }

    public void setLockScreenType(int lockScreenType) {
        this.lockScreenType = lockScreenType;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Compares the list with List.equals, which is order-sensitive, so ["a","b"] and ["b","a"]
     * differ. The int type is compared with != and the version with Long.equals. Each object field
     * is null-safe: two nulls match, and one null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LockScreen)) {
            return false;
        }
        final LockScreen other = (LockScreen) o;
        // The reverse canEqual check lets a subclass that overrides canEqual refuse equality,
        // which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$inoperativeStudents = this.getInoperativeStudents();
        final Object other$inoperativeStudents = other.getInoperativeStudents();
        if (this$inoperativeStudents == null
                ? other$inoperativeStudents != null
                : !this$inoperativeStudents.equals(other$inoperativeStudents)) {
            return false;
        } else if (this.getLockScreenType() != other.getLockScreenType()) {
            return false;
        }
        final Object this$versionCode = this.getVersionCode();
        final Object other$versionCode = other.getVersionCode();
        return !(this$versionCode == null
                ? other$versionCode != null
                : !this$versionCode.equals(other$versionCode));
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LockScreen;
    }

    @Override
    public int hashCode() {
        // Multiplier 59, with 43 used for a null field. For an empty list (hash 1), type t and
        // version hash h, the result is ((1*59+1)*59+t)*59+h, that is (3540+t)*59+h. Overflow
        // wraps as normal int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $inoperativeStudents = this.getInoperativeStudents();
        result
                = result * PRIME
                + ($inoperativeStudents == null ? 43 : $inoperativeStudents.hashCode());
        result = result * PRIME + this.getLockScreenType();
        final Object $versionCode = this.getVersionCode();
        result = result * PRIME + ($versionCode == null ? 43 : $versionCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation calls the list's toString, so the output lists every student entry.
        return "LockScreen(inoperativeStudents="
                + this.getInoperativeStudents()
                + ", lockScreenType="
                + this.getLockScreenType()
                + ", versionCode="
                + this.getVersionCode()
                + ")";
    }
}
