/*
 * Adapts ScriptRuntimeFacade to Stoppable by forwarding stopAll to the injected runtime and
 * returning its Integer result unchanged.
 */
package app.runcontrol;

import app.httpproxy.ScriptRuntimeFacade;

/**
 * 通过注入的运行时触发全局停止，只是裹一层 {@link Stoppable} 接口。
 */
public final class ServiceStopper implements Stoppable {
    public final ScriptRuntimeFacade service;

    public ServiceStopper(ScriptRuntimeFacade service) {
        this.service = service;
    }

    @Override
    public final Integer stopAll() {
        return service.stopAll();
    }
}
