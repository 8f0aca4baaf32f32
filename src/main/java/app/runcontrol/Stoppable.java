package app.runcontrol;

/**
 * 统一"全局停止"的调用入口。
 */
public interface Stoppable {
    /**
     * 触发全局停止。返回值语义由实现方决定。
     */
    Integer stopAll();
}
