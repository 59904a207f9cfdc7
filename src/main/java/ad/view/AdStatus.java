/*
 * Holds the mutable flags that one ad and its view share: render result, readiness, window
 * attachment, close-button visibility and closed state.
 */
package ad.view;

/**
 * <pre>
 * 用于统一控制请求广告的状态以及渲染的状态
 * </pre>
 */
public final class AdStatus {
    /**
     * 广告是否渲染成功
     */
    public boolean rendered;
    public boolean adReady = true;
    private boolean initialized = true;
    private boolean loaded = true;
    /**
     * 是否已经添加到window上
     */
    boolean attachedToWindow;
    boolean closeBtnVisible = true;
    /**
     * 广告是否已经被关闭
     */
    public boolean closed;

}
