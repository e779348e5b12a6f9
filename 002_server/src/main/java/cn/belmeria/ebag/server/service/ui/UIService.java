package cn.belmeria.ebag.server.service.ui;

import cn.belmeria.ebag.server.service.resource.AutoBootResource;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;

/**
 * Holds three resource fields and has no behaviour of its own.
 */
public class UIService {

    FrameUserResource frameUserResource;

    CloudResource cloudService;
    
    AutoBootResource autoBootResource;

}
