package com.jd.ad.sdk.mdt.servicemediator;

/**
 * SDK 各业务模块的服务入口
 */
public class JADMediator {
    private static final JADMediator INSTANCE = new JADMediator();

    private final InitService initService = new InitService();
    private final EventService eventService = new EventService();
    private final ExposureService exposureService = new ExposureService();
    private final TouchService touchService = new TouchService();
    private final DynamicRenderService dynamicRenderService = new DynamicRenderService();
    private final FoundationService foundationService = new FoundationService();

    public static JADMediator getInstance() {
        return INSTANCE;
    }

    public InitService getInitService() {
        return initService;
    }

    public EventService getEventService() {
        return eventService;
    }

    public ExposureService getExposureService() {
        return exposureService;
    }

    public TouchService getTouchService() {
        return touchService;
    }

    public DynamicRenderService getDynamicRenderService() {
        return dynamicRenderService;
    }

    public FoundationService getFoundationService() {
        return foundationService;
    }
}
