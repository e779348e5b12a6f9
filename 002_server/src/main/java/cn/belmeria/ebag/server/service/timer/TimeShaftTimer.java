/*
 * Decides which class time shafts are old enough to sync and hands them to DataServer. It does
 * nothing while RestFulUtils.valuablePassword is false. A first pass walks the ids cached in
 * MemoryData's timeshafMap and skips the newest time shaft from storage. A second pass takes the
 * time shafts that storage reports as not synced, minus every id seen in the first pass. A time
 * shaft qualifies once the current time is past its start plus the configured auto-end minutes.
 */
package cn.belmeria.ebag.server.service.timer;

import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.config.AppCoreConfig;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @title: 定时器
 */
public class TimeShaftTimer {
    private static Logger logger = LoggerFactory.getLogger(TimeShaftTimer.class);

    @Autowired
    private TimeShaftResource timeShaftResource;

    @Autowired
    private AppCoreConfig appCoreConfig;

    public TimeShaftTimer() {
        logger.info("定时器创建成功");
    }

    public void syncTimeShaft(){
        logger.info("进入定时器");
        // The flag is set back to true when an administrator logs in again through the tray window
        // in UIService.
        if(!RestFulUtils.valuablePassword){
            logger.info("同步所需账号密码错误，跳过定时器同步");
            return;
        }
        LocalDateTime current = LocalDateTime.now();
        // This is the grace period in minutes: with 45 and a start at 08:00, a time shaft becomes
        // eligible only after 08:45.
        int minutes = appCoreConfig.getAutoEndClassTime();
        List<String> timeshaftIdList = new ArrayList<>();
        Map<String,String> timeshafMap = MemoryData.getInstance().timeshafMap;
        if (null != timeshafMap && timeshafMap.size() > 0) {
            Iterator<String> iterator = timeshafMap.keySet().iterator();
            logger.info("内存中的："+ JSON.toJSONString(timeshafMap.keySet()));
            TimeShaftDTO lastTimeShaft = timeShaftResource.getLastTimeShaft();
            while(iterator.hasNext()) {
                String key = iterator.next();
                String timeShaftId = timeshafMap.get(key);
                // Every cached id is recorded here whether it is synced or not, so the storage
                // pass below never handles it a second time.
                timeshaftIdList.add(timeShaftId);
                if(!timeShaftId.equals(lastTimeShaft.getId())){
                    TimeShaftDTO timeShaftDTO = timeShaftResource.findById(timeShaftId);
                    // A teaching status of 0 syncs the time shaft right away regardless of elapsed
                    // time; otherwise the start-plus-minutes rule applies.
                    if(MemoryData.getInstance().getTeachingStatus() == 0 || current.isAfter(timeShaftDTO.getStartTime().plusMinutes(minutes))){
                        logger.info("时间轴开始时间距离当前时间已经超过{}分钟，从缓存上课记录同步",minutes);
                        DataServer.getServer().syncTimeShaft(timeShaftDTO,false);
                    }else{
                        logger.info("该时间轴距离当前时间未超过{}分钟，暂不同步",minutes);
                    }
                }else{
                    logger.info("当前时间轴为最新的一条时间轴，可能正在上课中，暂不同步");
                }
            }
        }
       List<TimeShaftDTO> timeShaftDTOS = timeShaftResource.getNotSyncTimeshaft();
        if(null != timeShaftDTOS && timeShaftDTOS.size() > 0){
            // Storage candidates get only the elapsed-time check, without the teaching-status
            // shortcut or the newest-time-shaft exclusion used in the cached pass.
            timeShaftDTOS = timeShaftDTOS.stream().filter(timeShaft -> !timeshaftIdList.contains(timeShaft.getId()))
                    .collect(Collectors.toList());
            for (TimeShaftDTO axisTimeShaft:timeShaftDTOS) {
                if(current.isAfter(axisTimeShaft.getStartTime().plusMinutes(minutes))){
                    logger.info("时间轴开始时间距离当前时间已经超过{}分钟，从数据库上课记录同步",minutes);
                    DataServer.getServer().syncTimeShaft(axisTimeShaft,false);
                }else{
                    logger.info("该时间轴距离当前时间未超过{}分钟，暂不同步",minutes);
                }
            }
        }
    }

}
