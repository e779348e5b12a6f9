/*
 * Runs the shaft timer and the data submit task by calling their beans directly. Each test first
 * saves local TimeShaftDTO records through DataServer, with a start time some minutes in the past.
 * It then triggers the bean and checks two things: the local isSync and isRecord flags through
 * TimeShaftResource, and the "shafts" map in the store of TestServer.cloud(). teacherAccount puts
 * a real token and a stored user into AppConfig for the timer that talks to the cloud. Each test
 * ends by marking its leftover shafts as synced, so later timer runs pass over them.
 */
package cn.belmeria.ebag.server.service.timer;

import static cn.belmeria.ebag.server.support.TestServer.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The two timers spring-content.xml schedules, run through their beans instead of waiting for the schedule.
 */
class TimersTest {

    /**
     * One TimeShaftResource is shared by both tests to read shafts back and to mark them synced.
     */
    private static TimeShaftResource shafts;

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        shafts = SpringContextUtils.getBean("timeShaftResourceImpl");
    }

    /** The cloud account the teacher's login leaves for the timers. */
    static void teacherAccount() {
        CloudResource cloud = SpringContextUtils.getBean("cloudResource");
        RestFulUtils.valuablePassword = true;
        // The token comes from a real loginFrame call, and the stored user gives the same account
        // for any later re-login.
        AppConfig.writeToken(cloud.loginFrame("teacher01", "Teach@2024", 1).getToken());
        AppConfig.writeUser("{\"userName\":\"teacher01\",\"password\":\"Teach@2024\",\"accountType\":1}");
    }

    /** A class left on the PC that started this many minutes ago and was never synced. */
    static String shaft(int minutesAgo, boolean createdInTheCloud) {
        TimeShaftDTO shaft = new TimeShaftDTO();
        // The start time is set this many minutes before now and cut to whole seconds.
        shaft.setStartTime(LocalDateTime.now().minusMinutes(minutesAgo).withNano(0));
        shaft.setClassId(Classroom.CLASS_ID);
        shaft.setTeacherId(Classroom.TEACHER_ID);
        // isSync 0 marks the shaft as not yet synced, and isRecord marks whether it already exists
        // in the cloud.
        shaft.setIsSync(0);
        shaft.setIsRecord(createdInTheCloud);
        // The id that save returns is the key used both for local lookups and in the cloud store.
        return DataServer.getServer().save(shaft);
    }

    static JSONObject cloudShaft(String id) {
        // The cloud store keys shafts by the local id, so this returns null for a shaft that was
        // never created there.
        return TestServer.cloud().getStore().getJSONObject("shafts").getJSONObject(id);
    }

    @Test
    void shaftTimerSyncsTheClassesOverForAutoEndClassTimeOnly() throws Exception {
        teacherAccount();
        // The 50-minute shaft must count as over and the 30-minute one must not, so the configured
        // end time has to fall between the two.
        String over = shaft(50, true);
        String running = shaft(30, true);
        SpringContextUtils.<TimeShaftTimer>getBean("timeShaftTimer").syncTimeShaft();
        // The sync is polled until the cloud marks it synced, rather than being checked once
        // straight after the call returns.
        await(() -> cloudShaft(over) != null && cloudShaft(over).getBooleanValue("synced"));
        assertEquals(1, shafts.findById(over).getIsSync().intValue());
        // The shaft that is still running stays unsynced locally.
        assertEquals(0, shafts.findById(running).getIsSync().intValue());
        // Marks the running shaft as synced, so that it does not linger for later runs.
        shafts.updateTimeshaftSyncById(running);
    }

    @Test
    void submitTaskCreatesInTheCloudTheShaftsNotYetRecordedThere() throws Exception {
        String shaft = shaft(5, false);
        // init runs one pass of the task.
        SpringContextUtils.<DataSubmitTask>getBean("dataSubmitTask").init();
        // The task creates the shaft in the cloud and records that locally, but does not sync it,
        // so "synced" stays false.
        assertTrue(shafts.findById(shaft).getIsRecord());
        assertFalse(cloudShaft(shaft).getBooleanValue("synced"));
        // Marks this shaft as synced, so later runs of the shaft timer skip it.
        shafts.updateTimeshaftSyncById(shaft);
    }
}
